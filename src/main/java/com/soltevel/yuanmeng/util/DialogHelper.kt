/*
 * Builds and shows the app's AlertDialogs: shop and red-packet details, opening a red packet,
 * choosing a navigation app, confirming a call and offering an update. Button handlers either hand
 * the bean back through ResultCallback or RedPacketCallback, or start another screen themselves.
 * The update path runs showUpdateDialog, then checkUpdate, which parses the bootstrap JSON and
 * shows the prompt. The prompt's button starts downloadApk, and the task's result decides between
 * an error toast and the installer. The object keeps no state, so every call stands alone.
 */
package com.soltevel.yuanmeng.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AlertDialog
import com.amap.api.maps.model.LatLng
import com.soltevel.yuanmeng.bean.map.NearbyShopBean
import com.soltevel.yuanmeng.bean.redpacket.RedPacketBean
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * 地图、升级、拨号等弹窗
 */
object DialogHelper {

    /**
     * onResult receives Any: a NearbyShopBean from showShopDialog or a RedPacketBean from
     * showRedPacketDialog, so the receiver has to cast it back.
     */
    interface ResultCallback {
        fun onResult(data: Any)
    }

    interface RedPacketCallback {
        fun onReceived(data: RedPacketBean)

        fun onCancelled(data: RedPacketBean)
    }

    /**
     * 商铺信息，"导航"把商铺交给 callback
     */
    @JvmStatic
    fun showShopDialog(activity: Activity, bean: NearbyShopBean, callback: ResultCallback) {
        // The null negative listener still closes the dialog, because AlertDialog buttons dismiss
        // on click, and nothing is reported. The message joins location and road with no
        // separator.
        AlertDialog.Builder(activity)
                .setTitle(bean.shop_name)
                .setMessage(bean.location + bean.road)
                .setPositiveButton("导航") { _, _ -> callback.onResult(bean) }
                .setNegativeButton("取消", null)
                .show()
    }

    /**
     * 红包详情：在范围内按钮为"领取"，否则为"导航"，都把红包交给 callback
     */
    @JvmStatic
    fun showRedPacketDialog(activity: Activity, bean: RedPacketBean, callback: ResultCallback, canGet: Boolean) {
        // Both buttons call onResult with the same bean, so the receiver must use its own
        // knowledge of canGet to choose between claiming and navigating.
        AlertDialog.Builder(activity)
                .setTitle(bean.bag_name)
                .setMessage(if (canGet) "红包就在附近，快领取吧" else "离红包有点远，去看看吧")
                .setPositiveButton(if (canGet) "领取" else "导航") { _, _ -> callback.onResult(bean) }
                .setNegativeButton("取消", null)
                .show()
    }

    /**
     * 拆红包：拆开为 onReceived，关闭为 onCancelled
     */
    @JvmStatic
    fun showRedPacketResultDialog(activity: Activity, bean: RedPacketBean, status: Int, callback: RedPacketCallback) {
        // A back press or an outside tap cancels the dialog without calling either button, so the
        // receiver may get neither onReceived nor onCancelled.
        AlertDialog.Builder(activity)
                .setTitle(bean.bag_name)
                .setMessage("恭喜发财，大吉大利")
                .setPositiveButton("拆红包") { _, _ -> callback.onReceived(bean) }
                .setNegativeButton("看看大家的手气") { _, _ -> callback.onCancelled(bean) }
                .show()
    }

    /**
     * 选择导航方式：高德地图、百度地图或网页版高德
     */
    @JvmStatic
    fun showNaviDialog(activity: Activity, sLatLng: LatLng, eLatLng: LatLng, sName: String, eName: String) {
        // The list index picks the app: 0 for AMap, 1 for Baidu and any other index for web AMap,
        // so the array order must stay in step with the when branches.
        AlertDialog.Builder(activity)
                .setTitle("选择导航")
                .setItems(arrayOf("高德地图", "百度地图", "网页版高德地图")) { _, which ->
                    when (which) {
                        0 -> activity.gotoAMapNavi(sLatLng, eLatLng, sName, eName)
                        1 -> activity.gotoBaiduMapNavi(sLatLng, eLatLng, sName, eName)
                        else -> activity.gotoWebAMapNavi(sLatLng, eLatLng, sName, eName)
                    }
                }
                .show()
    }

