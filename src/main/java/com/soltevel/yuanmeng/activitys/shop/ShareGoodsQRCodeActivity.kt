/*
 * Builds a shareable product card from four intent extras: the product name, id, image and code.
 * Glide loads the card's images, while a background thread encodes the code as a QR bitmap with a
 * white rounded border and also prepares a bordered launcher-icon logo. Both bitmaps reach the
 * views through the shared handler, and only then does the share button appear. Tapping share
 * saves the card view to a PNG on another thread, then either shows a failure dialog or opens the
 * Umeng share panel with that file.
 */
package com.soltevel.yuanmeng.activitys.shop

import android.graphics.Color
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.View
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.bumptech.glide.Glide
import com.google.zxing.EncodeHintType
import com.umeng.socialize.ShareAction
import com.umeng.socialize.media.UMImage
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.api2.ApiUrls
import com.soltevel.yuanmeng.util.BitmapUtils
import com.soltevel.yuanmeng.util.Utils
import com.soltevel.yuanmeng.util.dip2px
import kotlinx.android.synthetic.main.activity_share_goods_qrcode.*
import java.io.File

/**
 * 分享商品二维码
 */
class ShareGoodsQRCodeActivity : BaseActivity() {
    private var goodsName = ""
    private var goodsImg = ""
    private var goodsCode = ""
    private var goodsId = ""
    /**
     * Created with the activity on the main thread, so blocks posted to it run on the UI thread,
     * where views may be touched.
     */
    private var handler = Handler()

    override fun setViewId(): Int {
        return R.layout.activity_share_goods_qrcode
    }

    override fun initViews() {
        hyalinize()
        // All four extras are required; a missing bundle or key throws at these !! operators.
        intent.extras!!.run {
            goodsName = getString("goods_name")!!
            goodsId = getString("goods_id")!!
            goodsImg = getString("goods_image")!!
            goodsCode = getString("goods_code")!!
        }
        // Strips this suffix from the image path before ApiUrls.fullUrl resolves it for iv_goods
        // below.
        goodsImg =goodsImg.replace("!/fwfh/300x300","")
        tv_title.text = goodsName
        tv_title.maxLines = 1
        tv_title.maxWidth = dip2px(250f)
        tv_title.ellipsize = TextUtils.TruncateAt.MIDDLE

        // Kept invisible until the QR code and logo are set, so a half-drawn card cannot be
        // shared.
        if_right.visibility = View.INVISIBLE
        if_right.setText(R.string.icon_share)

        Glide.with(this)
                .load(R.drawable.bg_share_code) // 加载图片
                .centerCrop()
                .placeholder(R.drawable.bg_share_code)
                .into(iv_bg)

        Glide.with(this)
                .load(R.drawable.fingerprint) // 加载图片
                .centerCrop()
                .placeholder(R.drawable.fingerprint)
                .into(iv_fingerprint)

        Glide.with(this).load(ApiUrls.fullUrl(goodsImg)).into(iv_goods)

        Thread {
            // HINTS is a static map read by every encode, so margin 2 applies to this 500-pixel
            // encode and is set to 0 right after.
            QRCodeEncoder.HINTS.put(EncodeHintType.MARGIN, 2)
            var qrBitmap = QRCodeEncoder.syncEncodeQRCode(goodsCode, 500, Color.BLACK)

            QRCodeEncoder.HINTS.put(EncodeHintType.MARGIN, 0)
            // The QR bitmap and the launcher icon both get a white border from addRoundedBorder,
            // the logo with 0.2f instead of 0.05f and a 1dp width.
            qrBitmap = BitmapUtils.addRoundedBorder(qrBitmap, 0.05f, 0, "#FFFFFF")
            val logo = BitmapUtils.addRoundedBorder(BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(this, R.mipmap
                    .ic_launcher)), 0.2f, dip2px(1f), "#FFFFFF")
            handler.post({
                iv_logo.setImageBitmap(logo)
                iv_code.setImageBitmap(qrBitmap)
                if_right.visibility = View.VISIBLE
            })
        }.start()
    }

    override fun initEvent() {
        if_back.setOnClickListener {
            finish()
        }
        if_right.setOnClickListener {
            // Hidden so it cannot be tapped again while saving; it is shown again after either
            // outcome.
            if_right.visibility = View.INVISIBLE
            Thread {
                // The save runs off the UI thread, and the file name carries the goods id, so
                // goods id 15 gives demoshop_goods15.png.
                val savePath = Utils.saveBitmapByView(this, cl_share,
                        "demoshop_goods$goodsId.png")
                handler.post({
                    // saveBitmapByView reports failure by returning this text instead of a file
                    // path.
                    if (savePath == "保存失败") {
                        AlertDialog.Builder(this)
                                .setTitle("分享失败")
                                .setMessage("分享页面保存失败，请稍后再试。")
                                .show()
                    } else {
                        val mImage = UMImage(this, File(savePath))//分享图片文件
                        ShareAction(this).withText("示例商城").withMedia(mImage).open()
                    }
                    if_right.visibility = View.VISIBLE
                })
            }.start()
        }
    }

    override fun loadData() {
    }
}
