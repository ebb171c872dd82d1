/*
 * Checks each encode and decode job of the DLMS codec through two services behind the Api
 * interface: DlmsServiceImpl, reached through JSON made by JsonHelper and read back by fromJson,
 * and DlmsServiceImplII, called with JobRequest directly. The codec keeps state per channel
 * between calls (association, system title, known device, last encoded function), so most tests
 * start on a fresh channel from newChannel. meter builds ciphered meter answers under the meter
 * title, and plainOf deciphers requests under the client title. Decode tests first run the AARE,
 * HLS reply and serial answer, then encode a job so the next answer is decoded as that function.
 */
package com.taldarix.hes.protocol.dlms.service.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taldarix.hes.protocol.core.api.codec.bean.Job;
import com.taldarix.hes.protocol.core.api.codec.bean.JobRequest;
import com.taldarix.hes.protocol.core.api.codec.bean.JobResponse;
import com.taldarix.hes.protocol.core.common.helper.MapHelper;
import com.taldarix.hes.protocol.dlms.service.impl.helper.JsonHelper;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.exception.FatalDlmsException;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.security.SecurityContext;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;

/**
 * Each job of the DLMS codec through both services: the JSON one (DlmsServiceImpl) and the
 * JobRequest one (DlmsServiceImplII). Meter answers are ciphered with the project's SecurityContext
 * under the meter system title 434C450000000000.
 */
public class DlmsServiceImplTest {

    /**
     * While building an answer, meter swaps this title into the global SecurityContext.SYSTEMTITLE
     * so the answer is ciphered as the meter's.
     */
    private static final String METER_ST = "434C450000000000";
    /** The simulator's fixed AARE (a real meter answer): StoC 2431D6B8 x 4. */
    private static final String AARE = "000100010001006B6169"
            + "A109060760857405080103A203020100A305A10302010E890760857405080205A40A0408434C450000000000"
            + "88020780AA1280102431D6B82431D6B82431D6B82431D6B8BE230421281F3000000001B6F9F38C667291E0"
            + "4630057888CB5B5B035867306B4C44987F4F";
    private static final String SERIAL_ANSWER = "C401C100090C4B464D303030303030303031"; // "KFM000000001"
    /**
     * An octet-string of tag 09 and length 0C, used as the capture-time column of the
     * profile-buffer answer.
     */
    private static final String DATE = "090C07E80501FF000000008000FF";

    /** Both services behind one face. */
    private interface Api {
        JobResponse encode(JobRequest r) throws Exception;
        JobResponse decode(JobRequest r) throws Exception;
    }

    /**
     * Wraps each JobRequest with requestJsonMosaic under fixed sign and name values and parses the
     * JSON reply, so both services are compared as JobResponse.
     */
    private static final Api JSON_API = new Api() {
        final DlmsServiceImpl s = new DlmsServiceImpl();
        public JobResponse encode(JobRequest r) throws Exception { return fromJson(s.encode(JsonHelper.requestJsonMosaic("sign1", "name1", r))); }
        public JobResponse decode(JobRequest r) throws Exception { return fromJson(s.decode(JsonHelper.requestJsonMosaic("sign1", "name1", r))); }
    };

    private static final Api JOB_API = new Api() {
        final DlmsServiceImplII s = new DlmsServiceImplII();
        public JobResponse encode(JobRequest r) throws Exception { return s.encode(r); }
        public JobResponse decode(JobRequest r) throws Exception { return s.decode(r); }
    };

    /**
     * Tests loop over this list, so every case runs against the JSON service first and then the
     * JobRequest service.
     */
    private static final List<Api> APIS = Arrays.asList(JSON_API, JOB_API);

    private static int channelNo;
    /**
     * Static and bumped on every meter call, so each answer in the whole run gets a new invocation
     * counter, starting at 1000.
     */
    private static int meterIc = 1000;

