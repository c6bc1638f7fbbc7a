/*
 * Wraps the app's server routes in static methods that post named parameters through
 * OkHttpClientManager and hand the outcome to a BaseCallBack. Simple routes pass the caller's
 * callback straight through. The rest wrap it in an anonymous BaseCallBack whose success parses
 * the response text with org.json or Gson into the app's bean types, and whose failed mostly
 * forwards status and payload unchanged. The login routes share handleLoginResult and
 * handleLoginFailure, which record the session in LoginUtils, start the RongIM token request, and
 * clear the logged-in flag on failure. notifyOrderStatus replays the stored login and reports the
 * outcome on the EventBus, while uploadFiles alone uses the lzy OkHttpUtils client to send
 * multipart files.
 */
package com.soltevel.yuanmeng.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import okhttp3.Request;
import okhttp3.Response;

import com.google.gson.Gson;
import com.soltevel.basiclib.helpers.DebugUtils;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.api2.OkHttpClientManager;
import com.soltevel.yuanmeng.bean.AddressInfo;
import com.soltevel.yuanmeng.bean.BadgeBean;
import com.soltevel.yuanmeng.bean.ClassfyBean;
import com.soltevel.yuanmeng.bean.ClassfyInfo;
import com.soltevel.yuanmeng.bean.CollectBean;
import com.soltevel.yuanmeng.bean.DataBean;
import com.soltevel.yuanmeng.bean.DistrictBean;
import com.soltevel.yuanmeng.bean.DistrictIncomeBean;
import com.soltevel.yuanmeng.bean.DistrictIncomeInfo;
import com.soltevel.yuanmeng.bean.DistrictInfo;
import com.soltevel.yuanmeng.bean.DistrictListInfo;
import com.soltevel.yuanmeng.bean.DistrictSaleBean;
import com.soltevel.yuanmeng.bean.DistrictSaleInfo;
import com.soltevel.yuanmeng.bean.DistrictWithdrawBean;
import com.soltevel.yuanmeng.bean.DistrictWithdrawInfo;
import com.soltevel.yuanmeng.bean.ExpressBean;
import com.soltevel.yuanmeng.bean.FactoryPackage;
import com.soltevel.yuanmeng.bean.GiftBean;
import com.soltevel.yuanmeng.bean.GiftBeanInfo;
import com.soltevel.yuanmeng.bean.GoldWithdrawRecodeBean;
import com.soltevel.yuanmeng.bean.GoldWithdrawRecodeInfo;
import com.soltevel.yuanmeng.bean.GoodsBaseInfo;
import com.soltevel.yuanmeng.bean.GoodsDetailsInfo;
import com.soltevel.yuanmeng.bean.HomeBean;
import com.soltevel.yuanmeng.bean.HomeImageBean;
import com.soltevel.yuanmeng.bean.HomeImgBean;
import com.soltevel.yuanmeng.bean.HuaBiGoodsBean;
import com.soltevel.yuanmeng.bean.HuaBiGoodsInfoBean;
import com.soltevel.yuanmeng.bean.HuaBiInfo;
import com.soltevel.yuanmeng.bean.HuaBiPayInfo;
import com.soltevel.yuanmeng.bean.IntegralBean;
import com.soltevel.yuanmeng.bean.LogDistributionBean;
import com.soltevel.yuanmeng.bean.MealBean;
import com.soltevel.yuanmeng.bean.MessageBean;
import com.soltevel.yuanmeng.bean.MessageEvent;
import com.soltevel.yuanmeng.bean.MyDistributionBean;
import com.soltevel.yuanmeng.bean.MyInviteBean;
import com.soltevel.yuanmeng.bean.OrderInfo;
import com.soltevel.yuanmeng.bean.PayTypeInfo;
import com.soltevel.yuanmeng.bean.PayVerifyInfo;
import com.soltevel.yuanmeng.bean.PendingDistrictBean;
import com.soltevel.yuanmeng.bean.PointBean;
import com.soltevel.yuanmeng.bean.PointCoinBean;
import com.soltevel.yuanmeng.bean.PromoterBean;
import com.soltevel.yuanmeng.bean.PromoterIncomeBean_copy;
import com.soltevel.yuanmeng.bean.PromoterIncomeInfo_copy;
import com.soltevel.yuanmeng.bean.PromoterInfo;
import com.soltevel.yuanmeng.bean.RechargePackageInfo;
import com.soltevel.yuanmeng.bean.ShopGoodsBean;
import com.soltevel.yuanmeng.bean.ShopListBean;
import com.soltevel.yuanmeng.bean.ShopListInfo;
import com.soltevel.yuanmeng.bean.SilverCoinBean;
import com.soltevel.yuanmeng.bean.SubordinateBean;
import com.soltevel.yuanmeng.bean.ToBePromoterBean;
import com.soltevel.yuanmeng.bean.UpYunInfo;
import com.soltevel.yuanmeng.bean.WithdrawHistoryBean;
import com.soltevel.yuanmeng.bean.withdraw.WithdrawResultBean;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.rongIM.RongIMYMClient;
import com.soltevel.yuanmeng.util.LoginUtils;
import com.soltevel.yuanmeng.views.MuliTypeAdapter.Visitable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so calls share no state beyond what LoginUtils and OkHttpClientManager keep.
 * Every method returns void, and results reach the caller only through the BaseCallBack passed in.
 * Parsing wrappers report parse errors either as failed(status, message) or through the
 * one-argument failed overload, so a caller has to handle both shapes of failure.
 */
public class ApiRequest {

    /**
     * 提交订单
     */
    public static void submitOrder(String address_id, String payment_id, String cart_type,
                                   String paytype, Object selectids, Object buynums, String user_remark,
                                   String invoice_type, String invoice_title, String voucher, String is_invoice,
                                   String type, String id, Object product_id, String select_address, String flag,
                                   BaseCallBack baseCallBack) {
        // Sends all sixteen order fields under their own keys, except select_address, which
        // travels as select_address_id. selectids, buynums and product_id are typed Object and go
        // to addParam unchanged, so their wire format depends on the builder's Object overload.
        // The raw response goes to baseCallBack with no parsing here.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/order_submit")
                .addParam("address_id", address_id)
                .addParam("payment_id", payment_id)
                .addParam("cart_type", cart_type)
                .addParam("paytype", paytype)
                .addParam("selectids", selectids)
                .addParam("buynums", buynums)
                .addParam("user_remark", user_remark)
                .addParam("is_invoice", is_invoice)
                .addParam("invoice_title", invoice_title)
                .addParam("voucher", voucher)
                .addParam("type", type)
                .addParam("id", id)
                .addParam("invoice_type", invoice_type)
                .addParam("product_id", product_id)
                .addParam("select_address_id", select_address)
                .addParam("flag", flag)
                .execute(baseCallBack);
    }

    /**
     * 保存地址
     */
    public static void saveAddress(String zip, String addr, String accept_name,
                                   String mobile, String phone, String province,
                                   String city, String county, String id, String is_default,
                                   BaseCallBack baseCallBack) {
        // A single route carries every address field plus id and is_default, all as the caller's
        // strings. The response is passed through unparsed, so the caller receives whatever
        // success data OkHttpClientManager produces for this route.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/address_save")
                .addParam("zip", zip)
                .addParam("addr", addr)
                .addParam("accept_name", accept_name)
                .addParam("mobile", mobile)
                .addParam("phone", phone)
                .addParam("province", province)
                .addParam("city", city)
                .addParam("county", county)
                .addParam("id", id)
                .addParam("is_default", is_default)
                .execute(baseCallBack);
    }

