/*
 * Feeds a RecyclerView through HeaderRecyclerViewAdapter, with one header row of
 * HuaBiGoodsInfoBean and item rows of HuaBiGoodsBean. Items and the header each inflate their own
 * layout and hand their data to the holder's render method. After binding an item, the adapter
 * tells its BottomReachedListener whether that item sits at the last adapter position.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.callback.BottomReachedListener;
import com.soltevel.yuanmeng.bean.HomeFooterInfo;
import com.soltevel.yuanmeng.bean.HuaBiGoodsBean;
import com.soltevel.yuanmeng.bean.HuaBiGoodsInfoBean;

public class ExchangeAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder,HuaBiGoodsInfoBean,HuaBiGoodsBean,HomeFooterInfo> {

    private BottomReachedListener iBottom;

    /**
     * iBottom must not be null, because every item bind calls it.
     */
    public ExchangeAdapter(BottomReachedListener iBottom) {
        this.iBottom = iBottom;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_hua_bi_range_exchange, parent, false);
        return new ExchangeViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        HuaBiGoodsBean userSearchBean = getItem(position);
        ((ExchangeViewHolder) holder).render(userSearchBean);
        // Compares with getItemCount() - 1, the last position the adapter reports, so true is sent
        // only for the row bound at that position.
        if (position == getItemCount() - 1) {
            iBottom.isBottom(true);
        } else {
            iBottom.isBottom(false);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.hua_bi_header_view, parent, false);
        return new RecommendViewHolder(view);
    }

    /**
     * Binds the header row from the object returned by getHeader.
     */
    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecommendViewHolder) holder).render(getHeader());
    }
}
