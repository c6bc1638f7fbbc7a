/*
 * Shows one income record per row of a RecyclerView, with weekday, month, amount, a status icon
 * with its colour and tip text, and a text for the record's origin. The list handed to the
 * constructor is kept by reference, so refreshData and addMoreData change that same list before
 * asking for a full redraw. While a row is bound, the adapter tells its BottomReachedListener
 * whether that row is the last one.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.callback.BottomReachedListener;
import com.soltevel.yuanmeng.bean.DistrictIncomeBean;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;

public class DisIncomeRcvAdapter extends RecyclerView.Adapter {

    private ArrayList<DistrictIncomeBean> list = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private BottomReachedListener iBottom;

    public DisIncomeRcvAdapter(ArrayList<DistrictIncomeBean> list, Context mContext, BottomReachedListener iBottom) {
        this.list = list;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.iBottom = iBottom;
    }

    /**
     * Replaces all rows; mData must be a different list from the one held, since the held list is
     * cleared before mData is copied into it.
     */
    public void refreshData(ArrayList<DistrictIncomeBean> mData) {
        list.clear();
        list.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * 获取更多数据
     *
     * @param mData 数据集合
     */
    public void addMoreData(ArrayList<DistrictIncomeBean> mData) {
        // Appends after the existing rows; notifyDataSetChanged redraws every row rather than only
        // the new ones.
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
        View itemView = mLayoutInflater.inflate(R.layout.item_lv_income, parent, false);
        return new ContentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (list != null && list.size() > 0) {
            DistrictIncomeBean bean = list.get(position);
            ((ContentViewHolder) holder).tvWeek.setText(bean.getWeekday());
            ((ContentViewHolder) holder).tvDate.setText(bean.getMonth());
            // Status is compared as text: 0, 1 and -1 each pick an icon, its colour and a tip, and
            // a null status makes the switch throw NullPointerException.
            switch (bean.getStatus()) {
                case "0":
                    ((ContentViewHolder) holder).ifTv.setText(R.string.icon_time);
                    ((ContentViewHolder) holder).ifTv.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                    ((ContentViewHolder) holder).tvStatusTips.setText("待解锁");
                    break;
                case "1":
                    ((ContentViewHolder) holder).ifTv.setText(R.string.icon_success);
                    ((ContentViewHolder) holder).ifTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGreen));
                    ((ContentViewHolder) holder).tvStatusTips.setText("已可用");
                    break;
                case "-1":
                    ((ContentViewHolder) holder).ifTv.setText(R.string.icon_about_us);
                    ((ContentViewHolder) holder).ifTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorLightRed));
                    ((ContentViewHolder) holder).tvStatusTips.setText("已撤销");
                    break;
                // Any other status blanks the icon and tip but leaves the icon colour that a
                // recycled row already had.
                default:
                    ((ContentViewHolder) holder).ifTv.setText("");
                    ((ContentViewHolder) holder).tvStatusTips.setText("");
                    break;

            }
            ((ContentViewHolder) holder).tvAmount.setText(bean.getAmount());
            // Only origin types 1, 2 and 3 set tvOrigin; other values leave the text the recycled
            // row showed before.
            switch (bean.getOrigin_type()) {
                case "1":
                    ((ContentViewHolder) holder).tvOrigin.setText("推广商品获得");
                    break;
                case "2":
                    ((ContentViewHolder) holder).tvOrigin.setText("下级专区推广分成");
                    break;
                case "3":
                    ((ContentViewHolder) holder).tvOrigin.setText("拓展专区分成");
                    break;
            }
            // Runs for every bound row, so iBottom must not be null. With 20 records, binding
            // position 19 reports true and positions 0 to 18 report false.
            if (position == getItemCount() - 1) {
                iBottom.isBottom(true);
            } else {
                iBottom.isBottom(false);
            }

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the six row views, which ButterKnife.bind fills from itemView, so each bound id must
     * exist in the inflated item_lv_income layout.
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
        @BindView(R.id.tv_origin)
        TextView tvOrigin;
        @BindView(R.id.tv_status_tips)
        TextView tvStatusTips;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
