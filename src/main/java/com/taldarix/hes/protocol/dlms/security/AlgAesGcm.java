/*
 * Implements AES-GCM encryption and decryption over byte arrays, using AlgAes for key expansion
 * and block encryption. Each public call builds its own GcmState and drives it through Init,
 * AddAad, Process and Done, in that order. Init absorbs the IV, AddAad turns it into the first
 * counter block and hashes the AAD, Process runs the CTR keystream while GHASH takes in the
 * ciphertext, and Done hashes the length block and forms the tag. Mode lets each stage close the
 * previous stage's partial block once; the tag is cut to 12 bytes.
 */
package com.taldarix.hes.protocol.dlms.security;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AlgAes;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.ReturnResult;

/**
 * ALGORITHMS for AesGcm ciphering
 */
public class AlgAesGcm {

    /**
     * Working state for a single encryption or decryption; Init creates a new one on every call.
     */
    private static class GcmState {
        public byte[] K; // ExpandedKey
        public byte[] H; // hash sub key
        public byte[] X; // GHASH accumulator
        public byte[] Y; // counter block
        public byte[] Y0; // initial counter block
        public byte[] Buf; // I/O buffer
        /**
         * 0 after Init, 1 once AddAad has fixed the counter block, 2 once Process has made the
         * first keystream block.
         */
        public int Mode;  // defines GCM mode.
        /**
         * 1 for IVs longer than 12 bytes, which forces hashing even when the leftover IV part is
         * 12 bytes, e.g. a 28-byte IV.
         */
        public int IvMode; // defines IV-to-hash mode.
        /**
         * Bytes used in the current 16-byte block, 0 to 16; reset at each phase change.
         */
        public int BufLen;
        /**
         * Counted in bits; during Init and the first part of AddAad it counts IV bits instead.
         */
        public int TotLen;  // AAD length
        /**
         * Counted in bits, over the processed ciphertext.
         */
        public int PtTotLen;  // PlainText length
    }

    /**
     * Picks bit i of a block with bit 0 as the top bit of byte 0, the bit order GCM multiplication
     * uses.
     */
    private final static byte[] bMask = new byte[] {
            (byte)0x80, (byte)0x40, (byte)0x20, (byte)0x10,
            (byte)0x08, (byte)0x04, (byte)0x02, (byte)0x01
    };




    /// <summary>
    /// Initialize the GCM computation
    /// </summary>
    /// <param name="eKey">encryption key</param>
    /// <param name="Iv">IV (initialization vector)</param>
    private static GcmState Init(byte[] eKey, byte[] iv)
    {
        GcmState gs = new GcmState();

        // set encryption key
        gs.K = AlgAes.ExpandKey(eKey);

        // compute GCM hash subkey
        byte[] initBuf = new byte[16];  // set initBuf to '0'
        // H is the AES encryption of a zero block under the key, and serves as the GHASH
        // multiplier.
        gs.H = AlgAes.EncryptProcess(initBuf, gs.K);

        gs.X = new byte[16];
        gs.Mode = 0;

        // IV-to-hash mode setup
        if (iv.length > 12) {
            gs.IvMode = 1;
        } else {
            gs.IvMode = 0;
        }


        gs.Buf = new byte[16];
        gs.BufLen = 0;

        // IV bytes collect in Buf and are folded into X only per full 16 bytes. A remainder stays
        // in Buf for AddAad, which either uses it as a 12-byte IV or hashes it.
        for (int i=0; i < iv.length; i++) {
            gs.Buf[gs.BufLen++] = iv[i];
            if (gs.BufLen == 16) {
                for (int j=0; j < 16; j++) gs.X[j] ^= gs.Buf[j];
                gs.X = MultiplyBuffer(gs.H, gs.X);
                gs.BufLen = 0;
                gs.TotLen += 128;
            }
        }

        return gs;
    }

    /**
     * "multiply" computation of one GCM block
     * @param m1 : X or data block or H
     * @param m2 : H or X, accordingly
     */
    private static byte[] MultiplyBuffer(byte[] m1, byte[] m2) {
        // Multiplies in GF(2^128): for each set bit of m2, top bit first, z takes in the current
        // v. v is then shifted right, and 0xE1 is XORed into its first byte when a 1 fell off. m1
        // is copied first because RightShift works in place, so neither argument changes.
        byte[] v = new byte[16];
        System.arraycopy(m1, 0, v, 0, m1.length);

        byte[] z = new byte[16];
        int tmp;
        for (int i=0; i < 128; ++i) {
            if ((((m2[i >> 3] & 0xFF) & bMask[i & 7]) != 0)) {
                for (int j=0; j < 16; ++j) {
                    z[j] ^= v[j];
                }
            }

            tmp = v[15] & 0xFF & 0x01;
            v = RightShift(v);

            if (tmp != 0) {
                v[0] ^= 0xE1;
            }

        }
        return z;
    }

