/*
 * STAND-IN for the vendor's reader library libHCReader_V2.2.9.so, which can't be had. It is not
 * that library: it implements only the native methods of com.hc.reader.Card that the Java code
 * calls, so that the project's own code runs whole against the device stand-in
 * (stubs/java/com/hc/reader/stub/ReaderDevice.java).
 *
 * Each call frames one request and sends it through the Java transport that dv_set_c chose for
 * the object: 0 its private sendReadUsb, 1 its private sendReadSerialPort. The reply is unpacked
 * into the return value and the out arrays.
 *
 * Frame, both ways: 0x55, op (in a reply: status), length (2 bytes, big-endian), payload, BCC,
 * 0xAA; total length = length + 6. Request payload: item name, 0, address (4 bytes, big-endian),
 * count (2 bytes, big-endian), data. The ops and statuses are listed in ReaderDevice.
 *
 * Items are named memories on the reader or on the card in its field: "eeprom", "ver", "snr",
 * "status", "usb", "pin", "beep", "autopull", "backlight", "lcd" (line * 256 + offset);
 * type A: "atqa" (2 bytes, big-endian value), "uid" (cascade level 1 at 0, level 2 at 4),
 * "mifare" (16 bytes a block), "keys" (12 bytes a sector: key A, key B), "rf" (reset delay 2,
 * protocol 1, halted 1), "pages" (4 bytes a page), "ulkey", "pwd", "counters" (3 bytes each),
 * "sig", "ndef" (0xE1 when formatted, length 2, message), "ndefcfg" (2 bytes each);
 * CPU cards: "ats", "atqb", APDU tables "cpu" and "sam<slot>", "sam<slot>.atr",
 * "sam<slot>.power"; memory cards: "24c", "4442", "4442.prot", "4442.sec" (counter, code),
 * "4428", "4428.prot", "4428.sec", "1608", "153", "102", "1604" (zone * 256 + offset) with
 * ".atr", ".pwd", ".pac", ".ac", ".cfg", ".fuse", ".sc", ".sca", ".esc", ".esca", ".auth",
 * ".dcr"; LF: "lf" (power, data rate, page), "t5557" (4 bytes a block, 8 blocks a page),
 * "em4100", "em4305" (4 bytes a word), "em4305.lock", "hid"; ISO15693: "icode.uid", "icode"
 * (4 bytes a block), "icode.lock", "icode.afi", "icode.dsfid" (value, locked); UHF: "epc",
 * "bank<n>" (2 bytes a word), "uhf" (mode, region, channel, hopping, power 2, CW, modem),
 * "uhf.lock"; "id" (256 bytes of UCS-2 text, then 1024 bytes of WLT photo), "sam", "mag1"-"mag3",
 * "ss.*", "bank.pan", "bank.name".
 */
#include <jni.h>
#include <fcntl.h>
#include <stdio.h>
#include <string.h>
#include <termios.h>
#include <unistd.h>

#define N(f) JNIEXPORT jshort JNICALL Java_com_hc_reader_Card_##f
#define S(f) JNIEXPORT jstring JNICALL Java_com_hc_reader_Card_##f
#define A JNIEnv *e, jobject o
#define MIN(a, b) ((a) < (b) ? (a) : (b))
#define MISMATCH (-1000)

static struct { jweak obj; int mode; } links[32];

static int *mode_of(JNIEnv *e, jobject o, int add)
{
    int i, free = -1;
    for (i = 0; i < 32; i++) {
        if (links[i].obj && (*e)->IsSameObject(e, links[i].obj, o)) return &links[i].mode;
        if (free < 0 && (!links[i].obj || (*e)->IsSameObject(e, links[i].obj, NULL))) free = i;
    }
    if (!add || free < 0) return NULL;
    if (links[free].obj) (*e)->DeleteWeakGlobalRef(e, links[free].obj);
    links[free].obj = (*e)->NewWeakGlobalRef(e, o);
    return &links[free].mode;
}

/* A count or success becomes 0, an error stays. */
static int ok(int n) { return n < 0 ? n : 0; }

static int alen(JNIEnv *e, jbyteArray a) { return a ? (*e)->GetArrayLength(e, a) : 0; }

/* One request through the Java transport. Returns the reply's data length or a negative code. */
static int tr(A, int op, const char *name, int addr, int cnt, const void *data, int dlen,
              void *out, int outmax, int secs)
{
    static const char *send[] = {"sendReadUsb", "sendReadSerialPort"};
    unsigned char f[4096];
    int *m = mode_of(e, o, 0), nl = strlen(name), len = nl + 7 + dlen, i, ret, status;
    if (!m || *m < 0 || *m > 1) return -6;
    if (len + 6 > (int) sizeof f) return -11;
    f[0] = 0x55; f[1] = op; f[2] = len >> 8; f[3] = len;
    memcpy(f + 4, name, nl + 1);
    for (i = 0; i < 4; i++) f[5 + nl + i] = addr >> (24 - 8 * i);
    f[9 + nl] = cnt >> 8; f[10 + nl] = cnt;
    if (dlen > 0) memcpy(f + 11 + nl, data, dlen);
    f[len + 4] = 0;
    for (i = 1; i < len + 4; i++) f[len + 4] ^= f[i];
    f[len + 5] = 0xAA;

    jbyteArray s = (*e)->NewByteArray(e, len + 6), r = (*e)->NewByteArray(e, 2048);
    (*e)->SetByteArrayRegion(e, s, 0, len + 6, (jbyte *) f);
    jclass c = (*e)->GetObjectClass(e, o);
    ret = (*e)->CallIntMethod(e, o, (*e)->GetMethodID(e, c, send[*m], "([B[BI)I"), s, r, secs);
    if (ret >= 4) (*e)->GetByteArrayRegion(e, r, 0, MIN(ret, 2048), (jbyte *) f);
    (*e)->DeleteLocalRef(e, s);
    (*e)->DeleteLocalRef(e, r);
    (*e)->DeleteLocalRef(e, c);
    if (ret < 0) return ret;
    if (ret < 4 || f[0] != 0x55) return -9;
    status = f[1];
    if (status) return status == 1 ? -21 : status == 2 ? MISMATCH : status == 3 ? -12 : -40;
    len = f[2] << 8 | f[3];
    if (out) memcpy(out, f + 4, MIN(len, outmax));
    return len;
}

