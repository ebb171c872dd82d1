/*
 * Holds the process-wide DLMS key material and system titles as static arrays, and uses them to
 * wrap and unwrap application data with AES-GCM through AlgAesGcm. Encryption bumps the shared
 * DlmsConsts.INVOCATIONCOUNTER, builds the IV from a system title plus the counter bytes and the
 * AAD from the security byte plus the authentication key, then frames the result as security byte,
 * counter, ciphertext and tag. Decryption parses that same framing, rebuilds the IV and AAD the
 * same way and checks the tag before returning plaintext. Both methods are static synchronized, so
 * they share the class lock and never run at once.
 */
package com.taldarix.hes.protocol.dlms.security;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.ReturnResult;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;

import java.util.ArrayList;
import java.util.List;

public class DlmsSecurityContext {
    public static byte[] privateHlsKey=new  byte[]{(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30), (byte)(0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30) };
    /**
     * Key passed to AlgAesGcm for both EncryptData and DecryptData; reassigning this public static
     * changes every later frame.
     */
    public static byte[] privateEncryptionKey =new  byte[]{(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30), (byte)(0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30) };
    /**
     * Not used as a cipher key here: it is appended after the security byte to form the AAD, so
     * both sides must hold the same value for the tag to match.
     */
    public static byte[] privateAuthenticationKey=new  byte[]{(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30), (byte)(0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30),(byte) (0x30) };
    public static byte[] privateMasterKey=null;
    /**
     * Forms the first part of the IV on the decryption side.
     */
    public static byte[] SYSTEMTITLE=new  byte[]{(byte) (0x00),(byte) (0x00),(byte) (0x00),(byte) (0x00), (byte)(0x00),(byte) (0x00),(byte) (0x00),(byte) (0x00)};
    /**
     * Forms the first part of the IV on the encryption side, parsed from a hex string.
     */
    public static byte[] SYSTEMTITLEFROMMETER= DlmsUtils.OctetStringToByteArray("434C450000000000");
    /**
     * Returns null when AlgAesGcm yields no cipher; otherwise returns the security byte, then the
     * counter bytes, then the ciphertext, then the tag.
     */
    public synchronized static byte[] AuthenticatedEncryptionGmac(byte[] plainData){
        byte sc = (byte)0x30;
        // The counter is incremented before use, so each call takes a new value; the class lock
        // stops two calls through these methods from reading the same value.
        DlmsConsts.INVOCATIONCOUNTER = DlmsConsts.INVOCATIONCOUNTER +1;
        byte[] ic = DlmsUtils.GetBytes(DlmsConsts.INVOCATIONCOUNTER);
        List<Byte> buffer = new ArrayList<Byte>();
        buffer.addAll(DlmsUtils.byteTolist(SYSTEMTITLEFROMMETER));
        buffer.addAll(DlmsUtils.byteTolist(ic));
        byte[] iv = DlmsUtils.listTobyte(buffer);
        buffer = new ArrayList<>();
        buffer.add(sc);
        buffer.addAll(DlmsUtils.byteTolist(privateAuthenticationKey));
        byte[] aad = DlmsUtils.listTobyte(buffer);
        ReturnResult returnResult = new ReturnResult();
        returnResult = AlgAesGcm.EncryptData(plainData, aad, privateEncryptionKey, iv, returnResult);
        if(returnResult.getCipher()== null){
            return  null;
        }
        // This framing matches what AuthenticatedDecryptionGmac parses: byte 0 is the security
        // byte, and bytes 1 to 4 are read back as the counter.
        buffer = new ArrayList<>();
        buffer.add(sc);
        buffer.addAll(DlmsUtils.byteTolist(ic));
        buffer.addAll(DlmsUtils.byteTolist(returnResult.getCipher()));
        buffer.addAll(DlmsUtils.byteTolist(returnResult.getTag()));
        return  DlmsUtils.listTobyte(buffer);
    }
    public synchronized static byte[] AuthenticatedDecryptionGmac(byte[] cipherData){
        // A frame of 17 bytes is only the security byte, a 4-byte counter and a 12-byte tag with
        // no ciphertext; such a frame still fails the cLen check below.
        if(cipherData.length<17) {
            return null;
        }
        byte sc = cipherData[0];
        // Only security byte 0x30 is accepted, the same value the encryption side writes.
        if(sc!=(byte)0x30) {
            return null;
        }
        int counter = getCountValue(cipherData);
        byte[] ic = DlmsUtils.GetBytes(counter);
        // Ciphertext sits between the 5-byte header and the 12-byte tag; e.g. a 30-byte frame
        // gives cLen 13, covering bytes 5 to 17, with the tag at bytes 18 to 29.
        int cLen = cipherData.length-12-5;
        if(cLen<=0) {
            return null;
        }
        byte[] cipherContent = new  byte[cLen];
        System.arraycopy(cipherData, 5, cipherContent, 0, cLen);
        byte[] aTag = new  byte[12];
        System.arraycopy(cipherData, cipherData.length-12, aTag, 0, 12);
        List<Byte> buffer = new ArrayList<Byte>();
        buffer.addAll(DlmsUtils.byteTolist(SYSTEMTITLE));
        buffer.addAll(DlmsUtils.byteTolist(ic));
        byte[] iv =DlmsUtils.listTobyte(buffer);
        buffer = new ArrayList<>();
        buffer.add(sc);
        buffer.addAll(DlmsUtils.byteTolist(privateAuthenticationKey));
        byte[] aad = DlmsUtils.listTobyte(buffer);
        ReturnResult returnResult = new ReturnResult();
        returnResult= AlgAesGcm.DecryptData(cipherContent, aad, privateEncryptionKey, iv, returnResult);
        if(returnResult.getPlainText()== null){
            return  null;
        }
        // The frame's tag is compared with the tag AlgAesGcm computed, over aTag.length bytes; on
        // any mismatch the plaintext is discarded.
        if(!DlmsUtils.memcmp(returnResult.getTag(), aTag, aTag.length)) {
            return  null;
        }
        return returnResult.getPlainText();
    }
    /**
     * Reads bytes 1 to 4 as a big-endian counter; e.g. 00 00 01 02 gives 258. A first byte of 0x80
     * or more wraps the int sum negative. Callers must pass at least 5 bytes, which the decryption
     * length check ensures.
     */
    private static int getCountValue(byte[] bytes) {
        if(bytes==null||bytes.length==0) {
            return 0;
        }
        int num1 = (bytes[1]&0xff) *0x01000000;
        int num2 = (bytes[2]&0xff) *0x00010000;
        int num3 = (bytes[3]&0xff) *0x00000100;
        int num4 =  bytes[4]&0xff;
        return num1+num2+num3+num4;
    }
}
