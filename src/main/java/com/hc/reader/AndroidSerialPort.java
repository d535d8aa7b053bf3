/*
 * Drives a card reader over a serial device node. OpenReader gets read and write access to the
 * node, opens it, starts a ReadSerialPort thread and runs dv_set_c; hc_exit stops the thread and
 * closes the port. sendReadSerialPort and the reader thread pass each exchange back and forth
 * through the writeEnd and readEnd flags, and share bArrayReceive, iTotal and receiveLen.
 * getResponeAgain returns the last frame again without any I/O.
 */
package com.hc.reader;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class AndroidSerialPort extends Card {

    private static final String TAG = "MainActivity";

    public AndroidSerialPort(Context context) {
        super(context);
        Log.i(TAG,"AndroidSerialPort");
    }

    private FileDescriptor mFd = null;
    private FileInputStream mFileInputStream = null;
    private FileOutputStream mFileOutputStream = null;

    private final byte STX_HEAD = (byte) 0x55;
    /**
     * Keeps the reader thread looping; hc_exit clears it so the thread stops at its next check.
     */
    private volatile boolean thStatus = false;
    private byte[] bArrayReceive = new byte[2048];   // 接收返回数据缓存
    private byte[] bArrayRead = new byte[256];      // 接收返回数据缓存
    private volatile boolean writeEnd = false;         // 写完成标志
    private volatile boolean readEnd = false;          // 读完成标志
    /**
     * Length of the current frame: 0 until the reader thread has four bytes, then the full frame
     * length or a negative error code that ends the wait.
     */
    private int receiveLen = 0;     // recv bytes
    /**
     * Bytes already stored in bArrayReceive for the current frame, and the offset where the next
     * read is appended.
     */
    private int iTotal = 0;

    //===========================================================================================================//

    //设置读卡器串口路径  串口波特率
    public short OpenReader(String devicePath, int baudrate) {
        Log.e(TAG,devicePath);
        File device = new File(devicePath);
        // Without access, su is asked to chmod the node to 666, and the open goes on only if su
        // exits with 0 and both rights are then present.
        if (!device.canRead() || !device.canWrite()) {
            try {
                Process su = Runtime.getRuntime().exec("/system/xbin/su");
                String cmd = "chmod 666 " + shellQuote(device.getAbsolutePath()) + "\n"
                        + "exit\n";
                su.getOutputStream().write(cmd.getBytes());
                if ((su.waitFor() != 0) || !device.canRead()
                        || !device.canWrite()) {
                    Log.e(TAG,"权限不够");
                    return HC_ERROR_NOPERMISS;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return HC_ERROR_SYSTEM;
            }
        }

        Log.e(TAG,"before open");

        mFd = openSerialPort(device.getAbsolutePath(), baudrate, 0/* flags */);
        if (mFd == null) {
            Log.e(TAG, "native open returns null");
            return HC_ERROR_INIT;
        }
        Log.e(TAG, "open success.");

        mFileInputStream = new FileInputStream(mFd);
        mFileOutputStream = new FileOutputStream(mFd);

        // Both flags are cleared before the thread starts, so it idles until the first command is
        // written.
        this.writeEnd = false;
        this.readEnd = false;
        this.thStatus = true;
        new Thread(new ReadSerialPort()).start();
        Log.e(TAG,"Thread start");

        // Any result of 0 or more counts as success; a failure closes the port again through
        // hc_exit.
        int iRet = dv_set_c((short) 1);
        Log.i(TAG, "dv_set_c: " + iRet);
        if (iRet >= 0) {
            this.prototype = 0;
            return HC_OK;
        } else {
            hc_exit();
            return HC_ERROR_COMMUNICATE;
        }
    }

    /**
     * Wraps the path in single quotes and turns each quote inside it into '\'' so the shell sees
     * one word; for example a'b becomes 'a'\''b'.
     */
    private static String shellQuote(String arg) {
        return "'" + arg.replace("'", "'\\''") + "'";
    }

    // 退出并关闭连接
    public short hc_exit() {
        if (mFileInputStream == null) {
            return HC_ERROR_NOTEXIST;
        }
        try {
            // Cleared before the streams close, so the reader thread leaves its loop once its
            // sleep ends or its read fails.
            this.thStatus = false;
            mFileInputStream.close();
            mFileOutputStream.close();
            mFileInputStream = null;
            mFileOutputStream = null;
            return closeSerialPort();

        } catch (IOException e) {
            e.printStackTrace();
            return HC_ERROR_COMMUNICATE;
        }
    }

    /**
     * @param sendbytes 发送的字节
     * @param timeout   超时时间 以秒为基本单位
     * @return 正确返回长度  错误返回负数
     **/
    private int sendReadSerialPort(byte[] sendbytes, byte[] reveData, int timeout) {
        if (mFileOutputStream == null || mFileInputStream == null) {
            return HC_ERROR_COMMUNICATE;
        }

        try {
            // Zeroing both before the write makes the reader thread treat the reply as a new
            // frame, starting at offset 0.
            receiveLen = 0;
            iTotal = 0;
            // 初始化接收数据
            Arrays.fill(bArrayReceive, (byte) 0);
            Log.i(TAG, "Send " + sendbytes.length + ": " + Utils.byteArrayToHexString(sendbytes, 0, sendbytes.length));
            mFileOutputStream.write(sendbytes);
            // readEnd is cleared so a stale completion is not taken for this reply, and only then
            // does writeEnd let the reader thread start reading.
            this.readEnd = false;
            this.writeEnd = true;

            Thread.sleep(_uMultiTimeOuts);

            // The deadline is _uTotalTimeOuts plus timeout seconds in milliseconds, counted after
            // the first sleep; for timeout 3 it is _uTotalTimeOuts + 3000 ms.
            long systemTime = System.currentTimeMillis();
            while (true) {
                if (readEnd) {
                    // A negative receiveLen is an error the reader thread set; it is returned with
                    // nothing copied.
                    if (receiveLen < 0) break;
                    System.arraycopy(bArrayReceive, 0, reveData, 0, receiveLen); // 复制接收到的数据
                    Log.i(TAG, "Receive " + receiveLen + ": " + Utils.byteArrayToHexString(bArrayReceive, 0, receiveLen));
                    break;
                } else {
                    // 超时判断
                    if (System.currentTimeMillis() - systemTime > (_uTotalTimeOuts + timeout * 1000)) {
                        Log.e(TAG, "接收超时");
                        receiveLen = HC_ERROR_TIMEOUT;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return HC_ERROR_COMMUNICATE;
        }

        return receiveLen;
    }

    private class ReadSerialPort implements Runnable {
        public void run() {
            while (thStatus) {
                try {
                    if (!writeEnd) {
                        Thread.sleep(_uMultiTimeOuts);
                        continue;
                    }
                    // 每次读取前需要初始化
                    Arrays.fill(bArrayRead, (byte) 0);
                    int len = mFileInputStream.read(bArrayRead);

                    // One read may hold only part of a frame, so each read is appended at iTotal.
                    System.arraycopy(bArrayRead, 0, bArrayReceive, iTotal, len); // 复制接收到的数据
                    iTotal += len;

                    if (receiveLen == 0) {
                        if (iTotal < 4) { // 接收一次可能没有读到完整的数据
                            continue;
                        }
                        // A first byte other than 0x55 makes receiveLen negative, so the check
                        // below ends the read at once.
                        if (bArrayReceive[0] != STX_HEAD) {
                            receiveLen = HC_ERROR_DATAFORMAT;
                        } else {
                            // Bytes 2 and 3 are a big-endian count, plus 6; for example 00 0A
                            // gives 10 + 6 = 16 bytes.
                            receiveLen = toUnsigned(bArrayReceive[2]) * 256 + toUnsigned(bArrayReceive[3]) + 6;
                        }
                    }

                    // readEnd releases the waiting caller, and clearing writeEnd sends this thread
                    // back to idling.
                    if (iTotal >= receiveLen) {
                        readEnd = true;
                        writeEnd = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "接收数据异常");
                    readEnd = true;
                    writeEnd = false;
                    receiveLen = HC_ERROR_COMMUNICATE;
                }
            }
        }
    }

    // 重新获取数据
    private int getResponeAgain(byte[] reveData) {
        // Fails with -1 when receiveLen holds a negative error code, since the copy then throws.
        int ret = -1;
        try {
            Log.i(TAG, "getResponeAgain " + receiveLen + ": " + Utils.byteArrayToHexString(bArrayReceive, 0, receiveLen));
            System.arraycopy(bArrayReceive, 0, reveData, 0, receiveLen); // 复制接收到的数据
            ret = receiveLen;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
