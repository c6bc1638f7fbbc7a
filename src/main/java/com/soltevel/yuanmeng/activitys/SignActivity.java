/*
 * Shows one month of sign-in history as a calendar grid and lets the user sign in for today.
 * initViews binds the views, restores the stored streak count and renders the current month.
 * renderCalendar builds a list of seven weekday headers, then blank cells, then asks the server
 * for that month's day entries and appends them before refreshing the RecyclerView adapter. The
 * calendar field holds the displayed month: plus and minus move it by one month, and a successful
 * sign-in resets it to now. After a sign-in the points text and streak are kept in fields, shown,
 * saved and then shown again in a popup.
 */
package com.soltevel.yuanmeng.activitys;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.c.device.AppContext;
import com.example.zhouwei.library.CustomPopWindow;
import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.basiclib.helpers.DebugUtils;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.DataBean;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.util.ToastUtils;
import com.soltevel.yuanmeng.views.MuliTypeAdapter.CustomRecyclerView;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class SignActivity extends BaseActivity {
    private static final String TAG = "SignActivity";
    @BindView(R.id.iftv_back) IconFontTextView iftvBack;
    @BindView(R.id.tv_title) IconFontTextView tvTitle;
    @BindView(R.id.home_message_icon) IconFontTextView homeMessageIcon;
    @BindView(R.id.tv_sign_day) TextView tvSignDay;
    @BindView(R.id.rl_sign) RelativeLayout rlSign;
    @BindView(R.id.tv_sign_count) TextView tvSignCount;
    @BindView(R.id.tv_data) TextView tvData;
    @BindView(R.id.tv_minus) TextView tvMinus;
    @BindView(R.id.tv_plus) TextView tvPlus;
    @BindView(R.id.rv) CustomRecyclerView rv;
    /**
     * Month on display. Joda DateTime is immutable, so navigation assigns a new instance instead
     * of changing this one.
     */
    private DateTime calendar;
    /**
     * Header labels start with Sunday, matching getFirstWeekday, which gives 0 blank cells for a
     * month that starts on a Sunday.
     */
    private String[] weekDays = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    CustomPopWindow popupWindow;
    /**
     * Filled from the sign-in response and read by setupPopup for the popup text; it keeps its old
     * value if a response lacks the key.
     */
    private String sendPoint;
    private String serialDay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void initViews() {
        // Fields are null until this bind, so it must come before any view is used below.
        ButterKnife.bind(this);
        tvTitle.setText("每日签到");
        homeMessageIcon.setVisibility(View.GONE);
        //获取签到天数
        String s = AppContext.getString("serial_day");
        // With nothing stored yet, the day view keeps its text from the layout.
        if(s != null){
            tvSignDay.setText(s);
        }

        //初始化日历
        calendar = new DateTime();

        renderCalendar(calendar);

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * items is local, so every call builds a fresh grid; moving between months never piles up
     * cells from earlier renders.
     */
    private void renderCalendar(DateTime calendar) {


        //日历日期数据集合
        final ArrayList<DataBean> items = new ArrayList<>();

        //获取当月天数
        int daysOfMonth = getDaysInMonth(calendar);

        DebugUtils.printLogger(TAG,"init: daysOfMonth" + daysOfMonth);

        // Label is the year, 年, the month number from 1 to 12 without padding, then 月.
        String data = calendar.getYear() + "年" + calendar.getMonthOfYear() + "月";
        tvData.setText(data);

        //当月第一天前的空白格子数
        int firstWeekday = getFirstWeekday(calendar.getYear(), calendar.getMonthOfYear());

        //星期表头
        for (int j = 0; j < weekDays.length; j++) {
            DataBean dataBean = new DataBean();
            dataBean.setValue(weekDays[j]);
            dataBean.setHead(true);
            items.add(dataBean);
        }
        //第一天前的空白格子
        for (int i = 0; i < firstWeekday; i++) {
            items.add(new DataBean());

        }

        // The callback closes over items, so the server's day entries land after the headers and
        // blank cells of this same call.
        ApiRequest.getSignInData(calendar.getYear(), calendar.getMonthOfYear(), daysOfMonth, new BaseCallBack() {
            @Override
            public void success(Object data) {
                ArrayList<DataBean> dataBeen = (ArrayList<DataBean>) data;
                items.addAll(dataBeen);
                // The adapter gets the grid only on success; on failure only a toast appears.
                rv.getAdapter().refreshData(items);
            }

            @Override
            public void failed(int errorCode, Object errorMsg) {
                ToastUtils.showToast(getBaseContext(),errorMsg.toString());
            }
        });

    }


    /**
     * 当月第一天前的空白格子数
     */
    private int getFirstWeekday(int year, int month) {
        // Starts at 1, which the default branch keeps for Joda's ISO Monday (1). Tuesday to
        // Saturday (2 to 6) map to themselves and Sunday (7) maps to 0, giving the blank count for
        // a Sunday-first week. For example, a month starting on Wednesday (3) gets 3 blanks for
        // Sunday, Monday and Tuesday.
        int a = 1;
        DateTime c = new DateTime(year + "-" + month + "-01");
        int weekday = c.getDayOfWeek();
        switch (weekday) {
            case 2:
                a = 2;
                break;
            case 3:
                a = 3;
                break;
            case 4:
                a = 4;
                break;
            case 5:
                a = 5;
                break;
            case 6:
                a = 6;
                break;
            case 7:
                a = 0;
                break;
            default:
                break;
        }
        return a;
    }

    /**
     * 获取月份天数
     */
    public int getDaysInMonth(DateTime calendar) {

        // The largest day-of-month for the month this DateTime falls in, for example 29 for
        // February of a leap year.
        int days = calendar.dayOfMonth().getMaximumValue();
        return days;
    }

    @OnClick({R.id.rl_sign, R.id.tv_plus, R.id.tv_minus, R.id.iftv_back})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl_sign:
                // Signs in for today. The server reply drives the streak label, the stored streak
                // and the popup.
                ApiRequest.signIn(new BaseCallBack() {
                    @Override
                    public void success(Object data) {
                        try {
                            // The reply is parsed as JSON text. Any parse or later exception is
                            // caught and printed, so the popup is then not shown.
                            JSONObject jsonObject = new JSONObject(data.toString());
                            if (jsonObject.has("send_point")){
                                sendPoint = jsonObject.getString("send_point");
                            }
                            if(jsonObject.has("serial_day")){
                                serialDay = jsonObject.getString("serial_day");
                            }

                            // A new DateTime replaces whatever month plus or minus had reached, so the
                            // view returns to the default month.
                            calendar = new DateTime();
                            renderCalendar(calendar);
                            // The streak is both shown and saved under the key initViews reads, so
                            // it appears again when the screen next opens.
                            tvSignDay.setText(serialDay);
                            AppContext.putString("serial_day",serialDay);


                            // The popup comes last because setupPopup reads sendPoint, which was
                            // only set above.
                            showSignPopup();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failed(int errorCode, Object errorMsg) {
                        ToastUtils.showToast(getBaseContext(),errorMsg.toString());
                    }
                });

                break;
            case R.id.tv_plus:

                // Joda's plusMonths returns a new instance and clamps the day, so the 31st moves
                // to the 28th, 29th or 30th. Only the year and month are used, so the clamped day
                // does not matter.
                calendar = calendar.plusMonths(1);
                renderCalendar(calendar);

                break;
            case R.id.tv_minus:
                calendar = calendar.minusMonths(1);
                renderCalendar(calendar);

                break;
            case R.id.iftv_back:
                finish();
                break;
        }
    }

    /**
     * 显示弹窗
     */
    private void showSignPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window_sign, null);
        setupPopup(contentView);
        // Converts 250 dp wide and 270 dp high into pixels for this screen's density.
        int popWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
        int popHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 270, getResources().getDisplayMetrics());
        // The result is kept in a field so the tv_sure listener can call dissmiss() on it.
        popupWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(contentView).size(popWidth, popHeight).setFocusable(true)
                .setOutsideTouchable(true).enableBackgroundDark(true).setBgDarkAlpha(0.5f).create().showAtLocation(rlSign, Gravity.CENTER, 0, 0);

    }
    /**
     * Shows the points text in the popup and gives its confirm button a handler that closes the
     * popup.
     */
    private void setupPopup(View contentView) {
        TextView tvMessage = (TextView) contentView.findViewById(R.id.tv_message);
        tvMessage.setText(sendPoint);

        contentView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // popupWindow has been assigned by showSignPopup by the time the user can tap this
                // button.
                popupWindow.dissmiss();
            }
        });
    }

}
