/*
 * Reads display size, density, local IPv4 address, free external storage and status bar height,
 * and converts between px, dp and sp. The static context must be set with setContext before any
 * display, conversion or status bar call. Those calls read the context through getDisplay or
 * getResources.
 */
package com.c.device;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class DeviceInfo {
	private static final int BYTES_PER_MB = 1024 * 1024;
	/**
	 * Set through setContext, and read by getDisplay and getStatusBarHeight.
	 */
	private static Context context;
	
	public static void setContext(Context context) {
		DeviceInfo.context = context;
	}
	
	public static Context getContext() {
		return context;
	}

	/**
	 * 获取屏幕宽度(像素)
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenWidth() {
		// getWidth and getHeight are deprecated, hence the suppression. They report the default
		// display's size in pixels.
		return getDisplay().getWidth();
	}

	/**
	 * 获取屏幕高度(像素)
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenHeight() {
		return getDisplay().getHeight();
	}
	
	public static Display getDisplay() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		return display;
	}
	
	public static DisplayMetrics getDisplayMetrics() {
		Display display = getDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		return metrics;
	}
	
	/**
	 * 获取屏幕密度dpi
	 */
	public static int getDensityDpi() {
		int densityDpi = getDisplayMetrics().densityDpi;
		return densityDpi;
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
	 */
	public static int pxToSp(float pxValue) {
		DisplayMetrics metrics = getDisplayMetrics();
		// Adding 0.5 before the int cast rounds positive values to the nearest integer. For
		// example, 25 px at scaledDensity 1.5 is 16.67 + 0.5, giving 17.
		return (int) (pxValue / metrics.scaledDensity + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
	 */
	public static int spToPx(float spValue) {
		DisplayMetrics metrics = getDisplayMetrics();
		return (int) (spValue * metrics.scaledDensity + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int pxToDp(float pxValue) {
		DisplayMetrics metrics = getDisplayMetrics();
		return (int) (pxValue / metrics.density + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dpToPx(float dpValue) {
		DisplayMetrics metrics = getDisplayMetrics();
		// For example, 10 dp at density 1.5 is 15 + 0.5, giving 15 px.
		return (int) (dpValue * metrics.density + 0.5f);
	}
	
	/**
	 * 获取本机IP地址
	 */
	public static String getLocalIpAddress() {
		// This fallback is returned when no non-loopback IPv4 address is found or the interfaces
		// cannot be listed.
		String ipAddress = "192.168.0.1";
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						if (InetAddressUtils.isIPv4Address(inetAddress
								.getHostAddress())) {
							ipAddress = inetAddress.getHostAddress().toString();
							if (ipAddress == null || "null".equals(ipAddress))
								ipAddress = "192.168.0.1";
							// The first non-loopback IPv4 address found is returned; later
							// interfaces are not checked.
							return ipAddress;
						}
					}
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		return ipAddress;
	}
	
	/**
	 * 获取设备可用空间(MB)
	 */
	public static int getAvailableStorageMb() {
		File file = Environment.getExternalStorageDirectory(); 
		StatFs statfs = new StatFs(file.getPath());
		
		// Doubles keep the byte product from overflowing int. For example, 1,000,000 blocks of
		// 4096 bytes is 4,096,000,000 bytes, or 3906 MB after truncation.
		double numAvailableBlocks = (double)statfs.getAvailableBlocks();
		double numTotalSize = (double)statfs.getBlockSize();	
				
		return (int)((numTotalSize * numAvailableBlocks)/(double)BYTES_PER_MB);
	}
	
	/**
	 * 获取手机状态栏高度
	 */
	public static int getStatusBarHeight() {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, statusBarHeight = 0;
		try {
			// Looks up the internal dimen resource id by reflection; any failure leaves the height
			// at 0.
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources()
					.getDimensionPixelSize(x);
		} catch (Exception e) {
			Log.i("error", "get status bar height fail");
			e.printStackTrace();
		}
		return statusBarHeight;
	}
	

}
