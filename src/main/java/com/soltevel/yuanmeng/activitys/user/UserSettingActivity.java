/*
 * Lets the signed-in user view and edit their profile: avatar, nickname, masked phone and
 * verification state, plus links to the password, pay password and verification screens. User data
 * is fetched by startAppSettings through UserDao and drawn by showUserInfo. That fetch runs from
 * reloadData and again whenever a MessageEvent with tag 1 arrives on EventBus, which the nickname
 * popup posts after a successful change. Picking an avatar returns through onActivityResult, sets
 * skipNextLoad so the next reloadData skips one fetch, and uploads the picture in two chained
 * requests. Camera permission is requested, and denial closes the screen.
 */
package com.soltevel.yuanmeng.activitys.user;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.c.device.AppContext;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;
import com.soltevel.basiclib.activitys.PermissionBasesActivity;
import com.soltevel.basiclib.helpers.DebugUtils;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.api.UserDao;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.activitys.ResetPasswordActivity;
import com.soltevel.yuanmeng.activitys.ResetPayPasswordActivity;
import com.soltevel.yuanmeng.activitys.verify.AuthenticationActivity;
import com.soltevel.yuanmeng.activitys.verify.AuthenticationResultActivity;
import com.soltevel.yuanmeng.bean.MessageEvent;
import com.soltevel.yuanmeng.bean.UpYunInfo;
import com.soltevel.yuanmeng.bean.user.UserInfo;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.util.ToastUtils;
import com.soltevel.yuanmeng.util.Utils;
import com.soltevel.yuanmeng.util.LoginUtils;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.GlideCircleTransform;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSettingActivity extends PermissionBasesActivity implements View.OnClickListener {

    /**
     * Request code passed to the photo picker and checked in onActivityResult to recognise its
     * result.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1001;
    // Set after an avatar was picked so the next resume does not reload the profile
    private boolean skipNextLoad = false;

    private TextView titleText;
    private IconFontTextView backIcon;
    private View backButton, editNameView, editHeadImgView, resetPasswordView, resetPayPasswordView;
    private TextView verifiedText;
    private RelativeLayout authenticationLayout;

    /**
     * Null until the first successful fetch; onClick checks it before opening a verification
     * screen, and showUserInfo relies on it being set.
     */
    private UserInfo userInfo;
    /**
     * Handed to the base class in initViews; if it is denied, permissionsDenied closes the screen.
     */
    private String[] permissions = { Manifest.permission.CAMERA };
    private ImageView headImage;
    private TextView nameText, phoneText;

    /**
     * Paired with EventBus.getDefault().unregister(this) in onDestroy.
     */
    public UserSettingActivity() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    protected void initViews() {
        setPermissions(permissions);
        titleText = (TextView) findViewById(R.id.title_bar_title);
        titleText.setText("个人设置");
        backIcon = (IconFontTextView) findViewById(R.id.tv_iconfont_back);
        // The back icon is hidden, but backButton still gets a click listener in initEvent and
        // finishes the screen.
        backIcon.setVisibility(View.INVISIBLE);
        backButton = findViewById(R.id.title_bar_back);

        editNameView = findViewById(R.id.edit_name);
        editHeadImgView = findViewById(R.id.edit_headimg);
        headImage = (ImageView) findViewById(R.id.iv_user_head);
        nameText = (TextView) findViewById(R.id.tv_user_name);
        phoneText = (TextView) findViewById(R.id.tv_user_phone);
        resetPasswordView = findViewById(R.id.reset_password);
        resetPayPasswordView = findViewById(R.id.reset_pay_password);
        authenticationLayout = (RelativeLayout) findViewById(R.id.rl_authentication);
        verifiedText = (TextView) findViewById(R.id.tv_is_verify);
    }

    @Override
    protected void initEvent() {
        backButton.setOnClickListener(this);
        editNameView.setOnClickListener(this);
        editHeadImgView.setOnClickListener(this);
        resetPasswordView.setOnClickListener(this);
        resetPayPasswordView.setOnClickListener(this);
        authenticationLayout.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    protected void showMissingPermissionDialog() {}

    @Override
    protected void reloadData() {
        super.reloadData();
        // A fetch is skipped once and the flag cleared, so only one reload is affected: pick
        // avatar, flag true, next reloadData skips and sets false, the one after fetches again.
        if (! skipNextLoad) {
            startAppSettings();
        } else {
            skipNextLoad = false;
        }
    }

    @Override
    protected void permissionsGranted() {
    }

    @Override
    protected void permissionsDenied() {
        finish();
    }

    /**
     * Fetches the current user from UserDao; success stores the result in userInfo and redraws the
     * fields, failure shows the server message as a toast.
     */
    private void startAppSettings() {
        UserDao.getUserInfo(new BaseCallBack() {
            @Override
            public void success(@NonNull Object o) {
                userInfo = (UserInfo) o;
                showUserInfo();
            }

            @Override
            public void failed(int errorCode, @NonNull Object msg) {
                ToastUtils.showToast(getBaseContext(), msg.toString());
            }
        });
    }

    private void showUserInfo() {
        // Without an avatar path the image view keeps whatever it already shows.
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            loadAvatar();
        }
        // The nickname is preferred; the account name is used only when the nickname is null or
        // empty.
        if (TextUtils.isEmpty(userInfo.getNickname())) {
            nameText.setText(userInfo.getName());
        } else {
            nameText.setText(userInfo.getNickname());
        }

        // Verification codes: 0 means not yet verified, any negative value means rejected, and any
        // positive value means verified.
        if (userInfo.getVerified() == 0) {
            verifiedText.setText("未认证");
        } else if (userInfo.getVerified() < 0) {
            verifiedText.setText("认证未通过");
        } else {
            verifiedText.setText("已认证");
        }

        String phone = userInfo.getMobile();
        if (!TextUtils.isEmpty(phone)) {
            phoneText.setText(maskPhone(phone));
        } else {
            phoneText.setText("尚未绑定手机！");
        }
    }

    // Replaces the characters from index 3 to 6 of the phone number with asterisks
    private String maskPhone(String phone) {
        // tempSpot is always the first three characters, since its length is phone.length() minus
        // (phone.length() minus 3). For "13812345678" this gives "138" + "****" + "5678". The
        // phone needs at least seven characters, or substring(7) throws
        // StringIndexOutOfBoundsException.
        String tempSub = phone.substring(3);
        String tempSpot = phone.substring(0, phone.length() - tempSub.length());
        return tempSpot + "****" + phone.substring(7);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back:
                finish();
                break;
            case R.id.edit_name:
                showEditNamePopup(view);
                break;
            case R.id.edit_headimg:
                // Opens the picker with the app's save path; the chosen image comes back in
                // onActivityResult under REQUEST_CODE_PICK_IMAGE.
                Intent intent = BGAPhotoPickerActivity.newIntent(this, Utils.getSavePath(), 1, null, true);
                startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                break;
            case R.id.reset_password:
                startActivity(new Intent(UserSettingActivity.this, ResetPasswordActivity.class));
                break;
            case R.id.reset_pay_password:
                startActivity(new Intent(UserSettingActivity.this, ResetPayPasswordActivity.class));
                break;
            case R.id.rl_authentication:
                // Before the first fetch succeeds, a tap on the verification row does nothing.
                if (userInfo == null) {
                    break;
                }
                // Only verified == 0 opens the verification form; both rejected (negative) and
                // verified (positive) users go to the result screen.
                if (userInfo.getVerified() == 0) {
                    startActivity(new Intent(UserSettingActivity.this, AuthenticationActivity.class));
                } else {
                    startActivity(new Intent(UserSettingActivity.this, AuthenticationResultActivity.class));
                }
                break;
        }
    }

    /**
     * 退出登录请求
     */
    private void logout() {
        ApiRequest.logout(new BaseCallBack() {
            @Override
            public void success(@NonNull Object data) {
                // On success the login flag is cleared, a MessageEvent with tag 3 is broadcast for
                // other subscribers, and the screen closes; this class itself only acts on tag 1.
                Toast.makeText(AppContext.getContext(), "退出成功！", Toast.LENGTH_SHORT).show();
                LoginUtils.setLoggedIn(false);
                EventBus.getDefault().post(new MessageEvent(3));
                finish();
            }

            @Override
            public void failed(int errorCode, @NonNull Object msg) {
                DebugUtils.showToast(getBaseContext(), msg.toString());
            }
        });
    }

    /**
     * Two requests run in turn. First an UpYun policy and signature are fetched for "avatar". Then
     * the single file is uploaded together with them, the login token, and the phone number as
     * user_id.
     */
    private void uploadAvatar(final String url, final String filePath) {
        File file = new File(filePath);
        final List<File> files = new ArrayList<>();
        files.add(file);
        ApiRequest.getUpYunPolicy("avatar", new BaseCallBack() {
            @Override
            public void success(Object data) {
                UpYunInfo upYunInfo = (UpYunInfo) data;
                // tag(this) here is the BaseCallBack instance, not the activity. user_id is filled
                // with the stored phone number.
                PostRequest uploadRequest = OkHttpUtils.post(url)
                        .tag(this)
                        .params("token", LoginUtils.getToken())
                        .params("user_id", LoginUtils.getPhoneNumber())
                        .params("policy", upYunInfo.getPolicy())
                        .params("signature", upYunInfo.getSignature())
                        .addFileParams("file", files);
                uploadRequest.execute(new com.lzy.okhttputils.callback.AbsCallback<Object>() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws Exception {
                        return null;
                    }

                    @Override
                    public void onResponse(boolean isFromCache, Object object, Request request, @Nullable Response response) {
                        try {
                            // A JSON body whose "message" equals "ok" is the only success case; a
                            // missing "message" key throws JSONException, which is only printed.
                            String result = response.body().string();
                            JSONObject jsonObject = new JSONObject(result);
                            String message = jsonObject.getString("message");
                            if (message.equals("ok")) {
                                Toast.makeText(getApplicationContext(), "头像更改成功！", Toast.LENGTH_SHORT).show();
                                // The local file is shown directly rather than fetched back;
                                // memory and disk caching are off so an earlier avatar is not
                                // served in its place.
                                Glide.with(UserSettingActivity.this).load(filePath)
                                        .placeholder(R.drawable.wode2).crossFade().error(R.drawable.wode2).skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .transform(new GlideCircleTransform(UserSettingActivity.this))
                                        .into(headImage);
                            } else {
                                Toast.makeText(getApplicationContext(), "头像更改失败！", Toast.LENGTH_SHORT).show();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception exception) {
                        super.onError(isFromCache, call, response, exception);
                        Toast.makeText(AppContext.getContext(), "头像更改失败！请检查网络连接！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long totalSize, long currentSize, float progress, long networkSpeed) {
                        super.upProgress(totalSize, currentSize, progress, networkSpeed);
                    }
                });
            }

            @Override
            public void failed(int errorCode, Object msg) {
                // A failed policy request stops here, so no upload is attempted.
                Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
            }
        });


    }

    private void loadAvatar() {
        // The stored avatar path is turned into a full URL first; caches are skipped so a recently
        // changed avatar is reloaded from the server.
        Glide.with(this).load(ApiUrls.fullUrl(userInfo.getAvatar()))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideCircleTransform(this))
                .crossFade().placeholder(R.drawable.wode2).error(R.drawable.wode2).into(headImage);
    }

    private void showEditNamePopup(View parentView) {
        View popupView = getLayoutInflater().inflate(R.layout.view_edit_user_name, null);
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(popupView);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int popupWidth = dm.widthPixels;
        int popupHeight = dm.heightPixels;
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Size and position come from the screen: on a 1080×1920 display the popup is 864 px wide
        // and sits 768 px above the bottom edge, centred horizontally.
        popupWindow.setWidth(popupWidth * 4 / 5);
        popupWindow.setFocusable(true);
        // A transparent background together with outside-touchable lets a tap outside dismiss the
        // popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, popupHeight * 2 / 5);
        // The window is dimmed to 40% opacity while the popup shows; PopupDismissListener restores
        // 1.0 on any dismissal, whether by cancel, confirm or outside tap.
        setWindowAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupDismissListener());

        bindEditNamePopup(popupView, popupWindow);
    }

    private void bindEditNamePopup(View popupView, final PopupWindow popupWindow) {
        final EditText nameEdit = (EditText) popupView.findViewById(R.id.et_user_name);
        View affirmView = popupView.findViewById(R.id.tv_affirm);
        View cancelView = popupView.findViewById(R.id.tv_cancel);
        affirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field only shows a toast and leaves the popup open.
                if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
                    ApiRequest.setNickname(nameEdit.getText().toString(), new BaseCallBack() {
                        @Override
                        public void success(@NonNull Object data) {
                            // Tag 1 makes updateIntegral refetch the profile so the new nickname
                            // appears; on failure nothing happens and the popup stays open.
                            EventBus.getDefault().post(new MessageEvent(1));
                            popupWindow.dismiss();
                        }

                        @Override
                        public void failed(int errorCode, Object msg) {

                        }
                    });
                } else {
                    Toast.makeText(AppContext.getContext(), "昵称不能为空！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Changes the opacity of this activity's whole window, from 0.0 to 1.0.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
        }
    }

    /**
     * 上传文件
     * @param fileType 文件类型
     * @param url apiurl
     * @param filePath 路径
     * @return 返回结果
     * @throws IOException
     */
    public String uploadFile(MediaType fileType, String url,String filePath)
            throws IOException {
        // The call is synchronous and blocks the calling thread, so it cannot run on the Android
        // main thread. The result joins the HTTP status and body, e.g. "200:{...}".
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(fileType, new File(filePath));
        Response response = client.newCall(new Request.Builder().url(url)
                .post(body).build()).execute();
        return response.code() + ":" + response.body().string();
    }

    /**
     * 上传图片
     * @param url apiurl
     * @param imgPath 图片路径
     * @return 返回结果
     * @throws IOException
     */
    public String uploadImage(String url, String imgPath) throws IOException {
        // Sends the file as the raw request body with an image/jpeg content type, not as a
        // multipart form.
        return uploadFile(MediaType.parse("image/jpeg; charset=utf-8"), url, imgPath);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIntegral(MessageEvent eventBusTypes) {
        // Delivered on the main thread; only tag 1 triggers a refetch, other tags are ignored.
        switch (eventBusTypes.tag) {
            case 1:
                startAppSettings();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in the constructor, so no further events reach this destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns early and leaves skipNextLoad untouched.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_CODE_PICK_IMAGE && data != null) {
            ArrayList<String> models = BGAPhotoPickerActivity.getSelectedImages(data);
            // Only the first selected path is used.
            String picturePath = models.get(0);
            DebugUtils.printLogger(getLocalClassName(), "picturePath : " + picturePath);
            // Set before the upload starts so the next reloadData skips one profile fetch.
            skipNextLoad = true;
            uploadAvatar(ApiUrls.UPYUN_API_URL, picturePath);
        }
    }
}
