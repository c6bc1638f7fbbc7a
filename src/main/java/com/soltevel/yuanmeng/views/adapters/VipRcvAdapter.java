/*
 * Shows gifts in a RecyclerView. Each row loads the gift image through Glide as a square bitmap
 * and shows the gift's name; tapping the row opens the VIP goods details screen with the gift's
 * id, level and row index. The adapter holds one list: refreshData replaces its contents in place,
 * and getItemCount, binding and every click all read that same list. ContentViewHolder finds its
 * row views through ButterKnife, whose generated binder fills its three fields.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.activitys.VipGoodsDetailsActivity;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.GiftBean;
import com.soltevel.yuanmeng.views.widgets.GlideSquareTransform;

import java.util.ArrayList;

public class VipRcvAdapter extends RecyclerView.Adapter {
    private static final String TAG = "VipRcvAdapter";
    private ArrayList<GiftBean> list = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Set only by the three-argument constructor and otherwise false.
     */
    private boolean fromPromoter;

    /**
     * The caller's list is held directly, so any later changes the caller makes to it show up here
     * after the next notify.
     */
    public VipRcvAdapter(ArrayList<GiftBean> list, Context context) {
        this.list = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    public VipRcvAdapter(ArrayList<GiftBean> list, Context context, boolean fromPromoter) {
        this.list = list;
        mContext = context;
        this.fromPromoter = fromPromoter;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Empties the held list, copies materialBeen into it and redraws every row. The argument must
     * be a different list from the one held, because clearing first would also empty it.
     */
    public void refreshData(ArrayList<GiftBean> materialBeen) {
        this.list.clear();
        this.list.addAll(materialBeen);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(mLayoutInflater.inflate(R.layout.item_vip, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With an empty list nothing is bound, and getItemCount is zero in that case anyway.
        if (list != null && list.size() > 0) {
            GiftBean giftBeen = list.get(position);
            // Loads the image path as a full URL. The first drawable shows while the image loads,
            // the second shows if loading fails, and the square transform shapes the bitmap.
            Glide.with(mContext).load(ApiUrls.fullUrl(giftBeen.getImage()))
                    .asBitmap()
                    .fitCenter()
                    .placeholder(R.drawable.moren)
                    .error(R.drawable.morentu)
                    .transform(new BitmapTransformation[]{new GlideSquareTransform(mContext)})
                    .into(((ContentViewHolder) holder).ivGift);
            ((ContentViewHolder) holder).tvName.setText(giftBeen.getName());
            // A new listener is made on each bind and carries this row's position, replacing any
            // listener left on the holder from an earlier row.
            GiftClickListener giftClickListener = new GiftClickListener(position);
            ((ContentViewHolder) holder).rlItem.setOnClickListener(giftClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_gift)
        ImageView ivGift;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stores the position at bind time but reads the item only when clicked, so the id and level
     * come from whatever the list holds at that index at that moment.
     */
    public class GiftClickListener implements View.OnClickListener {
        int position;

        public GiftClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, VipGoodsDetailsActivity.class);
            // The id is sent as a string under goodsid; lv and position keep their own types.
            intent.putExtra("goodsid", list.get(position).getId() + "");
            intent.putExtra("lv", list.get(position).getLv());
            intent.putExtra("position", position);
            // NEW_TASK lets the screen start from a context that is not an activity, and the
            // second flag keeps it out of the recent-apps list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            mContext.startActivity(intent);
        }
    }
}
