/*
 * Scans QR codes, either live through the zxv_scan camera view or from one picture picked in the
 * gallery, and passes each decoded text to ScanCodePresenter. The presenter then calls back one of
 * the IScanCodeView methods here, such as offline pay, promoter binding, goods details or district
 * application, and each of these closes the scanner. Live results arrive in onScanQRCodeSuccess.
 * Gallery pictures are decoded on a worker thread, and the result goes through handler back to the
 * main thread and into the same method. The camera is opened in onStart and closed in onStop, and
 * detection is restarted after every result.
 */
package com.soltevel.yuanmeng.activitys.user

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder
import com.c.device.AppContext
import com.soltevel.basiclib.activitys.PermissionBasesActivity
import com.soltevel.basiclib.helpers.DebugUtils
import com.soltevel.basiclib.helpers.printActivityLogger
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.activitys.GoodsDetailsActivity
import com.soltevel.yuanmeng.activitys.RequestNeighborhoodActivity
import com.soltevel.yuanmeng.activitys.ToBePromoterActivity
import com.soltevel.yuanmeng.activitys.offline.PayToShopsActivity
import com.soltevel.yuanmeng.api.ApiRequest
import com.soltevel.yuanmeng.bean.FlagBean
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.iView.user.IScanCodeView
import com.soltevel.yuanmeng.presenter.user.ScanCodePresenter
import com.soltevel.yuanmeng.util.LoginUtils
import com.soltevel.yuanmeng.util.gotoActivity
import kotlinx.android.synthetic.main.activity_scan_code.*
import java.util.Date

class ScanCodeActivity : PermissionBasesActivity(),QRCodeView.Delegate,IScanCodeView{
    private val presenter= ScanCodePresenter(this)
    override fun failed(errorCode: Int, data: Any, handleSign: Int) {
        data.toString().showToast(this)
    }

    /**线下结账**/
    override fun onOfflinePay(sellerId: String) {
        val bundle= Bundle()
        bundle.putString("seller_id",sellerId)
        gotoActivity(this,PayToShopsActivity::class.java,bundle,true)
        finish()
    }

    /**成为推广**/
    override fun onBecomePromoter(type: String, reference: String) {
        // Only type "shop" opens ToBePromoterActivity, passing reference as district_id, and only
        // after the server call succeeds. Any other type just shows a toast. Either way the
        // scanner finishes on both success and failure.
        when(type){
            "shop"->{
                ApiRequest.becomePromoter(reference, type,object : BaseCallBack {
                    override fun success(data: Any) {
                        val intent = Intent(this@ScanCodeActivity, ToBePromoterActivity::class.java)
                        intent.putExtra("district_id", reference)
                        intent.putExtra("invitor_role", "shop")
                        startActivity(intent)
                        finish()
                    }

                    override fun failed(errorCode: Int, data: Any) {
                        data.toString().showToast(baseContext)
                        finish()
                    }

                })
            }
            else->{
                ApiRequest.becomePromoter(reference, type,object : BaseCallBack {
                    override fun success(data: Any) {
                        "邀请关系绑定成功".showToast(baseContext)
                        finish()
                    }

                    override fun failed(errorCode: Int, data: Any) {
                        data.toString().showToast(baseContext)
                        finish()
                    }
                })
            }
        }
    }

