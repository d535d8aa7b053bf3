/*
 * STAND-IN for the vendor's ID photo decoder libHSRAW2BMP.so, which can't be had. It does not
 * decode the WLT format: it fills the 102 x 126 BGR buffer from the WLT bytes, the same bytes
 * always giving the same picture, and returns -1 when the WLT data is all zero.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_example_libdecodewlt_RAW2BMP_HS_1RAW2BMP(JNIEnv *e, jclass c,
        jbyteArray wlt, jbyteArray bgr, jint width)
{
    jsize n = (*e)->GetArrayLength(e, wlt), m = (*e)->GetArrayLength(e, bgr), i, any = 0;
    jbyte *w = (*e)->GetByteArrayElements(e, wlt, NULL), *b = (*e)->GetByteArrayElements(e, bgr, NULL);
    for (i = 0; i < n; i++) any |= w[i];
    for (i = 0; any && i < m; i++) b[i] = w[i % n];
    (*e)->ReleaseByteArrayElements(e, wlt, w, JNI_ABORT);
    (*e)->ReleaseByteArrayElements(e, bgr, b, 0);
    return any ? 1 : -1;
}
