/*
 * Encrypts and decrypts strings with Triple DES in ECB mode with PKCS5 padding, carrying the
 * ciphertext as Base64 text. Both methods build the key the same way, from the UTF-8 bytes of the
 * key string. A value encrypted with one key therefore decrypts only with that same key.
 */
package com.dradelio.request;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3des加密工具
 * 
 */
public class DesEncryptor {

	public static String encrypt(String instr, String key)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");

		// DESedeKeySpec uses the first 24 of these bytes and throws InvalidKeyException if fewer
		// are given.
		byte[] rawKey = key.getBytes("UTF-8");

		DESedeKeySpec sKeySpec = new DESedeKeySpec(rawKey);
		SecretKey sKey = SecretKeyFactory.getInstance("desede").generateSecret(
				sKeySpec);
		cipher.init(Cipher.ENCRYPT_MODE, sKey);

		// Padding rounds up to whole 8-byte blocks: a 10-byte input gives 16 bytes of ciphertext,
		// which encode to 24 Base64 characters.
		byte[] cipherText = cipher.doFinal(instr.getBytes("UTF-8"));

		return Base64Utils.encode(cipherText);
	}

	public static String decrypt(String instr, String key)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");

		byte[] rawKey = key.getBytes("UTF-8");

		DESedeKeySpec sKeySpec = new DESedeKeySpec(rawKey);
		SecretKey sKey = SecretKeyFactory.getInstance("desede").generateSecret(
				sKeySpec);
		cipher.init(Cipher.DECRYPT_MODE, sKey);

		byte[] cipherText = cipher.doFinal(Base64Utils.decode(instr));

		return new String(cipherText,"UTF-8");
	}

}
