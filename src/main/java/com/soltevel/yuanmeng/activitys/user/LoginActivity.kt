/*
 * Runs the login screen, which supports password login through LoginPresenter and third-party
 * login through UMShareAPI. A password login is checked locally, a loading indicator is shown, and
 * the presenter reports back through onLoginSuccess or failed. Third-party login goes through
 * onThirdLogin, then umAuthListener, then the presenter's thirdLogin. When the presenter asks for
 * binding through onNeedBindInfo, the openId and accessToken fields are stored and
 * umGetInfoListener fetches the profile, then opens RegisterActivity to bind the account. The
 * isLogin and isBackHome flags decide, in the finish override, whether the home screen is opened
 * when this screen closes.
 */
package com.soltevel.yuanmeng.activitys.user

import android.content.Intent
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.c.device.AppContext
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.basiclib.helpers.printActivityLogger
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.ShoppingCart
import com.soltevel.yuanmeng.activitys.MainActivity
import com.soltevel.yuanmeng.activitys.RegisterActivity
import com.soltevel.yuanmeng.bean.MessageEvent
import com.soltevel.yuanmeng.api.SearchHistoryStore
import com.soltevel.yuanmeng.iView.user.ILoginView
import com.soltevel.yuanmeng.presenter.user.LoginPresenter
import com.soltevel.yuanmeng.util.gotoActivity
import com.soltevel.yuanmeng.util.toPlatformString
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView
import org.greenrobot.eventbus.EventBus

/**
 * @function 登录页
 */
class LoginActivity : BaseActivity(),ILoginView {
    companion object {
        /**
         * RegisterActivity launches use this request code. A RESULT_OK under it counts as a login,
         * and any other request code is passed on to UMShareAPI in onActivityResult.
         */
        private const val LOGGING_CODE=99
    }
    //是否显示明文密码
    private var isSeePassword = false
    //判断是否已经登录
    private var isLogin = false

    /**
     * The presenter is created with this view during field initialisation. It reports results
     * through failed, onLoginSuccess and onNeedBindInfo.
     */
    private val mPresenter = LoginPresenter(this)

    private lateinit var mShareAPI: UMShareAPI

    /**
     * These fields are set by onNeedBindInfo and read later by umGetInfoListener, so they carry
     * the presenter's values across the asynchronous profile fetch.
     */
    private var openId=""
    private var accessToken=""

    //是否需要返回主页
    private var isBackHome=true

    /**
     * This is assigned in initViews. loadData and onLoginSuccess use it, so they must run only
     * after initViews.
     */
    private lateinit var dbSearchDao: SearchHistoryStore

    override fun setViewId(): Int=R.layout.activity_login

    override fun initViews() {
        if(intent.extras!=null){
            // If there are no extras, or the key is missing, the value stays true and finish will
            // open the home screen unless the caller passed false.
            isBackHome=intent.extras!!.getBoolean("isBackHome",true)
        }

        mShareAPI = UMShareAPI.get(this)

        //创建本地存储历史搜索记录的数据库实例
        this.dbSearchDao = SearchHistoryStore(AppContext.getInstance())

    }

    override fun initEvent() {
        //点击返回按钮
        findViewById<IconFontTextView>(R.id.iftv_back).setOnClickListener {
            finish()
        }
        //新用户注册点击
        findViewById<TextView>(R.id.tv_register).setOnClickListener {
            // Both register entries send page 1. Forgot password sends page 2, and the third-party
            // bind path sends page 3.
            val intent=Intent(this@LoginActivity, RegisterActivity::class.java)
            intent.putExtra("page",1)
            // The screen is started for result so that a registration returning RESULT_OK closes
            // this screen as logged in.
            startActivityForResult(intent, LOGGING_CODE)
        }

        findViewById<TextView>(R.id.tv_new_user_register).setOnClickListener {
            val intent=Intent(this@LoginActivity, RegisterActivity::class.java)
            intent.putExtra("page",1)
            startActivityForResult(intent, LOGGING_CODE)
        }
        //点击忘记密码
        findViewById<TextView>(R.id.tv_forget_password).setOnClickListener {
            val intent=Intent(this@LoginActivity, RegisterActivity::class.java)
            intent.putExtra("page",2)
            // This is started without a result, so returning from it never closes this screen.
            startActivity(intent)
        }
        //点击是否显示明文密码
        findViewById<IconFontTextView>(R.id.iftv_seen).setOnClickListener {
            // The flag is flipped first because showPassword reads it to choose the
            // transformation.
            isSeePassword=!isSeePassword
            showPassword()

        }
        //点击登录
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            //获取手机号
            var phoneNums= findViewById<AutoCompleteTextView>(R.id.et_login_phone).text.toString().trim()
            //获取登录密码
            val password = findViewById<EditText>(R.id.et_login_password).text.toString().trim()
            // The password length is checked after trimming. For example, "12345" (5 chars) fails,
            // "123456" passes, and 17 characters fails. Only the password is checked here.
            if (TextUtils.isEmpty(password) || password.length < 6 || password.length > 16) {
                getString(R.string.password_input_correct).showToast(this)
            } else {
                //提交登录数据
                ShoppingCart.getInstance().showLoading(this)
                // The loading shown just before this call is dismissed by failed or, for a
                // non-empty phone number, by onLoginSuccess.
                mPresenter.login(phoneNums,password)
            }

        }

