/*
 * Shows gift images in a RecyclerView and draws chosen gifts on a highlighted background. A tap
 * clears the choose flag on every gift, sets it on the tapped one and redraws the list. It then
 * opens ToBePromoterActivity or CashRechargeActivity with the tapped index, depending on the
 * fromPromoter flag given at construction. The adapter keeps the caller's list object, so
 * selection and exchangeData change that list in place.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.activitys.CashRechargeActivity;
import com.soltevel.yuanmeng.activitys.ToBePromoterActivity;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.GiftBean;
import com.soltevel.yuanmeng.views.widgets.GlideSquareTransform;

import java.util.ArrayList;

public class GiftRvcAdapter extends RecyclerView.Adapter {
    /**
     * The empty list is replaced in both constructors, so the adapter always works on the caller's
     * list object.
     */
    private ArrayList<GiftBean> list = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * This stays false with the two-argument constructor, which sends taps to
     * CashRechargeActivity.
     */
    private boolean fromPromoter ;

    public GiftRvcAdapter(ArrayList<GiftBean> list, Context context) {
        this.list = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    public GiftRvcAdapter(ArrayList<GiftBean> list, Context context,boolean fromPromoter) {
        this.list = list;
        mContext = context;
        this.fromPromoter=fromPromoter;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Pass a list other than the one held. The held list is cleared first, so passing it again
     * would leave the adapter empty.
     */
    public void exchangeData(ArrayList<GiftBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(mLayoutInflater.inflate(R.layout.item_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is skipped when the list is null or empty.
        if (list != null && list.size() > 0) {
            GiftBean giftBean = list.get(position);
            // The image loads as a bitmap so that GlideSquareTransform, a BitmapTransformation,
            // can run on the fitCenter result.
            Glide.with(mContext).load(ApiUrls.getImageUrl(giftBean.getImage()))
                    .asBitmap()
                    .fitCenter()
                    .placeholder(R.drawable.moren).error(R.drawable.morentu)
                    .transform(new BitmapTransformation[]{new GlideSquareTransform(mContext)})
                    .into(((ContentViewHolder) holder).ivGift);
            // Chosen gifts get the dialog_bg background and others get null. Setting both cases
            // also clears the highlight left on a recycled holder.
            Drawable background = ContextCompat.getDrawable(mContext, R.drawable.dialog_bg);
            ((ContentViewHolder) holder).rl_bg.setBackground(giftBean.isChoose() ? background : null);

            // Each bind makes a new listener that holds the position at bind time. Each tap calls
            // notifyDataSetChanged, which rebinds every holder and keeps these positions current.
            GiftClickListener giftClickListener = new GiftClickListener(position);
            ((ContentViewHolder) holder).ivGift.setOnClickListener(giftClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class GiftClickListener implements View.OnClickListener {

        int position;

        public GiftClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Every gift is reset first so that only the tapped gift stays chosen. For example,
            // tapping index 2 after index 0 leaves only index 2 marked.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setChoose(false);
            }
            list.get(position).setChoose(true);
            notifyDataSetChanged();
            // Both branches send the tapped index under the key index with the same flags. Only
            // the target screen differs.
            if(fromPromoter){
                Intent intent=new Intent(mContext, ToBePromoterActivity.class);
                intent.putExtra("index",position);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                mContext.startActivity(intent);
            }else{
                Intent intent=new Intent(mContext, CashRechargeActivity.class);
                intent.putExtra("index",position);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                mContext.startActivity(intent);
            }

        }
    }

    /**
     * The fields are package-private, not private, because the generated ViewBinder assigns them
     * directly.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_gift)
        ImageView ivGift;
        @BindView(R.id.rl_bg)
        RelativeLayout rl_bg;

        public ContentViewHolder(View itemView) {
            super(itemView);
            // This goes through the ViewBinder generated for this holder, which fills ivGift and
            // rl_bg or throws if a view is missing.
            ButterKnife.bind(this,itemView);
        }
    }
}
