/*
 * Lists sales records in a RecyclerView, one row each with weekday, month, product name, unit
 * price, number sold, amount, income and a product image. The constructor used decides which
 * listener hears about the end of the list: one stores a BottomReachedListener, the other a
 * SelectionListener, and the unused field stays null. The list passed in is kept by reference, so
 * refreshData and addMoreData edit that same list before a full redraw.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.callback.BottomReachedListener;
import com.soltevel.yuanmeng.callback.SelectionListener;
import com.soltevel.yuanmeng.bean.DistrictSaleBean;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.views.widgets.GlideCircleTransform;

import java.util.ArrayList;

public class DisSaleRcvAdapter extends RecyclerView.Adapter {

    private ArrayList<DistrictSaleBean> list = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private BottomReachedListener iBottom;
    /**
     * Set only by the second constructor; it receives the last-row flag together with index 0.
     */
    private SelectionListener iBottomS;

    public DisSaleRcvAdapter(ArrayList<DistrictSaleBean> list, Context mContext, BottomReachedListener iBottom) {
        this.list = list;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.iBottom = iBottom;
    }

    public DisSaleRcvAdapter(ArrayList<DistrictSaleBean> list, Context mContext, SelectionListener iBottomS) {
        this.list = list;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.iBottomS = iBottomS;
    }

    /**
     * Clears the held list and copies mData in, so mData must not be the held list itself, or both
     * end up empty.
     */
    public void refreshData(ArrayList<DistrictSaleBean> mData) {
        list.clear();
        list.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * 获取更多数据
     *
     * @param mData 数据集合
     */
    public void addMoreData(ArrayList<DistrictSaleBean> mData) {
        list.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_lv_sale, parent, false);
        return new ContentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (list != null && list.size() > 0) {
            DistrictSaleBean bean = list.get(position);
            ((ContentViewHolder) holder).tvWeek.setText(bean.getWeekday());
            ((ContentViewHolder) holder).tvDate.setText(bean.getMonth());
            ((ContentViewHolder) holder).tvName.setText(bean.getName());
            ((ContentViewHolder) holder).tvPrice.setText(bean.getUnit_price());
            ((ContentViewHolder) holder).tvSellNum.setText(bean.getSell_num());
            ((ContentViewHolder) holder).tvAmount.setText(bean.getAmount());
            ((ContentViewHolder) holder).tvIncome.setText(bean.getIncome());
            // Glide loads the URL built by ApiUrls.fullUrl as a bitmap, shows the placeholder
            // until it arrives, scales it with fitCenter and applies GlideCircleTransform before
            // setting it on iv.
            Glide.with(mContext).load(ApiUrls.fullUrl(bean.getImg_url()))
                    .asBitmap()
                    .fitCenter()
                    .placeholder(R.drawable.fukuanchenggong)
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                    .into(((ContentViewHolder) holder).iv);
            // Both null checks are needed because each constructor sets only one listener.
            // Whichever is set learns whether position is the last one, so with 5 records only
            // position 4 reports true.
            if (iBottom != null) {
                if (position == getItemCount() - 1) {
                    iBottom.isBottom(true);
                } else {
                    iBottom.isBottom(false);
                }
            }
            if (iBottomS != null) {
                if (position == getItemCount() - 1) {
                    // Index 0 is passed where DisWithdrawRcvAdapter passes 1, so one
                    // SelectionListener can tell the two adapters apart.
                    iBottomS.onSelectionChanged(true, 0);
                } else {
                    iBottomS.onSelectionChanged(false, 0);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the eight row views, which ButterKnife.bind fills from itemView; each bound id must be
     * present in item_lv_sale.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_week)
        TextView tvWeek;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_sell_num)
        TextView tvSellNum;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_income)
        TextView tvIncome;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
