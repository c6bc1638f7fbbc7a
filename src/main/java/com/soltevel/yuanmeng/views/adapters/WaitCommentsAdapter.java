/*
 * Lists the goods of one order that are waiting for review. Each row shows the item's image, name
 * and quantity, plus an action label whose text, colour and click handling depend on the item's
 * support status. Status 0 gives a red button that opens AddCommentsActivity with the item passed
 * as a Parcelable. Any other number gives a grey label with no click handler. The order number is
 * stored alongside the list when the adapter is built.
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
import com.soltevel.yuanmeng.activitys.AddCommentsActivity;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.OrderInfo;

import java.util.List;

public class WaitCommentsAdapter extends RecyclerView.Adapter<WaitCommentsAdapter.WaitCommentsViewHolder> {
    private Context context;
    private List<OrderInfo.ImglistBean> list;
    private String orderNo;

    /**
     * The list is held as given and read again by getItemCount, each bind and each click, so it
     * must not be null.
     */
    public WaitCommentsAdapter(Context context, List<OrderInfo.ImglistBean> list, String orderNo) {
        this.context = context;
        this.list = list;
        this.orderNo = orderNo;
    }

    @Override
    public WaitCommentsAdapter.WaitCommentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wait_pay_sub_after, null);
        WaitCommentsAdapter.WaitCommentsViewHolder holder = new WaitCommentsAdapter.WaitCommentsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(WaitCommentsAdapter.WaitCommentsViewHolder holder, final int position) {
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
        // parseInt throws NumberFormatException when the status is null or not a number, so the
        // status must be a numeric string. For example, "0" takes this branch and "1" or "2" takes
        // the else branch.
        if (Integer.parseInt(goodsDetailsInfo.getSupport_status()) == 0) {
            holder.actionText.setText("添加评论");
            holder.actionText.setTextColor(ContextCompat.getColor(context, R.color.colorLightRed));
            holder.actionText.setBackgroundResource(R.drawable.wait_pay_affirm_shape);
            // The click reads list.get(position) when it happens, using the position that was
            // captured as final at bind time.
            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AddCommentsActivity.class);
                    Bundle bundle = new Bundle();
                    // The item reaches the next screen as a Parcelable under the key item, which
                    // needs ImglistBean to be Parcelable.
                    bundle.putParcelable("item", list.get(position));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } else {
            // Every branch sets the text, colour, background and listener, because a recycled
            // holder may still carry the red style and click handler from a status-0 row.
            holder.actionText.setText("已评论");
            holder.actionText.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
            holder.actionText.setBackgroundResource(R.drawable.wait_comments_affirm_shape);
            holder.actionText.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class WaitCommentsViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView nameText;
        ImageView imageView;
        TextView numText;
        TextView actionText;

        public WaitCommentsViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.tv_goodsname);
            imageView = (ImageView) itemView.findViewById(R.id.iv_goodsimg);
            numText = (TextView) itemView.findViewById(R.id.tv_goodsnum);
            actionText = (TextView) itemView.findViewById(R.id.tv_affirmorder);
        }
    }
}
