/*
 * Lists gold-coin withdrawal records, one row each with amount, withdrawal number, card number,
 * note, apply date and a coloured status. The caller supplies the backing list and a
 * BottomReachedListener. refreshData replaces the contents and addMoreData appends a page, each
 * followed by a full notifyDataSetChanged. Every bind tells the listener whether the last row is
 * the one being bound, which the caller can use to load more. Rows are held in ContentViewHolder,
 * whose views are filled through ButterKnife.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.activitys.CashRechargeActivity;
import com.soltevel.yuanmeng.bean.GoldWithdrawRecodeBean;
import com.soltevel.yuanmeng.callback.BottomReachedListener;

import java.util.ArrayList;

public class WithdrawCoinRcvAdapter extends RecyclerView.Adapter {
    /**
     * Replaced in the constructor by the caller's list, so the adapter and the caller share one
     * ArrayList and each sees the other's edits.
     */
    private ArrayList<GoldWithdrawRecodeBean> list = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private BottomReachedListener iBottom;

    public WithdrawCoinRcvAdapter(ArrayList<GoldWithdrawRecodeBean> list, Context context, BottomReachedListener iBottom) {
        this.list = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.iBottom = iBottom;
    }

    public void refreshData(ArrayList<GoldWithdrawRecodeBean> list) {
        // The list is cleared before copying, so the argument must be a different list from the
        // one held here; passing the held list itself would leave it empty. Clearing also empties
        // the list the caller passed to the constructor.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addMoreData(ArrayList<GoldWithdrawRecodeBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the row's layout params from XML
        // while RecyclerView attaches the row itself.
        return new ContentViewHolder(mLayoutInflater.inflate(R.layout.item_lv_withdraw_coin, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (list != null && list.size() > 0) {
            GoldWithdrawRecodeBean bean = list.get(position);
            //        金额
            ((ContentViewHolder) holder).tvAmount.setText(bean.getAmount());
            ((ContentViewHolder) holder).tvWithdrawNo.setText(bean.getWithdraw_no());
            //        卡号
            ((ContentViewHolder) holder).tvCardNo.setText(bean.getCard_no());
            ((ContentViewHolder) holder).tvNote.setText(bean.getNote());
            ((ContentViewHolder) holder).tvApplyDate.setText(bean.getApply_date());

            // A null status becomes the empty string because switching on a null String throws
            // NullPointerException; it then falls to the default branch.
            String status = bean.getStatus() == null ? "" : bean.getStatus();
            // Each branch sets text, colour and note-row visibility together, since a recycled
            // holder still carries the previous row's values; only the rejected status "-1" shows
            // the note row.
            switch (status) {
                case "0":
                    ((ContentViewHolder) holder).tvStatus.setText("正在处理中");
                    ((ContentViewHolder) holder).tvStatus.setTextColor(ContextCompat.getColor(this.mContext, R.color.colorGreen));
                    ((ContentViewHolder) holder).rlNote.setVisibility(View.GONE);
                    break;
                case "-1":
                    ((ContentViewHolder) holder).tvStatus.setText("申请被拒");
                    ((ContentViewHolder) holder).tvStatus.setTextColor(ContextCompat.getColor(this.mContext, R.color.colorLightRed));
                    ((ContentViewHolder) holder).rlNote.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    ((ContentViewHolder) holder).tvStatus.setText("申请通过");
                    ((ContentViewHolder) holder).tvStatus.setTextColor(ContextCompat.getColor(this.mContext, R.color.colorGray));
                    ((ContentViewHolder) holder).rlNote.setVisibility(View.GONE);
                    break;
                default:
                    ((ContentViewHolder) holder).tvStatus.setText("");
                    ((ContentViewHolder) holder).tvStatus.setTextColor(ContextCompat.getColor(this.mContext, R.color.colorGray));
                    ((ContentViewHolder) holder).rlNote.setVisibility(View.GONE);
                    break;
            }
            // With 10 rows, binding position 9 reports true and any other position reports false,
            // so the flag follows the most recently bound row.
            if (position == getItemCount() - 1){
                iBottom.isBottom(true);
            }else {
                iBottom.isBottom(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_withdraw_no)
        TextView tvWithdrawNo;
        @BindView(R.id.tv_card_no)
        TextView tvCardNo;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_note)
        TextView tvNote;
        @BindView(R.id.rl_note)
        RelativeLayout rlNote;
        @BindView(R.id.tv_apply_date)
        TextView tvApplyDate;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Opens CashRechargeActivity with the position it was built for as the "index" extra; the
     * flags allow the start from a non-Activity context and keep the screen out of recent apps.
     */
    public class GiftClickListener implements View.OnClickListener {
        int position;

        public GiftClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, CashRechargeActivity.class);
            intent.putExtra("index", position);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            mContext.startActivity(intent);
        }
    }
}
