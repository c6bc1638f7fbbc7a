/*
 * Holds a RecyclerView row that contains a nested ListView of recommended goods. Each render call
 * builds a new RecommendItemAdapter from the bean's list and installs it, replacing any earlier
 * adapter.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.c.device.AppContext;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.bean.HuaBiGoodsBean;
import com.soltevel.yuanmeng.bean.HuaBiGoodsInfoBean;

import java.util.List;

public class RecommendViewHolder extends RecyclerView.ViewHolder {
    ListView lv_recommend;

    public RecommendViewHolder(View itemView) {
        super(itemView);
        lv_recommend = (ListView) itemView.findViewById(R.id.lv_recommend);
    }

    public void render(HuaBiGoodsInfoBean bean) {
        List<HuaBiGoodsBean> recommendList = bean.getmResultInfo();
        // The bean's list is passed without copying and must be non-null, since getCount calls
        // size on it.
        RecommendItemAdapter adapter = new RecommendItemAdapter(AppContext.getContext(), recommendList);
        lv_recommend.setAdapter(adapter);
    }

}
