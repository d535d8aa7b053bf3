package com.example.libdecodewlt;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class RAW2BMP {
    static {
        try {
            System.loadLibrary("HSRAW2BMP");
            System.loadLibrary("wlt2bmp");
        }catch (Throwable e)
        {
            Log.e("RAW2BMP",e.getMessage());
        }
    }

    static byte[] bmpHeader = new byte[]{66, 77, -50, -105, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0, 40, 0, 0, 0, 102, 0, 0, 0, 126, 0, 0, 0, 1, 0, 24, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private native static int HS_RAW2BMP(byte[]wltdata, byte[]BGRbuf, int width);

    /**
     * Copies the 54-byte header, then reorders the native BGR pixels to RGB and lays them out row
     * by row.
     */
    private static boolean BGR2BMP(byte[] BGRbuf, byte[] bmpBuf, String filepath) {
        for (int i = 0; i < 54; i++) {
            bmpBuf[i] = bmpHeader[i];
        }
        // 38556 = 126 rows × 306 bytes, where 306 = 102 pixels × 3 bytes.
        byte[] bmpRgb = new byte[38556];
        for (int i = 0; i < 38556; i += 3) {
            bmpRgb[i] = BGRbuf[i + 2];
            bmpRgb[i + 2] = BGRbuf[i];
            bmpRgb[i + 1] = BGRbuf[i + 1];
        }
        for (int i = 0; i < 126; i++) {
            // Each source row is 306 bytes, but the destination stride is 308, padding rows to a
            // multiple of 4. Row i starts at 54 + i×308, so 54 + 126×308 = 38862 fills bmpBuf
            // exactly.
            System.arraycopy(bmpRgb, i * 306, bmpBuf, (i * 308) + 54, 306);
        }
        // An empty path builds the buffer but writes no file. False means the file was not written.
        if (!"".equals(filepath)) {
            return bytesToImageFile(bmpBuf, filepath);
        }
        return true;
    }

    /**
     * Returns the native decoder's result, or -1 when the file cannot be written. The file is
     * written whatever the decoder's result is, so callers should check it.
     */
    public static int unpack(byte[] wltdata, String filepath) {
        int width = 602;
        byte[] bmpBuf = new byte[38862];
        byte[] BGRbuf = new byte[38556];
        int decodeResult = HS_RAW2BMP(wltdata, BGRbuf, width);
        if (!BGR2BMP(BGRbuf, bmpBuf, filepath)) {
            return -1;
        }
        //返回解码结果
        return decodeResult;
    }

    //字节数组转图片并保存
    private static boolean bytesToImageFile(byte[] bytes, String filepath) {
        File file = new File(filepath);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(bytes, 0, bytes.length);
            fos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
