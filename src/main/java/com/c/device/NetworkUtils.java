/*
 * Reports network connectivity and reads or toggles mobile data through ConnectivityManager. The
 * static context must be set with setContext first, since every query gets the system service
 * through it. The mobile data methods reach their targets by reflection. When those members are
 * missing, the methods only print the error.
 */
package com.c.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NetworkUtils {
	private static Context context;

	public static void setContext(Context context) {
		NetworkUtils.context = context;
	}

	public static Context getContext() {
		return context;
	}
	
	/**
	 * Throws NullPointerException if setContext was never called.
	 */
	public static ConnectivityManager getConnectivityManager() {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivity;
	}

	/**
	 * 判断网络状态
	 */
	public static boolean isNetworkConnected() {
		ConnectivityManager connectivity = getConnectivityManager();
		// Only the currently active network is checked; null means there is no active network.
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		}
		return false;
	}
	
	/**
	 * 判断wifi是否可用
	 */
	public static boolean isWifiConnected(){
		ConnectivityManager connectivity = getConnectivityManager();
		// TYPE_WIFI info can be null, which counts as not connected.
		NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiInfo != null) {
			return wifiInfo.isConnected();
		}
		return false;
	}

	/**
	 * 开启/关闭2g，3g,4g网络
	 * 
	 * @param enabled
	 *            true为开启，false为关闭
	 */
	public static void setMobileDataEnabled(boolean enabled) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			Class<?> cmCls = Class
					.forName(connectivityManager.getClass().getName());
			// Reads the private mService field of the ConnectivityManager and calls
			// setMobileDataEnabled(boolean) on that object.
			Field iConnectivityManagerField = cmCls
					.getDeclaredField("mService");
			iConnectivityManagerField.setAccessible(true);
			Object iConnectivityManager = iConnectivityManagerField
					.get(connectivityManager);
			Class<?> iConnectivityManagerCls = Class
					.forName(iConnectivityManager.getClass().getName());
			Method setMobileDataEnabled = iConnectivityManagerCls.getDeclaredMethod(
					"setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabled.setAccessible(true);
			// Every reflective failure below is only printed, so callers cannot tell whether the
			// change took effect.
			setMobileDataEnabled.invoke(iConnectivityManager, enabled);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断2g，3g，4g网络是否打开
	 */
	public static boolean isMobileDataEnabled() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Class<?> cmClass = cm.getClass();
		Boolean isOpen = null;
		try {
			// getMobileDataEnabled is invoked reflectively. Any failure leaves isOpen null, which
			// makes the method return false.
			Method method = cmClass.getMethod("getMobileDataEnabled");
			isOpen = (Boolean) method.invoke(cm);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isOpen != null && isOpen;
	}

	/**
	 * 判断2g,3g,4g（移动网络）是否连接
	 */
	public static boolean isMobileConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		}
		NetworkInfo mobNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// A mobile network that is still connecting counts as connected; null info gives false.
		return mobNetInfo == null ? false : mobNetInfo.isConnectedOrConnecting();
	}

}
