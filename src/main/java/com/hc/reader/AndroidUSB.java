/*
 * Drives a card reader through USB HID feature reports. GetUsbReader picks the first attached
 * device whose vendor and product IDs pass isSupported. OpenReader checks permission, opens the
 * device, claims an interface and runs dv_set_c, and hc_exit releases the interface and closes the
 * device. sendReadUsb splits a command into reports that each carry report ID 6 and up to 254 data
 * bytes, then polls GET_REPORT and rebuilds the reply frame in readerRecvData from the length in
 * its header. receiveLen and readerRecvData keep the last reply so that getResponeAgain can return
 * it again.
 */
package com.hc.reader;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class AndroidUSB extends Card {
    private String TAG = AndroidUSB.class.getSimpleName();

    public AndroidUSB(Context context, UsbManager usbManager) {
        super(context);
        this.manager = usbManager;
    }

    /**
     * Standard HID class requests: 0xA1 and 0x21 address an interface device-to-host and
     * host-to-device, 0x01 is GET_REPORT and 0x09 is SET_REPORT.
     */
    private final int HID_GETREPORT_TYPE = 0xA1;    // HID Class-specific Request values
    private final int HID_SETREPORT_TYPE = 0x21;
    private final int HID_GETREPORT_REQUEST = 0x01;
    private final int HID_SETREPORT_REQUEST = 0x09;
    /**
     * The high byte 3 selects a feature report and the low byte 6 is the report ID, the same ID
     * that is written into byte 0 of each buffer.
     */
    private final int HID_GETREPORT_VALUE = 0x0306;
    private final int HID_SETREPORT_VALUE = 0x0306;

    private byte[] readerRecvData = new byte[2048];// 返回数据缓存

    private UsbManager manager = null;
    private UsbInterface usbInterface = null;
    private UsbDeviceConnection mDeviceConnection = null;

    private final int HID_REPORT_SIZE_254 = 254;
    private final byte STX_HEAD = (byte) 0x55;
    /**
     * Each report buffer holds the report ID in byte 0 and up to 254 frame bytes after it.
     */
    private byte[] bArraySend = new byte[255];
    private byte[] bArrayReceive = new byte[255];
    private int receiveLen = 0;   // 接收数据长度

    public UsbDevice GetUsbReader() {
        try {
            UsbDevice device = null;
            // Yields the first supported device in map order, or null when none matches or the
            // lookup throws.
            HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
            if (deviceList.size() == 0) {
                Log.e(TAG, "No USB device found.");
                return null;
            }

            Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
            while (deviceIterator.hasNext()) {
                device = deviceIterator.next();
                if (isSupported(device)) {
                    return device;
                } else {
                    device = null;
                }
            }
            return device;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }


    public short OpenReader(UsbDevice usbDevice) {
        try {
            if (manager == null || usbDevice == null) {
                return HC_ERROR_NODEVICE;
            }
            // Permission must already have been granted; nothing here requests it.
            if (!manager.hasPermission(usbDevice)) {
                return HC_ERROR_NOPERMISS;
            }

            int nInterfaces = usbDevice.getInterfaceCount();
            Log.w(TAG, "The number of interfaces: " + nInterfaces);
            if (nInterfaces <= 0) {
                return HC_ERROR_COMMUNICATE;
            }

            mDeviceConnection = manager.openDevice(usbDevice);
            if (mDeviceConnection == null) {
                // Open device failed
                return HC_ERROR_INIT;
            }

            boolean bclaim = false;
            // Claims interfaces in order and initialises on the first one that succeeds. If none
            // can be claimed, the connection is closed and it falls through to -8.
            for (int i = 0; i < nInterfaces; ++i) {
                usbInterface = usbDevice.getInterface(i); // 读卡器usb口
                // With force set to true, the claim may detach a kernel driver that is bound to
                // the interface.
                bclaim = mDeviceConnection.claimInterface(usbInterface, true);
                if (bclaim) {
                    int iRet = dv_set_c((short) 0);
                    Log.i(TAG, "dv_set_c: " + iRet);
                    if (iRet >= 0) {
                        this.prototype = 0;
                        return HC_OK;
                    } else {
                        // hc_exit releases this interface and closes the connection before the
                        // error is returned.
                        hc_exit();
                        return HC_ERROR_COMMUNICATE;
                    }
                }
            }
            mDeviceConnection.close();
            mDeviceConnection = null;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return HC_ERROR_SYSTEM;
        }
        return HC_ERROR_COMMUNICATE;
    }

    public short hc_exit() {
        // Stays NOTEXIST when no connection is open or when closing throws.
        short returnflag = HC_ERROR_NOTEXIST;
        try {
            if (mDeviceConnection != null) {
                if (usbInterface != null) {
                    mDeviceConnection.releaseInterface(usbInterface);
                }
                mDeviceConnection.close();
                mDeviceConnection = null;
                returnflag = HC_OK;
            }
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
        }
        return returnflag;
    }

    private boolean isSupported(UsbDevice usbDevice) {
        int iVID = usbDevice.getVendorId();
        int iPID = usbDevice.getProductId();
        if (iVID == 0x10C4 && iPID == 0x0210) {  //4292  528
            return true;
        }
        return false;
    }

    /**
     * @param sendbytes 发送的字节
     * @param timeout   超时时间 以秒为基本单位
     * @return 正确返回长度  错误返回负数
     **/
    private int sendReadUsb(byte[] sendbytes, byte[] reveData, int timeout) {
        if (mDeviceConnection == null) {
            return HC_ERROR_NOTEXIST;
        }

        int ret = HC_ERROR_COMMUNICATE;
        try {
            // For example, a 300-byte command goes out as two reports, 254 bytes and then 46 bytes
            // padded with zeros; every transfer sends the whole 255-byte buffer.
            int iRemainLen = sendbytes.length;
            int iStartPos = 0;

            // USB协议小于等于254字节一次发送完
            do {
                Arrays.fill(bArraySend, (byte) 0);
                bArraySend[0] = 6;

                if (iRemainLen <= HID_REPORT_SIZE_254) {
                    System.arraycopy(sendbytes, iStartPos, bArraySend, 1, iRemainLen);
                    iRemainLen = 0;
                } else {
                    System.arraycopy(sendbytes, iStartPos, bArraySend, 1, HID_REPORT_SIZE_254);
                    iRemainLen -= HID_REPORT_SIZE_254;
                    iStartPos += HID_REPORT_SIZE_254;
                }

                ret = mDeviceConnection.controlTransfer(HID_SETREPORT_TYPE, HID_SETREPORT_REQUEST,
                        HID_SETREPORT_VALUE, 0, bArraySend, bArraySend.length, _uTotalTimeOuts);
                if (ret < 0) {
                    Log.w(TAG, "Send data failed.");
                    return HC_ERROR_COMMUNICATE;
                }
            } while (iRemainLen != 0);

            Log.i(TAG, "Send " + sendbytes.length + ": " + Utils.byteArrayToHexString(sendbytes, 0, sendbytes.length));

            iRemainLen = 0;    //剩余字节
            iStartPos = 0;    //位置

            Arrays.fill(readerRecvData, (byte) 0);
            // receiveLen at 0 marks the next report as the first of the reply, the one that
            // carries the header.
            receiveLen = 0;

            Thread.sleep(_uMultiTimeOuts);

            long systemTime = System.currentTimeMillis();
            while (true) {
                Arrays.fill(bArrayReceive, (byte) 0);
                bArrayReceive[0] = 6;     // Report ID=06H

                // A failed transfer is retried after _uMultiTimeOuts until _uTotalTimeOuts plus
                // timeout seconds have passed; each transfer also uses that span as its own
                // timeout.
                ret = mDeviceConnection.controlTransfer(HID_GETREPORT_TYPE, HID_GETREPORT_REQUEST,
                        HID_GETREPORT_VALUE, 0, bArrayReceive, bArrayReceive.length, _uTotalTimeOuts + timeout * 1000);

                if (ret < 0) {
                    if (System.currentTimeMillis() - systemTime > (_uTotalTimeOuts + timeout * 1000)) {
                        Log.e(TAG, "Receive timeout.");
                        return HC_ERROR_TIMEOUT;
                    } else {
                        Thread.sleep(_uMultiTimeOuts);
                        continue;
                    }
                } else {
                    if (receiveLen <= 0) {
                        // Frame data starts at byte 1, after the report ID, so the head is checked
                        // there and the length is read from bytes 3 and 4.
                        if (bArrayReceive[1] != STX_HEAD) {  // 检查帧头
                            return HC_ERROR_DATAFORMAT;
                        }
                        // A count of 01 26 gives 294 + 6 = 300 bytes, taken as 254 from the first
                        // report and 46 from the second.
                        iRemainLen = toUnsigned(bArrayReceive[3]) * 256 + toUnsigned(bArrayReceive[4]) + 6;
                        receiveLen = iRemainLen;
                    }

                    // The last report supplies only the bytes still owed, and then the whole frame
                    // is copied to the caller.
                    if (iRemainLen <= HID_REPORT_SIZE_254) {
                        System.arraycopy(bArrayReceive, 1, readerRecvData, iStartPos, iRemainLen);
                        // 递交数据，退出
                        Log.i(TAG, "Receive " + receiveLen + ": " + Utils.byteArrayToHexString(readerRecvData, 0, receiveLen));
                        System.arraycopy(readerRecvData, 0, reveData, 0, receiveLen); // 复制接收到的数据
                        return receiveLen;
                    } else {
                        System.arraycopy(bArrayReceive, 1, readerRecvData, iStartPos, HID_REPORT_SIZE_254);
                        iStartPos = iStartPos + HID_REPORT_SIZE_254;
                        iRemainLen -= HID_REPORT_SIZE_254;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return HC_ERROR_COMMUNICATE;
        }
    }

    // 重新获取数据
    private int getResponeAgain(byte[] reveData) {
        // Returns the last reply without new I/O, or -1 when the copy throws, as it does when
        // reveData is shorter than receiveLen.
        int ret = -1;
        try {
            Log.i(TAG, "getResponeAgain " + receiveLen + ": " + Utils.byteArrayToHexString(readerRecvData, 0, receiveLen));
            System.arraycopy(readerRecvData, 0, reveData, 0, receiveLen); // 复制接收到的数据
            ret = receiveLen;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