static const char *nm(const char *fmt, int i)
{
    static __thread char s[32];
    snprintf(s, sizeof s, fmt, i);
    return s;
}

/* Reads cnt bytes (0: to the item's end) into a, waiting secs more; returns the count read. */
static int rdt(A, const char *name, int addr, int cnt, jbyteArray a, int secs)
{
    jbyte b[2048];
    int n = tr(e, o, 'R', name, addr, cnt, NULL, 0, b, sizeof b, secs);
    if (n > 0 && a) (*e)->SetByteArrayRegion(e, a, 0, MIN(n, alen(e, a)), b);
    return n;
}

static int rd(A, const char *name, int addr, int cnt, jbyteArray a) { return rdt(e, o, name, addr, cnt, a, 0); }

static int take(JNIEnv *e, jbyteArray a, int len, jbyte *b)
{
    len = MIN(len < 0 ? 0 : len, MIN(alen(e, a), 2048));
    if (len) (*e)->GetByteArrayRegion(e, a, 0, len, b);
    return len;
}

static int wr(A, const char *name, int addr, jbyteArray a, int len)
{
    jbyte b[2048];
    len = take(e, a, len, b);
    return ok(tr(e, o, 'W', name, addr, len, b, len, NULL, 0, 0));
}

/* Writes val as cnt big-endian bytes. */
static int wn(A, const char *name, int addr, int val, int cnt)
{
    unsigned char b[4];
    int i;
    for (i = 0; i < cnt; i++) b[i] = val >> (8 * (cnt - 1 - i));
    return ok(tr(e, o, 'W', name, addr, cnt, b, cnt, NULL, 0, 0));
}

/* Reads cnt bytes as a big-endian number. */
static int num(A, const char *name, int addr, int cnt)
{
    unsigned char b[4];
    int i, v = 0, n = tr(e, o, 'R', name, addr, cnt, NULL, 0, b, cnt, 0);
    if (n < 0) return n;
    for (i = 0; i < cnt; i++) v = v << 8 | b[i];
    return v;
}

static int cmp(A, const char *name, int addr, jbyteArray a, int len, int err)
{
    jbyte b[2048];
    len = take(e, a, len, b);
    int n = tr(e, o, 'C', name, addr, len, b, len, NULL, 0, 0);
    return n == MISMATCH ? err : ok(n);
}

static int fill(A, const char *name, int addr, int cnt, int v)
{
    unsigned char b = v;
    return ok(tr(e, o, 'F', name, addr, cnt, &b, 1, NULL, 0, 0));
}

/* Adds delta to the 4-byte big-endian number at addr. */
static int add(A, const char *name, int addr, int delta)
{
    unsigned char b[4] = {delta >> 24, delta >> 16, delta >> 8, delta};
    return ok(tr(e, o, 'A', name, addr, 4, b, 4, NULL, 0, 0));
}

/* An APDU exchange; r gets the answer's length in lw bytes at offset at, then the answer. */
static int apdu(A, int op, const char *name, jbyteArray s, int slen, jbyteArray r, int at, int lw)
{
    jbyte c[2048], b[2048];
    slen = take(e, s, slen, c);
    int n = tr(e, o, op, name, 0, 0, c, slen, b + at + lw, sizeof b - at - lw, 0);
    if (n < 0) return n;
    memset(b, 0, at);
    b[at + lw - 1] = n;
    if (lw == 2) b[at] = n >> 8;
    (*e)->SetByteArrayRegion(e, r, 0, MIN(at + lw + n, alen(e, r)), b);
    return n;
}

/* Reader */
N(dv_1set_1c)(A, jshort mode)
{
    int *m = mode_of(e, o, 1);
    if (!m) return -7;
    *m = mode;
    return ok(tr(e, o, 'I', "", 0, 0, NULL, 0, NULL, 0, 0));
}
N(dv_1beep_1c)(A, jshort t) { return wn(e, o, "beep", 0, t, 2); }
N(srd_1ver_1c)(A, jshort len, jbyteArray v) { return ok(rd(e, o, "ver", 0, 0, v)); }
N(get_1usb_1number_1c)(A) { return num(e, o, "usb", 0, 1); }
N(srd_1snr_1c)(A, jshort len, jbyteArray s) { return ok(rd(e, o, "snr", 0, 0, s)); }
N(swr_1eeprom_1c)(A, jshort off, jshort len, jbyteArray d) { return wr(e, o, "eeprom", off, d, len); }
N(srd_1eeprom_1c)(A, jshort off, jshort len, jbyteArray d) { return ok(rd(e, o, "eeprom", off, len, d)); }
N(get_1status_1c)(A) { return num(e, o, "status", 0, 1); }
N(auto_1pull_1c)(A) { return wn(e, o, "autopull", 0, 1, 1); }
N(lcd_1display_1c)(A, jbyte l, jbyte off, jbyte len, jbyteArray d) { return wr(e, o, "lcd", l << 8 | (off & 0xFF), d, len & 0xFF); }
N(lcd_1display_1zk_1c)(A, jbyte l, jbyte off, jbyte len, jbyteArray d) { return wr(e, o, "lcd", l << 8 | (off & 0xFF), d, len & 0xFF); }
N(lcd_1clear_1c)(A) { return fill(e, o, "lcd", 0, 0, 0); }
N(lcd_1backlight_1c)(A, jbyte f) { return wn(e, o, "backlight", 0, f, 1); }
N(dv_1getpin_1c)(A, jbyte voice, jbyte t, jbyteArray pin) { return ok(rdt(e, o, "pin", 0, 0, pin, t)); }

