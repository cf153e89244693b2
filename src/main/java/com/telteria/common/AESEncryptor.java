/*
 * Each call builds its own Cipher and derives the key from the seed, so text encrypted with one
 * seed decrypts only with that same seed. toHex is also used by Tools.MD5 to print digests.
 */
package com.telteria.common;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密, 密文为十六进制字符串; 密钥由种子字符串的MD5得出
 */
public class AESEncryptor {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	public static String encrypt(String seed, String cleartext) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, getKey(seed));
		return toHex(cipher.doFinal(cleartext.getBytes("utf-8")));
	}

	public static String decrypt(String seed, String encrypted) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, getKey(seed));
		return new String(cipher.doFinal(toByte(encrypted)), "utf-8");
	}

	private static SecretKeySpec getKey(String seed) throws Exception {
		// An MD5 digest is always 16 bytes, so the key is AES-128 whatever the seed's length.
		return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(seed.getBytes("utf-8")), "AES");
	}

	static String toHex(byte[] buf) {
		StringBuilder sb = new StringBuilder(buf.length * 2);
		for (byte b : buf) {
			// Masking maps the byte to 0-255, so byte -1 becomes "ff". Every byte gives exactly
			// two digits, so the output is twice the input length.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	private static byte[] toByte(String hex) {
		byte[] result = new byte[hex.length() / 2];
		for (int i = 0; i < result.length; i++) {
			// Reads two hex digits per byte, in either case; a pair that is not hex throws
			// NumberFormatException.
			result[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return result;
	}
}
