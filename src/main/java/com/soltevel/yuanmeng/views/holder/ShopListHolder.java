/*
 * Binds one shop row from a ShopListBean: name, picture, total sales and number of goods. A tap
 * opens ShopDetailActivity carrying the shop's id along with the picture, counts and name shown in
 * the row, under the keys pic, count, num, name and id.
 */
package com.soltevel.yuanmeng.views.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.activitys.ShopDetailActivity;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.ShopListBean;
import com.soltevel.yuanmeng.views.MuliTypeAdapter.BaseContextViewHolder;
import com.soltevel.yuanmeng.views.MuliTypeAdapter.MultiTypeAdapter;
import com.soltevel.yuanmeng.views.widgets.GlideSquareTransform;

public class ShopListHolder extends BaseContextViewHolder<ShopListBean> {

    public ShopListHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setUpView(final ShopListBean item, int position, MultiTypeAdapter adapter) {
        final Context context = getHolderContext();

        TextView name = (TextView) getView(R.id.tv_name);
        name.setText(item.getName());

        ImageView image = (ImageView) getView(R.id.iv);
        // The picture passes through GlideSquareTransform before it reaches the ImageView, and the
        // launcher icon stands in while it loads.
        Glide.with(context).load(ApiUrls.fullUrl(item.getPic()))
                .placeholder(R.mipmap.ic_launcher)
                .transform(new GlideSquareTransform(context))
                .into(image);

        TextView count = (TextView) getView(R.id.tv_sell_count);
        count.setText("销量" + item.getSellCount());

        TextView num = (TextView) getView(R.id.tv_number);
        // For a shop with 12 goods this reads 共12件商品.
        num.setText("共" + item.getNumber() + "件商品");

        // Replacing the listener on each bind keeps a recycled row pointing at the shop it now
        // displays; item is declared final so the listener can still read it after setUpView
        // returns.
        getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, ShopDetailActivity.class);
                it.putExtra("pic", item.getPic());
                it.putExtra("count", item.getSellCount());
                it.putExtra("num", item.getNumber());
                it.putExtra("name", item.getName());
                it.putExtra("id", item.getId());
                // NEW_TASK lets startActivity work from a context that is not an Activity, and
                // EXCLUDE_FROM_RECENTS keeps the detail screen out of the recent-apps list.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(it);
            }
        });
    }
}