    override fun onGoodsDetails(flag: String, goodsId: String) {
        // Builds a one-item list whose createTime is the current epoch milliseconds as a string,
        // for example "1700000000000", and stores it in AppContext under "flag" before opening the
        // goods page.
        val bean= FlagBean()
        bean.createTime="${Date().time}"
        bean.flag=flag
        bean.id = goodsId
        val arrayList= arrayListOf<FlagBean>()
        arrayList.add(bean)
        AppContext.put("flag",arrayList)
        val intent=Intent(this,GoodsDetailsActivity::class.java)
        intent.putExtra("goodsid",goodsId)
        startActivity(intent)
        finish()
    }



    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * binds to the main Looper. This lets decode results posted from the gallery worker thread
     * touch zxv_scan safely.
     */
    @SuppressLint("HandlerLeak")
    internal var handler: Handler = object :Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // startSpot runs for every message with this code, even when the decode produced no
            // text. This undoes the stopSpot done before decoding. A null obj skips the result
            // callback.
            if(msg.what== infoSuccessCode){
                zxv_scan.startSpot()
                msg.obj?.let {
                    onScanQRCodeSuccess(it.toString())
                }
            }
        }
    }

    /**申请小区**/
    override fun onApplyForDistrict(districtId: String) {
        // A user who is not logged in is sent to LoginActivity without the district id, and the
        // scanner closes in both branches.
        if (LoginUtils.isLoggedIn()) {
            val intent = Intent(this, RequestNeighborhoodActivity::class.java)
            intent.putExtra("district_id", districtId)
            startActivity(intent)
            finish()
        } else {
            startActivity(Intent(this,LoginActivity::class.java))
            finish()
        }
    }

    override fun setViewId(): Int = R.layout.activity_scan_code
    private val permissions  = arrayOf(Manifest.permission.CAMERA)
    override fun initViews() {
        setPermissions(permissions)
        tv_title.text="扫描二维码"
        tv_right.text="相册"
        tv_right.visibility=View.VISIBLE
    }

    override fun initEvent() {
        if_back.setOnClickListener {
            finish()
        }
        tv_right.setOnClickListener {
            // Asks the picker for at most one image, which is why onActivityResult reads only
            // index 0 of the selection.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, null, 1, null, false), galleryRequestCode)
        }
        zxv_scan.setDelegate(this)
    }

    override fun loadData() {
        zxv_scan.startSpot()
    }

    override fun onScanQRCodeSuccess(result: String?) {
        if (result != null) {
            result.printActivityLogger(this,"result:")
        }
         // Called with null as well, so the presenter receives every scan outcome. The vibration
         // confirms the hit, and startSpot resumes detection for the next code.
         presenter.handleResult(result)
        vibrate()
        zxv_scan.startSpot()
    }

    override fun onScanQRCodeOpenCameraError() {
        DebugUtils.printLogger(this.localClassName,"打开相机出错")
    }

    override fun onStart() {
        // The camera is held only between onStart and onStop, so it is released whenever the
        // screen is hidden.
        zxv_scan.startCamera()
        zxv_scan.showScanRect()
        super.onStart()
    }

    override fun permissionsGranted() {

        //检测相机功能
       if (!presenter.checkCameraHardWare(this)){
            "未检测到相关相机设备".showToast(this)
           finish()
       }
        zxv_scan.startSpot()
    }

    override fun permissionsDenied() = finish()

    override fun onStop() {
        zxv_scan.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        zxv_scan.onDestroy()
        super.onDestroy()
    }
    private fun vibrate(){
        val vibrator= getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200)
    }
    companion object {
        /**
         * galleryRequestCode is matched in onActivityResult, and infoSuccessCode tags the messages
         * that handler accepts.
         */
        private var galleryRequestCode=1001
        private var infoSuccessCode=1002
        private var requestCode=1003
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every returned result, including a cancelled pick, so the scan frame is
        // restored after the picker.
        zxv_scan.showScanRect()
        if (resultCode== Activity.RESULT_OK&& requestCode== galleryRequestCode&&data!=null){
            val picturePath = BGAPhotoPickerActivity.getSelectedImages(data)[0] as String

            picturePath.printActivityLogger(this,"picturePath : ")
            if (!TextUtils.isEmpty(picturePath)){
                // Live detection is paused so that a camera hit cannot be handled alongside the
                // picture's result. The handler turns it back on.
                zxv_scan.stopSpot()
                object :Thread(){
                    override fun run() {
                        val m= Message()
                        m.what=infoSuccessCode
                        // Decoding blocks, so it runs off the main thread. Its result, possibly
                        // null, travels in obj to handler.
                        m.obj=QRCodeDecoder.syncDecodeQRCode(picturePath)
                        handler.sendMessage(m)
                    }
                }.start()
            }
        }
    }
}
