package com.taldarix.hes.simulation.communication.dlms.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.security.SecurityContext;
import com.taldarix.hes.simulation.LoopbackHeadEnd;
import com.taldarix.hes.simulation.common.LinkState;
import com.taldarix.hes.simulation.communication.base.holder.AbstractClientHolder;
import com.taldarix.hes.simulation.communication.dlms.holder.DlmsClientHolder;

import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The DLMS terminal as SimulationUtil creates it, against loopback head-ends.
 * Requests are ciphered and answers deciphered with the project's own SecurityContext (same keys as the terminal).
 */
public class DlmsClientHandlerTest {

    private static final String ADDRESS = "549300000100"; // P19300001
    /**
     * This system title deciphers every answer and appears in the AARE after A40A0408.
     */
    private static final String METER_TITLE = "434C450000000000";
    private static final String HEARTBEAT = "7EA00703035192F47E";
    private static final String STOC = "2431D6B82431D6B82431D6B82431D6B8"; // from the AARE
    private static final String SERIAL_GET_VECTOR = "0001000100010020C81E3000000001C35FAF88D48CE2FDD663BBF22617ED4219A06DFE1F636B4595"; // GET of the serial 0.0.96.1.0.255 with IC 1, ciphered with EK = AK = "0000000000000000" under the client title 0000000000000000
    /**
     * This restates attribute 2 with selective access by range on the clock object 0.0.1.0.0.255.
     */
    private static final String RANGE = "0201010204020412000809060000010000FF0F02120000";
    /**
     * Every silent case waits this long, so each one costs a second.
     */
    private static final int SILENCE = 1000;

    // main: no idle heartbeat; beat: 1 s heartbeat; dlt: the 0x68 branch (it ends closed)
    private static final LoopbackHeadEnd[] headEnds = new LoopbackHeadEnd[3];
    private static final DlmsClientHolder[] holders = new DlmsClientHolder[3];
    private static final Socket[] sockets = new Socket[3];
    private static final String[] firstFrames = new String[3];
    /**
     * The main terminal never sends idle heartbeats, so they cannot interleave with its answers.
     */
    private static final int[] heartbeatSeconds = {0, 1, 0};

    @BeforeClass
    public static void connect() throws Exception {
        Thread[] starts = new Thread[3];
        for (int i = 0; i < 3; i++) {
            headEnds[i] = new LoopbackHeadEnd();
            holders[i] = new DlmsClientHolder(headEnds[i].getPort(), "127.0.0.1", heartbeatSeconds[i], ADDRESS);
            final DlmsClientHolder holder = holders[i];
            starts[i] = new Thread(new Runnable() {
                public void run() {
                    holder.start();
                }
            });
            // All three start() calls run together because each one blocks after connecting.
            starts[i].start();
        }
        for (int i = 0; i < 3; i++) {
            sockets[i] = headEnds[i].accept();
            // The heartbeat sent on connect is consumed here, before any test asks anything.
            firstFrames[i] = LoopbackHeadEnd.hex(LoopbackHeadEnd.read(sockets[i]));
            // This waits for start() to return before any test runs.
            starts[i].join(15000);
        }
    }

    @AfterClass
    public static void close() throws Exception {
        for (int i = 0; i < 3; i++) {
            if (sockets[i] != null) sockets[i].close();
            if (headEnds[i] != null) headEnds[i].close();
        }
    }

    /** A heartbeat on connect; after the HLS login, one after each idle period (none before it). */
    @Test
    public void heartbeatOnConnectAndWhenIdleOnceLoggedIn() throws Exception {
        for (String first : firstFrames) {
            assertEquals(HEARTBEAT, first);
        }
        Socket beat = sockets[1];
        // With a 1 s heartbeat configured, 2.5 s of silence shows that none is sent before login.
        beat.setSoTimeout(2500);
        assertNull("no heartbeat before login", LoopbackHeadEnd.read(beat));

        plain(LoopbackHeadEnd.ask(beat, request(0xCB, hls()), 5000), 0xCF);
        beat.setSoTimeout(5000);
        assertEquals(HEARTBEAT, LoopbackHeadEnd.hex(LoopbackHeadEnd.read(beat)));
        assertEquals(HEARTBEAT, LoopbackHeadEnd.hex(LoopbackHeadEnd.read(beat)));
    }