/* Serial port: the caller passes the baud second and the flags third. */
JNIEXPORT jobject JNICALL Java_com_hc_reader_Card_openSerialPort(A, jstring path, jint baud, jint flags)
{
    static const int rates[][2] = {{9600, B9600}, {19200, B19200}, {38400, B38400},
                                   {57600, B57600}, {115200, B115200}, {230400, B230400}};
    struct termios t;
    int i, fd;
    for (i = 0; i < 6 && rates[i][0] != baud; i++) {}
    if (i == 6) return NULL;
    const char *p = (*e)->GetStringUTFChars(e, path, NULL);
    fd = open(p, O_RDWR | O_NOCTTY | flags);
    (*e)->ReleaseStringUTFChars(e, path, p);
    if (fd < 0) return NULL;
    if (tcgetattr(fd, &t) == 0) {
        cfmakeraw(&t);
        cfsetspeed(&t, rates[i][1]);
    }
    if (tcsetattr(fd, TCSANOW, &t) != 0) {
        close(fd);
        return NULL;
    }
    jclass c = (*e)->FindClass(e, "java/io/FileDescriptor");
    jobject d = (*e)->NewObject(e, c, (*e)->GetMethodID(e, c, "<init>", "()V"));
    (*e)->SetIntField(e, d, (*e)->GetFieldID(e, c, "fd", "I"), fd);
    return d;
}

/* Closes the descriptor in the object's mFd, unless its streams have closed it already. */
N(closeSerialPort)(A)
{
    jclass c = (*e)->GetObjectClass(e, o), fc = (*e)->FindClass(e, "java/io/FileDescriptor");
    jobject d = (*e)->GetObjectField(e, o, (*e)->GetFieldID(e, c, "mFd", "Ljava/io/FileDescriptor;"));
    jfieldID f = (*e)->GetFieldID(e, fc, "fd", "I");
    int fd = d ? (*e)->GetIntField(e, d, f) : -1;
    if (fd < 0) return 0;
    (*e)->SetIntField(e, d, f, -1);
    return close(fd) == 0 ? 0 : -2;
}

/* Mifare Classic */
N(rf_1reset_1c)(A, jshort ms) { return wn(e, o, "rf", 0, ms, 2); }
N(rf_1select_1protocol_1c)(A, jbyte p) { return wn(e, o, "rf", 2, p, 1); }
N(rf_1request_1c)(A, jbyte mode) { return num(e, o, "atqa", 0, 2); }
N(rf_1anticoll_1c)(A, jbyte bcnt, jbyteArray s) { return rd(e, o, "uid", 0, 4, s); }
N(rf_1anticoll2_1c)(A, jbyte bcnt, jbyteArray s) { return rd(e, o, "uid", 4, 4, s); }
N(rf_1select_1c)(A, jbyteArray s) { return cmp(e, o, "uid", 0, s, 4, -28); }
N(rf_1select2_1c)(A, jbyteArray s) { return cmp(e, o, "uid", 4, s, 4, -28); }
N(rf_1halt_1c)(A) { return wn(e, o, "rf", 3, 1, 1); }
N(rf_1authentication_1key_1c)(A, jbyte mode, jbyte blk, jbyteArray k) { return cmp(e, o, "keys", (blk & 0xFF) / 4 * 12 + mode * 6, k, 6, -29); }
N(rf_1read_1c)(A, jbyte blk, jbyteArray d) { return rd(e, o, "mifare", (blk & 0xFF) * 16, 16, d); }
N(rf_1write_1c)(A, jbyte blk, jbyteArray d) { return wr(e, o, "mifare", (blk & 0xFF) * 16, d, 16); }
N(rf_1initval_1c)(A, jbyte blk, jlong v) { return wn(e, o, "mifare", (blk & 0xFF) * 16, v, 4); }
JNIEXPORT jlong JNICALL Java_com_hc_reader_Card_rf_1readval_1c(A, jbyte blk) { return num(e, o, "mifare", (blk & 0xFF) * 16, 4); }
N(rf_1increment_1c)(A, jbyte blk, jlong v) { return add(e, o, "mifare", (blk & 0xFF) * 16, v); }
N(rf_1decrement_1c)(A, jbyte blk, jlong v) { return add(e, o, "mifare", (blk & 0xFF) * 16, -v); }

