/*
 * Checks the magnetic-stripe, social security, bank and EMV reads of an AndroidUSB reader, and the
 * error texts Card gives. Each test opens its reader through Readers.usb, and the ReaderDevice
 * passed there supplies every track and field through named items.
 */
package com.hc.reader;

import android.os.LocaleList;

import com.hc.reader.stub.ReaderDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class BankAndMagneticCardTest {

    @Test
    public void readsTheMagneticStripe() throws Exception {
        // mag1 to mag3 hold the three tracks, which the reader joins in that order with '|'
        // between them, so an empty third track leaves a trailing '|'.
        ReaderDevice device = new ReaderDevice().put("mag1", "B6222021234567890^ZHANG/SAN^2512".getBytes())
                .put("mag2", "6222021234567890=2512".getBytes()).put("mag3", new byte[0]);
        AndroidUSB reader = Readers.usb(device);
        assertEquals("B6222021234567890^ZHANG/SAN^2512|6222021234567890=2512|", reader.read_magnetic_card((byte) 1));
        // Emptying the tracks on the same device changes what the already-open reader returns:
        // empty tracks give "||" rather than an exception, unlike a device with no track items at
        // all.
        device.put("mag1", new byte[0]).put("mag2", new byte[0]);
        assertEquals("||", reader.read_magnetic_card((byte) 1));
    }

    /**
     * The failure text follows the default LocaleList, so the test switches it to zh-CN and
     * restores the saved list in finally, because the default is static and would otherwise carry
     * into later tests.
     */
    @Test
    public void aFailedSwipeSpeaksTheLocalesLanguage() {
        assertSwipeFails("No cards.");
        LocaleList locales = LocaleList.getDefault();
        LocaleList.setDefault(LocaleList.forLanguageTags("zh-CN"));
        try {
            assertSwipeFails("未检测到卡片");
        } finally {
            LocaleList.setDefault(locales);
        }
    }

    /**
     * A ReaderDevice with no items gives no swipe, so read_magnetic_card has to throw, and only
     * the exception's message is compared.
     */
    private static void assertSwipeFails(String message) {
        try {
            Readers.usb(new ReaderDevice()).read_magnetic_card((byte) 1);
            fail("there was no swipe");
        } catch (Exception expected) {
            assertEquals(message, expected.getMessage());
        }
    }

    @Test
    public void readsSocialSecurityBankAndEmvCards() throws Exception {
        // ss.name is stored as GB2312 bytes and expected back as 张三.
        ReaderDevice device = new ReaderDevice().put("ss.cardno", "A12345678".getBytes())
                .put("ss.name", "张三".getBytes("GB2312")).put("ss.sex", "1".getBytes())
                .put("ss.nation", "01".getBytes()).put("ss.id", "11010119900101123X".getBytes())
                .put("ss.birthday", "19900101".getBytes()).put("ss.made", "20200101".getBytes())
                .put("ss.valid", "20300101".getBytes()).put("ss.cardid", "110100D15600000500A1B2C3D4".getBytes())
                .put("bank.pan", "6222021234567890123".getBytes()).put("bank.name", "ZHANG/SAN".getBytes());
        AndroidUSB reader = Readers.usb(device);
        // Eight of the ss items come back joined with '|' in the order they were put, while
        // ss.cardid is left out and read on its own by hcReadSSCardID.
        assertEquals("A12345678|张三|1|01|11010119900101123X|19900101|20200101|20300101", reader.hcReadSSCardInfo());
        assertEquals("110100D15600000500A1B2C3D4", reader.hcReadSSCardID());
        assertEquals("6222021234567890123", reader.hcReadBankCardNo());
        // The EMV read gives the holder name first and the PAN second.
        assertEquals("ZHANG/SAN|6222021234567890123", reader.hcReadEMVCardInfo());
    }

    @Test
    public void errorMessages() {
        // GetErrMessage takes the language first, 0 giving Chinese and 1 English, then the code;
        // 0xFF78 is the result rf_Tag_CheckNdef gives for an unformatted tag, and an unmapped code
        // such as -300 gets a generic unknown-error text.
        Card card = new Card(Readers.context());
        assertEquals("未检测到卡片", card.GetErrMessage((short) 0, (short) -21));
        assertEquals("No cards.", card.GetErrMessage((short) 1, (short) -21));
        assertEquals("The tag is not NDEF formatted.", card.GetErrMessage((short) 1, (short) 0xFF78));
        assertEquals("未知的错误信息", card.GetErrMessage((short) 0, (short) -300));
        assertEquals("Unknown error message.", card.GetErrMessage((short) 1, (short) -300));
    }
}
