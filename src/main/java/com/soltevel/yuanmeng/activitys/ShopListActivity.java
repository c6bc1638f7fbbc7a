/*
 * Shows a list of shops in one CustomRecyclerView, with a fixed title and the message icon hidden.
 * loadData requests the first page from getShopList. The result either fills the list or shows the
 * empty view, and the total page count from the response is handed to the list. The back button
 * closes the screen.
 */
package com.soltevel.yuanmeng.activitys;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.ShopListInfo;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.util.ToastUtils;
import com.soltevel.yuanmeng.views.MuliTypeAdapter.CustomRecyclerView;
import com.soltevel.yuanmeng.views.MuliTypeAdapter.MultiTypeAdapter;
import com.soltevel.yuanmeng.views.MuliTypeAdapter.Visitable;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;

/**
 * 商铺列表
 */

public class ShopListActivity extends BaseActivity {
    @BindView(R.id.iftv_back)
    IconFontTextView iftvBack;
    @BindView(R.id.tv_title)
    IconFontTextView tvTitle;
    @BindView(R.id.home_message_icon)
    IconFontTextView homeMessageIcon;
    @BindView(R.id.custom_rv)
    CustomRecyclerView custom_rv;
    /**
     * The success callback checks this value to decide whether data replaces or extends the list.
     * It starts at 1, no code here changes it, and the request always asks for page 1.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_list;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        homeMessageIcon.setVisibility(View.GONE);
        tvTitle.setText("个人商铺专区");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void loadData() {
        ApiRequest.getShopList(1, new BaseCallBack() {
            @Override
            public void success(Object resultBean) {
                ShopListInfo shopListInfo = (ShopListInfo) resultBean;
                // The response holds both the items and the total page count, and the items go to
                // the adapter below.
                ArrayList<Visitable> list = shopListInfo.getList();

                MultiTypeAdapter adapter = custom_rv.getAdapter();
                if (page == 1) {
                    if (list.size() == 0) {
                        custom_rv.showEmptyView();
                    } else {
                        custom_rv.hideEmptyView();
                    }
                    adapter.refreshData(list);
                    if (custom_rv.getSwipeRefresh().isRefreshing()) {
                        ToastUtils.showToast(getBaseContext(), "刷新成功");
                    }
                    custom_rv.stopSwipeRefresh();
                } else {
                    adapter.addMoreData(list);
                }

                // Runs on both branches, after the data has been applied to the adapter.
                custom_rv.setTotalPage(shopListInfo.getTotalPage());

            }

            @Override
            public void failed(int resultCode, Object resultBean) {
                // On failure, the payload's toString is shown as a toast, and the list and the
                // empty view stay as they were.
                ToastUtils.showToast(getBaseContext(), resultBean.toString());
            }
        });
    }

    @OnClick({R.id.iftv_back})
    public void onClick() {
        finish();
    }
}