    /**
     * 获取地址管理列表
     */
    public static void getAddressList(final BaseCallBack baseCallBack) {
        // Unwraps the addresslist array from the response object and maps each element to
        // AddressInfo. The caller receives a List<AddressInfo> rather than the raw text.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/address_list")
                .execute(new BaseCallBack() {
                    @Override
                    public void success(Object data) {
                        List<AddressInfo> addressInfoList = new ArrayList<>();
                        JSONArray jsonArray;
                        try {
                            jsonArray = new JSONObject(data.toString())
                                    .getJSONArray("addresslist");
                            // The length check only skips the loop, so an empty addresslist still
                            // reaches success as an empty list rather than a failure.
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                    // A new Gson instance is created for each element, and Gson
                                    // fills only those AddressInfo fields whose names match the
                                    // JSON keys of the address object.
                                    AddressInfo addressInfo = new Gson().fromJson(
                                            jsonObject.toString(), AddressInfo.class);
                                    addressInfoList.add(addressInfo);
                                }
                            }
                            baseCallBack.success(addressInfoList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failed(int status, Object data) {
                        // Server and transport failures reach the caller with the original status
                        // and payload.
                        baseCallBack.failed(status, data);
                    }
                });
    }

    /**
     * 删除地址
     */
    public static void deleteAddress(String id, BaseCallBack baseCallBack) {
        // Sends only the address id, and nothing here refreshes a cached list, so a screen showing
        // addresses needs a new getAddressList call to reflect the deletion.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/address_del")
                .addParam("id", id)
                .execute(baseCallBack);
    }

    /**
     * 计算运费
     */
    public static void calculateFare(String address_id, final Map<String, String> product,
                                     String weight, final BaseCallBack baseCallBack) {
        // Built with newBuilder, the same builder the login and sign-up routes use, rather than
        // doOkHttpPostWithToken. address_id goes out under the key id, and the product map is
        // handed to addParam as one value.
        OkHttpClientManager.newBuilder("/v1/order_calculate_fare")
                .addParam("id", address_id)
                .addParam("weight", weight)
                .addParam("product", product)
                .execute(new BaseCallBack() {
                    @Override
                    public void success(Object data) {
                        String fee = null;
                        try {
                            // The response is an object whose fee field is read as a string, and
                            // that string alone is handed to success, so callers receive a String
                            // rather than a bean.
                            JSONObject object = new JSONObject(data.toString());
                            fee = object.getString("fee");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        baseCallBack.success(fee);
                    }

                    @Override
                    public void failed(int status, Object data) {
                        baseCallBack.failed(status, data);
                    }
                });
    }

    /**
     * 评论
     */
    public static void postReview(String id, String point,
                                  String content, BaseCallBack baseCallBack) {
        // id, point and content are sent exactly as given, and no range check is applied to point
        // on this side, so any validation of the score must happen before the call.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/post_review")
                .addParam("id", id)
                .addParam("point", point)
                .addParam("content", content)
                .execute(baseCallBack);
    }

    /**
     * 点击签收功能
     */
    public static void signOrder(String id, BaseCallBack baseCallBack) {
        // Sends only the order id under the key id and returns the raw response.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/order_sign")
                .addParam("id", id)
                .execute(baseCallBack);
    }

    /**
     * 删除订单
     *
     * @param id           订单号
     * @param baseCallBack
     */
    public static void deleteOrder(String id, BaseCallBack baseCallBack) {
        // The parameter is named id but goes out under the key order_id. getRefundApplyInfo,
        // getRefundProgress and submitRefund use order_id the same way.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/order_delete")
                .addParam("order_id", id)
                .execute(baseCallBack);
    }

    /**
     * 获取退款申请信息
     */
    public static void getRefundApplyInfo(String id, BaseCallBack baseCallBack) {
        // Fetches the refund form data for one order and passes the raw response to the caller
        // without parsing.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/refund_apply_info")
                .addParam("order_id", id)
                .execute(baseCallBack);
    }

    /**
     * 退款申请提交
     */
    public static void submitRefund(String order_id, String reason, String reason_desc,
                                    BaseCallBack baseCallBack) {
        // reason and reason_desc are sent as the caller's strings alongside order_id, and the
        // response is not parsed here.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/refund_apply_submit")
                .addParam("order_id", order_id)
                .addParam("reason", reason)
                .addParam("reason_desc", reason_desc)
                .execute(baseCallBack);
    }

    /**
     * 退款进度
     */
    public static void getRefundProgress(String order_id, BaseCallBack baseCallBack) {
        // Posts the order id under order_id and returns the raw response for the caller to
        // interpret.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/refund_progress")
                .addParam("order_id", order_id)
                .execute(baseCallBack);
    }

    /**
     * 支付
     */
    public static void payOrder(String order_id, String payment_id, String is_recharge,
                                BaseCallBack baseCallBack) {
        // is_recharge goes out under the key "recharge", the same key payRecharge uses on
        // this route.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/dopay")
                .addParam("order_id", order_id)
                .addParam("payment_id", payment_id)
                .addParam("recharge", is_recharge)
                .execute(baseCallBack);
    }

    /**
     * 支付余额
     *
     * @param order_no     订单号
     * @param total_fee    订单金额
     * @param pay_passWord 支付密码
     * @param baseCallBack
     */
    public static void payBalance(String order_no, String total_fee, String pay_passWord,
                                  BaseCallBack baseCallBack) {
        // The pay_passWord argument is sent under the lowercase key pay_password. order_no and
        // total_fee go out as strings with no amount formatting here.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/pay_balance")
                .addParam("order_no", order_no).addParam("total_fee", total_fee)
                .addParam("pay_password", pay_passWord).execute(baseCallBack);
    }

    /**
     * 处理登陆结果 成功则保存用户信息
     *
     * @param data         返回的json数据
     * @param platform     登陆方式
     * @param openid       第三方登陆的openid 或账号
     * @param tokenOrPwd   密码或者token
     * @param baseCallBack
     */
    private static void handleLoginResult(String data, String platform, String openid, String tokenOrPwd,
                                          BaseCallBack baseCallBack) {
        // Shared by signUp, login, thirdLogin and bindThirdAccount. The platform, openid and
        // tokenOrPwd it receives are what LoginUtils records, and they are what notifyOrderStatus
        // later uses to replay the login.
        String token;
        try {
            // data is already a String, so toString returns it as is. Both token and user_id must
            // be present, or the JSONException branch reports a failure instead.
            JSONObject jsonObject = new JSONObject(data.toString());
            token = jsonObject.getString("token");
            //保存用户数据
            LoginUtils.onLoginSuccess(jsonObject.getString("user_id"), token,
                    platform, openid, tokenOrPwd);
            // 登录成功 --> 获取融云Token并连接聊天服务器
            RongIMYMClient.getRongIMToken();
            // success receives the raw response string, not a parsed object. It is called only
            // after LoginUtils.onLoginSuccess has stored the session and the RongIM token request
            // has started, so moving it earlier would let callers run before the session is saved.
            baseCallBack.success(data);
        } catch (JSONException e) {
            e.printStackTrace();
            // Status -2 marks a response that arrived but could not be parsed. handleLoginFailure
            // also clears the logged-in flag before the caller hears of it.
            handleLoginFailure(-2, "json fail", baseCallBack);
        }
    }

    /**
     * 处理登陆失败的结果
     */
    private static void handleLoginFailure(int status, Object data, BaseCallBack baseCallBack) {
        // Clearing the flag first means the caller's failed handler already sees
        // LoginUtils.isLoggedIn() as false.
        LoginUtils.setLoggedIn(false);
        baseCallBack.failed(status, data);
    }

    /**
     * 已登录时用保存的账号重新登陆，并发送登陆结果事件
     */
    public static void notifyOrderStatus() {
        // Does nothing when no one is logged in. Otherwise it replays the saved credentials, and
        // because the method takes no callback, its outcome is reported only through EventBus
        // events.
        if (LoginUtils.isLoggedIn()) {
            BaseCallBack callBack = new BaseCallBack() {
                @Override
                public void success(Object data) {
                    // On success two events are posted in this order: MessageEvent(2), then
                    // MessageEvent(5).
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(2));
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(5));
                }

                @Override
                public void failed(int status, Object data) {
                    // The flag is cleared here directly because this callback is also handed to
                    // thirdLogin, whose failure path does not pass through handleLoginFailure.
                    // MessageEvent(3) then reports the failed replay to subscribers.
                    LoginUtils.setLoggedIn(false);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(3));
                }
            };
            //调用相应的登陆接口
            String loginPlatform = LoginUtils.getLoginPlatform();
            // The stored platform string chooses the route. login and signUp store "phone", so
            // those sessions replay through login with LoginUtils.getOpenId() and
            // getAccessToken(), which sit where login passed its account and password to
            // onLoginSuccess. Any other platform string replays through thirdLogin.
            if (loginPlatform.equals("phone")) {
                login(LoginUtils.getOpenId(), LoginUtils.getAccessToken(), callBack);
            } else {
                //调用第三方登陆
                thirdLogin(loginPlatform, LoginUtils.getOpenId(), LoginUtils.getAccessToken(), callBack);
            }
        }
    }


    /**
     * 注册接口
     *
     * @param mobile       手机号码
     * @param password     密码
     * @param mobile_code  验证码
     * @param invite_code  邀请码
     * @param baseCallBack
     */
    public static void signUp(final String mobile, final String password, String mobile_code,
                              String invite_code, final BaseCallBack baseCallBack) {
        // Registers through newBuilder, then treats the reply exactly like a login reply. The
        // mobile number is stored as the account and the password as the credential under platform
        // "phone", which lets notifyOrderStatus replay this session through login. realname is
        // sent as the mobile number, and repassword as a copy of password.
        OkHttpClientManager.newBuilder("/v1/signup")
                .addParam("mobile", mobile)
                .addParam("realname", mobile)
                .addParam("password", password)
                .addParam("repassword", password)
                .addParam("mobile_code", mobile_code)
                .execute(new BaseCallBack() {
                    @Override
                    public void success(Object data) {
                        //注册成功
                        handleLoginResult(data.toString(), "phone",
                                mobile, password, baseCallBack);
                    }

                    @Override
                    public void failed(int status, Object data) {
                        // A failed sign-up goes to the caller unchanged and leaves the logged-in
                        // flag as it was.
                        baseCallBack.failed(status, data);
                    }
                });
    }

    /**
     * 用户登陆接口
     *
     * @param account      用户名或者手机号
     * @param password
     * @param baseCallBack
     */
    public static void login(final String account, final String password, final BaseCallBack baseCallBack) {
        // On success, handleLoginResult stores the account and password under platform "phone". On
        // failure, handleLoginFailure clears the logged-in flag before the caller is told.
        OkHttpClientManager.newBuilder("/v1/login")
                .addParam("account", account).addParam("password", password).execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                handleLoginResult(data.toString(), "phone",
                        account, password, baseCallBack);
            }

            @Override
            public void failed(int status, Object data) {
                handleLoginFailure(status, data, baseCallBack);
            }
        });
    }

    /**
     * 第三方登陆
     */
    public static void thirdLogin(final String plateform, final String openid, final String token,
                                  final BaseCallBack baseCallBack) {
        // plateform is sent under the key platform and is also stored as the session's platform,
        // so the string passed here is what notifyOrderStatus later compares against "phone".
        OkHttpClientManager.newBuilder("/v1/thirdlogin")
                .addParam("platform", plateform).addParam("openid", openid).addParam("token", token)
                .execute(new BaseCallBack() {
                    @Override
                    public void success(Object data) {
                        // An empty body is reported as failed(-1, "json failed") instead of being
                        // parsed. Parsing it would raise a JSONException inside handleLoginResult
                        // and end as a -2 failure.
                        if (TextUtils.isEmpty(data.toString())) {
                            baseCallBack.failed(-1, "json failed");
                        } else {
                            handleLoginResult(data.toString(), plateform, openid, token, baseCallBack);
                        }
                    }

                    @Override
                    public void failed(int status, Object data) {
                        // Failure passes straight through here without clearing the logged-in
                        // flag, unlike login and bindThirdAccount.
                        baseCallBack.failed(status, data);
                    }
                });
    }

    /**
     * 第三方登陆之后 绑定账号
     *
     * @param platform     平台
     * @param openid
     * @param token
     * @param mobile       手机号
     * @param code         验证码
     * @param zone
     * @param password     密码
     * @param nickname     昵称
     * @param headimgurl   头像
     * @param baseCallBack
     */
    public static void bindThirdAccount(final String platform, final String openid, final String token,
                                        String mobile, String code, String zone, final String password,
                                        String nickname, String headimgurl, final BaseCallBack baseCallBack) {
        // Sends the phone details together with the third-party identity, with headimgurl under
        // the key head. On success it records platform, openid and token, not the mobile and
        // password, so a later notifyOrderStatus replays this session through thirdLogin unless
        // platform is "phone".
        OkHttpClientManager.newBuilder("/v1/thirdbind")
                .addParam("platform", platform)
                .addParam("openid", openid)
                .addParam("token", token)
                .addParam("mobile", mobile)
                .addParam("code", code)
                .addParam("zone", zone)
                .addParam("password", password)
                .addParam("nickname", nickname)
                .addParam("head", headimgurl)
                .execute(new BaseCallBack() {
                    @Override
                    public void success(Object data) {
                        handleLoginResult(data.toString(), platform, openid, token, baseCallBack);
                    }

                    @Override
                    public void failed(int status, Object data) {
                        handleLoginFailure(status, data, baseCallBack);
                    }
                });
    }

    /**
     * 忘记登陆密码
     *
     * @param mobile       手机号码
     * @param newpassword  新密码
     * @param code         验证码
     * @param zone         手机区号
     * @param baseCallBack
     */
    public static void forgetLoginPassword(String mobile, String newpassword, String code,
                                                String zone, BaseCallBack baseCallBack) {
        // Built with newBuilder like the other pre-login routes. It sends mobile, newpassword,
        // code and zone, and returns the raw response without touching LoginUtils.
        OkHttpClientManager.newBuilder("/v1/forget_loginpwd")
                .addParam("mobile", mobile).addParam("newpassword", newpassword).addParam("code", code).addParam("zone",zone)
                .execute(baseCallBack);
    }

    /**
     * 获取花币信息
     */
    public static void getHuaBiInfo(BaseCallBack baseCallBack) {
        // Gson maps the whole response to HuaBiInfo. Any exception, not only a JSON one, becomes
        // failed(-1, "数据解析异常"). This call uses the two-argument execute, passing false as its
        // second argument.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/huabi").execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                HuaBiInfo huaBiInfo;
                try {
                    huaBiInfo = new Gson().fromJson(data.toString(), HuaBiInfo.class);
                    baseCallBack.success(huaBiInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    baseCallBack.failed(-1, "数据解析异常");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        }, false);
    }

    /**
     * 设置昵称
     */
    public static void setNickname(String new_name, BaseCallBack baseCallBack) {
        // The new name goes out under the key new, and the response is returned unparsed.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/set_nickname")
                .addParam("new", new_name).execute(baseCallBack);
    }

    /**
     * 安卓退出登录
     */
    public static void logout(BaseCallBack baseCallBack) {
        // Only posts to the server. Nothing in this method changes LoginUtils state.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/andorid_logout")
                .execute(baseCallBack);
    }

    /**
     * 获取余额日志
     *
     * @param page         页数
     * @param action       类型
     * @param baseCallBack
     */
    public static void getIntegralDetails(String page, String action, BaseCallBack baseCallBack) {
        // action is sent under the key type, and withOption() is applied to the builder before
        // execute. The body must be a bare JSON array, and each element is mapped to IntegralBean
        // with Gson.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/balance_log").addParam("page", page)
                .addParam("type", action).withOption().execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                List<IntegralBean> integralBeanList = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(data.toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        IntegralBean integralBean = new Gson().fromJson(jsonObject.toString(), IntegralBean.class);
                        integralBeanList.add(integralBean);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failure uses the one-argument failed overload and then returns, so
                    // success is never also called with a partly filled list.
                    baseCallBack.failed("没有数据");
                    return;
                }
                baseCallBack.success(integralBeanList);
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 修改登录密码
     *
     * @param oldpassword  旧密码
     * @param newpassword1 新密码
     * @param newpassword2 重复新密码
     * @param baseCallBack
     */
    public static void resetLoginPassword(String oldpassword, String newpassword1,
                                                   String newpassword2, BaseCallBack baseCallBack) {
        // Both copies of the new password are sent as given, and their equality is not checked
        // here.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/reset_loginpwd")
                .addParam("oldpassword", oldpassword)
                .addParam("newpassword1", newpassword1)
                .addParam("newpassword2", newpassword2)
                .execute(baseCallBack);
    }

    /**
     * 获取信息
     */
    public static void getMessages(final String page, String send, final String status,
                                  final BaseCallBack baseCallBack) {
        // page, send and status are sent as strings. The result is a List<MessageBean> mapped
        // element by element with Gson from a bare JSON array.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/get_message")
                .addParam("page", page).addParam("send", send).addParam("status", status).execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                List<MessageBean> messageBeanList = new ArrayList<>();
                // An empty body counts as an empty page. Success gets an empty list, since new
                // JSONArray on an empty string would throw.
                if (TextUtils.isEmpty(data.toString())){
                    baseCallBack.success(messageBeanList);
                }else {
                    try {
                        JSONArray jsonArray = new JSONArray(data.toString());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            MessageBean messageBean = new Gson().fromJson(jsonObject.toString(), MessageBean.class);
                            messageBeanList.add(messageBean);
                        }
                        baseCallBack.success(messageBeanList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallBack.failed("没有数据");
                    }
                }

            }

            @Override
            public void failed(int i, Object o) {
                baseCallBack.failed(i, o);
            }
        });
    }

    /**
     * 将所有消息标记为已读
     */
    public static void getDefaultConfig(BaseCallBack baseCallBack) {
        // Posts to ApiUrls.SIGN_ALL_MESSAGE_PATH with no parameters and hands back the raw
        // response.
        OkHttpClientManager.doOkHttpPostWithToken(ApiUrls.SIGN_ALL_MESSAGE_PATH).execute(baseCallBack);
    }

    /**
     * 添加收藏
     *
     * @param goods_id     商品ID
     * @param baseCallBack
     */
    public static void addCollect(String goods_id, BaseCallBack baseCallBack) {
        // Sends only goods_id. The same key is used by deleteCollect and isCollected, so one goods
        // id drives all three collection calls.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/add_collect").addParam("goods_id", goods_id).execute(baseCallBack);
    }

    /**
     * 获取收藏列表
     *
     * @param page         页数
     * @param baseCallBack
     */
    public static void getCollectList(String page, final BaseCallBack baseCallBack) {
        // Expects a bare JSON array like getIntegralDetails and maps each item to CollectBean with
        // Gson. page is sent as a string.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/get_collect").addParam("page", page).execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                List<CollectBean> collectBeanList = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(data.toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        CollectBean collectBean = new Gson().fromJson(jsonObject.toString(), CollectBean.class);
                        collectBeanList.add(collectBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reports through the one-argument failed and returns, so no partial collect
                    // list is delivered.
                    baseCallBack.failed("没有数据");
                    return;
                }
                baseCallBack.success(collectBeanList);
            }

            @Override
            public void failed(int i, Object o) {
                baseCallBack.failed(i, o);
            }
        });
    }

    /**
     * 删除收藏
     *
     * @param goods_id     商品ID
     * @param baseCallBack
     */
    public static void deleteCollect(String goods_id, BaseCallBack baseCallBack) {
        // Removes the collection entry for goods_id and returns the raw response.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/del_collect").addParam("goods_id", goods_id).execute(baseCallBack);
    }

    /**
     * 是否收藏
     *
     * @param goods_id     商品ID
     * @param baseCallBack
     */
    public static void isCollected(String goods_id, BaseCallBack baseCallBack) {
        // Returns the raw response unparsed, so reading the collected state from it is left to the
        // caller.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/is_collected").addParam("goods_id", goods_id).execute(baseCallBack);
    }

    /**
     * 获取热搜词
     */
    public static void getHotWords(final BaseCallBack baseCallBack) {
        // Built with newBuilder and no parameters. The body must be a JSON array whose elements
        // are plain strings.
        OkHttpClientManager.newBuilder("/v1/get_hot").execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                List<String> hotStringList = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(data.toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // The cast only succeeds when each element is a JSON string.
                        String hotWords = (String) jsonArray.get(i);
                        hotStringList.add(hotWords);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                    return;
                }
                baseCallBack.success(hotStringList);
            }

            @Override
            public void failed(int i, Object o) {
                baseCallBack.failed(i, o);
            }
        });
    }

    /**
     * 获取分类列表
     */
    public static void getClassifyList(final BaseCallBack baseCallBack) {
        // Builds the two-pane category model. leftList holds one map per top-level category, and
        // rightList holds that category's second-level entries at the same index, so both lists
        // come out the same length and in the same order.
        OkHttpClientManager.newBuilder(ApiUrls.GET_CATEGORY_PATH)
                .execute(new BaseCallBack() {
                    @Override
                    public void success(Object data) {
                        ClassfyBean classfyBean = new ClassfyBean();
                        List<Map<String, Object>> leftList = new ArrayList<>();
                        List<List<Map<Object, Object>>> rightList =
                                new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(data.toString());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Map<String, Object> classifyMap = new HashMap<>();
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                // adimg and img are passed through ApiUrls.fullUrl before storing,
                                // while the display title is read from apptitle rather than title.
                                classifyMap.put("adimg", ApiUrls.fullUrl(jsonObject.getString("adimg")));
                                classifyMap.put("title", jsonObject.getString("apptitle"));
                                classifyMap.put("icon", ApiUrls.fullUrl(jsonObject.getString("img")));
                                // Only the first category starts selected. With three categories
                                // the isSelect flags come out 1, 0, 0.
                                if (i == 0) {
                                    classifyMap.put("isSelect", 1);
                                } else {
                                    classifyMap.put("isSelect", 0);
                                }
                                leftList.add(classifyMap);
                                // Every top-level category must carry a child array, even an empty
                                // one, or the whole parse fails and no ClassfyBean is delivered.
                                JSONArray childArray = jsonObject.getJSONArray("child");
                                List<Map<Object, Object>> classfyChildrenList = new ArrayList<>();
                                for (int j = 0; j < childArray.length(); j++) {
                                    Map<Object, Object> childMap = new HashMap<>();
                                    ClassfyInfo classfyInfo = new ClassfyInfo();
                                    JSONObject childJson = (JSONObject) childArray.get(j);
                                    String childTitle = childJson.getString("title");
                                    classfyInfo.setId(childJson.getString("id"));
                                    classfyInfo.setTitle(childTitle);
                                    // The title entry of each second-level map holds a ClassfyInfo
                                    // with only id and title set, not a String, and the map is
                                    // typed Map<Object, Object> to allow that.
                                    childMap.put("title", classfyInfo);
                                    List<ClassfyInfo> classfyList = new ArrayList<>();
                                    // Third-level entries are mapped by Gson, so their JSON field
                                    // names must match ClassfyInfo. Each second-level entry also
                                    // needs its own child array.
                                    JSONArray childArray2 = childJson.getJSONArray("child");
                                    for (int k = 0; k < childArray2.length(); k++) {
                                        JSONObject smallJson = (JSONObject) childArray2.get(k);
                                        ClassfyInfo classfyInfo2 = new Gson().fromJson(
                                                smallJson.toString(), ClassfyInfo.class);
                                        classfyList.add(classfyInfo2);
                                    }
                                    childMap.put("classifyList", classfyList);
                                    classfyChildrenList.add(childMap);
                                }
                                // Added once per top-level category, which keeps rightList.get(i)
                                // aligned with leftList.get(i).
                                rightList.add(classfyChildrenList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The one-argument failed overload reports the error, and the return
                            // stops the half-built lists from reaching success.
                            baseCallBack.failed("没有数据");
                            return;
                        }
                        classfyBean.setLeftList(leftList);
                        classfyBean.setRightList(rightList);
                        baseCallBack.success(classfyBean);
                    }

                    @Override
                    public void failed(int i, Object o) {
                        baseCallBack.failed(i, o);
                    }
                });
    }

    /**
     * 获取首页广告图片
     */
    public static void getHomeImages(final BaseCallBack baseCallBack) {
        // Reads three sections in a fixed order, ad.imgs, banner.content and recommend.imgs, into
        // three HomeImageBean lists. If any section is missing the whole call fails, so a partial
        // HomeImgBean is never delivered. withOption() is applied before execute.
        OkHttpClientManager.newBuilder(ApiUrls.GET_INDEX_AD_PATH).withOption().execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                HomeImgBean imgBean = new HomeImgBean();
                List<HomeImageBean> adList = new ArrayList<HomeImageBean>();
                List<HomeImageBean> bannerList = new ArrayList<HomeImageBean>();
                List<HomeImageBean> recommendList = new ArrayList<HomeImageBean>();
                JSONArray jsonArray;
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    JSONObject adObject = jsonObject.getJSONObject("ad");
                    jsonArray = adObject.getJSONArray("imgs");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        HomeImageBean homeImageBeanAD = new HomeImageBean();
                        JSONObject jsonOb = (JSONObject) jsonArray.get(i);
                        homeImageBeanAD.setPath(jsonOb.getString("path"));
                        homeImageBeanAD.setTitles(jsonOb.getString("title"));
                        // url is optional. When it is missing or JSON null, type and type_value
                        // stay unset, and when it is present both subkeys are required.
                        if (!jsonOb.isNull("url")) {
                            JSONObject urlJson = jsonOb.getJSONObject("url");
                            homeImageBeanAD.setType(urlJson.getString("type"));
                            homeImageBeanAD.setType_value(urlJson.getString("type_value"));
                        }
                        adList.add(homeImageBeanAD);
                    }
                    JSONObject bannerObject = jsonObject.getJSONObject("banner");
                    // The banner items sit under content, not imgs, and the same jsonArray
                    // variable is reused for them.
                    jsonArray = bannerObject.getJSONArray("content");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        HomeImageBean homeImageBannerBean = new HomeImageBean();
                        JSONObject jsonOb = (JSONObject) jsonArray.get(i);
                        homeImageBannerBean.setPath(jsonOb.getString("path"));
                        homeImageBannerBean.setTitles(jsonOb.getString("title"));
                        if (!jsonOb.isNull("url")) {
                            JSONObject jsonUrl = jsonOb.getJSONObject("url");
                            homeImageBannerBean.setType(jsonUrl.getString("type"));
                            homeImageBannerBean.setType_value(jsonUrl.getString("type_value"));
                        }
                        bannerList.add(homeImageBannerBean);
                    }

                    // The recommend section follows the same path, title and optional url shape as
                    // the other two sections.
                    JSONObject recommendObject = jsonObject.getJSONObject("recommend");
                    jsonArray = recommendObject.getJSONArray("imgs");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        HomeImageBean homeImageRecommendBean = new HomeImageBean();
                        JSONObject jsonRemandObject = (JSONObject) jsonArray.get(i);
                        homeImageRecommendBean.setPath(jsonRemandObject.getString("path"));
                        homeImageRecommendBean.setTitles(jsonRemandObject.getString("title"));
                        if (!jsonRemandObject.isNull("url")) {
                            JSONObject urlJson = jsonRemandObject.getJSONObject("url");
                            homeImageRecommendBean.setType(urlJson.getString("type"));
                            homeImageRecommendBean.setType_value(urlJson.getString("type_value"));
                        }
                        recommendList.add(homeImageRecommendBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                    return;
                }
                // The lists are attached only after all three sections parsed, which keeps the
                // three lists consistent with one response.
                imgBean.setHomeADList(adList);
                imgBean.setHomeBannerList(bannerList);
                imgBean.setHomeRecommentsList(recommendList);
                baseCallBack.success(imgBean);
            }

            @Override
            public void failed(int i, Object o) {
                baseCallBack.failed(i, o);
            }
        });
    }

    /**
     * 获取商品列表
     */
    public static void getGoodsList(String page_num, final BaseCallBack baseCallBack) {
        // page_num goes out as num. Only id, sell_price, img, name and market_price are copied
        // into each GoodsDetailsInfo, and img is expanded with ApiUrls.fullUrl.
        OkHttpClientManager.newBuilder(ApiUrls.GOODS_PATH).addParam("num", page_num).execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                List<GoodsDetailsInfo> goodsList = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(data.toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GoodsDetailsInfo bean = new GoodsDetailsInfo();
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        bean.setId(jsonObject.getString("id"));
                        bean.setSell_price(jsonObject.getString("sell_price"));
                        bean.setImg(ApiUrls.fullUrl(jsonObject.getString("img")));
                        bean.setName(jsonObject.getString("name"));
                        bean.setMarket_price(jsonObject.getString("market_price"));
                        goodsList.add(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                    return;
                }
                baseCallBack.success(goodsList);
            }

            @Override
            public void failed(int i, Object o) {
                baseCallBack.failed(i, o);
            }
        });
    }

    /**
     * 获取想要人数 wants_num
     *
     * @param goods_id     商品id
     * @param baseCallBack
     */
    public static void getWantsNum(String goods_id, final BaseCallBack baseCallBack) {
        // goods_id is sent under the key id. Success delivers wants_num as a String taken from the
        // response object.
        OkHttpClientManager.doOkHttpPostWithToken(ApiUrls.WANT_PATH)
                .addParam("id", goods_id).execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                String wants_num = null;
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    wants_num = jsonObject.getString("wants_num");
                } catch (JSONException e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                    return;
                }
                baseCallBack.success(wants_num);
            }

            @Override
            public void failed(int i, Object o) {
                baseCallBack.failed(i, o);
            }
        });
    }

    /**
     * 首页接口
     */
    public static void getHomeIndex(final BaseCallBack baseCallBack) {
        // Combines the flash-sale window with its goods. end_time and now become the end and start
        // times, and the flashlist array is parsed by ShopApi.parseFlashGoodsList.
        OkHttpClientManager.newBuilder("/v1/index").execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                HomeBean homeBean = new HomeBean();
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    //返回秒杀时间
                    homeBean.setEndTime(jsonObject.getString("end_time"));
                    // The server's now value is stored as the start time, so HomeBean carries
                    // server time rather than the device clock.
                    homeBean.setStartTime(jsonObject.getString("now"));
                    JSONArray flashArray = jsonObject.getJSONArray("flashlist");
                    homeBean.setmResultInfo(ShopApi.parseFlashGoodsList(flashArray));
                } catch (JSONException e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                    return;
                }
                baseCallBack.success(homeBean);
            }

            @Override
            public void failed(int i, Object o) {
                baseCallBack.failed(i, o);
            }
        });
    }


    /**
     * 获取首页推荐商品
     *
     * @param page         页码
     * @param baseCallBack
     */
    public static void getRecommendGoods(int page, final BaseCallBack baseCallBack) {
        // page is an int here, unlike the string page numbers used by most list routes in this
        // class.
        OkHttpClientManager.newBuilder(ApiUrls.INDEX_GOODS_PATH)
                .addParam("page", page).execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                HomeBean homeBean = new HomeBean();
                List<GoodsBaseInfo> infoList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("goods");
                    // Goods parsing is delegated to ShopApi.parseGoodsBaseList, and the total page
                    // count is read from page_info.page_count as a string.
                    infoList.addAll(ShopApi.parseGoodsBaseList(jsonArray));
                    JSONObject jsonObject1 = jsonObject.getJSONObject("page_info");
                    String total_page = jsonObject1.getString("page_count");
                    homeBean.setTotalPage(total_page);
                } catch (JSONException e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                    return;
                }
                // The goods list is attached only after the whole parse succeeds, so a failure
                // never delivers a HomeBean.
                homeBean.setmResultInforecommentsgoods(infoList);
                baseCallBack.success(homeBean);
            }

            @Override
            public void failed(int i, Object o) {
                baseCallBack.failed(i, o);
            }
        });
    }

    /**
     * 上传表单和图片文件
     *
     * @param filePaths    需要上传的图片路径
     * @param httpCallback
     */
    public static void uploadFiles(Context context, String policy, String signature,
                                   String userName, String id, String type,
                                   String num, String proof, String desc, String province, String city,
                                   String county, String receiver, String mobile, String addr,
                                   List<String> filePaths, final com.lzy.okhttputils.callback.AbsCallback httpCallback) {

        // Turns each path into a File, keeping the order of filePaths. The request then goes
        // through the lzy OkHttpUtils client as a multipart post, with every file under the field
        // name file.
        List<File> files = new ArrayList<>();
        for (int i = 0; i < filePaths.size(); i++) {
            File file = new File(filePaths.get(i));
            files.add(file);
        }

        // token and user_id are read from LoginUtils at call time, and user_id is the stored phone
        // number. policy and signature are the pair that getUpYunPolicy fetches. tag(context)
        // labels the request with the calling context.
        com.lzy.okhttputils.OkHttpUtils.post(ApiUrls.UPYUN_API_URL).tag(context)
                .params("token", LoginUtils.getToken())
                .params("user_id", LoginUtils.getPhoneNumber())
                .params("policy", policy)
                .params("signature", signature)
                .params("id", id)
                .params("type", type)
                .params("num", num)
                .params("proof", proof)
                .params("desc", desc)
                .params("province", province)
                .params("city", city)
                .params("county", county)
                .params("receiver", receiver)
                .params("mobile", mobile)
                .params("addr", addr)
                .addFileParams("file", files)
                .execute(new com.lzy.okhttputils.callback.AbsCallback<Object>() {
                    @Override
                    public Object parseNetworkResponse(Response aeResponse) throws Exception {
                        // Parsing is left to the caller's callback, so the type of data in
                        // onResponse is whatever that callback's parseNetworkResponse returns.
                        return httpCallback.parseNetworkResponse(aeResponse);
                    }

                    @Override
                    public void onResponse(boolean isFromCache, Object data, Request request, @Nullable Response response) {
                        httpCallback.onResponse(isFromCache, data, request, response);
                    }

                    @Override
                    public void onError(boolean isFromCache, okhttp3.Call call, @Nullable Response response, @Nullable Exception e) {
                        // The base-class handler runs before the error is forwarded, so its
                        // default behavior happens ahead of the caller's.
                        super.onError(isFromCache, call, response, e);
                        httpCallback.onError(isFromCache, call, response, e);
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // Progress is forwarded after the base class sees it, with the same sizes,
                        // fraction and speed values.
                        super.upProgress(currentSize, totalSize, progress, networkSpeed);
                        httpCallback.upProgress(currentSize, totalSize, progress, networkSpeed);
                    }
                });
    }


    /**
     * 提交 表单  包含图片
     *
     * @param target       目标地址
     * @param img          图片列表
     * @param baseCallBack
     */
    public static void submitWithImages(String target, String id, String type, String num,
                                        String proof, String desc, String province,
                                        String city, String county, String receiver,
                                        String mobile, String addr,
                                        List<String> img, BaseCallBack baseCallBack) {


        // Posts the same form fields as uploadFiles to a caller-chosen target through
        // OkHttpClientManager. Here img carries image references as a list under imgs instead of
        // uploading file bodies.
        OkHttpClientManager.doOkHttpPostWithToken(target)
                .addParam("id", id)
                .addParam("type", type)
                .addParam("num", num)
                .addParam("proof", proof)
                .addParam("desc", desc)
                .addParam("province", province)
                .addParam("city", city)
                .addParam("county", county)
                .addParam("receiver", receiver)
                .addParam("mobile", mobile)
                .addParam("addr", addr)
                .addParam("imgs", img)
                .execute(baseCallBack);
    }

    /**
     * 请求徽章接口
     */
    public static void getBadge(final BaseCallBack baseCallBack) {
        // When no one is logged in, the request is skipped and neither success nor failed is
        // called, so callers must not wait on a result in that case.
        if (LoginUtils.isLoggedIn()) {
            OkHttpClientManager.doOkHttpPostWithToken(ApiUrls.BADGE_PATH).execute(new BaseCallBack() {
                @Override
                public void success(Object data) {
                    // Gson maps the whole response to BadgeBean, which is passed on as is.
                    final BadgeBean guildBean = new Gson().fromJson(data.toString(), BadgeBean.class);
                    baseCallBack.success(guildBean);
                }

                @Override
                public void failed(int status, Object data) {
                    baseCallBack.failed(status, data);
                }
            });
        }
    }

    /**
     * 获取轮播图片
     */
    public static void getHomeContent(final BaseCallBack baseCallBack) {
        // Reads the content array from the ApiUrls.BP_BANNER_PATH response. Each item needs title
        // and path, and url is optional exactly as in getHomeImages.
        OkHttpClientManager.newBuilder(ApiUrls.BP_BANNER_PATH).execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                List<HomeImageBean> list = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("content");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                        HomeImageBean bean = new HomeImageBean();
                        if (!jsonObject1.isNull("url")) {
                            JSONObject jsonUrl = jsonObject1.getJSONObject("url");
                            bean.setType(jsonUrl.getString("type"));
                            bean.setType_value(jsonUrl.getString("type_value"));
                        }
                        bean.setTitles(jsonObject1.getString("title"));
                        bean.setPath(jsonObject1.getString("path"));
                        list.add(bean);
                    }
                    baseCallBack.success(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }


            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 提交投诉
     *
     * @param type         投诉类型
     * @param content      投诉内容
     * @param mobile       手机号码
     * @param baseCallBack
     */
    public static void submitFeedback(String type, String content, String mobile,
                                       BaseCallBack baseCallBack) {
        // Sends type, content and mobile to ApiUrls.COMPLAINT_PATH and returns the raw response.
        OkHttpClientManager.doOkHttpPostWithToken(ApiUrls.COMPLAINT_PATH)
                .addParam("type", type).addParam("content", content).addParam("mobile", mobile).execute(baseCallBack);
    }

    /**
     * 获取支付方式
     */
    public static void getPayTypes(String flash, final BaseCallBack baseCallBack) {
        // flash goes out under the key type. Each pay type's six fields are required strings, and
        // a parse failure reports status 0 rather than -1.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/paytype_list").addParam("type", flash).execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                final PayTypeInfo huaBiInfo = new PayTypeInfo();
                List<PayTypeInfo.PaytypelistBean> list = new ArrayList<PayTypeInfo.PaytypelistBean>();
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("paytypelist");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = (JSONObject) jsonArray.get(i);
                        PayTypeInfo.PaytypelistBean bean = new PayTypeInfo.PaytypelistBean();
                        bean.setClass_name(json.getString("class_name"));
                        bean.setDescription(json.getString("description"));
                        bean.setId(json.getString("id"));
                        bean.setPay_name(json.getString("pay_name"));
                        bean.setPay_fee(json.getString("pay_fee"));
                        bean.setSort(json.getString("sort"));
                        list.add(bean);
                    }
                    // The list is attached only after every entry parsed, so the caller gets
                    // either all pay types or a failure.
                    huaBiInfo.setPaytypelist(list);
                    baseCallBack.success(huaBiInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    baseCallBack.failed(0, "没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * Posts to ApiUrls.RECHARGE_GIFTS_PATH with no parameters and returns the raw response, unlike
     * getRechargePackageGifts, which parses its gift groups.
     */
    public static void getRechargeGifts(BaseCallBack baseCallBack) {
        OkHttpClientManager.doOkHttpPostWithToken(ApiUrls.RECHARGE_GIFTS_PATH).execute(baseCallBack);
    }

    /**
     * 获取订单包裹列表
     */
    public static void getOrderPackages(String id, final BaseCallBack baseCallBack) {
        // Walks order.package. Each package becomes a FactoryPackage holding its express details
        // and the goods shipped in it.
        OkHttpClientManager.doOkHttpPostWithToken(ApiUrls.ORDER_PACKAGE_PATH)
                .addParam("id", id).execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                List<FactoryPackage> packageList = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONObject(data.toString()).getJSONObject("order")
                            .getJSONArray("package");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        FactoryPackage factoryPackage = new FactoryPackage();
                        List<OrderInfo.ImglistBean> goodsList = new ArrayList<>();
                        JSONObject expressJson = jsonObject.getJSONObject("express_info");
                        // Each express field is optional. isNull is true both for a missing key
                        // and for JSON null, so such fields stay unset on the FactoryPackage.
                        if (!expressJson.isNull("shop_id")) {
                            factoryPackage.setShop_id(expressJson.getString("shop_id"));
                        }
                        if (!expressJson.isNull("alias")) {
                            factoryPackage.setAlias(expressJson.getString("alias"));
                        }
                        if (!expressJson.isNull("express_name")) {
                            factoryPackage.setExpress_name(expressJson.getString("express_name"));
                        }
                        if (!expressJson.isNull("express_no")) {
                            factoryPackage.setExpress_no(expressJson.getString("express_no"));
                        }
                        if (!expressJson.isNull("express_time")) {
                            factoryPackage.setExpress_time(expressJson.getString("express_time"));
                        }
                        // Goods entries, unlike the express fields, must carry all five keys, or
                        // the whole package list fails.
                        JSONArray goodsArray = jsonObject.getJSONArray("goods");
                        for (int j = 0; j < goodsArray.length(); j++) {
                            OrderInfo.ImglistBean bean = new OrderInfo.ImglistBean();
                            JSONObject goodsJson = (JSONObject) goodsArray.get(j);
                            bean.setGoods_nums(goodsJson.getString("goods_nums"));
                            bean.setGoods_price(goodsJson.getString("goods_price"));
                            bean.setName(goodsJson.getString("name"));
                            bean.setId(goodsJson.getString("id"));
                            bean.setImg(goodsJson.getString("img"));
                            goodsList.add(bean);
                        }
                        factoryPackage.setList(goodsList);
                        packageList.add(factoryPackage);
                    }
                    baseCallBack.success(packageList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 查询物流信息
     */
    public static void getExpressInfo(String type, String no, final BaseCallBack baseCallBack) {
        // Sends type and no, then maps the expressdata array into ExpressBean items with context,
        // ftime and time.
        OkHttpClientManager.doOkHttpPostWithToken(ApiUrls.EXPRESS_PATH)
                .addParam("type", type).addParam("no", no).execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                List<ExpressBean> expressList = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONObject(data.toString()).getJSONArray("expressdata");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ExpressBean bean = new ExpressBean();
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        bean.setContext(jsonObject.getString("context"));
                        bean.setFtime(jsonObject.getString("ftime"));
                        bean.setTime(jsonObject.getString("time"));
                        expressList.add(bean);
                    }
                    baseCallBack.success(expressList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 修改支付密码
     */
    public static void changePayPassword(String old_pay_pwd, String new_pay_pwd, BaseCallBack baseCallBack) {
        // Sends the old and new pay passwords under old_pay_pwd and new_pay_pwd to
        // ApiUrls.MODIFY_PAY_PASSWORD_PATH.
        OkHttpClientManager.doOkHttpPostWithToken(ApiUrls.MODIFY_PAY_PASSWORD_PATH)
                .addParam("old_pay_pwd", old_pay_pwd).addParam("new_pay_pwd", new_pay_pwd).execute(baseCallBack);
    }

    /**
     * 重置支付密码
     */
    public static void resetPayPassword(String pay_pwd, String code, String zone, BaseCallBack baseCallBack) {
        // Replaces the pay password using a verification code and zone instead of the old
        // password, unlike changePayPassword.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/reset_paypwd")
                .addParam("pay_pwd", pay_pwd).addParam("code", code).addParam("zone", zone).execute(baseCallBack);
    }

    /**
     * 获取支付验证信息
     */
    public static void getPayVerifyInfo(final BaseCallBack baseCallBack) {
        // All five fields are read as strings, so flags such as mobile_verified and
        // pay_password_open arrive as text, and callers compare strings.
        OkHttpClientManager.doOkHttpPostWithToken(ApiUrls.PAY_VERIFY_INFO_PATH).execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                PayVerifyInfo payVerifyInfo = new PayVerifyInfo();
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    payVerifyInfo.setEmail_verified(jsonObject.getString("email_verified"));
                    payVerifyInfo.setEmail(jsonObject.getString("email"));
                    payVerifyInfo.setMobile(jsonObject.getString("mobile"));
                    payVerifyInfo.setMobile_verified(jsonObject.getString("mobile_verified"));
                    payVerifyInfo.setPay_password_open(jsonObject.getString("pay_password_open"));
                    baseCallBack.success(payVerifyInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 获取上传图片的 policy 和 signature
     */
    public static void getUpYunPolicy(String type, final BaseCallBack baseCallBack) {
        // Returns only policy and signature in an UpYunInfo, the pair uploadFiles sends with its
        // multipart request. type is passed through to the server.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/get_upyun").addParam("type", type).execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                UpYunInfo upYunInfo = new UpYunInfo();
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    upYunInfo.setPolicy(jsonObject.getString("policy"));
                    upYunInfo.setSignature(jsonObject.getString("signature"));
                    baseCallBack.success(upYunInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 我的佣金
     */
    public static void getMyCommission(final BaseCallBack baseCallBack) {
        // Copies three commission amounts into MyDistributionBean as strings, and all three keys
        // must be present.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/my_commission").execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                MyDistributionBean bean = new MyDistributionBean();
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    bean.setCommission_available(jsonObject.getString("commission_available"));
                    bean.setCommission_possess_now(jsonObject.getString("commission_possess_now"));
                    bean.setCommission_withdrew(jsonObject.getString("commission_withdrew"));
                    baseCallBack.success(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 佣金日志
     */
    public static void getCommissionLog(int page, final BaseCallBack baseCallBack) {
        // page is an int. The list comes from data, and each element is mapped to
        // LogDistributionBean.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/commission_log").addParam("page", page)
                .execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                List<LogDistributionBean> logList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Requires page.totalPage to be present, because a response without it takes
                    // the JSONException path even when data parsed.
                    jsonObject.getJSONObject("page").getString("totalPage");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is turned back into text and mapped by Gson to
                        // LogDistributionBean.
                        logList.add(new Gson().fromJson(jsonArray.get(i).toString(), LogDistributionBean.class));
                    }
                    baseCallBack.success(logList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 佣金提现 withdraw_type=1
     */
    public static void withdrawCommission(String withdraw_amount, BaseCallBack baseCallBack) {
        // withdraw_type "1" selects the plain withdrawal on the shared commission_withdraw route.
        // withdrawCommissionToBank sends "2" together with the bank fields.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/commission_withdraw")
                .addParam("withdraw_type", "1").addParam("withdraw_amount", withdraw_amount).execute(baseCallBack);
    }

    /**
     * 佣金提现到银行卡 withdraw_type=2
     */
    public static void withdrawCommissionToBank(String bank, String account_name, String account,
                                                String withdraw_amount, final BaseCallBack baseCallBack) {
        // Adds bank, account_name and account to the same route. Success passes the response text
        // through as a String.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/commission_withdraw")
                .addParam("withdraw_type", "2").addParam("bank", bank).addParam("account_name", account_name)
                .addParam("account", account).addParam("withdraw_amount", withdraw_amount)
                .execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                try {
                    String result = data.toString();
                    baseCallBack.success(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 提现历史
     */
    public static void getWithdrawHistory(int page, final BaseCallBack baseCallBack) {
        // Requires page.totalPage as well as data. Each record needs all eight withdrawal fields,
        // copied as strings into WithdrawHistoryBean.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/withdraw_history").addParam("page", page)
                .execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                List<WithdrawHistoryBean> historyList = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(data.toString());
                    JSONArray jsonArray = object.getJSONArray("data");
                    object.getJSONObject("page").getString("totalPage");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        WithdrawHistoryBean bean = new WithdrawHistoryBean();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        bean.setWithdraw_amount(jsonObject.getString("withdraw_amount"));
                        bean.setWithdraw_type(jsonObject.getString("withdraw_type"));
                        bean.setAccount_name(jsonObject.getString("account_name"));
                        bean.setAccount(jsonObject.getString("account"));
                        bean.setBank(jsonObject.getString("bank"));
                        bean.setTime(jsonObject.getString("time"));
                        bean.setStatus(jsonObject.getString("status"));
                        bean.setWithdraw_no(jsonObject.getString("withdraw_no"));
                        historyList.add(bean);
                    }
                    baseCallBack.success(historyList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 我的邀请
     */
    public static void getMyInvites(int page, final BaseCallBack baseCallBack) {
        // Same data and page shape as getWithdrawHistory. Each invite needs avatar, createtime,
        // from and nickname.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/my_invite").addParam("page", page).execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                List<MyInviteBean> inviteList = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(data.toString());
                    JSONArray jsonArray = object.getJSONArray("data");
                    object.getJSONObject("page").getString("totalPage");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MyInviteBean bean = new MyInviteBean();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        bean.setAvatar(jsonObject.getString("avatar"));
                        bean.setCreatetime(jsonObject.getString("createtime"));
                        bean.setFrom(jsonObject.getString("from"));
                        bean.setNickname(jsonObject.getString("nickname"));
                        inviteList.add(bean);
                    }
                    baseCallBack.success(inviteList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 获取花币支付信息
     */
    public static void getHuaBiPayInfo(String order_id, final BaseCallBack baseCallBack) {
        // Copies huabipay_amount, otherpay_amount and shop_huabi_account, all as strings, into
        // HuaBiPayInfo, and all three keys are required.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/huabipay_info").addParam("order_id", order_id)
                .execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                HuaBiPayInfo huaBiPayInfo = new HuaBiPayInfo();
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String huabipay_amount = jsonObject.getString("huabipay_amount");
                    String otherpay_amount = jsonObject.getString("otherpay_amount");
                    String shop_huabi_account = jsonObject.getString("shop_huabi_account");
                    huaBiPayInfo.setHuabipay_amount(huabipay_amount);
                    huaBiPayInfo.setOtherpay_amount(otherpay_amount);
                    huaBiPayInfo.setShop_huabi_account(shop_huabi_account);
                    baseCallBack.success(huaBiPayInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 花币支付
     */
    public static void payHuaBi(String order_id, String huabi_account, final BaseCallBack baseCallBack) {
        // Sends order_id and huabi_account to the huabipay route.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/huabipay").addParam("order_id", order_id)
                .addParam("huabi_account", huabi_account)
                .execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                // The cast requires OkHttpClientManager to deliver a String or null here, and any
                // other type throws inside this callback.
                String result = (String) data;
                baseCallBack.success(result);
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 花币商品列表
     */
    public static void getHuaBiGoods(String page, final BaseCallBack baseCallBack) {
        // Unlike the commission lists, totalPage is kept and stored with the goods in
        // HuaBiGoodsInfoBean.
        OkHttpClientManager.newBuilder("/v1/huabipage_goods").addParam("page", page).execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                List<HuaBiGoodsBean> goodsList = new ArrayList<>();
                HuaBiGoodsInfoBean infoBean = new HuaBiGoodsInfoBean();
                try {
                    JSONObject object = new JSONObject(data.toString());
                    JSONArray jsonArray = object.getJSONArray("data");
                    String totalPage = object.getJSONObject("page").getString("totalPage");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        HuaBiGoodsBean bean = new HuaBiGoodsBean();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        bean.setHuabipay_amount(jsonObject.getString("huabipay_amount"));
                        bean.setId(jsonObject.getString("id"));
                        bean.setImg(jsonObject.getString("img"));
                        bean.setName(jsonObject.getString("name"));
                        bean.setMarket_price(jsonObject.getString("market_price"));
                        bean.setSell_price(jsonObject.getString("sell_price"));
                        bean.setStill_pay(jsonObject.getString("still_pay"));
                        bean.setStore_nums(jsonObject.getString("store_nums"));
                        goodsList.add(bean);
                    }
                    infoBean.setmResultInfo(goodsList);
                    infoBean.setTotalPage(totalPage);
                    baseCallBack.success(infoBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 花币推荐商品列表
     */
    public static void getHuaBiRecommendGoods(String page, final BaseCallBack baseCallBack) {
        // Parses the recommend route exactly as getHuaBiGoods does, so a change to the
        // HuaBiGoodsBean fields has to be made in both methods.
        OkHttpClientManager.newBuilder("/v1/huabipage_recommend").addParam("page", page).execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                List<HuaBiGoodsBean> goodsList = new ArrayList<>();
                HuaBiGoodsInfoBean infoBean = new HuaBiGoodsInfoBean();
                try {
                    JSONObject object = new JSONObject(data.toString());
                    JSONArray jsonArray = object.getJSONArray("data");
                    String totalPage = object.getJSONObject("page").getString("totalPage");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        HuaBiGoodsBean bean = new HuaBiGoodsBean();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        bean.setHuabipay_amount(jsonObject.getString("huabipay_amount"));
                        bean.setId(jsonObject.getString("id"));
                        bean.setImg(jsonObject.getString("img"));
                        bean.setName(jsonObject.getString("name"));
                        bean.setMarket_price(jsonObject.getString("market_price"));
                        bean.setSell_price(jsonObject.getString("sell_price"));
                        bean.setStill_pay(jsonObject.getString("still_pay"));
                        bean.setStore_nums(jsonObject.getString("store_nums"));
                        goodsList.add(bean);
                    }
                    infoBean.setmResultInfo(goodsList);
                    infoBean.setTotalPage(totalPage);
                    baseCallBack.success(infoBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 获取充值套餐礼品
     */
    public static void getRechargePackageGifts(final BaseCallBack baseCallBack) {
        // Reads two gift groups: package1 into normalList and package2_4 into vipList.
        // withOption() is applied before execute.
        OkHttpClientManager.newBuilder("/v1/get_recharge_package_gift").withOption().execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                int i = 0;
                // Logs the full response text under the GetRechargePackageGift tag before any
                // parsing.
                DebugUtils.log("GetRechargePackageGift", "" + data.toString());
                ArrayList<GiftBean> normalList = new ArrayList<>();
                ArrayList<GiftBean> vipList = new ArrayList<>();
                GiftBeanInfo giftBeanInfo = new GiftBeanInfo();
                try {
                    JSONObject object = new JSONObject(data.toString());
                    JSONArray jsonArray = object.getJSONArray("package1");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        GiftBean bean = new GiftBean();
                        // Gift ids are read with getInt, so a non-numeric id fails the whole
                        // parse.
                        bean.setId(jsonObject.getInt("id"));
                        bean.setName(jsonObject.getString("name"));
                        bean.setImage(jsonObject.getString("img"));
                        normalList.add(bean);
                    }
                    JSONArray vipArray = object.getJSONArray("package2_4");
                    for (; i < vipArray.length(); i++) {
                        JSONObject jsonObject = vipArray.getJSONObject(i);
                        GiftBean bean = new GiftBean();
                        bean.setId(jsonObject.getInt("id"));
                        bean.setName(jsonObject.getString("name"));
                        bean.setImage(jsonObject.getString("img"));
                        // Only gifts from package2_4 get level 1, and normal gifts keep GiftBean's
                        // default level.
                        bean.setLv(1);
                        vipList.add(bean);
                    }
                    giftBeanInfo.setNormalList(normalList);
                    giftBeanInfo.setVipList(vipList);
                    baseCallBack.success(giftBeanInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 银币日志
     */
    public static void getSilverCoinDetails(String page, String type, final BaseCallBack baseCallBack) {
        // Sends page and type with withOption(). Each entry of the data array is mapped to
        // SilverCoinBean by Gson.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/silver_coin_log").addParam("page", page).addParam("type", type)
                .withOption().execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                List<SilverCoinBean> silverCoinList = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONObject(data.toString()).getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        silverCoinList.add(new Gson().fromJson(jsonObject.toString(), SilverCoinBean.class));
                    }
                    baseCallBack.success(silverCoinList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 金币兑换银币
     */
    public static void exchangePoints(String gold, final BaseCallBack baseCallBack) {
        // Delivers a two-element list in fixed order, index 0 the gold value and index 1 the
        // silver value, so callers read it by position.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/gold_to_silver").addParam("gold", gold)
                .execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                ArrayList<String> resultList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    resultList.add(jsonObject.getString("gold"));
                    resultList.add(jsonObject.getString("silver"));
                    baseCallBack.success(resultList);
                } catch (Exception e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 充值套餐支付
     */
    public static void payRecharge(String payment_id, String recharge, String packageId, String base_rate,
                                          BaseCallBack baseCallBack) {
        // On the dopay route it adds package and base_rate, which payOrder does not send, next to
        // payment_id and recharge.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/dopay").addParam("payment_id", payment_id)
                .addParam("recharge", recharge).addParam("package", packageId).addParam("base_rate", base_rate)
                .execute(baseCallBack);
    }

    /**
     * 余额提现
     */
    public static void withdrawBalance(String id, String amount, final BaseCallBack baseCallBack) {
        // Gson maps the whole response to WithdrawResultBean, and any exception becomes failed(-1,
        // "数据解析异常"), as in getHuaBiInfo.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/balance_withdraw").addParam("id", id).addParam("amount", amount)
                .execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                try {
                    WithdrawResultBean bean = new Gson().fromJson(data.toString(), WithdrawResultBean.class);
                    baseCallBack.success(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    baseCallBack.failed(-1, "数据解析异常");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 申请区域
     */
    public static void applyDistrict(String name, String location, String linkman, String linkmobile,
                                        String reference, BaseCallBack baseCallBack) {
        // Sends the five application fields as given and returns the raw response.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/apply_for_district").addParam("name", name)
                .addParam("location", location).addParam("linkman", linkman)
                .addParam("linkmobile", linkmobile).addParam("reference", reference).execute(baseCallBack);
    }

    /**
     * 获取区域列表 包括待审核区域
     */
    public static void getDistrictList(final BaseCallBack baseCallBack) {
        // Either list may be missing from the response. Only a present key leads to setList or
        // setPendingList, so DistrictListInfo keeps its own default for a missing one.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/get_district_list").execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                int i = 0;
                ArrayList<DistrictBean> districtList = new ArrayList<>();
                ArrayList<PendingDistrictBean> pendingList = new ArrayList<>();
                DistrictListInfo districtListInfo = new DistrictListInfo();
                try {
                    JSONObject object = new JSONObject(data.toString());
                    if (object.has("district")) {
                        JSONArray jsonArray = object.getJSONArray("district");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            DistrictBean bean = new DistrictBean();
                            bean.setName(jsonObject.getString("name"));
                            bean.setLinkman(jsonObject.getString("linkman"));
                            bean.setId(jsonObject.getString("id"));
                            bean.setLink_mobile(jsonObject.getString("link_mobile"));
                            bean.setLocation(jsonObject.getString("location"));
                            bean.setValid_income(jsonObject.getString("valid_income"));
                            bean.setFrezze_income(jsonObject.getString("frezze_income"));
                            bean.setSettled_income(jsonObject.getString("settled_income"));
                            // Approved districts all start with show "0".
                            bean.setShow("0");
                            districtList.add(bean);
                        }
                        districtListInfo.setList(districtList);
                    }
                    if (object.has("pending_district")) {
                        JSONArray jsonArray = object.getJSONArray("pending_district");
                        for (; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            PendingDistrictBean bean = new PendingDistrictBean();
                            // Only the first pending application starts shown. With three pending
                            // entries, show comes out "1", "0", "0".
                            if (i == 0) {
                                bean.setShow("1");
                            } else {
                                bean.setShow("0");
                            }
                            bean.setApply_time(jsonObject.getString("apply_time"));
                            bean.setId(jsonObject.getString("id"));
                            bean.setUser_id(jsonObject.getString("user_id"));
                            bean.setName(jsonObject.getString("name"));
                            bean.setLocation(jsonObject.getString("location"));
                            bean.setLinkman(jsonObject.getString("linkman"));
                            bean.setLinkmobile(jsonObject.getString("linkmobile"));
                            bean.setPay_status(jsonObject.getString("pay_status"));
                            bean.setStatus(jsonObject.getString("status"));
                            // fee is read with optString, so it is the one optional field here and
                            // becomes an empty string when missing.
                            bean.setFee(jsonObject.optString("fee"));
                            pendingList.add(bean);
                        }
                        districtListInfo.setPendingList(pendingList);
                    }
                    baseCallBack.success(districtListInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 获取区域信息
     */
    public static void getDistrictInfo(String district_id, final BaseCallBack baseCallBack) {
        // Reads the same income fields as a district list entry, plus asset, and every key is
        // required.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/get_district_info").addParam("district_id", district_id)
                .execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                DistrictInfo districtInfo = new DistrictInfo();
                try {
                    JSONObject object = new JSONObject(data.toString());
                    districtInfo.setName(object.getString("name"));
                    districtInfo.setLinkman(object.getString("linkman"));
                    districtInfo.setId(object.getString("id"));
                    districtInfo.setLink_mobile(object.getString("link_mobile"));
                    districtInfo.setLocation(object.getString("location"));
                    districtInfo.setValid_income(object.getString("valid_income"));
                    districtInfo.setFrezze_income(object.getString("frezze_income"));
                    districtInfo.setSettled_income(object.getString("settled_income"));
                    districtInfo.setAsset(object.getString("asset"));
                    baseCallBack.success(districtInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 区域收入记录
     */
    public static void getDistrictIncomeRecord(String district_id, String page, final BaseCallBack baseCallBack) {
        // The list is set even when data is missing, and is then empty. totalPage is set only when
        // page exists, and must then be an int.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/get_district_income_record")
                .addParam("district_id", district_id).addParam("page", page)
                .execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                DistrictIncomeInfo incomeInfo = new DistrictIncomeInfo();
                try {
                    ArrayList<DistrictIncomeBean> incomeList = new ArrayList<>();
                    JSONObject object = new JSONObject(data.toString());
                    if (object.has("data")) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            DistrictIncomeBean bean = new DistrictIncomeBean();
                            bean.setId(jsonObject.getString("id"));
                            bean.setWeekday(jsonObject.getString("weekday"));
                            bean.setMonth(jsonObject.getString("month"));
                            bean.setStatus(jsonObject.getString("status"));
                            bean.setAmount(jsonObject.getString("amount"));
                            bean.setType(jsonObject.getString("type"));
                            bean.setOrigin_type(jsonObject.getString("origin_type"));
                            bean.setOrigin(jsonObject.getString("origin"));
                            bean.setStatus_tips(jsonObject.getString("status_tips"));
                            incomeList.add(bean);
                        }
                    }
                    // Set outside the has check, so callers receive a non-null list here even for
                    // an empty response object.
                    incomeInfo.setList(incomeList);
                    if (object.has("page")) {
                        incomeInfo.setTotalPage(object.getJSONObject("page").getInt("totalPage"));
                    }
                    baseCallBack.success(incomeInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, @NonNull Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 区域提现记录
     */
    public static void getDistrictWithdrawRecord(String district_id, String page, final BaseCallBack baseCallBack) {
        // Same shape as the income record. The list is set even when empty, and totalPage is taken
        // from page only when present.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/get_district_withdraw_record")
                .addParam("district_id", district_id).addParam("page", page)
                .execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                DistrictWithdrawInfo withdrawInfo = new DistrictWithdrawInfo();
                try {
                    ArrayList<DistrictWithdrawBean> withdrawList = new ArrayList<>();
                    JSONObject object = new JSONObject(data.toString());
                    if (object.has("data")) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            DistrictWithdrawBean bean = new DistrictWithdrawBean();
                            bean.setId(jsonObject.getString("id"));
                            bean.setWeekday(jsonObject.getString("weekday"));
                            bean.setMonth(jsonObject.getString("month"));
                            bean.setStatus_icon(jsonObject.getString("status_icon"));
                            bean.setAmount(jsonObject.getString("amount"));
                            bean.setSettle_type(jsonObject.getString("settle_type"));
                            bean.setSettle_type_id(jsonObject.getString("settle_type_id"));
                            bean.setStatus_tips_html(jsonObject.getString("status_tips_html"));
                            bean.setStatus(jsonObject.getString("status"));
                            withdrawList.add(bean);
                        }
                    }
                    withdrawInfo.setList(withdrawList);
                    if (object.has("page")) {
                        withdrawInfo.setTotalPage(object.getJSONObject("page").getInt("totalPage"));
                    }
                    baseCallBack.success(withdrawInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 区域销售记录
     */
    public static void getDistrictSaleRecord(String district_id, String page, final BaseCallBack baseCallBack) {
        // Unlike the income and withdraw records, setList is skipped when data is missing, so
        // DistrictSaleInfo keeps its default list.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/get_district_sale_record")
                .addParam("district_id", district_id).addParam("page", page)
                .execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                DistrictSaleInfo saleInfo = new DistrictSaleInfo();
                try {
                    ArrayList<DistrictSaleBean> saleList = new ArrayList<>();
                    JSONObject object = new JSONObject(data.toString());
                    if (object.has("data")) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            DistrictSaleBean bean = new DistrictSaleBean();
                            bean.setId(jsonObject.getString("id"));
                            bean.setWeekday(jsonObject.getString("weekday"));
                            bean.setMonth(jsonObject.getString("month"));
                            bean.setImg_url(jsonObject.getString("img_url"));
                            bean.setName(jsonObject.getString("name"));
                            bean.setUnit_price(jsonObject.getString("unit_price"));
                            bean.setSell_num(jsonObject.getString("sell_num"));
                            bean.setAmount(jsonObject.getString("amount"));
                            bean.setIncome(jsonObject.getString("income"));
                            saleList.add(bean);
                        }
                        saleInfo.setList(saleList);
                    }
                    if (object.has("page")) {
                        saleInfo.setTotalPage(object.getJSONObject("page").getInt("totalPage"));
                    }
                    baseCallBack.success(saleInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 支付区域申请费用
     */
    public static void payDistrict(String apply_id, String payment_id, String gift, String address_id,
                                   String reference, String invitor_role, BaseCallBack baseCallBack) {
        // Sends apply_id, payment_id, gift, address_id, reference and invitor_role, applies
        // withOption(), and returns the raw response.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/pay_district").addParam("apply_id", apply_id)
                .addParam("payment_id", payment_id).addParam("gift", gift)
                .addParam("address_id", address_id).addParam("reference", reference)
                .addParam("invitor_role", invitor_role).withOption().execute(baseCallBack);
    }

    /**
     * 区域推广员列表
     */
    public static void getPromoterList(String district_id, String page, final BaseCallBack baseCallBack) {
        // Every promoter from this route gets role_type 1, whereas getMyInvitePromoters reads
        // role_type from the server.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/get_promoter_list")
                .addParam("district_id", district_id).addParam("page", page)
                .execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                PromoterInfo promoterInfo = new PromoterInfo();
                try {
                    ArrayList<PromoterBean> promoterList = new ArrayList<>();
                    JSONObject object = new JSONObject(data.toString());
                    if (object.has("data")) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            PromoterBean bean = new PromoterBean();
                            bean.setId(jsonObject.getString("id"));
                            bean.setAvatar(jsonObject.getString("avatar"));
                            bean.setName(jsonObject.getString("nickname"));
                            bean.setRole_type(1);
                            promoterList.add(bean);
                        }
                        promoterInfo.setList(promoterList);
                    }
                    if (object.has("page")) {
                        promoterInfo.setTotalPage(object.getJSONObject("page").getInt("totalPage"));
                    }
                    baseCallBack.success(promoterInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 获取下级列表
     */
    public static void getSubordinates(String district_id, int page, final BaseCallBack baseCallBack) {
        // page is an int here. Each subordinate needs nickname, id and linkman.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/get_subordinate").addParam("district_id", district_id)
                .addParam("page", page)
                .execute(new BaseCallBack() {
            @Override
            public void success(@NonNull Object data) {
                ArrayList<SubordinateBean> subordinateList = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(data.toString());
                    // data is read with getString and parsed again. org.json coerces a stored
                    // array to its text, so both a JSON array and a string holding one are
                    // accepted.
                    JSONArray jsonArray = new JSONArray(object.getString("data"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        SubordinateBean bean = new SubordinateBean();
                        bean.setName(jsonObject.getString("nickname"));
                        bean.setId(jsonObject.getString("id"));
                        bean.setLinkman(jsonObject.getString("linkman"));
                        subordinateList.add(bean);
                    }
                    baseCallBack.success(subordinateList);
                } catch (Exception e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 是否为区域推广员
     */
    public static void checkDistrictPromoter(BaseCallBack baseCallBack) {
        // Applies withOption() and returns the raw response unparsed.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/isDistrictPromoter").withOption().execute(baseCallBack);
    }

    /**
     * 推广员收入统计
     */
    public static void getPromoterIncomeStatic(BaseCallBack baseCallBack) {
        // Posts with no parameters and returns the raw statistics response.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/get_promoter_income_static").execute(baseCallBack);
    }

    /**
     * 推广员结算记录
     */
    public static void getPromoterSettledRecord(String page, final BaseCallBack baseCallBack) {
        // Reuses DistrictWithdrawInfo and DistrictWithdrawBean, so settled records show in the
        // same shape as district withdrawals.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/get_promoter_settled_record").addParam("page", page)
                .execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                DistrictWithdrawInfo withdrawInfo = new DistrictWithdrawInfo();
                try {
                    ArrayList<DistrictWithdrawBean> withdrawList = new ArrayList<>();
                    JSONObject object = new JSONObject(data.toString());
                    if (object.has("data")) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            DistrictWithdrawBean bean = new DistrictWithdrawBean();
                            bean.setId(jsonObject.getString("id"));
                            bean.setWeekday(jsonObject.getString("weekday"));
                            bean.setMonth(jsonObject.getString("month"));
                            bean.setStatus_icon(jsonObject.getString("status_icon"));
                            bean.setAmount(jsonObject.getString("amount"));
                            bean.setSettle_type(jsonObject.getString("settle_type"));
                            bean.setSettle_type_id(jsonObject.getString("settle_type_id"));
                            // This route's status_tips fills the status_tips_html field, which the
                            // district withdraw record fills from status_tips_html.
                            bean.setStatus_tips_html(jsonObject.getString("status_tips"));
                            bean.setStatus(jsonObject.getString("status"));
                            withdrawList.add(bean);
                        }
                    }
                    withdrawInfo.setList(withdrawList);
                    if (object.has("page")) {
                        withdrawInfo.setTotalPage(object.getJSONObject("page").getInt("totalPage"));
                    }
                    baseCallBack.success(withdrawInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 推广员销售记录
     */
    public static void getPromoterSaleRecord(String page, final BaseCallBack baseCallBack) {
        // Parses exactly as getDistrictSaleRecord, without a district_id, and likewise skips
        // setList when data is missing.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/get_promoter_sale_record").addParam("page", page)
                .execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                DistrictSaleInfo saleInfo = new DistrictSaleInfo();
                try {
                    ArrayList<DistrictSaleBean> saleList = new ArrayList<>();
                    JSONObject object = new JSONObject(data.toString());
                    if (object.has("data")) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            DistrictSaleBean bean = new DistrictSaleBean();
                            bean.setId(jsonObject.getString("id"));
                            bean.setWeekday(jsonObject.getString("weekday"));
                            bean.setMonth(jsonObject.getString("month"));
                            bean.setImg_url(jsonObject.getString("img_url"));
                            bean.setName(jsonObject.getString("name"));
                            bean.setUnit_price(jsonObject.getString("unit_price"));
                            bean.setSell_num(jsonObject.getString("sell_num"));
                            bean.setAmount(jsonObject.getString("amount"));
                            bean.setIncome(jsonObject.getString("income"));
                            saleList.add(bean);
                        }
                        saleInfo.setList(saleList);
                    }
                    if (object.has("page")) {
                        saleInfo.setTotalPage(object.getJSONObject("page").getInt("totalPage"));
                    }
                    baseCallBack.success(saleInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 根据id获取区域信息
     */
    public static void getDistrictInfoById(String district_id, BaseCallBack baseCallBack) {
        // Returns the raw response for district_id, unlike getDistrictInfo, which parses into
        // DistrictInfo.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/get_district_info_by_id").addParam("district_id", district_id)
                .execute(baseCallBack);
    }

    /**
     * 推广员结算
     */
    public static void settlePromoter(String type, String amount, BaseCallBack baseCallBack) {
        // settlePromoterToBank uses the same route; only the bank fields added there differ.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/promoter_do_settle").addParam("type", type)
                .addParam("amount", amount).execute(baseCallBack);
    }

    /**
     * 推广员结算到银行卡
     */
    public static void settlePromoterToBank(String type, String amount, String bank_name, String bank_account_name,
                                            String card_number, String province, String city,
                                            BaseCallBack baseCallBack) {
        // Uses the same route as settlePromoter and adds bank_name, bank_account_name,
        // card_number, province and city.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/promoter_do_settle").addParam("type", type)
                .addParam("amount", amount).addParam("bank_name", bank_name)
                .addParam("bank_account_name", bank_account_name).addParam("card_number", card_number)
                .addParam("province", province).addParam("city", city).execute(baseCallBack);
    }

    /**
     * 获取成为推广员的信息
     */
    public static void getBecomePromoterInfo(String reference, String invitor_role, final BaseCallBack baseCallBack) {
        // Shares /v1/become_promoter with becomePromoter. This variant parses promoter_fee,
        // refrence, invitor_role, an optional gift_list and optional district_info into a
        // ToBePromoterBean, while becomePromoter returns the raw response.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/become_promoter").addParam("reference", reference)
                .addParam("invitor_role", invitor_role)
                .execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                try {
                    ToBePromoterBean promoterBean = new ToBePromoterBean();
                    JSONObject object = new JSONObject(data.toString());
                    promoterBean.setPromoter_fee(object.getString("promoter_fee"));
                    // The key is read exactly as refrence, so changing its spelling here would
                    // break the lookup.
                    promoterBean.setRefrence(object.getString("refrence"));
                    promoterBean.setInvitor_role(object.getString("invitor_role"));
                    if (object.has("gift_list")) {
                        ArrayList<GiftBean> giftList = new ArrayList<>();
                        JSONArray jsonArray = object.getJSONArray("gift_list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            GiftBean giftBean = new GiftBean();
                            giftBean.setId(jsonObject.getInt("id"));
                            giftBean.setImage(jsonObject.getString("img"));
                            giftBean.setName(jsonObject.getString("name"));
                            giftList.add(giftBean);
                        }
                        promoterBean.setGift_list(giftList);
                    }
                    // district_info is optional, and when present only name and location are
                    // copied into the nested DistrictInfoBean.
                    if (object.has("district_info")) {
                        JSONObject jsonObject = object.getJSONObject("district_info");
                        ToBePromoterBean.DistrictInfoBean districtInfoBean = new ToBePromoterBean.DistrictInfoBean();
                        districtInfoBean.setName(jsonObject.getString("name"));
                        districtInfoBean.setLocation(jsonObject.getString("location"));
                        promoterBean.setDistrict_info(districtInfoBean);
                    }
                    baseCallBack.success(promoterBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failure reports status 0 with a message that begins with a space.
                    baseCallBack.failed(0, " 没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 成为推广员
     */
    public static void becomePromoter(String reference, String invitor_role, BaseCallBack baseCallBack) {
        // Posts reference and invitor_role to the same route as getBecomePromoterInfo and hands
        // the response back unparsed.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/become_promoter").addParam("reference", reference)
                .addParam("invitor_role", invitor_role).execute(baseCallBack);
    }

    /**
     * 区域结算到银行卡
     */
    public static void applyDistrictSettle(String district_id, String type, String amount, String bank_name,
                                            String bank_account_name, String card_number, String province,
                                            String city, BaseCallBack baseCallBack) {
        // Same route as applyDistrictSettleSimple; this variant adds the bank and region fields.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/apply_do_settle").addParam("district_id", district_id)
                .addParam("type", type).addParam("amount", amount)
                .addParam("bank_name", bank_name).addParam("bank_account_name", bank_account_name)
                .addParam("card_number", card_number).addParam("province", province).addParam("city", city)
                .execute(baseCallBack);
    }

    /**
     * 区域结算
     */
    public static void applyDistrictSettleSimple(String district_id, String type, String amount, BaseCallBack baseCallBack) {
        // Sends only district_id, type and amount on the settle route shared with
        // applyDistrictSettle.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/apply_do_settle").addParam("district_id", district_id)
                .addParam("type", type).addParam("amount", amount).execute(baseCallBack);
    }

    /**
     * 根据商品id获取二维码标识
     */
    public static void getQrcodeFlag(String goods_id, BaseCallBack baseCallBack) {
        // Sends goods_id with withOption() and returns the raw flag response.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/get_qrcode_flag_by_goods_id").addParam("goods_id", goods_id)
                .withOption().execute(baseCallBack);
    }

    /**
     * 银币支付
     */
    public static void paySilver(String attach, String total_fee, String order_no, String return_url,
                                 String sign, String pay_password, BaseCallBack baseCallBack) {
        // attach, sign, return_url and pay_password are forwarded as given, and no sign is
        // computed in this method.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/pay_silver").addParam("attach", attach)
                .addParam("total_fee", total_fee).addParam("order_no", order_no)
                .addParam("return_url", return_url).addParam("sign", sign).addParam("pay_password", pay_password)
                .execute(baseCallBack);
    }

    /**
     * 余额提现记录
     */
    public static void getBalanceWithdrawRecords(String page, String type, final BaseCallBack baseCallBack) {
        // Each record needs all sixteen keys copied into GoldWithdrawRecodeBean. The list is set
        // even when data is missing, and a parse failure reports status -1.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/get_my_balance_withdraw_record").addParam("page", page)
                .addParam("type", type)
                .execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                GoldWithdrawRecodeInfo recodeInfo = new GoldWithdrawRecodeInfo();
                ArrayList<GoldWithdrawRecodeBean> recodeList = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(data.toString());
                    if (object.has("data")) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            GoldWithdrawRecodeBean bean = new GoldWithdrawRecodeBean();
                            bean.setId(jsonObject.getString("id"));
                            bean.setWithdraw_no(jsonObject.getString("withdraw_no"));
                            bean.setUser_id(jsonObject.getString("user_id"));
                            bean.setAmount(jsonObject.getString("amount"));
                            bean.setReal_amount(jsonObject.getString("real_amount"));
                            bean.setCard_no(jsonObject.getString("card_no"));
                            bean.setOpen_name(jsonObject.getString("open_name"));
                            bean.setOpen_bank(jsonObject.getString("open_bank"));
                            bean.setProvince(jsonObject.getString("province"));
                            bean.setCity(jsonObject.getString("city"));
                            bean.setFee_rate(jsonObject.getString("fee_rate"));
                            bean.setMer_seq_id(jsonObject.getString("mer_seq_id"));
                            bean.setApply_date(jsonObject.getString("apply_date"));
                            bean.setSubmit_date(jsonObject.getString("submit_date"));
                            bean.setNote(jsonObject.getString("note"));
                            bean.setStatus(jsonObject.getString("status"));
                            recodeList.add(bean);
                        }
                    }
                    recodeInfo.setList(recodeList);
                    if (object.has("page")) {
                        recodeInfo.setTotalPage(object.getJSONObject("page").getInt("totalPage"));
                    }
                    baseCallBack.success(recodeInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    baseCallBack.failed(-1, "没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 区域业绩 图表的x、y数据
     */
    public static void getDistrictAchievement(String district_id, String type, final BaseCallBack baseCallBack) {
        // Builds the chart series for one district. Both axes are read as strings into PointBean.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/district_achievement").addParam("district_id", district_id)
                .addParam("type", type)
                .execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                int i = 0;
                try {
                    JSONObject object = new JSONObject(data.toString());
                    if (object.has("data")) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        JSONArray xArray = jsonObject.getJSONArray("x");
                        ArrayList<String> xList = new ArrayList<>();
                        for (int j = 0; j < xArray.length(); j++) {
                            // A blank label is put in front of the first x value, and the y loop
                            // does the same with "0", so both lists gain one leading point. x
                            // [Mon, Tue] with y [3, 5] becomes ["", Mon, Tue] and ["0", 3, 5];
                            // empty arrays get nothing prepended.
                            if (j == 0) {
                                xList.add("");
                            }
                            xList.add(xArray.getString(j));
                        }
                        JSONArray yArray = jsonObject.getJSONArray("y");
                        ArrayList<String> yList = new ArrayList<>();
                        for (; i < yArray.length(); i++) {
                            if (i == 0) {
                                yList.add("0");
                            }
                            yList.add(yArray.getString(i));
                        }
                        PointBean pointBean = new PointBean();
                        pointBean.setXList(xList);
                        pointBean.setYList(yList);
                        baseCallBack.success(pointBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 获取提现设置
     */
    public static void getWithdrawSettings(String type, BaseCallBack baseCallBack) {
        // Built with newBuilder, sending only type, and returns the raw settings.
        OkHttpClientManager.newBuilder("/v1/get_withdraw_set").addParam("type", type).execute(baseCallBack);
    }

    /**
     * 我邀请的推广员
     */
    public static void getMyInvitePromoters(String page, final BaseCallBack baseCallBack) {
        // Each invited promoter takes avatar, nickname and a server-supplied int role_type. No id
        // is read for these entries.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/get_my_invite_promoter").addParam("page", page)
                .execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                PromoterInfo promoterInfo = new PromoterInfo();
                try {
                    ArrayList<PromoterBean> promoterList = new ArrayList<>();
                    JSONObject object = new JSONObject(data.toString());
                    if (object.has("data")) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            PromoterBean bean = new PromoterBean();
                            bean.setAvatar(jsonObject.getString("avatar"));
                            bean.setName(jsonObject.getString("nickname"));
                            bean.setRole_type(jsonObject.getInt("role_type"));
                            promoterList.add(bean);
                        }
                        promoterInfo.setList(promoterList);
                    }
                    if (object.has("page")) {
                        promoterInfo.setTotalPage(object.getJSONObject("page").getInt("totalPage"));
                    }
                    baseCallBack.success(promoterInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 推广员收入记录
     */
    public static void getPromoterIncomeRecords(String page, final BaseCallBack baseCallBack) {
        // Fourteen keys per record are copied into PromoterIncomeBean_copy, and totalPage is read
        // only when page exists.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/get_promoter_income_record").addParam("page", page)
                .execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                try {
                    PromoterIncomeInfo_copy info_copy = new PromoterIncomeInfo_copy();
                    ArrayList<PromoterIncomeBean_copy> incomeList = new ArrayList<>();
                    JSONObject object = new JSONObject(data.toString());
                    if (object.has("data")) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            PromoterIncomeBean_copy bean_copy = new PromoterIncomeBean_copy();
                            bean_copy.setId(jsonObject.getString("id"));
                            bean_copy.setRole_type(jsonObject.getString("role_type"));
                            bean_copy.setRole_id(jsonObject.getString("role_id"));
                            bean_copy.setType(jsonObject.getString("type"));
                            bean_copy.setRecord_id(jsonObject.getString("record_id"));
                            bean_copy.setValid_income_change(jsonObject.getString("valid_income_change"));
                            bean_copy.setFrezze_income_change(jsonObject.getString("frezze_income_change"));
                            bean_copy.setSettled_income_change(jsonObject.getString("settled_income_change"));
                            // current_valid_income is stored through setCurrent_varid_income, the
                            // setter as it is named.
                            bean_copy.setCurrent_varid_income(jsonObject.getString("current_valid_income"));
                            bean_copy.setCurrent_frezze_income(jsonObject.getString("current_frezze_income"));
                            bean_copy.setCurrent_settled_income(jsonObject.getString("current_settled_income"));
                            bean_copy.setStatus(jsonObject.getString("status"));
                            bean_copy.setNote(jsonObject.getString("note"));
                            bean_copy.setDate(jsonObject.getString("date"));
                            incomeList.add(bean_copy);
                        }
                        info_copy.setList(incomeList);
                    }
                    if (object.has("page")) {
                        info_copy.setTotalPage(object.getJSONObject("page").getInt("totalPage"));
                    }
                    baseCallBack.success(info_copy);
                } catch (Exception e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 积分币日志
     */
    public static void getPointCoinLog(String page, String type, final BaseCallBack baseCallBack) {
        // Sends type and page. Each data entry needs nine string fields in PointCoinBean.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/pointcoin_log").addParam("type", type).addParam("page", page)
                .execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                try {
                    JSONObject object = new JSONObject(data.toString());
                    if (object.has("data")) {
                        ArrayList<PointCoinBean> pointCoinList = new ArrayList<>();
                        JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            PointCoinBean bean = new PointCoinBean();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            bean.setId(jsonObject.getString("id"));
                            bean.setAdmin_id(jsonObject.getString("admin_id"));
                            bean.setUser_id(jsonObject.getString("user_id"));
                            bean.setOrder_no(jsonObject.getString("order_no"));
                            bean.setAmount(jsonObject.getString("amount"));
                            bean.setCurrent_amount(jsonObject.getString("current_amount"));
                            bean.setLog_date(jsonObject.getString("log_date"));
                            bean.setType(jsonObject.getString("type"));
                            bean.setNote(jsonObject.getString("note"));
                            pointCoinList.add(bean);
                        }
                        baseCallBack.success(pointCoinList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    baseCallBack.failed("没有数据");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 按年月获取签到数据
     *
     * @param days 当月天数
     */
    public static void getSignInData(int year, int month, final int days, final BaseCallBack baseCallBack) {
        // Reads keys "1" through days from the response object, so days must not exceed the day
        // keys it holds. For days 30, keys "1" to "30" are required, and a missing one fails with
        // 数据异常.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/get_sign_in_data_by_ym").addParam("y", year)
                .addParam("m", month)
                .execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                try {
                    JSONObject object = new JSONObject(data.toString());
                    ArrayList<DataBean> dayList = new ArrayList<>();
                    for (int i = 0; i < days; i++) {
                        JSONObject jsonObject = object.getJSONObject("" + (i + 1));
                        DataBean bean = new DataBean();
                        // The list index and the day number differ by one: element 0 carries value
                        // "1".
                        bean.setValue("" + (i + 1));
                        // A sign of 0 leaves statue unset, and any other value is stored as its
                        // decimal text, so 2 becomes "2".
                        if (jsonObject.getInt("sign") != 0) {
                            bean.setStatue("" + jsonObject.getInt("sign"));
                        }
                        // send_point is optional and read as a double when present.
                        if (jsonObject.has("send_point")) {
                            bean.setSend_point(jsonObject.getDouble("send_point"));
                        }
                        dayList.add(bean);
                    }
                    baseCallBack.success(dayList);
                } catch (Exception e) {
                    e.printStackTrace();
                    baseCallBack.failed("数据异常");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 签到
     */
    public static void signIn(BaseCallBack baseCallBack) {
        // Posts with no parameters and returns the raw sign-in result.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/sign_in").execute(baseCallBack);
    }

    /**
     * 个人店铺列表
     */
    public static void getShopList(int page, final BaseCallBack baseCallBack) {
        // page goes out as p. Shop entries are collected as Visitable, which lets them feed a
        // multi-type adapter list.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/personal_shop_list").addParam("p", page)
                .execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                try {
                    JSONObject object = new JSONObject(data.toString());
                    ShopListInfo shopListInfo = new ShopListInfo();
                    if (object.has("data")) {
                        ArrayList<Visitable> shopList = new ArrayList<>();
                        JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ShopListBean bean = new ShopListBean();
                            // nickname fills the shop name and avatar its picture, while
                            // all_goods_num and all_sell_num become its counts.
                            bean.setId(jsonObject.getString("id"));
                            bean.setName(jsonObject.getString("nickname"));
                            bean.setNumber(jsonObject.getString("all_goods_num"));
                            bean.setPic(jsonObject.getString("avatar"));
                            bean.setSellCount(jsonObject.getString("all_sell_num"));
                            shopList.add(bean);
                        }
                        shopListInfo.setList(shopList);
                    }
                    if (object.has("page")) {
                        shopListInfo.setTotalPage(object.getJSONObject("page").getInt("totalPage"));
                    }
                    baseCallBack.success(shopListInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    baseCallBack.failed("数据异常");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 店铺首页商品
     */
    public static void getShopGoods(String id, int page, final BaseCallBack baseCallBack) {
        // Expects a bare JSON array. id and p are sent, and each item needs sell_num, img, name,
        // sell_price and id.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/shop_index_goods").addParam("id", id).addParam("p", page)
                .execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                try {
                    JSONArray jsonArray = new JSONArray(data.toString());
                    ArrayList<ShopGoodsBean> goodsList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ShopGoodsBean bean = new ShopGoodsBean();
                        bean.setSellCount(jsonObject.getString("sell_num"));
                        bean.setPic(jsonObject.getString("img"));
                        bean.setName(jsonObject.getString("name"));
                        bean.setPrice(jsonObject.getString("sell_price"));
                        bean.setId(jsonObject.getString("id"));
                        goodsList.add(bean);
                    }
                    baseCallBack.success(goodsList);
                } catch (Exception e) {
                    e.printStackTrace();
                    baseCallBack.failed("数据异常");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 店铺商品 按时间排序
     */
    public static void getShopGoodsByTime(String id, int page, final BaseCallBack baseCallBack) {
        // Sends the same id and p parameters as getShopGoods to the time-ordered route.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/shop_goods_list_by_time").addParam("id", id)
                .addParam("p", page)
                .execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                try {
                    JSONObject object = new JSONObject(data.toString());
                    // Same item shape as getShopGoods, but wrapped in an object under "data".
                    if (object.has("data")) {
                        ArrayList<ShopGoodsBean> goodsList = new ArrayList<>();
                        JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ShopGoodsBean bean = new ShopGoodsBean();
                            bean.setSellCount(jsonObject.getString("sell_num"));
                            bean.setPic(jsonObject.getString("img"));
                            bean.setName(jsonObject.getString("name"));
                            bean.setPrice(jsonObject.getString("sell_price"));
                            bean.setId(jsonObject.getString("id"));
                            goodsList.add(bean);
                        }
                        baseCallBack.success(goodsList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    baseCallBack.failed("数据异常");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 获取充值套餐设置
     */
    public static void getRechargePackages(final BaseCallBack baseCallBack) {
        // Package tiers arrive as object keys "1" to "4", each optional and read in that order, so
        // mealList holds up to four MealBean in ascending key order. A response with keys "1" and
        // "3" gives a two-element list whose second entry is tier 3.
        OkHttpClientManager.newBuilder("/v1/recharge_package_set").execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                try {
                    JSONObject object = new JSONObject(data.toString());
                    RechargePackageInfo packageInfo = new RechargePackageInfo();
                    ArrayList<MealBean> mealList = new ArrayList<>();
                    if (object.has("1")) {
                        JSONObject jsonObject = object.getJSONObject("1");
                        MealBean bean = new MealBean();
                        bean.setFinancial_coin(jsonObject.getString("financial_coin"));
                        bean.setMoney(jsonObject.getString("money"));
                        bean.setPoint(jsonObject.getString("point"));
                        // A gift inside a tier is optional and kept as a string, separate from the
                        // top-level gift array parsed below.
                        if (jsonObject.has("gift")) {
                            bean.setGift(jsonObject.getString("gift"));
                        }
                        mealList.add(bean);
                    }
                    if (object.has("2")) {
                        JSONObject jsonObject = object.getJSONObject("2");
                        MealBean bean = new MealBean();
                        bean.setFinancial_coin(jsonObject.getString("financial_coin"));
                        bean.setMoney(jsonObject.getString("money"));
                        bean.setPoint(jsonObject.getString("point"));
                        if (jsonObject.has("gift")) {
                            bean.setGift(jsonObject.getString("gift"));
                        }
                        mealList.add(bean);
                    }
                    if (object.has("3")) {
                        JSONObject jsonObject = object.getJSONObject("3");
                        MealBean bean = new MealBean();
                        bean.setFinancial_coin(jsonObject.getString("financial_coin"));
                        bean.setMoney(jsonObject.getString("money"));
                        bean.setPoint(jsonObject.getString("point"));
                        if (jsonObject.has("gift")) {
                            bean.setGift(jsonObject.getString("gift"));
                        }
                        mealList.add(bean);
                    }
                    if (object.has("4")) {
                        JSONObject jsonObject = object.getJSONObject("4");
                        MealBean bean = new MealBean();
                        bean.setFinancial_coin(jsonObject.getString("financial_coin"));
                        bean.setMoney(jsonObject.getString("money"));
                        bean.setPoint(jsonObject.getString("point"));
                        if (jsonObject.has("gift")) {
                            bean.setGift(jsonObject.getString("gift"));
                        }
                        mealList.add(bean);
                    }
                    packageInfo.setMealList(mealList);
                    // The top-level gift array is optional, and each entry needs an int id, name
                    // and img.
                    if (object.has("gift")) {
                        JSONArray jsonArray = object.getJSONArray("gift");
                        ArrayList<GiftBean> giftList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            GiftBean bean = new GiftBean();
                            bean.setName(jsonObject.getString("name"));
                            bean.setId(jsonObject.getInt("id"));
                            bean.setImage(jsonObject.getString("img"));
                            giftList.add(bean);
                        }
                        packageInfo.setGiftList(giftList);
                    }
                    baseCallBack.success(packageInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    baseCallBack.failed("数据异常");
                }
            }

            @Override
            public void failed(int status, Object data) {
                baseCallBack.failed(status, data);
            }
        });
    }

    /**
     * 向商家付款
     */
    public static void paySellerOrder(String order_amount, String seller_id, String payment_id,
                                   BaseCallBack baseCallBack) {
        // Posts to /v1/dopays, a different route from the dopay used by payOrder and payRecharge,
        // with order_amount, seller_id and payment_id.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/dopays").addParam("order_amount", order_amount)
                .addParam("seller_id", seller_id).addParam("payment_id", payment_id).execute(baseCallBack);
    }

    /**
     * 获取商家名称
     */
    public static void getSellerName(String seller_id, BaseCallBack baseCallBack) {
        // Sends seller_id and returns the raw response carrying the name.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/seller_name").addParam("seller_id", seller_id)
                .execute(baseCallBack);
    }

    /**
     * 支付成功信息
     */
    public static void checkPaySuccess(String order_id, BaseCallBack baseCallBack) {
        // Sends order_id and returns the raw payment-result response.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/pay_success").addParam("order_id", order_id)
                .execute(baseCallBack);
    }

    /**
     * 获取收款二维码
     */
    public static void getPayQrcode(BaseCallBack baseCallBack) {
        // Posts with no parameters and returns the raw response for the code.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/pay_qrcode").execute(baseCallBack);
    }

    /**
     * 实名认证
     */
    public static void verifyRealName(@org.jetbrains.annotations.NotNull String name, @org.jetbrains.annotations.NotNull String identityNo,
                                      @org.jetbrains.annotations.NotNull String identityType, @org.jetbrains.annotations.NotNull BaseCallBack baseCallBack) {
        // The NotNull annotations mark all four arguments as required. identityNo and identityType
        // are sent under their camel-case keys.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/realNameVerify").addParam("name", name)
                .addParam("identityNo", identityNo).addParam("identityType", identityType).execute(baseCallBack);
    }

    /**
     * 查询是否已实名认证
     */
    public static void getNameVerified(@org.jetbrains.annotations.NotNull BaseCallBack baseCallBack) {
        // Posts with no parameters and returns the raw verification state.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/name_verified").execute(baseCallBack);
    }

    /**
     * 申请绑定银行卡
     */
    public static void applyBindBankCard(String cardNo, String phone, String name, BaseCallBack baseCallBack) {
        // Sends cardNo, phone and name under those keys and returns the raw response.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/apply_bind_bankcard").addParam("cardNo", cardNo)
                .addParam("phone", phone).addParam("name", name).execute(baseCallBack);
    }
}
