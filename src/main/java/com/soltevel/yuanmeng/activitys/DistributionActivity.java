/*
 * Shows the logged-in user's commission totals and a four-entry menu for withdrawing and viewing
 * histories. initViews finishes when nobody is logged in, looks up views and builds the menu
 * adapter from maps of resource ids and colours. initData fetches the commission figures, fills
 * three text views and stores the available amount that the withdraw entry needs. Menu position 0
 * opens a confirmation dialog that requests withdrawal of the whole available amount and maps
 * known failure statuses to messages; positions 1 to 3 start history screens. Any failed
 * commission fetch closes the activity.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.MyDistributionBean;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.util.LoginUtils;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分销中心
 */
public class DistributionActivity extends BaseActivity implements View.OnClickListener {


    private TextView title;//标题属性
    private ListView listView;
    private IconFontTextView backIcon;
    private IconFontTextView messageIcon;
    private TextView balanceText;//余额
    private TextView possessText;//在拥有佣金金额
    private TextView withdrewText;//提取佣金金额

    /**
     * Set only by initData's success callback; the withdraw entry tests it as text and sends it
     * unchanged as the amount.
     */
    private String availableCommission;//可以提现的下线金额

    /**
     * Field so the withdraw callbacks can dismiss whichever dialog was opened last.
     */
    private SweetAlertDialog dialog;

