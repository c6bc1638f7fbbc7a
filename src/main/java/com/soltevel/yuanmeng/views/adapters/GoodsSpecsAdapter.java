/*
 * Shows each goods specification string as one text item and widens items with long text. The
 * array is held as passed, and its length is the item count.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltevel.yuanmeng.R;

public class GoodsSpecsAdapter extends RecyclerView.Adapter<GoodsSpecsAdapter.SpecsViewHolder> {

    private String[] mResultInfo;
    private View inflate;
    private Context context;

    public GoodsSpecsAdapter(String[] resultInfos, Context context) {
        this.mResultInfo = resultInfos;
        this.context = context;
    }

    @Override
    public SpecsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflate field only ever holds the item view inflated last.
        inflate = LayoutInflater.from(context).inflate(R.layout.item_specs, parent, false);
        return new SpecsViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SpecsViewHolder holder, int position) {
        //根据数据长度设置按钮的宽度
        int width = mResultInfo[position].length()*28;
        // The width is 28 per character and is applied only when it exceeds 154, so from six
        // characters on. Five characters give 140 and keep the layout width, while six give 168.
        if(width>154){
            holder.tvSpecs.setWidth(width);
            holder.tvSpecs.setText(mResultInfo[position]);
        }else{
            holder.tvSpecs.setText(mResultInfo[position]);
        }

    }

    @Override
    public int getItemCount() {
        return mResultInfo.length;
    }

    class SpecsViewHolder extends RecyclerView.ViewHolder {

        TextView tvSpecs;
        View itemView;

        public SpecsViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvSpecs = (TextView) itemView.findViewById(R.id.rb_specs);
        }

    }
}
