/*
 * Lists the goods of one order for after-sale service. Each row shows the image, name and
 * quantity, plus an action label chosen by the item's support status. Status 0 gives a red button
 * that opens ApplyAfterSaleServiceActivity with the item as a Parcelable. Status 1 gives a grey
 * pending label, and any other number gives a grey label for completed service; neither has a
 * click handler. Rows use the same item layout and view ids as the review list and differ only in
 * these labels and the screen they open.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.activitys.ApplyAfterSaleServiceActivity;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.OrderInfo;

import java.util.List;

public class WaitPayRcvChangeAdapter extends RecyclerView.Adapter<WaitPayRcvChangeAdapter.WaitPayRcvChangeViewHolder> {
    private Context context;
    private List<OrderInfo.ImglistBean> list;
    private String orderNo;

    /**
     * The list is held as given and read again by getItemCount, each bind and each click, so it
     * must not be null.
     */
    public WaitPayRcvChangeAdapter(Context context, List<OrderInfo.ImglistBean> list, String orderNo) {
        this.context = context;
        this.list = list;
        this.orderNo = orderNo;
    }


    @Override
    public WaitPayRcvChangeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wait_pay_sub_after, null);
        return new WaitPayRcvChangeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WaitPayRcvChangeViewHolder holder, final int position) {
        OrderInfo.ImglistBean goodsDetailsInfo = list.get(position);
        // Loads the image path as a full URL, with one drawable shown while loading and another if
        // loading fails.
        Glide.with(context)
                .load(ApiUrls.fullUrl(goodsDetailsInfo.getImg()))
                .placeholder(R.drawable.moren)
                .fitCenter()
                .error(R.drawable.morentu)
                .centerCrop()
                .into( holder.imageView);
        holder.nameText.setText(goodsDetailsInfo.getName());
        // The quantity is shown after an X, so 3 becomes X3.
        holder.numText.setText("X" + goodsDetailsInfo.getGoods_nums());
        // The status string is parsed up to twice, and a non-numeric or null value throws
        // NumberFormatException. For example, "0" gives the apply button, "1" the pending label,
        // and "2" or "-1" the last branch.
        if (Integer.parseInt(goodsDetailsInfo.getSupport_status()) == 0) {
            holder.actionText.setText("申请售后");
            holder.actionText.setTextColor(ContextCompat.getColor(context, R.color.colorLightRed));
            holder.actionText.setBackgroundResource(R.drawable.wait_pay_affirm_shape);
            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads list.get(position) when it happens, using the position
                    // captured as final at bind time.
                    Intent intent = new Intent(context, ApplyAfterSaleServiceActivity.class);
                    Bundle bundle = new Bundle();
                    // The item reaches the next screen as a Parcelable under the key item, which
                    // needs ImglistBean to be Parcelable.
                    bundle.putParcelable("item", list.get(position));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } else if (Integer.parseInt(goodsDetailsInfo.getSupport_status()) == 1) {
            // Status 1 turns the label grey.
            holder.actionText.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
            holder.actionText.setBackgroundResource(R.drawable.wait_comments_affirm_shape);
            holder.actionText.setText("待处理");
            // Clearing the listener is needed because a holder recycled from a status-0 row would
            // otherwise still open the apply screen.
            holder.actionText.setOnClickListener(null);
        } else {
            // Every status other than 0 or 1 ends up here, with the same grey style and no click
            // handling.
            holder.actionText.setText("已完成售后");
            holder.actionText.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
            holder.actionText.setBackgroundResource(R.drawable.wait_comments_affirm_shape);
            holder.actionText.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class WaitPayRcvChangeViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView nameText;
        ImageView imageView;
        TextView numText;
        TextView actionText;

        public WaitPayRcvChangeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.tv_goodsname);
            imageView = (ImageView) itemView.findViewById(R.id.iv_goodsimg);
            numText = (TextView) itemView.findViewById(R.id.tv_goodsnum);
            actionText = (TextView) itemView.findViewById(R.id.tv_affirmorder);
        }
    }
}
