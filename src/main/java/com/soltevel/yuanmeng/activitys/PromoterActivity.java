/*
 * Shows a paged list of promoters for the id passed in the intent, plus a popup with a QR code
 * that encodes a URL built from that id. onCreate binds the views, sets up a vertical RecyclerView
 * whose adapter reports the list bottom to isBottom, and requests page 1. Each response records
 * the total page count. Page 1 replaces the adapter's data and later pages are appended, and
 * isBottom asks for the next page only while pages remain. The promoter button builds the QR
 * bitmap, and showQrCodePopup dims the screen until the popup is dismissed.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.basiclib.helpers.DebugUtils;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.PromoterBean;
import com.soltevel.yuanmeng.bean.PromoterInfo;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.callback.BottomReachedListener;
import com.soltevel.yuanmeng.views.adapters.PromoterRvcAdapter;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;

public class PromoterActivity extends BaseActivity implements BottomReachedListener{

    @BindView(R.id.rv)
    RecyclerView rv;
    private ArrayList<PromoterBean> promoters = new ArrayList<>();
    /**
     * Zero until the first response arrives, so isBottom cannot request more pages before that.
     */
    private int totalPages = 0;
    /**
     * Last page requested: isBottom raises it before a request, and a failed later page lowers it
     * again.
     */
    private int currentPage = 1;
    private PromoterRvcAdapter adapter;

    @BindView(R.id.iftv_back)
    IconFontTextView iftvBack;
    @BindView(R.id.tv_title)
    IconFontTextView tvTitle;
    @BindView(R.id.home_message_icon)
    IconFontTextView homeMessageIcon;
    @BindView(R.id.tv_promoter)
    TextView tvPromoter;
    private String promoterId;
    PopupWindow popupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promoter;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field and wires onClick; all the view calls below depend on it.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        promoterId = intent.getStringExtra("id");
        tvTitle.setText("代理商");
        homeMessageIcon.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        adapter = new PromoterRvcAdapter(promoters,this);
        rv.setAdapter(adapter);
        // Registers this activity as the adapter's bottom listener, which is where isBottom calls
        // come from.
        adapter.setIBottomListener(this);
        loadPromoters(promoterId, currentPage);
    }


    @OnClick({R.id.iftv_back, R.id.tv_promoter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iftv_back:
                finish();
                break;
            case R.id.tv_promoter:
                // Any id other than the string "0" goes on to build the code, and a missing extra
                // is not "0" either.
                if (!"0".equals(getIntent().getStringExtra("id"))){
                    // Encodes the absolute URL for the id as a 500-pixel black QR bitmap, with the
                    // decoded logo1 drawable as the last argument; this runs synchronously inside
                    // the click.
                    Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(ApiUrls.absoluteUrl("/ucenter/becomepromoter/reference/"
                            + getIntent().getStringExtra("id")),500,Color.BLACK, BitmapFactory.decodeResource(getResources(),R.drawable.logo1));
                    showQrCodePopup(view, bitmap);
                }
                break;
        }
    }
    private void showQrCodePopup(View view, Bitmap bitmap) {
        // Dims the activity to 0.5 before showing the popup, and onDismiss sets 1.0 back, so every
        // show needs a matching dismiss.
        DebugUtils.setBackgroundAlpha(this,0.5f);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_code_window_per, null);
        ImageView iv = (ImageView) popView.findViewById(R.id.iv);
        iv.setImageBitmap(bitmap);
        TextView tvBottom = (TextView) popView.findViewById(R.id.tv_bottom);
        tvBottom.setText("扫描二维码，马上成为专区推广者");
        // The final true makes the popup focusable, so it takes input ahead of the activity while
        // it is shown.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("popdebug", "onTouch : ");
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        Drawable drawable = getResources().getDrawable(R.drawable.qr_code_bg_color);
        popupWindow.setBackgroundDrawable(drawable);
        // 设置好参数之后再show
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DebugUtils.setBackgroundAlpha(PromoterActivity.this,1.0f);
                //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
            }
        });
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void isBottom(boolean isBottom) {
        if (isBottom){
            // Example: with totalPages 3, pages 2 and 3 are requested on successive bottom events,
            // and at currentPage 3 nothing more is asked for.
            if (currentPage<totalPages){
                currentPage++;
                loadPromoters(promoterId,currentPage);
            }
        }
    }

    /**
     * The parameters shadow the promoterId and currentPage fields; only the failure path of a
     * later page writes the field back.
     */
    public void loadPromoters(String promoterId,int currentPage){
        String page = currentPage+"";
        if (currentPage == 1){
            ApiRequest.getPromoterList(promoterId, page, new BaseCallBack() {
                @Override
                public void success(Object o) {
                    PromoterInfo info = (PromoterInfo) o;
                    ArrayList<PromoterBean> list = info.getList();
                    totalPages = info.getTotalPage();
                    // Page 1 replaces the adapter's data; a failure here only shows a toast and
                    // leaves currentPage at 1.
                    adapter.refreshData(list);
                }

                @Override
                public void failed(int code, Object data) {
                    DebugUtils.showToast(getBaseContext(),"加载失败");
                }
            });
        }else {
            ApiRequest.getPromoterList(promoterId, page, new BaseCallBack() {
                @Override
                public void success(Object o) {
                    PromoterInfo info = (PromoterInfo) o;
                    ArrayList<PromoterBean> list = info.getList();
                    totalPages = info.getTotalPage();
                    adapter.addMoreData(list);
                    // A page with fewer than 10 items triggers a toast saying loading is complete,
                    // but totalPages still decides whether more requests are made.
                    if (list.size()<10){
                        DebugUtils.showToast(getBaseContext(),"数据加载完毕");
                    }
                }

                @Override
                public void failed(int code, Object data) {
                    // Undoes the increment made in isBottom, so the same page is requested again
                    // on the next bottom event.
                    PromoterActivity.this.currentPage--;
                    DebugUtils.showToast(getBaseContext(),"加载失败");
                }
            });
        }

    }
}
