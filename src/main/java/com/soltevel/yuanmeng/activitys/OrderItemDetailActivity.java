/*
 * Shows the goods of one order as a list. initViews sets up the header and builds an adapter over
 * the shared orders list. loadData then refills that same list from the ItemDetailImgsInfo passed
 * in the intent extras under "imgslist" and tells the adapter to redraw. The back icon closes the
 * screen, and the home icon is hidden.
 */
package com.soltevel.yuanmeng.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.ItemDetailImgsInfo;
import com.soltevel.yuanmeng.bean.OrderInfo;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情页面
 */

public class OrderItemDetailActivity extends BaseActivity implements View.OnClickListener {
    private IconFontTextView backIcon;
    private IconFontTextView homeIcon;
    private TextView titleView;
    private ListView listView;

    private CommonAdapter<OrderInfo.ImglistBean> adapter;
    /**
     * The adapter holds this list. loadData replaces its contents in place rather than assigning a
     * new list, so the adapter keeps reading the same instance.
     */
    private List<OrderInfo.ImglistBean> orders = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ordergoods_onleyitem;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.base_header_title);
        titleView.setText("订单详情");
        homeIcon = (IconFontTextView) findViewById(R.id.base_header_icon_home);
        homeIcon.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.lv_order);
        backIcon = (IconFontTextView) findViewById(R.id.base_header_icon_back);
        initAdapter();
    }

    @Override
    protected void initEvent() {
        backIcon.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        //进入详情页绑定数据
        Bundle itemDetail = getIntent().getExtras();
        // The intent extras must hold an ItemDetailImgsInfo under "imgslist". getExtras returns
        // null when the intent carries no extras.
        ItemDetailImgsInfo imgslistsinfo = itemDetail.getParcelable("imgslist");
        // Clearing before adding means a repeated loadData shows each item once instead of
        // appending the items again.
        orders.clear();
        orders.addAll(imgslistsinfo.getLsit());
        bindDetail(imgslistsinfo);
        // The adapter is created in initViews, so loadData has to run after initViews.
        adapter.notifyDataSetChanged();
    }

    private void bindDetail(ItemDetailImgsInfo item) {


    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_header_icon_back :
                finish();
                break;
            default:
                break;
        }

    }


    private void initAdapter() {
        adapter = new CommonAdapter<OrderInfo.ImglistBean>(getApplicationContext(),
                R.layout.item_lv_order_detail, orders){

            @Override
            protected void convert(ViewHolder holder, OrderInfo.ImglistBean order, int position) {
                bindItem(holder, order, position);
            }

            protected void bindItem(ViewHolder holder, OrderInfo.ImglistBean order, int position) {
                // The stored image path is turned into a full URL by ApiUrls before the holder
                // loads it.
                holder.setImageURL(R.id.iv_goods_photo, ApiUrls.fullUrl(order.getImg()));
                holder.setText(R.id.tv_goods_name,order.getName());

                // The row layout also has a cart icon and two spec labels, which this screen
                // hides. Only the photo, name, quantity and price stay visible. For example, 2
                // items at 39.9 show as "X 2" and "￥39.9".
                holder.getView(R.id.iftv_cart).setVisibility(View.GONE);

                holder.setText(R.id.tv_goods_num,"X "+order.getGoods_nums());
                holder.setText(R.id.tv_goods_price,"￥"+order.getGoods_price());
                holder.getView(R.id.tv_specs1).setVisibility(View.GONE);
                holder.getView(R.id.tv_specs2).setVisibility(View.GONE);
            }

        };
        listView.setAdapter(adapter);
    }




}
