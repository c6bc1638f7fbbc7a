/*
 * Implements RC4: buildKeyBox runs the key schedule and xorCrypt XORs the data with the generated
 * keystream, so the same call both encrypts and decrypts. The wrappers add null checks and hex
 * text encoding. encryptToHexString yields two lowercase hex digits per cipher byte, and
 * decryptHexString reverses that.
 */
package com.c.crypto;

public class Rc4Cipher {	
	
	public static byte[] xorCrypt(byte[] data, String key){
		// The box is rebuilt on every call, so each call starts the keystream afresh.
		byte[] keyBox = buildKeyBox(key);
		byte[] result = new byte[data.length];
		int x = 0, y = 0, k;
		for (int i = 0; i < data.length; i++) {
			x = (x + 1) & 0xff;
			// Masking with 0xff treats bytes as unsigned and keeps every index within 0-255.
			y = ((keyBox[x] & 0xff) + y) & 0xff;
			byte tmp = keyBox[x];
			keyBox[x] = keyBox[y];
			keyBox[y] = tmp;
			k = (((keyBox[x] & 0xff) + (keyBox[y] & 0xff)) & 0xff);
			result[i] = (byte)(data[i] ^ keyBox[k]);
		}
		return result;
	}
	
	
	/**
	 * 生成密钥盒子
	 */
	private static byte[] buildKeyBox(String password){
		int j,x;
		// Key bytes come from the platform default charset.
		byte[] key = password.getBytes();
		byte[] box = new byte[256];
		for(x=0; x<256; x++){
			box[x]=(byte)x;
		}
		if (key == null || key.length == 0) {
			box = null;
		}else{
			x=j=0;
			for (int i = 0; i < 256; i++) {
				// The key bytes are cycled through x, so a key shorter than 256 bytes is reused
				// from its start.
				j = (j + (key[x] & 0xff) + (box[i] & 0xff)) & 0xff;
				byte tmp = box[i];
				box[i] = box[j];
				box[j] = tmp;
				x++;
				x%=key.length;
			}
		}
		return box;
	}
			
	public static String encryptToString(byte[] data, String password){
		if (!(data == null || password==null)) {
			return bytesToString(xorCrypt(data, password));
		}
		return null;
	}
	
	/**
	 * 解密hex字符串
	 */
	public static String decryptHexString(String data, String password){
		if (!(data == null || password==null)){
			// The plaintext is rebuilt with the platform default charset.
			return new String(xorCrypt(hexToBytes(data), password));
		}
		return null;
	}
		
	public static byte[] encryptText(String value, String password){
		if(!(value==null || password==null)){
			return xorCrypt(value.getBytes(), password);
		}
		return null;
	}
	
	public static String encryptToHexString(String value, String password){
		if(!(value==null || password==null)){
			return stringToHex(bytesToString(encryptText(value, password)));
		}
		return null;
	}
	
	
	private static String bytesToString(byte[] data){
		StringBuffer buffer = new StringBuffer(data.length);
		for (int i = 0; i < data.length; i++) {
			// Each byte becomes a char by sign extension, so byte 0xA5 becomes char 0xFFA5.
			// stringToHex masks it back to 0xA5.
			buffer.append((char) data[i]);
		}
		return buffer.toString();
	}

	/**
	 * 辅助方法
	 * 
	 * 该方法将hex字符串转为byte数组，每两个字符合并为一个byte，
	 * 如字符串为"A58B"则返回{0xA5, 0x8B}
	 * 
	 * @param line hex字符串
	 * @return 将line中的字符转为相应的byte[],返回
	 */
	private static byte[] hexToBytes(String line) {
		int length = line.length();
		// An odd trailing character is ignored.
		byte[] bin = new byte[length / 2];
		byte[] array = line.getBytes();
		for (int i = 0; i < (length / 2); i++) {
			bin[i] = combineHexDigits(array[i * 2], array[(i * 2) + 1]);
		}
		return bin;
	}

	/**
	 * 辅助方法
	 * 
	 * 该方法将传递进来的两个hex字符解析为数值，第一个左移4位后与第二个异或，返回结果
	 * 
	 * @param d0
	 *            高4位的hex字符
	 * @param d1
	 *            低4位的hex字符
	 * @return 合并后的byte
	 */
	private static byte combineHexDigits(byte d0, byte d1) {
		// Byte.decode reads one hex digit of either case. For example, 'A' gives 10 and '5' gives
		// 5, which combine as (10 << 4) ^ 5 = 0xA5.
		char v0 = (char) Byte.decode("0x" + new String(new byte[] { d0 }))
				.byteValue();
		char v1 = (char) Byte.decode("0x" + new String(new byte[] { d1 }))
				.byteValue();

		return (byte) ((char) (v0 << 4) ^ v1);
	}
	
	/**
	 * 辅助方法
	 * 
	 * 该方法将传递进来的字符串转为16进制形式，如输入"A"则返回"41"
	 * 
	 * @param value
	 *            字符串
	 * @return 字符串中对应的16进制
	 */
	private static String stringToHex(String value) {
		String str = "";
		for (int i = 0; i < value.length(); i++) {
			int ch = (int) value.charAt(i);
			String s4 = Integer.toHexString(ch & 0xFF); // 转为16进制
			if (s4.length() == 1)
				str = str + '0' + s4; // 如果转换后s4的长度为1，在s4字符串前添加0
			else
				str = str + s4; // 否则直接字符串相加
		}
		return str;
	}
}