/* Ultralight C / EV1, NTAG */
N(rf_1authentication_1ulc_1key_1c)(A, jbyteArray k) { return cmp(e, o, "ulkey", 0, k, 16, -29); }
N(rf_1changekey_1ulc_1c)(A, jbyteArray k) { return wr(e, o, "ulkey", 0, k, 16); }
N(rf_1read_1ulc_1c)(A, jbyte p, jbyteArray d) { return ok(rd(e, o, "pages", (p & 0xFF) * 4, 4, d)); }
N(rf_1write_1ulc_1c)(A, jbyte p, jbyteArray d) { return wr(e, o, "pages", (p & 0xFF) * 4, d, 4); }
N(rf_1authentication_1ulev_1key_1c)(A, jbyteArray k) { return cmp(e, o, "pwd", 0, k, alen(e, k), -29); }
N(rf_1NTAG_1Authention_1c)(A, jbyteArray k) { return cmp(e, o, "pwd", 0, k, alen(e, k), -29); }
N(rf_1NTAG_1readCounter_1c)(A, jbyte i, jbyteArray d)
{
    unsigned char b[3];
    int n = tr(e, o, 'R', "counters", i * 3, 3, NULL, 0, b, 3, 0);
    if (n < 0) return n;
    (*e)->SetByteArrayRegion(e, d, 0, MIN(3, alen(e, d)), (jbyte *) b);
    return b[0] | b[1] << 8 | b[2] << 16;
}
N(rf_1NTAG_1readSIG_1c)(A, jbyteArray d) { return ok(rd(e, o, "sig", 0, 32, d)); }
N(rf_1NTAG_1read_1c)(A, jbyte p, jbyteArray d) { return ok(rd(e, o, "pages", (p & 0xFF) * 4, 4, d)); }
N(rf_1NTAG_1write_1c)(A, jbyte p, jbyteArray d) { return wr(e, o, "pages", (p & 0xFF) * 4, d, 4); }

/* NDEF: "ndef" holds 0xE1 once formatted, then the message length and the message. */
N(rf_1Tag_1FormatNdef_1c)(A) { return wn(e, o, "ndef", 0, 0xE10000, 3) < 0 ? -1 : 1; }
N(rf_1Tag_1CheckNdef_1c)(A)
{
    int v = num(e, o, "ndef", 0, 3);
    return v < 0 ? v : v >> 16 != 0xE1 ? (jshort) 0xFF78 : v & 0xFFFF;
}
N(rf_1Tag_1ReadNdef_1c)(A, jbyteArray d)
{
    int n = Java_com_hc_reader_Card_rf_1Tag_1CheckNdef_1c(e, o);
    return n <= 0 ? n : rd(e, o, "ndef", 3, n, d);
}
N(rf_1Tag_1WriteNdef_1c)(A, jbyteArray d, jshort len)
{
    jbyte b[2050];
    len = take(e, d, len, b + 2);
    b[0] = len >> 8;
    b[1] = len;
    int n = tr(e, o, 'W', "ndef", 1, len + 2, b, len + 2, NULL, 0, 0);
    return n < 0 ? n : len;
}
N(rf_1Tag_1ResetNdef_1c)(A) { return ok(rd(e, o, "ndef", 0, 1, NULL)); }
N(rf_1Tag_1EraseNdef_1c)(A) { return fill(e, o, "ndef", 0, 0, 0); }
N(rf_1Tag_1SetConfigNdef_1c)(A, jshort c, jshort v) { return wn(e, o, "ndefcfg", c * 2, v, 2); }
N(rf_1Tag_1GetConfigNdef_1c)(A, jshort c) { return num(e, o, "ndefcfg", c * 2, 2); }

/* CPU cards: the APDU calls lay out rbuffer as CpuCardSendCmd reads it. */
N(rf_1pro_1reset_1c)(A, jbyteArray rst) { return rd(e, o, "ats", 0, 0, rst); }
N(rf_1pro_1trn_1c)(A, jint slen, jbyteArray s, jbyteArray r) { return apdu(e, o, 'X', "cpu", s, slen, r, 3, 1); }
N(rf_1pro_1trn_1l_1c)(A, jint slen, jbyteArray s, jbyteArray r) { return apdu(e, o, 'L', "cpu", s, slen, r, 3, 2); }
N(rf_1pro_1halt_1c)(A) { return wn(e, o, "rf", 3, 1, 1); }
N(rf_1request_1b_1c)(A, jbyte afi, jbyte mode, jbyteArray s) { return rd(e, o, "atqb", 0, 0, s); }
N(rf_1attrib_1c)(A, jbyteArray s, jbyte p1, jbyte p2, jbyte p3) { return cmp(e, o, "atqb", 1, s, 4, -28); }
N(sam_1slt_1reset_1c)(A, jbyte slot, jbyteArray rst) { return rd(e, o, nm("sam%d.atr", slot), 0, 0, rst); }
N(sam_1slt_1protocol_1c)(A, jbyte slot, jint slen, jbyteArray s, jbyteArray r) { return apdu(e, o, 'X', nm("sam%d", slot), s, slen, r, 2, 1); }
N(sam_1slt_1protocol_1l_1c)(A, jbyte slot, jint slen, jbyteArray s, jbyteArray r) { return apdu(e, o, 'L', nm("sam%d", slot), s, slen, r, 2, 2); }
N(sam_1slt_1power_1on_1c)(A, jbyte slot) { return wn(e, o, nm("sam%d.power", slot), 0, 1, 1); }
N(sam_1slt_1power_1down_1c)(A, jbyte slot) { return wn(e, o, nm("sam%d.power", slot), 0, 0, 1); }