    /** An AARQ is answered with the AARE, whose user-information holds the glo-InitiateResponse. */
    @Test
    public void aarqIsAnsweredWithAare() throws Exception {
        // Wrapper version 1, wPorts 1 and 1, then length 0x11 = 17 = 2 + 11 + 4 bytes. bytes()
        // drops the spaces.
        byte[] aare = ask("000100010001001160 0F A109060760857405080103 8A020780");
        // The wrapper length 0x006B = 107 = 115 - 8.
        assertEquals(115, aare.length);
        String hex = LoopbackHeadEnd.hex(aare);
        assertTrue(hex, hex.startsWith("000100010001006B6169A109060760857405080103A203020100A305A10302010E"));
        assertTrue(hex, hex.contains("A40A0408" + METER_TITLE));
        // The user-information from byte 84 to the end is deciphered.
        byte[] initiate = new SecurityContext().AuthenticatedDecryptionGmac(Arrays.copyOfRange(aare, 84, aare.length), METER_TITLE);
        assertEquals("0800065F1F0400003A1F01400007", LoopbackHeadEnd.hex(initiate));
    }

    /** The ciphered HLS ACTION on 0.0.40.0.0.255 is answered with f(CtoS), and the terminal is logged in. */
    @Test
    public void hlsActionIsAnsweredAndLogsIn() throws Exception {
        byte[] plain = plain(ask(request(0xCB, hls())), 0xCF);
        assertEquals("C701C1000100091110000000" + "02ECC95EF269A4D8540209E36D", LoopbackHeadEnd.hex(plain));
        // The link state is polled for up to 50 × 20 ms = 1 s rather than read once.
        for (int i = 0; i < 50 && holders[0].getLinkState() != LinkState.Logined; i++) {
            Thread.sleep(20);
        }
        assertEquals(LinkState.Logined, holders[0].getLinkState());
    }

    /** Each instantaneous GET is answered ciphered with its value. */
    @Test
    public void getIsAnsweredWithItsValue() throws Exception {
        // the serial number, sent as the independent test vector
        assertEquals("C401C100090C" + LoopbackHeadEnd.hex(ADDRESS.getBytes(StandardCharsets.US_ASCII)),
                LoopbackHeadEnd.hex(plain(ask(SERIAL_GET_VECTOR), 0xCC)));

        long before = System.currentTimeMillis();
        byte[] clock = plain(ask(request(0xC8, get("0008", "0000010000FF"))), 0xCC);
        assertEquals("C401C100090C", LoopbackHeadEnd.hex(Arrays.copyOf(clock, 6)));
        assertEquals("FF800000", LoopbackHeadEnd.hex(Arrays.copyOfRange(clock, 14, 18)));
        Calendar sent = Calendar.getInstance();
        sent.clear();
        // The date-time sits at bytes 6–7 (year), 8 (month), 9 (day), 10 (weekday), then 11–13
        // (hour, minute, second).
        sent.set(u(clock, 6, 2), clock[8] - 1, clock[9], clock[11], clock[12], clock[13]);
        assertTrue(Math.abs(sent.getTimeInMillis() - before) < 5000);
        assertEquals(sent.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : sent.get(Calendar.DAY_OF_WEEK) - 1, clock[10]); // Monday = 1

        Calendar now = Calendar.getInstance();
        byte[] mmdd = plain(ask(request(0xC8, get("0003", "0100021D00FF"))), 0xCC);
        assertEquals(9, mmdd.length);
        assertEquals(0x06, mmdd[4]);
        // The value is (month × 100 + day) × 10000, so 10 December gives 12100000.
        assertEquals(((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH)) * 10000, u(mmdd, 5, 4));

        Object[][] ranged = {
                // OBIS, type, value bytes, min, max (exclusive)
                {"0100200700FF", 0x12, 2, 2000, 3000}, {"0100340700FF", 0x12, 2, 2000, 3000}, {"0100480700FF", 0x12, 2, 2000, 3000},
                {"01001F0700FF", 0x06, 4, 200, 300}, {"0100330700FF", 0x06, 4, 200, 300}, {"0100470700FF", 0x06, 4, 200, 300},
                {"01000F0900FF", 0x06, 4, 200, 300},
                {"0100150700FF", 0x05, 4, 1000, 999999}, {"0100290700FF", 0x05, 4, 1000, 999999}, {"01003D0700FF", 0x05, 4, 1000, 999999},
                {"0100210700FF", 0x10, 2, 100, 300}, {"0100350700FF", 0x10, 2, 100, 300}, {"0100490700FF", 0x10, 2, 100, 300},
                {"0000600500FF", 0x12, 2, 200, 300},
        };
        for (Object[] r : ranged) {
            String obis = (String) r[0];
            byte[] plain = plain(ask(request(0xC8, get("0003", obis))), 0xCC);
            assertEquals(obis, "C401C100", LoopbackHeadEnd.hex(Arrays.copyOf(plain, 4)));
            assertEquals(obis, r[1], plain[4] & 0xFF);
            assertEquals(obis, 5 + (Integer) r[2], plain.length);
            // u() reads big-endian and unsigned.
            int value = u(plain, 5, (Integer) r[2]);
            assertTrue(obis + " " + value, value >= (Integer) r[3] && value < (Integer) r[4]);
        }

        // 0x43938000 is the float 295.0.
        assertEquals("C401C1001743938000", LoopbackHeadEnd.hex(plain(ask(request(0xC8, get("0003", "0000138200FF"))), 0xCC)));
        assertEquals("C401C100090430313038", LoopbackHeadEnd.hex(plain(ask(request(0xC8, get("0001", "0100000200FF"))), 0xCC)));
    }

