package com.hc.reader.stub;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.function.Function;

/**
 * STAND-IN for the far end of the reader's USB HID link: a Robolectric shadow of
 * UsbDeviceConnection. SET_REPORT transfers of report 6 carry a request frame in pieces of up to
 * 254 bytes; once the frame is whole it goes to {@link #farEnd}, and GET_REPORT transfers hand its
 * reply back in pieces of the same size. No reply (null) makes GET_REPORT fail, as a silent
 * device does.
 */
@Implements(UsbDeviceConnection.class)
public class ShadowUsbDeviceConnection {
    /** The device on the other end of every connection. */
    public static Function<byte[], byte[]> farEnd;

    private final ByteArrayOutputStream request = new ByteArrayOutputStream();
    private byte[] reply;
    private int replied;

    @Implementation
    protected boolean claimInterface(UsbInterface intf, boolean force) {
        // Always true here; UsbDeviceConnection returns false when claiming fails.
        return true;
    }

    @Implementation
    protected int controlTransfer(int requestType, int request, int value, int index,
                                  byte[] buffer, int length, int timeout) {
        // Ignores timeout, which the real transfer honours.
        if (value != 0x0306 || buffer[0] != 6) return -1;
        if (requestType == 0x21 && request == 0x09) {
            this.request.write(buffer, 1, length - 1);
            byte[] f = this.request.toByteArray();
            int total = ReaderDevice.frameLength(f);
            if (f.length >= total) {
                this.request.reset();
                reply = farEnd == null ? null : farEnd.apply(Arrays.copyOf(f, total));
                replied = 0;
            }
            return length;
        }
        if (requestType == 0xA1 && request == 0x01 && reply != null && replied < reply.length) {
            int n = Math.min(length - 1, reply.length - replied);
            System.arraycopy(reply, replied, buffer, 1, n);
            replied += n;
            return length;
        }
        return -1;
    }
}
