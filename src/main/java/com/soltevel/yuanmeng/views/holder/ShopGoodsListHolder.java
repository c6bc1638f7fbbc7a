/*
 * MultiTypeAdapter calls setUpView on each bind with one ShopGoodsBean, and the method looks up
 * the row's child views by id through getView and writes the bean's fields into them. The same
 * holder context drives both the Glide image load and the launch of the detail screen.
 */
package com.soltevel.yuanmeng.views.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.activitys.GoodsDetailsActivity;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.ShopGoodsBean;
import com.soltevel.yuanmeng.views.MuliTypeAdapter.BaseContextViewHolder;
import com.soltevel.yuanmeng.views.MuliTypeAdapter.MultiTypeAdapter;

/**
 * Binds one shop goods row with its name, image, sales count and price. A tap opens
 * the goods' GoodsDetailsActivity.
 */
public class ShopGoodsListHolder extends BaseContextViewHolder<ShopGoodsBean> {

    public ShopGoodsListHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setUpView(ShopGoodsBean item, int position, MultiTypeAdapter adapter) {
        final Context context = getHolderContext();

        TextView name = (TextView) getView(R.id.tv_name);
        name.setText(item.getName());

        ImageView image = (ImageView) getView(R.id.iv);
        // The launcher icon shows until the image arrives; ApiUrls.fullUrl turns the bean's
        // picture path into the address Glide loads.
        Glide.with(context).load(ApiUrls.fullUrl(item.getPic())).placeholder(R.mipmap.ic_launcher).into(image);

        TextView count = (TextView) getView(R.id.tv_sell_count);
        // The sales count follows a fixed prefix, so a count of 35 is shown as 销量35.
        count.setText("销量" + item.getSellCount());

        TextView price = (TextView) getView(R.id.price);
        price.setText(item.getPrice());

        // A new listener is set on every bind, so a recycled row opens the goods it now shows.
        // Only the goods id is sent, under the "goodsid" key.
        getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, GoodsDetailsActivity.class);
                it.putExtra("goodsid", item.getId());
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(it);
            }
        });
    }
}
