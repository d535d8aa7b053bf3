package com.hc.reader.stub;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.Function;

/**
 * STAND-IN for the far end of the reader's serial line: socat joins two pseudo-terminals, the
 * reader opens {@link #readerPath}, and a thread hands each whole request frame that arrives on
 * the other one to {@link #farEnd} and writes back its reply (none for null, as a silent device).
 */
public class SerialLink implements Closeable {
    public final String readerPath;
    public volatile Function<byte[], byte[]> farEnd;
    private final Process socat;

    public SerialLink(Function<byte[], byte[]> farEnd) throws IOException, InterruptedException {
        this.farEnd = farEnd;
        File dir = Files.createTempDirectory("serial").toFile();
        File device = new File(dir, "device"), reader = new File(dir, "reader");
        readerPath = reader.getPath();
        socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + device,
                "pty,raw,echo=0,link=" + reader).inheritIO().start();
        for (int i = 0; i < 250 && !(device.exists() && reader.exists()); i++) Thread.sleep(20);
        Thread thread = new Thread(() -> serve(device));
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(File device) {
        try (FileInputStream in = new FileInputStream(device);
             FileOutputStream out = new FileOutputStream(device)) {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int n;
            while ((n = in.read(buffer)) > 0) {
                frame.write(buffer, 0, n);
                byte[] f = frame.toByteArray();
                if (f.length < ReaderDevice.frameLength(f)) continue;
                frame.reset();
                byte[] reply = farEnd.apply(f);
                if (reply != null) out.write(reply);
            }
        } catch (IOException e) {
            // socat has gone: the line is down.
        }
    }

    @Override
    public void close() {
        socat.destroy();
    }
}