    /**
     * Right shift of 128-bits buffer
     */
    private static byte[] RightShift(byte[] buf) {
        // Shifts the 16 bytes right as one big-endian 128-bit number: from the last byte down,
        // each byte takes its left neighbour's low bit as its new top bit. The array is changed in
        // place and returned.
        for (int i=15; i > 0; i--) {
            buf[i] = (byte)(((buf[i] & 0xFF) >> 1) | (((buf[i-1] & 0xFF) << 7) & 0x80));
        }
        buf[0] = (byte)((buf[0] & 0xFF )>> 1);
        return buf;
    }



    /**
     * Encryption in GCM mode, it's a complete process of GCM
     * return : cipherText and authentication tag
     */
    public static ReturnResult EncryptData(byte[] plainBuf, byte[] aad, byte[] eKey, byte[] iv, ReturnResult tag) {

        // first, checking input parameters
        if (eKey == null || iv == null || eKey.length == 0 || iv.length == 0) {
            // A null or empty key or IV returns null instead of throwing. aad must be non-null,
            // with an empty array for none, since AddAad loops over it.
            return null;
        }

        //--- Initialize the GCM computation
        GcmState gs = Init(eKey, iv);

        //--- Additional Authentication Data
        AddAad(gs, aad);

        //--- Encryption processing
        byte[] result ; // cipherBuf

        // With no plaintext, Process only sets up the keystream, and the tag covers the AAD alone.
        if (plainBuf == null) {
            result = new byte[0];
        } else {
            result = new byte[plainBuf.length];
        }

        Process(gs, plainBuf, result, 0);

        //--- GCM tag computation
        tag = Done(gs);

        // Callers must read tag and ciphertext from the returned object, which Done creates.
        tag.setCipher(result);

        return tag;

    }


    /**
     * decryption
     * return : plainText and authentication tag
     */
    public static ReturnResult DecryptData(byte[] cipherBuf, byte[] aad, byte[] eKey, byte[] iv, ReturnResult tag) {

        // first, checking input parameters
        if (eKey == null || iv == null || eKey.length == 0 || iv.length == 0) {
            return null;
        }

        //--- Initialize the GCM computation
        GcmState gs = Init(eKey, iv);

        //--- Additional Authentication Data
        AddAad(gs, aad);

        //--- Decryption processing
        byte[] result ; // plainBuf

        // A null ciphertext gives an empty plaintext and a tag over the AAD alone.
        if (cipherBuf == null) {
            result = new byte[0];
        } else {
            result = new byte[cipherBuf.length];
        }

        // Buffers swap roles compared with encryption: result receives the plaintext and cipherBuf
        // is read, so GHASH still covers the ciphertext. The tag is only computed here and not
        // compared with any received value.
        Process(gs, result, cipherBuf, 1);

        //--- GCM tag computation
        tag = Done(gs);
        tag.setPlainText(result);

        return tag;

    }



    /**
     * Add additional authenticate data
     */
    private static void AddAad(GcmState gs, byte[] aad) {

        // Runs once, on the first call after Init: it turns the IV into the initial counter block,
        // then clears Buf and the counters for the AAD phase.
        if (gs.Mode == 0) {
            // finalize IV processing
            if ((gs.IvMode == 1) || (gs.BufLen != 12)) {
                for (int i=0; i < gs.BufLen; i++) {
                    gs.X[i] ^= gs.Buf[i];
                }
                if (gs.BufLen != 0) {
                    gs.TotLen += (gs.BufLen << 3);
                    gs.X =  MultiplyBuffer(gs.H, gs.X);
                }

                for (int i=0; i < 12; i++) {
                    gs.Buf[i] = 0;
                }
                gs.Buf[12] = (byte)(gs.TotLen >>> 24);
                gs.Buf[13] = (byte)(gs.TotLen >>> 16);
                gs.Buf[14] = (byte)(gs.TotLen >>> 8);
                gs.Buf[15] = (byte)(gs.TotLen);
                for (int i=0; i < 16; i++) {
                    gs.X[i] ^= gs.Buf[i];
                }
                gs.X = MultiplyBuffer(gs.H, gs.X);
                gs.Y = new byte[16];
                System.arraycopy(gs.X, 0, gs.Y, 0, gs.X.length);
            } else {
                // 12-byte IV path: Y is the IV followed by 00 00 00 01, with no hashing.
                gs.Y = new byte[16];
                System.arraycopy(gs.Buf, 0, gs.Y, 0, gs.Buf.length);
                gs.Y[3*4+0] = 0;
                gs.Y[3*4+1] = 0;
                gs.Y[3*4+2] = 0;
                gs.Y[3*4+3] = 1;
            }

            // Y0 keeps the initial counter for the tag in Done, while Process increments Y.
            gs.Y0 = new byte[16];
            System.arraycopy(gs.Y, 0, gs.Y0, 0, gs.Y.length);
            for (int i=0; i < 16; i++) {
                gs.Buf[i] = 0;
            }
            gs.BufLen = 0;
            gs.TotLen = 0;
            gs.Mode = 1;
        }

        // AAD bytes go straight into X, and each full block is multiplied here. A trailing partial
        // block waits for Process; e.g. 17 bytes leave TotLen 128 and BufLen 1.
        for (int i=0; i < aad.length; i++) {
            gs.X[gs.BufLen] ^= aad[i];
            ++gs.BufLen;

            if (gs.BufLen == 16) {
                gs.X =  MultiplyBuffer(gs.H, gs.X);
                gs.BufLen = 0;
                gs.TotLen += 128;
            }
        }

    }