    private static JobResponse fromJson(String json) {
        // A null reply, or a reply whose job object is null, yields null, so assertNull checks
        // behave the same for both APIs.
        JSONObject o = json == null ? null : JSON.parseObject(json).getJSONObject("response").getJSONObject("job");
        if (o == null) return null;
        JobResponse r = new JobResponse(o.getString("jobId"), o.getString("func"), o.getString("deviceId"), o.getBytes("frames"),
                o.getLongValue("returnCode"), o.getString("data"), o.getLongValue("dataFlowTo"));
        r.setDecFrame(o.getString("decFrame"));
        r.setSystemTitle(o.getString("systemTitle"));
        r.setByteArrayIndexs(o.getObject("byteArrayIndexs", int[].class));
        // paramsMap is read back as a plain Map so profile-buffer columns can be checked by key.
        r.setParamsMap(o.getObject("paramsMap", Map.class));
        return r;
    }

    private static String newChannel() {
        return "10.0.0." + (++channelNo) + ":4059";
    }

    private static JobRequest job(String channel, String func, Job.RWType rwType) {
        // The job id is J followed by the function code, for example J010020000048; device and
        // frames start as null.
        JobRequest r = new JobRequest("J" + func, func, null, null);
        // The channel name goes in as the parameter, which is what the codec's per-channel state
        // is looked up by.
        r.setParameter(channel);
        r.setRwType(rwType);
        return r;
    }

    private static JobRequest frame(String channel, byte[] frames) {
        // No function is given: the codec must infer what the frame answers from the frame and the
        // channel's state.
        JobRequest r = new JobRequest("F1", null, null, frames);
        r.setParameter(channel);
        return r;
    }

