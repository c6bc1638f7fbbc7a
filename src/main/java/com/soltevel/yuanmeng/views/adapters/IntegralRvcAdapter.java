/*
 * Shows points-purchase goods with image, name, a cash-plus-points price and the plain sell price.
 * Image paths become URLs through ApiUrls. A tap opens GoodsDetailsIntegralBuyActivity with the
 * item id under the key id. Items come from the list passed in, and its size is the item count.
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
import com.soltevel.yuanmeng.activitys.GoodsDetailsIntegralBuyActivity;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.PointSaleBean;

import java.util.ArrayList;

public class IntegralRvcAdapter extends RecyclerView.Adapter<IntegralRvcAdapter.IntegralViewHolder> {
    private ArrayList<PointSaleBean> mResultInfo;
    private View inflate;
    private Context context;

    public IntegralRvcAdapter(ArrayList<PointSaleBean> resultInfos, Context context) {
        this.mResultInfo = resultInfos;
        this.context = context;
    }

    @Override
    public IntegralViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflate field only keeps the last inflated item view.
        inflate = LayoutInflater.from(context).inflate(R.layout.item_integral_buy, parent, false);
        return new IntegralViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(IntegralViewHolder holder, int position) {
        // pointSale is final so that the click listener reads the item bound at this position.
        final PointSaleBean pointSale = mResultInfo.get(position);
        Glide.with(context).load(ApiUrls.getImageUrl(pointSale.getImg()))
                .placeholder(R.drawable.moren).error(R.drawable.morentu).centerCrop()
                .into(holder.ivImg);
        holder.tvName.setText(pointSale.getName());
        // The price joins cash and points. For example, cash 9.9 and point 500 show as ￥9.9+500积分.
        holder.tvPrice.setText("￥" + pointSale.getCash()+"+"+pointSale.getPoint()+"积分");
        // The sell price shows on its own with the same full-width ￥ prefix.
        holder.tvMarkPrice.setText("￥" + pointSale.getSell_price());
        //item条目的点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailsIntegralBuyActivity.class);
                // NEW_TASK lets startActivity work from a context that is not an Activity.
                // EXCLUDE_FROM_RECENTS keeps the task out of recents.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.putExtra("id", pointSale.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mResultInfo.size();
    }

    class IntegralViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tvName;
        TextView tvPrice;
        ImageView ivImg;
        TextView tvMarkPrice;
        LinearLayout llView;

        public IntegralViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // These ids use goodsbargain names, but they are looked up in item_integral_buy.
            tvName = (TextView) itemView.findViewById(R.id.tv_goodsbargainname);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_goodsbargainprice);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_goodsbargainimg);
            tvMarkPrice = (TextView) itemView.findViewById(R.id.tv_markprice);
            llView = (LinearLayout) itemView.findViewById(R.id.ll_view);
        }
    }
}