    /// <summary>
    /// byte-by-byte encryption/decryption
    /// </summary>
    /// <param name="gs"></param>
    /// <param name="ptBuf"></param>
    /// <param name="ctBuf"></param>
    /// <param name="direction">0: encryption</param>
    private static void Process(GcmState gs, byte[] ptBuf, byte[] ctBuf, int direction)
    {
        // First call only: closes the AAD partial block (17-byte AAD gives TotLen 136), moves the
        // counter past Y0 and encrypts it as the first keystream block.
        if (gs.Mode == 1) {
            if (gs.BufLen != 0) {
                gs.TotLen += (gs.BufLen << 3);
                gs.X =  MultiplyBuffer(gs.H, gs.X);
            }

            // The counter grows as a 16-byte big-endian number, carrying toward byte 0.
            for (int i=15; i >= 0; i--) {
                gs.Y[i]++;
                if (gs.Y[i] != 0) {
                    break;
                }
            }
            gs.Buf = AlgAes.EncryptProcess(gs.Y, gs.K);

            gs.BufLen = 0;
            gs.Mode = 2;
        }

        // A null buffer stops after the setup, so a tag over the AAD alone can still be made.
        if (ptBuf == null || ctBuf == null) {
            return;
        }

        for (int i=0; i < ptBuf.length; i++) {
            // A full block is hashed and the next keystream block fetched before the byte is
            // handled, so the last partial block is left for Done.
            if (gs.BufLen == 16) {
                gs.PtTotLen += 128;
                gs.X =  MultiplyBuffer(gs.H, gs.X);

                for (int j=15; j >= 0; j--) {
                    gs.Y[j]++;
                    if ((gs.Y[j] & 0xFF) != 0) {
                        break;
                    }
                }
                gs.Buf = AlgAes.EncryptProcess(gs.Y, gs.K);

                gs.BufLen = 0;
            }

            // encryption
            if (direction == 0) {
                ctBuf[i] = (byte)((ptBuf[i]) ^ (gs.Buf[gs.BufLen]));
            } else {
                ptBuf[i] = (byte)((ctBuf[i]) ^ (gs.Buf[gs.BufLen]));
            }
            // X takes in ctBuf in both directions: freshly written when encrypting, the input when
            // decrypting.
            gs.X[gs.BufLen] ^= ctBuf[i];

            gs.BufLen++;
        }
    }


    /// <summary>
    /// Compute the Authentication tag
    /// </summary>
    /// <param name="gs"></param>
    /// <returns></returns>
    private static ReturnResult Done(GcmState gs) {
        ReturnResult returnResult = new ReturnResult();

        // complete the GCM computation
        if (gs.BufLen != 0) {
            gs.PtTotLen += (gs.BufLen << 3);
            gs.X =  MultiplyBuffer(gs.H, gs.X);
        }

        // Length block: bytes 4 to 7 hold AAD bits and bytes 12 to 15 ciphertext bits, the rest
        // zero. A 17-byte AAD with 5 text bytes gives 00000088 and 00000028.
        for (int i=0; i < 4; i++) {
            gs.Buf[i] = 0;
        }
        gs.Buf[4] = (byte)(gs.TotLen >>> 24);
        gs.Buf[5] = (byte)(gs.TotLen >>> 16);
        gs.Buf[6] = (byte)(gs.TotLen >>> 8);
        gs.Buf[7] = (byte)(gs.TotLen);
        for (int i=8; i < 12; i++) {
            gs.Buf[i] = 0;
        }
        gs.Buf[12] = (byte)(gs.PtTotLen >>> 24);
        gs.Buf[13] = (byte)(gs.PtTotLen >>> 16);
        gs.Buf[14] = (byte)(gs.PtTotLen >>> 8);
        gs.Buf[15] = (byte)(gs.PtTotLen);

        for (int i=0; i < 16; i++) {
            gs.X[i] ^= gs.Buf[i];
        }
        gs.X =  MultiplyBuffer(gs.H, gs.X);
        // Tag is E(K, Y0) XOR the final GHASH, truncated to its first 12 bytes.
        gs.Buf = AlgAes.EncryptProcess(gs.Y0, gs.K);

        //获取标签
        byte[] result = new byte[12] ;
        for (int i=0; i < result.length; i++) {
            result[i] = (byte)((gs.Buf[i]) ^ (gs.X[i]));
        }

        returnResult.setTag(result);

        return returnResult;
    }







}