    private static Map<String, Object> params(Object... kv) {
        Map<String, Object> m = new HashMap<String, Object>();
        // Arguments are read as key, value pairs; an odd count throws at kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A meter answer: WPDU + glo tag + octet-string(SC IC cipher tag), ciphered under the meter title. */
    private static byte[] meter(String tag, String plainHex) {
        // The global title is restored in finally, so requests encoded later still cipher under
        // the client title even if encryption throws.
        byte[] saved = SecurityContext.SYSTEMTITLE;
        SecurityContext.SYSTEMTITLE = DlmsUtils.OctetStringToByteArray(METER_ST);
        byte[] c;
        try {
            // meterIc++ passes the current counter and then advances it.
            c = new SecurityContext().AuthenticatedEncryptionGmac(DlmsUtils.OctetStringToByteArray(plainHex), meterIc++);
        } finally {
            SecurityContext.SYSTEMTITLE = saved;
        }
        // The APDU is the glo tag, the length from EncodeVarLength, then the ciphered block.
        String apdu = tag + DlmsUtils.EncodeVarLength(c.length) + DlmsUtils.byteArrayToOctetString(c);
        // Six fixed header bytes, then the APDU length in bytes as four hex digits: an APDU of
        // 0x123 bytes gives 0123.
        return DlmsUtils.OctetStringToByteArray("000100010001" + String.format("%04X", apdu.length() / 2) + apdu);
    }

    /** Checks the WPDU header and glo tag of a request and returns its deciphered APDU. */
    private static String plainOf(byte[] frames, String gloTag) {
        String hex = DlmsUtils.byteArrayToOctetString(frames);
        assertEquals("000100010001", hex.substring(0, 12));
        // The length field counts everything after the eight header bytes.
        assertEquals(frames.length - 8, Integer.parseInt(hex.substring(12, 16), 16));
        assertEquals(gloTag, hex.substring(16, 18));
        String rest = hex.substring(18);
        int len = Integer.parseInt(rest.substring(0, 2), 16);
        // Short-form lengths take one byte; a long form 0x8N is followed by N length bytes, so 82
        // skips six hex characters. The rest of the frame is taken as the ciphered block.
        String cipher = len < 0x80 ? rest.substring(2) : rest.substring(2 + 2 * (len - 0x80));
        // A null result means the tag did not verify, and fails the assertion below.
        byte[] plain = new SecurityContext().AuthenticatedDecryptionGmac(DlmsUtils.OctetStringToByteArray(cipher), "0000000000000000");
        assertNotNull("request does not decipher under the client title", plain);
        return DlmsUtils.byteArrayToOctetString(plain);
    }

    /** AARE, HLS reply, action response, serial answer: the channel ends associated and the device known. */
    private static void associate(Api api, String channel) throws Exception {
        // Order matters: the AARE starts the association, the HLS reply is accepted only after it,
        // and the serial answer that follows names the device.
        api.decode(frame(channel, DlmsUtils.OctetStringToByteArray(AARE)));
        api.decode(frame(channel, meter("CF", "C701C10000")));
        assertEquals("KFM000000001", api.decode(frame(channel, meter("CC", SERIAL_ANSWER))).getDeviceId());
    }

    @Test
    public void encodeRead() throws Exception {
        for (Api api : APIS) {
            JobRequest plain = job(newChannel(), "010020000048", Job.RWType.READ);
            plain.setDeviceId("KFM000000001");
            JobResponse r = api.encode(plain);
            // The expected plaintext is compared with decFrame, and the next line checks that the
            // ciphered frames decipher to exactly it.
            assertEquals("C001C100030100010800FF0200", r.getDecFrame());
            assertEquals(r.getDecFrame(), plainOf(r.getFrames(), "C8"));
            assertEquals(2, r.getDataFlowTo());
            assertEquals("KFM000000001", r.getDeviceId());

            JobRequest daily = job(newChannel(), "010040000200", Job.RWType.READ);
            daily.setParamsMap(params("index", 1, "meterTime", "2024-05-02 08:17:00"));
            // The same date-time appears twice in the expected selective-access range, as both
            // start and end.
            String from = "090C07E80501FF000000008000FF";
            r = api.encode(daily);
            assertEquals("C001C100070100620200FF020101" + "0204" + "0204120008090600000100" + "00FF0F02120000"
                    + from + from + "0100", r.getDecFrame());
            assertEquals(r.getDecFrame(), plainOf(r.getFrames(), "C8"));

            JobRequest monthly = job(newChannel(), "010040000400", Job.RWType.READ);
            monthly.setParamsMap(params("index", 1, "meterTime", "2024-05-02 08:17:00"));
            // The bounds differ from the daily ones in one byte, so index and meterTime are mapped
            // to a different start for the monthly profile.
            assertTrue(api.encode(monthly).getDecFrame().contains("090C07E80401FF000000008000FF090C07E80401FF000000008000FF"));

            JobRequest load = job(newChannel(), "010040000000", Job.RWType.READ);
            load.setParamsMap(params("index", 2, "meterTime", "2024-05-02 08:17:00"));
            // With index 2 the load-profile bounds change in more bytes than the monthly ones,
            // showing the index also moves the time of day.
            assertTrue(api.encode(load).getDecFrame().contains("090C07E80502FF072D00008000FF090C07E80502FF072D00008000FF"));
        }
        // no rwType given: READ
        JobRequest noType = job(newChannel(), "010020000048", null);
        assertEquals("C001C100030100010800FF0200", JOB_API.encode(noType).getDecFrame());
    }

    @Test
    public void encodeWrite() throws Exception {
        for (Api api : APIS) {
            String ch = newChannel();
            // Writes go out under glo tag C9 rather than C8 as reads do.
            JobRequest time = job(ch, "010090000000", Job.RWType.WRITE);
            time.setParamsMap(params("value", "2024-05-01 12:30:00"));
            JobResponse r = api.encode(time);
            assertEquals("C101C100080000010000FF0200090C07E80501030C1E0000800000", r.getDecFrame());
            assertEquals(r.getDecFrame(), plainOf(r.getFrames(), "C9"));

            JobRequest zone = job(ch, "010090000001", Job.RWType.WRITE);
            zone.setParamsMap(params("value", -60));
            // -60 is written as a 16-bit value: 65536 - 60 = 65476 = 0xFFC4.
            assertEquals("C101C100080000010000FF030010FFC4", api.encode(zone).getDecFrame());

            JobRequest deviation = job(ch, "010090000005", Job.RWType.WRITE);
            deviation.setParamsMap(params("value", -60));
            // Here -60 takes one byte: 256 - 60 = 196 = 0xC4.
            assertEquals("C101C100080000010000FF07000FC4", api.encode(deviation).getDecFrame());

            JobRequest enabled = job(ch, "010090000006", Job.RWType.WRITE);
            enabled.setParamsMap(params("value", true));
            assertEquals("C101C100080000010000FF08000301", api.encode(enabled).getDecFrame());

            JobRequest begin = job(ch, "010090000003", Job.RWType.WRITE);
            begin.setParamsMap(params("value", "FFFF-03-31 02:00:00"));
            // A FFFF year in the value is accepted and kept as FFFF in the encoded date.
            assertEquals("C101C100080000010000FF0500090CFFFF031FFF02000000800000", api.encode(begin).getDecFrame());

            JobRequest thresholds = job(ch, "010070000012", Job.RWType.WRITE);
            thresholds.setParamsMap(params("value", "100,70000"));
            // The comma-separated values become a two-element structure: 100 = 0x64 and 70000 =
            // 0x011170.
            assertEquals("C101C100150000100101FF0200010206000000640600011170", api.encode(thresholds).getDecFrame());

            // 40-entry charge table: an APDU over 255 bytes needs both WPDU length bytes
            JobRequest charge = job(ch, "010110000064", Job.RWType.WRITE);
            charge.setParamsMap(params("value", "00,5000;01,6000"));
            r = api.encode(charge);
            // The eight WPDU header bytes plus an APDU over 255 bytes.
            assertTrue(r.getFrames().length > 255 + 8);
            // decFrame may be lower-case for this job, so it is upper-cased before comparing with
            // the deciphered hex.
            assertEquals(r.getDecFrame().toUpperCase(), plainOf(r.getFrames(), "C9"));

            // a value that is not a date gives no data to write: no request
            time.setParamsMap(params("value", "not a date"));
            // The same job object is reused with an unparsable value, and the encoder returns null
            // rather than a frame.
            assertNull(api.encode(time));
        }
    }

    @Test
    public void encodeAction() throws Exception {
        for (Api api : APIS) {
            JobResponse r = api.encode(job(newChannel(), "010050000000", Job.RWType.ACTION));
            assertEquals("C301C10046000060030AFF01010F00", r.getDecFrame());
            // Actions go out under glo tag CB.
            assertEquals(r.getDecFrame(), plainOf(r.getFrames(), "CB"));
            // The second action function's request differs from the first in a single byte after
            // the logical name.
            assertEquals("C301C10046000060030AFF02010F00", api.encode(job(newChannel(), "010050000001", Job.RWType.ACTION)).getDecFrame());

            JobRequest token = job(newChannel(), "010060000000", Job.RWType.ACTION);
            token.setDynamicFormatParams("12345678901234567890");
            r = api.encode(token);
            // 20 ASCII characters are sent as octet-string 09 with length 0x14 = 20.
            assertEquals("C301C100730000132800FF01010914" + DlmsUtils.StringToOctetString("12345678901234567890"), r.getDecFrame());
            assertEquals(r.getDecFrame(), plainOf(r.getFrames(), "CB"));
        }
    }

    @Test
    public void decodeHeartbeat() throws Exception {
        // A five-byte frame opening and closing with 7E, which is decoded as a heartbeat.
        byte[] beat = {0x7E, 0x01, 0x02, 0x03, 0x7E};
        for (Api api : APIS) {
            JobResponse r = api.decode(frame(newChannel(), beat));
            // Without the head-frame flag the heartbeat is echoed back unchanged and no split
            // indexes are set.
            assertArrayEquals(beat, r.getFrames());
            assertNull(r.getByteArrayIndexs());

            JobRequest head = frame(newChannel(), beat);
            head.setHeadFrame(true);
            r = api.decode(head);
            // With the flag the reply is the heartbeat followed by an AARQ, and the index 5, the
            // heartbeat's length, marks where the AARQ starts.
            assertArrayEquals(new int[]{5}, r.getByteArrayIndexs());
            String hex = DlmsUtils.byteArrayToOctetString(r.getFrames());
            assertEquals("7E0102037E", hex.substring(0, 10));
            String aarq = hex.substring(10);
            assertEquals("000100010001", aarq.substring(0, 12));
            assertEquals(aarq.length() / 2 - 8, Integer.parseInt(aarq.substring(12, 16), 16));
            // 60 is the AARQ tag, placed right after the WPDU header.
            assertEquals("60", aarq.substring(16, 18));
            assertTrue(aarq.contains("A109060760857405080103")); // LN, ciphered
            assertTrue(aarq.contains("8B0760857405080205"));     // HLS5-GMAC
            assertEquals(2, r.getDataFlowTo());
        }
    }

    @Test
    public void decodeAare() throws Exception {
        for (Api api : APIS) {
            String ch = newChannel();
            JobResponse r = api.decode(frame(ch, DlmsUtils.OctetStringToByteArray(AARE)));
            // Decoding an AARE yields the HLS reply as an action request, and stores the meter's
            // title for this channel in MapHelper.parameters.
            assertEquals("010120000002", r.getFunc());
            assertEquals(METER_ST, r.getSystemTitle());
            assertEquals(METER_ST, MapHelper.parameters.get(ch).getSystemTitle());
            String plain = plainOf(r.getFrames(), "CB");
            // The first 16 bytes of the deciphered action are fixed; the rest is the counter and
            // tag computed below.
            assertEquals("C301C1000F0000280000FF0101091110", plain.substring(0, 32));
            // f(StoC) = SC 10 || IC || GMAC(IV = client title || IC, AAD = 10 || AK || StoC)
            byte[] ic = DlmsUtils.OctetStringToByteArray(plain.substring(32, 40));
            // IV bytes 8 to 11 take the counter from the request; bytes 0 to 7 keep the array's
            // initial value.
            byte[] iv = new byte[12];
            System.arraycopy(ic, 0, iv, 8, 4);
            Cipher gcm = Cipher.getInstance("AES/GCM/NoPadding");
            gcm.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("0000000000000000".getBytes(), "AES"), new GCMParameterSpec(128, iv));
            // The AAD is the byte 10, the key string as hex, and the meter's challenge from the
            // AARE.
            gcm.updateAAD(DlmsUtils.OctetStringToByteArray("10" + DlmsUtils.StringToOctetString("0000000000000000") + "2431D6B82431D6B82431D6B82431D6B8"));
            // With no plaintext, doFinal returns only the 16-byte GCM tag; its first 24 hex
            // characters, 12 bytes, must match the end of the request.
            String gmac = DlmsUtils.byteArrayToOctetString(gcm.doFinal()).substring(0, 24);
            assertEquals(gmac, plain.substring(40));

            // an association the meter rejects carries no user-information: no request
            assertNull(api.decode(frame(newChannel(), DlmsUtils.OctetStringToByteArray("0001000100010025"
                    + "6123A109060760857405080103A203020101A305A10302010DA40A0408434C450000000000"))));
        }
    }

