/*
 * Lists the items of one order passed in the "item" extra so the user can pick one for after-sale
 * service. Each row's button carries its position as a tag, and the click handler uses it to
 * forward that item to ApplyAfterSaleServiceActivity. The home button broadcasts "open.home",
 * starts MainActivity and closes this screen.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.OrderInfo;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AfterSellItemActivity extends BaseActivity implements View.OnClickListener {

    private View backButton;
    private TextView titleView;
    private View homeButton;
    private ListView itemListView;
    private CommonAdapter<OrderInfo.ImglistBean> itemAdapter;
    private OrderInfo orderInfo;


    /**
     * Backing list for the adapter; loadData fills it from the order's image list.
     */
    private List<OrderInfo.ImglistBean> imgList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_after_sell_item;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.top_bar_title);
        titleView.setText("物品选择");
        backButton = findViewById(R.id.back);
        homeButton = findViewById(R.id.home);
        itemListView = (ListView) findViewById(R.id.lv_item);
        // The adapter is created here, during view setup, so loadData only has to append to
        // imgList and notify it.
        initItemAdapter();
    }

    @Override
    protected void initEvent() {
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
    }

    private void initItemAdapter() {
        itemAdapter = new CommonAdapter<OrderInfo.ImglistBean>(getApplicationContext(), R.layout.item_lv_after_sell, imgList) {
            @Override
            protected void convert(ViewHolder viewHolder, OrderInfo.ImglistBean imglistBean, int position) {
                bindItem(viewHolder, imglistBean, position);
            }

            // Binds image, name and price, and stores the row position as the button tag. Rows are
            // recycled, so the tag is reset on every bind and a click always points at the row
            // currently shown.
            protected void bindItem(ViewHolder viewHolder, OrderInfo.ImglistBean item, int position) {
                String orderUrl = item.getImg();
                viewHolder.setImageURL(R.id.iv_goodsico, ApiUrls.fullUrl(orderUrl));
                viewHolder.setText(R.id.tv_goodsname, item.getName());
                viewHolder.setText(R.id.tv_price, "￥" + item.getGoods_price());
                TextView orderButton = (TextView) viewHolder.getView(R.id.tv_affirmorder);
                orderButton.setTag(position);
                orderButton.setOnClickListener(AfterSellItemActivity.this);
            }


        };
        itemListView.setAdapter(itemAdapter);
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        // The order must be in the "item" extra; its image list is appended to imgList and the
        // adapter is refreshed.
        orderInfo = intent.getParcelableExtra("item");
        imgList.addAll(orderInfo.getImglist());
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.home:
                //发送广播
                Intent intent = new Intent();
                intent.setAction("open.home");
                AfterSellItemActivity.this.sendBroadcast(intent);

                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.tv_affirmorder:
                Intent intent2 = new Intent(this, ApplyAfterSaleServiceActivity.class);
                // The position indexes orderInfo's image list; the picked item is forwarded, as
                // ApplyAfterSaleServiceActivity reads it.
                int position = (int) v.getTag();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putParcelable("item", imgList.get(position));
                intent2.putExtras(bundle);
                startActivity(intent2);


                break;

        }

    }

}
