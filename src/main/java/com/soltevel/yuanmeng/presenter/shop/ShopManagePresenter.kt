/*
 * Manages the user's own shop: it loads its MySellerBean, saves edited fields through
 * SellerDao.editPromoter and uploads a new head picture. The upload first fetches an UpYun policy
 * and signature, then posts the file with them, the login token and the phone number to the given
 * url. Successes go to changeShopInfoResult with a type code, and failures go to view.failed.
 */
package com.soltevel.yuanmeng.presenter.shop

import com.soltevel.yuanmeng.api.ApiRequest
import com.soltevel.yuanmeng.api.SellerDao
import com.soltevel.yuanmeng.bean.UpYunInfo
import com.soltevel.yuanmeng.bean.seller.MySellerBean
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.iView.shop.IShopManagerView
import com.soltevel.yuanmeng.util.LoginUtils
import com.lzy.okhttputils.OkHttpUtils
import com.lzy.okhttputils.callback.AbsCallback
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class ShopManagePresenter(private val view: IShopManagerView) {

    /**
     * These are type codes that the caller passes to editShopInfo and that come back unchanged in
     * changeShopInfoResult. Only ChangeShopHead is used inside this class.
     */
    companion object {
        val ChangeShopName: Int = 1005//修改微商店名称
        val ChangeShopArea: Int = 1002//修改微商店区域信息
        val ChangeShopInformation: Int = 1004//修改微商店信息
        val ChangeShopHead: Int = 1003//修改微商店头像
        val ChangeShopAddress: Int = 1001//修改微商店地址
        val GetShopInfo: Int = 1006//获取微商店信息
    }

    fun getShopInfo() {

        SellerDao.getMySellerInfo(object : BaseCallBack {
            override fun failed(code: Int, data: Any) {
                view.failed(code, data.toString())
            }

            override fun success(data: Any) {
                view.getShopInfo(data as MySellerBean)
            }

        })
    }

    /**
     *
     *修改我的店铺信息
     */
    fun editShopInfo(map: HashMap<String, String>, type: Int) {
        // The map is sent as given. On success the caller's type is echoed back so the view knows
        // which field changed, and failure data is converted to text.
        SellerDao.editPromoter(map, object : BaseCallBack {
            override fun success(data: Any) {
                view.changeShopInfoResult(type, true, "修改成功")
            }

            override fun failed(code: Int, data: Any) {
                view.failed(code, data.toString())
            }
        })
    }

    /**
     * 上传头像
     */
    fun upLoadFile(url: String, path: String) {
        // This list is built before the policy request, so the same one-element list is posted
        // once the policy arrives.
        val file = File(path)
        val files = ArrayList<File>()
        files.add(file)

        ApiRequest.getUpYunPolicy("shop_picture", object : BaseCallBack {
            override fun failed(code: Int, data: Any) {
                view.failed(code, data.toString())
            }

            override fun success(data: Any) {
                val bean = data as UpYunInfo
                val request = OkHttpUtils.post(url)
                // Here this is the anonymous BaseCallBack object, so the request is tagged with
                // that object and not with the presenter.
                request.tag(this)
                request.params("token", LoginUtils.token)
                request.params("user_id", LoginUtils.phoneNumber)
                request.params("policy", bean.policy)
                request.params("signature", bean.signature)
                request.addFileParams("file", files).execute(object : AbsCallback<Any>() {
                    override fun onResponse(isSuccess: Boolean, result: Any?, headers: Request?, response: Response?) {

                        try {
                            // The body is read here because parseNetworkResponse returns an empty
                            // string, which leaves result unused. A message of exactly ok counts
                            // as success, and any other value counts as failure -1.
                            val jsonObject = JSONObject(response?.body()!!.string())
                            if (jsonObject.getString("message") == "ok") {
                                //上传成功则通知视图
                                view.changeShopInfoResult(
                                    ShopManagePresenter.ChangeShopHead,
                                    true,
                                    "头像修改成功"
                                )
                            } else {
                                view.failed(-1,"头像更改失败！")
                            }
                        } catch (e: IOException) {
                            // Read or parse errors are only printed, so the view receives neither
                            // a result nor a failure.
                            e.printStackTrace()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }

                    override fun parseNetworkResponse(response: Response?): Any {
                        return ""
                    }

                    override fun onError(
                        isSuccess: Boolean,
                        e: okhttp3.Call?,
                        response: Response?,
                        exception: Exception?
                    ) {
                        // The base error handling runs first, and then code -1 is reported with a
                        // hint to check the network connection.
                        super.onError(isSuccess, e, response, exception)
                        view.failed(-1,"头像更改失败！请检查网络连接！")
                    }
                })
            }
        })
    }
}
