/*
 * Shows shipment tracking for one order, and the intent must carry "id" and "order_no". The order
 * number is shown above the list, and loadData uses the id to fetch the order's packages into the
 * list behind the outer ListView. Each package row shows its goods in a horizontal recycler and
 * has a toggle. Expanding the toggle fetches that package's tracking steps by courier alias and
 * tracking number, then binds them into the row's inner list as a timeline. The shared expresses
 * list holds the steps from the latest successful request, and the timeline's dot and line choice
 * reads its size.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.ExpressBean;
import com.soltevel.yuanmeng.bean.FactoryPackage;
import com.soltevel.yuanmeng.bean.OrderInfo;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.adapters.WaitPayRcvSubAdapter;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.AutoHeightRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递信息界面
 * 需要传入id和order_no
 */
public class PackageMessageActivity extends BaseActivity implements View.OnClickListener {
    private IconFontTextView backIcon;
    private IconFontTextView homeIcon;
    private TextView titleView;
    private TextView orderNoView;
    private ListView packageList;

    private String orderId;
    private String orderNo;

    private CommonAdapter<FactoryPackage> packageAdapter;
    private CommonAdapter<ExpressBean> expressAdapter;

    /**
     * This action is broadcast just before MainActivity is opened from the home icon.
     */
    private final String confirmAction = "confirm.received";

