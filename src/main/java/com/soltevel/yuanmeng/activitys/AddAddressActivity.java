/*
 * Lets the user enter or edit a delivery address, pick its province, city and district on three
 * linked wheels, and send it to the server. loadAreaData flattens the AreaDb data into name arrays
 * and into maps keyed by parent id plus name. The selected name, id and zipcode fields hold the
 * current pick, which the wheels, the edit loader and the save call all share. When the intent
 * carries an id, the matching address from the server's list fills the form and its ids. Saving
 * checks the fields in order, posts the address with those ids, and then routes onward by intent
 * flags.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.api.AreaDb;
import com.soltevel.yuanmeng.bean.AddressInfo;
import com.soltevel.yuanmeng.bean.MessageEvent;
import com.soltevel.yuanmeng.bean.model.CityModel;
import com.soltevel.yuanmeng.bean.model.DistrictModel;
import com.soltevel.yuanmeng.bean.model.ProvinceModel;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.AddressAlertDialog;
import com.soltevel.yuanmeng.views.widgets.wheel.widget.OnWheelChangedListener;
import com.soltevel.yuanmeng.views.widgets.wheel.widget.WheelView;
import com.soltevel.yuanmeng.views.widgets.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
    private String tag = AddAddressActivity.class.getSimpleName();

    private TextView titleText;
    private IconFontTextView saveIcon;

    private LinearLayout zoneLayout;
    private TextView zoneText;
    private IconFontTextView backIcon;
    private View saveButton;
    private EditText detailAddressEdit;
    private EditText nameEdit;
    private EditText phoneEdit;

    /**
     * Maps province name to province id; it is only read when turning a loaded address's ids back
     * into names.
     */
    protected Map<String, String> provinceIdMap = new HashMap<>();

    /**
     * Parallel arrays: provinceNames[i] and provinceIds[i] describe the same province in AreaDb
     * order, and the province wheel's index reads both.
     */
    protected  String[] provinceNames;
    protected  String[] provinceIds;
    /**
     * Keyed by province name; each value is that province's city names in AreaDb order, which the
     * city wheel shows.
     */
    protected Map<String, String[]> cityNamesByProvince = new HashMap<>();

    /**
     * Keyed by province id, a colon and the city name, for example "11:Eastside", with the city id
     * as value.
     */
    protected Map<String, String> cityIdMap = new HashMap<>();
    /**
     * Keyed by city id; each value is that city's district names, which the district wheel shows.
     */
    protected Map<String, String[]> districtNamesByCity = new HashMap<>();

    /**
     * Both maps are keyed by city id, a colon and the district name, giving the district id and
     * its zipcode.
     */
    protected Map<String, String> districtIdMap = new HashMap<>();
    protected Map<String, String> zipcodeMap = new HashMap<>();
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;

    /**
     * Current pick: loadAreaData first sets it to the first province, city and district, and the
     * wheels and loadAddressInfo change it later. saveAddress sends the ids and zipcode.
     */
    protected String selectedProvince;
    protected String selectedProvinceId;
    protected String selectedCity;
    protected String selectedCityId;
    protected String selectedDistrict = "";
    protected String selectedDistrictId;
    protected String selectedZipcode = "";
    private Switch defaultSwitch;
    /**
     * "1" or "0", following the default switch, and sent as is with the save request.
     */
    private String isDefault = "0";
    /**
     * Empty for a new address; when editing it holds the id extra from the intent, and it is sent
     * with the save request.
     */
    private String addressId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.title_tv);
        titleText.setText("新增收货地址");

        saveIcon = (IconFontTextView) findViewById(R.id.rightBt);
        saveIcon.setTextColor(getResources().getColor(R.color.colorLightRed));
        saveIcon.setTextSize(13);
        saveIcon.setText("保存");

        zoneLayout = (LinearLayout) findViewById(R.id.tv_selectzone);
        zoneText = (TextView) findViewById(R.id.tv_showzone);
        backIcon = (IconFontTextView) findViewById(R.id.backBt);
        saveButton = findViewById(R.id.tv_save_address);
        detailAddressEdit = (EditText) findViewById(R.id.et_add_detail_address);
        nameEdit = (EditText) findViewById(R.id.et_username);
        phoneEdit = (EditText) findViewById(R.id.et_call);
        defaultSwitch = (Switch) findViewById(R.id.isdefault);
        // A non-empty id extra puts the screen in edit mode and starts fetching that address.
        String id = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(id)){
            this.addressId = id;
            loadAddressInfo();
        }

    }

    @Override
    protected void initEvent() {
        zoneLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        saveIcon.setOnClickListener(this);


        defaultSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isDefault = "1";
                } else {
                    isDefault = "0";
                }
            }
        });

    }

    private void loadAddressInfo() {
        // Fetches the whole address list and fills the form from the entry whose id equals
        // addressId; if none matches, the form stays blank.
        ApiRequest.getAddressList(new BaseCallBack() {
            @Override
            public void success(Object data) {
                List<AddressInfo> addressInfos = (List<AddressInfo>) data;
                for (AddressInfo info : addressInfos) {
                    if (addressId.equals(info.getId())) {
                        phoneEdit.setText(info.getMobile());
                        nameEdit.setText(info.getAccept_name());
                        detailAddressEdit.setText(info.getAddr());
                        // The stored ids go straight into the selection fields, so a save without
                        // reopening the zone dialog sends them unchanged.
                        selectedProvinceId =info.getProvince();
                        selectedCityId =info.getCity();
                        selectedDistrictId =info.getCounty();
                        // Turns the ids back into names through the area maps, which loadAreaData
                        // must already have filled, otherwise each lookup gives null. The selected
                        // name fields are not set here.
                        zoneText.setText(findKeyByValue(provinceIdMap, info.getProvince())+"   "+
                                findKeyByValue(cityIdMap, info.getCity())+"  "+
                                findKeyByValue(districtIdMap, info.getCounty()));

                        // Only "1" checks the switch, and the switch's listener then sets
                        // isDefault; any other value leaves it off.
                        if(info.getIs_default().equals("1")) {
                            defaultSwitch.setChecked(true);
                        }
                    }
                }
            }

            @Override
            public void failed(int resId, Object error) {

            }
        });
    }

    /**
     * Returns the name in the first key whose value equals value, without the parent id that the
     * city and district keys begin with, or null if none does. value must be non-null.
     */
    private String findKeyByValue(Map<String,String> map, String value) {
        String key = null;
        for (Map.Entry entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                key = entry.getKey()+"";
                // For a city key "11:Eastside", indexOf gives 2, so "Eastside" is kept. A province
                // key has no colon, so indexOf gives -1 and the whole key is returned.
                key = key.substring(key.indexOf(':') + 1);
                break;
            }
        }
        return key;
    }

    @Override
    protected void loadData() {
        loadAreaData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBt:
                finish();
                break;
            // The bottom save button and the title-bar text both save.
            case R.id.tv_save_address:
            case R.id.rightBt:
                saveAddress();
                break;

            case R.id.tv_selectzone:
                // The ids and zipcode are captured before the dialog is built, because setting up
                // the wheels reloads the area data and resets the pick to the first province, city
                // and district.
                final String oldProvinceId = selectedProvinceId, oldCityId = selectedCityId;
                final String oldDistrictId = selectedDistrictId, oldZipcode = selectedZipcode;
                View contentView = createZoneDialogView();
                AddressAlertDialog zoneDialog = new AddressAlertDialog(this).builder()
                        .setView(contentView)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // By now the wheel listeners have set the ids and zipcode that
                                // match these names.
                                zoneText.setText(selectedProvince + " " + selectedCity + " " + selectedDistrict);
                            }
                        });
                // Cancel leaves zoneText unchanged and restores the ids and zipcode that match it.
                zoneDialog.setNegativeButton("取消",new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedProvinceId = oldProvinceId;
                        selectedCityId = oldCityId;
                        selectedDistrictId = oldDistrictId;
                        selectedZipcode = oldZipcode;
                    }
                });
                zoneDialog.show();
                break;

        }
    }

    private void saveAddress() {
        // Checks run in this order; the first failure shows its toast and stops, and nothing is
        // sent until all of them pass.
        if (TextUtils.isEmpty(nameEdit.getText())) {
            Toast.makeText(getApplicationContext(), "收件人为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The zone is judged by its text, so a loaded or confirmed zone counts, while the ids
        // themselves are not checked.
        if (TextUtils.isEmpty(zoneText.getText())) {
            Toast.makeText(getApplicationContext(), "请选择区域！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(detailAddressEdit.getText())) {
            Toast.makeText(getApplicationContext(), "详细地址为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(phoneEdit.getText())) {
            Toast.makeText(getApplicationContext(), "电话号码为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isValidPhone(phoneEdit.getText() + "")) {
            Toast.makeText(getApplicationContext(), "电话号码不正确！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Sends the zipcode, detail, name, phone, an empty fifth value, the three area ids,
        // addressId and isDefault, in that order.
        ApiRequest.saveAddress(
                selectedZipcode,
                detailAddressEdit.getText().toString(),
                nameEdit.getText().toString(),
                phoneEdit.getText().toString(),
                "",
                selectedProvinceId,
                selectedCityId,
                selectedDistrictId,
                this.addressId,
                this.isDefault,
                new BaseCallBack() {
                    @Override
                    public void success(Object data) {
                        // Posts event code 6 on the default EventBus before leaving. fromCash is
                        // tested before fromPromoter, so it wins when both are set, and the chosen
                        // screen gets newAddress set to true.
                        EventBus.getDefault().post(new MessageEvent(6));
                        if(getIntent().getBooleanExtra("fromCash",false)){
                            Intent intent = new Intent(AddAddressActivity.this,CashRechargeActivity.class);
                            intent.putExtra("newAddress",true);
                            startActivity(intent);
                            finish();
                        }else if (getIntent().getBooleanExtra("fromPromoter",false)){
                            Intent intent = new Intent(AddAddressActivity.this,ToBePromoterActivity.class);
                            intent.putExtra("newAddress",true);
                            startActivity(intent);
                            finish();
                        }else{
                            finish();
                        }

                    }

                    // A failed save leaves the screen open with its input and shows nothing.
                    @Override
                    public void failed(int resId, Object error) {

                    }
                });
    }

    /**
     * Accepts only an 11-digit string matched in full: 13 plus 9 digits, or 14, 15, 17 or 18 with
     * an allowed third digit plus 8 digits.
     */
    public static boolean isValidPhone(String phoneNo) {
        String regex = "13\\d{9}|14[57]\\d{8}|15[012356789]\\d{8}|18[01256789]\\d{8}|17[0678]\\d{8}";
        // For example, "13000000000" matches, while "14600000000" fails because 146 is not
        // allowed; a "+86" prefix or spaces also fail.
        boolean matched = Pattern.compile(regex).matcher(phoneNo).matches();
        return matched;
    }

    private View createZoneDialogView() {
        // A fresh layout is inflated on every open, so the wheel fields are rebound to this
        // dialog's wheels each time.
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_dialog_selectzone, null);
        bindZoneWheels(contentView);
        setupZoneWheels();
        return contentView;
    }

    private void bindZoneWheels(View contentView) {
        provinceWheel = (WheelView) contentView.findViewById(R.id.id_province);
        cityWheel = (WheelView) contentView.findViewById(R.id.id_city);
        districtWheel = (WheelView) contentView.findViewById(R.id.id_district);
    }

    private void setupZoneWheels() {
        // Reloading resets the pick to the first entries. The maps are filled again with the same
        // keys, so values are overwritten rather than duplicated.
        loadAreaData();
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<>(this, provinceNames));
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);
        // Listeners are attached before the first fill. updateCityWheel then also rebuilds the
        // districts, and the following call rebuilds them once more from the same city.
        addWheelListeners();
        updateCityWheel();
        updateDistrictWheel();
    }

    private void addWheelListeners() {
        // Each of the three listeners branches on the wheel that fired. A province change rebuilds
        // cities and districts, a city change rebuilds districts, and a district change sets the
        // district name, id and zipcode.
        provinceWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (wheel == provinceWheel) {
                    updateCityWheel();
                } else if (wheel == cityWheel) {
                    updateDistrictWheel();
                } else if (wheel == districtWheel) {
                    // The district index is read against selectedCityId's array, so selectedCityId
                    // must already match the city wheel.
                    selectedDistrict = districtNamesByCity.get(selectedCityId)[newValue];
                    selectedDistrictId = districtIdMap.get(selectedCityId + ":" + selectedDistrict);
                    selectedZipcode = zipcodeMap.get(selectedCityId + ":" + selectedDistrict);
                }
            }
        });

        cityWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (wheel == provinceWheel) {
                    updateCityWheel();
                } else if (wheel == cityWheel) {
                    updateDistrictWheel();
                } else if (wheel == districtWheel) {
                    selectedDistrict = districtNamesByCity.get(selectedCityId)[newValue];
                    selectedZipcode = zipcodeMap.get(selectedCityId + ":" + selectedDistrict);
                    selectedDistrictId = districtIdMap.get(selectedCityId + ":" + selectedDistrict);
                }
            }
        });

        districtWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (wheel == provinceWheel) {
                    updateCityWheel();
                } else if (wheel == cityWheel) {
                    updateDistrictWheel();
                } else if (wheel == districtWheel) {
                    selectedDistrict = districtNamesByCity.get(selectedCityId)[newValue];
                    selectedZipcode = zipcodeMap.get(selectedCityId + ":" + selectedDistrict);
                    selectedDistrictId = districtIdMap.get(selectedCityId + ":" + selectedDistrict);
                }
            }
        });
    }

    private void updateDistrictWheel() {
        // The city index is read against the current province's names, so updateCityWheel must set
        // selectedProvince and reset the city wheel first.
        int selectedCityIndex = cityWheel.getCurrentItem();
        String[] cityNames = cityNamesByProvince.get(selectedProvince);
        // A province with no cities gives an empty array, so the city name becomes empty. With
        // province id 11 and city Eastside, the id key is "11:Eastside".
        selectedCity = cityNames.length == 0 ? "" : cityNames[selectedCityIndex];
        selectedCityId = cityIdMap.get(selectedProvinceId + ":" + selectedCity);
        String[] districtNames = districtNamesByCity.get(selectedCityId);
        // A city with no district entry shows a single blank row instead of an empty wheel.
        if (districtNames == null) districtNames = new String[]{""};
        districtWheel.setViewAdapter(new ArrayWheelAdapter<>(this, districtNames));
        districtWheel.setCurrentItem(0);

        // The first district becomes the selection. Its id and zipcode come from the maps keyed
        // by city id and name.
        selectedDistrict = districtNames[0];
        selectedDistrictId = districtIdMap.get(selectedCityId + ":" + selectedDistrict);
        selectedZipcode = zipcodeMap.get(selectedCityId + ":" + selectedDistrict);
    }

    private void updateCityWheel() {
        // The same index reads both parallel arrays, so the province name and id always match.
        int selectedProvinceIndex = provinceWheel.getCurrentItem();
        selectedProvince = provinceNames[selectedProvinceIndex];
        selectedProvinceId = provinceIds[selectedProvinceIndex];
        String[] cityNames = cityNamesByProvince.get(selectedProvince);
        // A province name with no entry shows one blank city row.
        if (cityNames == null) {
            cityNames = new String[]{""};
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter<>(this, cityNames));
        // The city wheel is reset to 0 before updateDistrictWheel runs, because that method reads
        // the wheel's current item to pick the city.
        cityWheel.setCurrentItem(0);
        updateDistrictWheel();
    }

    /**
     * Fills the name arrays and the id and zipcode maps, keyed by parent id and name, from AreaDb.
     * It also preselects the first province, city and district.
     */
    protected  void loadAreaData() {
        try {
            // AreaDb's province list is the single source for every array and map built here.
            List<ProvinceModel> provinceList = AreaDb.getInstance().provinces;

            // The preselection runs only for a non-empty province list whose first province has
            // cities.
            if (null != provinceList && !provinceList.isEmpty()) {
                selectedProvince = provinceList.get(0).getName();
                selectedProvinceId = provinceList.get(0).getId() + "";
                List<CityModel> cityList = provinceList.get(0).getCityList();

                if (null != cityList && !cityList.isEmpty()) {
                    selectedCity = cityList.get(0).getName();
                    selectedCityId = cityList.get(0).getId() + "";
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    selectedDistrict = districtList.get(0).getName();
                    selectedDistrictId = districtList.get(0).getId() + "";
                    selectedZipcode = districtList.get(0).getZipcode();

                }
            }

            //省
            provinceNames = new String[provinceList.size()];
            provinceIds = new String[provinceList.size()];

            //省对应的市
            for (int i = 0; i < provinceList.size(); i++) {
                provinceNames[i] = provinceList.get(i).getName();
                provinceIds[i] = provinceList.get(i).getId() + "";
                List<CityModel> cityList = provinceList.get(i).getCityList();

                String[] cityNameArray = new String[cityList.size()];
                String[] cityIdArray = new String[cityList.size()];

                for (int j = 0; j < cityList.size(); j++) {

                    cityNameArray[j] = cityList.get(j).getName();
                    cityIdArray[j] = cityList.get(j).getId() + "";

                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                    String[] districtArray = new String[districtList.size()];
                    DistrictModel[] districtModelArray = new DistrictModel[districtList.size()];

                    //市对应的区

                    for (int k = 0; k < districtList.size(); k++) {

                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList.get(k).getZipcode());

                        // The maps are keyed by city id and name, so a district name shared by two
                        // cities keeps each id, and the same holds for city names by province id.
                        zipcodeMap.put(cityIdArray[j] + ":" + districtList.get(k).getName(), districtList.get(k).getZipcode());
                        districtIdMap.put(cityIdArray[j] + ":" + districtList.get(k).getName(), districtList.get(k).getId() + "");
                        districtModelArray[k] = districtModel;
                        districtArray[k] = districtModel.getName();
                    }

                    // The district names are stored under the city id, the same key that
                    // updateDistrictWheel and the district listeners look up.
                    districtNamesByCity.put(cityIdArray[j], districtArray);
                    cityIdMap.put(provinceIds[i] + ":" + cityNameArray[j], cityList.get(j).getId() + "");
                }
                // City names are stored under the province name, which is what the wheel code
                // looks up through selectedProvince.
                cityNamesByProvince.put(provinceList.get(i).getName(), cityNameArray);
                // Province ids are stored under the province name so that a loaded id can be
                // turned back into a name.
                provinceIdMap.put(provinceList.get(i).getName(), provinceList.get(i).getId() + "");
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
