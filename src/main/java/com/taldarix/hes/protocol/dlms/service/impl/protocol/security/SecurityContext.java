/*
 * Applies AES-GCM protection to messages using keys and system titles held in static fields shared
 * by every instance. The encrypt methods build the IV from the local system title and an
 * invocation counter, and the AAD from a security-control byte and the authentication key. They
 * return the security-control byte, counter, ciphertext and tag joined together. The decrypt
 * methods split such a message, rebuild the IV and AAD with the meter's system title, and decrypt
 * through AlgAesGcm. They accept the result only when the computed tag matches the received one.
 * The static keys and titles must be set before any method runs, since each method checks them at
 * call time.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.security;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AlgAesGcm;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.consts.Consts;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.exception.ProtocolException;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.ReturnResult;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SecurityContext {
    /// <summary>
    /// user set private keys
    /// </summary>
    public static byte[] privateHlsKey = Arrays.copyOf("0000000000000000".getBytes(), 16);

    public static byte[] privateEncryptionKey= Arrays.copyOf("0000000000000000".getBytes(), 16);

    public static byte[] privateAuthenticationKey=Arrays.copyOf("0000000000000000".getBytes(), 16);

    public static byte[] privateMasterKey=null;

    /**
     * The local system title forms the first part of the IV in every encryption.
     */
    public static byte[] SYSTEMTITLE = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

    /// <summary>
    /// system-title from meter
    /// </summary>
    public static byte[] SYSTEMTITLEFROMMETER;
    
    /// <summary>
    /// method for Authentication
    ///</summary>
    /// <param name="plainData">plain-text input</param>
    /// <returns>cipher output</returns>
    public byte[] AuthenticatedEncryptionGmac(byte[] plainData) {
        // Missing keys or titles throw ProtocolException, while null is returned only for AES-GCM
        // or format failures.
        if (SYSTEMTITLE == null) throw new ProtocolException("No system-title information");
        if (privateAuthenticationKey == null) throw new ProtocolException("No authentication-key information");
        if (privateEncryptionKey == null) throw new ProtocolException("No encryption-key information");

        byte sc = 0x30;
        
        //1. invocation-counter
        Consts.INVOCATIONCOUNTER++;
        byte[] ic = DlmsUtils.GetBytes(Consts.INVOCATIONCOUNTER);
        
        //2. IV
        List<Byte> buffer = new ArrayList<>();
        buffer.addAll(DlmsUtils.byteTolist(SYSTEMTITLE));
        buffer.addAll(DlmsUtils.byteTolist(ic));
        byte[] iv = DlmsUtils.listTobyte(buffer);
        // Additional Authenticated Data = SecurityControl + AuthenticationKey
        buffer = new ArrayList<>();
        buffer.add(sc);
        buffer.addAll(DlmsUtils.byteTolist(privateAuthenticationKey));
        byte[] aad = DlmsUtils.listTobyte(buffer);
        
        //3: Encrypt data by AES-GCM
        
        ReturnResult returnResult = new ReturnResult();
        // A null cipher from AlgAesGcm signals failure and makes this method return null.
        returnResult = AlgAesGcm.EncryptData(plainData, aad, privateEncryptionKey, iv, returnResult);
        if (returnResult.getCipher() == null) return null;
        
        //ket qua
        buffer = new ArrayList<>();
        // Output layout is the security-control byte, counter bytes, ciphertext, then tag. The
        // decrypt methods read the counter from bytes 1 to 4 and the tag from the last 12 bytes.
        buffer.add(sc);
        buffer.addAll(DlmsUtils.byteTolist(ic));
        buffer.addAll(DlmsUtils.byteTolist(returnResult.getCipher()));
        buffer.addAll(DlmsUtils.byteTolist(returnResult.getTag()));
        
        return DlmsUtils.listTobyte(buffer);
    }
    
    /**
     * Same as the one-argument form, but uses the caller's counter and leaves
     * Consts.INVOCATIONCOUNTER unchanged. A null counter throws NullPointerException at intValue.
     */
    public byte[] AuthenticatedEncryptionGmac(byte[] plainData, Integer counter) {
        if (SYSTEMTITLE == null) throw new ProtocolException("No system-title information");
        if (privateAuthenticationKey == null) throw new ProtocolException("No authentication-key information");
        if (privateEncryptionKey == null) throw new ProtocolException("No encryption-key information");

        byte sc = 0x30;
        
        //1. invocation-counter
        byte[] ic = DlmsUtils.GetBytes(counter.intValue());
        
        //2. IV
        List<Byte> buffer = new ArrayList<>();
        buffer.addAll(DlmsUtils.byteTolist(SYSTEMTITLE));
        buffer.addAll(DlmsUtils.byteTolist(ic));
        byte[] iv = DlmsUtils.listTobyte(buffer);
        // Additional Authenticated Data = SecurityControl + AuthenticationKey
        buffer = new ArrayList<>();
        buffer.add(sc);
        buffer.addAll(DlmsUtils.byteTolist(privateAuthenticationKey));
        byte[] aad = DlmsUtils.listTobyte(buffer);
        
        //3: Encrypt data by AES-GCM
        
        ReturnResult returnResult = new ReturnResult();
        returnResult = AlgAesGcm.EncryptData(plainData, aad, privateEncryptionKey, iv, returnResult);
        if (returnResult.getCipher() == null) return null;
        
        //ket qua
        buffer = new ArrayList<>();
        buffer.add(sc);
        buffer.addAll(DlmsUtils.byteTolist(ic));
        buffer.addAll(DlmsUtils.byteTolist(returnResult.getCipher()));
        buffer.addAll(DlmsUtils.byteTolist(returnResult.getTag()));
        
        return DlmsUtils.listTobyte(buffer);
    }
    
    /// <summary>
    /// Method for Security Control
    /// </summary>
    /// <param name="cipherData">cipher input</param>
    /// <returns>plain-text output</returns>
    public byte[] AuthenticatedDecryptionGmac(byte[] cipherData) {
        byte sc;
        byte[] ic;
        byte[] cipherContent;
        byte[] aTag;
        
        if (SYSTEMTITLEFROMMETER == null) throw new ProtocolException("No system-title information");
        if (privateAuthenticationKey == null) throw new ProtocolException("No authentication-key information");
        if (privateEncryptionKey == null) throw new ProtocolException("No encryption-key information");
         
        // Fewer than 17 bytes cannot hold the 5-byte header and the 12-byte tag, so null is
        // returned.
        if (cipherData.length < 17) return null;
        
        //lay cac thong tin trong ban tin
        sc = cipherData[0];
        // Only security-control 0x30 is accepted, which is the value the encrypt methods write.
        if (sc != 0x30) return null;
        int counter = getCountValue(cipherData);
        ic = DlmsUtils.GetBytes(counter);
        

        // For a 30-byte message, cLen is 30 - 12 - 5 = 13, so bytes 5 to 17 are ciphertext and
        // bytes 18 to 29 the tag. Exactly 17 bytes gives 0, and the method returns null.
        int cLen = cipherData.length - 12 - 5;
        if (cLen <= 0) return null;
        cipherContent = new byte[cLen];
        System.arraycopy(cipherData, 5, cipherContent, 0, cLen);
        aTag = new byte[12];
        System.arraycopy(cipherData, cipherData.length - 12, aTag, 0, 12);

        
        //1. initialization vector (IV)
        List<Byte> buffer = new ArrayList<>();
        // The meter's title goes into the IV here, not the local SYSTEMTITLE, because the meter
        // produced this frame.
        buffer.addAll(DlmsUtils.byteTolist(SYSTEMTITLEFROMMETER));
        buffer.addAll(DlmsUtils.byteTolist(ic));
        byte[] iv = DlmsUtils.listTobyte(buffer);
        
        //2. Additional Authenticated Data
        //add security-control, authentication-key
        buffer = new ArrayList<>();
        buffer.add(sc);
        buffer.addAll(DlmsUtils.byteTolist(privateAuthenticationKey));
        byte[] aad = DlmsUtils.listTobyte(buffer);
        
        //3: Decrypt data by AES-GCM
        ReturnResult returnResult = new ReturnResult();

        returnResult = AlgAesGcm.DecryptData(cipherContent, aad, privateEncryptionKey, iv, returnResult);
        if (returnResult.getPlainText() == null) return null;
        // The tag AlgAesGcm computes is compared over 12 bytes with the received tag. A mismatch
        // returns null, just like a decryption failure.
        if (!DlmsUtils.memcmp(returnResult.getTag(), aTag, aTag.length)) return null;
        
        return returnResult.getPlainText();
    }
    
    /**
     * Works like the overload above, but takes the title as a hex octet string instead of reading
     * SYSTEMTITLEFROMMETER. A null or empty title throws.
     */
    public byte[] AuthenticatedDecryptionGmac(byte[] cipherData, String systemtitle) {
        if (systemtitle == null || "".equals(systemtitle)) throw new ProtocolException("No system-title information");
        if (privateAuthenticationKey == null) throw new ProtocolException("No authentication-key information");
        if (privateEncryptionKey == null) throw new ProtocolException("No encryption-key information");
        byte[] systemTitles = DlmsUtils.OctetStringToByteArray(systemtitle);

        if (cipherData.length < 17) return null;

        //lay cac thong tin trong ban tin
        byte sc = cipherData[0];
        if (sc != 0x30) return null;
        int counter = getCountValue(cipherData);
        byte[] ic = DlmsUtils.GetBytes(counter);

        int cLen = cipherData.length - 12 - 5;
        if (cLen <= 0) return null;
        byte[] cipherContent = new byte[cLen];
        System.arraycopy(cipherData, 5, cipherContent, 0, cLen);
        byte[] aTag = new byte[12];
        System.arraycopy(cipherData, cipherData.length - 12, aTag, 0, 12);


        //1. initialization vector (IV)
        List<Byte> buffer = new ArrayList<>();
        buffer.addAll(DlmsUtils.byteTolist(systemTitles));
        buffer.addAll(DlmsUtils.byteTolist(ic));
        byte[] iv = DlmsUtils.listTobyte(buffer);

        //2. Additional Authenticated Data
        //add security-control, authentication-key
        buffer = new ArrayList<>();
        buffer.add(sc);
        buffer.addAll(DlmsUtils.byteTolist(privateAuthenticationKey));
        byte[] aad = DlmsUtils.listTobyte(buffer);

        //3: Decrypt data by AES-GCM
        ReturnResult returnResult = new ReturnResult();

        returnResult = AlgAesGcm.DecryptData(cipherContent, aad, privateEncryptionKey, iv, returnResult);
        if (returnResult.getPlainText() == null) return null;
        if (!DlmsUtils.memcmp(returnResult.getTag(), aTag, aTag.length)) return null;

        return returnResult.getPlainText();
    }

    // Invocation counter: big-endian unsigned bytes 1..4
    private static int getCountValue(final byte[] bytes) {
        int value = 0;
        if (bytes == null || bytes.length == 0) return value;
        // Example: bytes 1 to 4 of 00 00 01 02 give 0x102 = 258. Null or empty input yields 0.
        // Other arrays need at least 5 bytes, which the 17-byte check in both callers ensures.
        int num1 = (bytes[1] & 0xFF) * 0x1000000;
        int num2 = (bytes[2] & 0xFF) * 0x10000;
        int num3 = (bytes[3] & 0xFF) * 0x100;
        int num4 = (bytes[4] & 0xFF);
        return num1 + num2 + num3 + num4;
    }

    /// <summary>
    /// method for Authentication mechanism
    ///</summary>
    /// <param name="inputData">challenge input</param>
    /// <returns>cipher output</returns>
    public byte[] AuthenticationMechanismGmac(byte[] inputData) {
        if (SYSTEMTITLE == null) throw new ProtocolException("No system-title information");
        if (privateAuthenticationKey == null) throw new ProtocolException("No authentication-key information");
        if (privateEncryptionKey == null) throw new ProtocolException("No encryption-key information");
        
        // Security-control is 0x10 here, and no plaintext is passed to EncryptData, so the
        // challenge enters only through the AAD after the authentication key.
        byte sc = 0x10;
    
        //1. invocation-counter
        Consts.INVOCATIONCOUNTER++;
        byte[] ic = DlmsUtils.GetBytes(Consts.INVOCATIONCOUNTER);
        
        //2. IV
        List<Byte> buffer = new ArrayList<>();
        buffer.addAll(DlmsUtils.byteTolist(SYSTEMTITLE));
        buffer.addAll(DlmsUtils.byteTolist(ic));
        byte[] iv = DlmsUtils.listTobyte(buffer);
        
        // Additional Authenticated Data = SecurityControl + AuthenticationKey + challenge
        buffer = new ArrayList<>();
        buffer.add(sc);
        buffer.addAll(DlmsUtils.byteTolist(privateAuthenticationKey));
        buffer.addAll(DlmsUtils.byteTolist(inputData));
        byte[] aad = DlmsUtils.listTobyte(buffer);

        //3: Encrypt data by AES-GCM
        ReturnResult returnResult = new ReturnResult();
        returnResult = AlgAesGcm.EncryptData(null, aad, privateEncryptionKey, iv, returnResult);
        if (returnResult.getCipher() == null) return null;
        //ket qua
        buffer = new ArrayList<>();
        // The result uses the same layout as the encryption output, led by 0x10 instead of 0x30.
        buffer.add(sc);
        buffer.addAll(DlmsUtils.byteTolist(ic));
        buffer.addAll(DlmsUtils.byteTolist(returnResult.getCipher()));
        buffer.addAll(DlmsUtils.byteTolist(returnResult.getTag()));
        return DlmsUtils.listTobyte(buffer);
    }
    
}
