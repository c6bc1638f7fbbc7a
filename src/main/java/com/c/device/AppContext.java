/*
 * Holds one process-wide Context in a static field and builds three services on it: key/value
 * settings in a private SharedPreferences file, Serializable objects stored as files in the app
 * cache directory, and version details from the package manager. Every method except setContext
 * reads that field, so setContext must run first; before that, each call throws
 * NullPointerException. saveObject and put name the file after the key, and readObject reads the
 * same file back.
 */
package com.c.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 应用全局 Context、设置(SharedPreferences)与对象缓存(缓存目录下以 key 为名的文件)
 */
public class AppContext {
	private static final String PREFS_NAME = "app_context";
	/**
	 * Public and mutable, so any caller can replace it. getContext, get and getInstance all return
	 * whatever was set last, or null before setContext.
	 */
	public static Context context;

	public static void setContext(Context context) {
		AppContext.context = context;
	}

	public static Context getContext() {
		return context;
	}

	public static Context get() {
		return context;
	}

	public static Context getInstance() {
		return context;
	}

	private static SharedPreferences getPreferences() {
		// Looked up by name on every call; all settings methods share the one file named by
		// PREFS_NAME, private to this app.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void putString(String key, String value) {
		// apply() updates the in-memory values at once and writes to disk in the background, so a
		// following getString already sees the new value.
		getPreferences().edit().putString(key, value).apply();
	}

	public static String getString(String key) {
		// Returns null for a key that was never stored.
		return getPreferences().getString(key, null);
	}

	public static void putInt(String key, int value) {
		getPreferences().edit().putInt(key, value).apply();
	}

	public static int getInt(String key, int defValue) {
		return getPreferences().getInt(key, defValue);
	}

	public static String getCachePath() {
		return context.getCacheDir().getAbsolutePath();
	}

	public static void saveObject(String key, Serializable object) throws IOException {
		// The file is named after the key inside the cache directory, so saving again under the
		// same key replaces the earlier contents.
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(getCachePath(), key)));
		try {
			out.writeObject(object);
		} finally {
			out.close();
		}
	}

	/**
	 * 读取缓存的对象，不存在或读取失败返回 null
	 */
	public static Object readObject(String key) {
		File file = new File(getCachePath(), key);
		if (!file.exists()) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				// The caller must cast the result; an object that no longer matches its class also
				// fails here and, like any other error, ends in null.
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Works like saveObject, but an IOException is only printed, so the caller gets no sign that
	 * the write failed.
	 */
	public static void put(String key, Serializable object) {
		try {
			saveObject(key, object);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static PackageInfo getPackageInfo() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The lookup is for the app's own package, so this exception is not expected; it is
			// rethrown unchecked so the version getters need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	public static int getVersionCode() {
		return getPackageInfo().versionCode;
	}

	public static String getVersion() {
		return getPackageInfo().versionName;
	}

	/**
	 * Returns the same versionName as getVersion.
	 */
	public static String getAppVersion() {
		return getVersion();
	}
}