    /** Profile GETs: the range descriptor's from-date drives the daily, monthly and load-profile answers. */
    @Test
    public void profileGetIsAnsweredForTheRequestedDate() throws Exception {
        // daily freeze from 2024-02-29 (a Thursday, day 4 with Monday = 1)
        String daily = LoopbackHeadEnd.hex(plain(ask(request(0xC8, profile("0100620200FF", "07BEE4F6EC2A34BC"))), 0xCC));
        assertEquals(62 * 2, daily.length());
        // The request sends weekday 05 and the answer has 04: the terminal derives the weekday
        // from the date.
        assertTrue(daily, daily.startsWith("C401C10001010209" + "090C07E8021D04000000FF800000" + "06000008F3"));
        assertTrue(daily, daily.endsWith("17" + Integer.toHexString(Float.floatToIntBits(22.98f)).toUpperCase()));

        // monthly freeze for 2023-11 (1 November 2023 is a Wednesday, day 3); the answer needs "81 len"
        byte[] monthlyFrame = ask(request(0xC8, profile("0100620100FF", "07E70B01FF000000")));
        // 0xCF = 207 bytes is over 127, so the length needs the 81 prefix and plain() starts at
        // byte 11.
        assertEquals("CC81CF", LoopbackHeadEnd.hex(Arrays.copyOfRange(monthlyFrame, 8, 11)));
        String monthly = LoopbackHeadEnd.hex(plain(monthlyFrame, 0xCC));
        assertEquals(190 * 2, monthly.length());
        assertTrue(monthly, monthly.startsWith("C401C1000101021A" + "090C07E70B0103000000FF800000" + "12000B" + "060000044D"));
        assertTrue(monthly, monthly.endsWith("060000045F"));

        // load profile from 2024-03-05 14:30 (a Tuesday)
        assertEquals("C401C10001010204" + "090C07E80305020E1E00FF800000" + "1100" + "060007D8FD" + "06000001BA",
                LoopbackHeadEnd.hex(plain(ask(request(0xC8, profile("0100630100FF", "07E80305030E1E00"))), 0xCC)));
    }

    /** SET on each of the four objects is answered with success. */
    @Test
    public void setIsAnswered() throws Exception {
        String[][] sets = {
                {"0001", "0000600100FF", "090C" + LoopbackHeadEnd.hex(ADDRESS.getBytes(StandardCharsets.US_ASCII))},
                {"0001", "0000603602FF", "1101"},
                {"0001", "0000603600FF", "1602"},
                {"0008", "0000010000FF", "090C07E80C0A050C0000FF800000"},
        };
        for (String[] set : sets) {
            // SET goes as tag C9 and is answered as CD. "0200" is attribute 2 without selective
            // access.
            byte[] plain = plain(ask(request(0xC9, "C101C1" + set[0] + set[1] + "0200" + set[2])), 0xCD);
            assertEquals(set[1], "C501C100", LoopbackHeadEnd.hex(plain));
        }
    }

    /** Disconnect/connect ACTIONs are answered with success. */
    @Test
    public void disconnectConnectActionIsAnswered() throws Exception {
        String[] actions = {"C301C1004600006003 0AFF 01 010F00", "C301C1004600006003 0AFF 02 010F00", "C301C1000900010201 00FF 01 010F00"};
        for (String action : actions) {
            // The spaces are removed before ciphering.
            assertEquals(action, "C701C10000", LoopbackHeadEnd.hex(plain(ask(request(0xCB, action.replace(" ", ""))), 0xCF)));
        }
    }

    /** D4000011 stores host and port and is answered with the quit-login; D4000012 closes the channel. */
    @Test
    public void firstLoginFramesStoreTheServerThenClose() throws Exception {
        Socket dlt = sockets[2];
        // 68 A 68 91 L, D4000011, host "10.0.0.5", port "9000", all +0x33
        byte[] answer = LoopbackHeadEnd.ask(dlt, "68000100009354689112 44333307 3B 646361636163 6168 37 6C636363 2B16", 5000);
        assertEquals("68000100009354681104453333077F16", LoopbackHeadEnd.hex(answer));
        assertEquals("10.0.0.5", field("host"));
        assertEquals(9000, field("port"));

        // A terminal that stays open fails after 5 s instead of 15.
        dlt.setSoTimeout(5000);
        LoopbackHeadEnd.send(dlt, "68000100009354689104 45333307 FF16");
        // -1 means the terminal closed the connection.
        assertEquals(-1, dlt.getInputStream().read());
    }

