/*
 * Shows income records from a list it shares with the caller: refreshData clears and refills that
 * same ArrayList, addMoreData appends to it, and both redraw every row. All rows use one layout,
 * and each holder finds its three TextViews once. Binding also serves as the end-of-list signal,
 * since every bind reports to iBottom whether it was the last position.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.bean.PromoterIncomeBean_copy;
import com.soltevel.yuanmeng.callback.BottomReachedListener;

import java.util.ArrayList;

/**
 * Adapter for the promoter's income records: each row shows the date, the change of the valid
 * income and the note, and each bind tells iBottom whether the last row was reached.
 */
public class ProIncomeRcvAdapter extends RecyclerView.Adapter {

    private ArrayList<PromoterIncomeBean_copy> list;
    private LayoutInflater mLayoutInflater;
    private BottomReachedListener iBottom;

    public ProIncomeRcvAdapter(ArrayList<PromoterIncomeBean_copy> list, Context mContext, BottomReachedListener iBottom) {
        this.list = list;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.iBottom = iBottom;
    }

    public void refreshData(ArrayList<PromoterIncomeBean_copy> mData) {
        list.clear();
        list.addAll(mData);
        notifyDataSetChanged();
    }

    public void addMoreData(ArrayList<PromoterIncomeBean_copy> mData) {
        list.addAll(mData);
        // notifyDataSetChanged rebinds every visible row, so iBottom is called again for each of
        // them.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(mLayoutInflater.inflate(R.layout.item_lv_income, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PromoterIncomeBean_copy bean = list.get(position);
        ContentViewHolder h = (ContentViewHolder) holder;
        h.tvDate.setText(bean.getDate());
        h.tvAmount.setText(bean.getValid_income_change());
        h.tvOrigin.setText(bean.getNote());
        // With 10 rows, binding position 9 reports true and every other bind reports false. The
        // listener therefore holds the value from whichever row was bound last, which can turn
        // false again after a scroll back up.
        iBottom.isBottom(position == getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views, so binding does no lookups.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvAmount;
        TextView tvOrigin;

        public ContentViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
            tvOrigin = (TextView) itemView.findViewById(R.id.tv_origin);
        }
    }
}
