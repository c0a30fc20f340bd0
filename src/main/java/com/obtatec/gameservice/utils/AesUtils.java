/*
 * Encrypts text with AES in CBC mode with PKCS5 padding and returns the ciphertext as uppercase
 * hexadecimal; encrypt converts key and text to UTF-8 bytes, aesEncrypt runs the cipher, and toHex
 * with appendHex writes two characters per byte.
 */
package com.obtatec.gameservice.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtils {

	/**
	 * AES needs the key's UTF-8 bytes to be 16, 24 or 32 long and the IV's to be exactly 16; any
	 * exception, including one from a null argument, is caught and the empty string is returned.
	 */
	public static String encrypt(String seed, String cleartext, String iv) {

		String encrypted = "";
		try {
			byte[] rawKey = seed.getBytes("UTF-8");
			byte[] content = cleartext.getBytes("UTF-8");
			byte[] result = aesEncrypt(rawKey, content, iv);
			encrypted = toHex(result);
		} catch (Exception e) {
		}
		return encrypted;
	}

	private static byte[] aesEncrypt(byte[] key, byte[] cleartext, String iv)
			throws Exception {

		IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes("UTF-8"));

		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
		byte[] encrypted = cipher.doFinal(cleartext);

		return encrypted;
	}

	private static String toHex(byte[] buf) {

		if (buf == null)
			return "";
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			appendHex(result, buf[i]);
		}
		return result.toString();
	}

	private static void appendHex(StringBuffer sb, byte b) {

		// b >> 4 sign-extends a negative byte, so & 0xf keeps only the high nibble; for example,
		// byte -1 (0xFF) gives indices 15 and 15, which is "FF".
		sb.append("0123456789ABCDEF".charAt(b >> 4 & 0xf)).append("0123456789ABCDEF".charAt(b & 0xf));
	}
	
	/**
	 * 使用默认seed 和 iv加密输入
	 */
	public static String encryptWithDefaultKey(String input) {
		String seed = "YOUR_AES_KEY_16B";
		// A null input is encrypted as the empty string; PKCS5 padding still makes one 16-byte
		// block, which is 32 hex characters.
		String cleartext = (input == null) ? "" : input;
		String iv = "0102030405060708";

		return encrypt(seed, cleartext, iv);
	}
}
