/*
 * Shows a line chart of a community's figures for a chosen time range. initViews fills the range
 * spinner and calls loadAchievement, which sends the intent's community id and periodType to the
 * server. The success callback builds two data sets: a visible value line, and an invisible line
 * whose y-values are indexes into xLabels, so that its value labels print the category names. It
 * then configures the axes and redraws the chart. A spinner pick changes periodType and reloads,
 * and the formatter classes read the shared xLabels field that each response replaces.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.PointBean;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.util.LoginUtils;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.CustomMarkerView;
import com.soltevel.yuanmeng.views.widgets.spinner.NiceSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NeighborhoodPerformanceActivity extends BaseActivity {

    @BindView(R.id.spinner)
    NiceSpinner spinner;
    @BindView(R.id.lineChart)
    LineChart mLineChart;
    /**
     * Replaced by each successful response; XLabelFormatter reads it while the chart draws, so it
     * must line up by index with the y-list.
     */
    ArrayList<String> xLabels = new ArrayList<>();
    @BindView(R.id.ifTvBack)
    IconFontTextView ifTvBack;
    @BindView(R.id.tvTitle)
    IconFontTextView tvTitle;
    @BindView(R.id.homeMessageIcon)
    IconFontTextView homeMessageIcon;
    private ArrayList<String> timeOptions;
    /**
     * Starts at "3" to match the spinner's default index 2; the code sent is the spinner position
     * plus one, as a string.
     */
    private String periodType = "3";
    private String communityId;
    /**
     * Maps a point index to its raw y string and is handed to CustomMarkerView. It is never
     * cleared, so a shorter later response leaves keys from an earlier, longer one.
     */
    private HashMap markerValues = new HashMap();



    private int rangeMode = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_neighborhood_performance;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        if (!LoginUtils.isLoggedIn()){
            finish();
        }
        tvTitle.setText(R.string.ne_result);
        homeMessageIcon.setVisibility(View.GONE);
        timeOptions = new ArrayList<>();
        timeOptions.add("今天");
        timeOptions.add("昨天");
        timeOptions.add("最近7天");
        timeOptions.add("最近1个月");
        // Selected after the data source is attached, so the spinner shows the same range that the
        // initial periodType requests.
        spinner.attachDataSource(timeOptions);
        spinner.setSelectedIndex(2);
        spinner.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the spinner position to the server's period code: position 0 gives "1", and
                // so on up to position 3, which gives "4". Any other position leaves periodType as
                // it was but still reloads.
                switch (position) {
                    //今天
                    case 0:
                        periodType = "1";
                        break;
                    //昨天
                    case 1:
                        periodType = "2";
                        break;
                    //最近7天
                    case 2:
                        periodType = "3";
                        break;
                    //最近1个月
                    case 3:
                        periodType = "4";
                        break;

                    default:
                        break;
                }
                loadAchievement();
            }
        });
        // First load, using the default periodType.
        loadAchievement();
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void loadData() {

    }

    /**
     * Spinner clicks also arrive here but match no case; range changes are handled by the item
     * listener instead.
     */
    @OnClick({R.id.ifTvBack, R.id.spinner})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ifTvBack:
                finish();

                break;
        }
    }

    private void loadAchievement() {
        // The id extra is read again on every load; if it is missing, null is passed to the
        // request.
        communityId = getIntent().getStringExtra("id");
        ApiRequest.getDistrictAchievement(communityId, periodType,new BaseCallBack(){

            @Override
            public void success(Object response) {
                PointBean bean = (PointBean) response;
                xLabels = bean.getXList();
                ArrayList yList = bean.getYList();
                List<Entry> entries = new ArrayList<>();
                List<Entry> lastEntries = new ArrayList<>();
                // Each y string is parsed to a float. Example: yList ["0","12.5","3"] gives
                // entries (0,0),(1,12.5),(2,3) and lastEntries (0,0),(1,1),(2,2).
                for (int i = 0; i < yList.size(); i++) {
                    String number  = (String) yList.get(i);
                    float num = Float.parseFloat(number);
                    entries.add(new Entry(i, num));
                    // The second set's y-value is its own index, so XLabelFormatter can map it
                    // back to xLabels. Zero values stay at 0, which the formatter renders as
                    // blank.
                    if("0".equals(yList.get(i))){
                        lastEntries.add(new Entry(i, 0));
                    }else{
                        lastEntries.add(new Entry(i, i));
                    }
                    markerValues.put(i,yList.get(i));
                }
                // The marker holds the same map instance, so the values it shows follow later
                // reloads.
                CustomMarkerView mv = new CustomMarkerView(getActivityContext(), R.layout.layout_makerview,markerValues);
                mLineChart.setMarker(mv);
                // Axis and legend settings are applied again on every response, before the new
                // data is set.
                configChart();
                LineDataSet dataSet = new LineDataSet(entries, "推广销售");
                dataSet.setValueTextColor(ContextCompat.getColor(getActivityContext(), R.color.colorGray));
                dataSet.setHighLightColor(ContextCompat.getColor(getActivityContext(), R.color.colorGray));
                dataSet.setLineWidth(0.5f);
                dataSet.setColor(ContextCompat.getColor(getActivityContext(), R.color.colorGreen));
                dataSet.setCircleColor(ContextCompat.getColor(getActivityContext(), R.color.colorGreen));
                dataSet.setCircleRadius(2f);
                dataSet.setDrawCircleHole(true);
                dataSet.setCircleColorHole(Color.WHITE);

                dataSet.setValueFormatter(new PriceLabelFormatter());
                mLineChart.animateX(2000, com.github.mikephil.charting.animation.Easing.EasingOption.Linear);// 动画
                mLineChart.animateY(2000, com.github.mikephil.charting.animation.Easing.EasingOption.Linear);// 动画
                // A transparent line with no circles and no highlighting; it exists only to print
                // category labels over the points.
                LineDataSet lastDataSet = new LineDataSet(lastEntries, "");
                lastDataSet.setValueTextColor(ContextCompat.getColor(getActivityContext(), R.color.colorGray));
                lastDataSet.setLineWidth(0.5f);
                lastDataSet.setDrawCircles(false);
                lastDataSet.setHighlightLineWidth(0.1f);
                lastDataSet.setColor(ContextCompat.getColor(getActivityContext(), R.color.tran));
                lastDataSet.setHighlightEnabled(false);
                lastDataSet.setValueFormatter(new XLabelFormatter());
                List<ILineDataSet> sets = new ArrayList<>();
                sets.add(dataSet);
                sets.add(lastDataSet);
                LineData lineData = new LineData(sets);
                // The x-axis tick text is blanked because the category names are drawn as value
                // labels of the second set.
                setBlankXAxis(mLineChart);
                mLineChart.setData(lineData);
                mLineChart.invalidate();


            }

            @Override
            public void failed(int code, Object error) {
                // The error object is turned into text by concatenation, so a null error shows
                // "null".
                Toast.makeText(NeighborhoodPerformanceActivity.this,error+"",Toast.LENGTH_SHORT).show();

            }
        });

    }

    private void setBlankXAxis(LineChart lineChart) {
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setValueFormatter(new BlankXAxisFormatter());
    }

    private void configChart() {
        Description description = new Description();
        description.setText("");
        mLineChart.setDescription(description);
        mLineChart.setNoDataText("暂无数据");
        mLineChart.setTouchEnabled(true);
        mLineChart.setScaleEnabled(true);
        mLineChart.setScaleX(1);
        mLineChart.setAutoScaleMinMaxEnabled(true);

        Legend le = mLineChart.getLegend();
        le.setForm(Legend.LegendForm.LINE);
        le.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.colorGray));
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴的位置
        xAxis.setAxisLineColor(ContextCompat.getColor(getActivityContext(), R.color.colorGray));
        xAxis.setAxisLineWidth(2f);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.colorGray));
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);

        xAxis.setAxisLineColor(R.color.colorWhite);
        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setAxisLineColor(ContextCompat.getColor(getActivityContext(), R.color.colorGray));
        leftAxis.setAxisLineWidth(2f);
        leftAxis.setDrawGridLines(false);
        // The left axis is pinned at zero, so autoscaling only moves its top.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.colorGray));
        leftAxis.setValueFormatter(new YAxisFormatter());
        YAxis rightAxis = mLineChart.getAxisRight();
        // Only the left axis shows values; the right one is hidden.
        rightAxis.setEnabled(false);
    }


    /**
     * Prefixes the axis value with a yuan sign; String.valueOf keeps the float form, so 50 shows
     * as "¥50.0".
     */
    class YAxisFormatter implements com.github.mikephil.charting.formatter.IAxisValueFormatter {
        @Override
        public String getFormattedValue(float v, AxisBase axis) {
            return "¥" + String.valueOf(v);
        }

    }

    /**
     * Turns the second set's y-value back into an index into xLabels; value 2.0 returns
     * xLabels.get(2). A value of 0 gives an empty label, so the first point and any zero-valued
     * point show no name.
     */
    class XLabelFormatter implements IValueFormatter {
        @Override
        public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
            if (v == 0) {
                return "";
            }
            return xLabels.get((int) v);
        }
    }

    /**
     * Hides the label for zero values and otherwise prints the value with a yuan sign, so 12.5
     * becomes "¥12.5".
     */
    class PriceLabelFormatter implements IValueFormatter{
        @Override
        public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
            if (v==0){
                return "";
            }
            return "¥" + v;
        }
    }

    /**
     * Returns the same two-space string for every tick, so the x-axis shows no visible text.
     */
    class BlankXAxisFormatter implements com.github.mikephil.charting.formatter.IAxisValueFormatter {
        @Override
        public String getFormattedValue(float v, AxisBase axis) {
            return "  ";
        }
    }

    /**
     * Returns the activity itself, used as the context for colour lookups and the marker view.
     */
    private Activity getActivityContext() {
        return this;
    }

}
