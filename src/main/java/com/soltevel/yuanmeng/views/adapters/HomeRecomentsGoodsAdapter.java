/*
 * Shows recommended goods on top of BaseRecyclerAdapter, filling its onCreate and onBind hooks.
 * onBind receives the holder, the position and that item's GoodsBaseInfo. Each card shows the
 * image, name and yen price. A tap opens GoodsDetailsActivity with the goods id.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.activitys.GoodsDetailsActivity;
import com.soltevel.yuanmeng.bean.GoodsBaseInfo;
import com.soltevel.yuanmeng.views.adapters.base.BaseRecyclerAdapter;

public class HomeRecomentsGoodsAdapter extends BaseRecyclerAdapter<GoodsBaseInfo> {

    /**
     * This field only keeps the item view inflated last.
     */
    private View inflate;
    private Context context;

    public HomeRecomentsGoodsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        inflate = LayoutInflater.from(context).inflate(R.layout.item_recomments_goods, parent, false);
        return new GoodsViewHolder(inflate);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, final GoodsBaseInfo goods) {
        // Holders of any other type are left unbound.
        if(holder instanceof  GoodsViewHolder){
            // The image value goes to Glide unchanged, unlike adapters that wrap it in
            // ApiUrls.getImageUrl. centerCrop fills the view, with moren as the placeholder and
            // morentu on error.
            Glide.with(context).load(goods.getImg())
                    .placeholder(R.drawable.moren).error(R.drawable.morentu).centerCrop()
                    .into(((GoodsViewHolder) holder).ivImg);
            ((GoodsViewHolder) holder).tvName.setText(goods.getName());
            ((GoodsViewHolder) holder).tvPrice.setText("￥" + goods.getSell_price());
            //item条目的点击事件
            ((GoodsViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // goods is final, so the listener reads the item bound here. Its id travels
                    // under the key goodsid, and NEW_TASK lets startActivity work when context is
                    // not an Activity.
                    Intent intent = new Intent(context,GoodsDetailsActivity.class);
                    intent.putExtra("goodsid",goods.getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(intent);
                }
            });
        }
    }

    class GoodsViewHolder extends BaseRecyclerAdapter.Holder{

        TextView tvName;
        TextView tvPrice;
        ImageView ivImg;
        /**
         * This keeps the inflated root view so onBind can attach the click listener to it.
         */
        View itemView;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvName = (TextView) itemView.findViewById(R.id.tv_recommentsgoodsname);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_recommentsgoodsprice);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_recommentgoodssimg);
        }

    }
}