/* Contact memory cards: zones are 256 bytes apart. */
#define Z(zone, off) ((zone) * 256 + (off))
N(srd_124c_1c)(A, jint type, jint off, jshort len, jbyteArray d) { return rd(e, o, "24c", off, len, d); }
N(swr_124c_1c)(A, jint type, jint off, jshort len, jbyteArray d) { return wr(e, o, "24c", off, d, len); }
N(chk_14442_1c)(A) { return ok(rd(e, o, "4442", 0, 1, NULL)); }
N(srd_14442_1c)(A, jshort off, jshort len, jbyteArray d) { return rd(e, o, "4442", off, len, d); }
N(swr_14442_1c)(A, jshort off, jshort len, jbyteArray d) { return wr(e, o, "4442", off, d, len); }
N(prd_14442_1c)(A, jshort len, jbyteArray d) { return rd(e, o, "4442.prot", 0, len, d); }
N(pwr_14442_1c)(A, jshort off, jshort len, jbyteArray d) { return wr(e, o, "4442.prot", off, d, len); }
N(csc_14442_1c)(A, jshort len, jbyteArray d) { return cmp(e, o, "4442.sec", 1, d, len, -42); }
N(wsc_14442_1c)(A, jshort len, jbyteArray d) { return wr(e, o, "4442.sec", 1, d, len); }
N(rsc_14442_1c)(A, jshort len, jbyteArray d) { return rd(e, o, "4442.sec", 0, len + 1, d); }
N(rsct_14442_1c)(A) { return num(e, o, "4442.sec", 0, 1); }
N(chk_14428_1c)(A) { return ok(rd(e, o, "4428", 0, 1, NULL)); }
N(srd_14428_1c)(A, jshort off, jshort len, jbyteArray d) { return rd(e, o, "4428", off, len, d); }
N(swr_14428_1c)(A, jshort off, jshort len, jbyteArray d) { return wr(e, o, "4428", off, d, len); }
N(rdwpb_14428_1c)(A, jshort off, jshort len, jbyteArray d) { return rd(e, o, "4428.prot", off, len, d); }
N(wrwpb_14428_1c)(A, jshort off, jshort len, jbyteArray d) { return wr(e, o, "4428.prot", off, d, len); }
N(pwr_14428_1c)(A, jshort off, jshort len, jbyteArray d) { return wr(e, o, "4428.prot", off, d, len); }
N(csc_14428_1c)(A, jshort len, jbyteArray d) { return cmp(e, o, "4428.sec", 1, d, len, -42); }
N(wsc_14428_1c)(A, jshort len, jbyteArray d) { return wr(e, o, "4428.sec", 1, d, len); }
N(rsc_14428_1c)(A, jshort len, jbyteArray d) { return rd(e, o, "4428.sec", 1, len, d); }
N(rsct_14428_1c)(A) { return num(e, o, "4428.sec", 0, 1); }

/* AT88SC1608: passwords are 3 bytes, set * 2 + rw apart. */
N(reset_11608_1c)(A, jbyte len, jbyteArray rst) { return rd(e, o, "1608.atr", 0, len, rst); }
N(chk_11608_1c)(A) { return rd(e, o, "1608", 0, 1, NULL); }
N(srd_11608_1c)(A, jshort z, jshort off, jshort len, jbyteArray d) { return rd(e, o, "1608", Z(z, off), len, d); }
N(swr_11608_1c)(A, jshort z, jshort off, jshort len, jbyteArray d) { return wr(e, o, "1608", Z(z, off), d, len); }
N(srfus_11608_1c)(A, jshort len, jbyteArray d) { return rd(e, o, "1608.fuse", 0, len, d); }
N(psnl_11608_1c)(A) { return wn(e, o, "1608.fuse", 0, 1, 1); }
N(csc_11608_1c)(A, jshort set, jshort len, jshort rw, jbyteArray d) { return cmp(e, o, "1608.pwd", (set * 2 + rw) * 3, d, len, -42); }
N(wsc_11608_1c)(A, jshort set, jshort len, jshort rw, jbyteArray d) { return wr(e, o, "1608.pwd", (set * 2 + rw) * 3, d, len); }
N(rsc_11608_1c)(A, jshort set, jshort len, jshort rw, jbyteArray d) { return rd(e, o, "1608.pwd", (set * 2 + rw) * 3, len, d); }
N(rsct_11608_1c)(A, jshort set, jshort rw) { return num(e, o, "1608.pac", set * 2 + rw, 1); }
N(rac_11608_1c)(A, jshort z, jshort len, jbyteArray d) { return rd(e, o, "1608.ac", z, len, d); }
N(wac_11608_1c)(A, jshort z, jshort len, jbyteArray d) { return wr(e, o, "1608.ac", z, d, len); }
N(srdconfig_11608_1c)(A, jshort off, jshort len, jbyteArray d) { return rd(e, o, "1608.cfg", off, len, d); }
N(swrconfig_11608_1c)(A, jshort off, jshort len, jbyteArray d) { return wr(e, o, "1608.cfg", off, d, len); }

/* AT88SC153 */
N(reset_1153_1c)(A, jshort len, jbyteArray rst) { return rd(e, o, "153.atr", 0, len, rst); }
N(chk_1153_1c)(A) { return rd(e, o, "153", 0, 1, NULL); }
N(srd_1153_1c)(A, jshort z, jshort off, jshort len, jbyteArray d) { return rd(e, o, "153", Z(z, off), len, d); }
N(swr_1153_1c)(A, jshort z, jshort off, jshort len, jbyteArray d) { return wr(e, o, "153", Z(z, off), d, len); }
N(srdconfig_1153_1c)(A, jshort off, jshort len, jbyteArray d) { return rd(e, o, "153.cfg", off, len, d); }
N(swrconfig_1153_1c)(A, jshort off, jshort len, jbyteArray d) { return wr(e, o, "153.cfg", off, d, len); }
N(rac_1153_1c)(A, jshort z) { return num(e, o, "153.ac", z * 2, 2); }
N(wac_1153_1c)(A, jshort z, jshort v) { int n = wn(e, o, "153.ac", z * 2, v, 2); return n < 0 ? n : v; }
N(rautht_1153_1c)(A) { return num(e, o, "153.auth", 0, 1); }
N(rdcr_1153_1c)(A) { return num(e, o, "153.dcr", 0, 2); }
N(wdcr_1153_1c)(A, jshort v) { return wn(e, o, "153.dcr", 0, v, 2); }
N(csc_1153_1c)(A, jshort set, jshort rw, jshort len, jbyteArray d) { return cmp(e, o, "153.pwd", (set * 2 + rw) * 3, d, len, -42); }
N(rsc_1153_1c)(A, jshort set, jshort rw, jshort len, jbyteArray d) { return rd(e, o, "153.pwd", (set * 2 + rw) * 3, len, d); }
N(wsc_1153_1c)(A, jshort set, jshort rw, jshort len, jbyteArray d) { return wr(e, o, "153.pwd", (set * 2 + rw) * 3, d, len); }
N(rsct_1153_1c)(A, jshort set, jshort rw) { return num(e, o, "153.pac", set * 2 + rw, 1); }
N(srfus_1153_1c)(A) { return num(e, o, "153.fuse", 0, 1); }
N(swfus_1153_1c)(A, jbyte f) { int n = wn(e, o, "153.fuse", 0, f, 1); return n < 0 ? n : f; }
N(psnl_1153_1c)(A) { return wn(e, o, "153.fuse", 1, 1, 1); }

