/*
 * Feeds a ListView of orders that are waiting for payment. Each row shows the order number and
 * sets up a horizontal nested goods list. It also wires two buttons: confirm opens the online
 * payment screen for that order, and cancel only writes a log line. getView reuses convertView
 * through a holder stored as its tag, so child views are looked up once per inflated row, while
 * text and listeners are set again on every call.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.activitys.OnlinePayActivity;
import com.soltevel.yuanmeng.bean.GoodsOrderInfo;
import com.soltevel.yuanmeng.views.widgets.AutoHeightRecyclerView;

import java.util.List;

public class WaitPayLvAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsOrderInfo> list;

    public WaitPayLvAdapter(Context context, List<GoodsOrderInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GoodsOrderInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they change whenever items shift in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WaitPayLvViewHolder holder;
        final GoodsOrderInfo goodsOrderInfo = list.get(position);
        // The first use of a row inflates it and caches its child views in a holder saved as the
        // view's tag; a recycled row gets that holder back from the tag.
        if (convertView == null) {
            holder = new WaitPayLvViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wait_pay_main, parent, false);
            holder.orderNumText = (TextView) convertView.findViewById(R.id.tv_ordernum);
            holder.goodsList = (AutoHeightRecyclerView) convertView.findViewById(R.id.lv_goods);
            holder.confirmButton = (TextView) convertView.findViewById(R.id.tv_affirmorder);
            holder.cancelButton = (TextView) convertView.findViewById(R.id.tv_cancelorder);
            convertView.setTag(holder);
        } else {
            holder = (WaitPayLvViewHolder) convertView.getTag();
        }
        // The prefix text from the string resource is joined directly to the order number.
        holder.orderNumText.setText(context.getResources().getText(R.string.orderNo) + goodsOrderInfo.getOrderNo());
        setDataSubList(holder.goodsList, goodsOrderInfo);
        // Listeners are set again on every getView, so a recycled row never keeps callbacks for
        // the order it showed before.
        confirmAndCancelOrder(holder.confirmButton, holder.cancelButton, goodsOrderInfo);
        return convertView;
    }

    /**
     * Each click uses the order object captured when the row was bound.
     */
    private void confirmAndCancelOrder(TextView confirm, View cancel, final GoodsOrderInfo goodsOrderInfo) {
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OnlinePayActivity.class);
                // The payment screen receives the order number under the key orderno.
                intent.putExtra("orderno", goodsOrderInfo.getOrderNo());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("TAG", "取消订单");
            }
        });
    }

    /**
     * Gives the nested list a new horizontal LinearLayoutManager on each bind; the goodsOrderInfo
     * argument is not read here.
     */
    private void setDataSubList(AutoHeightRecyclerView listView, GoodsOrderInfo goodsOrderInfo) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listView.setLayoutManager(linearLayoutManager);
    }

    class WaitPayLvViewHolder {
        TextView orderNumText;
        AutoHeightRecyclerView goodsList;
        TextView confirmButton;
        TextView cancelButton;
    }
}
