/*
 * Shows the signed-in user's districts, their pending district applications and a short menu of
 * actions. loadDistricts fetches both lists from the server. On success it rebuilds the two row
 * lists and their adapters, then sets noDistricts and rebuilds the menu. On failure it keeps the
 * lists and shows the three-row menu. The menu's click positions depend on noDistricts, so the
 * flag, headMaps and the click switch must stay in step. The lists reload on every resume and when
 * a new intent carries the fromJPush flag.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.DistrictBean;
import com.soltevel.yuanmeng.bean.DistrictListInfo;
import com.soltevel.yuanmeng.bean.PendingDistrictBean;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.util.LoginUtils;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NeighborhoodListActivity extends BaseActivity {

    @BindView(R.id.iftv_back)
    IconFontTextView iftvBack;
    @BindView(R.id.tv_title)
    IconFontTextView tvTitle;
    @BindView(R.id.home_message_icon)
    IconFontTextView homeMessageIcon;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.lv2)
    ListView lv2;
    @BindView(R.id.lv_head)
    ListView lvHead;

    /**
     * Each row map holds one bean under the key "bean", in the same order as districts, so a row
     * position indexes districts directly.
     */
    private List<Map<String, Parcelable>> districtMaps = new ArrayList<>();
    private List<Map<String, Parcelable>> pendingMaps = new ArrayList<>();
    /**
     * Menu rows, each with string resource ids under "title" and "icon" and an opaque ARGB color
     * under "icon_bg_color".
     */
    private List<Map<String, Integer>> headMaps = new ArrayList<>();
    private ArrayList<DistrictBean> districts = new ArrayList<>();
    private ArrayList<PendingDistrictBean> pendingDistricts = new ArrayList<>();
    /**
     * True when the server returned no districts or the request failed; in that case the menu
     * gains a leading row.
     */
    boolean noDistricts;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_neighborhood_list;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!LoginUtils.isLoggedIn()) {
            finish();
        }
        ButterKnife.bind(this);
        tvTitle.setText("专区列表");
        homeMessageIcon.setVisibility(View.GONE);
        loadDistricts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again each time the screen comes back to the front, so the lists show the
        // server's current state after returning from another screen.
        loadDistricts();
    }

    private void initHeadData() {
        // Cleared first because this runs after every load; without the clear, rows would pile up.
        headMaps.clear();
        // With no districts the menu has three rows, otherwise two. This extra first row shifts
        // the click positions handled in initHeadList.
        if (noDistricts) {
            Map<String, Integer> map = new HashMap<>();
            map.put("title", R.string.show_into);
            map.put("icon", R.string.icon_ne_recode1);
            map.put("icon_bg_color", 0xff3cd0cb);
            headMaps.add(map);
        }
        Map<String, Integer> Map = new HashMap<>();
        Map.put("title", R.string.read_district);
        Map.put("icon", R.string.icon_about_us);
        Map.put("icon_bg_color", 0xff3cd0cb);
        headMaps.add(Map);

        Map<String, Integer> anotherMap = new HashMap<>();
        anotherMap.put("title", R.string.request_into_district);
        anotherMap.put("icon", R.string.icon_add_newaddresss);
        anotherMap.put("icon_bg_color", 0xff9cd0cb);
        headMaps.add(anotherMap);
    }

    /**
     * Lets the anonymous adapters and listeners below reach this activity without writing
     * NeighborhoodListActivity.this.
     */
    public Activity getActivity() {
        return this;
    }

    @OnClick(R.id.iftv_back)
    public void onClick() {
        finish();
    }

    private void initHeadList() {
        // A new adapter is set on every load, wrapping headMaps as initHeadData has just filled
        // it.
        lvHead.setAdapter(new CommonAdapter<Map<String, Integer>>(getActivity(), R.layout.listview_item_neighborhood, headMaps) {
            @Override
            public void convert(ViewHolder helper, Map<String, Integer> mapHead, int position) {
                helper.setText(R.id.title, mapHead.get("title"));
                helper.setText(R.id.icon, mapHead.get("icon"));
                helper.setTextColor(R.id.icon_bg, mapHead.get("icon_bg_color"));
            }
        });
        lvHead.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow headMaps. With noDistricts set, 0 opens NeighborhoodActivity, 1
                // opens the explanation and 2 opens the request form. Otherwise those last two
                // rows sit at 0 and 1.
                if (noDistricts) {
                    Intent intent;
                    switch (position) {
                        case 0:
                            intent = new Intent(getActivity(), NeighborhoodActivity.class);
                            startActivity(intent);
                            break;
                        case 1:
                            intent = new Intent(getActivity(), NeighborhoodExplainActivity.class);
                            startActivity(intent);
                            break;
                        case 2:
                            intent = new Intent(getActivity(), RequestNeighborhoodActivity.class);
                            startActivity(intent);
                            break;
                    }
                } else {
                    Intent intent;
                    switch (position) {
                        case 0:
                            intent = new Intent(getActivity(), NeighborhoodExplainActivity.class);
                            startActivity(intent);
                            break;
                        case 1:
                            intent = new Intent(getActivity(), RequestNeighborhoodActivity.class);
                            startActivity(intent);
                            break;
                    }
                }
            }
        });
    }

    private void initListViews() {
        // Copies the fresh district and pending lists into the adapter row lists before the
        // adapters are built over them.
        fillDistrictMaps();

        //第一个ListView
        CommonAdapter<Map<String, Parcelable>> restaurantAdapter = new CommonAdapter<Map<String, Parcelable>>(getActivity(), R.layout.listview_item_neighborhood, districtMaps) {
            @Override
            public void convert(ViewHolder helper, Map<String, Parcelable> item, int position) {
                DistrictBean bean = (DistrictBean) item.get("bean");
                helper.setText(R.id.title, bean.getName());
                helper.setTextColor(R.id.icon_bg, ContextCompat.getColor(getActivity(), R.color.colorIconLightBlur));
                helper.setText(R.id.icon, R.string.icon_home_normal);
                helper.setVisible(R.id.status, false);
            }
        };
        lv.setAdapter(restaurantAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NeighborhoodActivity.class);
                // The position indexes districts because districtMaps was filled in the same
                // order; the district id is passed as the "id" extra.
                intent.putExtra("id", districts.get(position).getId());
                // These flags let the district screen start as a new task and keep that task out
                // of the recents list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                getActivity().startActivity(intent);
            }
        });

        //第二个ListView
        CommonAdapter<Map<String, Parcelable>> pendingAdapter = new CommonAdapter<Map<String, Parcelable>>(getActivity(), R.layout.item_lv_pending, pendingMaps) {
            @Override
            public void convert(ViewHolder helper, Map<String, Parcelable> item, int position) {
                PendingDistrictBean bean = (PendingDistrictBean) item.get("bean");
                helper.setText(R.id.tv_applyer_name, bean.getName());
                helper.setText(R.id.tv_apply_time, bean.getApply_time());
                helper.setText(R.id.tv_location, bean.getLocation());
                helper.setText(R.id.tv_contacts, bean.getLinkman());
                // The two status strings pick the label. pay_status "0" with status "0" shows
                // unpaid plus the pay button. "0" with "1" shows awaiting review. status "-1"
                // shows rejected whatever the pay status. Any other pair, such as "1" and "1",
                // shows an empty label with no button.
                if ("0".equals(bean.getPay_status()) && "0".equals(bean.getStatus())) {
                    helper.setText(R.id.tv_status, "未付款");
                    helper.setVisible(R.id.tv_affirm, true);
                } else if ("0".equals(bean.getPay_status()) && "1".equals(bean.getStatus())) {
                    helper.setText(R.id.tv_status, "待审核");
                    helper.setVisible(R.id.tv_affirm, false);
                } else if ("-1".equals(bean.getStatus())) {
                    helper.setText(R.id.tv_status, "申请被拒");
                    helper.setVisible(R.id.tv_affirm, false);
                } else {
                    helper.setText(R.id.tv_status, "");
                    helper.setVisible(R.id.tv_affirm, false);
                }
                // The listener is set on every row. It only takes effect where the pay button
                // is visible, and opens the payment of this application's fee.
                helper.setOnClickListener(R.id.tv_affirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), DistrictPayActivity.class);
                        // Passes the application's id, name and fee to the payment screen under
                        // the keys id, name and price.
                        intent.putExtra("id", bean.getId());
                        intent.putExtra("name", bean.getName());
                        intent.putExtra("price", bean.getFee());
                        startActivity(intent);
                    }
                });
            }
        };
        lv2.setAdapter(pendingAdapter);

    }

    private void loadDistricts() {
        ApiRequest.getDistrictList(new BaseCallBack() {
            @Override
            public void success(Object object) {
                // The callback result is cast to DistrictListInfo, and both lists are replaced,
                // not merged, on each success.
                DistrictListInfo info = (DistrictListInfo) object;
                NeighborhoodListActivity.this.districts = info.getList();
                NeighborhoodListActivity.this.pendingDistricts = info.getPendingList();
                // initListViews does not read noDistricts, so only initHeadData needs the flag to
                // be set before it runs.
                initListViews();
                noDistricts = districts.size() == 0;
                initHeadData();
                initHeadList();
            }

            @Override
            public void failed(int code, Object object) {
                // On failure the district lists and their adapters keep whatever the last success
                // set, and the menu falls back to three rows.
                noDistricts = true;
                initHeadData();
                initHeadList();
            }
        });
    }

    /**
     * Wraps each bean in its own single-entry map. Empty input gives empty row lists, so the
     * adapters show no rows.
     */
    private void fillDistrictMaps() {
        districtMaps.clear();
        for (int i = 0; i < districts.size(); i++) {
            Map<String, Parcelable> map = new HashMap<>();
            map.put("bean", districts.get(i));
            districtMaps.add(map);
        }
        pendingMaps.clear();
        for (int i = 0; i < pendingDistricts.size(); i++) {
            Map<String, Parcelable> map = new HashMap<>();
            map.put("bean", pendingDistricts.get(i));
            pendingMaps.add(map);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reloads only when the boolean extra fromJPush is present and true; a missing extra reads
        // as false.
        if (intent.getBooleanExtra("fromJPush", false)) {
            loadDistricts();
        }
        super.onNewIntent(intent);
    }
}
