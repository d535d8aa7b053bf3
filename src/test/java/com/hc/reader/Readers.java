/*
 * Opens an AndroidUSB reader as an app does: a USB device with one HID-class interface is
 * registered with Robolectric's UsbManager shadow, then OpenReader is called on it. The
 * ReaderDevice that answers is passed through the static ShadowUsbDeviceConnection.farEnd, so it
 * has to be set before the reader opens.
 */
package com.hc.reader;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import org.robolectric.RuntimeEnvironment;

import com.hc.reader.stub.ReaderDevice;
import com.hc.reader.stub.ShadowUsbDeviceConnection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: attaches USB devices and opens the reader as an app does. */
final class Readers {
    private Readers() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static UsbManager usbManager() {
        return (UsbManager) context().getSystemService(Context.USB_SERVICE);
    }

    /**
     * permission goes to the shadow with the device, so a test can attach a device the app may not
     * open; interface class 3 is USB HID.
     */
    static UsbDevice attach(String name, int vid, int pid, boolean permission) {
        UsbConfiguration configuration = new UsbConfiguration(1, "config", 0, 0);
        configuration.setInterfaces(new Parcelable[]{new UsbInterface(0, 0, "hid", 3, 0, 0)});
        UsbDevice device = new UsbDevice.Builder(name, vid, pid, 0, 0, 0, "maker", "reader", "1.0",
                new UsbConfiguration[]{configuration}, "1", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
        shadowOf(usbManager()).addOrUpdateUsbDevice(device, permission);
        return device;
    }

    /** An open USB reader whose far end is {@code device}. */
    static AndroidUSB usb(ReaderDevice device) {
        ShadowUsbDeviceConnection.farEnd = device;
        AndroidUSB reader = new AndroidUSB(context(), usbManager());
        // OpenReader has to return 0, so a test fails right here if the device cannot be found or
        // opened.
        assertEquals(0, reader.OpenReader(attach("/dev/bus/usb/001/002", 0x10C4, 0x0210, true)));
        return reader;
    }

    /**
     * Two hex digits per byte through Utils, so an odd last digit is dropped.
     */
    static byte[] bytes(String hex) {
        return Utils.hexStringToByteArray(hex);
    }
}
