/*
 * Hashes bytes into a fixed-length hex string.
 */
package com.fenvavel.lfstory2.c;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CryptoUtil {

	/**
	 * MD5 digest of the bytes as lower-case hex, a key fit for a file name.
	 */
	public final static String encode(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder hex = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				// Masking with 0xff turns a negative byte into 0 to 255, so each byte prints as
				// exactly two digits and MD5's 16 bytes give 32 characters.
				hex.append(String.format("%02x", digest[i] & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this exception is not expected in practice.
			throw new IllegalStateException(e);
		}
	}
}
