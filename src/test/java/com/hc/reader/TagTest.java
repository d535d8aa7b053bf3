/*
 * Covers the tag commands of AndroidUSB: low-frequency T5557, EM4100, EM4305 and HID cards, an ISO
 * 15693 tag and a UHF tag. Each tag's memory lives in ReaderDevice items, so every test writes
 * through the reader and reads back either through the reader or straight from the items.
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
public class TagTest {

    @Test
    public void lowFrequencyCards() {
        // t5557 and em4305 hold 16 blocks of 4 bytes, and em4100 and hid hold fixed 5-byte IDs.
        ReaderDevice device = new ReaderDevice().put("lf", new byte[3]).put("t5557", new byte[16 * 4])
                .put("em4100", bytes("0102030405")).put("em4305", new byte[16 * 4]).put("hid", bytes("2004F5A1B3"));
        AndroidUSB reader = Readers.usb(device);
        assertEquals(0, reader.Open_Mod());
        assertEquals(0, reader.E5557_Reset_Card());
        // The write and the direct read take the same first three arguments, and the block comes
        // back in the last buffer.
        assertEquals(0, reader.E5557_Write_Free((short) 0, (short) 3, (short) 0, bytes("CAFEBABE")));
        byte[] block = new byte[4];
        assertEquals(0, reader.E5557_Direct_Read((short) 0, (short) 3, (short) 0, new byte[4], block));
        assertArrayEquals(bytes("CAFEBABE"), block);

        byte[] id = new byte[5];
        assertEquals(0, reader.Read_EM_Card(id));
        assertArrayEquals(bytes("0102030405"), id);

        // Block 5 written once reads back through both the biphase and the Manchester read, each
        // returning 4; clearing block between them shows the second read fills it.
        assertEquals(0, reader.EM4305_Write((byte) 5, bytes("11223344")));
        assertEquals(4, reader.EM4305_Read_Biphase((byte) 5, block));
        assertArrayEquals(bytes("11223344"), block);
        Arrays.fill(block, (byte) 0);
        assertEquals(4, reader.EM4305_Read_Manchester((byte) 5, block));
        assertArrayEquals(bytes("11223344"), block);

        byte[] hid = new byte[5];
        assertEquals(0, reader.HidCard_read(hid));
        assertArrayEquals(bytes("2004F5A1B3"), hid);
        assertEquals(0, reader.Close_Mod());
    }

    @Test
    public void iso15693Tag() {
        // An 8-byte UID, 28 blocks of 4 bytes, and two-byte AFI and DSFID items.
        ReaderDevice device = new ReaderDevice().put("icode.uid", bytes("E004010012345678"))
                .put("icode", new byte[28 * 4]).put("icode.afi", new byte[2]).put("icode.dsfid", new byte[2]);
        AndroidUSB reader = Readers.usb(device);
        byte[] uid = new byte[8];
        assertEquals(8, reader.rfICode_Inventory((byte) 0, (byte) 0, (byte) 0, uid));
        assertArrayEquals(bytes("E004010012345678"), uid);
        assertEquals(0, reader.rfICode_SelectUid(uid));
        byte[] data = bytes("0102030405060708"), back = new byte[8];
        // Two blocks from block 3 take all 8 data bytes, so reading 2 blocks returns 8.
        assertEquals(0, reader.rfICode_WriteMultipleBlocks((byte) 0, (byte) 1, uid, (byte) 3, (byte) 2, data));
        assertEquals(8, reader.rfICode_ReadMultipleBlocks((byte) 0, (byte) 1, (byte) 0, uid, (byte) 3, (byte) 2, back));
        assertArrayEquals(data, back);
        assertEquals(0, reader.rfICode_WriteAFI((byte) 0, (byte) 1, uid, (byte) 0x42));
        assertEquals(0, reader.rfICode_WriteDSFID((byte) 0, (byte) 1, uid, (byte) 0x17));
        // The AFI and DSFID writes land in the first byte of their items.
        assertEquals(0x42, device.get("icode.afi")[0]);
        assertEquals(0x17, device.get("icode.dsfid")[0]);
    }

    @Test
    public void uhfTag() {
        // A 12-byte EPC, a 32-byte bank3 item and a 10-byte uhf item.
        ReaderDevice device = new ReaderDevice().put("epc", bytes("300833B2DDD9014000000000"))
                .put("bank3", new byte[32]).put("uhf", new byte[10]);
        AndroidUSB reader = Readers.usb(device);
        byte[] epc = new byte[12];
        assertEquals(0, reader.uhf_TAG_Inventory(epc));
        assertArrayEquals(bytes("300833B2DDD9014000000000"), epc);
        assertEquals(0, reader.uhf_TAG_Select(epc, (byte) 12));

        byte[] pwd = new byte[4], data = bytes("A1A2A3A4"), back = new byte[4];
        // Bank 3 at address 2 with a count of 2 covers the four data bytes, written and read back
        // with an all-zero password.
        assertEquals(0, reader.uhf_TAG_Write(pwd, (byte) 3, (short) 2, (short) 2, data));
        assertEquals(0, reader.uhf_TAG_Read(pwd, (byte) 3, (short) 2, (short) 2, back));
        assertArrayEquals(data, back);

        // Power, channel and the three modem bytes each read back as set, and 2600 shows that the
        // power keeps a 16-bit value.
        assertEquals(0, reader.uhf_TAG_PaPower_Set((short) 2600));
        assertEquals(2600, reader.uhf_TAG_PaPower_Get());
        assertEquals(0, reader.uhf_TAG_Channel_Set((byte) 5));
        assertEquals(5, reader.uhf_TAG_Channel_Get());
        assertEquals(0, reader.uhf_TAG_Modem_Set(bytes("020604")));
        byte[] modem = new byte[3];
        assertEquals(0, reader.uhf_TAG_Modem_Get(modem));
        assertArrayEquals(bytes("020604"), modem);
    }
}
