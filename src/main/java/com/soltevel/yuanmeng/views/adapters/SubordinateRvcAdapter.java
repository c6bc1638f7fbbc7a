/*
 * Lists subordinates by name in a RecyclerView and calls the abstract isBottom when the last row
 * is bound, leaving the reaction to a subclass. refreshData appends or replaces depending on its
 * flag, while addMoreData always appends. Both mutate the caller's list and redraw every row.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.bean.SubordinateBean;

import java.util.ArrayList;

public abstract class SubordinateRvcAdapter extends RecyclerView.Adapter {

    private ArrayList<SubordinateBean> list = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * Receives true each time the last row binds, which can happen many times as it scrolls in and
     * out or the data is redrawn.
     */
    protected abstract void isBottom(boolean b);

    public SubordinateRvcAdapter(ArrayList<SubordinateBean> inscribe_list, Context mContext) {
        this.list = inscribe_list;
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);

    }

    /**
     * With 10 rows and a plist of 5, isHttpComeOn true leaves 5 rows and false leaves 15.
     */
    public void refreshData(ArrayList<SubordinateBean> plist, boolean isHttpComeOn) {
        if (isHttpComeOn) {
            list.clear();

        }
        list.addAll(plist);

        notifyDataSetChanged();
    }

    public void addMoreData(ArrayList<SubordinateBean> plist) {
        list.addAll(plist);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContentViewHolder holder = new ContentViewHolder(mLayoutInflater.inflate(R.layout.item_subordinate, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (list != null && list.size() > 0) {
            SubordinateBean bean = list.get(position);
            ((ContentViewHolder) holder).tvName.setText(bean.getName());

            // With a single row, binding position 0 already counts as reaching the bottom.
            if (position == list.size() - 1) { //拉到底部
                isBottom(true);
            }

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
