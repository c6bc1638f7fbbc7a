/*
 * Encrypts and decrypts byte arrays with DES, keyed by the password's bytes in the platform
 * default charset. Both methods build the key and cipher the same way, so output from encrypt
 * round-trips through decrypt with the same password.
 */
package com.c.crypto;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 加密
 */
public class DesCipher {

	/**
	 * 加密
	 */
	public static byte[] encrypt(byte[] datasource, String password) { 
		// Any failure is printed and leaves null as the result, including a password shorter than
		// the 8 bytes DESKeySpec requires.
		byte[] result = null;
		try{
			SecureRandom random = new SecureRandom();
			DESKeySpec desKey = new DESKeySpec(password.getBytes());		    
	        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
	        SecretKey securekey = keyFactory.generateSecret(desKey);
	        Cipher cipher = Cipher.getInstance("DES");
	        cipher.init(Cipher.ENCRYPT_MODE, securekey,random);
		    result = cipher.doFinal(datasource);
		}catch(Throwable e){
		    e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 解密
	 */
	public static byte[] decrypt(byte[] src, String password) throws Exception { 
		// Unlike encrypt, failures here propagate to the caller, such as a wrong key or bad
		// padding.
		SecureRandom random = new SecureRandom();
		DESKeySpec desKey = new DESKeySpec(password.getBytes());		    
	    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
	    SecretKey securekey = keyFactory.generateSecret(desKey);
	    Cipher cipher = Cipher.getInstance("DES");
	    cipher.init(Cipher.DECRYPT_MODE, securekey,random);
	    return cipher.doFinal(src);
	}
}
