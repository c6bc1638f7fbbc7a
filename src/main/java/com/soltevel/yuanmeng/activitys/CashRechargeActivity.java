/*
 * Runs a recharge screen with five tiles indexed 0 to 4. Tile 0 takes a typed amount, tiles 1 to 4
 * are labelled from the package list that loadData fetches, and tile 4 also needs a rate entered
 * in etPct. onClick stores the tapped tile in selectedMeal, and updateSelection restyles the old
 * and new tiles, switches the panels and fills the amount fields. previousMeal keeps track of the
 * tile currently shown. The confirm button runs validateInput, which derives payAmount,
 * packageName and recommend, and then opens OnlinePayActivity with those values as extras.
 */
package com.soltevel.yuanmeng.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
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
import com.soltevel.basiclib.helpers.DebugUtils;
import com.soltevel.basiclib.textwatcher.SimpleTextWatcher;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.MealBean;
import com.soltevel.yuanmeng.bean.RechargePackageInfo;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.util.LoginUtils;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.ClickTextView;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

/**
 * 现金充值页面
 */
public class CashRechargeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CashRechargeActivity";
    @BindView(R.id.et_pct)
    EditText etPct;
    /**
     * payAmount, packageName and recommend are written by validateInput and read immediately
     * afterwards by the confirm branch of onClick.
     */
    private String payAmount;
    private String packageName;
    private String recommend;
    @BindView(R.id.index1)
    View index1;
    /**
     * selectedMeal is the tile just tapped and previousMeal is the tile currently highlighted.
     * Both start at 0, so tile 0 counts as selected at launch, and onClick leaves the two equal
     * after every click.
     */
    private int selectedMeal;
    private int previousMeal;
    @BindView(R.id.rl_bg1)
    RelativeLayout rlBg1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.rl_choose1)
    RelativeLayout rlChoose1;
    @BindView(R.id.rl_bg2)
    RelativeLayout rlBg2;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.rl_choose2)
    RelativeLayout rlChoose2;
    @BindView(R.id.rl_bg3)
    RelativeLayout rlBg3;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.rl_choose3)
    RelativeLayout rlChoose3;
    @BindView(R.id.rl_bg4)
    RelativeLayout rlBg4;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.rl_choose4)
    RelativeLayout rlChoose4;
    @BindView(R.id.rl_bg5)
    RelativeLayout rlBg5;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.rl_choose5)
    RelativeLayout rlChoose5;

    @BindView(R.id.tv_money_num)
    TextView tvMoneyNum;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.rl_meal_info)
    LinearLayout rlMealInfo;

    /**
     * Stays null until loadData succeeds. Tile n (1 to 4) reads meals.get(n - 1), so the list must
     * hold at least four entries.
     */
    private ArrayList<MealBean> meals;
    /**
     * List position equals the tile index held in selectedMeal; initMealViews adds the views in tile
     * order.
     */
    private ArrayList<TextView> mealTexts = new ArrayList<>();
    /**
     * Parallel to mealTexts: the same index refers to the same tile.
     */
    private ArrayList<RelativeLayout> mealBackgrounds = new ArrayList<>();
    private String[] mealNames = {"自定义", "套餐一", "套餐二", "套餐三", "商家\n二维码"};
    /**
     * Stays -1 unless the launching intent carries an int extra "lv".
     */
    private int initialLevel = -1;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_buy_shop)
    LinearLayout llBuyShop;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.et_pay_num)
    EditText etPayNum;
    @BindView(R.id.ll_buy_common)
    LinearLayout llBuyCommon;
    @BindView(R.id.tv_affirm)
    ClickTextView tvAffirm;

    @BindView(R.id.iftv_back)
    IconFontTextView iftvBack;
    @BindView(R.id.tv_title)
    IconFontTextView tvTitle;
    @BindView(R.id.home_message_icon)
    IconFontTextView homeMessageIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_recharge;
    }

    /**
     * loadData's callback and updateSelection index into mealTexts and mealBackgrounds, so
     * initMealViews must have filled those lists before either one runs.
     */
    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        initMealViews();
    }

    @Override
    protected void initEvent() {
        // Caps the rate at 99: typing "150" replaces the text with "99" and moves the cursor to
        // the end. The setText call re-enters this watcher, but the second pass sees 99, which is
        // not above 99, so the recursion stops there.
        etPct.addTextChangedListener(new SimpleTextWatcher(etPct) {
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);
                // Text that does not parse, such as a lone ".", throws and is caught, leaving the
                // text as typed; validateInput rejects it later.
                try {
                    if (s.length() > 0) {
                        Double aDouble = Double.valueOf(Double.parseDouble(s.toString()));
                        if (aDouble > 99) {
                            etPct.setText("99");
                            etPct.setSelection(etPct.getText().length());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initMealViews() {
        Intent intent = getIntent();
        // The default of 0 only applies if "lv" holds a non-int value, because hasExtra has
        // already confirmed that the key exists.
        if (intent.hasExtra("lv")) {
            initialLevel = intent.getIntExtra("lv", 0);

            DebugUtils.printLogger(TAG, "onClick: " + initialLevel);
        }
        if (!LoginUtils.isLoggedIn()) {
            finish();
        }
        ButterKnife.bind(this);

        tvTitle.setText(R.string.recharge_center);
        mealTexts.add(tv1);
        mealTexts.add(tv2);
        mealTexts.add(tv3);
        mealTexts.add(tv4);
        mealTexts.add(tv5);
        mealBackgrounds.add(rlBg1);
        mealBackgrounds.add(rlBg2);
        mealBackgrounds.add(rlBg3);
        mealBackgrounds.add(rlBg4);
        mealBackgrounds.add(rlBg5);
    }

    @Override
    protected void loadData() {
        // The loop labels tiles 1 to 4 with the mealNames entry, a line break, and the money of
        // meals.get(i - 1); for example, i = 2 shows mealNames[2] followed by the second package's
        // money. Tile 0 keeps its layout text. Assigning meals here is what makes onClick accept
        // package tiles, so while the request has not succeeded only tile 0 can be selected.
        ApiRequest.getRechargePackages(new BaseCallBack() {
            @Override
            public void success(Object o) {
                RechargePackageInfo packageInfo = (RechargePackageInfo) o;
                meals = packageInfo.getMealList();
                for (int i = 1; i < mealNames.length; i++) {
                    mealTexts.get(i).setText(mealNames[i] + "\n" + meals.get(i - 1).getMoney());
                }
            }

            @Override
            public void failed(int code, Object o) {

            }
        });
    }

    @OnClick({R.id.iftv_back, R.id.home_message_icon, R.id.rl_bg1, R.id.rl_bg2, R.id.rl_bg3, R.id.rl_bg4, R.id.rl_bg5, R.id.tv_affirm})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iftv_back:
                finish();
                break;
            // Sends an implicit broadcast with action "open.home", starts MainActivity, then
            // finishes this screen so it is removed from the back stack.
            case R.id.home_message_icon:
                Intent intent = new Intent();
                intent.setAction("open.home");
                sendBroadcast(intent);
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            // Tile taps only record the index; the redraw happens after the switch.
            case R.id.rl_bg1:
                selectedMeal = 0;
                break;
            case R.id.rl_bg2:
                selectedMeal = 1;
                break;
            case R.id.rl_bg3:
                selectedMeal = 2;
                break;
            case R.id.rl_bg4:
                selectedMeal = 3;
                break;
            case R.id.rl_bg5:
                selectedMeal = 4;
                break;
            // validateInput must run before the extras are built, because it is what sets
            // payAmount, packageName and recommend, and it sets them only on success.
            case R.id.tv_affirm:
                if (!validateInput()) {
                    break;
                }
                Intent intent2 = new Intent(this, OnlinePayActivity.class);
                intent2.putExtra("byCash", true);
                intent2.putExtra("recharge", payAmount);
                intent2.putExtra("package_name", packageName);
                intent2.putExtra("recommend", recommend);
                intent2.putExtra("flag", "goods");
                // price and base_rate are sent as the raw field text. For tiles 1 to 4, etPayNum
                // holds the package money that updateMealDisplay put there.
                intent2.putExtra("price", etPayNum.getText().toString());
                intent2.putExtra("base_rate", etPct.getText().toString());
                startActivity(intent2);
                break;
        }
        // Redraws only on change, so tapping the current tile again keeps a typed custom amount.
        // Back and home also pass here with selectedMeal unchanged.
        // Package tiles are ignored until the package list has loaded.
        if (selectedMeal != previousMeal && (selectedMeal == 0 || meals != null)) updateSelection();
        // Either way, selectedMeal ends up equal to previousMeal. After a redraw, updateSelection
        // has already copied it into previousMeal. When the tap was ignored, the tile reverts:
        // tapping tile 2 before the list loads puts selectedMeal back to 0, so validateInput sees
        // the tile that is actually shown.
        selectedMeal = previousMeal;
    }

    /**
     * Tiles 0 to 3 need a non-empty etPayNum. Tile 4 skips that check and instead needs etPct to
     * parse to at least 2: "1.5" is refused, "2" passes, and the watcher already caps the value at
     * 99. Every failure shows a toast and returns false without touching the three outgoing
     * fields.
     */
    private boolean validateInput() {
        if (selectedMeal != 4 && etPayNum.getText().length() == 0) {
            Toast.makeText(getContext(), "请输入要充值的金额", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (selectedMeal == 4) {
            if (etPct.getText().length() == 0) {
                Toast.makeText(getContext(), "请输入让利比例", Toast.LENGTH_SHORT).show();
                return false;
            }
            try {
                // Text such as "-" or "." throws here and gets its own toast instead of the
                // below-2 message.
                Float aFloat = Float.valueOf(Float.parseFloat(etPct.getText().toString()));
                if (aFloat < 2) {
                    Toast.makeText(getContext(), "让利比例不能小于2%", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "让利比例异常", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // packageName is the tile index as a string, "0" for the custom amount. payAmount is
        // assigned for every tile.
        if (selectedMeal == 0) {
            packageName = "0";
            payAmount = etPayNum.getText().toString();
            recommend = "";
        } else {
            recommend = "";
            payAmount = etPayNum.getText().toString();
            switch (selectedMeal) {
                case 1:
                    packageName = "1";
                    break;
                case 2:
                    packageName = "2";
                    break;
                case 3:
                    packageName = "3";
                    break;
                case 4:
                    packageName = "4";
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * This must run while previousMeal still names the old tile, because the first two lines
     * un-highlight that tile; previousMeal is overwritten only at the end. For tiles 1 to 4 it
     * relies on meals being loaded, which onClick checks before calling it.
     */
    private void updateSelection() {
        mealBackgrounds.get(previousMeal).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.taocan_bg));
        mealTexts.get(previousMeal).setTextColor(ContextCompat.getColor(getContext(), R.color.colorLightRed));
        mealBackgrounds.get(selectedMeal).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.taocan_bg01));
        mealTexts.get(selectedMeal).setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));

        // Tile 4 replaces the common panel with the shop panel and shows the package info. Tile 0
        // hides the package info, and tiles 1 to 3 show both the common panel and the package
        // info.
        if (selectedMeal == 4) {
            llBuyShop.setVisibility(View.VISIBLE);
            llBuyCommon.setVisibility(View.GONE);
            rlMealInfo.setVisibility(View.VISIBLE);
        } else if (selectedMeal == 0) {
            llBuyShop.setVisibility(View.GONE);
            llBuyCommon.setVisibility(View.VISIBLE);
            rlMealInfo.setVisibility(View.GONE);
        } else {
            llBuyShop.setVisibility(View.GONE);
            llBuyCommon.setVisibility(View.VISIBLE);
            rlMealInfo.setVisibility(View.VISIBLE);
        }

        updateMealDisplay();
        previousMeal = selectedMeal;
    }

    /**
     * Tile 0 empties and enables etPayNum so the user can type an amount. Tiles 1 to 3 fill in the
     * package money and points, copy the money into etPayNum, move the cursor to its end and lock
     * the field. Tile 4 also fills tvPrice but leaves etPayNum enabled or disabled as the previous
     * tile left it. For example, tile 3 reads meals.get(2).
     */
    private void updateMealDisplay() {
        if (selectedMeal == 0) {//自定义
            etPayNum.setText("");
            etPayNum.setEnabled(true);
            return;
        }

        if (selectedMeal == 4) {
            tvMoneyNum.setText("￥" + meals.get(selectedMeal - 1).getMoney());
            tvPoint.setText(meals.get(selectedMeal - 1).getPoint());
            etPayNum.setText(meals.get(selectedMeal - 1).getMoney());
            tvPrice.setText("￥" + meals.get(selectedMeal - 1).getMoney());
        } else {
            tvMoneyNum.setText("￥" + meals.get(selectedMeal - 1).getMoney());
            tvPoint.setText(meals.get(selectedMeal - 1).getPoint());
            etPayNum.setText(meals.get(selectedMeal - 1).getMoney());
            etPayNum.setSelection(etPayNum.getText().length());
            etPayNum.setEnabled(false);
        }

    }

    /**
     * Returns the activity itself, which serves as the context for the toasts and resource lookups
     * in this class.
     */
    public Context getContext() {
        return this;
    }

    private void updateMealInfo() {
        try {
            tvMoneyNum.setText("￥" + meals.get(selectedMeal - 1).getMoney());
            tvPoint.setText(meals.get(selectedMeal - 1).getPoint());

            etPayNum.setText(meals.get(selectedMeal - 1).getMoney());
            etPayNum.setSelection(etPayNum.getText().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateLayoutVisibility(boolean isMealSelected) {
        if (isMealSelected) {
            if (previousMeal == 0) {//自定义
                index1.setVisibility(View.VISIBLE);
                rlMealInfo.setVisibility(View.GONE);
                etPayNum.setEnabled(true);
            } else {
                index1.setVisibility(View.GONE);
                rlMealInfo.setVisibility(View.VISIBLE);
                etPayNum.setEnabled(false);
                updateMealInfo();
            }
        } else {
            index1.setVisibility(View.VISIBLE);
            etPayNum.setEnabled(true);
        }
    }
}
