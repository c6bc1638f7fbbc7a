/*
 * Shows recommended goods as cards with image, name and sell price, read straight from the list
 * passed in. The list's size is the item count. No click handling is attached to these cards.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.bean.GoodsDetailsInfo;

import java.util.List;

public class HomeRecomentsBrandAdapter extends RecyclerView.Adapter<HomeRecomentsBrandAdapter.BrandViewHolder> {

    private List<GoodsDetailsInfo> mResultInfo;
    private Context context;

    public HomeRecomentsBrandAdapter(List<GoodsDetailsInfo> resultInfos,Context context) {
        this.mResultInfo = resultInfos;
        this.context = context;
    }

    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recomments_brand, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandViewHolder holder, int position) {
        // The image value goes to Glide unchanged, without ApiUrls.getImageUrl, so it must already
        // be something Glide can load. dontAnimate turns off the crossfade from the placeholder.
        Glide.with(context).load(mResultInfo.get(position).getImg())
                .placeholder(R.drawable.moren).error(R.drawable.morentu).dontAnimate()
                .into(holder.ivImg);
        holder.tvTitle.setText(mResultInfo.get(position).getName());
        // The price gets a full-width yen prefix. For example, sell price 59 shows as ￥59.
        holder.tvPrice.setText("￥" + mResultInfo.get(position).getSell_price());
    }

    @Override
    public int getItemCount() {
        return mResultInfo.size();
    }

    class BrandViewHolder extends RecyclerView.ViewHolder{

        TextView tvTitle;
        TextView tvPrice;
        ImageView ivImg;

        public BrandViewHolder(View itemView) {
            super(itemView);
            // The title and price views use the ids tv_delicious and tv_subtitledelicious in
            // item_recomments_brand.
            tvTitle = (TextView) itemView.findViewById(R.id.tv_delicious);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_subtitledelicious);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_brandimg);
        }
    }
}
