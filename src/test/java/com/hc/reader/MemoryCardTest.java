/*
 * Writes, reads and protects the memory cards AndroidUSB handles: 24Cxx, 4442, 4428, 1608, 153,
 * 102 and 1604, each backed by ReaderDevice items for data, protection, security codes and
 * counters. The tests round-trip data, check that a code compare gives -42 until the right code is
 * stored, and look at how counters and erase codes land in the items.
 */
package com.hc.reader;

import com.hc.reader.stub.ReaderDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.hc.reader.Readers.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MemoryCardTest {

    @Test
    public void sle24cxxSle4442AndSle4428() {
        // Item sizes give the card sizes; 4442.sec and 4428.sec start with the byte rsct later
        // returns (3 and 8), followed by a code of all FF.
        ReaderDevice device = new ReaderDevice().put("24c", new byte[256])
                .put("4442", new byte[256]).put("4442.prot", new byte[4]).put("4442.sec", bytes("03FFFFFF"))
                .put("4428", new byte[1024]).put("4428.prot", new byte[1024]).put("4428.sec", bytes("08FFFF"));
        AndroidUSB reader = Readers.usb(device);
        byte[] data = bytes("0102030405"), back = new byte[5];
        assertEquals(0, reader.swr_24cCard(2, 16, (short) 5, data));
        assertEquals(5, reader.srd_24cCard(2, 16, (short) 5, back));
        assertArrayEquals(data, back);

        assertEquals(0, reader.chk_4442());
        assertEquals(0, reader.swr_4442((short) 32, (short) 5, data));
        assertEquals(5, reader.srd_4442((short) 32, (short) 5, back));
        assertArrayEquals(data, back);
        // The FFFFFF code compares true and a wrong one gives -42; wsc replaces the code and rsc
        // reads the new one back.
        assertEquals(0, reader.csc_4442(bytes("FFFFFF")));
        assertEquals(-42, reader.csc_4442(bytes("123456")));
        assertEquals(0, reader.wsc_4442(bytes("123456")));
        byte[] code = new byte[3];
        assertEquals(3, reader.rsc_4442(code));
        assertArrayEquals(bytes("123456"), code);
        assertEquals(3, reader.rsct_4442());
        // Protection bytes 0 to 3 are written as F0 and come back through prd_4442.
        assertEquals(0, reader.pwr_4442((short) 0, (short) 4, bytes("F0F0F0F0")));
        byte[] prot = new byte[4];
        assertEquals(4, reader.prd_4442(prot));
        assertArrayEquals(bytes("F0F0F0F0"), prot);

        assertEquals(0, reader.chk_4428());
        assertEquals(0, reader.swr_4428((short) 100, (short) 5, data));
        assertEquals(5, reader.srd_4428((short) 100, (short) 5, back));
        assertArrayEquals(data, back);
        assertEquals(0, reader.csc_4428(bytes("FFFF")));
        assertEquals(-42, reader.csc_4428(bytes("1234")));
        assertEquals(0, reader.wsc_4428(bytes("1234")));
        assertEquals(0, reader.csc_4428(bytes("1234")));
        assertEquals(8, reader.rsct_4428());
        // Bytes 10 and 11 set by wrwpb_4428 and byte 12 set by pwr_4428 read back as the single
        // run 010101.
        assertEquals(0, reader.wrwpb_4428((short) 10, (short) 2, bytes("0101")));
        assertEquals(0, reader.pwr_4428((short) 12, (short) 1, bytes("01")));
        byte[] bits = new byte[3];
        assertEquals(3, reader.rdwpb_4428((short) 10, (short) 3, bits));
        assertArrayEquals(bytes("010101"), bits);
    }

    @Test
    public void at88sc1608AndAt88sc153() {
        // The 1608 card has 8 zones of 256 bytes plus cfg, pwd, ac and an 8-byte ATR; the 153 card
        // has 3 zones.
        ReaderDevice device = new ReaderDevice().put("1608", new byte[8 * 256]).put("1608.cfg", new byte[128])
                .put("1608.pwd", new byte[48]).put("1608.ac", new byte[8]).put("1608.atr", bytes("3BB2110010800001"))
                .put("153", new byte[3 * 256]).put("153.cfg", new byte[64]).put("153.ac", new byte[6])
                .put("153.pwd", new byte[12]);
        AndroidUSB reader = Readers.usb(device);
        byte[] data = bytes("A1A2A3"), back = new byte[3];
        assertEquals(4, reader.reset_1608(new byte[4]));
        assertEquals(0, reader.swr_1608((short) 2, (short) 5, (short) 3, data));
        assertEquals(3, reader.srd_1608((short) 2, (short) 5, (short) 3, back));
        assertArrayEquals(data, back);
        assertEquals(0, reader.swrconfig_1608((short) 64, (short) 3, data));
        assertEquals(3, reader.srdconfig_1608((short) 64, (short) 3, back));
        assertArrayEquals(data, back);
        // Zone 1, password 0 fails until wsc_1608 stores the data, then passes, and rsc reads it
        // back.
        assertEquals(-42, reader.csc_1608((short) 1, (short) 0, data));
        assertEquals(0, reader.wsc_1608((short) 1, (short) 0, data));
        assertEquals(0, reader.csc_1608((short) 1, (short) 0, data));
        assertEquals(3, reader.rsc_1608((short) 1, (short) 0, back));
        assertArrayEquals(data, back);
        // Only the low byte is stored: 300 = 0x12C becomes 0x2C = 44, and 0xC8 reads back as the
        // signed byte -56.
        assertEquals(0, reader.wac_1608((short) 3, (short) 300));
        assertEquals(44, device.get("1608.ac")[3]);
        assertEquals(0, reader.wac_1608((short) 3, (short) 0xC8));
        assertEquals(-56, reader.rac_1608((short) 3));

        assertEquals(0, reader.swr_153((short) 1, (short) 0, (short) 3, data));
        assertEquals(3, reader.srd_153((short) 1, (short) 0, (short) 3, back));
        assertArrayEquals(data, back);
        assertEquals(0, reader.swrconfig_153((short) 8, (short) 3, data));
        assertEquals(3, reader.srdconfig_153((short) 8, (short) 3, back));
        assertArrayEquals(data, back);
        assertEquals(0, reader.wsc_153((short) 1, (short) 1, data));
        assertEquals(0, reader.csc_153((short) 1, (short) 1, data));
        assertEquals(-42, reader.csc_153((short) 0, (short) 1, data));
        // wac_153 returns the written value, and 1500 comes back intact, unlike the one-byte 1608
        // counter.
        assertEquals(1500, reader.wac_153((short) 1, (short) 1500));
        assertEquals(1500, reader.rac_153((short) 1));
    }

    @Test
    public void at88sc102AndAt88sc1604() {
        ReaderDevice device = new ReaderDevice().put("102", new byte[2 * 256]).put("102.esc", new byte[24])
                .put("1604", new byte[2 * 256]).put("1604.esc", new byte[8]);
        AndroidUSB reader = Readers.usb(device);
        byte[] data = bytes("0102030405"), back = new byte[5];
        // Writing 01 to 05 at offset 4 and erasing offsets 6 and 7 leaves 01 02 FF FF 05; the 1604
        // case does the same from offset 0.
        assertEquals(0, reader.swr_102((short) 1, (short) 4, (short) 5, data));
        assertEquals(0, reader.ser_102((short) 1, (short) 6, (short) 2));
        assertEquals(5, reader.srd_102((short) 1, (short) 4, (short) 5, back));
        assertArrayEquals(bytes("0102FFFF05"), back);

        assertEquals(0, reader.swr_1604((short) 1, (short) 0, (short) 5, data));
        assertEquals(0, reader.ser_1604((short) 1, (short) 0, (short) 2));
        assertEquals(5, reader.srd_1604((short) 1, (short) 0, (short) 5, back));
        assertArrayEquals(bytes("FFFF030405"), back);
        // Offsets 0 and 1 of the 102 zone stay zero, so the 1604 writes went to their own item.
        byte[] untouched = new byte[2];
        assertEquals(2, reader.srd_102((short) 1, (short) 0, (short) 2, untouched));
        assertArrayEquals(new byte[2], untouched);

        byte[] pwd = bytes("112233445566");
        // Each zone's six-byte code starts at 8 times the zone number: zone 1 at 8, zone 2 at 16,
        // leaving bytes 14 and 15 zero.
        assertEquals(0, reader.wesc_102((short) 2, pwd));
        assertEquals(0, reader.wesc_102((short) 1, pwd));
        assertArrayEquals(bytes("112233445566000011223344"), Arrays.copyOfRange(device.get("102.esc"), 8, 20));
        assertEquals(0, reader.cesc_102((short) 2, pwd));
        assertEquals(6, reader.resc_102((short) 1, back = new byte[6]));
        assertArrayEquals(pwd, back);

        // Zone 2 is refused with -10 before anything reaches the device, as the unchanged log size
        // shows; zones 0 and 1 log F entries for 102.esc and 102, and the second call sets esc
        // bytes 8 to 15 to FF.
        int before = device.log.size();
        assertEquals(-10, reader.clpr_102((short) 2, (short) 1));
        assertEquals(before, device.log.size());
        assertEquals(0, reader.clpr_102((short) 0, (short) 1));
        assertEquals("F 102.esc", device.log.get(before));
        assertEquals(0, reader.clpr_102((short) 1, (short) 1));
        assertEquals("F 102", device.log.get(before + 1));
        assertArrayEquals(bytes("FFFFFFFFFFFFFFFF"), Arrays.copyOfRange(device.get("102.esc"), 8, 16));
    }
}
