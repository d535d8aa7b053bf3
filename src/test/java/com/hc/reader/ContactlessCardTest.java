/*
 * Exercises the contactless commands of AndroidUSB: Mifare Classic select, authentication, block
 * and value operations, 7-byte UIDs, Ultralight and NTAG pages, keys and counters, NDEF handling,
 * and CPU-card reset and APDUs over the field and the contact slot. Each test fills a ReaderDevice
 * with named items that play the card, opens it with Readers.usb, and checks return codes together
 * with the device's items or its log.
 */
package com.hc.reader;

import com.hc.reader.stub.ReaderDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static com.hc.reader.Readers.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ContactlessCardTest {

    /**
     * 64 blocks of 16 bytes and a key table of 16 twelve-byte slots, all zero except the six bytes
     * copied to offset 12, the start of the second slot.
     */
    private static ReaderDevice mifare(String atqa, String uid) {
        byte[] keys = new byte[16 * 12];
        System.arraycopy(bytes("A0A1A2A3A4A5"), 0, keys, 12, 6);
        return new ReaderDevice().put("atqa", bytes(atqa)).put("uid", bytes(uid))
                .put("mifare", new byte[64 * 16]).put("keys", keys).put("rf", new byte[4]);
    }

    @Test
    public void mifareClassic() {
        AndroidUSB reader = Readers.usb(mifare("0004", "11223344"));
        byte[] snr = new byte[4];
        assertEquals(4, reader.rf_card((byte) 1, snr));
        assertArrayEquals(bytes("11223344"), snr);

        // Mode 0 on sector 1 accepts the key placed at offset 12 by mifare(), while an all-FF key
        // is refused with -29.
        assertEquals(0, reader.rf_authentication((byte) 0, (byte) 1, bytes("A0A1A2A3A4A5")));
        byte[] block = bytes("000102030405060708090A0B0C0D0E0F");
        assertEquals(0, reader.rf_write((byte) 5, block));
        byte[] back = new byte[16];
        assertEquals(16, reader.rf_read((byte) 5, back));
        assertArrayEquals(block, back);
        assertEquals(-29, reader.rf_authentication((byte) 0, (byte) 1, bytes("FFFFFFFFFFFF")));

        // Value block 6 goes 100, plus 50, minus 30, so rf_readVal must return 120.
        assertEquals(0, reader.rf_initVal((byte) 6, 100));
        assertEquals(0, reader.rf_increment((byte) 6, 50));
        assertEquals(0, reader.rf_decrement((byte) 6, 30));
        assertEquals(120, reader.rf_readVal((byte) 6));
        assertEquals(0, reader.rf_halt());
    }

    @Test
    public void sevenByteUidAndNoCard() {
        // ATQA 0044 with an eight-byte uid item starting 88: both calls return 7 and leave out
        // that leading 88.
        AndroidUSB reader = Readers.usb(mifare("0044", "8804112233445566"));
        byte[] snr = new byte[7];
        assertEquals(7, reader.rf_scard((byte) 0, snr));
        assertArrayEquals(bytes("04112233445566"), snr);
        // Clearing snr first shows that rf_card_7uid fills the buffer itself.
        Arrays.fill(snr, (byte) 0);
        assertEquals(7, reader.rf_card_7uid((byte) 0, snr));
        assertArrayEquals(bytes("04112233445566"), snr);

        // With no card the call returns -21 and must leave the caller's buffer as it was, which
        // the CAFEBABE marker shows.
        AndroidUSB empty = Readers.usb(new ReaderDevice());
        byte[] untouched = bytes("CAFEBABE");
        assertEquals(-21, empty.rf_card((byte) 0, untouched));
        assertArrayEquals(bytes("CAFEBABE"), untouched);
    }

    @Test
    public void ultralightAndNtag() {
        // 45 four-byte pages, an all-zero ulkey, a password, six counter bytes and a signature
        // whose first byte is set to 0x5A so the copy can be told from an empty buffer.
        ReaderDevice device = new ReaderDevice().put("pages", new byte[45 * 4])
                .put("ulkey", new byte[16]).put("pwd", bytes("11223344"))
                .put("counters", bytes("0000002A0100")).put("sig", new byte[32]);
        device.get("sig")[0] = 0x5A;
        AndroidUSB reader = Readers.usb(device);
        byte[] page = new byte[4];
        assertEquals(0, reader.rf_write_ulc((byte) 8, bytes("DEADBEEF")));
        assertEquals(0, reader.rf_read_ulc((byte) 8, page));
        assertArrayEquals(bytes("DEADBEEF"), page);
        assertEquals(0, reader.rf_NTAG_write((byte) 9, bytes("01020304")));
        assertEquals(0, reader.rf_NTAG_read((byte) 9, page));
        assertArrayEquals(bytes("01020304"), page);

        byte[] key = bytes("00112233445566778899AABBCCDDEEFF");
        // The key fails while ulkey is still zero and passes once rf_changekey_ulc has stored it;
        // the pwd item's 11223344 is accepted and all zeros is not.
        assertEquals(-29, reader.rf_authentication_ulc_key(key));
        assertEquals(0, reader.rf_changekey_ulc(key));
        assertEquals(0, reader.rf_authentication_ulc_key(key));
        assertEquals(0, reader.rf_authentication_ulev_key(bytes("11223344")));
        assertEquals(-29, reader.rf_NTAG_Authention(bytes("00000000")));

        // Counter 1 is the second group of three bytes, 2A 01 00, read low byte first: 0x00012A is
        // returned and the raw bytes are copied.
        byte[] counter = new byte[3];
        assertEquals(0x012A, reader.rf_NTAG_readCounter((byte) 1, counter));
        assertArrayEquals(bytes("2A0100"), counter);
        byte[] sig = new byte[32];
        assertEquals(0, reader.rf_NTAG_readSIG(sig));
        assertArrayEquals(device.get("sig"), sig);
    }

    @Test
    public void ndefTag() {
        // Unformatted gives 0xFF78, formatted gives 0, after a write it gives the stored message
        // length, and reset plus erase bring back 0xFF78.
        ReaderDevice device = new ReaderDevice().put("ndef", new byte[128]).put("ndefcfg", new byte[8]);
        AndroidUSB reader = Readers.usb(device);
        assertEquals((short) 0xFF78, reader.rf_Tag_CheckNdef());
        assertEquals(1, reader.rf_Tag_FormatNdef());
        assertEquals(0, reader.rf_Tag_CheckNdef());
        byte[] message = bytes("D1010B5402656E48656C6C6F");
        assertEquals(message.length, reader.rf_Tag_WriteNdef(message, (short) message.length));
        assertEquals(message.length, reader.rf_Tag_CheckNdef());
        byte[] back = new byte[message.length];
        assertEquals(message.length, reader.rf_Tag_ReadNdef(back));
        assertArrayEquals(message, back);
        assertEquals(0, reader.rf_Tag_ResetNdef());
        assertEquals(0, reader.rf_Tag_EraseNdef());
        assertEquals((short) 0xFF78, reader.rf_Tag_CheckNdef());

        assertEquals(0, reader.rf_Tag_SetConfigNdef((short) 2, (short) 0x1234));
        assertEquals(0x1234, reader.rf_Tag_GetConfigNdef((short) 2));
    }

    /**
     * Adds an ATS, one answered cpu APDU, an ATQB, and a contact slot sam0 with its ATR, power
     * byte and one answered APDU.
     */
    private static ReaderDevice cpuCard() {
        return mifare("0008", "A1B2C3D4").put("ats", bytes("0578807002"))
                .answer("cpu", "00A404000E315041592E5359532E4444463031", "6F0A840E9000")
                .put("atqb", bytes("5012345678000000007181")).put("sam0.atr", bytes("3B6800"))
                .put("sam0.power", new byte[1])
                .answer("sam0", "0084000008", "11223344556677889000");
    }

    @Test
    public void cpuCardResetAndApdu() {
        ReaderDevice device = cpuCard();
        AndroidUSB reader = Readers.usb(device);
        byte[] atr = new byte[24], uid = new byte[8];
        // Reset returns the ATS length 5; uid receives 04 followed by the four UID bytes.
        assertEquals(5, reader.CpuCardReset((byte) 0, atr, uid));
        assertArrayEquals(bytes("0578807002"), Arrays.copyOf(atr, 5));
        assertArrayEquals(bytes("04A1B2C3D4"), Arrays.copyOf(uid, 5));

        byte[] select = bytes("00A404000E315041592E5359532E4444463031"), answer = new byte[64];
        assertEquals(6, reader.CpuCardSendCmd((byte) 0, (short) select.length, select, answer));
        assertArrayEquals(bytes("6F0A840E9000"), Arrays.copyOf(answer, 6));
        // A command with no recorded answer comes back as the two bytes 6D00.
        assertEquals(2, reader.CpuCardSendCmd((byte) 0, (short) 5, bytes("0084000004"), answer));
        assertArrayEquals(bytes("6D00"), Arrays.copyOf(answer, 2));

        // Under protocol 1 the reset returns 0 and takes the UID from ATQB bytes 1 to 4, while
        // protocols 2 and 5 fail with -19 and -10.
        assertEquals(0, reader.rf_select_protocol((byte) 1));
        assertEquals(0, reader.CpuCardReset((byte) 0, atr, uid));
        assertArrayEquals(bytes("12345678"), Arrays.copyOf(uid, 4));
        assertEquals(Arrays.asList("W rf", "R atqb", "C atqb"), last(device.log, 3));
        assertEquals(0, reader.rf_select_protocol((byte) 2));
        assertEquals(-19, reader.CpuCardReset((byte) 0, atr));
        assertEquals(0, reader.rf_select_protocol((byte) 5));
        assertEquals(-10, reader.CpuCardReset((byte) 0, atr));
    }

    /**
     * With long APDUs refused, the first exchange after a reset logs L then X, later ones log only
     * X, and the next CpuCardReset brings back the L attempt.
     */
    @Test
    public void shortFramesWhenLongOnesAreRefused() {
        ReaderDevice device = cpuCard();
        device.refuse(ReaderDevice.LONG_APDU);
        AndroidUSB reader = Readers.usb(device);
        byte[] atr = new byte[24], answer = new byte[64], select = bytes("00A404000E315041592E5359532E4444463031");
        assertEquals(5, reader.CpuCardReset((byte) 0, atr));
        assertEquals(6, reader.CpuCardSendCmd((byte) 0, (short) select.length, select, answer));
        assertEquals(Arrays.asList("L cpu", "X cpu"), last(device.log, 2));
        reader.CpuCardSendCmd((byte) 0, (short) 5, bytes("0084000004"), answer);
        assertEquals(Arrays.asList("X cpu", "X cpu"), last(device.log, 2));
        reader.CpuCardReset((byte) 0, atr);
        reader.CpuCardSendCmd((byte) 0, (short) 5, bytes("0084000004"), answer);
        assertEquals(Arrays.asList("L cpu", "X cpu"), last(device.log, 2));
    }

    @Test
    public void contactSlotAndPowerDown() {
        ReaderDevice device = cpuCard();
        AndroidUSB reader = Readers.usb(device);
        // Slot 1 is served by the sam0 items: power-on sets sam0.power, reset returns its 3-byte
        // ATR, and the APDU gets sam0's answer.
        assertEquals(0, reader.CardSlotPowerOn((byte) 1));
        assertEquals(1, device.get("sam0.power")[0]);
        byte[] atr = new byte[24], answer = new byte[64];
        assertEquals(3, reader.CpuCardReset((byte) 1, atr));
        assertArrayEquals(bytes("3B6800"), Arrays.copyOf(atr, 3));
        assertEquals(10, reader.CpuCardSendCmd((byte) 1, (short) 5, bytes("0084000008"), answer));
        assertArrayEquals(bytes("11223344556677889000"), Arrays.copyOf(answer, 10));
        // Slot 1 power-down clears sam0.power, and slot 0 power-down sets byte 3 of rf.
        assertEquals(0, reader.CardSlotPowerDown((byte) 1));
        assertEquals(0, device.get("sam0.power")[0]);
        assertEquals(0, reader.CardSlotPowerDown((byte) 0));
        assertEquals(1, device.get("rf")[3]);
    }

    /**
     * A view of the last n entries, which throws if the log holds fewer than n.
     */
    private static List<String> last(List<String> log, int n) {
        return log.subList(log.size() - n, log.size());
    }
}