/* AT88SC102: issuer passwords are 8 bytes apart, erased memory reads 0xFF. */
N(srd_1102_1c)(A, jshort z, jshort off, jshort len, jbyteArray d) { return rd(e, o, "102", Z(z, off), len, d); }
N(swr_1102_1c)(A, jshort z, jshort off, jshort len, jbyteArray d) { return wr(e, o, "102", Z(z, off), d, len); }
N(ser_1102_1c)(A, jshort z, jshort off, jshort len) { return fill(e, o, "102", Z(z, off), len, 0xFF); }
N(csc_1102_1c)(A, jshort len, jbyteArray d) { return cmp(e, o, "102.sc", 0, d, len, -42); }
N(rsc_1102_1c)(A, jshort len, jbyteArray d) { return rd(e, o, "102.sc", 0, len, d); }
N(wsc_1102_1c)(A, jshort len, jbyteArray d) { return wr(e, o, "102.sc", 0, d, len); }
N(rsct_1102_1c)(A) { return num(e, o, "102.sca", 0, 1); }
N(cesc_1102_1c)(A, jshort z, jshort len, jbyteArray d) { return cmp(e, o, "102.esc", z * 8, d, len, -42); }
N(resc_1102_1c)(A, jshort z, jshort len, jbyteArray d) { return rd(e, o, "102.esc", z * 8, len, d); }
N(wesc_1102_1c)(A, jshort z, jshort len, jbyteArray d) { return wr(e, o, "102.esc", z * 8, d, len); }
N(resct_1102_1c)(A, jshort z) { return num(e, o, "102.esca", z, 1); }
N(clrpr_1102_1c)(A, jshort z) { return fill(e, o, "102.esc", z * 8, 8, 0xFF); }
N(clrrd_1102_1c)(A, jshort z) { return fill(e, o, "102", Z(z, 0), 256, 0xFF); }
N(fakefus_1102_1c)(A, jshort mode) { return wn(e, o, "102.fuse", mode, 1, 1); }
N(psnl_1102_1c)(A) { return wn(e, o, "102.fuse", 2, 1, 1); }
N(chk_1102_1c)(A) { return rd(e, o, "102", 0, 1, NULL); }

/* AT88SC1604: passwords are 2 bytes. */
N(srd_11604_1c)(A, jshort z, jshort off, jshort len, jbyteArray d) { return rd(e, o, "1604", Z(z, off), len, d); }
N(swr_11604_1c)(A, jshort z, jshort off, jshort len, jbyteArray d) { return wr(e, o, "1604", Z(z, off), d, len); }
N(ser_11604_1c)(A, jshort z, jshort off, jshort len) { return fill(e, o, "1604", Z(z, off), len, 0xFF); }
N(csc_11604_1c)(A, jshort t, jshort len, jbyteArray d) { return cmp(e, o, "1604.sc", t * 2, d, len, -42); }
N(rsc_11604_1c)(A, jshort t, jshort len, jbyteArray d) { return rd(e, o, "1604.sc", t * 2, len, d); }
N(wsc_11604_1c)(A, jshort t, jshort len, jbyteArray d) { return wr(e, o, "1604.sc", t * 2, d, len); }
N(rsct_11604_1c)(A, jshort t) { return num(e, o, "1604.sca", t, 1); }
N(cesc_11604_1c)(A, jshort z, jshort len, jbyteArray d) { return cmp(e, o, "1604.esc", z * 2, d, len, -42); }
N(resc_11604_1c)(A, jshort z, jshort len, jbyteArray d) { return rd(e, o, "1604.esc", z * 2, len, d); }
N(wesc_11604_1c)(A, jshort z, jshort len, jbyteArray d) { return wr(e, o, "1604.esc", z * 2, d, len); }
N(resct_11604_1c)(A, jshort z) { return num(e, o, "1604.esca", z, 1); }
N(clrpr_11604_1c)(A, jshort z) { return fill(e, o, "1604.esc", z * 2, 2, 0xFF); }
N(clrrd_11604_1c)(A, jshort z) { return fill(e, o, "1604", Z(z, 0), 256, 0xFF); }
N(fakefus_11604_1c)(A, jshort mode) { return wn(e, o, "1604.fuse", mode, 1, 1); }
N(psnl_11604_1c)(A) { return wn(e, o, "1604.fuse", 2, 1, 1); }
N(chk_11604_1c)(A) { return rd(e, o, "1604", 0, 1, NULL); }

