/*
 * Shows the user's invited promoters in a vertical RecyclerView, loaded page by page from
 * ApiRequest.getMyInvitePromoters. Page 1 goes to the adapter through refreshData, and later pages
 * go through addMoreData. The adapter calls isBottom, which advances page while it is below
 * totalPages, the count from the latest response. onResume resets page to 1 and reloads it, so
 * returning to the screen starts from the first page again. The back icon closes the screen and
 * the promoter text opens a QR code dialog.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.PromoterBean;
import com.soltevel.yuanmeng.bean.PromoterInfo;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.callback.BottomReachedListener;
import com.soltevel.yuanmeng.views.adapters.PromoterRvcAdapter;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.QRcodeDialog;

import java.util.ArrayList;

public class MyInvitePromoterActivity extends BaseActivity implements BottomReachedListener {

    @BindView(R.id.iconfont_back)
    IconFontTextView iftvBack;
    @BindView(R.id.tv_title)
    IconFontTextView tvTitle;
    @BindView(R.id.home_message_icon)
    IconFontTextView homeMessageIcon;
    @BindView(R.id.tv_promoter)
    TextView tvPromoter;
    @BindView(R.id.rv)
    RecyclerView rv;

    private static final String TAG = "MIPActivity";
    private PromoterRvcAdapter adapter;
    private ArrayList<PromoterBean> promoters = new ArrayList<>();
    /**
     * Updated from every successful response. While it is still 0, before any reply, isBottom
     * never requests another page.
     */
    private int totalPages = 0;
    /**
     * Holds the highest page requested through isBottom. It is reset to 1 when onResume reloads
     * page 1.
     */
    private int page = 1;
    private QRcodeDialog qrDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_invite_promoter;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        homeMessageIcon.setVisibility(View.GONE);
        tvTitle.setText("我的邀请");
        // Created once here, so onClick shows the same dialog instance on each tap.
        qrDialog = new QRcodeDialog(this);
        initRecycler();

    }

    @Override
    protected void initEvent() {


    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        adapter = new PromoterRvcAdapter(promoters, this);
        rv.setAdapter(adapter);
        // The adapter reports reaching the bottom to isBottom, which drives all paging past page
        // 1.
        adapter.setIBottomListener(this);
    }

    @Override
    protected void loadData() {
        loadPromoters(page);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting page makes the next isBottom call fetch page 2 after this reload.
        page = 1;
        loadPromoters(1);
    }

    @OnClick({R.id.iconfont_back, R.id.tv_promoter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iconfont_back:
                finish();
                break;
            case R.id.tv_promoter:
                qrDialog.show();
                break;
        }
    }


    /**
     * p is sent as a decimal string. For example, p = 3 goes out as "3", and its results are
     * appended through the else branch.
     */
    public void loadPromoters(int p) {
        String pStr = p + "";
        if (p == 1) {
            ApiRequest.getMyInvitePromoters(pStr, new BaseCallBack() {
                @Override
                public void success(Object o) {

                    PromoterInfo promoterInfo = (PromoterInfo) o;
                    ArrayList<PromoterBean> list = promoterInfo.getList();
                    totalPages = promoterInfo.getTotalPage();
                    // Page 1 results go through refreshData, while later pages use addMoreData
                    // below.
                    adapter.refreshData(list);
                }

                @Override
                public void failed(int errorType, Object msg) {
                    Toast.makeText(MyInvitePromoterActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            ApiRequest.getMyInvitePromoters(pStr, new BaseCallBack() {
                @Override
                public void success(Object o) {

                    PromoterInfo promoterInfo = (PromoterInfo) o;
                    ArrayList<PromoterBean> list = promoterInfo.getList();
                    totalPages = promoterInfo.getTotalPage();
                    adapter.addMoreData(list);
                }

                @Override
                public void failed(int errorType, Object msg) {
                    // Rolls page back so the failed page is requested again on the next bottom
                    // event. For example, if page 3 fails, page returns to 2, and the next
                    // isBottom call asks for 3 again.
                    if (page > 1) {
                        page -= 1;
                    }
                    Toast.makeText(MyInvitePromoterActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void isBottom(boolean hasNextPage) {
        if (hasNextPage) {
            // Example: with totalPages 4 and page 4, nothing is requested; with page 2, page
            // becomes 3 and page 3 is loaded.
            if (page < totalPages) {
                page += 1;
                loadPromoters(page);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only an intent whose boolean extra fromJPush is true triggers a reload of page 1.
        boolean fromJPush = intent.getBooleanExtra("fromJPush", false);
        if (fromJPush) {
            loadPromoters(1);
        }
        super.onNewIntent(intent);
    }
}
