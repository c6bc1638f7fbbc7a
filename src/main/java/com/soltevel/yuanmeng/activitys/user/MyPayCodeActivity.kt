/*
 * Shows the user's payment QR code. loadData asks the presenter for user info. The getUserInfo
 * callback stores it, shows the nickname and requests the code URL. getCodeInfo then encodes that
 * URL into a QR bitmap with a centre logo, which is either the user's avatar or the launcher icon.
 * userInfo is shared state that getCodeInfo dereferences, so the code URL must arrive after
 * getUserInfo has set it. Failure texts written to tv_hint contain "点击", and that is what enables
 * tap-to-retry on the code image.
 */
package com.soltevel.yuanmeng.Activitys.user

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Handler
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.soltevel.yuanmeng.Activitys.BaseActivity
import com.soltevel.yuanmeng.Presenter.user.MyPayCodePresenter
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.View.user.IMyPayCodeView
import com.soltevel.yuanmeng.bean.UserInfo
import com.soltevel.yuanmeng.common.ImageUrls
import com.soltevel.yuanmeng.utils.BitmapUtils
import com.soltevel.yuanmeng.utils.ToastUtils
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import kotlinx.android.synthetic.main.activity_my_pay_code.*

/**
 * 名称：我的收款码
 */
class MyPayCodeActivity : BaseActivity(), IMyPayCodeView {
    override fun setViewId(): Int {
        return R.layout.activity_my_pay_code
    }

    // Null until the first getUserInfo callback; a retry tap reuses it so only the code URL is
    // requested again.
    private var userInfo: UserInfo? = null
    private val mPresenter: MyPayCodePresenter = MyPayCodePresenter(this)
    // Created along with the activity, so posted blocks run on the thread that built it, where
    // iv_code may be updated.
    private val handler = Handler()
    override fun findViews() {
        tv_title.text = "我的收款码"
        Glide.with(this).load(R.drawable.bg_pay_code).placeholder(R.drawable.bg_pay_code).crossFade().into(iv_bg)
        Glide.with(this).load(R.drawable.bg_pay_code_bottom).placeholder(R.drawable.bg_pay_code_bottom).crossFade().into(iv_bottom)

    }

    override fun initEvent() {
        if_back.setOnClickListener { finish() }
        iv_code.setOnClickListener {
            // Only hints written by failed or onException contain "点击"; the initial "二维码生成中..."
            // does not, so taps during generation are ignored.
            if (tv_hint.text.toString().contains("点击")) {
                if (userInfo == null) {
                    mPresenter.getUserInfo()
                } else {
                    mPresenter.getCodeInfo(userInfo!!)
                }
            }

        }
    }

    override fun init() {
        tv_hint.text = "二维码生成中..."
    }

    override fun loadData() {
        mPresenter.getUserInfo()

    }

    override fun success(type: Int, data: Any) {
    }

    @SuppressLint("SetTextI18n")
    override fun failed(type: Int, errorCode: Int, data: Any) {
        ToastUtils.showToast(data.toString(), this)
        // Appending the retry prompt is what turns the tap handler on.
        tv_hint.text = "$data\n点击重试"
    }

    override fun getUserInfo(data: UserInfo) {
        this.userInfo = data
        tv_name.text = data.nickname
        mPresenter.getCodeInfo(data)
    }

    /**
     * 获取我的收款码成功
     */
    override fun getCodeInfo(url: String) {
        // QR edge length in pixels, taken from the view's layout width; the logo is preloaded at a
        // fifth of it, e.g. 500 gives 100×100.
        val size = iv_code.layoutParams.width
        if (userInfo!!.avatar.isNotEmpty()) {
            // The avatar bypasses both memory and disk cache, so each attempt loads it fresh; the
            // loaded bitmap becomes the logo through BitmapUtils.createLogo.
            Glide.with(this).load(ImageUrls.getImageUrl(userInfo!!.avatar, true)).asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(object : RequestListener<String, Bitmap> {
                        @SuppressLint("SetTextI18n")
                        override fun onException(e: Exception?, model: String?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                            tv_hint.text = "二维码生成异常\n请点击重试"
                            // Returning false lets Glide continue its default failure handling.
                            return false
                        }

                        override fun onResourceReady(resource: Bitmap?, model: String?, target: Target<Bitmap>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                            val bmp = QRCodeEncoder.syncEncodeQRCode(url, size, Color.BLACK, BitmapUtils.createLogo(resource))
                            // The bitmap is set through handler rather than directly in this
                            // callback.
                            handler.post {
                                if (bmp != null) {
                                    iv_code.setImageBitmap(bmp)
                                }
                            }
                            return false
                        }
                    }).preload(size / 5, size / 5)
        } else {
            // Without an avatar, the launcher icon is the logo and encoding runs on a newly
            // started thread instead of the UI thread.
            Thread(Runnable {

                val bmp = QRCodeEncoder.syncEncodeQRCode(url, size, Color.BLACK, BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
                handler.post {
                    if (bmp != null) {
                        iv_code.setImageBitmap(bmp)
                    }
                }
            }).start()
        }
    }
}
