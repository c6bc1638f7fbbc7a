/*
 * Computes MD5 digests as 32-character lowercase hex strings for a string, a byte range, a file,
 * or every file in a directory. md5OfDirectory walks the tree and hands each entry to md5OfFile,
 * which streams file contents in 1024-byte chunks.
 */
package com.c.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class Md5Util {
	public static String md5(String src) {

		// A null input gives an empty string, not a hash.
		if (src == null)
			return "";
		String md5 = null;
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
			md.reset();
			// Hashing the UTF-8 bytes makes the digest independent of the platform charset.
			md.update(src.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (md != null) {
			byte[] data = md.digest();
			StringBuffer strBuf = new StringBuffer();
			for (int i = 0; i < data.length; i++) {
				// Each byte is masked to 0-255 and padded to two digits, so the result is always
				// 32 characters. For example, 0x0A gives "a", which is written as "0a".
				if (Integer.toHexString(0xFF & data[i]).length() == 1)
					strBuf.append("0").append(Integer.toHexString(0xFF & data[i]));
				else
					strBuf.append(Integer.toHexString(0xFF & data[i]));
			}
			md5 = strBuf.toString();
			return md5;
		}
		return null;
	}
	
	/**
	 * md5 byte数组
	 */
	public static String md5OfBytes(byte[] data, int length){
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
			md.reset();
			// Only the first length bytes of data are hashed.
			md.update(data, 0, length);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		byte[] d = md.digest();
		StringBuffer strBuf = new StringBuffer();
		for (int i = 0; i < d.length; i++) {
			if (Integer.toHexString(0xFF & d[i]).length() == 1)
				strBuf.append("0").append(Integer.toHexString(0xFF & d[i]));
			else
				strBuf.append(Integer.toHexString(0xFF & d[i]));
		}
		return strBuf.toString();
	}
	
	/**
	 * MD5文件
	 * @param file 要校验的文件
	 * @return md5值
	 */	
	public static String md5OfFile(File file) {
		String value = null;
		// Anything that is not a file gives null, including directories and missing paths.
		if(file.isFile()){
			FileInputStream in;
			byte[] buffer=new byte[1024];
			int len;
			MessageDigest md5;
			try {
				md5 = MessageDigest.getInstance("MD5");				
				in = new FileInputStream(file);
				while( (len=in.read(buffer,0,1024))!=-1){//底层系统会记录读取的位置-->分段读取大型文件
					md5.update(buffer,0,len);
				}
				in.close();
				// Signum 1 keeps the digest positive, and %032x restores the leading zero digits
				// that BigInteger drops.
				BigInteger bi=new BigInteger(1, md5.digest());
				value = String.format("%032x", bi);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}			
		}
		return value;
	}
	
	/**
	 * MD5文件夹
	 * @param file 文件夹
	 * @param includeSubDir 是否包含子文件夹
	 * @return 文件路径与md5值的映射，file不是文件夹时返回null
	 */
	public static Map<String, String> md5OfDirectory(File file, boolean includeSubDir) {
		if(file.isDirectory()){
			Map<String, String> result = new HashMap<String, String>();			
			File[] fileList = file.listFiles();
			for(int i=0; i<fileList.length; i++){
				File tmp = fileList[i];
				// With includeSubDir false, a subdirectory goes to md5OfFile, which returns null
				// for it, so the subdirectory is skipped.
				if(tmp.isDirectory() && includeSubDir){
					Map<String, String> subMap=md5OfDirectory(tmp, includeSubDir);
					// Nested results merge into one flat map keyed by each file's path.
					result.putAll(subMap);
				}else{
					String md5 = md5OfFile(tmp);
					if(md5!=null)
						result.put(tmp.getPath(), md5);
				}
			}
			return result;
		}
		return null;
	}
}
