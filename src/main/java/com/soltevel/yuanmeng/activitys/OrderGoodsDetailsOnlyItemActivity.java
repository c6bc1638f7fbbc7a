/*
 * Lists the goods of an order being confirmed. loadData reads an int "tag" extra: 1 loads by the
 * "idlist" extra and 2 loads with the key "goods". The result from ShopApi.loadOrderConfirm is
 * appended to goodsList and the adapter is refreshed. Each row shows the image, name, quantity,
 * price and up to two spec lines. A non-empty "price" extra replaces every item's own price.
 */
package com.soltevel.yuanmeng.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ShopApi;
import com.soltevel.yuanmeng.bean.GoodsCartInfo;
import com.soltevel.yuanmeng.bean.model.SpecInfo;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsDetailsOnlyItemActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The adapter is built over this list, so goods appear by appending here and notifying the
     * adapter.
     */
    List<GoodsCartInfo> goodsList = new ArrayList<>();
    private ListView goodsListView;
    private CommonAdapter<GoodsCartInfo> goodsAdapter;
    private TextView titleView;
    private IconFontTextView messageIcon;
    private IconFontTextView backIcon;
    private ArrayList<String> idList;
    private int tag;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ordergoods_onleyitem;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("订单详情");

        messageIcon = (IconFontTextView) findViewById(R.id.homeMessageIcon);
        messageIcon.setVisibility(View.GONE);
        goodsListView = (ListView) findViewById(R.id.lv_order);
        backIcon = (IconFontTextView) findViewById(R.id.ifTvBack);
        setupAdapter();
    }

    @Override
    protected void initEvent() {
        backIcon.setOnClickListener(this);

    }

    private void setupAdapter() {
        goodsAdapter = new CommonAdapter<GoodsCartInfo>(getApplicationContext(), R.layout.item_lv_order_detail, goodsList) {

            @Override
            protected void convert(ViewHolder holder, GoodsCartInfo goodsDetailsInfo, int position) {
                bindItem(holder, goodsDetailsInfo, position);
            }

            protected void bindItem(ViewHolder holder, GoodsCartInfo detailsInfo, int position) {
                holder.setImageURL(R.id.iv_goods, goodsList.get(position).getImg());
                holder.setText(R.id.tv_name, goodsList.get(position).getName());
                // This screen hides the per-row cart icon that the shared row layout contains.
                holder.getView(R.id.iftv_cart).setVisibility(View.GONE);
                holder.setText(R.id.tv_goods_num, "X " + goodsList.get(position).getGoodsnum());
                // The intent extras are read on every row bind; a non-empty "price" extra is shown
                // on all rows, and only when it is absent or empty does each row show "￥" plus its
                // own price.
                Bundle bundle = getIntent().getExtras();
                if (!TextUtils.isEmpty(bundle.getString("price"))) {
                    holder.setText(R.id.tv_price, bundle.getString("price"));
                } else {
                    holder.setText(R.id.tv_price, "￥" + goodsList.get(position).getPrice());
                }
                List<SpecInfo> specsInfoList = goodsList.get(position).getSpecses();
                // With exactly one spec, only its value is shown. With two or more, the first two
                // are shown as name:value, for example "color:red", and any further specs are not
                // displayed. Each spec's value list is always read at index 1.
                if(specsInfoList.size()>0){
                    holder.getView(R.id.tv_specs1).setVisibility(View.VISIBLE);
                    if (specsInfoList.size()==1){
                        holder.setText(R.id.tv_specs1,specsInfoList.get(0).getValue().get(1));
                        holder.getView(R.id.tv_specs2).setVisibility(View.GONE);
                    }else{
                        holder.setText(R.id.tv_specs1, specsInfoList.get(0).getName()+":" + specsInfoList.get(0).getValue().get(1));
                        holder.setText(R.id.tv_specs2, specsInfoList.get(1).getName()+":" + specsInfoList.get(1).getValue().get(1));
                        holder.getView(R.id.tv_specs2).setVisibility(View.VISIBLE);
                    }


                }else{
                    holder.getView(R.id.tv_specs1).setVisibility(View.GONE);
                    holder.getView(R.id.tv_specs2).setVisibility(View.GONE);
                }

            }
        };
        goodsListView.setAdapter(goodsAdapter);
    }

    @Override
    protected void loadData() {
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 when "tag" is missing, so neither branch runs and the list stays
        // empty.
        tag = bundle.getInt("tag");
        // Tag 1 passes the id list with mode 1, and tag 2 passes the literal key "goods" with mode
        // 2; the two checks are independent and cannot both match.
        if (tag == 1) {
            idList = bundle.getStringArrayList("idlist");
            loadGoods(idList,1);
        }
        if (tag == 2) {
            loadGoods("goods",2);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ifTvBack:
                finish();
                break;

        }
    }

    private void loadGoods(Object key,int i){
        ShopApi.loadOrderConfirm(getApplicationContext(), key, i, new BaseCallBack() {
            @Override
            public void success(Object response) {
                List<GoodsCartInfo> list = (List<GoodsCartInfo>) response;
                // Results are appended, not replaced, so calling this twice would show the goods
                // twice; a failed call changes nothing and leaves the list as it was.
                goodsList.addAll(list);
                goodsAdapter.notifyDataSetChanged();
            }

            @Override
            public void failed(int code, Object error) {

            }
        });
    }
}
