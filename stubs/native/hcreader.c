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
#define OK(x) ((x) < 0 ? (x) : 0)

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

/* Reads cnt bytes (0: to the item's end) into a; returns the count read. */
static int rd(A, const char *name, int addr, int cnt, jbyteArray a)
{
    jbyte b[2048];
    int n = tr(e, o, 'R', name, addr, cnt, NULL, 0, b, sizeof b, 0);
    if (n > 0 && a) (*e)->SetByteArrayRegion(e, a, 0, MIN(n, alen(e, a)), b);
    return n;
}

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
    return OK(tr(e, o, 'W', name, addr, len, b, len, NULL, 0, 0));
}

/* Writes val as cnt big-endian bytes. */
static int wn(A, const char *name, int addr, int val, int cnt)
{
    unsigned char b[4];
    int i;
    for (i = 0; i < cnt; i++) b[i] = val >> (8 * (cnt - 1 - i));
    return OK(tr(e, o, 'W', name, addr, cnt, b, cnt, NULL, 0, 0));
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
    return n == MISMATCH ? err : OK(n);
}

static int fill(A, const char *name, int addr, int cnt, int v)
{
    unsigned char b = v;
    return OK(tr(e, o, 'F', name, addr, cnt, &b, 1, NULL, 0, 0));
}

/* Adds delta to the 4-byte big-endian number at addr. */
static int add(A, const char *name, int addr, int delta)
{
    unsigned char b[4] = {delta >> 24, delta >> 16, delta >> 8, delta};
    return OK(tr(e, o, 'A', name, addr, 4, b, 4, NULL, 0, 0));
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
    return OK(tr(e, o, 'I', "", 0, 0, NULL, 0, NULL, 0, 0));
}
N(dv_1beep_1c)(A, jshort t) { return wn(e, o, "beep", 0, t, 2); }
N(srd_1ver_1c)(A, jshort len, jbyteArray v) { return OK(rd(e, o, "ver", 0, 0, v)); }
N(get_1usb_1number_1c)(A) { return num(e, o, "usb", 0, 1); }
N(srd_1snr_1c)(A, jshort len, jbyteArray s) { return OK(rd(e, o, "snr", 0, 0, s)); }
N(swr_1eeprom_1c)(A, jshort off, jshort len, jbyteArray d) { return wr(e, o, "eeprom", off, d, len); }
N(srd_1eeprom_1c)(A, jshort off, jshort len, jbyteArray d) { return OK(rd(e, o, "eeprom", off, len, d)); }
N(get_1status_1c)(A) { return num(e, o, "status", 0, 1); }
N(auto_1pull_1c)(A) { return wn(e, o, "autopull", 0, 1, 1); }
N(lcd_1display_1c)(A, jbyte l, jbyte off, jbyte len, jbyteArray d) { return wr(e, o, "lcd", l << 8 | (off & 0xFF), d, len & 0xFF); }
N(lcd_1display_1zk_1c)(A, jbyte l, jbyte off, jbyte len, jbyteArray d) { return wr(e, o, "lcd", l << 8 | (off & 0xFF), d, len & 0xFF); }
N(lcd_1clear_1c)(A) { return fill(e, o, "lcd", 0, 0, 0); }
N(lcd_1backlight_1c)(A, jbyte f) { return wn(e, o, "backlight", 0, f, 1); }
N(dv_1getpin_1c)(A, jbyte voice, jbyte t, jbyteArray pin)
{
    jbyte b[64];
    int n = tr(e, o, 'R', "pin", 0, 0, NULL, 0, b, sizeof b, t);
    if (n > 0) (*e)->SetByteArrayRegion(e, pin, 0, MIN(MIN(n, 64), alen(e, pin)), b);
    return OK(n);
}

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