        // Each of the three buttons starts the same authorization flow and differs only in the
        // platform it passes.
        findViewById<IconFontTextView>(R.id.iftv_wechat).setOnClickListener {
            onThirdLogin(SHARE_MEDIA.WEIXIN)
        }
        findViewById<IconFontTextView>(R.id.iftv_qq).setOnClickListener {
            onThirdLogin(SHARE_MEDIA.QQ)
        }

        findViewById<IconFontTextView>(R.id.iftv_sina).setOnClickListener {
            onThirdLogin(SHARE_MEDIA.SINA)
        }
    }

    override fun loadData() {
        // The saved phone numbers returned by this query become the autocomplete suggestions for
        // the phone field.
        val users: List<String> = dbSearchDao.queryPhoneNumbers(1,10)
        val adapters=ArrayAdapter(this, android.R.layout.simple_list_item_1, users)
        findViewById<AutoCompleteTextView>(R.id.et_login_phone).setAdapter(adapters)
    }

    /**
     * This hides the loading indicator and shows data.toString() as the message.
     */
    override fun failed(errorCode: Int, data: Any, handleSign:Int) {
        ShoppingCart.getInstance().dismissLoading()
        data.toString().showToast(this)
    }

    override fun onLoginSuccess(phoneNum: String) {
        // With an empty phoneNum, the loading is not dismissed here and nothing is saved. The
        // toast, the events and finish still run.
        if(phoneNum.isNotEmpty()){
            ShoppingCart.getInstance().dismissLoading()

            val users: List<String> = dbSearchDao.queryPhoneNumbers(1, 10)
            // The number is saved only when it is missing from the same query used for the
            // suggestions, so a number already listed is not stored again.
            if(!users.contains(phoneNum)){
                dbSearchDao.savePhoneNumber(phoneNum)
            }
        }

        "登录成功".showToast(this)
        // Two events with codes 2 and 5 go to the default EventBus. isLogin must be set before
        // finish so the finish override does not open the home screen.
        EventBus.getDefault().post(MessageEvent(2))
        EventBus.getDefault().post(MessageEvent(5))
        isLogin=true
        finish()
    }

    override fun onNeedBindInfo(platform: SHARE_MEDIA, openId: String, accessToken: String) {
        this@LoginActivity.openId=openId
        this@LoginActivity.accessToken=accessToken
        // The profile result arrives in umGetInfoListener, which reads the openId and accessToken
        // stored just above.
        mShareAPI.getPlatformInfo(this, platform, umGetInfoListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // With LOGGING_CODE, only RESULT_OK marks the user logged in and closes the screen, and
        // other results leave it open. Every other request code is passed to UMShareAPI so it gets
        // the platform's authorization result.
        if(requestCode==LOGGING_CODE){
            if(resultCode==RESULT_OK){
                isLogin=true
                finish()
            }
        }else{
            mShareAPI.onActivityResult(requestCode, resultCode, data)
        }

    }

    private val umAuthListener =object : UMAuthListener {
        override fun onStart(platform: SHARE_MEDIA?) {
        }
        override fun onComplete(platform: SHARE_MEDIA?, i: Int, data: Map<String,String>?) {
            if(platform!=null&&data!=null){
                var userId: String? = null
                var accessToken: String? = null
                //只记录字段名，避免把授权令牌写入日志
                data.keys.toString().printActivityLogger(this@LoginActivity, "umAuthListener data:")
                "授权成功".showToast(this@LoginActivity)
                // The key names differ by platform: WeChat uses unionid, QQ and Sina use uid, and
                // Sina's token key is accessToken instead of access_token. Any other platform
                // leaves both values null and ends at the error toast.
                when(platform){
                    SHARE_MEDIA.WEIXIN->{
                        userId=data["unionid"]
                        accessToken=data["access_token"]
                    }
                    SHARE_MEDIA.QQ->{
                        userId=data["uid"]
                        accessToken=data["access_token"]
                    }
                    SHARE_MEDIA.SINA->{
                        userId=data["uid"]
                        accessToken=data["accessToken"] //新浪返回值字段略有不同
                    }
                    else -> {}
                }
                // Both values must be present for the presenter to be called. If either key is
                // missing from data, the error toast is shown instead.
                if(userId!=null&&accessToken!=null){
                    mPresenter.thirdLogin(platform,userId!!,accessToken!!)
                }else{
                    "第三方登录授权信息异常".showToast(this@LoginActivity)
                }
            }else{
                "第三方登录授权信息异常".showToast(this@LoginActivity)
            }
        }
        // An authorization error or cancel only shows a toast and leaves the screen as it is.
        override fun onError(platform: SHARE_MEDIA?, i: Int, throwable: Throwable?) {
            "登录授权失败".showToast(this@LoginActivity)
        }

        override fun onCancel(platform: SHARE_MEDIA?, i: Int) {
            "登录授权取消".showToast(this@LoginActivity)
        }
    }
    //获取第三方用户信息参数
    private val umGetInfoListener =object : UMAuthListener {
        override fun onStart(platform: SHARE_MEDIA?) {}
        override fun onComplete(platform: SHARE_MEDIA?, i: Int, data: Map<String,String>?) {
            if(platform!=null&&data!=null){
                var nickname: String? = null
                var heading: String? = null
                data.keys.toString().printActivityLogger(this@LoginActivity, "umGetInfoListener data:")
                // The avatar and nickname keys differ by platform, for example headimgurl on
                // WeChat and avatar_hd on Sina. Both values must be non-null to go on.
                when(platform){
                    SHARE_MEDIA.WEIXIN->{
                        heading = data["headimgurl"]
                        nickname = data["nickname"]

                    }
                    SHARE_MEDIA.QQ->{
                        heading = data["profile_image_url"]
                        nickname = data["screen_name"]
                    }
                    SHARE_MEDIA.SINA->{
                        heading = data["avatar_hd"]
                        nickname = data["screen_name"]
                    }
                    else -> {}
                }
                if(heading!=null&&nickname!=null){
                    // Page 3 receives the profile, the stored openId and accessToken, and the
                    // platform string. It is started with LOGGING_CODE, so a bind returning
                    // RESULT_OK closes this screen as logged in.
                    val intent=Intent(this@LoginActivity, RegisterActivity::class.java)
                    intent.putExtra("page",3)
                    intent.putExtra("nickname",nickname)
                    intent.putExtra("head",heading)
                    intent.putExtra("openId",this@LoginActivity.openId)
                    intent.putExtra("accessToken",this@LoginActivity.accessToken)
                    intent.putExtra("platform",platform.toPlatformString())
                    startActivityForResult(intent,LOGGING_CODE)
                }else {
                    "获取第三方用户信息异常".showToast(this@LoginActivity)
                }
            }else{
                "获取第三方用户信息异常".showToast(this@LoginActivity)
            }
        }
        // A failed or cancelled profile fetch only shows a toast, and the stored openId and
        // accessToken stay until the next onNeedBindInfo.
        override fun onError(platform: SHARE_MEDIA?, i: Int, throwable: Throwable?) {
            "获取第三方用户信息异常".showToast(this@LoginActivity)
        }
        override fun onCancel(platform: SHARE_MEDIA?, i: Int) {
            "取消获取第三方用户信息".showToast(this@LoginActivity)
        }
    }

    /**
     * @function 发起第三方授权登录
     */
    private fun onThirdLogin(platform:SHARE_MEDIA){
        // Any stored authorization for the platform is removed before verification starts. The
        // removal has no listener, so its result is not observed, and the verification result
        // arrives in umAuthListener.
        mShareAPI.deleteOauth(this, platform,null)
        mShareAPI.doOauthVerify(this,platform,umAuthListener )
    }
    /**
     * @function 切换密码可视状态
     */
    private fun showPassword() {
        val input = findViewById<EditText>(R.id.et_login_password)
        // HideReturnsTransformationMethod shows the text in plain form, and
        // PasswordTransformationMethod masks it.
        if (isSeePassword) {
            input.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            input.transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }

    //未登录且需要返回主页时，打开主页
    override fun finish() {
        // The home screen is opened only when isBackHome is true and isLogin is false. In that
        // case an "open.home" broadcast is sent and MainActivity is started before the screen
        // closes, and in every other case the screen just closes.
        if(isBackHome){
            if(!isLogin){
                val intent = Intent()
                intent.action="open.home"
                sendBroadcast(intent)
                this@LoginActivity.gotoActivity(MainActivity::class.java)
            }
        }
        super.finish()
    }


}
