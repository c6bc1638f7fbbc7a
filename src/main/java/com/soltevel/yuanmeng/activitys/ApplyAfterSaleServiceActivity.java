/*
 * Collects an after-sale request for one order item received as the "item" extra. The request
 * holds a service type from the radio group, a quantity bounded by the item's goods_nums, a yes/no
 * proof choice, a description and photos from the picker. initViews reads the item, initEvent
 * attaches the listeners, and loadData fills the item header and the proof icons. Pressing next
 * copies the form into a SupportBean, passes it under "item" to ApplyAfterSaleServiceNextActivity
 * and closes this screen. The camera permission is handed to the base class, and a denial closes
 * the screen.
 */
package com.soltevel.yuanmeng.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.bumptech.glide.Glide;
import com.soltevel.basiclib.activitys.PermissionBasesActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.OrderInfo;
import com.soltevel.yuanmeng.bean.SupportBean;
import com.soltevel.yuanmeng.util.Utils;
import com.soltevel.yuanmeng.views.adapters.ImageAdapter;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.AutoHeightRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ApplyAfterSaleServiceActivity extends PermissionBasesActivity implements View.OnClickListener {
    private static final int REQUEST_CODE_PICK_IMAGE = 1001;
    private TextView titleView;
    private TextView nextPageView;
    private View backButton;
    private View homeButton;
    private View selectImgButton;
    private ImageView goodsImage;
    private TextView goodsPrice;
    private TextView goodsNumView;
    private TextView goodsName;
    private IconFontTextView select1Icon;
    private IconFontTextView select2Icon;
    private View addNumButton;
    private View decNumButton;
    private TextView currentNumView;
    private EditText describeInput;
    private AutoHeightRecyclerView imgRecyclerView;
    private OrderInfo.ImglistBean orderItem;
    private String goodsNums;
    private RadioGroup serviceTypeGroup;
    @SuppressLint("NewApi")
    private List<String> result = new ArrayList<>();
    private final String currencySymbol = "¥";
    /**
     * changeNum sets this field even when it rejects the value. saveFormData takes the count from
     * currentNumView, not from this field.
     */
    private int quantity = 1;
    /**
     * Proof choice shared by the two icons, updateProofIcons and saveFormData. It starts false, so
     * the second icon is marked first and "0" is sent unless the user picks the first icon.
     */
    private boolean proofChecked = false;
    /**
     * Sent as "1", "2" or "3", and stays 1 if the radio group never reports a change.
     */
    private int serviceType = 1;
    private SupportBean supportBean = new SupportBean();
    private ArrayList<String> selectedImages = new ArrayList<>();

    private String permissions[] = {
            Manifest.permission.CAMERA
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_after_sale_service;
    }

    @Override
    protected void initViews() {
        setPermissions(permissions);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("申请售后");
        nextPageView = (TextView) findViewById(R.id.tv_nextpage);
        backButton = findViewById(R.id.back_button);
        homeButton = findViewById(R.id.home_button);
        selectImgButton = findViewById(R.id.tv_select_img);
        goodsImage = (ImageView)findViewById(R.id.iv_goodsimg);
        goodsName = (TextView) findViewById(R.id.tv_goodsname);
        goodsPrice = (TextView) findViewById(R.id.tv_goodsprice);
        goodsNumView = (TextView) findViewById(R.id.tv_goodsnum);
        addNumButton = findViewById(R.id.iv_addnum);
        decNumButton = findViewById(R.id.iv_decnum);
        currentNumView = (TextView) findViewById(R.id.tv_currentnum);
        select1Icon = (IconFontTextView) findViewById(R.id.iftv_select1);
        select2Icon = (IconFontTextView) findViewById(R.id.iftv_select2);
        describeInput = (EditText) findViewById(R.id.et_describe);
        imgRecyclerView = (AutoHeightRecyclerView) findViewById(R.id.arcv_img);
        serviceTypeGroup = (RadioGroup) findViewById(R.id.rg_service_type);
        // The "item" extra must be present. Without it orderItem is null and the next line throws.
        // Its goods_nums string becomes the upper bound for the quantity.
        orderItem =  getIntent().getParcelableExtra("item");
        goodsNums = orderItem.getGoods_nums();
    }

    @Override
    protected void initEvent() {
        nextPageView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        selectImgButton.setOnClickListener(this);
        addNumButton.setOnClickListener(this);
        decNumButton.setOnClickListener(this);
        select1Icon.setOnClickListener(this);
        select2Icon.setOnClickListener(this);
        initServiceTypeGroup();
    }

    // 处理申请服务的类型
    private void initServiceTypeGroup() {
        serviceTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any check id other than the three listed leaves serviceType unchanged.
                switch (i){
                    case R.id.rb_1:
                        serviceType = 1;
                        break;
                    case R.id.rb_2:
                        serviceType = 2;
                        break;
                    case R.id.rb_3:
                        serviceType = 3;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // startAppSettings only fills the header from orderItem and marks the proof icons. No
        // request is made here.
        startAppSettings();
    }

    @Override
    protected void permissionsGranted() {
    }

    @Override
    protected void permissionsDenied() {
        // A refused camera permission closes the form without saving anything.
        finish();
    }
    @SuppressLint("SetTextI18n")
    private void changeNum(int delta){
        int maxNum = Integer.parseInt(goodsNums);
        quantity = Integer.parseInt(currentNumView.getText()+"") + delta;
        if(quantity>0 && quantity<=maxNum){
            currentNumView.setText(quantity+"");
        }
    }
    private void startAppSettings() {
        // fullUrl builds the image address from the item's img path, and dontAnimate shows it
        // without Glide's transition.
        Glide.with(this).load(ApiUrls.fullUrl(orderItem.getImg())).dontAnimate().into(goodsImage);//在线图片
        goodsName.setText(orderItem.getName());
        goodsNumView.setText("X"+orderItem.getGoods_nums());
        goodsPrice.setText(currencySymbol + orderItem.getGoods_price());
        updateProofIcons();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_nextpage:
                Intent intent = new Intent(this, ApplyAfterSaleServiceNextActivity.class);
                // saveFormData must run before the bean goes into the bundle so it carries the
                // current form values. The finish() below removes this form from the back stack.
                saveFormData();
                Bundle bundle = new Bundle();
                bundle.putParcelable("item", supportBean);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
            case R.id.back_button:
                finish();
                break;
            case R.id.home_button:
                Intent intent_home_main = new Intent();
                intent_home_main.setAction("open.home");
                sendBroadcast(intent_home_main);
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.tv_select_img:
                pickImages();
                break;
            case  R.id.iftv_select1:
                proofChecked = true;
                updateProofIcons();
                break;
            case  R.id.iftv_select2:
                proofChecked = false;
                updateProofIcons();
                break;
            case R.id.iv_addnum:
                changeNum(1);
                break;
            case R.id.iv_decnum:
                changeNum(-1);
                break;
        }
    }
    private void saveFormData(){
        supportBean.setId(orderItem.getId());
        supportBean.setImgList(selectedImages);
        supportBean.setType(serviceType+"");
        supportBean.setDesc(describeInput.getText().toString());
        supportBean.setNum(currentNumView.getText() + "");
        if(proofChecked){
            supportBean.setProof("1");
        }else{
            supportBean.setProof("0");
        }
    }
    /**
     * One icon shows the circle glyph in yellow and the other's text is cleared, so the pair acts
     * as a two-way choice.
     */
    private void updateProofIcons(){
        if(proofChecked){
            select1Icon.setText(getResources().getString(R.string.icon_cicle));
            select1Icon.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorIconYellow));
            select2Icon.setText("");
        } else {
            select1Icon.setText("");
            select2Icon.setText(getResources().getString(R.string.icon_cicle));
            select2Icon.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorIconYellow));
        }
    }
    private void pickImages(){
        Intent intent = BGAPhotoPickerActivity.newIntent(this, Utils.getSavePath(), 3, null, false);
        // The picker's result returns to onActivityResult, which matches it by
        // REQUEST_CODE_PICK_IMAGE together with RESULT_OK.
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICK_IMAGE){
            ArrayList<String> pickedImages = BGAPhotoPickerActivity.getSelectedImages(data);
            // A new pick replaces the earlier selection instead of adding to it. This same
            // selectedImages list is later handed to the SupportBean.
            selectedImages.clear();
            selectedImages.addAll(pickedImages);
            setupImageList(imgRecyclerView, selectedImages);
        }
    }
    /**
     * Builds a horizontal strip with a new ImageAdapter on each call, so every pick redraws the
     * thumbnails from the given list.
     */
    private void setupImageList(AutoHeightRecyclerView lvTitle, List<String> result){
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lvTitle.setLayoutManager(mLayoutManager);
        ImageAdapter adapter = new ImageAdapter(getApplicationContext(), result);
        lvTitle.setAdapter(adapter);

    }
}
