/*
 * Presenter for the shop-management screen: it loads the current seller's shop, submits edits, and
 * uploads a shop picture, reporting every outcome to the view. A picture upload takes two calls in
 * order: CommonApi.uploadFile first returns an UpYunInfo, and only then is the file posted to the
 * given url with that policy and signature plus the session token and user id. Each result carries
 * a request code from the companion object so the view can tell which request answered.
 */
package com.soltevel.yuanmeng.Presenter.user

import com.lzy.okhttputils.OkHttpUtils
import com.lzy.okhttputils.callback.AbsCallback
import com.soltevel.yuanmeng.View.user.IShopManagerView
import com.soltevel.yuanmeng.a.CommonApi
import com.soltevel.yuanmeng.a.SellerApi
import com.soltevel.yuanmeng.b.ResultCallback
import com.soltevel.yuanmeng.bean.UpYunInfo
import com.soltevel.yuanmeng.bean.seller.MySellerBean
import com.soltevel.yuanmeng.e.UserSession
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class ShopManagePresenter(private val view: IShopManagerView) {

    //获取当前商家信息
    fun getShopInfo() {
        SellerApi.getShopInfo(object : ResultCallback() {
            override fun success(data: Any?) {
                // The cast assumes success data is a MySellerBean; any other type throws
                // ClassCastException here.
                view.getShopInfo(data as MySellerBean)
            }

            override fun failed(errorCode: Int, msg: Any?) {
                // A null msg becomes the text "null", because Kotlin's toString on a nullable
                // receiver does not throw.
                view.failed(GetShopInfo, errorCode, msg.toString())
            }
        })
    }

    //更改商家信息
    //type: 结果回调给view时使用的请求类型
    fun editShopInfo(map: HashMap<String, String>, type: Int) {
        SellerApi.editShopInfo(map, object : ResultCallback() {
            override fun success(data: Any?) {
                // The response data is ignored, and the caller's type is echoed back, e.g.
                // ChangeShopName (1003), so one view handler can serve several edit screens.
                view.changeShopInfoResult(type, true, "修改成功")
            }

            override fun failed(errorCode: Int, msg: Any?) {
                view.failed(type, errorCode, msg.toString())
            }
        })
    }

    //上传文件upYun
    //url:  上传地址
    //path: 文件路径
    fun upLoadFile(url: String, path: String) {
        //创建一个File对象
        val file = File(path)
        //把file对象存入一个arrayList
        val fileList = arrayListOf<File>()
        // The list holds exactly one file; addFileParams sends each entry as a "file" part.
        fileList.add(file)
        //开始请求
        CommonApi.uploadFile("shop_picture", object : ResultCallback() {
            override fun success(data: Any) {
                // The signature step must yield an UpYunInfo, whose policy and signature authorize
                // the second post.
                val upYunInfo = data as UpYunInfo
                OkHttpUtils.post(url)
                        .tag(this)
                        .params("token", UserSession.getToken())
                        .params("user_id", UserSession.getUserId())
                        .params("policy", upYunInfo.getPolicy())
                        .params("signature", upYunInfo.getSignature())
                        //将fileList依次以:file=fileList.get(i)的形式上传
                        .addFileParams("file", fileList)
                        .execute(object : AbsCallback<Any>() {
                            override fun parseNetworkResponse(response: Response?): Any {
                                // The body is not read here, so t is always "" and onResponse
                                // reads the raw body itself.
                                return ""
                            }

                            override fun onResponse(isFromCache: Boolean, t: Any?, request: Request?, response: Response?) {
                                try {
                                    val message = response!!.body()!!.string()
                                    val object2 = JSONObject(message)
                                    val msg = object2.getString("message")
                                    // Only the exact, case-sensitive value "ok" counts as success;
                                    // anything else reports code -1.
                                    if (msg == "ok") {
                                        view.changeShopInfoResult(ChangeShopHead, true, "头像修改成功")
                                    } else {
                                        view.failed(ChangeShopHead, -1, "头像更改失败！")
                                    }
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }

                            }

                            override fun onError(isFromCache: Boolean, call: Call?, response: Response?, e: Exception?) {
                                super.onError(isFromCache, call, response, e)
                                // Transport errors are reported with the fixed code -1, not a
                                // server code.
                                view.failed(ChangeShopHead, -1, "头像更改失败！请检查网络连接！")
                            }
                        })
            }

            override fun failed(errorCode: Int, msg: Any) {
                // Failure to get the upload signature also reports under ChangeShopHead, so no
                // post is attempted.
                view.failed(ChangeShopHead, errorCode, msg.toString())
            }
        })
    }

    companion object {
        /**
         * The six codes run from 1001 to 1006 and are distinct; this class reports GetShopInfo and
         * ChangeShopHead itself, and the rest reach the view only when a caller passes them as
         * type to editShopInfo.
         */
        val GetShopInfo = 1001
        val ChangeShopHead = 1002
        val ChangeShopName = 1003
        val ChangeShopArea = 1004
        val ChangeShopAddress = 1005
        val ChangeShopInformation = 1006
    }

}
