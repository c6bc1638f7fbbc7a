/*
 * Collects a return-shipping method and a contact name, phone and province/city/district address
 * for an after-sale request, then submits them to the sale-support endpoint. The request's other
 * details arrive as a parcelable SupportBean in the launching intent. Three cascading spinners are
 * filled from the AreaDb province tree, and selectedProvince and selectedCity decide which city
 * and district lists are shown. On confirm, the form is checked field by field. With no images the
 * request is sent at once; otherwise each image is uploaded with a fetched UpYun policy, and the
 * request is sent once every upload has returned a URL.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.Request;
import okhttp3.Response;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.ShoppingCart;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.api.AreaDb;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.MessageEvent;
import com.soltevel.yuanmeng.bean.SupportBean;
import com.soltevel.yuanmeng.bean.UpYunInfo;
import com.soltevel.yuanmeng.bean.model.CityModel;
import com.soltevel.yuanmeng.bean.model.ProvinceModel;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.views.widgets.spinner.NiceSpinner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请售后服务
 */
public class ApplyAfterSaleServiceNextActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private View backView;
    private View homeView;
    private NiceSpinner backSpinner;
    private EditText nameEdit;
    private EditText phoneEdit;
    private NiceSpinner provinceSpinner;
    private NiceSpinner citySpinner;
    private NiceSpinner districtSpinner;
    private EditText addressEdit;
    private View confirmView;
    /**
     * Backing list for backSpinner; only one return-shipping option is added to it.
     */
    private LinkedList<Object> deliveryList;
    /**
     * Province tree from AreaDb: each province holds its cities and each city its districts, and
     * every spinner index is an index into this tree.
     */
    private List<ProvinceModel> provinceList;

    private PopupWindow popupWindow;
    /**
     * Index of the province whose cities fill citySpinner. getCityNames and getDistrictNames read
     * this field, not the spinner, so it must be updated before either is called.
     */
    private int selectedProvince = 0;
    /**
     * Index of the city, within the selected province, whose districts fill districtSpinner. It is
     * reset to 0 whenever the province changes, so it never points past a shorter city list.
     */
    private int selectedCity = 0;
    /**
     * Request details passed in under the extra key "item"; the size of its image list decides
     * whether uploads run before submitting.
     */
    private SupportBean supportBean;

    /**
     * Form values are copied on submit, so the asynchronous upload callbacks send what was
     * validated.
     */
    private String userName;
    private String userPhone;
    private String detailAddress;

    /**
     * Server URLs from finished uploads, in the order the uploads complete; cleared on each submit
     * and sent as the image list once all uploads succeed.
     */
    private List<String> imgList = null;
    /**
     * One-element list holding the image passed to the current uploadFiles call; it is replaced on
     * each policy response.
     */
    private List<String> imgStrList = null;
    /**
     * Number of uploads that answered "ok"; the final submit fires when it equals the image count.
     */
    private int uploadCount = 0;
    /**
     * Next position in supportBean's image list to upload. It advances once per policy response,
     * so images are taken in the order the responses arrive.
     */
    private int uploadSize = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_next_apply_after_sale_service;
    }

    /**
     * The launching intent must carry extras with a parcelable under "item"; otherwise reading
     * them here throws.
     */
    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("申请售后");

        backView = findViewById(R.id.iftv_back);
        homeView = findViewById(R.id.iftv_home);
        backSpinner =  (NiceSpinner) findViewById(R.id.back_spinner);
        nameEdit =  (EditText) findViewById(R.id.et_name);
        phoneEdit =  (EditText) findViewById(R.id.et_call);
        provinceSpinner =  (NiceSpinner) findViewById(R.id.spn_province);
        citySpinner =  (NiceSpinner) findViewById(R.id.spn_city);
        districtSpinner =  (NiceSpinner) findViewById(R.id.spn_location);
        addressEdit =  (EditText) findViewById(R.id.et_detail_addr);
        confirmView = findViewById(R.id.tv_affirm);

        if (imgList == null) imgList = new ArrayList<>();
        supportBean = (SupportBean) getIntent().getExtras().getParcelable("item");
        setSpinnerListeners();
    }

    @Override
    protected void initEvent() {
        backView.setOnClickListener(this);
        homeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * Fills the return-method spinner first, then the three address spinners.
     */
    @Override
    protected void loadData() {
        initDeliveryOptions();
        loadProvinceData();
    }

    /**
     * 设置省市区三级联动监听
     */
    private void setSpinnerListeners() {
        // A new province reloads its city list, then the districts of its first city. selectedCity
        // is reset before getDistrictNames reads it.
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedProvince = provinceSpinner.getSelectedIndex();

                // 加载市数据
                citySpinner.attachDataSource(getCityNames());
                selectedCity = 0;

                // 加载区县数据
                districtSpinner.attachDataSource(getDistrictNames());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A new city reloads only the district list; the province index is left as it is.
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedCity = citySpinner.getSelectedIndex();
                districtSpinner.attachDataSource(getDistrictNames());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 加载省数据
     */
    private void loadProvinceData (){
        // Fills all three spinners from the first province and its first city. Each index is set
        // before the names call that reads it, and AreaDb must hold at least one province with at
        // least one city.
        provinceList = AreaDb.getInstance().provinces;
        provinceSpinner.attachDataSource(getProvinceNames());
        selectedProvince = 0;
        citySpinner.attachDataSource(getCityNames());
        selectedCity = 0;
        districtSpinner.attachDataSource(getDistrictNames());
    }

    /**
     * 获取省的Id
     */
    private String getProvinceId() {
        // Reads the spinner's index rather than selectedProvince; appending "" turns the numeric
        // id into a string, e.g. id 11 gives "11".
        int index = provinceSpinner.getSelectedIndex();
        return provinceList.get(index).getId() + "";
    }

    /**
     * 获取市的Id
     */
    private String getCityId() {
        // Walks from the province to the city using the spinners' current indices, which match
        // only while citySpinner shows the selected province's cities.
        return provinceList.get(provinceSpinner.getSelectedIndex()).getCityList().get(citySpinner.getSelectedIndex()).getId()+"";
    }

    /**
     * 获取区县Id
     */
    private String getDistrictId() {
        // Same walk as getCityId, one level deeper, to the district chosen in districtSpinner.
        return provinceList.get(provinceSpinner.getSelectedIndex()).getCityList().get(citySpinner.getSelectedIndex()).getDistrictList().get(districtSpinner.getSelectedIndex()).getId()+ "";
    }

    /**
     * 获取省的名称
     */
    private List<String> getProvinceNames() {
        List<String> provinceNames = new ArrayList<>();
        // Keeps AreaDb order, so a spinner position equals the index into provinceList.
        for (int i = 0; i< provinceList.size(); i++) {
            provinceNames.add(provinceList.get(i).getName());
        }
        return provinceNames;
    }

    /**
     * 获取市的名称
     */
    private List<String> getCityNames(){
        // Uses selectedProvince, so the caller must set it before this call.
        List<CityModel> cityList = provinceList.get(selectedProvince).getCityList();
        List<String> cityNames = new ArrayList<>();
        for (int i = 0; i < cityList.size(); i++) {
            cityNames.add(cityList.get(i).getName());
        }
        return cityNames;
    }

    /**
     * 获取区县名称
     */
    private List<String> getDistrictNames(){
        // Uses both stored indices; it throws if selectedCity is beyond the selected province's
        // city list, which the reset to 0 on a province change prevents.
        CityModel cityModel = provinceList.get(selectedProvince).getCityList().get(selectedCity);
        List<String> districtNames = new ArrayList<>();
        for (int i = 0; i < cityModel.getDistrictList().size(); i++) {
            districtNames.add(cityModel.getDistrictList().get(i).getName());
        }
        return districtNames;
    }

    /**
     * 构建快递方式列表
     */
    private void initDeliveryOptions() {
        deliveryList = new LinkedList<>();
        deliveryList.add("快递到圆梦共享网");
        backSpinner.attachDataSource(deliveryList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iftv_back:
                /** 返回 **/
                finish();
                break;
            case R.id.iftv_home:
                /** 回到首页 **/
                Intent sendIntent = new Intent();
                sendIntent.setAction("open.home");
                sendBroadcast(sendIntent);
                startActivity(new Intent(this, MainActivity.class));
                // 启动完成，关闭本界面
                finish();
                break;
            case R.id.tv_affirm:
                /** 提交申请售后信息 **/
                submitApplication();
                break;
        }
    }

    /**
     * 提交申请售后信息
     */
    private void submitApplication() {
        int backIndex = backSpinner.getSelectedIndex();
        // Checks stop at the first empty field, in the order name, phone, address, each with its
        // own toast. The loading dialog is shown only when all three are filled.
        if (!TextUtils.isEmpty(nameEdit.getText())) {
            userName = nameEdit.getText().toString();
            if (!TextUtils.isEmpty(phoneEdit.getText())) {
                userPhone = phoneEdit.getText().toString();
                if (!TextUtils.isEmpty(addressEdit.getText())) {
                    detailAddress = addressEdit.getText().toString();
                    // The dialog stays up until one of the callbacks below dismisses it.
                    ShoppingCart.getInstance().showLoading(this);
                    if (supportBean.getImgList().size()>0) {
                        // Clears URLs from an earlier attempt so a retry starts with an empty
                        // list.
                        imgList.clear();
                        getUpYunInfo();
                    } else {
                        // No images: the address ids are read from the spinners now and the bean's
                        // empty image list is sent.
                        ApiRequest.submitWithImages(
                                ApiUrls.SALE_SUPPORT_PATH,
                                supportBean.getId(),
                                supportBean.getType(),
                                supportBean.getNum(),
                                supportBean.getProof(),
                                supportBean.getDesc(),
                                getProvinceId(), getCityId(), getDistrictId(),
                                userName,
                                userPhone,
                                detailAddress,
                                supportBean.getImgList(),
                                new BaseCallBack() {
                                    @Override
                                    public void success(Object obj) {
                                        ShoppingCart.getInstance().dismissLoading();
                                        Toast.makeText(getApplicationContext(), "申请成功！", Toast.LENGTH_SHORT).show();
                                        // Posts a MessageEvent with code 7 to subscribers before
                                        // closing.
                                        EventBus.getDefault().post(new MessageEvent(7));
                                        finish();
                                    }

                                    @Override
                                    public void failed(int errorno, Object strmsg) {
                                        ShoppingCart.getInstance().dismissLoading();
                                        Toast.makeText(getApplicationContext(), "提交申请失败！请检查信息是否有误", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                } else
                    Toast.makeText(getApplicationContext(), "详细地址为空！", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(getApplicationContext(), "电话为空！", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(getApplicationContext(), "姓名为空！", Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取又拍云上传图片信息，逐张上传图片，全部上传完成后提交申请
     */
    private void getUpYunInfo() {
        // Both counters restart, so a repeated submit begins again with the first image.
        uploadCount = 0;
        uploadSize = 0;
        // One policy request is started per image, all at once, and each response uploads one
        // image. With three images, three policy calls run and the third successful upload
        // triggers the submit.
        for (int i = 0; i < supportBean.getImgList().size(); i++) {
            ApiRequest.getUpYunPolicy("support", new BaseCallBack() {
                @Override
                public void success(Object obj) {
                    imgStrList = new ArrayList<>();
                    // uploadSize++ picks the next image no matter which request this response
                    // answers.
                    imgStrList.add(supportBean.getImgList().get(uploadSize++));
                    UpYunInfo upYunInfo = (UpYunInfo) obj;
                    // Each upload call carries the full form fields and address ids along with the
                    // policy and signature.
                    ApiRequest.uploadFiles(getApplicationContext(),
                            upYunInfo.getPolicy(),
                            upYunInfo.getSignature(),
                            ApiUrls.SALE_SUPPORT_PATH,
                            supportBean.getId(),
                            supportBean.getType(),
                            supportBean.getNum(),
                            supportBean.getProof(),
                            supportBean.getDesc(),
                            getProvinceId(), getCityId(), getDistrictId(),
                            userName,
                            userPhone,
                            detailAddress,
                            imgStrList,
                            new com.lzy.okhttputils.callback.AbsCallback() {
                                @Override
                                public Object parseNetworkResponse(Response response) throws Exception {
                                    // Nothing is parsed here; onResponse reads the raw body
                                    // itself.
                                    return null;
                                }

                                @Override
                                public void onResponse(boolean isFromCache, Object t, Request request, @Nullable Response response) {
                                    try {
                                        // The body must be JSON with a "message" field, plus "url"
                                        // when message is "ok". A missing field throws
                                        // JSONException, which is reported as a failure below.
                                        String json = response.body().string();
                                        JSONObject object = new JSONObject(json);
                                        String msg = object.getString("message");
                                        if ("ok".equals(msg)) {
                                            String result = object.getString("url");
                                            imgList.add(result);
                                            // Only successful uploads are counted. After any
                                            // failed upload the count stays below the total, so
                                            // the final submit does not fire.
                                            uploadCount++;
                                            if (uploadCount == supportBean.getImgList().size()) {
                                                // Sends the uploaded URLs in place of the bean's
                                                // local image list.
                                                ApiRequest.submitWithImages(
                                                        ApiUrls.SALE_SUPPORT_PATH,
                                                        supportBean.getId(),
                                                        supportBean.getType(),
                                                        supportBean.getNum(),
                                                        supportBean.getProof(),
                                                        supportBean.getDesc(),
                                                        getProvinceId(), getCityId(), getDistrictId(),
                                                        userName,
                                                        userPhone,
                                                        detailAddress,
                                                        imgList,
                                                        new BaseCallBack() {
                                                            @Override
                                                            public void success(Object obj) {
                                                                ShoppingCart.getInstance().dismissLoading();
                                                                Toast.makeText(getApplicationContext(), "申请成功！", Toast.LENGTH_SHORT).show();
                                                                EventBus.getDefault().post(new MessageEvent(7));
                                                                finish();
                                                            }

                                                            @Override
                                                            public void failed(int errorno, Object strmsg) {
                                                                ShoppingCart.getInstance().dismissLoading();
                                                                Toast.makeText(getApplicationContext(), "提交申请失败！请检查信息是否有误", Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                            }
                                        } else {
                                            // Any message other than "ok" ends with the failure
                                            // toast and leaves uploadCount unchanged.
                                            ShoppingCart.getInstance().dismissLoading();
                                            Toast.makeText(getApplicationContext(), "提交申请失败！请检查信息是否有误", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        ShoppingCart.getInstance().dismissLoading();
                                        Toast.makeText(getApplicationContext(), "提交申请失败！请检查信息是否有误", Toast.LENGTH_SHORT).show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        ShoppingCart.getInstance().dismissLoading();
                                        Toast.makeText(getApplicationContext(), "提交申请失败！请检查信息是否有误", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void upProgress(long count, long current, float progress, long speed) {
                                    super.upProgress(count, current, progress, speed);
                                }

                                @Override
                                public void onError(boolean isFromCache, okhttp3.Call call, @Nullable Response response, @Nullable Exception e) {
                                    // Runs the library's default handling first, then dismisses
                                    // the dialog and shows the failure toast.
                                    super.onError(isFromCache, call, response, e);
                                    ShoppingCart.getInstance().dismissLoading();
                                    Toast.makeText(getApplicationContext(), "提交申请失败！请检查信息是否有误", Toast.LENGTH_SHORT).show();
                                }
                            });
                }

                @Override
                public void failed(int errorno, Object strmsg) {
                    // Shows the callback's message as the toast text. The image this request would
                    // have uploaded is never counted, so uploadCount cannot reach the total.
                    ShoppingCart.getInstance().dismissLoading();
                    Toast.makeText(getApplicationContext(), strmsg.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
