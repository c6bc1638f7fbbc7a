/*
 * Shows sales records in a RecyclerView. Rows flagged as title show a month header and the money
 * view, while other rows hide them. The constructor keeps the caller's list, or its own empty list
 * when given null. Bind writes the name, address and time for every row.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.bean.SellRecodeBean;

import java.util.ArrayList;

public class SellRecodeAdapter extends RecyclerView.Adapter {

    private ArrayList<SellRecodeBean> list = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * A null argument leaves the field's initial empty ArrayList in place, giving zero rows.
     */
    public SellRecodeAdapter(ArrayList<SellRecodeBean> inscribe_list, Context mContext) {
        if (inscribe_list != null) {
            this.list = inscribe_list;
        }
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContentViewHolder holder = new ContentViewHolder(mLayoutInflater.inflate(R.layout.item_sell_recode, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (list != null && list.size() > 0) {
            // position comes from getItemCount, so it stays within 0 to size minus one.
            SellRecodeBean bean = list.get(position);
            // Views are recycled, so the else branch must hide tvMoney again. tvMonth is set for
            // title rows and cleared for all other rows.
            if (bean.isTitle()) {
                ((ContentViewHolder) holder).tvMonth.setText("月份");
                ((ContentViewHolder) holder).tvMoney.setVisibility(View.VISIBLE);
            } else {
                ((ContentViewHolder) holder).tvMonth.setText("");
                ((ContentViewHolder) holder).tvMoney.setVisibility(View.GONE);
            }
            ((ContentViewHolder) holder).tvName.setText(bean.getName());
            ((ContentViewHolder) holder).tvAddress.setText(bean.getAddress());
            ((ContentViewHolder) holder).tvTime.setText(bean.getTime());

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_month)
        TextView tvMonth;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public ContentViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the five annotated fields, so the inflated layout must contain all
            // five ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
