/*
 * Builds an invitation QR bitmap once, in the constructor, and shows it as the dialog's only
 * content.
 */
package com.soltevel.yuanmeng.views.widgets

import android.app.Activity
import android.app.Dialog
import android.graphics.BitmapFactory
import android.graphics.Color
import android.widget.ImageView
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.api2.ApiUrls
import com.soltevel.yuanmeng.util.LoginUtils

/**
 * Shows the QR code that invites others under the logged-in user: …/invite/reference/<user id>, which
 * the scan screen binds as an invitation.
 */
class QRcodeDialog(activity: Activity) : Dialog(activity) {
    init {
        // The id appended is LoginUtils.phoneNumber, made into an absolute URL by ApiUrls.
        val url = ApiUrls.absoluteUrl("/invite/reference/" + LoginUtils.phoneNumber)
        setContentView(ImageView(activity).apply {
            // Encodes synchronously on the calling thread, in black, with 500 as the size and the
            // decoded logo1 drawable passed as the logo.
            setImageBitmap(QRCodeEncoder.syncEncodeQRCode(url, 500, Color.BLACK, BitmapFactory.decodeResource(activity.resources, R.drawable.logo1)))
        })
    }
}
