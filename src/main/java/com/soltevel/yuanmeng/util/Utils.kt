/*
 * Static helpers shared across screens. They launch activities behind an optional login check,
 * load remote or fallback images into ImageViews through Glide, and save a view as a PNG in the
 * app's external folder, then tell the media scanner about it. They also check installed packages,
 * find the current process name, and clean up phone numbers and HTML. The image helpers pass any
 * non-empty URL through ApiUrls.thumbnailUrl, and saveBitmapByView calls getSavePath and then
 * getBitmap.
 */
package com.soltevel.yuanmeng.util

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.soltevel.yuanmeng.api2.ApiUrls
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.activitys.user.LoginActivity
import com.soltevel.yuanmeng.views.widgets.GlideCircleTransform
import com.soltevel.yuanmeng.views.widgets.GlideSquareTransform
import org.jsoup.Jsoup
import java.io.File
import java.io.FileOutputStream
import java.util.regex.Pattern

object Utils {

	/**
	 * Starts targetClass with the optional extras. When isLogin is true and LoginUtils.isLoggedIn
	 * is false, LoginActivity opens instead and the bundle is dropped.
	 */
	@JvmStatic
	fun gotoActivity(activity: Activity, targetClass: Class<*>, bundle: Bundle? = null, isLogin: Boolean = false) {
		if (!isLogin || LoginUtils.isLoggedIn) {
			val intent = Intent(activity, targetClass)
			if (bundle != null)
				intent.putExtras(bundle)

			activity.startActivity(intent)

		} else {
			activity.startActivity(Intent(activity, LoginActivity::class.java))
		}
	}

