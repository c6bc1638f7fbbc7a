/*
 * Runs a withdrawal screen: a form for payee name, bank, card number, amount and a province/city
 * chosen in a wheel dialog, plus a paged list of past withdraw records. onCreate sets up the list
 * and the amount input filter and fetches the fee rate. The confirm button runs checkInput first
 * and then fetches the withdraw settings again to compare the amount with the minimum. The city
 * row builds a two-wheel picker from AreaDb data through loadAddressData and the update methods,
 * which share the selected province and city fields and the lookup maps. Reaching the list bottom
 * calls isBottom, which advances currentPage and calls loadRecords. loadRecords replaces the list
 * for page 1 and appends for later pages.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.api.AreaDb;
import com.soltevel.yuanmeng.activitys.shop.BalanceWithdrawActivity;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.callback.BottomReachedListener;
import com.soltevel.yuanmeng.bean.GoldWithdrawRecodeBean;
import com.soltevel.yuanmeng.bean.GoldWithdrawRecodeInfo;
import com.soltevel.yuanmeng.bean.model.CityModel;
import com.soltevel.yuanmeng.bean.model.DistrictModel;
import com.soltevel.yuanmeng.bean.model.ProvinceModel;
import com.soltevel.yuanmeng.views.adapters.WithdrawCoinRcvAdapter;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.AddressAlertDialog;
import com.soltevel.yuanmeng.views.widgets.ClickTextView;
import com.soltevel.yuanmeng.views.widgets.wheel.widget.OnWheelChangedListener;
import com.soltevel.yuanmeng.views.widgets.wheel.widget.WheelView;
import com.soltevel.yuanmeng.views.widgets.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * isBottom is the BottomReachedListener callback that drives paging of the records list.
 */
public class WithdrawCoinActivity extends BaseActivity implements BottomReachedListener {

