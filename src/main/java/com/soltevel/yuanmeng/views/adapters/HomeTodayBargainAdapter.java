/*
 * Shows flash-sale goods with image, name, sale price and market price, and marks sold-out items
 * on the image. The image view must be a SellImageView, because every bind casts it to set the
 * sold-out state. A tap opens GoodsDetailsFlashBuyActivity with the flash id, not the goods id.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.activitys.GoodsDetailsFlashBuyActivity;
import com.soltevel.yuanmeng.bean.FlashGoodsInfo;
import com.soltevel.yuanmeng.views.widgets.SellImageView;

import java.util.List;

public class HomeTodayBargainAdapter extends RecyclerView.Adapter<HomeTodayBargainAdapter.BargainViewHolder> {
    private List<FlashGoodsInfo> mResultInfo;
    private View inflate;
    private Context context;

    public HomeTodayBargainAdapter(List<FlashGoodsInfo> resultInfos, Context context) {
        this.mResultInfo = resultInfos;
        this.context = context;
    }

    @Override
    public BargainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflate = LayoutInflater.from(context).inflate(R.layout.item_today_bargain, parent, false);
        return new BargainViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(BargainViewHolder holder, int position) {
        // flashGoods is final so that the click listener reads the item bound at this position.
        final FlashGoodsInfo flashGoods = mResultInfo.get(position);
        Glide.with(context).load(flashGoods.getImg())
                .placeholder(R.drawable.moren).error(R.drawable.morentu).centerCrop()
                .into(holder.ivImg);
        // is_end is a string parsed on every bind. Exactly 1 marks the item sold out and any other
        // number clears the mark. A null or non-numeric value throws NumberFormatException. Both
        // branches set the state so a recycled holder never keeps an old mark. For example, a
        // sold-out row reused for an active item is cleared.
        if(Integer.parseInt(flashGoods.getIs_end()) == 1){
            ((SellImageView) holder.ivImg).setIsSellOut(true);
        }else{
            ((SellImageView) holder.ivImg).setIsSellOut(false);
        }
        holder.tvName.setText(flashGoods.getName());
        // Both prices get the full-width ￥ prefix. For example, price 19 and market_price 39 show
        // as ￥19 and ￥39.
        holder.tvPrice.setText("￥" + flashGoods.getPrice());
        holder.tvMarkPrice.setText("￥" + flashGoods.getMarket_price());
        //item条目的点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NEW_TASK lets startActivity work from a context that is not an Activity. The
                // flash id travels under the key id.
                Intent intent = new Intent(context, GoodsDetailsFlashBuyActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.putExtra("id", flashGoods.getFlashId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mResultInfo.size();
    }

    class BargainViewHolder extends RecyclerView.ViewHolder {
        /**
         * This keeps the root view that the click listener is attached to.
         */
        View itemView;
        TextView tvName;
        TextView tvPrice;
        ImageView ivImg;
        TextView tvMarkPrice;
        LinearLayout llView;

        public BargainViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvName = (TextView) itemView.findViewById(R.id.tv_goodsbargainname);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_goodsbargainprice);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_goodsbargainimg);
            tvMarkPrice = (TextView) itemView.findViewById(R.id.tv_markprice);
            llView = (LinearLayout) itemView.findViewById(R.id.ll_view);
        }
    }
}
