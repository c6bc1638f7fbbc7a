/*
 * Feeds the home list through a header-plus-items adapter: one HeaderViewHolder renders the header
 * info, and each goods entry is bound into a ContentViewHolder. While binding items, it tells a
 * BottomListener whether the bound position is the last one.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.listener.BottomListener;
import com.soltevel.yuanmeng.bean.GoodsBaseInfo;
import com.soltevel.yuanmeng.bean.HomeFooterInfo;
import com.soltevel.yuanmeng.bean.HomeHeaderInfo;

public class HomeRcvAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, HomeHeaderInfo, GoodsBaseInfo, HomeFooterInfo> {
    private BottomListener iBottom;

    public HomeRcvAdapter(BottomListener omInList) {
        this.iBottom = omInList;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int itemType) {
        // Every item uses the same layout whatever its itemType.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recomments_goods, viewGroup, false);

        return new ContentViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final GoodsBaseInfo goodsBaseInfo = getItem(position);
        ((ContentViewHolder) viewHolder).render(goodsBaseInfo);
        // Reported on every item bind, so the listener gets false for other positions and true
        // only when position equals getItemCount() - 1; with a count of 10, binding position 9
        // reports true.
        if (position == getItemCount() - 1) {
            iBottom.isBottom(true);
        } else {
            iBottom.isBottom(false);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int itemType) {
        View header = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_header_home, viewGroup, false);
        return new HeaderViewHolder(header);
    }

    /**
     * Each header bind calls render, which rewires clicks, rebuilds the adapters and starts a new
     * point-sale request for the current header info.
     */
    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((HeaderViewHolder) viewHolder).render(getHeader());
    }

}
