/*
 * Shows the goods of one unpaid order. initViews wraps the list with header and footer views and
 * attaches an adapter backed by goodsList. loadData then searches the shopping cart's WaitPay
 * orders for the intent's order number and copies that order's goods into goodsList, refreshing
 * the adapter. An order in any other state, or an unknown number, leaves the list empty.
 */
package com.soltevel.yuanmeng.activitys;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.ShoppingCart;
import com.soltevel.yuanmeng.bean.GoodsDetailsInfo;
import com.soltevel.yuanmeng.bean.GoodsOrderInfo;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    private ListView orderListView;
    private View headerView;
    private View footerview;
    private List<GoodsDetailsInfo> goodsList = new ArrayList<>();
    private CommonAdapter<GoodsDetailsInfo> goodsAdapter;

    private IconFontTextView backIcon;
    private TextView titleView;
    private IconFontTextView messageIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("订单详情");

        messageIcon = (IconFontTextView) findViewById(R.id.homeMessageIcon);
        messageIcon.setVisibility(View.GONE);

        orderListView = (ListView) findViewById(R.id.lv_order);

        // Both views are inflated without a parent, because ListView becomes their container when
        // they are added as header and footer.
        headerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_head_order_details, null);
        footerview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_foot_order_details, null);

        // Header and footer are added before setupAdapter calls setAdapter; that is the order
        // older ListView versions require.
        orderListView.addHeaderView(headerView);
        orderListView.addFooterView(footerview);

        backIcon = (IconFontTextView) findViewById(R.id.ifTvBack);

        setupAdapter();
    }

    @Override
    protected void initEvent() {
        backIcon.setOnClickListener(this);
    }

    private void setupAdapter() {
        // The adapter is built over goodsList itself, so appending to that list and notifying is
        // how the goods reach the screen.
        goodsAdapter = new CommonAdapter<GoodsDetailsInfo>(getApplicationContext(), R.layout.item_lv_order_detail, goodsList) {
            @Override
            protected void convert(ViewHolder holder, GoodsDetailsInfo goodsDetailsInfo, int position) {
                bindItem(holder, goodsDetailsInfo, position);
            }

            protected void bindItem(ViewHolder holder, GoodsDetailsInfo detailsInfo, int position) {
                // The position counts adapter rows only, because ListView excludes the header, so
                // goodsList.get(position) matches the row being bound.
                holder.setImageURL(R.id.iv_goods, goodsList.get(position).getImg());
                holder.setText(R.id.tv_name, goodsList.get(position).getName());
            }
        };
        orderListView.setAdapter(goodsAdapter);
    }

    @Override
    protected void loadData() {
        loadOrderGoods();
    }

    private void loadOrderGoods() {
        String orderno = getIntent().getStringExtra("orderno");
        // An empty or missing order number skips the lookup, leaving only the header and footer.
        if (!TextUtils.isEmpty(orderno)) {
            List<GoodsOrderInfo> list = ShoppingCart.getInstance().getOrdersByState(GoodsOrderInfo.OrderState.WaitPay);

            for (int i = 0; i < list.size(); i++) {
                // The first order whose number matches supplies the goods; the loop stops there,
                // so a duplicate number later in the list is ignored.
                if (list.get(i).getOrderNo().equals(orderno)) {
                    goodsList.addAll(list.get(i).getGoodsList());
                    goodsAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ifTvBack:
                finish();
                break;
            default:
                break;
        }
    }
}