    @Test
    public void decodeActionResponse() throws Exception {
        for (Api api : APIS) {
            String ch = newChannel();
            api.decode(frame(ch, DlmsUtils.OctetStringToByteArray(AARE)));
            // device not known yet: the HLS result leads to the serial read
            JobResponse r = api.decode(frame(ch, meter("CF", "C701C10000")));
            assertEquals("010010000000", r.getFunc());
            assertEquals("C001C100010000600100FF0200", r.getDecFrame());
            assertEquals(r.getDecFrame(), plainOf(r.getFrames(), "C8"));
            api.decode(frame(ch, meter("CC", SERIAL_ANSWER)));

            // device known: the action result of the last encoded action
            api.encode(job(ch, "010050000000", Job.RWType.ACTION));
            JobRequest answer = frame(ch, meter("CF", "C701C10300"));
            // The job id set on the incoming frame is carried to the response.
            answer.setJobId("J9");
            r = api.decode(answer);
            assertEquals("010050000000", r.getFunc());
            assertEquals("03", r.getData());
            assertEquals("C701C10300", r.getDecFrame());
            assertEquals("J9", r.getJobId());
            assertEquals("KFM000000001", r.getDeviceId());

            // a new association forgets the device: the serial is read again
            api.decode(frame(ch, DlmsUtils.OctetStringToByteArray(AARE)));
            // After a second AARE the same HLS reply again leads to the serial read, so the
            // association reset the known device.
            assertEquals("C001C100010000600100FF0200", api.decode(frame(ch, meter("CF", "C701C10000"))).getDecFrame());
        }
    }