    @BindView(R.id.iftv_back)
    IconFontTextView iftvBack;
    @BindView(R.id.tv_title)
    IconFontTextView tvTitle;
    @BindView(R.id.home_message_icon)
    IconFontTextView homeMessageIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_care)
    TextView tvCare;
    @BindView(R.id.et_care)
    EditText etCare;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.et_bank)
    EditText etBank;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_affirm)
    ClickTextView tvAffirm;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_city_name)
    TextView tvCityName;
    @BindView(R.id.rl_city)
    RelativeLayout rlCity;
    @BindView(R.id.ll_withdraw)
    LinearLayout llWithdraw;

    @BindView(R.id.ll_recode)
    LinearLayout llRecode;
    @BindView(R.id.tv_request)
    ClickTextView tvRequest;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.tv_back_to)
    ClickTextView tvBackTo;
    @BindView(R.id.tv_cost)
    TextView tvCost;


    /**
     * Set only by checkInput, and only when every field is filled. The confirm callback reads
     * amountText from here.
     */
    private String payeeName, bankName, cardNumber, amountText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_coin;
    }

    @Override
    protected void initViews() {
        // Fills the @BindView fields. They are null before this runs.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.withdraw_coin);
        homeMessageIcon.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void reloadData() {
        // Resetting to page 1 makes loadRecords replace the list instead of appending to it.
        super.reloadData();
        currentPage = 1;
        loadRecords(currentPage);
    }

    /**
     * Handed to the adapter at creation. Later pages reach the adapter through refreshData and
     * addMoreData.
     */
    private ArrayList<GoldWithdrawRecodeBean> records = new ArrayList<>();
    private WithdrawCoinRcvAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // rv is used right after super.onCreate, so the views must already be bound by this point.
        rv.setLayoutManager(linearLayoutManager);
        adapter = new WithdrawCoinRcvAdapter(records, this, this);
        rv.setAdapter(adapter);

        String coinT = getIntent().getStringExtra("coin");
        // A missing "coin" extra shows as empty text rather than failing.
        coinT = coinT == null ? "" : coinT;
        tvCoin.setText(coinT);
        // The fee-rate tip is fetched once per creation of the screen.
        loadWithdrawFeeRate();

        // Limits the amount to a decimal with at most two digits after the point. Returning null
        // accepts the typed text as is, and returning "" drops it.
        etAmount.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                /*
                 * source    新输入的字符串
                 * dest    输入之前文本框内容
                 */
                // 判断新字符是否同时为小数点&第一个数字是否为小数点
                if (source.equals(".") && dest.toString().length() == 0) {
                    // Typing "." into an empty box inserts "0." instead.
                    return "0.";
                }
                // 判断新字符是否为0&第一个数字是否为0并且不输入第二个数
                if (source.equals("0") && !dest.toString().contains(".") && dest.toString().length() > 0) {
                    // 假如第一次输入0但是不点小数点
                    if (Float.parseFloat(dest.toString())==0) {
                        // A second leading zero is rejected. With dest "0", parseFloat gives 0, so
                        // the new "0" is dropped. With dest "5", the check is skipped and "50" is
                        // allowed.
                        return "";
                    }
                }
                // 判断小数点
                if (dest.toString().contains(".")) {
                    int i = dest.toString().indexOf(".");// 获得按键前小数点的位置
                    // len counts the point plus the digits after it. For dest "3.14", i is 1 and
                    // ".14" has length 3, so the new text is refused.
                    int len = dest.toString().substring(i).length();// dest的总长度-i
                    if (len == 3) {// 小数点后已有两位
                        return "";
                    }
                }
                return null;// 可以输入
            }
        }});
    }

    private void loadWithdrawFeeRate() {
        ApiRequest.getWithdrawSettings("balance", new BaseCallBack() {
            @Override
            public void success(Object response) {
                try {
                    JSONObject jo = new JSONObject(response.toString());
                    // If the key is absent, tvCost keeps its current text. A parse error is
                    // printed and also leaves the text unchanged.
                    if (jo.has("withdraw_fee_rate")) {
                        String feeRate = jo.getString("withdraw_fee_rate");
                        // For a rate of "0.5", the tip states a 0.5% fee charged by the bank.
                        String costTip = "提现需要缴纳"+feeRate+"%的手续费，此费用由银行收取，请悉知。";
                        tvCost.setText(costTip);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(int code, Object response) {
                // On failure the raw response is shown, and the cost tip stays as it was.
                Toast.makeText(WithdrawCoinActivity.this, "" + response, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Holds the minimum fetched by the most recent confirm request that contained the key.
     */
    double minWithdrawAmount;

    /**
     * Gives the toasts in checkInput a Context. It is simply this activity.
     */
    public Activity getActivity() {
        return this;
    }

    private boolean checkInput() {
        boolean result = false;

        // Fields are checked in this fixed order, and only the first empty one gets a toast. The
        // city check reads tvCityName, which only gets text from the picker dialog's confirm
        // button.
        if (etName.getText().length() == 0) {
            Toast.makeText(getActivity(), "请填写收款人姓名", Toast.LENGTH_SHORT).show();
        } else if (etBank.getText().length() == 0) {
            Toast.makeText(getActivity(), "请填写申请提现的银行", Toast.LENGTH_SHORT).show();
        } else if (tvCityName.getText().length() == 0) {
            Toast.makeText(getActivity(), "请选择开户行所在地", Toast.LENGTH_SHORT).show();
        } else if (etCare.getText().length() == 0) {
            Toast.makeText(getActivity(), "请填写收款人储蓄卡号", Toast.LENGTH_SHORT).show();
        } else if (etAmount.getText().length() == 0) {
            Toast.makeText(getActivity(), "请填写提现金额", Toast.LENGTH_SHORT).show();
        } else {
            // The values are copied at validation time, so edits made while the settings request
            // is in flight do not change amountText.
            result = true;

            payeeName = etName.getText().toString();
            bankName = etBank.getText().toString();
            cardNumber = etCare.getText().toString();
            amountText = etAmount.getText().toString();
        }
        return result;
    }

    @OnClick({R.id.iftv_back, R.id.tv_affirm, R.id.rl_city, R.id.tv_request, R.id.tv_back_to})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iftv_back:
                finish();
                break;
            case R.id.tv_affirm:
                // The settings request is sent only after every field has passed validation.
                if (checkInput()) {

                    ApiRequest.getWithdrawSettings("balance", new BaseCallBack() {
                        @Override
                        public void success(Object response) {
                            try {
                                JSONObject jo = new JSONObject(response.toString());
                                if (jo.has("min_withdraw_amount")) {
                                    // For example, with min_withdraw_amount 10 and an amount of
                                    // "9.5", input is below the minimum, so a toast shows the
                                    // minimum and the callback returns. If the key is missing, no
                                    // minimum check is made.
                                    minWithdrawAmount = jo.getDouble("min_withdraw_amount");
                                    double input = Double.parseDouble(amountText);
                                    if (input < minWithdrawAmount) {
                                        Toast.makeText(WithdrawCoinActivity.this, "最少提现金额为:" + minWithdrawAmount, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failed(int code, Object response) {
                            Toast.makeText(WithdrawCoinActivity.this, "" + response, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
            case R.id.rl_city:
                // A new wheel view is built on every open, so the wheels always start from the
                // first province.
                View view1 = createAddressView();
                AddressAlertDialog addressAlertDialog ;
                addressAlertDialog = new AddressAlertDialog(this).builder()
                        .setView(view1)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Writes "province city " (note the trailing space) using the
                                // fields most recently set by the wheel updates.
                                tvCityName.setText(selectedProvince + " " + selectedCity + " ");
                            }
                        });
                addressAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                addressAlertDialog.show();
                break;
            case R.id.tv_request:
                // Opens the balance withdraw screen with type 2 in its extras, then closes this
                // one.
                Intent intent = new Intent(WithdrawCoinActivity.this, BalanceWithdrawActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_back_to:
                // Switches from the form to the records panel. No code in this class switches
                // back.
                llRecode.setVisibility(View.VISIBLE);
                llWithdraw.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 地址选择
     */
    private WheelView provinceWheel, cityWheel;

    /**
     * provinceNames and provinceCodes are parallel: index i in each refers to the same province,
     * in AreaDb order.
     */
    protected String[] provinceNames;
    protected String[] provinceCodes;
    protected String selectedProvince;
    protected String selectedProvinceCode;

    /**
     * All these maps are keyed by name. They are refilled on every loadAddressData call, and
     * entries with the same key are overwritten.
     */
    protected Map<String, String> provinceCodeMap = new HashMap<>();
    protected Map<String, String[]> cityNamesMap = new HashMap<>();
    /**
     * Keyed by city name alone, so two cities with the same name in different provinces share one
     * entry, and the last one put wins.
     */
    protected Map<String, String> cityCodeMap = new HashMap<>();
    protected Map<String, String[]> districtNamesMap = new HashMap<>();
    protected String selectedCity;
    protected String selectedCityCode;
    protected String zipcode = "";

    private View createAddressView() {
        // Inflated with no parent. The dialog adds it through setView.
        View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_selectzone_withdraw, null);
        findCityWheels(view);
        setupWheels();
        return view;
    }

    private void findCityWheels(View view) {
        provinceWheel = (WheelView) view.findViewById(R.id.id_province);
        cityWheel = (WheelView) view.findViewById(R.id.id_city);
    }

    /**
     * loadAddressData()会填充省市数组以及cityNamesMap等Map对象
     * 之后会使用到这些对象
     */
    private void setupWheels() {
        // Must run first, because the province adapter below reads provinceNames, which this call
        // fills.
        loadAddressData();
        ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<>(this, this.provinceNames);
        this.provinceWheel.setViewAdapter(arrayWheelAdapter);
        this.provinceWheel.setVisibleItems(7);
        this.cityWheel.setVisibleItems(7);
        // Listeners are attached before the initial selection, which then sets selectedProvince
        // and selectedCity from the wheels' current items.
        addWheelListeners();
        updateSelectedProvince();
        updateSelectedCity();
    }

    private void addWheelListeners() {
        // Both listeners share one body and dispatch on which wheel fired. A province change
        // rebuilds the city wheel, and a city change only updates the selected city.
        this.provinceWheel.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (wheel == provinceWheel) {
                    updateSelectedProvince();
                } else if (wheel == cityWheel) {
                    updateSelectedCity();
                }
            }
        });
        this.cityWheel.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (wheel == provinceWheel) {
                    updateSelectedProvince();
                } else if (wheel == cityWheel) {
                    updateSelectedCity();
                }
            }
        });
    }

    private void updateSelectedCity() {
        int city_position = this.cityWheel.getCurrentItem();
        // city_position indexes the current province's city array. updateSelectedProvince resets
        // the wheel to 0 first, so the index is valid for that array. A province with no cities
        // has an empty array, and its city name is then empty.
        String[] cities = this.cityNamesMap.get(this.selectedProvince);
        this.selectedCity = cities.length == 0 ? "" : cities[city_position];
        // Null when the name is absent from cityCodeMap, including the empty name.
        this.selectedCityCode = this.cityCodeMap.get(this.selectedCity); // 获取城市编码
        String[] districtNames = this.districtNamesMap.get(this.selectedCity);
        if (districtNames == null) {
            districtNames = new String[]{""};
        }
    }

    private void updateSelectedProvince() {
        // The wheel index is used for both parallel arrays, so the name and the code stay in step.
        int province_position = this.provinceWheel.getCurrentItem();
        this.selectedProvince = this.provinceNames[province_position];
        this.selectedProvinceCode = this.provinceCodes[province_position];
        String[] cityNames = cityNamesMap.get(this.selectedProvince);
        if (cityNames == null) {
            // A province missing from cityNamesMap gets a one-entry wheel with an empty name.
            cityNames = new String[]{""};
        }
        ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<>(this, cityNames);
        this.cityWheel.setViewAdapter(cityAdapter);
        // Without this reset, the previous province's city index could point past the end of the
        // new array.
        this.cityWheel.setCurrentItem(0);
        updateSelectedCity();
    }

    protected void loadAddressData() {
        try {
            List<ProvinceModel> areas = AreaDb.getInstance().provinces;
            if (areas != null && !areas.isEmpty()) {

                // Sets a default selection of the first province and its first city. setupWheels
                // then overwrites it from the wheels' current positions.
                selectedProvince = areas.get(0).getName();
                selectedProvinceCode = areas.get(0).getId() + ""; // 获取省级地编码
                List<CityModel> citys = areas.get(0).getCityList();

                if (citys != null && !citys.isEmpty()) {
                    selectedCity = citys.get(0).getName();
                    selectedCityCode = citys.get(0).getId() + "";
                    List<DistrictModel> districts = citys.get(0).getDistrictList();
                    // The zipcode is taken from the first district of the first city.
                    zipcode = districts.get(0).getZipcode();
                }
            }
            //省级地
            provinceNames = new String[areas.size()];
            provinceCodes = new String[areas.size()];

            for (int i = 0; i < areas.size(); i++) {
                provinceNames[i] = areas.get(i).getName();
                provinceCodes[i] = areas.get(i).getId() + "";
                List<CityModel> citys = areas.get(i).getCityList();
                String[] cityNames = new String[citys.size()];
                String[] cityCodes = new String[citys.size()];
                for (int j = 0; j < citys.size(); j++) {
                    cityNames[j] = citys.get(j).getName();
                    cityCodes[j] = citys.get(j).getId() + "";
                    // City codes are stored both in the per-province array and by name in
                    // cityCodeMap. Only the map is read elsewhere.
                    cityCodeMap.put(cityNames[j], citys.get(j).getId() + "");
                }
                cityNamesMap.put(areas.get(i).getName(), cityNames);
                provinceCodeMap.put(areas.get(i).getName(), areas.get(i).getId() + "");
            }
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
    }

    /**
     * totalPage stays 0 until the first response arrives, so isBottom loads nothing before then.
     */
    private int totalPage = 0;
    private int currentPage = 1;

    @Override
    public void isBottom(boolean isbottom) {
        if (isbottom) {
            // For example, with totalPage 3, bottom events load page 2, then page 3, and after
            // that nothing.
            if (currentPage < totalPage) {
                currentPage++;
                loadRecords(currentPage);
            }
        }
    }

    private String pendingText = "";

    public void loadRecords(int page) {
        String pageIndex = "" + page;
        // The first page replaces the adapter's data, and later pages are appended to it.
        if (page == 1) {
            ApiRequest.getBalanceWithdrawRecords(pageIndex, "0", new BaseCallBack() {
                @Override
                public void success(Object response) {
                    GoldWithdrawRecodeInfo ki = (GoldWithdrawRecodeInfo) response;
                    ArrayList<GoldWithdrawRecodeBean> newArr = ki.getList();
                    // totalPage is refreshed from every response, so a change on the server
                    // affects the next isBottom check.
                    totalPage = ki.getTotalPage();

                    adapter.refreshData(newArr);
                }

                @Override
                public void failed(int code, Object response) {
                }
            });
        } else {
            ApiRequest.getBalanceWithdrawRecords(pageIndex, "0", new BaseCallBack() {
                @Override
                public void success(Object response) {
                    GoldWithdrawRecodeInfo ki = (GoldWithdrawRecodeInfo) response;
                    ArrayList<GoldWithdrawRecodeBean> newArr = ki.getList();
                    totalPage = ki.getTotalPage();

                    adapter.addMoreData(newArr);
                }

                @Override
                public void failed(int code, Object response) {
                    // Rolls back the increment made in isBottom, so the next bottom event retries
                    // the same page.
                    currentPage--;
                }
            });
        }
    }
}
