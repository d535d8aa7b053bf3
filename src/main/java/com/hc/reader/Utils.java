package com.hc.reader;

/**
 * Hex helpers used by Card and by the send/receive logs of both transports.
 */
public class Utils {

    /**
     * @param hexString hex digits, two per byte, for example "55A0"
     * @return the bytes they stand for
     */
    public static byte[] hexStringToByteArray(String hexString) {
        // An odd-length string drops its last digit, because the length is halved rounding down. A
        // non-hex pair throws NumberFormatException.
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * @param src   bytes
     * @param start first byte to show
     * @param len   number of bytes to show
     * @return upper-case hex, two digits per byte
     */
    public static String byteArrayToHexString(byte[] src, int start, int len) {
        StringBuilder sb = new StringBuilder(len * 2);
        for (int i = start; i < start + len; i++) {
            // Masking with 0xFF keeps negative bytes to two digits, for example (byte) 0xA0 gives
            // "A0". Indexes outside src throw.
            sb.append(String.format("%02X", src[i] & 0xFF));
        }
        return sb.toString();
    }
}
