/*
 * Builds a brand-selection screen: a list view whose header carries a four-column grid of phone
 * brand logos, with a product list below it. The list is bound to goodsList through a
 * CommonAdapter, so it shows whatever that list holds when the adapter is notified. Back finishes
 * the screen. Home opens MainActivity with the extra "open" set to 0 and leaves this screen in
 * place.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.bean.GoodsDetailsInfo;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.PhoneBrandAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择品牌
 */
public class BrandActivity extends BaseActivity implements View.OnClickListener {

    private IconFontTextView backView;
    private IconFontTextView homeView;
    private TextView titleView;
    private ListView listView;
    private RecyclerView recyclerView;

    /**
     * Backing list shared with the adapter; rows reflect its contents after the adapter is
     * notified.
     */
    private List<GoodsDetailsInfo> goodsList = new ArrayList<>();
    CommonAdapter<GoodsDetailsInfo> adapter = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("数码产品");
        listView = (ListView) findViewById(R.id.lv_bransj);
        // Inflated with the list as parent but not attached, so it gets list-row layout params. It
        // is added as a header before initAdapter sets the adapter, which ListView before Android
        // 4.4 requires.
        View headView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_head_lv_brand, listView, false);
        initBrandRecycler(headView);
        listView.addHeaderView(headView);
        backView = (IconFontTextView) findViewById(R.id.iftv_back);
        homeView = (IconFontTextView) findViewById(R.id.iftv_home);
        initAdapter();
        setLoadCount(7);
    }

    private void initBrandRecycler(View headView) {
        recyclerView = (RecyclerView) headView.findViewById(R.id.rcv_sjbrand);
        // Four columns, so the eight logos below fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        // Drawable ids in display order, handed to PhoneBrandAdapter as they are.
        Integer[] imgIds = {
                R.drawable.apple,               // 苹果
                R.drawable.htc, R.drawable.lg,  // htc  lg
                R.drawable.meizu, R.drawable.oppo,  // 魅族 oppo
                R.drawable.sanxing, R.drawable.sony,  // 三星 索尼
                R.drawable.xiaomi  // 小米
        };
        recyclerView.setAdapter(new PhoneBrandAdapter(imgIds, getApplicationContext()));
    }

    @Override
    protected void initEvent() {
        backView.setOnClickListener(this);
        homeView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    private void setLoadCount(int loadCount) {
    }

    private void initAdapter() {
        // The adapter is created only once; later calls just set the same instance on the list
        // again.
        if (adapter == null) {
            adapter = new CommonAdapter<GoodsDetailsInfo>(this, R.layout.listview_item_search_result, goodsList) {
                @Override
                protected void convert(ViewHolder viewHolder, GoodsDetailsInfo item, int position) {
                    bindItem(viewHolder, item, position);
                }

                // Fills each row with the item's name, sell price and image URL.
                protected void bindItem(ViewHolder holder, GoodsDetailsInfo goodsDetailsInfo, int position) {
                    holder.setText(R.id.tv_search_item_name, goodsDetailsInfo.getName());
                    holder.setText(R.id.tv_search_item_price, goodsDetailsInfo.getSell_price());
                    holder.setImageURL(R.id.iv_search_item, goodsDetailsInfo.getImg());
                }
            };
        }
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iftv_back:
                /** 返回 **/
                finish();
                break;
            case R.id.iftv_home:
                /** 回到首页 **/
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // MainActivity receives the "open" extra with value 0. This screen is not
                // finished, so it stays on the back stack.
                intent.putExtra("open", 0);
                startActivity(intent);
                break;
        }
    }
}
