/*
 * Feeds a ListView of goods, each row showing a name and an image. Tapping a row opens
 * GoodsDetailsActivity for that item's id. getView inflates a row only when no convertView is
 * supplied, caches the root, name and image views in a holder stored as the tag, and then sets the
 * text, image and click handler again on every call.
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
import com.soltevel.yuanmeng.bean.GoodsDetailsInfo;

import java.util.List;

public class WaitPayLvSubAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsDetailsInfo> list;

    public WaitPayLvSubAdapter(Context context, List<GoodsDetailsInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GoodsDetailsInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions are used as ids, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WaitPayLvSubViewHolder holder;
        final GoodsDetailsInfo goodsDetailsInfo = list.get(position);
        // Inflating and looking up views happen only for new rows; recycled rows reuse the holder
        // kept in their tag.
        if (convertView == null) {
            holder = new WaitPayLvSubViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wait_pay_sub, parent, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_goodsname);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_goodsimg);
            holder.rootView = convertView;
            convertView.setTag(holder);
        } else {
            holder = (WaitPayLvSubViewHolder) convertView.getTag();
        }
        holder.nameText.setText(goodsDetailsInfo.getName());
        // The image string goes to Glide unchanged, and dontAnimate turns off the fade-in when the
        // image arrives.
        Glide.with(context)
                .load(goodsDetailsInfo.getImg())
                .placeholder(R.drawable.moren)
                .error(R.drawable.morentu)
                .dontAnimate()
                .into( holder.imageView);
        // The click handler is replaced on each bind, so a recycled row opens the item it
        // currently shows.
        skipDetails(holder.rootView, goodsDetailsInfo);
        return convertView;
    }

    private void skipDetails(View convertView, final GoodsDetailsInfo goodsDetailsInfo) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                // The id goes under the key goodsid. NEW_TASK lets the start work from a context
                // that is not an activity.
                intent.putExtra("goodsid", goodsDetailsInfo.getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            }
        });
    }

    class WaitPayLvSubViewHolder {
        View rootView;
        TextView nameText;
        ImageView imageView;
    }
}
