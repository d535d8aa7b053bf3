/*
 * STAND-IN for the vendor's libwlt2bmp.so, which can't be had. RAW2BMP only loads it beside
 * libHSRAW2BMP.so and calls nothing in it, so it is empty.
 */
