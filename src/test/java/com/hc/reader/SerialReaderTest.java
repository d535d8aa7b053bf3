/*
 * Runs AndroidSerialPort over a SerialLink whose far end is a ReaderDevice or a function from
 * frame to reply. It checks a beep, a 300-byte EEPROM round trip, that hc_exit stops the reading
 * thread, and the error codes for an unopened, missing, silent or wrongly answering port.
 */
package com.hc.reader;

import com.hc.reader.stub.ReaderDevice;
import com.hc.reader.stub.SerialLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SerialReaderTest {

    /**
     * Waits 100 ms for the thread to end, then looks for any thread with a ReadSerialPort class in
     * its stack.
     */
    private static boolean readerThreadRuns() throws InterruptedException {
        Thread.sleep(100);
        return Thread.getAllStackTraces().values().stream().anyMatch(stack -> stack.length > 0
                && java.util.Arrays.stream(stack).anyMatch(f -> f.getClassName().endsWith("ReadSerialPort")));
    }

    @Test
    public void opensTalksAndCloses() throws Exception {
        ReaderDevice device = new ReaderDevice().put("beep", new byte[2]).put("eeprom", new byte[400]);
        try (SerialLink link = new SerialLink(device)) {
            AndroidSerialPort reader = new AndroidSerialPort(Readers.context());
            assertEquals(0, reader.OpenReader(link.readerPath, 115200));
            assertEquals(0, reader.dv_beep((short) 20));
            assertArrayEquals(new byte[]{0, 20}, device.get("beep"));

            // The pattern i * 3 over 300 bytes makes a dropped or shifted byte show in the round
            // trip.
            byte[] data = new byte[300];
            for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 3);
            assertEquals(0, reader.swr_eeprom((short) 0, (short) 300, data));
            byte[] back = new byte[300];
            assertEquals(0, reader.srd_eeprom((short) 0, (short) 300, back));
            assertArrayEquals(data, back);

            assertEquals(0, reader.hc_exit());
            assertFalse(readerThreadRuns());
        }
    }

    @Test
    public void failuresAreReported() throws Exception {
        AndroidSerialPort reader = new AndroidSerialPort(Readers.context());
        // hc_exit before any open gives -6, and a port path that does not exist gives -41.
        assertEquals(-6, reader.hc_exit());
        assertEquals(-41, reader.OpenReader("/dev/no-such-port", 115200));

        try (SerialLink link = new SerialLink(frame -> null)) {
            // A far end that returns null never replies, so with the total timeout at 300 both the
            // open and a later command fail with -8.
            reader._uTotalTimeOuts = 300;
            assertEquals(-8, reader.OpenReader(link.readerPath, 115200));
            assertEquals(-8, reader.dv_beep((short) 20));
        }
        try (SerialLink link = new SerialLink(new ReaderDevice())) {
            assertEquals(0, reader.OpenReader(link.readerPath, 115200));
            // After a normal open, every frame is answered with 11 00 00 00 00 00, which dv_beep
            // reports as -9.
            link.farEnd = frame -> new byte[]{0x11, 0, 0, 0, 0, 0};
            assertEquals(-9, reader.dv_beep((short) 20));
            reader.hc_exit();
        }
    }
}
