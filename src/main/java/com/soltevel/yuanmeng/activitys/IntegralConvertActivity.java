/*
 * Shows the first page of cash-plus-points goods as rows with an image and a name, under a header
 * inflated above the list. loadData turns each PointSaleBean into a GoodsDetailsInfo with a full
 * image URL, appends it to goodsList and notifies the adapter built over that list. The message
 * icon is hidden, so the back button is the only control handled.
 */
package com.soltevel.yuanmeng.activitys;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ShopApi;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.GoodsDetailsInfo;
import com.soltevel.yuanmeng.bean.PointSaleBean;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class IntegralConvertActivity extends BaseActivity implements View.OnClickListener {
    private View backView;
    private TextView titleView;
    private View messageView;
    private ListView listView;
    private View headView;
    private List<GoodsDetailsInfo> goodsList = new ArrayList<>();
    private CommonAdapter<GoodsDetailsInfo> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_convert;
    }

    @Override
    protected void initViews() {
        backView = findViewById(R.id.iftv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("积分商城");
        messageView = findViewById(R.id.home_message_icon);
        messageView.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.lv_integral_convert);
        // Inflated with no parent, so the header's root layout parameters come from the ListView
        // when it is added.
        headView = LayoutInflater.from(this).inflate(R.layout.view_head_integral_convert, null);
        // Added before initAdapter calls setAdapter, which older ListView versions require for
        // header views.
        listView.addHeaderView(headView);
        initAdapter();
    }

    @Override
    protected void initEvent() {
        backView.setOnClickListener(this);
    }

    private void initAdapter() {
        adapter = new CommonAdapter<GoodsDetailsInfo>(this, R.layout.item_integral_convert_lv, goodsList) {
            @Override
            protected void convert(ViewHolder holder, GoodsDetailsInfo goodsDetailsInfo, int position) {
                convertGoods(holder, goodsDetailsInfo, position);
            }

            protected void convertGoods(ViewHolder holder, GoodsDetailsInfo goodsDetailsInfo, int position) {
                // Reads the row's data from goodsList by the adapter position rather than from the
                // item passed in.
                holder.setImageURL(R.id.iv_goods_poster, goodsList.get(position).getImg());
                holder.setText(R.id.tv_product_name, goodsList.get(position).getName());
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // 积分商城: the cash + points goods
        ShopApi.loadPointSale(1, new BaseCallBack() {
            @Override
            public void success(Object data) {
                // Each bean is copied into a GoodsDetailsInfo and appended without clearing, so
                // goodsList grows with every successful call.
                for (PointSaleBean bean : (List<PointSaleBean>) data) {
                    GoodsDetailsInfo info = new GoodsDetailsInfo();
                    info.setImg(ApiUrls.fullUrl(bean.getImg()));
                    info.setName(bean.getName());
                    goodsList.add(info);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(int code, Object data) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled, because the message icon is hidden and has no listener.
        switch (v.getId()) {
            case R.id.iftv_back:
                finish();
                break;
        }
    }
}