    @Test
    public void decodeGetResponse() throws Exception {
        for (Api api : APIS) {
            String ch = newChannel();
            api.decode(frame(ch, DlmsUtils.OctetStringToByteArray(AARE)));
            api.decode(frame(ch, meter("CF", "C701C10000")));
            // first value after association: the device id
            JobResponse r = api.decode(frame(ch, meter("CC", SERIAL_ANSWER)));
            assertEquals("KFM000000001", r.getData());
            // The serial answer is reported with data-flow value -1, unlike the value reads that
            // follow.
            assertEquals(-1, r.getDataFlowTo());
            assertEquals(SERIAL_ANSWER, r.getDecFrame());

            // plain value, scaled by the scaler-unit file
            api.encode(job(ch, "010020000048", Job.RWType.READ));
            // 06 is double-long-unsigned 0x1234 = 4660, and the scaler -2 gives 46.60, reported as
            // 46.6.
            r = api.decode(frame(ch, meter("CC", "C401C1000600001234")));
            assertEquals("46.6", r.getData());
            assertEquals(3, r.getDataFlowTo());
            assertEquals("KFM000000001", r.getDeviceId());
            assertEquals("010020000048", r.getFunc());
            // an answer whose GMAC tag happens to end in 7E is still an answer, not a heartbeat
            byte[] endsIn7E;
            // Each call uses a new counter and so a new tag; the loop repeats until the last byte
            // is 7E, advancing meterIc as it goes.
            do {
                endsIn7E = meter("CC", "C401C1000600001234");
            } while (endsIn7E[endsIn7E.length - 1] != 0x7E);
            assertEquals("46.6", api.decode(frame(ch, endsIn7E)).getData());

            api.encode(job(ch, "010090000000", Job.RWType.READ));
            assertEquals("2024-5-1 12:30:0", api.decode(frame(ch, meter("CC", "C401C100090C07E80501030C1E0000800000"))).getData());

            // profile buffer: per-column map with units
            JobRequest daily = job(ch, "010040000200", Job.RWType.READ);
            daily.setParamsMap(params("index", 1, "meterTime", "2024-05-02 08:17:00"));
            api.encode(daily);
            // An array of one structure holding the capture-time column and the energy value.
            r = api.decode(frame(ch, meter("CC", "C401C10001010202" + DATE + "0600001234")));
            assertEquals(1, r.getDataFlowTo());
            Map<String, Object> map = r.getParamsMap();
            assertEquals("2024-5-1 0:0:0", map.get("freezeTime"));
            assertEquals("46.6", map.get("activeImport"));
            assertEquals("kWh", map.get("UNIT-activeImport"));
            // Three entries: the freeze time, the scaled value and its unit.
            assertEquals(3, map.size());
        }
    }

