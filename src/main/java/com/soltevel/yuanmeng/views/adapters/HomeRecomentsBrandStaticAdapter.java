/*
 * Shows home banner images sized from ScreenAdapter's wide-image dimensions. Each image path is
 * turned into a URL by ApiUrls. A tap passes that item's type and type_value to the single
 * BannerNavigator instance, which decides where to go.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.HomeImageBean;
import com.soltevel.yuanmeng.util.BannerNavigator;
import com.soltevel.yuanmeng.util.ScreenAdapter;

import java.util.List;

public class HomeRecomentsBrandStaticAdapter extends RecyclerView.Adapter<HomeRecomentsBrandStaticAdapter.StaticViewHolder> {

    private List<HomeImageBean> mResultInfo;
    private Context context;

    public HomeRecomentsBrandStaticAdapter(List<HomeImageBean> resultInfos, Context context) {
        this.mResultInfo = resultInfos;
        this.context = context;
    }

    @Override
    public StaticViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StaticViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_recommentsbrand, parent, false));
    }

    @Override
    public void onBindViewHolder(StaticViewHolder holder, final int position) {
        // Fresh layout params on every bind give each image the same width and height, taken from
        // ScreenAdapter's wide-image values.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenAdapter.getWideImageWidth(), ScreenAdapter.getWideImageHeight());
        holder.ivImage.setLayoutParams(params);
        // The moren drawable shows while the image loads and morentu if loading fails. dontAnimate
        // avoids the crossfade when a recycled view gets a new image.
        Glide.with(context).load(ApiUrls.getImageUrl(mResultInfo.get(position).getPath()))
                .placeholder(R.drawable.moren).error(R.drawable.morentu).dontAnimate()
                .into(holder.ivImage);
        // The listener keeps the bind-time position and looks the item up again when tapped. It
        // therefore navigates with whatever item sits at that index when the tap happens.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerNavigator.getInstance().navigate(mResultInfo.get(position).getType(),mResultInfo.get(position).getType_value());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mResultInfo.size();
    }

    class StaticViewHolder extends RecyclerView.ViewHolder{
        ImageView ivImage;
        public StaticViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_brandimg);
        }
    }
}
