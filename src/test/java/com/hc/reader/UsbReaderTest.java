/*
 * Robolectric tests of AndroidUSB against ShadowUsbDeviceConnection, whose static farEnd produces
 * every reply, either a ReaderDevice or a lambda that returns a bad header or nothing. They check
 * which attached device is picked by vendor and product id, the return codes of opening and
 * exiting, frames larger than one report in both directions, and error codes.
 */
package com.hc.reader;

import android.hardware.usb.UsbDevice;

import com.hc.reader.stub.ReaderDevice;
import com.hc.reader.stub.ShadowUsbDeviceConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UsbReaderTest {

    @Test
    public void findsOpensAndClosesTheReader() {
        AndroidUSB reader = new AndroidUSB(Readers.context(), Readers.usbManager());
        Readers.attach("/dev/bus/usb/001/001", 0x1234, 0x0210, true);
        // Only a device with other ids is attached so far, so no reader is found.
        assertNull(reader.GetUsbReader());
        Readers.attach("/dev/bus/usb/001/003", 0x10C4, 0x0001, true);
        UsbDevice ours = Readers.attach("/dev/bus/usb/001/002", 0x10C4, 0x0210, true);
        // Of the two 0x10C4 devices, only the one with product 0x0210 is picked, even though the
        // other was attached earlier.
        assertEquals(ours, reader.GetUsbReader());

        ReaderDevice device = new ReaderDevice();
        // farEnd is static and read on every transfer, so it is set before OpenReader sends its
        // first frame.
        ShadowUsbDeviceConnection.farEnd = device;
        assertEquals(-6, reader.hc_exit());
        assertEquals(0, reader.OpenReader(ours));
        // Opening sends exactly one INIT request, with an empty item name.
        assertEquals(Arrays.asList("I "), device.log);
        assertEquals(0, reader.hc_exit());
    }

    @Test
    public void refusesAMissingDeviceOrPermission() {
        AndroidUSB reader = new AndroidUSB(Readers.context(), Readers.usbManager());
        assertEquals(-5, reader.OpenReader(null));
        assertEquals(-66, reader.OpenReader(Readers.attach("/dev/bus/usb/001/002", 0x10C4, 0x0210, false)));
    }

    @Test
    public void framesOverOneReportGoBothWays() {
        ReaderDevice device = new ReaderDevice().put("eeprom", new byte[400]);
        AndroidUSB reader = Readers.usb(device);
        byte[] data = new byte[300];
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 7);
        // A 300-byte payload exceeds the 254-byte piece size, so both the request and the read
        // reply take several report transfers. Address 50 plus 300 bytes stays inside the 400-byte
        // item.
        assertEquals(0, reader.swr_eeprom((short) 50, (short) 300, data));
        byte[] back = new byte[300];
        assertEquals(0, reader.srd_eeprom((short) 50, (short) 300, back));
        assertArrayEquals(data, back);
    }

    @Test
    public void badHeaderAndSilenceAreErrors() {
        AndroidUSB reader = Readers.usb(new ReaderDevice());
        // The reply starts with 0x11 instead of the 0x55 header byte.
        ShadowUsbDeviceConnection.farEnd = frame -> new byte[]{0x11, 0, 0, 0, 0, 0};
        assertEquals(-9, reader.dv_beep((short) 10));
        // A null reply makes every GET_REPORT return -1.
        ShadowUsbDeviceConnection.farEnd = frame -> null;
        reader._uTotalTimeOuts = 100;
        assertEquals(-14, reader.dv_beep((short) 10));
    }
}
