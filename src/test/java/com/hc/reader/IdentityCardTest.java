/*
 * Covers the identity-card path of AndroidUSB: reading the text fields, saving the photo as a BMP
 * through RAW2BMP, reading the card number, and the SAM ID. The id item is 256 bytes of UTF-16LE
 * text followed by 1024 photo bytes, and saving the photo fails until hc_ID_Read has run.
 */
package com.hc.reader;

import android.os.LocaleList;

import com.example.libdecodewlt.RAW2BMP;
import com.hc.reader.stub.ReaderDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static com.hc.reader.Readers.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class IdentityCardTest {

    /**
     * Each field goes in at its byte offset as UTF-16LE, two bytes per character, so 张三 fills
     * offsets 0 to 3 and the unused bytes of each field stay zero.
     */
    private static byte[] idCard(byte[] photo) {
        byte[] card = new byte[256 + 1024];
        String[][] fields = {{"0", "张三"}, {"30", "男"}, {"32", "汉"}, {"36", "19900101"},
                {"52", "北京市东城区景山前街4号"}, {"122", "11010119900101123X"}, {"158", "北京市公安局东城分局"},
                {"188", "20200101"}, {"204", "20400101"}};
        for (String[] f : fields) {
            byte[] text = f[1].getBytes(StandardCharsets.UTF_16LE);
            System.arraycopy(text, 0, card, Integer.parseInt(f[0]), text.length);
        }
        System.arraycopy(photo, 0, card, 256, photo.length);
        return card;
    }

    @Test
    public void readsTheIdCardAndItsPhoto() throws Exception {
        byte[] photo = new byte[1024];
        // A varying pattern, so the pixel-order check below can tell the bytes apart.
        for (int i = 0; i < photo.length; i++) photo[i] = (byte) (i * 13 + 1);
        AndroidUSB reader = Readers.usb(new ReaderDevice().put("id", idCard(photo)));
        File bmp = File.createTempFile("photo", ".bmp");
        try {
            reader.hc_ID_GetBmp(bmp.getPath());
            fail("no photo was read yet");
        } catch (Exception expected) {
            assertEquals("获取照片信息失败.", expected.getMessage());
        }
        // The order differs from the layout: the ID number comes before the birth date, and the
        // date at offset 188 is not returned.
        assertEquals("张三|男|汉|11010119900101123X|19900101|北京市东城区景山前街4号|北京市公安局东城分局|20400101",
                reader.hc_ID_Read());

        reader.hc_ID_GetBmp(bmp.getPath());
        byte[] image = Files.readAllBytes(bmp.toPath());
        // At 102 x 126 and 24 bits, each row of 306 bytes is padded to 308, so the file is 54 +
        // 308 * 126 = 38862 bytes.
        assertEquals(38862, image.length);
        ByteBuffer header = ByteBuffer.wrap(image).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("BM", new String(image, 0, 2, StandardCharsets.US_ASCII));
        assertEquals(102, header.getInt(18));
        assertEquals(126, header.getInt(22));
        assertEquals(24, header.getShort(28));
        // The first pixel holds the first three photo bytes in reverse order.
        assertArrayEquals(new byte[]{photo[2], photo[1], photo[0]}, Arrays.copyOfRange(image, 54, 57));
        bmp.delete();

        try {
            Readers.usb(new ReaderDevice()).hc_ID_Read();
            fail("there is no ID card");
        } catch (Exception expected) {
            assertEquals("未检测到卡片", expected.getMessage());
        }
    }

    @Test
    public void photoDecoderResult() throws Exception {
        File bmp = File.createTempFile("photo", ".bmp");
        bmp.delete();
        // unpack returns 1 for this two-byte input whether the path is a file or empty, and -1 for
        // 1024 zero bytes, which creates no file.
        assertEquals(1, RAW2BMP.unpack(bytes("0102"), bmp.getPath()));
        assertTrue(bmp.delete());
        assertEquals(1, RAW2BMP.unpack(bytes("0102"), ""));
        assertEquals(-1, RAW2BMP.unpack(new byte[1024], ""));
        assertFalse(bmp.exists());
    }

    @Test
    public void readsTheCardNumber() {
        ReaderDevice device = new ReaderDevice().put("rf", new byte[4]).put("atqb", bytes("5012345678000000007181"))
                .answer("cpu", "0036000008", "A1B585C56C6FCBB67DC8");
        AndroidUSB reader = Readers.usb(device);
        byte[] number = new byte[8];
        assertEquals(8, reader.hc_ID_GetCardNumber(number));
        assertArrayEquals(bytes("A1B2C3D4E5F6A7B8"), number);
        List<String> log = device.log;
        // The read uses the same rf and atqb entries as a protocol 1 reset, followed by two cpu
        // exchanges.
        assertEquals(Arrays.asList("W rf", "R atqb", "C atqb", "L cpu", "L cpu"), log.subList(log.size() - 5, log.size()));

        // A status other than 9000 after the eight number bytes makes the call return -22.
        device.answer("cpu", "0036000008", "A1CC498BAB1E7A2D69FF");
        assertEquals(-22, reader.hc_ID_GetCardNumber(number));
        device.answer("cpu", "0036000008", "A1B585C56C6FCBB67DC8").answer("cpu", "1D0000000000080108", "9000");
        assertEquals(-22, reader.hc_ID_GetCardNumber(number));
    }

    @Test
    public void samId() {
        AndroidUSB reader = Readers.usb(new ReaderDevice().put("sam", bytes("0500000000112233445566778899AABB")));
        byte[] sam = new byte[16];
        // The SAM ID is returned as all 16 bytes of the sam item.
        assertEquals(16, reader.hc_GetSAMID(sam));
        assertArrayEquals(bytes("0500000000112233445566778899AABB"), sam);
    }
}
