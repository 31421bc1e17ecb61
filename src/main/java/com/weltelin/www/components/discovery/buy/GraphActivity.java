/*
 * Shows a full-screen trend graph for the list of AnalysisSlice passed in the intent under
 * "extra_model". onCreate unwraps that list, takes its first 5, 10 and 20 entries as the three
 * range lists, and draws once with the defaults. The click handler changes the two shared
 * settings, type (price or trade) and dateCount (5, 10 or 20), and then calls refreshGraph.
 * refreshGraph reads those settings, picks a range list, parses values and dates in reverse list
 * order, derives the vertical bounds, and pushes everything into TrendGraph.
 */
package com.weltelin.www.components.discovery.buy;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.servermodels.AnalysisSlice;
import com.weltelin.www.views.TrendGraph;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时图全屏
 */
public class GraphActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Replaced in onCreate by the unwrapped intent list, which may be null; the three range lists
     * below are subList views over it.
     */
    private List<AnalysisSlice> allSlices = new ArrayList<>();
    /**
     * Each range list stays empty when allSlices is shorter than its size, so that range draws
     * nothing and hides the graph.
     */
    private List<AnalysisSlice> fiveDaySlices = new ArrayList<>();
    private List<AnalysisSlice> tenDaySlices = new ArrayList<>();
    private List<AnalysisSlice> twentyDaySlices = new ArrayList<>();
    private TrendGraph trendGraph;
    private TextView tvPriceTrend;
    private TextView tvTradeTrend;
    private TextView tvFiveDay;
    private TextView tvTenDay;
    private TextView tvTwentyDay;
    private ImageView ivCancelFullscreen;
    /**
     * Values currently drawn, in reverse order of the chosen range list, so index 0 holds that
     * list's last entry.
     */
    private Integer[] sellValues = new Integer[0];
    private String[] dates = new String[0];
    /**
     * Set in refreshGraph to 110% of the largest value, truncated to int.
     */
    private int maxScore; //分销中最大值
    /**
     * Set in refreshGraph to 90% of the smallest value, truncated to int.
     */
    private int minScore; //分销中最小值
    /**
     * Chooses the range list in refreshGraph: 5 picks the five-entry list, 10 the ten-entry list,
     * and any other value the twenty-entry list.
     */
    private int dateCount = 5;    //默认5个点
    /**
     * Only "price" draws prices; any other value draws counts.
     */
    private String type = "trade";    //默认交易走势

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph);
        // Parcels.unwrap may give null here, so the slicing below is guarded and the range lists
        // then stay empty.
        allSlices = Parcels.unwrap(getIntent().getParcelableExtra("extra_model"));

        bindViews();
        if (allSlices != null) {
            // Example: with 7 slices, only the five-entry list is filled, and the 10- and 20-entry
            // lists stay empty.
            if (allSlices.size() >= 5) {
                fiveDaySlices = allSlices.subList(0, 5);
            }
            if (allSlices.size() >= 10) {
                tenDaySlices = allSlices.subList(0, 10);
            }
            if (allSlices.size() >= 20) {
                twentyDaySlices = allSlices.subList(0, 20);
            }
        }
        // First draw uses the field defaults: counts over five entries.
        refreshGraph();
    }

    /**
     * 查找最大值
     */
    private int findMax(Integer[] arr) {
        // Starting at MIN_VALUE means an empty array returns MIN_VALUE; refreshGraph returns
        // before using that result when there are no dates.
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] > max) {
                max = arr[i];
            }
        }
        return max;
    }

    private void bindViews() {
        trendGraph = findView(R.id.st_graph_fullscreen);
        tvPriceTrend = findView(R.id.tv_price_trend);
        tvTradeTrend = findView(R.id.tv_trade_trend);
        tvFiveDay = findView(R.id.tv_five_day);
        tvTenDay = findView(R.id.tv_ten_day);
        tvTwentyDay = findView(R.id.tv_twenty_day);
        ivCancelFullscreen = findView(R.id.iv_cancel_fullscreen);
        // All six views share onClick, which tells them apart by view id.
        tvTradeTrend.setOnClickListener(this);
        tvPriceTrend.setOnClickListener(this);
        tvFiveDay.setOnClickListener(this);
        tvTenDay.setOnClickListener(this);
        tvTwentyDay.setOnClickListener(this);
        ivCancelFullscreen.setOnClickListener(this);
    }

    /**
     * 设置背景
     *
     * @param fiveDay   五日（Id）
     * @param tenDay    十日（Id）
     * @param twentyDay 二十日（Id）
     */
    private void setTabBackgrounds(int fiveDay, int tenDay, int twentyDay) {
        // Arguments are drawable resource ids, given in five-, ten-, twenty-day tab order.
        tvFiveDay.setBackgroundResource(fiveDay);
        tvTenDay.setBackgroundResource(tenDay);
        tvTwentyDay.setBackgroundResource(twentyDay);
    }

    /**
     * 查找最小值
     */
    private int findMin(Integer[] arr) {
        // An empty array returns MAX_VALUE.
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] < min) {
                min = arr[i];
            }
        }
        return min;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Switching between price and trade keeps the current range and only changes which
            // field is parsed.
            case R.id.tv_price_trend:
                tvPriceTrend.setTextColor(resources.getColor(R.color.colorPrimary));
                tvTradeTrend.setTextColor(resources.getColor(R.color.black_xx));
                type = "price";
                refreshGraph();
                break;
            case R.id.tv_trade_trend:
                tvTradeTrend.setTextColor(resources.getColor(R.color.colorPrimary));
                tvPriceTrend.setTextColor(resources.getColor(R.color.black_xx));
                type = "trade";
                refreshGraph();
                break;
            case R.id.tv_five_day:
                setTabTextColors(R.color.white, R.color.black_x, R.color.black_x);
                setTabBackgrounds(R.drawable.primary_corner, R.drawable.background_white_xx, R.drawable.background_white_xx);
                // The graph receives the count here and again through setData in refreshGraph; the
                // field must change before refreshGraph, which reads it to pick the list.
                trendGraph.setDateCount(5);
                dateCount = 5;
                refreshGraph();
                break;
            case R.id.tv_ten_day:
                setTabTextColors(R.color.black_x, R.color.white, R.color.black_x);
                setTabBackgrounds(R.drawable.background_white_xx, R.drawable.primary_corner, R.drawable.background_white_xx);
                trendGraph.setDateCount(10);
                dateCount = 10;
                refreshGraph();
                break;
            case R.id.tv_twenty_day:
                setTabTextColors(R.color.black_x, R.color.black_x, R.color.white);
                setTabBackgrounds(R.drawable.background_white_xx, R.drawable.background_white_xx, R.drawable.primary_corner);
                trendGraph.setDateCount(20);
                dateCount = 20;
                refreshGraph();
                break;
            case R.id.iv_cancel_fullscreen:
                finish();
                break;
        }

    }

    /**
     * 设置标签栏文字颜色
     *
     * @param fiveDay   五日（Id）
     * @param tenDay    十日（Id）
     * @param twentyDay 二十日（Id）
     */
    private void setTabTextColors(int fiveDay, int tenDay, int twentyDay) {
        // Arguments are color resource ids, resolved through ContextCompat.
        tvFiveDay.setTextColor(ContextCompat.getColor(this, fiveDay));
        tvTenDay.setTextColor(ContextCompat.getColor(this, tenDay));
        tvTwentyDay.setTextColor(ContextCompat.getColor(this, twentyDay));
    }

    private void refreshGraph() {
        List<AnalysisSlice> closeSlices;
        if (dateCount == 5) {
            closeSlices = fiveDaySlices;
        } else if (dateCount == 10) {
            closeSlices = tenDaySlices;
        } else {
            closeSlices = twentyDaySlices;
        }
        int size = closeSlices.size();
        if (TextUtils.equals("price", type)) {
            List<Integer> priceValues = new ArrayList<>();
            // Walks the list from its end, so the last slice becomes the first point. Date labels
            // are built the same way to stay aligned.
            for (int i = size - 1; i >= 0; i--) {
                String pirce = closeSlices.get(i).getPirce();
                // Drops everything from the first dot, e.g. "12.75" becomes "12". Integer.parseInt
                // throws if the rest is not an integer.
                if (pirce.contains(".")) {
                    pirce = pirce.substring(0, pirce.indexOf("."));
                }
                priceValues.add(Integer.parseInt(pirce));
            }
            sellValues = priceValues.toArray(new Integer[size]);
        } else {
            // Get sell data
            List<Integer> countValues = new ArrayList<>();
            for (int i = size - 1; i >= 0; i--) {
                String count = closeSlices.get(i).getCount();
                if (count.contains(".")) {
                    count = count.substring(0, count.indexOf("."));
                }
                countValues.add(Integer.parseInt(count));
            }
            sellValues = countValues.toArray(new Integer[size]);
        }

        // Resolve max and min score
        maxScore = (int) (findMax(sellValues) * 1.1);
        minScore = (int) (findMin(sellValues) * 0.9);

        // Get dates
        List<String> dateList = new ArrayList<>();
        // Same reverse walk as the values, so dates[i] labels sellValues[i].
        for (int i = size - 1; i >= 0; i--) {
            dateList.add(closeSlices.get(i).getTodayDate());
        }

        dates = dateList.toArray(new String[size]);
        // With no slices for the chosen range, the graph is hidden until a range with slices is shown.
        if (dates.length == 0) {
            trendGraph.setVisibility(View.INVISIBLE);
            return;
        }
        trendGraph.setVisibility(View.VISIBLE);
        String[] days = new String[dates.length];
        String[] months = new String[dates.length];
        // Each date is split on "-"; part 2 becomes the day label and part 1 plus "月" the month
        // label. A date with fewer than three parts throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < dates.length; i++) {
            String[] strs = dates[i].split("-");
            days[i] = strs[2]; // 01
            months[i] = strs[1] + "月";
        }
        // The individual setters and the final setData both receive the same values; setData is
        // the call that redraws.
        trendGraph.setSell(sellValues);
        trendGraph.setMaxScore(maxScore);
        trendGraph.setMinScore(minScore);
        trendGraph.setMonthText(months);
        trendGraph.setDateText(days);
        trendGraph.setType(type);

        //刷新分时图
        trendGraph.setData(sellValues, days, maxScore, minScore, months, type, dateCount);
    }
}
