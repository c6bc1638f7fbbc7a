/*
 * Shows the user's payment QR code: loadData asks the presenter for code info, the getUserInfo
 * callback stores the user and chains the next presenter request, and getCodeInfo encodes the
 * returned url into a QR image, with the avatar as a centre logo when one exists. Failures from
 * either step reach failed, which rewrites the hint so that a tap on the code retries the step
 * that did not finish. Saving snapshots the code area on a worker thread, then returns to the main
 * thread through the shared Handler to show a result dialog with an optional share.
 */
package com.soltevel.yuanmeng.activitys.shop

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.support.v7.app.AlertDialog
import android.view.View

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.umeng.socialize.ShareAction
import com.umeng.socialize.media.UMImage
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.api2.ApiUrls
import com.soltevel.yuanmeng.bean.user.UserInfo
import com.soltevel.yuanmeng.iView.shop.IMyPayCodeView
import com.soltevel.yuanmeng.presenter.shop.MyPayCodePresenter
import com.soltevel.yuanmeng.util.BitmapUtils
import com.soltevel.yuanmeng.util.Utils

import kotlinx.android.synthetic.main.activity_my_pay_code.*

import java.io.File

class MyPayCodeActivity : BaseActivity(), IMyPayCodeView {

    private val mPresenter = MyPayCodePresenter(this)
    /**
     * Null until the getUserInfo callback runs; getCodeInfo assumes it is set, and the retry click
     * uses it to choose which request to repeat.
     */
    private var userInfo: UserInfo? = null
    /**
     * Created with the activity on the main thread, so posted blocks run where views may be
     * touched.
     */
    private val handler = Handler()

    override fun setViewId(): Int {
        return R.layout.activity_my_pay_code
    }

    override fun initViews() {
        tv_title.text = "我的收款码"
        // 设置背景
        Glide.with(this).load(R.drawable.bg_pay_code).placeholder(R.drawable.bg_pay_code).crossFade().into(iv_bg)
        Glide.with(this).load(R.drawable.bg_pay_code_bottom).placeholder(R.drawable.bg_pay_code_bottom).crossFade().into(iv_bottom)
        //二维码
        tv_hint.text = "二维码生成中..."
    }

    override fun initEvent() {
        //后退
        if_back.setOnClickListener {
            finish()
        }
        // 保存
        bt_save.setOnClickListener {
            // The button is hidden until the posted block restores it, so an invisible button
            // cannot take another tap mid-save.
            bt_save.visibility = View.INVISIBLE
            Thread {
                // Whole days since the epoch, e.g. 1,700,000,000,000 / 86,400,000 = 19675, so
                // every save on the same UTC day uses the same file name.
                val nowDay = System.currentTimeMillis() / 86400000
                val filepath = Utils.saveBitmapByView(this@MyPayCodeActivity, cl_code, "myPayCode_$nowDay.png")
                handler.post {
                    // saveBitmapByView signals failure by returning this literal string instead of
                    // a path.
                    if (filepath == "保存失败") {
                        AlertDialog.Builder(this@MyPayCodeActivity)
                                .setTitle("保存失败")
                                .setMessage("二维码保存失败")
                                .show()
                    } else {
                        AlertDialog.Builder(this@MyPayCodeActivity)
                                .setTitle("保存成功")
                                .setMessage("二维码保存至$filepath")
                                .setPositiveButton("分享") { _, _ ->
                                    val imageShare = UMImage(this@MyPayCodeActivity, File(filepath))
                                    ShareAction(this@MyPayCodeActivity).withText("我的收款二维码").withMedia(imageShare).open()
                                }
                                .setNegativeButton("关闭", null)
                                .show()
                    }
                    bt_save.visibility = View.VISIBLE
                }
            }.start()
        }
        //重试加载二维码
        iv_code.setOnClickListener {
            // Acts only after failed has appended the retry prompt; taps while loading or after
            // success are ignored.
            if (tv_hint.text.toString().contains("点击")) {
                // No user yet means the first request failed, so start over; otherwise repeat the
                // request made once the user arrived.
                if (userInfo == null) {
                    mPresenter.getCodeInfo()
                } else {
                    mPresenter.getUserInfo()
                }
            }
        }
    }

    override fun loadData() {
        //加载数据
        mPresenter.getCodeInfo()
    }

    /*=====================================继承的方法======================================================*/
    @SuppressLint("SetTextI18n")
    override fun failed(errorCode: Int, data: Any, handleSign: Int) {
        showToast(data.toString(), this)
        // The "点击" in this text is what enables the retry click on iv_code.
        tv_hint.text = "$data\n点击重试"
    }

    override fun getUserInfo(data: UserInfo) {
        this.userInfo = data
        tv_name.text = data.nickname
        // Chains the next request only after the user is stored, which getCodeInfo depends on.
        mPresenter.getUserInfo()
    }

    override fun getCodeInfo(url: String) {
        // Pixel width from the layout params sets the QR size; the avatar is preloaded at a fifth
        // of it, e.g. 500 gives a 100×100 logo.
        val width = iv_code.layoutParams.width

        // 生成二维码
        //生成logo
        if (userInfo!!.avatar.isNotEmpty()) {
            Glide.with(this)
                    .load(ApiUrls.fullUrl(userInfo!!.avatar))
                    .asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(object : RequestListener<String, Bitmap> {
                        @SuppressLint("SetTextI18n")
                        override fun onException(e: Exception?, model: String?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                            // Avatar load failed: fall back to a plain QR code without a logo.
                            val bitmap = QRCodeEncoder.syncEncodeQRCode(url, width)
                            handler.post {
                                if (bitmap != null) {
                                    iv_code.setImageBitmap(bitmap)
                                }
                            }
                            return false
                        }

                        override fun onResourceReady(resource: Bitmap?, model: String?, target: Target<Bitmap>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                            // Black QR code with the avatar, converted by
                            // BitmapUtils.toLogoBitmap, drawn as the centre logo.
                            val bitmap = QRCodeEncoder.syncEncodeQRCode(url, width, Color.BLACK, BitmapUtils.toLogoBitmap(resource))
                            handler.post {
                                if (bitmap != null) {
                                    iv_code.setImageBitmap(bitmap)
                                }
                            }
                            return false
                        }
                    })
                    .preload(width / 5, width / 5)
        } else {
            Thread {
                // Without an avatar, encoding runs on a new thread and the result is posted back;
                // a null bitmap leaves the view unchanged.
                val bitmap = QRCodeEncoder.syncEncodeQRCode(url, width)
                handler.post {
                    if (bitmap != null) {
                        iv_code.setImageBitmap(bitmap)
                    }
                }
            }.start()
        }
    }
}
