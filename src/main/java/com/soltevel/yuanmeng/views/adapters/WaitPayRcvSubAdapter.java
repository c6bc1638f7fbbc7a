/*
 * Shows the product images of one order as a nested list: each row loads an image through Glide
 * and, when the order holds exactly one item, also shows its name. The adapter keeps the list it
 * was given and reads it on every bind, so changes the caller makes to that list appear only after
 * the adapter is notified. A tap on any row opens OrderItemDetailActivity with the whole image
 * list wrapped in an ItemDetailImgsInfo parcel, not just the tapped entry.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.c.device.AppContext;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.activitys.OrderItemDetailActivity;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.ItemDetailImgsInfo;
import com.soltevel.yuanmeng.bean.OrderInfo;

import java.util.List;

public class WaitPayRcvSubAdapter extends RecyclerView.Adapter<WaitPayRcvSubAdapter.SubViewHolder> {

    private Context context;
    private List<OrderInfo.ImglistBean> list;
    private String orderNo;

    public WaitPayRcvSubAdapter(Context context, List<OrderInfo.ImglistBean> list, String orderNo) {
        this.context = context;
        this.list = list;
        this.orderNo = orderNo;
    }

    @Override
    public WaitPayRcvSubAdapter.SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so RecyclerView attaches it itself after this
        // returns.
        View view = LayoutInflater.from(context).inflate(R.layout.item_wait_pay_sub, null);
        return new SubViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubViewHolder holder, int position) {
        final OrderInfo.ImglistBean bean = list.get(position);
        // With exactly one item the name is shown; with two or more the name is hidden and the
        // image gets a 1 px top margin instead. The cast below needs goodsImage to sit inside a
        // LinearLayout, or it throws ClassCastException.
        if (list.size() == 1) {
            holder.goodsName.setText(bean.getName());
        } else {
            holder.goodsName.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.goodsImage.getLayoutParams();
            layoutParams.setMargins(0, 1, 0, 0);
            holder.goodsImage.setLayoutParams(layoutParams);
        }
        // Glide.with on the application context ties the load to the app's lifetime rather than to
        // one screen's; ApiUrls.fullUrl turns the image path from getImg into the address that is
        // loaded.
        Glide.with(AppContext.getContext())
                .load(ApiUrls.fullUrl(bean.getImg()))
                .placeholder(R.drawable.moren)
                .fitCenter()
                .error(R.drawable.morentu)
                .centerCrop()
                .into(holder.goodsImage);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, OrderItemDetailActivity.class);
                Bundle bundle = new Bundle();
                ItemDetailImgsInfo info = new ItemDetailImgsInfo();
                info.setLsit(list);
                bundle.putParcelable("imgslist", info);
                it.putExtras(bundle);
                // NEW_TASK lets startActivity run from a context that is not an Activity, and
                // EXCLUDE_FROM_RECENTS keeps the detail screen out of the recent-apps list.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(it);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound and onBindViewHolder never reads it.
        return list == null ? 0 : list.size();
    }

    class SubViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView goodsName;
        ImageView goodsImage;

        public SubViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            goodsName = (TextView) itemView.findViewById(R.id.tv_goodsname);
            goodsImage = (ImageView) itemView.findViewById(R.id.iv_goodsimg);
        }
    }
}
