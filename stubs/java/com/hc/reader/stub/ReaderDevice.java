package com.hc.reader.stub;

import com.hc.reader.Utils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * STAND-IN for the card reader and the card in its field, which can't be had here. It answers
 * the request frames of the reader library stand-in (stubs/native/hcreader.c) with a few generic
 * operations on named items. Every answer comes from what the caller put on it or what was
 * written to it since; it holds no data of its own.
 *
 * Frame, both ways: 0x55, op (in a reply: status), length (2 bytes), payload, BCC, 0xAA.
 * Request payload: item name, 0, address (4 bytes), count (2 bytes), data.
 */
public class ReaderDevice implements Function<byte[], byte[]> {
    /** Ops. */
    public static final char INIT = 'I', READ = 'R', WRITE = 'W', FILL = 'F', COMPARE = 'C',
            ADD = 'A', APDU = 'X', LONG_APDU = 'L';
    /** Reply statuses. */
    static final int OK = 0, NOT_FOUND = 1, MISMATCH = 2, OUT_OF_RANGE = 3, REFUSED = 4;

    private final Map<String, byte[]> items = new HashMap<>();
    private final Map<String, Map<String, byte[]>> tables = new HashMap<>();
    private final Set<Character> refused = new HashSet<>();
    /** "op name" of each request received, in order. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());

    /** Puts an item on the reader or the card; the array itself is kept and changed by writes. */
    public ReaderDevice put(String name, byte[] data) {
        items.put(name, data);
        return this;
    }

    public byte[] get(String name) {
        return items.get(name);
    }

    /** The answer of APDU table {@code table} to {@code command}; other commands get 6D 00. */
    public ReaderDevice answer(String table, String command, String reply) {
        tables.computeIfAbsent(table, t -> new HashMap<>())
                .put(command.toUpperCase(), Utils.hexStringToByteArray(reply));
        return this;
    }

    /** Makes this reader answer every request of {@code op} as not supported. */
    public void refuse(char op) {
        refused.add(op);
    }

    /** The whole length of the frame that {@code f} starts, or MAX_VALUE while its header is short. */
    public static int frameLength(byte[] f) {
        return f.length < 4 ? Integer.MAX_VALUE : ((f[2] & 0xFF) << 8 | (f[3] & 0xFF)) + 6;
    }

    @Override
    public synchronized byte[] apply(byte[] frame) {
        int len = frameLength(frame) - 6;
        char op = (char) frame[1];
        int p = 4;
        while (frame[p] != 0) p++;
        String name = new String(frame, 4, p - 4, StandardCharsets.US_ASCII);
        ByteBuffer args = ByteBuffer.wrap(frame, p + 1, 6);
        int addr = args.getInt(), cnt = args.getShort() & 0xFFFF;
        byte[] data = Arrays.copyOfRange(frame, p + 7, 4 + len);
        log.add(op + " " + name);

        if (refused.contains(op)) return reply(REFUSED, new byte[0]);
        if (op == INIT) return reply(OK, new byte[0]);
        if (op == APDU || op == LONG_APDU) {
            Map<String, byte[]> table = tables.get(name);
            if (table == null) return reply(NOT_FOUND, new byte[0]);
            byte[] answer = table.get(Utils.byteArrayToHexString(data, 0, data.length));
            return reply(OK, answer != null ? answer : new byte[]{0x6D, 0x00});
        }
        byte[] item = items.get(name);
        if (item == null) return reply(NOT_FOUND, new byte[0]);
        int rest = item.length - addr;
        int n = op == WRITE || op == COMPARE ? data.length : op == ADD ? 4 : cnt == 0 ? rest : cnt;
        if (addr < 0 || rest < (op == FILL ? 0 : n)) return reply(OUT_OF_RANGE, new byte[0]);
        switch (op) {
            case READ:
                return reply(OK, Arrays.copyOfRange(item, addr, addr + n));
            case WRITE:
                System.arraycopy(data, 0, item, addr, n);
                return reply(OK, new byte[0]);
            case FILL:
                Arrays.fill(item, addr, addr + Math.min(n, rest), data[0]);
                return reply(OK, new byte[0]);
            case COMPARE:
                boolean same = Arrays.equals(data, Arrays.copyOfRange(item, addr, addr + n));
                return reply(same ? OK : MISMATCH, new byte[0]);
            case ADD:
                ByteBuffer value = ByteBuffer.wrap(item);
                value.putInt(addr, value.getInt(addr) + ByteBuffer.wrap(data).getInt());
                return reply(OK, new byte[0]);
            default:
                return reply(REFUSED, new byte[0]);
        }
    }

    private static byte[] reply(int status, byte[] data) {
        byte[] f = new byte[data.length + 6];
        f[0] = 0x55;
        f[1] = (byte) status;
        f[2] = (byte) (data.length >> 8);
        f[3] = (byte) data.length;
        System.arraycopy(data, 0, f, 4, data.length);
        for (int i = 1; i < data.length + 4; i++) f[data.length + 4] ^= f[i];
        f[data.length + 5] = (byte) 0xAA;
        return f;
    }
}
