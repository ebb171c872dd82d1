package com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.ReturnResult;

/**
 * <h1>AlgAesGcm.java</h1> 
 * AES GCM，保障双向认证、消息完整性的算法实现
 */

public class AlgAesGcm {

	/**
	 * Per-message state. Init makes a fresh one for every EncryptData or DecryptData call, and
	 * nothing is shared between calls.
	 */
	private static class GcmState {
		public byte[] K;// AES Key
		public byte[] H;// hash subkey
		public byte[] X;// GF(2^128) X
		public byte[] Y;// gctr IV
		public byte[] Y0;// forced IV
		public byte[] Buf;// CT or PT buffer

		public int Mode;// authentication mode
		// 0 = idle 
		// 1 = aad state 
		// 2 = crypt state

		public int IvMode;// IV mode   1 if IV > 96 bits
		public int BufLen;// Buf len   AAD or PT len in bytes
		public int TotLen;// msg len   AAD len in bits
		public int PtTotLen;// msg len  PT len in bits
	}
	
	/**
	 * Masks run from the most significant bit down. Bit i of a 16-byte block is byte i >> 3 tested
	 * with bMask[i % 8], which is the bit order GHASH uses.
	 */
	private static final byte[] bMask = { (byte) 0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01 };

	/**
	 * GcmInit
	 * 
	 * @param eKey  the AES key
	 * @param iv    the initialization vector
	 * @return the initialized GcmState
	 * 
	 */
	private static GcmState Init(final byte[] eKey, final byte[] iv) {
		GcmState gs = new GcmState();

		// H is the AES encryption of an all-zero block under the expanded key, as GCM defines the
		// hash subkey.
		gs.K = AlgAes.ExpandKey(eKey);
		byte[] t = new byte[16];

		gs.H = AlgAes.EncryptProcess(t, gs.K);

		gs.X = new byte[16];

		gs.Mode = 0;

		// Only an IV of exactly 12 bytes is used directly (see AddAad). Every other length,
		// shorter or longer, is hashed into the pre-counter block.
		if (iv.length > 12) {
			gs.IvMode = 1;
		} else {
			gs.IvMode = 0;
		}

		gs.Buf = new byte[16];

		gs.BufLen = 0;
		// Whole 16-byte IV blocks are hashed here and counted in TotLen as bits. A shorter tail
		// waits in Buf for AddAad.
		for (int i = 0; i < iv.length; i++) {
			gs.Buf[gs.BufLen++] = iv[i];
			if (gs.BufLen == 16) {
				for (int j = 0; j < 16; j++)
					gs.X[j] ^= gs.Buf[j];

				gs.X = MultiplyBuffer(gs.H, gs.X);
				gs.BufLen = 0;
				gs.TotLen += 128;
			}
		}
		return gs;
	}

	/**
	 * GF(2^128) multiply in GCM bit order. For each set bit of m2, v is added into z. Then v
	 * shifts right, and 0xE1 is folded into the top byte when a 1 falls off. m1 is copied first,
	 * so H is never changed.
	 */
	private static byte[] MultiplyBuffer(final byte[] m1, final byte[] m2) {
		byte[] v = new byte[16];
		System.arraycopy(m1, 0, v, 0, m1.length);
		byte[] z = new byte[16];

		for (int i = 0; i < 128; i++) { 
			if (((m2[i >> 3] & 0xFF) & (bMask[i % 8] & 0xFF)) != 0)
			{
				for (int j = 0; j < 16; j++)
					z[j] ^= (v[j]&0xFF);
			}

			int tmp = ((v[15] & 0xFF) & 1); 
			v=RightShift(v);

			if (tmp != 0) {
				v[0] ^= 0xE1;
			}
		}

		return z;
	}

	// shifts the 128-bit block right by one bit
	private static byte[] RightShift(byte[] buf) {
		for (int i = 15; i > 0; i--) {
			buf[i] = (byte) ((((buf[i]&0xFF)>>1) | ((buf[i-1]&0xFF)<<7))&0xFF);
		}
		buf[0]=(byte) ((buf[0]&0xFF)>>1);
		
		return buf;
	}