	/**
	 * Same as the Activity version, but it adds FLAG_ACTIVITY_NEW_TASK because a plain Context has
	 * no task to start into, and it keeps the screen out of recents.
	 */
	@JvmStatic
	fun gotoActivity(context: Context, targetClass: Class<*>, bundle: Bundle? = null, isLogin: Boolean = false) {
		if (!isLogin || LoginUtils.isLoggedIn) {
			val intent = Intent(context, targetClass)
			intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
					or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)

			if (bundle != null)
				intent.putExtras(bundle)

			context.startActivity(intent)

		} else {
			val intent = Intent(context, LoginActivity::class.java)
			intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
					or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
			context.startActivity(intent)
		}
	}

	/**
	 * A null or empty url shows the placeHolder drawable itself, center-cropped. Otherwise the
	 * thumbnail URL is loaded, and the error drawable covers a failed load.
	 */
	fun setImageByGlide(imageView: ImageView, context: Context, url: String?,
	                    placeHolder: Int = R.drawable.logo,
	                    error: Int = R.drawable.morentu) {
		if (null != url && url.isNotEmpty()) {
			Glide.with(context).load(ApiUrls.thumbnailUrl(url, true)).placeholder(R.drawable.moren_square).error(error).into(imageView)
		} else {
			Glide.with(context).load(placeHolder).placeholder(placeHolder).centerCrop().into(imageView)
		}
	}

	/**
	 * Same branching as setImageByGlide, with each result clipped by GlideCircleTransform.
	 */
	fun setImageByGlideCircle(imageView: ImageView, context: Context, url: String?,
	                          placeHolder: Int = R.drawable.logo1,
	                          error: Int = R.drawable.morentu) {
		if (null != url && url.isNotEmpty()) {
			Glide.with(context)
					.load(ApiUrls.thumbnailUrl(url, true))
					.transform(GlideCircleTransform(context))
					.placeholder(R.drawable.moren_square)
					.error(error)
					.into(imageView)
		} else {
			Glide.with(context)
					.load(placeHolder)
					.transform(GlideCircleTransform(context))
					.placeholder(placeHolder).centerCrop().into(imageView)
		}
	}

	/**
	 * ptc goes unchanged to GlideSquareTransform in both branches and defaults to 0.2.
	 */
	fun setImageByGlideSquare(imageView: ImageView, context: Context, url: String?, ptc: Float = 0.2F,
	                          placeHolder: Int = R.drawable.logo1,
	                          error: Int = R.drawable.morentu) {
		if (null != url && url.isNotEmpty()) {
			Glide.with(context)
					.load(ApiUrls.thumbnailUrl(url, true))
					.transform(GlideSquareTransform(context, ptc))
					.placeholder(R.drawable.moren_square)
					.error(error)
					.into(imageView)
		} else {
			Glide.with(context)
					.load(placeHolder)
					.transform(GlideSquareTransform(context, ptc))
					.placeholder(placeHolder).centerCrop().into(imageView)
		}
	}

	/**
	 * Returns the yuanmeng directory under external storage, creating it and any missing parents
	 * on first use.
	 */
	@JvmStatic
	fun getSavePath(): File {
		var sdDir: File? = null
		val sdCardExist = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory()
		}
		val path = "${sdDir!!}/yuanmeng"
		val f = File(path)
		if (!f.exists()) {
			f.mkdirs()
		}

		return f
	}


	/**
	 * The drawing cache is on only long enough to copy it, so the returned bitmap stays valid
	 * after the cache is released.
	 */
	fun getBitmap(view: View): Bitmap {
		view.isDrawingCacheEnabled = true
		val bitmap = Bitmap.createBitmap(view.drawingCache)
		view.isDrawingCacheEnabled = false
		return bitmap
	}

	/**
	 * Writes the view as a PNG named fileName inside getSavePath and returns the full path,
	 * overwriting any file with that name. Any exception is printed and an empty string is
	 * returned.
	 */
	fun saveBitmapByView(context: Context, view: View, fileName: String): String {
		try {
			val path = "${getSavePath().path}/$fileName"
			val file = File(path)
			val fos = FileOutputStream(file)
			getBitmap(view).compress(Bitmap.CompressFormat.PNG, 100, fos)
			fos.flush()
			fos.close()

			val uri = Uri.fromFile(file)// 发送广播， 通知扫描sd卡， 更新图库
			context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
			return path
		} catch (e: Exception) {
			e.printStackTrace()
			return ""
		}
	}


	/**
	 * Linear scan of every installed package, matching the exact package name.
	 */
	fun isInstalled(context: Context, packageName: String): Boolean {
		val pInfo = context.packageManager.getInstalledPackages(0) ?: return false
		for (aPInfo in pInfo) {
			if (aPInfo.packageName == packageName) {
				return true
			}
		}
		return false
	}


	/**
	 * Matches this process's pid against the running app processes and returns null if it is not
	 * listed.
	 */
	fun getCurProcessName(context: Context): String? {
		val pid = android.os.Process.myPid()
		val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
		for (appProcess in mActivityManager.runningAppProcesses) {
			if (appProcess.pid == pid) {
				return appProcess.processName
			}
		}
		return null
	}

	/**
	 * Removes a literal +86 and every non-digit, so "+86 138-0000-1111" becomes "13800001111"; a
	 * bare 86 without the plus stays.
	 */
	@JvmStatic
	fun formatPhoneNum(phoneNum: String): String {
		val p = Pattern.compile("(\\+86)|[^0-9]")
		val m = p.matcher(phoneNum)
		return m.replaceAll("")
	}

	// Makes every image in the HTML use a full URL and fill the content width
	@JvmStatic
	fun adaptHtmlImages(htmlText: String): String {
		val doc = Jsoup.parse(htmlText)
		// Each img src is expanded by ApiUrls.fullUrl, and the width and height attributes replace
		// the image's own size.
		doc.getElementsByTag("img").forEach {
			it.attr("src", ApiUrls.fullUrl(it.attr("src")))
					.attr("width", "100%")
					.attr("height", "auto")
		}
		// Jsoup.parse wraps fragments in html, head and body, so a full document is returned.
		return doc.toString()
	}

}
