/*
 * Shows a paged list of subordinates for the id passed in the launching Intent, plus a QR code
 * popup for that id. initViews binds views and installs an adapter whose bottom callback asks for
 * the next page; initData reads the "id" extra into dealerId and loads page 1. loadData's callback
 * records the size of each returned page in length, which gates further paging, and steps pageNo
 * back when a request fails. The confirm button encodes a URL built from the id into a QR bitmap
 * and shows it in a centred popup that dims the window until it is dismissed.
 */
package com.soltevel.yuanmeng.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.basiclib.helpers.DebugUtils;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.SubordinateBean;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.views.adapters.SubordinateRvcAdapter;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.ClickTextView;

import java.util.ArrayList;

public class DealerActivity extends BaseActivity {
    private static final String TAG = "DealerActivity";


    @BindView(R.id.iftv_back)
    IconFontTextView iftvBack;
    @BindView(R.id.tv_title)
    IconFontTextView tvTitle;
    @BindView(R.id.home_message_icon)
    IconFontTextView homeMessageIcon;
    @BindView(R.id.tv_affirm)
    ClickTextView tvAffirm;
    @BindView(R.id.rv)
    RecyclerView rv;

    PopupWindow popupWindow;

    SubordinateRvcAdapter adapter;
    /**
     * Backing list handed to the adapter at construction; the activity never changes it directly
     * after that.
     */
    private ArrayList<SubordinateBean> subordinates=new ArrayList<>();
    /**
     * Page last requested; starts at 1, rises in the adapter's bottom callback and falls back by
     * one when a later page fails.
     */
    private int pageNo = 1;
    /**
     * Item count of the most recent response; it stays 0 until the first success, so a bottom
     * event before then loads nothing.
     */
    private int length = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dealer;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        tvTitle.setText(R.string.ne_extents);
        homeMessageIcon.setVisibility(View.GONE);
        LinearLayoutManager llManager=new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llManager);
        adapter=new SubordinateRvcAdapter(subordinates,this) {
            @Override
            protected void isBottom(boolean isBottom) {
                // Paging continues only while the previous page was full: a 10-item page lets the
                // bottom callback request page 2, while a 7-item page stops it. This matches the
                // under-10 check that shows the end-of-data toast.
                if (length>=10){
                    pageNo++;
                    loadData(dealerId,pageNo);
                }
            }
        };
        rv.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {

    }

    private String dealerId;

    @Override
    protected void initData() {
        dealerId =getIntent().getStringExtra("id");
        loadData(dealerId,pageNo);
    }
    /**
     * The final pageNo parameter shadows the field, so the callback sees the page it asked for,
     * not whatever the field holds when the reply arrives.
     */
    public void loadData(String superiorId, final int pageNo) {
        ApiRequest.getSubordinates(superiorId, pageNo, new BaseCallBack() {
            @Override
            public void success(@NonNull Object o) {

                try {
                    // Unchecked cast; a reply of another type throws inside the try and is only
                    // printed, leaving length and the list unchanged.
                    ArrayList<SubordinateBean> temp = (ArrayList<SubordinateBean>)o;
                    length = temp.size();
                    // The flag is true only for page 1.
                    adapter.refreshData(temp, pageNo == 1);
                    if (length<10){
                        DebugUtils.showToast(getBaseContext(),"数据加载完毕");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void failed(int status, @NonNull Object o) {
                // Rolls the field back so the next bottom event asks for the same page: if page 3
                // fails, pageNo becomes 2 and the next increment retries 3. length keeps its
                // previous value.
                if (pageNo > 1) {
                    DealerActivity.this.pageNo--;
                }
                Toast.makeText(DealerActivity.this, o+"", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.iftv_back, R.id.tv_affirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iftv_back:
                finish();

                break;
            case R.id.tv_affirm:
                // An id of "0" skips the popup entirely; other ids, including null, go on to build
                // the URL.
                if (!"0".equals(getIntent().getStringExtra("id"))) {
                    String touristUrl = ApiUrls.absoluteUrl("/ucenter/apply_for_district/reference/" + getIntent().getStringExtra("id"));
                    // Encodes the absolute URL as a 500-pixel black code with the logo1 drawable
                    // as its logo bitmap.
                    Bitmap qrcode = QRCodeEncoder.syncEncodeQRCode(touristUrl, 500, Color.BLACK, BitmapFactory.decodeResource(getResources(), R.drawable.logo1));
                    showQrCodePopup(view, qrcode);
                }
                break;
        }

    }

    /**
     * 二维码弹窗
     *
     * @param v
     */
    private void showQrCodePopup(View v, Bitmap qrcode) {

        // Dims the window to half alpha; the dismiss listener below restores it to 1, so every
        // path that closes the popup must go through dismiss.
        DebugUtils.setBackgroundAlpha(this, 0.5f);
        View rootView = LayoutInflater.from(this).inflate(R.layout.pop_code_window_dis, null);
        ImageView qrImage = (ImageView) rootView.findViewById(R.id.iv);
        qrImage.setImageBitmap(qrcode);
        TextView tvTab = (TextView) rootView.findViewById(R.id.tv_bottom);
        tvTab.setText("扫描二维码，马上创建专区");
        // The true argument makes the popup focusable, so it takes key and touch focus while
        // shown.
        popupWindow = new PopupWindow(rootView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("touchdebug", "onTouch : ");
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.qr_code_bg_color));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DebugUtils.setBackgroundAlpha(DealerActivity.this, 1f);

            }
        });
        // Centred over the window that holds the clicked view, with no offset.
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }
}