	/**
	 * Encrypt Data
	 *
	 *         <pre>
		input:
		IV       12 bytes or more
		AAD      0 to 2^16 - 2 bytes
		PT       0 to 2^32 or 2^64 - 2 bytes
		outputs:
		CT       0 to 2^16 or 2^32 - 2 bytes
		Tag      12 bytes
		
		variables:
		K        16, 24 or 32 bytes (Block Key)
		H        16 bytes           (internal use)
		X        16 bytes           (internal use)
		Y        16 bytes           (internal use)
		Y0       16 bytes; forced J0
		Buf      16 bytes; CT or PT buffer
		//-->
		IvMode    int,  1 if IV > 12 bytes
		Mode      int,  0 zero; 1 aad; 2 crypt
		BufLen    int,  unused Buf bytes (AAD or PT)
		TotLen    int,  bits; AAD len in bits
		PtTotLen  int,  bits; PT/CT len in bits
	 * </pre>
	 *
	 * @return ReturnResult containing the tag and the cipher text, or null if key or IV is missing
	 */
	public static ReturnResult EncryptData(byte[] plainBuf, byte[] aad, byte[] eKey, byte[] iv, ReturnResult tag) {
		byte[] cipherBuf;
		// A null or empty key or IV returns null instead of a ReturnResult. The tag argument is
		// never read and is replaced below.
		if (eKey == null || iv == null || eKey.length == 0 || iv.length == 0) {
			return null;
		}
		// call GcmInit() with the key and IV to initialize the GcmState buffer
		// 初始化GcmInit(密钥和IV)以初始化 GcmState缓冲区
		GcmState gs = Init(eKey, iv);

		// call AddAad() one or multiple times to process any AAD
		// 调用AddAAD()一次或多次处理任何AAD
		AddAad(gs, aad);

		// call Crypt() one or multiple times to encrypt the PT into CT
		// 调用Crypt()一次或多次将PT加密到 CT
		if (plainBuf == null)
			cipherBuf = new byte[0];
		else
			cipherBuf = new byte[plainBuf.length];
		// A null plainBuf still passes through Process, which only switches state and returns.
		Process(gs, plainBuf, cipherBuf, 0);

		// call Done() to create the Tag
		// 调用Done（）创建标记
		// 注意：这里在做了AES加密后，会对结果进行截取，截取长度为12个字节 
		tag = Done(gs);
		tag.setCipher(cipherBuf);
		return tag;

	}

	/**
	 * Decrypt Data
	 * <p>
	 * input: IV 12 bytes or more, AAD 0 to 2^16 - 2 bytes, CT 0 to 2^16 or 2^32 - 2 bytes
	 * outputs: PT 0 to 2^16 or 2^32 - 2 bytes, Tag 12 bytes
	 * <p>
	 * <pre>
	 * variables: K 16, 24 or 32 bytes (Block Key) H 16 bytes (internal use) X 16
	 * bytes (internal use) Y 16 bytes (internal use) Y0 16 bytes; forced IV
	 * Buf 16 bytes; CT or PT buffer
	 * 
	 * IvMode int, 1 if IV > 12 bytes Mode int, 0 zero; 1 aad; 2 crypt BufLen int,
	 *  unused Buf bytes (AAD or PT) TotLen int, bits; AAD len PtTotLen int, bits;
	 * PT/CT len in bits
	 * 
	 * </pre>
	 * 
	 * @return ReturnResult containing the tag and the plain text, or null if key or IV is missing
	 */
	public static ReturnResult DecryptData(byte[] cipherBuf, byte[] aad, byte[] eKey, byte[] iv, ReturnResult tag) {
		if (eKey == null || iv == null || eKey.length == 0 || iv.length == 0) {
			return null;
		}

		// call GcmInit() with the key and IV to initialize the GcmState buffer
		GcmState gs = Init(eKey, iv);

		// call AddAad() one or multiple times to process any AAD
		AddAad(gs, aad);

		byte[] x = null;
		if (cipherBuf == null)
			x = new byte[0];
		else
			x = new byte[cipherBuf.length];

		// Direction 1 writes plaintext into x while GHASH still absorbs the ciphertext, so the tag
		// matches the sender's. The computed tag is returned, not compared with a received one.
		Process(gs, x, cipherBuf, 1);
		tag = Done(gs);
		tag.setPlainText(x);
		return tag;

	} 

	
	/**
	 * The first call (Mode 0) completes the IV into J0, keeps it as Y0 for the final tag mask,
	 * resets the counters and enters Mode 1. aad must be non-null, since aad.length is read.
	 */
	private static void AddAad(GcmState gs, byte[] aad) {
		
		if (gs.Mode == 0) {

			// A 12-byte IV becomes J0 = IV || 00 00 00 01.
			if (gs.IvMode != 1 && gs.BufLen == 12) {
				gs.Y = new byte[16];
				System.arraycopy(gs.Buf, 0, gs.Y, 0, gs.Buf.length);
				gs.Y[12] = 0;
				gs.Y[13] = 0;
				gs.Y[14] = 0;
				gs.Y[15] = 1;
			} else {
				for (int i = 0; i < gs.BufLen; i++)
					gs.X[i] ^= gs.Buf[i];

				// For other IVs the tail block is hashed, then a length block holding only the low
				// 16 bits of the IV bit count. For example, a 20-byte IV gives 128 + 32 = 160
				// bits, so bytes 14-15 are 00 A0.
				if (gs.BufLen != 0) {
					gs.TotLen += gs.BufLen << 3;
					gs.X = MultiplyBuffer(gs.H, gs.X);
				}

				for (int i = 0; i < 14; i++)
					gs.Buf[i] = 0;

				gs.Buf[14] = (byte) (gs.TotLen >> 8);
				gs.Buf[15] = (byte) (gs.TotLen);

				for (int i = 0; i < 16; i++)
					gs.X[i] ^= gs.Buf[i];

				gs.X = MultiplyBuffer(gs.H, gs.X);

				gs.Y = new byte[16];
				System.arraycopy(gs.X, 0, gs.Y, 0, gs.X.length);
			}

			gs.Y0 = new byte[16];
			System.arraycopy(gs.Y, 0, gs.Y0, 0, gs.Y.length);

			for (int i = 0; i < 16; i++)
				gs.Buf[i] = 0;

			gs.BufLen = 0;
			gs.TotLen = 0;
			gs.Mode = 1;
		}

		// AAD bytes are XORed straight into X, with a multiply after each full 16 bytes. A partial
		// tail is multiplied when Process starts.
		for (int i = 0; i < aad.length; i++) {
			gs.X[gs.BufLen] ^= aad[i];
			gs.BufLen++;

			if (gs.BufLen == 16) {
				gs.X = MultiplyBuffer(gs.H, gs.X);
				gs.BufLen = 0;
				gs.TotLen += 128;
			}
		}
	}

