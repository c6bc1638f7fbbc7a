/*
 * Shows a goods item's details as a fixed table of four name/value rows in a list. The data
 * arrives through onResult, the ObjectResultListener callback, which rebuilds attrsList and
 * notifies the adapter; initData loads nothing, so the table stays empty until then. onResult uses
 * attrsAdapter, so initView must have run first. onHiddenChanged reports to the listener given to
 * setListener, which therefore has to be set before the fragment is shown or hidden.
 */
package com.soltevel.yuanmeng.fragments;

import android.support.annotation.NonNull;
import android.view.View;

import com.soltevel.basiclib.fragments.BaseFragment;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.callback.BooleanResultListener;
import com.soltevel.yuanmeng.callback.ObjectResultListener;
import com.soltevel.yuanmeng.bean.GoodsAttrsBean;
import com.soltevel.yuanmeng.bean.GoodsDetailsInfo;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.widgets.AutoHeightListView;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailFormatFragment extends BaseFragment implements ObjectResultListener {
    private AutoHeightListView attrsListView;
    private CommonAdapter<GoodsAttrsBean> attrsAdapter;
    /**
     * Package-private list shared with the adapter; onResult refills it in place.
     */
    List<GoodsAttrsBean> attrsList = new ArrayList<>();
    /**
     * Receives a callback on every hidden-state change; nothing here checks it for null.
     */
    private BooleanResultListener visibilityListener;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goodsdetails_format;
    }

    public void setListener(BooleanResultListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }


    @Override
    protected void initView(@NonNull View view) {
        attrsListView = (AutoHeightListView) view.findViewById(R.id.lv_format);
        initAdapter();
    }

    @Override
    protected void initListener() {

    }

    private void initAdapter() {
        // The adapter is created only on the first call and then reused.
        if (attrsAdapter == null) {
            attrsAdapter = new CommonAdapter(getContext(), R.layout.item_goods_attrs, attrsList) {

                @Override
                protected void convert(ViewHolder holder, Object item, int position) {
                    bindItem(holder, (GoodsAttrsBean) item, position);
                }

                protected void bindItem(ViewHolder holder, final GoodsAttrsBean element, final int position) {

                    // The key gets a colon appended, so a name "X" shows as "X:" beside its value.
                    holder.setText(R.id.tv_vkey, element.getName() + ":");
                    holder.setText(R.id.tv_vname, element.getVname());


                }
            };
            attrsListView.setAdapter(attrsAdapter);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResult(Object result) {
        // Clearing first means each result replaces the table rather than appending to it. The
        // four rows always come in the same order, from getName, getGoods_no, getWeight and
        // getCreate_time.
        attrsList.clear();
        // The result must be a GoodsDetailsInfo, or this cast throws.
        GoodsDetailsInfo goods = (GoodsDetailsInfo) result;
        GoodsAttrsBean title = new GoodsAttrsBean();
        title.setName("商品名称");
        title.setVname(goods.getName());
        attrsList.add(title);
        GoodsAttrsBean bh = new GoodsAttrsBean();
        bh.setName("商品编号");
        bh.setVname(goods.getGoods_no());
        attrsList.add(bh);
        GoodsAttrsBean zl = new GoodsAttrsBean();
        zl.setName("商品重量");
        zl.setVname(goods.getWeight());
        attrsList.add(zl);
        GoodsAttrsBean sj = new GoodsAttrsBean();
        sj.setName("上架时间");
        sj.setVname(goods.getCreate_time());
        attrsList.add(sj);
        attrsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reports true whether the fragment is becoming hidden or shown.
        visibilityListener.onResult2(true);
    }


}
