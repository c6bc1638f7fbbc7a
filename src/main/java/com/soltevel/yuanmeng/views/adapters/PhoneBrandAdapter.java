/*
 * Shows a caller-supplied array of drawable resource ids as a RecyclerView of images, one row per
 * array entry. The adapter keeps the array reference rather than copying it. Each row is inflated
 * from one layout, and its ImageView is looked up once per holder.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltevel.yuanmeng.R;

public class PhoneBrandAdapter extends RecyclerView.Adapter<PhoneBrandAdapter.BrandViewHolder> {
    private Context context;
    /**
     * Every entry must be a valid drawable id; a null entry cannot be unboxed when bound.
     */
    private Integer[] mResultInfo;

    public PhoneBrandAdapter(Integer[] info, Context context) {
        mResultInfo = info;
        this.context = context;

    }

    @Override
    public PhoneBrandAdapter.BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhoneBrandAdapter.BrandViewHolder(LayoutInflater.from(context).inflate((R.layout.item_head_view_rcv), parent, false));
    }


    @Override
    public void onBindViewHolder(PhoneBrandAdapter.BrandViewHolder holder, int position) {
        // Position indexes the array directly, so position 3 shows the drawable at mResultInfo[3].
        holder.image.setImageResource(mResultInfo[position]);
    }

    @Override
    public int getItemCount() {
        return mResultInfo.length;
    }

    class BrandViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public BrandViewHolder(View itemView) {
            super(itemView);
            // The lookup is done once per holder, so each rebind only swaps the image resource.
            image = ((ImageView) itemView.findViewById(R.id.iv_phone_brand));
        }
    }
}
