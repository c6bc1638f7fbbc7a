/*
 * Lists promoters in a RecyclerView with an avatar, a name and a role label, and tells an optional
 * listener when the last row is bound. refreshData replaces the contents and addMoreData appends
 * to them, and both redraw the whole list. These methods mutate the very list passed to the
 * constructor, so the caller shares it. Avatars load through Glide with a square transform, and a
 * bundled logo is used when the avatar path is empty.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.PromoterBean;
import com.soltevel.yuanmeng.callback.BottomReachedListener;
import com.soltevel.yuanmeng.views.widgets.GlideSquareTransform;

import java.util.ArrayList;

public class PromoterRvcAdapter extends RecyclerView.Adapter {

    private ArrayList<PromoterBean> list = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Optional; while this is null, reaching the last row is not reported.
     */
    private BottomReachedListener iBottom = null;


    public PromoterRvcAdapter(ArrayList<PromoterBean> inscribe_list, Context mContext) {
        this.list = inscribe_list;
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setIBottomListener(BottomReachedListener iBottom) {
        this.iBottom = iBottom;
    }

    /**
     * The shared list is cleared before copying, so passing the adapter's own list here would
     * leave it empty.
     */
    public void refreshData(ArrayList<PromoterBean> plist) {
        list.clear();
        list.addAll(plist);
        notifyDataSetChanged();
    }

    /**
     * Appends without checking for duplicates, so an item present in plist twice shows twice.
     * notifyDataSetChanged then rebinds every row, not only the new ones.
     */
    public void addMoreData(ArrayList<PromoterBean> plist) {
        list.addAll(plist);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContentViewHolder holder = new ContentViewHolder(mLayoutInflater.inflate(R.layout.item_promoter, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (list != null && list.size() > 0) {
            PromoterBean bean = list.get(position);

            // getAvatar must not return null here. An empty string loads the logo drawable itself
            // instead of a URL.
            if (bean.getAvatar().isEmpty()) {
                Glide.with(mContext).load(Integer.valueOf(R.drawable.logo1)).transform(new GlideSquareTransform(mContext)).
                        placeholder(R.drawable.logo1).
                        into(((ContentViewHolder) holder).iv);
            } else {
                // ApiUrls.fullUrl builds the address that is loaded. The placeholder shows while
                // loading, and the error drawable shows if the load fails.
                Glide.with(mContext).load(ApiUrls.fullUrl(bean.getAvatar()))
                        .transform(new GlideSquareTransform(mContext))
                        .placeholder(R.drawable.moren_square)
                        .error(R.drawable.morentu)
                        .into(((ContentViewHolder) holder).iv);

            }

            // A fresh listener per bind captures the current position, so a recycled row carries
            // its new index.
            GiftClickListener iv_giftClick = new GiftClickListener(position);
            ((ContentViewHolder) holder).iv.setOnClickListener(iv_giftClick);

            ((ContentViewHolder) holder).tvName.setText(bean.getName());
            ((ContentViewHolder) holder).tvType.setText(bean.getRole_type() == 0 ? "会员" : bean.getRole_type() == 1 ? "代理商" : "经销商");
            // This runs on every bind of the last row, including when it scrolls back into view or
            // after notifyDataSetChanged, so the listener can receive true repeatedly. With a
            // single item, the first bind of position 0 already triggers it.
            if (position == list.size() - 1) { //拉到底部
                if (iBottom != null) {
                    iBottom.isBottom(true);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_type)
        TextView tvType;

        public ContentViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the three annotated fields, so the inflated layout must contain
            // all three ids.
            ButterKnife.bind(this, itemView);
        }
    }

    public class GiftClickListener implements View.OnClickListener {
        /**
         * The row index captured when the row was bound.
         */
        int position;

        public GiftClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
        }
    }
}