/* LF cards: a T5557 page is 8 blocks of 4 bytes, block 7 of page 0 its password. */
N(Open_1Mod_1c)(A) { return wn(e, o, "lf", 0, 1, 1); }
N(Close_1Mod_1c)(A) { return wn(e, o, "lf", 0, 0, 1); }
N(LF_1Set_1Datarate_1c)(A, jshort r) { return wn(e, o, "lf", 1, r, 1); }
N(E5557_1Write_1Free_1c)(A, jshort pg, jshort blk, jshort lock, jbyteArray d) { return wr(e, o, "t5557", (pg * 8 + blk) * 4, d, 4); }
N(E5557_1Write_1Pwd_1c)(A, jshort pg, jshort blk, jshort lock, jbyteArray pw, jbyteArray d)
{
    int n = cmp(e, o, "t5557", 28, pw, 4, -42);
    return n < 0 ? n : wr(e, o, "t5557", (pg * 8 + blk) * 4, d, 4);
}
N(E5557_1Aor_1c)(A, jbyteArray pw) { return cmp(e, o, "t5557", 28, pw, 4, -42); }
N(E5557_1Select_1Page_1c)(A, jshort pg) { return wn(e, o, "lf", 2, pg, 1); }
N(E5557_1Read_1Free_1c)(A, jshort len, jbyteArray d) { return ok(rd(e, o, "t5557", 0, len, d)); }
N(E5557_1Direct_1Read_1c)(A, jshort pg, jshort blk, jshort aor, jbyteArray pw, jbyteArray d) { return ok(rd(e, o, "t5557", (pg * 8 + blk) * 4, 4, d)); }
N(E5557_1Reset_1Card_1c)(A) { return ok(rd(e, o, "t5557", 0, 1, NULL)); }
N(Read_1EM_1Card_1c)(A, jbyteArray d) { return ok(rd(e, o, "em4100", 0, 0, d)); }
N(Build_1EM_1Card_1c)(A, jbyteArray d) { return wr(e, o, "em4100", 0, d, 5); }
N(Reset_1EM_1Card_1c)(A) { return ok(rd(e, o, "em4100", 0, 1, NULL)); }
N(EM4305_1Write_1c)(A, jbyte w, jbyteArray d) { return wr(e, o, "em4305", w * 4, d, 4); }
N(EM4305_1Read_1Biphase_1c)(A, jbyte w, jbyteArray d) { return rd(e, o, "em4305", w * 4, 4, d); }
N(EM4305_1Read_1Manchester_1c)(A, jbyte w, jbyteArray d) { return rd(e, o, "em4305", w * 4, 4, d); }
N(EM4305_1Login_1c)(A, jbyteArray pw) { return cmp(e, o, "em4305", 8, pw, 4, -42); }
N(EM4305_1Protect_1c)(A, jbyte w, jbyte n) { return fill(e, o, "em4305.lock", w, n, 1); }
N(EM4305_1Disable_1c)(A) { return fill(e, o, "em4305.lock", 0, 0, 1); }
N(EM4305_1SetCardMode_1c)(A, jbyte mode) { return wn(e, o, "em4305", 16, mode, 1); }
N(EM4305_1WriteIDCard_1c)(A, jbyteArray id, jbyte lock, jbyteArray pw) { return wr(e, o, "em4305", 4, id, 4); }
N(HidCard_1read_1c)(A, jbyteArray d) { return ok(rd(e, o, "hid", 0, 0, d)); }

/* ISO15693: blocks are 4 bytes. */
N(rf_1inventory_1c)(A, jbyte af, jbyte afi, jbyte sf, jbyteArray info) { return rd(e, o, "icode.uid", 0, 0, info); }
N(rf_1select_1uid_1c)(A, jbyteArray uid) { return cmp(e, o, "icode.uid", 0, uid, 8, -28); }
N(rf_1stay_1quiet_1c)(A, jbyteArray uid) { return cmp(e, o, "icode.uid", 0, uid, 8, -28); }
N(rf_1read_1mulblock_1c)(A, jbyte sf, jbyte af, jbyte of, jbyteArray uid, jbyte start, jbyte n, jbyteArray d) { return rd(e, o, "icode", (start & 0xFF) * 4, (n & 0xFF) * 4, d); }
N(rf_1write_1mulblock_1c)(A, jbyte sf, jbyte af, jbyteArray uid, jbyte start, jbyte n, jbyteArray d) { return wr(e, o, "icode", (start & 0xFF) * 4, d, (n & 0xFF) * 4); }
N(rf_1lock_1block_1c)(A, jbyte sf, jbyte af, jbyteArray uid, jbyte b) { return wn(e, o, "icode.lock", b & 0xFF, 1, 1); }
N(rf_1write_1AFI_1c)(A, jbyte sf, jbyte af, jbyteArray uid, jbyte v) { return wn(e, o, "icode.afi", 0, v, 1); }
N(rf_1lock_1AFI_1c)(A, jbyte sf, jbyte af, jbyteArray uid) { return wn(e, o, "icode.afi", 1, 1, 1); }
N(rf_1write_1DSFID_1c)(A, jbyte sf, jbyte af, jbyteArray uid, jbyte v) { return wn(e, o, "icode.dsfid", 0, v, 1); }
N(rf_1lock_1DSFID_1c)(A, jbyte sf, jbyte af, jbyteArray uid) { return wn(e, o, "icode.dsfid", 1, 1, 1); }

