package com.soltevel.yuanmeng.views.widgets

import android.app.Activity
import android.app.Dialog
import android.graphics.BitmapFactory
import android.graphics.Color
import android.widget.ImageView
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.api2.ApiUrls

/**
 * Shows the QR code that invites others to become promoters under the promoter whose "id" extra
 * started activity, as the promoter screen encodes it.
 */
class QRcodeDialog(activity: Activity) : Dialog(activity) {
    init {
        val url = ApiUrls.absoluteUrl("/ucenter/becomepromoter/reference/" + activity.intent.getStringExtra("id"))
        setContentView(ImageView(activity).apply {
            setImageBitmap(QRCodeEncoder.syncEncodeQRCode(url, 500, Color.BLACK, BitmapFactory.decodeResource(activity.resources, R.drawable.logo1)))
        })
    }
}