	private static void Process(GcmState gs, byte[] ptBuf, byte[] ctBuf, int direction) 	{

		// The first Process call closes the AAD phase. It hashes the pending partial block, moves
		// the counter to J0 + 1 with the carry running upward from the last byte, and makes the
		// first keystream block.
		if (gs.Mode == 1) {
			if (gs.BufLen != 0) {
				gs.TotLen += gs.BufLen << 3;
				gs.X = MultiplyBuffer(gs.H, gs.X);
			}

			for (int i = 15; i >= 0; i--) {
				gs.Y[i]++;

				if (gs.Y[i] != 0)
					break;
			}

			// AES Encrypt
			gs.Buf = AlgAes.EncryptProcess(gs.Y, gs.K);

			gs.BufLen = 0;
			gs.Mode = 2;
		}

		// Null buffers skip the data but still leave the state in Mode 2, so Done works on empty
		// input.
		if (ptBuf == null || ctBuf == null)
			return;

		for (int i = 0; i < ptBuf.length; i++) {
			// A new keystream block is made only when the next byte needs it, so the multiply for
			// the final block is left to Done.
			if (gs.BufLen == 16) {
				gs.PtTotLen += 128;
				gs.X = MultiplyBuffer(gs.H, gs.X);

				for (int j = 15; j >= 0; j--) {
					gs.Y[j]++;

					if (((gs.Y[j]&0xFF) != 0))
						break;
				}

				// AES Encrypt
				gs.Buf = AlgAes.EncryptProcess(gs.Y, gs.K);

				gs.BufLen = 0;
			}

			if (direction == 0) {
				ctBuf[i] = (byte) (ptBuf[i] ^ gs.Buf[gs.BufLen]); 
			} else {
				ptBuf[i] = (byte)( ctBuf[i] ^ gs.Buf[gs.BufLen]); 
			}

			// X always takes the ciphertext byte. When encrypting, ctBuf[i] was just written; when
			// decrypting, it is the input.
			gs.X[gs.BufLen] ^= ctBuf[i]; 
			gs.BufLen++;
		}
	}

	private static ReturnResult Done(GcmState gs) {
		
		ReturnResult returnResult=new ReturnResult();

		// Flushes the partial final block, then hashes len(AAD) || len(CT) in bits. Only the low
		// 16 bits of each are stored, in bytes 6-7 and 14-15; for example, 17 AAD bytes give 136
		// bits = 00 88.
		if (gs.BufLen != 0) {
			gs.PtTotLen += gs.BufLen << 3;
			gs.X = MultiplyBuffer(gs.H, gs.X);
		}

		for (int i = 0; i < 6; i++)
			gs.Buf[i] = 0;

		gs.Buf[6] = (byte) (gs.TotLen >> 8);
		gs.Buf[7] = (byte) (gs.TotLen);

		for (int i = 8; i < 14; i++)
			gs.Buf[i] = 0;

		gs.Buf[14] = (byte) (gs.PtTotLen >> 8);
		gs.Buf[15] = (byte) (gs.PtTotLen);

		for (int i = 0; i < 16; i++)
			gs.X[i] ^= gs.Buf[i];

		gs.X = MultiplyBuffer(gs.H, gs.X);

		// AES Encrypt
		gs.Buf = AlgAes.EncryptProcess(gs.Y0, gs.K);
		// Tag = E_K(Y0) XOR GHASH, keeping the first 12 of the 16 bytes.
		byte[] res = new byte[12];
		for (int i = 0; i < 12; i++) {
			res[i] = (byte) (gs.Buf[i] ^ gs.X[i]);
		}
		
		returnResult.setTag(res);
		return returnResult;
	}
}