    /** Frames failing the receive filter or authentication, and requests without an answer, get none. */
    @Test
    public void badOrUnknownRequestsAreNotAnswered() throws Exception {
        String[] silent = {
                "000100020001" + SERIAL_GET_VECTOR.substring(12),   // wrong wPort: receive filter
                SERIAL_GET_VECTOR.substring(0, 78) + "94",          // last tag byte changed: not authentic
                SERIAL_GET_VECTOR.substring(0, 20) + "20" + SERIAL_GET_VECTOR.substring(22), // security control 0x20
                request(0xC8, get("0003", "0100010800FF")),          // unknown OBIS
                request(0xC8, get("0007", "0100620200FF")),          // daily freeze without selective access
        };
        for (String frame : silent) {
            assertNull(frame, LoopbackHeadEnd.ask(sockets[0], frame, SILENCE));
        }
        // A valid request is still answered, so the bad frames did not close the channel.
        plain(ask(SERIAL_GET_VECTOR), 0xCC);
    }

    private static byte[] ask(String hex) throws Exception {
        byte[] answer = LoopbackHeadEnd.ask(sockets[0], hex, 5000);
        assertNotNull("no answer to " + hex, answer);
        return answer;
    }

    /** reply_to_HLS_authentication carrying f(StoC) */
    private static String hls() {
        byte[] fStoC = new SecurityContext().AuthenticationMechanismGmac(LoopbackHeadEnd.bytes(STOC));
        // 0911 declares 17 bytes, so fStoC must be 17 bytes long.
        return "C301C1000F0000280000FF01010911" + LoopbackHeadEnd.hex(fStoC);
    }

    private static String get(String classId, String obis) {
        // C0 01 C1 is a normal GET with invoke byte C1. "0200" is attribute 2 without selective
        // access.
        return "C001C1" + classId + obis + "0200";
    }

    /** profile GET with a range descriptor starting at date-time from (8 bytes: year month day dow hour minute second hundredths) */
    private static String profile(String obis, String from) {
        // The first 22 digits drop get()'s "0200" because RANGE restates attribute 2. The to-date
        // is the same as the from-date.
        return get("0007", obis).substring(0, 22) + RANGE + "090C" + from + "FF800000" + "090C" + from + "FF800000" + "0100";
    }

    private static String request(int tag, String plainHex) {
        byte[] cipher = new SecurityContext().AuthenticatedEncryptionGmac(LoopbackHeadEnd.bytes(plainHex));
        // The wrapper length counts the tag, the length byte and the ciphertext. The length is one
        // byte, so ciphertexts must stay under 128 bytes.
        return String.format("00010001000100%02X%02X%02X", cipher.length + 2, tag, cipher.length) + LoopbackHeadEnd.hex(cipher);
    }

    /** checks the wrapper and tag of an answer and returns its deciphered APDU */
    private static byte[] plain(byte[] answer, int tag) {
        assertNotNull(answer);
        assertArrayEquals(new byte[]{0, 1, 0, 1, 0, 1}, Arrays.copyOf(answer, 6));
        // Bytes 6–7 hold the length of everything after the 8-byte wrapper.
        assertEquals(answer.length - 8, u(answer, 6, 2));
        assertEquals(tag, answer[8] & 0xFF);
        // 81 marks a long-form length in the next byte. Otherwise byte 9 is the length.
        int start = (answer[9] & 0xFF) == 0x81 ? 11 : 10;
        assertEquals(answer.length - start, answer[start - 1] & 0xFF);
        byte[] plain = new SecurityContext().AuthenticatedDecryptionGmac(Arrays.copyOfRange(answer, start, answer.length), METER_TITLE);
        assertNotNull("answer does not authenticate", plain);
        return plain;
    }

    private static int u(byte[] bytes, int offset, int length) {
        int value = 0;
        for (int i = 0; i < length; i++) {
            // With four bytes, values from 2^31 up come out negative.
            value = (value << 8) | (bytes[offset + i] & 0xFF);
        }
        return value;
    }

    private static Object field(String name) throws Exception {
        // The value is read from the dlt terminal, holders[2], through the private field of
        // AbstractClientHolder.
        Field field = AbstractClientHolder.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(holders[2]);
    }
}
