/*
 * Checks the reader's own functions over USB: reading version, serial number, PIN, status and USB
 * number, and sending display, beep, auto-pull and backlight commands, each landing in a
 * ReaderDevice item.
 */
package com.hc.reader;

import com.hc.reader.stub.ReaderDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReaderFunctionsTest {

    @Test
    public void readsWhatTheReaderHolds() {
        ReaderDevice device = new ReaderDevice().put("ver", "HC-V2.2.9".getBytes())
                .put("snr", Readers.bytes("0102030405060708")).put("pin", "123456".getBytes())
                .put("status", new byte[]{2}).put("usb", new byte[]{3});
        AndroidUSB reader = Readers.usb(device);
        byte[] ver = new byte[32];
        assertEquals(0, reader.srd_ver(ver));
        // The version is shorter than the 32-byte buffer, and trim removes the trailing zero
        // bytes.
        assertEquals("HC-V2.2.9", new String(ver).trim());
        byte[] snr = new byte[8];
        assertEquals(0, reader.srd_snr(snr));
        assertArrayEquals(Readers.bytes("0102030405060708"), snr);
        byte[] pin = new byte[16];
        assertEquals(0, reader.dv_getpin((byte) 1, (byte) 1, pin));
        assertEquals("123456", new String(pin).trim());
        assertEquals(2, reader.get_status());
        assertEquals(3, reader.get_usb_number());
    }

    @Test
    public void sendsToTheReader() {
        ReaderDevice device = new ReaderDevice().put("lcd", new byte[1024]).put("beep", new byte[2])
                .put("autopull", new byte[1]).put("backlight", new byte[1]);
        AndroidUSB reader = Readers.usb(device);
        // Row 1, column 2 lands at 1 * 256 + 2 = 258 in lcd, so each row takes 256 bytes; row 2,
        // column 0 below lands at 512.
        assertEquals(0, reader.lcd_display((byte) 1, (byte) 2, "Hello"));
        assertEquals("Hello", new String(device.get("lcd"), 258, 5));
        // Uses the platform default charset, the same one the expected bytes are built with.
        byte[] zk = "你好".getBytes();
        assertEquals(0, reader.lcd_display_zk((byte) 2, (byte) 0, "你好"));
        assertArrayEquals(zk, Arrays.copyOfRange(device.get("lcd"), 512, 512 + zk.length));
        assertEquals(0, reader.lcd_clear());
        assertArrayEquals(new byte[1024], device.get("lcd"));

        assertEquals(0, reader.dv_beep((short) 30));
        // The beep time of 30 is stored high byte first.
        assertArrayEquals(new byte[]{0, 30}, device.get("beep"));
        assertEquals(0, reader.auto_pull());
        assertEquals(1, device.get("autopull")[0]);
        assertEquals(0, reader.lcd_backlight((byte) 1));
        assertEquals(1, device.get("backlight")[0]);
    }

    @Test
    public void aMissingItemIsTheDevicesError() {
        // A device without the item a command needs makes that command return -21.
        AndroidUSB reader = Readers.usb(new ReaderDevice());
        assertEquals(-21, reader.dv_beep((short) 30));
        assertEquals(-21, reader.get_status());
    }
}
