/*
 * Screen for signing up as a promoter: it shows a fee, district details, gift packs and a delivery
 * address, then hands the chosen values to OnlinePayActivity. loadData reads district_id and
 * invitor_role from the launching intent. It then requests promoter info, which fills the fee, the
 * district texts and the gift list, and it separately requests the address list. The shown address
 * is the default or first one, or an address passed back through onNewIntent, and onResume
 * refetches the list every time the screen resumes. The gift choice arrives as an index through
 * onNewIntent. Confirming checks that an address is shown and that the index is in range before
 * payment starts.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.c.device.AppContext;
import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.AddressInfo;
import com.soltevel.yuanmeng.bean.GiftBean;
import com.soltevel.yuanmeng.bean.ToBePromoterBean;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.views.adapters.GiftRvcAdapter;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.ClickTextView;

import java.util.ArrayList;
import java.util.List;

public class ToBePromoterActivity extends BaseActivity {

    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_affirm)
    ClickTextView tvAffirm;
    @BindView(R.id.tv_gift)
    TextView tvGift;
    @BindView(R.id.rl_gift)
    RelativeLayout rlGift;
    @BindView(R.id.rv_gift)
    RecyclerView rvGift;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_address_zone)
    TextView tvAddressZone;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.tv_promoter_fee)
    TextView tvPromoterFee;
    @BindView(R.id.rl_promoter_fee)
    RelativeLayout rlPromoterFee;
    @BindView(R.id.tv_tip1)
    TextView tvTip1;
    @BindView(R.id.et1)
    TextView etName;
    @BindView(R.id.et)
    TextView etLocation;
    @BindView(R.id.tv_clause)
    TextView tvClause;
    @BindView(R.id.iftv_back)
    IconFontTextView iftvBack;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_title)
    IconFontTextView tvTitle;
    @BindView(R.id.home_message_icon)
    IconFontTextView homeMessageIcon;

    /**
     * Read from the launch intent in loadData and sent both to the info request and, as reference,
     * to the payment screen.
     */
    private String districtId;
    private String invitorRole;
    private String addressId;
    /**
     * Set only by validateAddress, from the chosen gift's id, just before payment starts.
     */
    private String giftId;
    /**
     * Holds the last fetched addresses. refreshAddressView reads it, and the fetch callbacks
     * replace its contents in place.
     */
    private List<AddressInfo> addressList = new ArrayList<>();
    /**
     * Reassigned to the list from the info response, which is then handed to the adapter.
     */
    ArrayList<GiftBean> giftList = new ArrayList<>();
    private int pendingValue;
    private int pendingCount;
    private String pendingText;
    /**
     * Index into giftList. It starts at 0, so the first gift counts as chosen until onNewIntent
     * supplies another index.
     */
    private int giftIndex;
    /**
     * True when the last display found at least one address. It decides which address screen the
     * address row opens.
     */
    private boolean hasAddress = false;
    /**
     * An address passed back through onNewIntent. While it is set, onResume shows it instead of
     * the default address.
     */
    private AddressInfo selectedAddress;  // 选中的地址
    private GiftRvcAdapter giftAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_to_be_promoter;
    }

    @Override
    protected void initViews() {
        // Binding must run before setupViews, which uses the bound views.
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void initEvent() {

    }

    private void setupViews() {
        tvTitle.setText("成为推广者");
        homeMessageIcon.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGift.setLayoutManager(linearLayoutManager);
        // The adapter starts with the still-empty giftList. requestPromoterInfo later passes it
        // the real list through exchangeData.
        giftAdapter=new GiftRvcAdapter(giftList, this,true);
        rvGift.setAdapter(giftAdapter);

    }


    @Override
    protected void loadData() {
        districtId = getIntent().getStringExtra("district_id");
        invitorRole = getIntent().getStringExtra("invitor_role");
        requestPromoterInfo();
    }

    //请求礼包和区域数据

    public void requestPromoterInfo() {
        ApiRequest.getBecomePromoterInfo(districtId, invitorRole, new BaseCallBack() {
            @Override
            public void success(Object data) {
                try {
                    // Any exception in this block, including a failed cast or a missing
                    // district_info, shows a generic toast and closes the screen.
                    ToBePromoterBean bean = (ToBePromoterBean) data;
                    tvPromoterFee.setText(bean.getPromoter_fee());
                    etName.setText(bean.getDistrict_info().getName());
                    etLocation.setText(bean.getDistrict_info().getLocation());

                    // giftList is replaced by reference, so the adapter must be given the new list
                    // through exchangeData.
                    giftList = bean.getGift_list();
                    giftAdapter.exchangeData(giftList);
                    // The first gift's name is shown by default, which matches giftIndex's initial
                    // value of 0.
                    if (giftList.size() > 0) {
                        tvGift.setText(giftList.get(0).getName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AppContext.getContext(), "未知错误", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void failed(int errorCode, Object errorMsg) {
                // Concatenating errorMsg onto "" shows a null message as "null" rather than
                // throwing.
                Toast.makeText(AppContext.getContext(), "" + errorMsg, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        // This is issued right after the info request, not from its callback, so the addresses
        // load whether or not that request succeeds.
        loadAddressList();
    }

    private void refreshAddressView() {
        // Shows the first address, then the loop overwrites it with any address whose is_default
        // is "1"; with several defaults the last one wins. Example: for the list [A, B(default)],
        // B is shown and addressId becomes B's id.
        if (addressList != null && addressList.size() > 0) {
            hasAddress = true;
            AddressInfo info = addressList.get(0);
            addressId = info.getId();
            tvAddressZone.setText(info.getAddress());
            // The visibility of tvAddressDetail also serves as the has-address signal that
            // validateAddress checks.
            tvAddressDetail.setVisibility(View.VISIBLE);
            tvAddressDetail.setText(info.getAddr());
            tvNumber.setText(formatPhone(info));
            tvUsername.setText(info.getAccept_name());

            for (int i = 0; i < addressList.size(); i++) {
                AddressInfo info1 = addressList.get(i);
                if ("1".equals(info1.getIs_default())) {
                    addressId = info1.getId();
                    tvAddressZone.setText(info1.getAddress());
                    tvAddressDetail.setText(info1.getAddr());
                    tvNumber.setText(formatPhone(info1));
                    tvUsername.setText(info1.getAccept_name());
                }
            }
        } else {
            // For an empty or null list the detail view is hidden, which makes validateAddress
            // refuse confirmation.
            hasAddress = false;
            tvAddressDetail.setVisibility(View.GONE);
            tvNumber.setText("");
            tvAddressZone.setText("请添加地址！");
            tvUsername.setText("暂无收货人");
        }
    }

    /**
     * Keeps the first three characters and everything from index 9 on, and inserts both into the
     * phone_placeholder resource. For "13812345678" the parts are "138" and "78". The number must
     * have at least nine characters, or substring throws.
     */
    private String formatPhone(AddressInfo info) {
        String mobile = info.getMobile();
        String s1 = mobile.substring(0, 3);
        String s2 = mobile.substring(9);
        return String.format(getResources().getString(R.string.phone_placeholder), s1, s2);
    }

    @OnClick({R.id.iftv_back,  R.id.tv_affirm, R.id.tv_clause, R.id.rl_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iftv_back:
                finish();
                break;
            case R.id.rl_address:
                // With saved addresses the address row opens the address manager, and with none it
                // opens the add-address screen. Both intents carry fromPromoter=true.
                if (hasAddress) {
                    Intent intent = new Intent(this, ManagerAddressActivity.class);
                    intent.putExtra("fromPromoter", true);
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(this,AddAddressActivity.class);
                    intent.putExtra("fromPromoter",true);
                    startActivity(intent);
                }
                break;
            case R.id.tv_affirm:
                // Payment receives the district as reference, the gift id set by validateAddress,
                // the address id and the fee exactly as displayed. This screen then closes.
                if (validateAddress()){
                    Intent intent = new Intent(ToBePromoterActivity.this, OnlinePayActivity.class);
                    intent.putExtra("payType", "promoter");
                    intent.putExtra("reference", districtId);
                    intent.putExtra("gift", giftId);
                    intent.putExtra("invitor_role", invitorRole);
                    intent.putExtra("address_id", addressId);
                    intent.putExtra("price", tvPromoterFee.getText().toString());
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.tv_clause:
                startActivity(new Intent(ToBePromoterActivity.this, ClauseActivity.class));
                break;
        }
    }

    /**
     * Returns false with a toast if no address is shown or giftIndex is outside giftList. Only on
     * success does it set giftId; for example, giftIndex 1 with two gifts uses the second gift's
     * id.
     */
    public boolean validateAddress() {
        boolean flag = false;
        if (tvAddressDetail.getVisibility() == View.GONE) {
            Toast.makeText(this.getActivity(), "请输入地址!", Toast.LENGTH_SHORT).show();
            return flag;
        }
        if (giftIndex < 0 || giftIndex >= giftList.size()) {
            Toast.makeText(this.getActivity(), "请选择礼包!", Toast.LENGTH_SHORT).show();
            return flag;
        }
        // Appending "" turns the id into a String, whatever type getId returns.
        giftId = giftList.get(giftIndex).getId() + "";
        flag = true;
        return flag;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing index extra reads as -1 and leaves giftIndex unchanged.
        if (intent.getIntExtra("index", -1) != -1) {
            giftIndex = intent.getIntExtra("index", -1);
        }
        if (intent.getParcelableExtra("address") != null) {
            selectedAddress = intent.getParcelableExtra("address");
        }
        // This is checked after the address extra, so newAddress=true wins. onResume then falls
        // back to the default or first address from the refreshed list.
        if(intent.getBooleanExtra("newAddress", false)) {
            selectedAddress = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the chosen gift's name again, since onNewIntent may have changed giftIndex.
        if (giftIndex != -1 && giftList.size() > 0) {
            tvGift.setText(giftList.get(giftIndex).getName());
        }
        ApiRequest.getAddressList(new BaseCallBack() {
            @Override
            public void success(Object data) {
                // This local list shadows the field, which is why the field is qualified with
                // ToBePromoterActivity.this below.
                List<AddressInfo> addressList = (List<AddressInfo>) data;

                if (addressList.size() == 0) {
                    hasAddress = false;
                    tvAddressDetail.setVisibility(View.GONE);
                    tvNumber.setText("");
                    tvAddressZone.setText("请添加地址！");
                    tvUsername.setText("暂无收货人");
                } else {
                    // A selected address is shown as it is, without updating the field list or
                    // hasAddress.
                    if (selectedAddress != null) {  // 地址被选中
                        tvUsername.setText(selectedAddress.getAccept_name());
                        tvNumber.setText(formatPhone(selectedAddress));
                        tvAddressZone.setText(selectedAddress.getAddress());
                        tvAddressDetail.setText(selectedAddress.getAddr());
                        addressId = selectedAddress.getId();

                    } else {
                        // 1 默认地址 2 地址列表第一个  3 没有地址
                        ToBePromoterActivity.this.addressList.clear();
                        ToBePromoterActivity.this.addressList.addAll((List<AddressInfo>) data);
                        refreshAddressView();
                    }

                }

            }

            // A failed fetch leaves the current address display unchanged.
            @Override
            public void failed(int errorCode, Object errorMsg) {

            }
        });

    }

    /**
     * Returns this activity as the context used for the validation toasts.
     */
    private Activity getActivity() {
        return this;
    }

    /**
     * Does the same fetch as onResume's fallback branch, but it always uses the fetched list and
     * ignores selectedAddress.
     */
    private void loadAddressList() {
        //请求地址列表  获取收货人信息  展示默认地址
        ApiRequest.getAddressList(new BaseCallBack() {
            @Override
            public void success(Object data) {
                addressList.clear();
                addressList.addAll((List<AddressInfo>) data);
                refreshAddressView();
            }

            @Override
            public void failed(int errorCode, Object errorMsg) {

            }
        });
    }

}
