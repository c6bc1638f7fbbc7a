/*
 * Lists the user's saved delivery addresses and lets them add, edit or delete one, or pick one
 * when the screen is opened from certain flows. initData fetches the list into addresses, which
 * the adapter renders. Each row's buttons carry their row position as a tag and share this
 * activity's onClick, which looks the address up by that position. When the launching intent sets
 * fromCash or fromPromoter, tapping a row passes that address to the cash-recharge or promoter
 * screen and closes this one. The list reloads after a delete and whenever an EventBus message
 * with tag 6 arrives.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.AddressInfo;
import com.soltevel.yuanmeng.bean.MessageEvent;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.util.LoginUtils;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 @FileName com.soltevel.yuanmeng.activitys.ManagerAddressActivity
 */
public class ManagerAddressActivity extends BaseActivity implements View.OnClickListener {
    private IconFontTextView backButton;
    private IconFontTextView addButton;
    private TextView titleView;
    private ListView listView;

    private CommonAdapter<AddressInfo> adapter;

    private List<AddressInfo> addresses = new ArrayList<>();
    private SweetAlertDialog dialog;

    /**
     * Registration happens in the constructor and the matching unregister is in onDestroy, so
     * events are received for the whole life of the instance.
     */
    public ManagerAddressActivity() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_address;
    }

    @Override
    protected void initViews() {
        // finish() only schedules the close, so the view setup and adapter creation below still
        // run when the user is not logged in.
        if (!LoginUtils.isLoggedIn()){
            finish();
        }
        backButton = (IconFontTextView) findViewById(R.id.iftv_base_back);
        addButton = (IconFontTextView) findViewById(R.id.iftv_base_menu);
        // The title bar's menu slot is reused as the add-address button by showing an icon-font
        // glyph.
        addButton.setText(getResources().getText(R.string.icon_add_newaddresss));
        titleView = (TextView) findViewById(R.id.tv_base_title);
        titleView.setText("地址管理");
        listView = (ListView) findViewById(R.id.lv_addr);
        initAdapter();
    }

    @Override
    protected void initEvent() {
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    private void initAdapter() {
        if (adapter == null) {
            adapter = new CommonAdapter<AddressInfo>(getApplicationContext(), R.layout.item_lv_manager_address, addresses) {

                @Override
                protected void convert(ViewHolder holder, AddressInfo addressInfo, int i) {
                    bindItem(holder, addressInfo, i);
                }

                protected void bindItem(ViewHolder holder, AddressInfo item, int position) {
                    // Binding runs again for each recycled row, so every tag and listener is reset
                    // here to the row's current position.
                    holder.setText(R.id.tv_username, item.getAccept_name());
                    holder.setText(R.id.tv_address_zone, item.getAddress());
                    holder.setText(R.id.tv_callno,item.getMobile());
                    holder.setText(R.id.tv_address_detail, item.getAddr());
                    View commonuse = holder.getView(R.id.tv_commonuse);
                    // Only the string "1" marks the default address; any other value, null
                    // included, hides the badge.
                    if ("1".equals(item.getIs_default())) {
                        commonuse.setVisibility(View.VISIBLE);
                    }else{
                        commonuse.setVisibility(View.GONE);
                    }
                    IconFontTextView delete = holder.getView(R.id.iftv_deletaddress);
                    delete.setTag(position);
                    delete.setOnClickListener(ManagerAddressActivity.this);
                    IconFontTextView edit = holder.getView(R.id.edit_address);
                    edit.setTag(position);
                    edit.setOnClickListener(ManagerAddressActivity.this);
                    // Row taps are wired only in picking mode. fromCash is checked first, so when
                    // both extras are set the cash path wins, which matches the order in onClick.
                    if (getIntent().getBooleanExtra("fromCash",false)) {
                        View view = holder.getView(R.id.item);
                        view.setTag(position);
                        view.setOnClickListener(ManagerAddressActivity.this);
                    }else if(getIntent().getBooleanExtra("fromPromoter",false)){
                        View view = holder.getView(R.id.item);
                        view.setTag(position);
                        view.setOnClickListener(ManagerAddressActivity.this);
                    }

                }
            };
        }
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // On success the list is replaced wholesale, so a reload after a delete or an event shows
        // the server's current state; on failure the old rows stay.
        ApiRequest.getAddressList(new BaseCallBack() {
            @Override
            public void success(Object result) {
                addresses.clear();
                addresses.addAll((List<AddressInfo>) result);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(int code, Object error) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iftv_base_back:
                finish();
                break;
            case R.id.iftv_base_menu:
                startActivity(new Intent(this,AddAddressActivity.class));
                break;
            case R.id.item:
                if (getIntent().getBooleanExtra("fromCash",false)){
                    // The position tag indexes addresses, so it is only meaningful while the list
                    // still matches the one the row was bound from.
                    int position = (int) v.getTag();
                    Intent intent = new Intent(this, CashRechargeActivity.class);
                    intent.putExtra("address",addresses.get(position));
                    startActivity(intent);
                    finish();
                }else if(getIntent().getBooleanExtra("fromPromoter",false)){
                    int position = (int) v.getTag();
                    Intent intent = new Intent(this, ToBePromoterActivity.class);
                    intent.putExtra("address",addresses.get(position));
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.iftv_deletaddress:
                showDeleteDialog(v);
                break;
            case R.id.edit_address:
                int position = (int) v.getTag();
                Intent intent = new Intent(this, AddAddressActivity.class);
                intent.putExtra("id",addresses.get(position).getId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void showDeleteDialog(final View v) {
        // A new dialog is built for every delete request; the row position is read from the tapped
        // view only when confirm is pressed.
        dialog = null;
        dialog = new SweetAlertDialog(this, 3);
        dialog.setTitleText("您确定要删除地址?")
                .setContentText("删除后您的地址将从地址列表中消失!")
                .setConfirmText("点击删除!")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sweetAlertDialog) {
                        final int position = (int) v.getTag();
                        ApiRequest.deleteAddress(addresses.get(position).getId(), new BaseCallBack() {
                            @Override
                            public void success(Object result) {
                                // Reloads the list first, then turns the same dialog into a
                                // success message whose button dismisses it; on failure the dialog
                                // stays as it was.
                                initData();
                                sweetAlertDialog.setTitleText("删除成功!")
                                        .setContentText("地址已经从列表中删除成功!")
                                        .setConfirmText("确定")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismissWithAnimation();
                                            }
                                        }).changeAlertType(2);
                            }

                            @Override
                            public void failed(int code, Object error) {

                            }
                        });

                    }
                }).show();
    }

    /**
     * Only event tag 6 triggers a reload of the address list; other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIntegral(MessageEvent event) {
        switch (event.tag) {
            case 6:
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the EventBus default instance stops referencing this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
