/*
 * Fills a ListView with goods rows showing an image, name, price and stock, reusing looked-up
 * views through the convertView tag. Tapping the stock text or the buy button opens
 * GoodsDetailsActivity with that row's goods id, as a new task kept out of recents. The list is
 * held by reference, so its size at each getCount call sets the row count.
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
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.activitys.GoodsDetailsActivity;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.HuaBiGoodsBean;

import java.util.List;

public class RecommendAdapter extends BaseAdapter {

    private Context context;
    private List<HuaBiGoodsBean> list;

    public RecommendAdapter(Context context, List<HuaBiGoodsBean> list) {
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
        // A new ItemCache is made on every call, but it is replaced by the tagged one when
        // convertView is reused, so only the inflate path keeps it.
        ItemCache holder = new ItemCache();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hua_bi_range_recommend, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_recommend);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.stock = (TextView) convertView.findViewById(R.id.tv_stock);
            holder.buyButton = (TextView) convertView.findViewById(R.id.tv_buy);
            convertView.setTag(holder);
        } else {
            // Reuse relies on every convertView carrying an ItemCache tag, which the inflate
            // branch always sets.
            holder = (ItemCache) convertView.getTag();
        }
        // Listeners are set on every bind, so a recycled row opens the goods it now shows.
        ItemClickListener clickListener = new ItemClickListener(position);
        holder.buyButton.setOnClickListener(clickListener);
        holder.stock.setOnClickListener(clickListener);
        HuaBiGoodsBean bean = list.get(position);
        // dontAnimate makes Glide show the result without its fade transition.
        Glide.with(context).load(ApiUrls.fullUrl(bean.getImg()))
                .placeholder(R.drawable.moren)
                .error(R.drawable.morentu)
                .dontAnimate()
                .into(holder.image);
        holder.title.setText(bean.getName());
        // For example, a still_pay of 9.9 and a huabipay_amount of 100 produce "¥9.9+100华点".
        holder.price.setText("¥" + bean.getStill_pay() + "+" + bean.getHuabipay_amount() + "华点");
        holder.stock.setText("剩余" + bean.getStore_nums() + "件");
        return convertView;
    }

    class ItemCache {
        ImageView image;
        TextView title;
        TextView price;
        TextView stock;
        TextView buyButton;
    }

    class ItemClickListener implements View.OnClickListener {
        int position;

        ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, GoodsDetailsActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context.
            // EXCLUDE_FROM_RECENTS keeps the started task out of the recent-tasks list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // The list is read at click time, so if it changed after binding, the id comes from
            // whatever item now sits at this index.
            intent.putExtra("goodsid", list.get(position).getId());
            context.startActivity(intent);
        }
    }
}
