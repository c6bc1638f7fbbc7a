/*
 * Shows withdrawal records in a RecyclerView, with weekday, month, amount and settle type per row,
 * an icon chosen from the record's icon key, and a status line parsed from HTML whose colour
 * follows the numeric status. One constructor stores a BottomReachedListener and the other a
 * SelectionListener, and binding tells whichever is set whether the row being bound is the last
 * one. The list passed in is kept by reference; refreshData and addMoreData change it and then
 * redraw every row.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.callback.BottomReachedListener;
import com.soltevel.yuanmeng.callback.SelectionListener;
import com.soltevel.yuanmeng.bean.DistrictWithdrawBean;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;

public class DisWithdrawRcvAdapter extends RecyclerView.Adapter {
    /**
     * The constructors replace this initial empty list with the caller's list, so the adapter and
     * its caller share one list.
     */
    private ArrayList<DistrictWithdrawBean> list = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private BottomReachedListener iBottom;
    private SelectionListener iBottomS;

    public DisWithdrawRcvAdapter(ArrayList<DistrictWithdrawBean> list, Context mContext, BottomReachedListener iBottom) {
        this.list = list;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.iBottom = iBottom;
    }

    public DisWithdrawRcvAdapter(ArrayList<DistrictWithdrawBean> list, Context mContext, SelectionListener iBottomS) {
        this.list = list;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.iBottomS = iBottomS;
    }

    /**
     * Clears then refills the held list, so passing that same list as mData would leave it empty.
     */
    public void refreshData(ArrayList<DistrictWithdrawBean> mData) {
        list.clear();
        list.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * 获取更多数据
     *
     * @param mData 数据集合
     */
    public void addMoreData(ArrayList<DistrictWithdrawBean> mData) {
        list.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * 返回上下文
     *
     * @return context
     */
    public Context getContext() {
        return mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View itemView = mLayoutInflater.inflate(R.layout.item_lv_withdraw, parent, false);
        return new ContentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (list != null && list.size() > 0) {
            DistrictWithdrawBean bean = list.get(position);
            ((ContentViewHolder) holder).tvWeek.setText(bean.getWeekday());
            ((ContentViewHolder) holder).tvDate.setText(bean.getMonth());
            // The icon key is matched as text: waiting, success and info each set an icon and a
            // colour, and a null key makes the switch throw NullPointerException.
            switch (bean.getStatus_icon()) {
                case "waiting":
                    ((ContentViewHolder) holder).ifTv.setText(R.string.icon_time);
                    ((ContentViewHolder) holder).ifTv.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                    break;
                case "success":
                    ((ContentViewHolder) holder).ifTv.setText(R.string.icon_success);
                    ((ContentViewHolder) holder).ifTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGreen));
                    break;
                case "info":
                    ((ContentViewHolder) holder).ifTv.setText(R.string.icon_about_us);
                    ((ContentViewHolder) holder).ifTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorDarkGreen));
                    break;
                // Other keys blank the icon but keep the colour left from the row this holder
                // showed before.
                default:
                    ((ContentViewHolder) holder).ifTv.setText("");
                    break;
            }
            ((ContentViewHolder) holder).tvAmount.setText(bean.getAmount());
            ((ContentViewHolder) holder).settleType.setText(bean.getSettle_type());
            // Html.fromHtml turns the status markup into styled Spanned text before it is shown.
            Spanned span = Html.fromHtml(bean.getStatus_tips_html());
            ((ContentViewHolder) holder).tvStatus.setText(span);
            // Status 0 colours the line green, -1 light red and 1 gray. Any other value leaves the
            // colour a recycled row had, and a null status throws from the switch.
            switch (bean.getStatus()) {
                case "0":
                    ((ContentViewHolder) holder).tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGreen));
                    break;
                case "-1":
                    ((ContentViewHolder) holder).tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.colorLightRed));
                    break;
                case "1":
                    ((ContentViewHolder) holder).tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                    break;
            }
            // Each constructor sets only one listener, hence the two null checks. With 8 records,
            // binding position 7 sends true and every other position sends false.
            if (iBottom != null) {
                if (position == getItemCount() - 1) {
                    iBottom.isBottom(true);
                } else {
                    iBottom.isBottom(false);
                }
            }
            if (iBottomS != null) {
                if (position == getItemCount() - 1) {
                    // Index 1: the promoter centre's settled list, the second of its pages.
                    iBottomS.onSelectionChanged(true, 1);
                } else {
                    iBottomS.onSelectionChanged(false, 1);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the six row views, which ButterKnife.bind fills from itemView; each bound id must be
     * present in item_lv_withdraw.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_week)
        TextView tvWeek;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.if_tv)
        IconFontTextView ifTv;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.settle_type)
        TextView settleType;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