    /**
     * Java-callable entry to the AMap route that skips the chooser dialog.
     */
    @JvmStatic
    fun gotoAMapNavi(activity: Activity, sLatLng: LatLng, eLatLng: LatLng, sName: String, eName: String) =
            activity.gotoAMapNavi(sLatLng, eLatLng, sName, eName)

    @JvmStatic
    fun showCallDialog(activity: Activity, tel: String) {
        // ACTION_CALL places the call with no dialer step in between, so this dialog is the only
        // confirmation, and starting it needs the CALL_PHONE permission.
        AlertDialog.Builder(activity)
                .setMessage("拨打 $tel ?")
                .setPositiveButton("拨打") { _, _ -> activity.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$tel"))) }
                .setNegativeButton("取消", null)
                .show()
    }

    /** The start's bootstrap reply; none (the splash ended before it came) offers nothing. */
    @JvmStatic
    fun showUpdateDialog(activity: Activity, bootstrapJson: String?) {
        // Null or empty means no dialog, and checkUpdate's result is dropped here.
        if (!bootstrapJson.isNullOrEmpty()) checkUpdate(activity, bootstrapJson)
    }

    /**
     * bootstrap 返回的 versiondata 不为空时弹出升级提示并返回 true；"立即更新"下载安装包后打开安装
     */
    @JvmStatic
    fun checkUpdate(activity: Activity, bootstrapJson: String): Boolean {
        try {
            val json = JSONObject(bootstrapJson)
            // isNull is true both for a missing key and for a JSON null, and either one means no
            // update.
            if (json.isNull("versiondata")) return false
            // If versiondata is not an object, or the downloadurl, packagesize, upgradetext or
            // newversion key is missing, JSONException is thrown and the catch below returns false
            // with no dialog.
            val versionData = json.getJSONObject("versiondata")
            val downloadUrl = versionData.getString("downloadurl")
            // Example: for packagesize "12M" and an empty upgradetext, the message is the size
            // line, a blank line and the notice, with no 【优化】 line.
            var text = "最新版本大小:" + versionData.getString("packagesize") + "\n"
            text += "\n【注意】 如遇到版本升级失败，请到官网下载最新版本安装"
            val upgradeText = versionData.getString("upgradetext")
            if (upgradeText.isNotEmpty()) text += "\n【优化】 $upgradeText"
            // The prompt has only the update button, so closing it by back press skips the update,
            // and an empty downloadurl makes the button just close the prompt.
            AlertDialog.Builder(activity)
                    .setTitle("发现新版本:" + versionData.getString("newversion"))
                    .setMessage(text)
                    .setPositiveButton("立即更新") { _, _ -> if (downloadUrl.isNotEmpty()) downloadApk(activity, downloadUrl) }
                    .show()
            // True means the prompt was shown, not that the user accepted it.
            return true
        } catch (e: JSONException) {
            e.printStackTrace()
            return false
        }
    }

    private fun downloadApk(activity: Activity, url: String) {
        // The package is always saved under the same name in Utils.getSavePath().
        val apk = File(Utils.getSavePath(), "yuanmeng.apk")
        activity.showToast("正在下载新版本")
        // The listener gives the task its context and receives its result; progress updates are
        // ignored.
        DownloadAppTask(apk.path, object : DownloadAppTask.DownloadListener {
            override val context: Context = activity

            override fun onProgressUpdate(vararg progress: Int?) {}

            override fun onPostExecute(result: String?) {
                // A non-null result is an error message shown as a toast; null means the file at
                // apk.path is ready to install.
                if (result != null) {
                    activity.showToast(result)
                    return
                }
                val intent = Intent(Intent.ACTION_VIEW)
                // The package-archive MIME type makes the system installer open the file.
                intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                // NEW_TASK lets the installer start in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            }
        }).execute(url)
    }
}
