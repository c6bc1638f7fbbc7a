/*
 * Helpers for file handling: extracting an extension, mapping it to a FileType code and that code
 * to a display label, formatting byte counts with units, checking existence, and reading or
 * writing a whole file as a byte array. getFileExtension feeds getFileTypeCode, whose result feeds
 * getFileTypeName.
 */
package com.c.device;

import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileUtils {
	/**
	 * Integer codes returned by getFileTypeCode and accepted by getFileTypeName. getFileTypeCode
	 * never produces FOLDER.
	 */
	public static class FileType{
		public static final int FOLDER = 0;
		public static final int APP = 1;
		public static final int DOC = 2;
		public static final int IMAGE = 3;
		public static final int VIDEO = 4;
		public static final int OTHER = 5;		
	}	
		
	/**
	 * 获取文件后缀名
	 */
	public static String getFileExtension(String path){
		if(TextUtils.isEmpty(path))
			return "";
		// Returns the text after the last dot, so "a.tar.gz" gives "gz". A trailing dot gives an
		// empty string.
		if(path.contains("."))
			return path.substring(path.lastIndexOf(".")+1);			
		return "";
	}
	
	/**
	 * 获取文件类型代码
	 */
	public static int getFileTypeCode(String extension){
		int typeCode = FileType.OTHER;
		if(!TextUtils.isEmpty(extension)){
            // Matching is case-sensitive. "JPG" falls to OTHER, while "APE", "FLAC", "WAV" and
            // "AAC" match only in upper case.
            if("apk".equals(extension))
            	typeCode = FileType.APP;
            else if ("doc".equals(extension)||
                    "xls".equals(extension)||
                    "ppt".equals(extension)||
                    "pdf".equals(extension)||
                    "txt".equals(extension)||
                    "docx".equals(extension)||
                    "xlsx".equals(extension)||
                    "pptx".equals(extension)||
                    "java".equals(extension)||
                    "xml".equals(extension)||
                    "log".equals(extension)){
            	typeCode = FileType.DOC;
            }else if("jpg".equals(extension) ||
                    "png".equals(extension) ||
                    "bmp".equals(extension) ||
                    "jpeg".equals(extension) ||
                    "gif".equals(extension)) {
            	typeCode = FileType.IMAGE;
            }
            else if("avi".equals(extension)||
                    "mp4".equals(extension)||
                    "mpeg".equals(extension)||
                    "mov".equals(extension)||
                    "rm".equals(extension)||
                    "rmvb".equals(extension)||
                    "mkv".equals(extension)||
                    "3gp".equals(extension)||
                    "mpg".equals(extension)||
                    "wmv".equals(extension)||
                    "mp3".equals(extension)||
                    "wma".equals(extension)||
                    "APE".equals(extension)||
                    "FLAC".equals(extension)||
                    "WAV".equals(extension)||
                    "AAC".equals(extension)||
                    "m4r".equals(extension)||
                    "cwpk".equals(extension)){
            	// Audio extensions such as mp3 and wma share the VIDEO code.
            	typeCode = FileType.VIDEO;
            }
		}
		return typeCode;
	}
	
	/**
	 * 
	 * 将文件大小转换为可读的字符串(带单位)
	 */
	public static  String formatFileSize(long size) {  
	  // The pattern always prints two decimals. For example, 1536 bytes is 1.5 KB, shown as
	  // "1.50KB".
	  DecimalFormat formatter = new DecimalFormat("#.00");         // 保留两位小数  
	  String rString = "";  
	  // Negative sizes also land here, for example "-5B".
	  if (size < 1024) {  
	   rString = size + "B";  
	  } else if (size >= 1024 && size < Math.pow(1024, 2)) {  
	   float result = size / (float) 1024;  
	   rString = formatter.format(result) + "KB";  
	  } else if (size >= Math.pow(1024, 2) && size < Math.pow(1024, 3)) {  
	   // For example, 1048576 bytes is exactly 1024 squared, giving "1.00MB".
	   double result = size / Math.pow(1024, 2);  
	   rString = formatter.format(result) + "MB";  
	  } else if (size >= Math.pow(1024, 3) && size < Math.pow(1024, 4)) {  
	   double result = size / Math.pow(1024, 3);  
	   rString = formatter.format(result) + "GB";  
	  } else if (size >= Math.pow(1024, 4) && size < Math.pow(1024, 5)) {  
	   double result = size / Math.pow(1024, 4);  
	   rString = formatter.format(result) + "TB";  
	  }  
	  // Sizes of 1024 to the fifth power or more match no branch and return an empty string.
	  return rString;  
	 } 
	
	/**
	 * 根据TypeCode获取文件类型名称
	 */
	public static String getFileTypeName(int typeCode){
		// Codes outside FileType keep this default label.
		String fileTypeName = "未知";
		if(typeCode == FileType.APP)
			fileTypeName = "应用";
		else if(typeCode == FileType.DOC)
			fileTypeName = "文档";
		else if(typeCode == FileType.IMAGE)
			fileTypeName = "图片";
		else if(typeCode == FileType.VIDEO)
			fileTypeName = "影音";
		else if(typeCode == FileType.OTHER)
			fileTypeName = "其它";
		else if(typeCode == FileType.FOLDER)
			fileTypeName = "文件夹";
		return fileTypeName;
	}
	
	/**
	 * 判断文件是否存在
	 */
	public static boolean fileExists(String path){
		boolean exists = false;
		try{
			// A null path makes the File constructor throw; the exception is caught, so the result
			// is false.
			File file = new File(path);
			exists = file.exists();
		}catch(Exception e){
			
		}
		return exists;
	}
	
	/**
	 * 读取文件内容为byte数组
	 */
	public static byte[] readFileBytes(File file){
		if(file==null)
			return null;
		FileInputStream fis;
		try {
			fis = new FileInputStream(file);
			ByteArrayOutputStream bout=new ByteArrayOutputStream(4096);
			byte[]tmp=new byte[4096];
			int length;
			// Reads in 4096-byte chunks until the end of the stream, so the whole file is held in
			// memory.
			while((length=fis.read(tmp))!=-1){
				bout.write(tmp, 0, length);
			}
			fis.close();
			// Closing a ByteArrayOutputStream has no effect, so its contents are still available
			// to toByteArray.
			bout.close();
			return bout.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	 }
	
	/**
	 * byte数组写入文件
	 */
	public static File writeBytesToFile(byte[] data, String filePath){
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		File file = null;
		try {
			file = new File(filePath);
			// FileOutputStream creates the file or truncates an existing one.
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(data);
		} catch (Exception e) {
			e.printStackTrace();
			file = null;
		} finally {
			if (bos != null) {
				try {
					// Closing the buffered stream flushes its buffer and closes fos. A failure
					// here means the data may not have reached the file, hence the null result.
					bos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
					file = null;
				}
			}
		}		
		return file;
	}

}
