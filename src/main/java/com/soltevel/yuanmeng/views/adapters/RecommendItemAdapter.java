/*
 * Fills a ListView with goods rows (image, name, price, stock) from the recommend layout, reusing
 * looked-up views through the convertView tag. Both the stock text and the buy button open
 * GoodsDetailsActivity for the row's goods. Image loading and activity starts use
 * AppContext.getContext() rather than the context passed in. The listeners capture the bean
 * itself, so a tap opens the goods that was bound, even if the list later shifts.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.c.device.AppContext;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.activitys.GoodsDetailsActivity;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.HuaBiGoodsBean;

import java.util.List;

public class RecommendItemAdapter extends BaseAdapter {

    private Context context;
    private List<HuaBiGoodsBean> list;

    public RecommendItemAdapter(Context context, List<HuaBiGoodsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Whichever branch runs, holder ends up as the views cached on this row.
        final ItemHolder holder;
        if (convertView == null) {

            holder = new ItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hua_bi_range_recommend, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_recommend);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.stock = (TextView) convertView.findViewById(R.id.tv_stock);
            holder.buyButton = (TextView) convertView.findViewById(R.id.tv_buy);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // Declared final so the click listeners below can capture it. Each rebind installs new
        // listeners, so a recycled row's taps follow the goods it now shows.
        final HuaBiGoodsBean bean = list.get(position);
        // centerCrop scales the image to fill the view and crops whatever overflows.
        Glide.with(AppContext.getContext()).load(ApiUrls.fullUrl(bean.getImg()))
                .placeholder(R.drawable.moren)
                .error(R.drawable.morentu)
                .centerCrop()
                .into(holder.image);
        holder.title.setText(bean.getName());
        // For example, a still_pay of 9.9 and a huabipay_amount of 100 produce "¥9.9+100华点".
        holder.price.setText("¥" + bean.getStill_pay() + "+" + bean.getHuabipay_amount() + "华点");
        holder.stock.setText("剩余" + bean.getStore_nums() + "件");

        holder.stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AppContext.getContext(), GoodsDetailsActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a context that is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.putExtra("goodsid", bean.getId());
                AppContext.getContext().startActivity(intent);
            }
        });

        // Goes to the same destination as the stock listener, so a tap on either view opens the
        // same details.
        holder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AppContext.getContext(), GoodsDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.putExtra("goodsid", bean.getId());
                AppContext.getContext().startActivity(intent);
            }
        });

        return convertView;
    }

    class ItemHolder {
        ImageView image;
        TextView title;
        TextView price;
        TextView stock;
        TextView buyButton;
    }
}