    /**
     * One map per menu row: title, info and icon hold string resource ids, while icon_bg_color and
     * title_color hold resolved colour ints. List order fixes the positions the item click handler
     * switches on.
     */
    private List<Map<String, Integer>> menuItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_distribution;
    }

    @Override
    protected void initViews() {
        if (!LoginUtils.isLoggedIn()) {
            // finish() does not return from this method, so the view lookups below still run for a
            // logged-out user.
            finish();
        }

        title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.my_distribution);
        messageIcon = (IconFontTextView) findViewById(R.id.home_message_icon);
        // INVISIBLE rather than GONE keeps the icon's space in the title bar.
        messageIcon.setVisibility(View.INVISIBLE);
        backIcon = (IconFontTextView) findViewById(R.id.iftv_back);
        listView = (ListView) findViewById(R.id.listView);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        possessText = (TextView) findViewById(R.id.tv_left_points);
        withdrewText = (TextView) findViewById(R.id.total_cost);
        initAdapter();
    }

    @Override
    protected void initEvent() {
        backIcon.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the insertion order in buildMenuItems; reordering the maps
                // there changes which screen each row opens.
                switch (position) {
                    case 0://提现
                        // Only the exact texts "" and "0.00" count as nothing to withdraw; any
                        // other value opens the dialog.
                        if (!"".equals(availableCommission) && !"0.00".equals(availableCommission)) {
                            showWithdrawDialog();
                        } else {
                            Toast.makeText(DistributionActivity.this, "当前提现金额不足", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1: {
                        Intent intent = new Intent(DistributionActivity.this, DistributionHistoryActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case 2: {//提现记录
                        Intent intent = new Intent(DistributionActivity.this, WithDrawHistoryActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case 3: {//下线分销商
                        Intent intent = new Intent(DistributionActivity.this, InviteHistoryActivity.class);
                        startActivity(intent);
                        break;
                    }
                }
            }
        });
    }

    /**
     * 显示申请提现提示框
     */
    private void showWithdrawDialog() {
        dialog = null;
        dialog = new SweetAlertDialog(this, 2);
        dialog.setTitleText("您当前可提取的佣金为:" + availableCommission)
                .setContentText("确定申请提取佣金后请等待审核，审核通过后会直接下发到您的账户余额")
                .setConfirmText("确定").setCancelText("取消")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Requests the full available amount in one call; the result arrives in
                        // the callbacks below.
                        ApiRequest.withdrawCommission(availableCommission, new BaseCallBack() {
                            @Override
                            public void success(Object data) {
                                // Dismisses through the dialog field rather than the
                                // sweetAlertDialog argument; both refer to the same dialog unless
                                // another one was opened meanwhile.
                                dialog.dismissWithAnimation();
                                Toast.makeText(DistributionActivity.this.getApplicationContext(), "申请提现成功，请等待审核", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void failed(int status, Object data) {
                                dialog.dismissWithAnimation();
                                // Known statuses get their own messages: 1106 means an earlier
                                // request is still pending, 1107 means the amount exceeds the
                                // available commission, and 1005 means it is below the minimum.
                                // Any other status shows a generic failure.
                                if (status == 1106) {
                                    Toast.makeText(DistributionActivity.this.getApplicationContext(), "当前还有未处理的提现申请，请等待处理再申请", Toast.LENGTH_SHORT).show();
                                } else if (status == 1107) {
                                    Toast.makeText(DistributionActivity.this.getApplicationContext(), "提现金额大于可用佣金", Toast.LENGTH_SHORT).show();
                                } else if (status == 1005) {
                                    Toast.makeText(DistributionActivity.this.getApplicationContext(), "提现金额小于规定额度", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(DistributionActivity.this.getApplicationContext(), "申请提现失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }
                })
                .show();
    }

    /**
     * Must run after menuItems is filled, which buildMenuItems does first, because the adapter is
     * built over that same list.
     */
    private void initAdapter() {
        buildMenuItems();//装置adapter值
        listView.setAdapter(new CommonAdapter<Map<String, Integer>>(getApplicationContext(), R.layout.listview_item_coin, menuItems) {

            public void bindItem(ViewHolder helper, Map<String, Integer> item, int position) {
                // Passes the stored Integer values straight to the ViewHolder, so the map entries
                // must be resource ids for text and colour ints for colour.
                helper.setText(R.id.title, item.get("title"));
                helper.setText(R.id.info, item.get("info"));
                helper.setText(R.id.icon, item.get("icon"));
                // The background colour entry is applied as the text colour of the icon_bg view.
                helper.setTextColor(R.id.icon_bg, item.get("icon_bg_color"));
                helper.setTextColor(R.id.title, item.get("title_color"));
                // Title and info share the same title_color value.
                helper.setTextColor(R.id.info, item.get("title_color"));
            }

            @Override
            public void convert(ViewHolder helper, Map<String, Integer> item, int position) {
                bindItem(helper, item, position);
            }
        });
    }


    /**
     * 获取数据
     */
    @Override
    protected void initData() {
        ApiRequest.getMyCommission(new BaseCallBack() {
            @Override
            public void success(Object data) {
                // Expects the callback data to be a MyDistributionBean; any other type throws
                // here.
                MyDistributionBean myDistributionBean = (MyDistributionBean) data;
                availableCommission = myDistributionBean.getCommission_available();
                // The balance view shows the same available value that is saved for withdrawal.
                balanceText.setText(myDistributionBean.getCommission_available());
                possessText.setText(myDistributionBean.getCommission_possess_now());
                withdrewText.setText(myDistributionBean.getCommission_withdrew());
            }

            @Override
            public void failed(int status, Object data) {

                // Only status 1104 gets a message, but every failure finishes the activity.
                if (status == 1104) {//不是分销商
                    Toast.makeText(DistributionActivity.this, "尚未成为推广者", Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iftv_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void buildMenuItems() {
        new HashMap<>();
        Map<String, Integer> coinMap = new HashMap<String, Integer>();
        coinMap.put("title", R.string.distribution_manager);
        coinMap.put("info", R.string.pick_up_distribution);
        coinMap.put("icon", R.string.icon_points_recharge);
        // Colours are resolved to ints here, while text entries stay as resource ids, so one
        // Integer map holds both kinds of value.
        coinMap.put("icon_bg_color", ContextCompat.getColor(getApplicationContext(), R.color.colorIconBrightRed));
        coinMap.put("title_color", ContextCompat.getColor(getApplicationContext(), R.color.colorGray));
        menuItems.add(coinMap);

        Map<String, Integer> distributionMap = new HashMap<String, Integer>();
        distributionMap.put("title", R.string.distribution_record);
        distributionMap.put("info", R.string.check_more);
        distributionMap.put("icon", R.string.icon_points_record);
        distributionMap.put("icon_bg_color", ContextCompat.getColor(getApplicationContext(), R.color.colorIconLightBlur));
        distributionMap.put("title_color", ContextCompat.getColor(getApplicationContext(), R.color.colorGray));
        menuItems.add(distributionMap);

        Map<String, Integer> withdrawHistoryMap = new HashMap<>();
        withdrawHistoryMap.put("title", R.string.withdraw_history);
        withdrawHistoryMap.put("info", R.string.check_more);
        withdrawHistoryMap.put("icon", R.string.icon_points_record);
        withdrawHistoryMap.put("icon_bg_color", ContextCompat.getColor(getApplicationContext(), R.color.colorTimeBackGround));
        withdrawHistoryMap.put("title_color", ContextCompat.getColor(getApplicationContext(), R.color.colorGray));
        menuItems.add(withdrawHistoryMap);

        Map<String, Integer> inviteHistoryMap = new HashMap<>();
        inviteHistoryMap.put("title", R.string.invite_history);
        inviteHistoryMap.put("info", R.string.check_more);
        inviteHistoryMap.put("icon", R.string.icon_points_record);
        inviteHistoryMap.put("icon_bg_color", ContextCompat.getColor(getApplicationContext(), R.color.colorIconYellow));
        inviteHistoryMap.put("title_color", ContextCompat.getColor(getApplicationContext(), R.color.colorGray));
        menuItems.add(inviteHistoryMap);
    }
}