/* UHF: memory banks count in 2-byte words. */
N(uhf_1TAG_1Inventory_1c)(A, jbyteArray info) { return ok(rd(e, o, "epc", 0, 0, info)); }
N(uhf_1TAG_1Select_1c)(A, jbyteArray epc, jbyte len) { return cmp(e, o, "epc", 0, epc, len, -28); }
N(uhf_1TAG_1Select_1Mode_1c)(A, jbyte mode) { return wn(e, o, "uhf", 0, mode, 1); }
N(uhf_1TAG_1Read_1c)(A, jbyteArray pw, jbyte bank, jshort off, jshort len, jbyteArray d) { return ok(rd(e, o, nm("bank%d", bank), off * 2, len * 2, d)); }
N(uhf_1TAG_1Write_1c)(A, jbyteArray pw, jbyte bank, jshort off, jshort len, jbyteArray d) { return wr(e, o, nm("bank%d", bank), off * 2, d, len * 2); }
N(uhf_1TAG_1Lock_1Set_1c)(A, jbyteArray pw, jbyteArray lock) { return wr(e, o, "uhf.lock", 0, lock, 3); }
N(uhf_1TAG_1Kill_1c)(A, jbyteArray pw) { return cmp(e, o, "bank0", 0, pw, 4, -46); }
N(uhf_1TAG_1Region_1Set_1c)(A, jbyte v) { return wn(e, o, "uhf", 1, v, 1); }
N(uhf_1TAG_1Channel_1Set_1c)(A, jbyte v) { return wn(e, o, "uhf", 2, v, 1); }
N(uhf_1TAG_1Channel_1Get_1c)(A) { return num(e, o, "uhf", 2, 1); }
N(uhf_1TAG_1HFSS_1Set_1c)(A, jbyte v) { return wn(e, o, "uhf", 3, v, 1); }
N(uhf_1TAG_1PaPower_1Set_1c)(A, jshort v) { return wn(e, o, "uhf", 4, v, 2); }
N(uhf_1TAG_1PaPower_1Get_1c)(A) { return num(e, o, "uhf", 4, 2); }
N(uhf_1TAG_1CW_1Set_1c)(A, jbyte v) { return wn(e, o, "uhf", 6, v, 1); }
N(uhf_1TAG_1Modem_1Set_1c)(A, jbyteArray p) { return wr(e, o, "uhf", 7, p, alen(e, p)); }
N(uhf_1TAG_1Modem_1Get_1c)(A, jbyteArray p) { return ok(rd(e, o, "uhf", 7, alen(e, p), p)); }

/* ID card: "id" is the card's 256 bytes of UCS-2 text, then its 1024 bytes of WLT photo. */
N(hc_1ID_1Read_1c)(A, jbyteArray photo)
{
    jbyte b[2048];
    int n = tr(e, o, 'R', "id", 0, 0, NULL, 0, b, sizeof b, 0);
    if (n < 0) return n;
    if (n > 256) (*e)->SetByteArrayRegion(e, photo, 0, MIN(n - 256, alen(e, photo)), b + 256);
    return 0;
}

/* One text field of the last reply, fetched again through the object's getResponeAgain. */
static jstring field(A, int off, int len)
{
    jbyteArray r = (*e)->NewByteArray(e, 2048);
    jclass c = (*e)->GetObjectClass(e, o);
    int n = (*e)->CallIntMethod(e, o, (*e)->GetMethodID(e, c, "getResponeAgain", "([B)I"), r), i;
    jbyte b[2048];
    jchar s[64];
    if (n < 4 + off + len) len = 0;
    else (*e)->GetByteArrayRegion(e, r, 4 + off, len, b);
    for (i = 0; i < len / 2; i++) s[i] = (b[2 * i] & 0xFF) | (b[2 * i + 1] & 0xFF) << 8;
    return (*e)->NewString(e, s, len / 2);
}
S(hc_1ID_1GetName_1c)(A) { return field(e, o, 0, 30); }
S(hc_1ID_1GetSex_1c)(A) { return field(e, o, 30, 2); }
S(hc_1ID_1GetNation_1c)(A) { return field(e, o, 32, 4); }
S(hc_1ID_1GetBirthday_1c)(A) { return field(e, o, 36, 16); }
S(hc_1ID_1GetAddress_1c)(A) { return field(e, o, 52, 70); }
S(hc_1ID_1GetNumber_1c)(A) { return field(e, o, 122, 36); }
S(hc_1ID_1GetDepartment_1c)(A) { return field(e, o, 158, 30); }
S(hc_1ID_1GetExpiryDate_1c)(A) { return field(e, o, 204, 16); }
N(hc_1GetSAMID_1c)(A, jbyteArray id) { return rd(e, o, "sam", 0, 0, id); }

/* Magnetic stripe, social security, bank and EMV cards */
N(read_1magnetic_1card_1c)(A, jbyte t, jbyteArray t1, jbyteArray t2, jbyteArray t3)
{
    int n = rdt(e, o, "mag1", 0, 0, t1, t);
    if (n >= 0) n = rd(e, o, "mag2", 0, 0, t2);
    return n < 0 ? n : ok(rd(e, o, "mag3", 0, 0, t3));
}
N(hcReadSSCardInfo_1c)(A, jbyteArray no, jbyteArray name, jbyteArray sex, jbyteArray nation,
                       jbyteArray id, jbyteArray birthday, jbyteArray made, jbyteArray valid)
{
    static const char *k[] = {"ss.cardno", "ss.name", "ss.sex", "ss.nation", "ss.id",
                              "ss.birthday", "ss.made", "ss.valid"};
    jbyteArray a[] = {no, name, sex, nation, id, birthday, made, valid};
    int i, n = 0;
    for (i = 0; i < 8 && n >= 0; i++) n = rd(e, o, k[i], 0, 0, a[i]);
    return ok(n);
}
N(hcReadSSCardID_1c)(A, jbyteArray id) { return ok(rd(e, o, "ss.cardid", 0, 0, id)); }
N(hcReadBankCardNo_1c)(A, jbyteArray no) { return rd(e, o, "bank.pan", 0, 0, no); }
N(hcReadEMVCardInfo_1c)(A, jbyteArray name, jbyteArray pan)
{
    int n = rd(e, o, "bank.name", 0, 0, name);
    return n < 0 ? n : ok(rd(e, o, "bank.pan", 0, 0, pan));
}