    @Test
    public void decodeGetResponseOfEachType() throws Exception {
        String ch = newChannel();
        associate(JOB_API, ch);
        JOB_API.encode(job(ch, "010020000048", Job.RWType.READ));   // scaler -2
        String[][] answers = {{"0680003039", "21474959.93"}, {"05FFFFFF9C", "-1"}, {"10FF9C", "-1"},
                {"0FFF", "-0.01"}, {"11C8", "2"}, {"1742F1F0A4", "1.2097"}};
        for (String[] a : answers) {
            String data = JOB_API.decode(frame(ch, meter("CC", "C401C100" + a[0]))).getData();
            assertNotNull(a[0], data);
            // A tolerance of 1e-6 leaves room for float rounding in the scaled result.
            assertEquals(a[0], Double.parseDouble(a[1]), Double.parseDouble(data), 1e-6);
        }
        JOB_API.encode(job(ch, "010090000001", Job.RWType.READ));
        // This function has no scaler, so the long FFC4 comes out as -60.
        assertEquals("-60", JOB_API.decode(frame(ch, meter("CC", "C401C10010FFC4"))).getData());
        JOB_API.encode(job(ch, "010090000006", Job.RWType.READ));
        assertEquals("true", JOB_API.decode(frame(ch, meter("CC", "C401C1000301"))).getData());
        // a bit-string; and, where no scaler is set, a double-long-unsigned over 2^31 and an enum over 127
        String[][] plain = {{"010020000048", "0408A5", "10100101"}, {"010010000000", "0680003039", "2147495993"},
                {"010010000000", "1680", "128"}};
        for (String[] p : plain) {
            JOB_API.encode(job(ch, p[0], Job.RWType.READ));
            assertEquals(p[1], p[2], JOB_API.decode(frame(ch, meter("CC", "C401C100" + p[1]))).getData());
        }
        // thresholds with a double-long-unsigned over 2^31 decode
        JOB_API.encode(job(ch, "010070000012", Job.RWType.READ));
        // Return code 0 shows the structure with a value above 2^31 decoded without error.
        assertEquals(0, JOB_API.decode(frame(ch, meter("CC", "C401C100010206000000640680000000"))).getReturnCode());
    }

