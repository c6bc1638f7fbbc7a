/*
 * Shows the user's points and balance figures with a three-row menu of related screens.
 * ButterKnife fills the annotated fields in onCreate, while initViews looks up the same header ids
 * into separate fields that the display code writes to. reloadData fetches account info when
 * logged in, caches it in huaBiInfo and writes three numbers into the header, or shows dashes
 * otherwise. The exchange popup sends the typed amount and refreshes the figures on success; the
 * menu rows open recharge, record and withdrawal screens, or the login screen for a guest.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.c.device.AppContext;
import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.basiclib.helpers.DebugUtils;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.activitys.user.LoginActivity;
import com.soltevel.yuanmeng.bean.HuaBiInfo;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.util.LoginUtils;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class  MyIntegralActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by the generated binder in onCreate; these fields must stay non-private for it to
     * assign them.
     */
    @BindView(R.id.iftv_back)
    IconFontTextView iftvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.home_message_icon)
    IconFontTextView homeMessageIcon;
    @BindView(R.id.tv_today_cost)
    TextView tvTodayCost;
    @BindView(R.id.tv_left_points)
    TextView tvLeftPoints;
    @BindView(R.id.tv_right_points)
    TextView tvRightPoints;

    /**
     * Separate references to the header views, looked up in initViews; showHuaBiInfo and
     * showEmptyInfo write to these.
     */
    private TextView titleView;
    private IconFontTextView messageIcon;
    private IconFontTextView backButton;
    private TextView todayCostView;
    private TextView leftPointsView;
    private TextView rightPointsView;

    @BindView(R.id.listView)
    ListView listView;

    /**
     * Each row maps title, info and icon to string resource ids and icon_bg_color to an already
     * resolved color value.
     */
    private List<Map<String, Integer>> menuItems = new ArrayList<>();
    /**
     * Null until the first successful fetch; the third menu row checks it before reading the
     * balance.
     */
    private HuaBiInfo huaBiInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_integral_copy;
    }

    @Override
    protected void initViews() {
        hyalinize();
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.my_points);

        messageIcon = (IconFontTextView) findViewById(R.id.home_message_icon);
        messageIcon.setVisibility(View.INVISIBLE);

        backButton = (IconFontTextView) findViewById(R.id.iftv_back);

        todayCostView = (TextView) findViewById(R.id.tv_today_cost);
        leftPointsView = (TextView) findViewById(R.id.tv_left_points);
        rightPointsView = (TextView) findViewById(R.id.tv_right_points);

        ImageView backgroundImage = (ImageView) findViewById(R.id.iv_header_background);
        // The same drawable serves as placeholder, so the header is filled while Glide cross-fades
        // it in.
        Glide.with(this).load(R.drawable.bg_money)
                .crossFade()
                .placeholder(R.drawable.bg_money)
                .into(backgroundImage);
    }

    @Override
    protected void initEvent() {
        backButton.setOnClickListener(this);
        findViewById(R.id.tv_exchange).setOnClickListener(this);
        findViewById(R.id.ll_integral_mall).setOnClickListener(this);
    }

    /**
     * Fetching happens in reloadData and after an exchange, not here.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // A guest sees dashes instead of figures.
        if (LoginUtils.isLoggedIn()) {
            loadHuaBiInfo();
        } else {
            showEmptyInfo();
        }
    }

    private void loadHuaBiInfo() {
        ApiRequest.getHuaBiInfo(new BaseCallBack() {
            @Override
            public void success(Object data) {
                // The callback's data is cast to HuaBiInfo and cached for the display and the
                // withdrawal row.
                huaBiInfo = (HuaBiInfo) data;
                showHuaBiInfo();
            }

            // On failure the header keeps whatever it showed before.
            @Override
            public void failed(int code, Object error) {

            }
        });
    }

    private void showHuaBiInfo() {
        // Appending "" makes these values text; an int passed straight to setText would be read as
        // a string resource id.
        todayCostView.setText(huaBiInfo.getOrder().getTodayamount() + "");
        leftPointsView.setText(huaBiInfo.getCustomer().getBalance());
        rightPointsView.setText(huaBiInfo.getCustomer().getPoint_coin() + "");
    }

    private void showEmptyInfo() {
        todayCostView.setText("--");
        leftPointsView.setText("--");
        rightPointsView.setText("--");
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Shared by the back button, the exchange text and the integral mall row, all wired in
        // initEvent.
        switch (id) {
            case R.id.iftv_back:
                finish();
                break;
            case R.id.ll_integral_mall:
                startActivity(new Intent(MyIntegralActivity.this, IntegralConvertActivity.class));
                break;
            case R.id.tv_exchange:
                // The clicked view only supplies the window for showAtLocation; the popup itself
                // is centered.
                showExchangePopup(v);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the content view exists; listView is used right below.
        ButterKnife.bind(this);

        initMenuItems();
        // Rows come from menuItems, so initMenuItems must fill it before the adapter is set.
        listView.setAdapter(new CommonAdapter<Map<String, Integer>>(getContext(), R.layout.listview_item_coin_copy, menuItems) {
            @Override
            public void convert(ViewHolder holder, Map<String, Integer> map, int position) {
                bindItem(holder, map, position);
            }

            public void bindItem(ViewHolder holder, Map<String, Integer> map, int position) {
                holder.setText(R.id.title, map.get("title"));
                holder.setText(R.id.icon, map.get("icon"));
                holder.setCardViewBackgroundColor(R.id.cv_icon, map.get("icon_bg_color"));
            }
        });
        initItemClick();
    }

    public Context getContext() {
        return this;
    }

    private void initMenuItems() {
        // The order of rows here fixes positions 0, 1 and 2 that initItemClick switches on.
        Map<String, Integer> item = new HashMap<>();
        item.put("title", R.string.recharge_center);
        item.put("info", R.string.coin_recharge_points);
        item.put("icon", R.string.icon_top_up);
        // Colors are resolved now, so the map stores a color value rather than a color resource
        // id.
        item.put("icon_bg_color", ContextCompat.getColor(getContext(), R.color.colorIconBrightRed));
        menuItems.add(item);

        Map<String, Integer> item2 = new HashMap<>();
        item2.put("title", R.string.silver_record);
        item2.put("info", R.string.check_more);
        item2.put("icon", R.string.icon_balance_record);
        item2.put("icon_bg_color", ContextCompat.getColor(getContext(), R.color.colorIconGreen));
        menuItems.add(item2);

        Map<String, Integer> item3 = new HashMap<>();
        item3.put("title", R.string.points_record);
        item3.put("info", R.string.check_more);
        item3.put("icon", R.string.icon_balance2money);
        item3.put("icon_bg_color", ContextCompat.getColor(getContext(), R.color.colorIconLightBlur));
        menuItems.add(item3);
    }

    public void initItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("listView:" + position);
                // A guest tapping any row goes to login; the flags let the start go through
                // AppContext.get() instead of this activity and keep the login screen out of
                // recents.
                if (!LoginUtils.isLoggedIn()) {
                    Intent intent = new Intent(AppContext.get(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    AppContext.get().startActivity(intent);
                } else {
                    switch (position) {
                        case 0://充值中心

                            Intent intent = new Intent(getContext(), CashRechargeActivity.class);
                            getActivity().startActivity(intent);
                            break;
                        case 1://银币记录
                            Intent intentsilver = new Intent(getContext(), IntegralDetailsActivity.class);
                            getActivity().startActivity(intentsilver);
                            break;
                        case 2://积分记录
                            Intent intentPoint = new Intent(getContext(), WithdrawCoinActivity.class);
                            // The balance is passed only after info has loaded; otherwise
                            // WithdrawCoinActivity starts without the coin extra.
                            if(huaBiInfo!=null){
                                intentPoint.putExtra("coin",huaBiInfo.getCustomer().getBalance());

                            }
                            getActivity().startActivity(intentPoint);
                            break;
                    }
                }
            }
        });
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Read by the popup's listeners to get the input and dismiss the window; each call to
     * showExchangePopup replaces both.
     */
    EditText etPoint;
    PopupWindow popupWindow;

    private void showExchangePopup(View parentView) {
        //设置alpha
        DebugUtils.setBackgroundAlpha(getActivity(), 0.5f);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_window, null);
        etPoint = (EditText) contentView.findViewById(R.id.et);
        TextView tv_sure = (TextView) contentView.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field sends nothing and leaves the popup open.
                if (etPoint.getText().length() > 0) {
                    ApiRequest.exchangePoints(etPoint.getText().toString(), new BaseCallBack() {
                        @Override
                        public void success(Object data) {
                            Toast.makeText(getActivity(), "兑换成功", Toast.LENGTH_SHORT).show();
                            // On success the header figures are fetched again to show the new
                            // totals.
                            loadHuaBiInfo();
                            popupWindow.dismiss();
                        }

                        @Override
                        public void failed(int code, Object error) {
                            Toast.makeText(getActivity(), "兑换失败", Toast.LENGTH_SHORT).show();
                            popupWindow.dismiss();
                        }
                    });
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The last argument makes the popup focusable, so the EditText can take keyboard input.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // Restores the dimmed background however the popup closes, whether by confirm, cancel or
        // any other dismissal.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DebugUtils.setBackgroundAlpha(getActivity(), 1f);
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                Log.i("mengdd", "onTouch : ");
                // 不拦截 touch 事件
                return false;
            }
        });
        // A background drawable is set so that touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.alertdiag_bg));
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    /**
     * The generated binder wires this to the point-coin button through a debouncing listener.
     */
    @OnClick(R.id.btn_fork_point_coin)
    public void onClick() {
        startActivity(new Intent(getActivity(), PointCoinListActivity.class));
    }

}