    private List<FactoryPackage> packages = new ArrayList<>();
    /**
     * bindExpress decides every row's dots and lines from the size of this list, not from the list
     * passed to the adapter.
     */
    private List<ExpressBean> expresses = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_package_message;
    }

    @Override
    protected void initViews() {
        backIcon = (IconFontTextView) findViewById(R.id.base_header_icon_back);
        titleView = (TextView) findViewById(R.id.base_header_title);
        titleView.setText("订单跟踪");
        homeIcon = (IconFontTextView) findViewById(R.id.base_header_icon_home);

        packageList = (ListView) findViewById(R.id.lv_package_info);
        orderNoView = (TextView) findViewById(R.id.tv_orderno);

        // The extras are read and packageAdapter is built here. loadData needs orderId to be set
        // and packageAdapter to exist, so it must come after initViews.
        loadOrderExtras();
    }

    @Override
    protected void initEvent() {
        backIcon.setOnClickListener(this);
        homeIcon.setOnClickListener(this);
    }

    private void loadOrderExtras() {
        Bundle extras = getIntent().getExtras();
        // A missing key gives null for either field. orderNo would then show as "null" in the
        // header text.
        orderId = extras.getString("id");
        orderNo = extras.getString("order_no");

        orderNoView.setText("订单编号：" + orderNo);

        initPackageAdapter();
    }

    private void initPackageAdapter() {
        packageAdapter = new CommonAdapter<FactoryPackage>(getApplicationContext(),
                R.layout.item_package_sub_info, packages) {

            @Override
            protected void convert(ViewHolder holder, FactoryPackage fp, int position) {
                bindPackage(holder, fp, position);
            }

            protected void bindPackage(ViewHolder holder, FactoryPackage fp, int position) {
                AutoHeightRecyclerView packageGoodsList = (AutoHeightRecyclerView) holder.getView(R.id.lv_goods);
                // Each bind gives the row's recycler a new horizontal layout manager and a new
                // goods adapter for this package.
                bindGoodsList(packageGoodsList, fp.getList());
                // The tag false marks the row as collapsed. The toggle listener casts this tag to
                // boolean, so it has to be set before any tap. Setting it on every bind also
                // resets the flag when a row view is reused.
                holder.getView(R.id.show_delivery).setTag(false);
                bindToggle(holder.getView(R.id.show_delivery), holder.getView(R.id.lv_package_delivery),
                        holder.getView(R.id.show_state), holder.getView(R.id.show_state_up), fp);
            }
        };

        packageList.setAdapter(packageAdapter);
    }

    /**
     * Builds a new adapter over the given step list on each call and sets it on the row's inner
     * ListView. The argument o must be a List<ExpressBean>.
     */
    private void bindExpressList(View expressList, Object o) {
        expressAdapter = new CommonAdapter<ExpressBean>(getApplicationContext(),
                R.layout.item_express, (List<ExpressBean>) o) {
            @Override
            protected void convert(ViewHolder holder, ExpressBean expressDetail, int position) {
                bindExpress(holder, expressDetail, position);
            }

            protected void bindExpress(ViewHolder holder, ExpressBean expressDetail, int position) {
                View topCircle = holder.getView(R.id.top_cicle);
                View smailCircle = holder.getView(R.id.cicle);
                View topLine = holder.getView(R.id.line_top);
                View bottomLine = holder.getView(R.id.line_bottom);

                // The timeline cases are chosen by position and size. With 3 steps, position 0
                // gets the big dot and only the bottom line, position 1 gets the small dot and
                // both lines, and position 2 gets the small dot and only the top line. A single
                // step shows the big dot with no lines.
                if (expresses.size() == 1) {
                    topLine.setVisibility(View.INVISIBLE);
                    bottomLine.setVisibility(View.INVISIBLE);
                    topCircle.setVisibility(View.VISIBLE);
                    smailCircle.setVisibility(View.GONE);
                }

                //判断显隐
                if (expresses.size() > 1 && expresses.size() == position + 1) {
                    topLine.setVisibility(View.VISIBLE);
                    bottomLine.setVisibility(View.INVISIBLE);
                    topCircle.setVisibility(View.GONE);
                    smailCircle.setVisibility(View.VISIBLE);
                }

                if (expresses.size() > 1 && position == 0) {
                    topLine.setVisibility(View.INVISIBLE);
                    bottomLine.setVisibility(View.VISIBLE);
                    topCircle.setVisibility(View.VISIBLE);
                    smailCircle.setVisibility(View.GONE);
                }

                // Middle rows, with a small dot and lines on both sides, exist only when there are
                // three or more steps.
                if (expresses.size() > 2
                        && position != expresses.size() - 1
                        && position != 0 ) {
                    topLine.setVisibility(View.VISIBLE);
                    bottomLine.setVisibility(View.VISIBLE);
                    topCircle.setVisibility(View.GONE);
                    smailCircle.setVisibility(View.VISIBLE);
                }

                holder.setText(R.id.tv_context, expressDetail.getContext());
                holder.setText(R.id.tv_time, expressDetail.getTime());
            }
        };
        ((ListView) expressList).setAdapter(expressAdapter);
    }

    private void bindToggle(View showDelivery, View expressList, View showState,
                            View showStateUp, FactoryPackage fp) {
        showDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false tag means the row is collapsed. Expanding shows showStateUp and the step
                // list and hides showState, and collapsing reverses all three.
                if (!(boolean) v.getTag()) {
                    showStateUp.setVisibility(View.VISIBLE);
                    showState.setVisibility(View.GONE);
                    expressList.setVisibility(View.VISIBLE);
                    v.setTag(true);

                    // Loading starts only when this row's list holds no steps of this package yet.
                    // Later expansions show what is already bound.
                    if (expressList.getTag() != fp) {
                        loadExpress(fp, expressList);
                    }
                } else {
                    showStateUp.setVisibility(View.GONE);
                    showState.setVisibility(View.VISIBLE);
                    expressList.setVisibility(View.GONE);
                    v.setTag(false);
                }
            }
        });
    }

    private void loadExpress(FactoryPackage fp, View listView) {
        // Each package is queried by its courier alias and its tracking number.
        ApiRequest.getExpressInfo(fp.getAlias(), fp.getExpress_no(), new BaseCallBack() {

            @Override
            public void success(final Object o) {
                // The shared list is refilled inside the callback itself. The tag and the new
                // adapter are applied on the UI thread through runOnUiThread.
                expresses.clear();
                expresses.addAll((List<ExpressBean>) o);


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Tagging the inner list with its package lets the toggle skip a reload
                        // when the same package is expanded again. A row view reused for a
                        // different package will not match the tag and loads again.
                        listView.setTag(fp);
                        bindExpressList(listView, o);
                    }
                });
            }

            // On failure the tag is not set, so the next expansion of that row requests the steps
            // again.
            @Override
            public void failed(int errorCode, Object resultObj) {

            }
        });
    }

    @Override
    protected void loadData() {
        ApiRequest.getOrderPackages(orderId, new BaseCallBack() {
            @Override
            public void success(Object resultObj) {
                // Results are appended to packages without clearing it first, and then the outer
                // adapter is redrawn.
                packages.addAll((List<FactoryPackage>) resultObj);
                onPackagesLoaded();

                packageAdapter.notifyDataSetChanged();
            }

            @Override
            public void failed(int errorCode, Object resultObj) {
            }
        });
    }

    private void onPackagesLoaded() {
    }

    private void bindGoodsList(AutoHeightRecyclerView packageGoodsList, List<OrderInfo.ImglistBean> goods) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        packageGoodsList.setLayoutManager(layoutManager);
        // The goods adapter also receives the order number along with the package's goods.
        packageGoodsList.setAdapter(new WaitPayRcvSubAdapter(getApplicationContext(), goods, orderNo));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_header_icon_back:
                finish();
                break;
            // The broadcast goes out first, then MainActivity is started. This screen is not
            // finished, so it stays on the back stack.
            case R.id.base_header_icon_home:
                Intent intent = new Intent();
                intent.setAction(confirmAction);
                sendBroadcast(intent);
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