    @Test
    public void decodeSetResponse() throws Exception {
        for (Api api : APIS) {
            String ch = newChannel();
            associate(api, ch);
            JobRequest time = job(ch, "010090000000", Job.RWType.WRITE);
            time.setParamsMap(params("value", "2024-05-01 12:30:00"));
            api.encode(time);
            // Set responses come under glo tag CD; the result byte 00 is reported both as data and
            // as return code 0.
            JobResponse r = api.decode(frame(ch, meter("CD", "C501C100")));
            assertEquals(0, r.getReturnCode());
            assertEquals("00", r.getData());
            assertEquals("C501C100", r.getDecFrame());
            assertEquals("KFM000000001", r.getDeviceId());
            assertEquals("010090000000", r.getFunc());
            assertEquals(3, r.getDataFlowTo());

            r = api.decode(frame(ch, meter("CD", "C501C103")));
            // A result byte of 03 becomes return code 3.
            assertEquals(3, r.getReturnCode());
        }
    }

    @Test
    public void unhandledAndUnauthenticatedFrames() throws Exception {
        for (Api api : APIS) {
            String ch = newChannel();
            associate(api, ch);
            api.encode(job(ch, "010020000048", Job.RWType.READ));
            // a tag the codec does not handle: no response
            assertNull(api.decode(frame(ch, DlmsUtils.OctetStringToByteArray("000100010001000BC401C1000600001234"))));
            // Wrapping with C4, a tag the decoder does not handle as ciphered, also gives null.
            assertNull(api.decode(frame(ch, meter("C4", "C401C1000600001234"))));

            // a GET response whose tag does not authenticate is refused
            byte[] bad = meter("CC", "C401C1000600001234");
            // Flipping a bit in the tag makes the GET decode throw FatalDlmsException.
            bad[bad.length - 1] ^= 1;
            try {
                api.decode(frame(ch, bad));
                fail("tampered GET response accepted");
            } catch (FatalDlmsException expected) {
            }
            // ... and so is an action response: no response
            bad = meter("CF", "C701C10000");
            bad[bad.length - 1] ^= 1;
            // A tampered action response is handled differently: decode returns null instead of
            // throwing.
            assertNull(api.decode(frame(ch, bad)));
        }
    }
}
