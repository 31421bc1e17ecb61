/*
 * Shows a sales analysis for one item chosen by spuId: two totals, a trend chart of up to five
 * recent slices, a form list of price rows, and a button that opens the twenty-slice graph.
 * initView reads spuId from the host activity's intent, then looks up the views and binds the
 * listeners. initData sends request 1022, and onSucceed parses the reply into analysis, fills the
 * totals and the form list, and draws the count chart. The two graph tabs rebuild valueSeries,
 * dateSeries, maxScore, minScore and type from recentSlices and redraw through updateChart;
 * onResume redraws from the same fields.
 */
package com.weltelin.www.components.discovery.buy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseFragment;
import com.weltelin.www.servermodels.Analysis;
import com.weltelin.www.servermodels.AnalysisSlice;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.views.ScoreTrend;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderQueryParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

public class AnalysisFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Starts as an empty Analysis, so the null checks in onClick and onResume have an object to
     * query before any reply arrives.
     */
    private Analysis analysis = new Analysis();

    private NestedScrollView scrollView;

    private TextView totalCountText;
    private TextView totalMoneyText;

    private BuyPriceAdapter listAdapter;

    private LinearLayout priceGraphLayout;
    private LinearLayout tradeGraphLayout;
    private TextView priceGraphText;
    private TextView tradeGraphText;
    private View priceGraphLine;
    private View tradeGraphLine;
    private LinearLayout priceDataLayout;
    private LinearLayout tradeDataLayout;
    private TextView priceDataText;
    private TextView tradeDataText;
    private View priceDataLine;
    private View tradeDataLine;
    private ScoreTrend scoreTrend;

    private ListView priceListView;
    private ListView tradeListView;

    private ImageView fullImage;

    /**
     * recentSlices holds at most the first five entries of the reply's line list and feeds the
     * chart; formSlices feeds the price list; twentySlices is handed to GraphActivity.
     */
    private List<AnalysisSlice> recentSlices = new ArrayList<>();
    private List<AnalysisSlice> formSlices = new ArrayList<>();
    private ArrayList<AnalysisSlice> twentySlices = new ArrayList<>();

    /**
     * Filled only while listAdapter is still null; later calls pass this same list to updateItems.
     */
    private List<AnalysisRow> priceItems = new ArrayList<>();
    private List<Object> listItems = new ArrayList<>();

    private String month;

    private int maxScore;
    private int minScore;
    private String type;

    public String spuId;

    /**
     * Kept as a field and given this fragment's toString() as its cancel sign, so RequestHelper
     * can group it with this fragment.
     */
    private Request request;

    /**
     * prevSeries starts empty and is never reassigned in this class, so the min and max below come
     * only from valueSeries.
     */
    private Integer[] prevSeries = new Integer[]{};
    private Integer[] valueSeries = new Integer[]{};
    private String[] dateSeries = new String[]{};

    /**
     * Starts from Integer.MIN_VALUE, so an empty array returns Integer.MIN_VALUE, and Math.max
     * with any real maximum leaves that maximum. A null element throws NullPointerException when
     * it is unboxed to int.
     */
    private int maxOf(Integer[] data) {
        int max = Integer.MIN_VALUE;
        for (int number : data) {
            if (number > max) {
                max = number;
            }
        }
        return max;
    }

    /**
     * Mirror of maxOf: an empty array returns Integer.MAX_VALUE, which Math.min always discards
     * against any real minimum.
     */
    private int minOf(Integer[] data) {
        int min = Integer.MAX_VALUE;
        for (int number : data) {
            if (number < min) {
                min = number;
            }
        }
        return min;
    }

    /**
     * On ACTION_MOVE the scroll view is allowed to intercept again, so a drag over the chart can
     * scroll the page. On every other action, such as down, up or cancel, interception is blocked.
     * Returning false leaves the event to the chart's own touch handling.
     */
    private boolean onChartTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            scrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            scrollView.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

    /**
     * Only looks up and stores views. It must run before bindListeners and before any update
     * method, because all of them use these fields.
     */
    private void hideLoadingView() {

        scrollView = findView(R.id.sc_parent);

        totalCountText = findView(R.id.tv_key_total_count);
        totalMoneyText = findView(R.id.tv_key_total_money);

        priceGraphLayout = findView(R.id.ll_graphic_price_trend);
        tradeGraphLayout = findView(R.id.ll_graphic_trade_trend);
        priceGraphText = findView(R.id.tv_graphic_price_trend);
        tradeGraphText = findView(R.id.tv_graphic_trade_trend);
        priceGraphLine = findView(R.id.line_graphic_price_trend);
        tradeGraphLine = findView(R.id.line_graphic_trade_trend);

        priceDataLayout = findView(R.id.ll_data_price_trend);
        tradeDataLayout = findView(R.id.ll_data_trade_trend);
        priceDataText = findView(R.id.tv_data_price_trend);
        tradeDataText = findView(R.id.tv_data_trade_trend);
        priceDataLine = findView(R.id.line_data_price_trend);
        tradeDataLine = findView(R.id.line_data_trade_trend);

        priceListView = findView(R.id.lv_price_trend);
        tradeListView = findView(R.id.lv_trade_trend);

        fullImage = findView(R.id.iv_full);

        scoreTrend = findView(R.id.st_graph);
    }


    /**
     * Both arguments are color resource ids, resolved against activity: left colors the price tab,
     * right the trade tab.
     */
    private void setGraphTextColors(int left, int right) {
        priceGraphText.setTextColor(ContextCompat.getColor(activity, left));

        tradeGraphText.setTextColor(ContextCompat.getColor(activity, right));
    }

    private void setDataTextColors(int left, int right) {
        priceDataText.setTextColor(ContextCompat.getColor(activity, left));

        tradeDataText.setTextColor(ContextCompat.getColor(activity, right));
    }

    /**
     * Only the underline views change here; setListVisibility switches the lists themselves.
     */
    private void setDataVisibility(int left, int right) {
        priceDataLine.setVisibility(left);

        tradeDataLine.setVisibility(right);
    }

    private void setListVisibility(int left, int right) {
        priceListView.setVisibility(left);

        tradeListView.setVisibility(right);
    }

    /**
     * The chart gets a raw touch listener that doesn't call performClick, which is what the lint
     * suppression covers.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        priceGraphLayout.setOnClickListener(this);

        tradeGraphLayout.setOnClickListener(this);

        priceDataLayout.setOnClickListener(this);

        tradeDataLayout.setOnClickListener(this);

        scoreTrend.setOnTouchListener((v, event) -> onChartTouch(v, event));

        fullImage.setOnClickListener(this);
    }

    /**
     * Both sums pass through MoneyFormatter and then get a unit appended: 片 for the slice count
     * and 元 for the total price.
     */
    private void updateTotals() {
        totalCountText.setText(new StringBuilder()
                .append(MoneyFormatter.formatMoney(analysis.getSumSliceCount()))
                .append("片"));

        totalMoneyText.setText(new StringBuilder()
                .append(MoneyFormatter.formatMoney(analysis.getSumTotalPrice()))
                .append("元"));
    }

    /**
     * Returns early when there are no dates, so dateSeries[0] is never read on an empty array.
     * Each date is split on "-". The second part of the first date plus "月" becomes the month
     * label, and the third part of every date becomes its axis text. Each date therefore needs at
     * least three dash-separated parts, or an ArrayIndexOutOfBoundsException follows.
     */
    private void updateChart() {
        if (dateSeries == null || dateSeries.length == 0) {
            return;
        }
        String[] tempDate = dateSeries[0].split("-");
        String[] textArr = new String[dateSeries.length];
        month = tempDate[1] + "月";

        for (int i = 0; i < dateSeries.length; i++) {
            String date = dateSeries[i];
            tempDate = date.split("-");
            textArr[i] = tempDate[2];
        }

        scoreTrend.setSell(valueSeries);
        scoreTrend.setMaxScore(maxScore);
        scoreTrend.setMinScore(minScore);
        scoreTrend.setMonth(month);
        scoreTrend.setDateText(textArr);
        scoreTrend.setType(type);
        scoreTrend.setData(prevSeries, valueSeries, textArr, maxScore, minScore, month, type);
    }

    /**
     * Rows are built and the adapter is attached only on the first call with data. The list gets a
     * fixed height of 41 dp per row, minus 7 dp when the row count is odd: 4 rows give 164 dp, and
     * 5 rows give 205 - 7 = 198 dp. Both values are converted to pixels by dp2px.
     */
    private void updateFormAdapter() {
        if (formSlices.isEmpty()) {
            return;
        }
        if (listAdapter == null) {
            for (int i = 0; i < formSlices.size(); i++) {
                AnalysisSlice sliceList = formSlices.get(i);

                AnalysisRow priceRow = new AnalysisRow(sliceList.getTodayDate(),
                        sliceList.getPirce(), sliceList.getCount());

                priceItems.add(priceRow);
            }

            listAdapter = new BuyPriceAdapter(application, priceItems);
            priceListView.setAdapter(listAdapter);

            // resize listView height
            ViewGroup.LayoutParams layoutParams = priceListView.getLayoutParams();
            layoutParams.height = ScreenUtil.dp2px((formSlices.size() % 2 == 0 ?
                    formSlices.size() * 41 : formSlices.size() * 41 - 7));
            priceListView.setLayoutParams(layoutParams);
        } else {
            listAdapter.updateItems(priceItems);
        }
    }

    /**
     * The reply arrives in onSucceed with what = 1022. With no network, only a toast is shown and
     * nothing is sent.
     */
    private void requestAnalysis() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            OrderQueryParameters parameters = new OrderQueryParameters();
            parameters.setCommand(application.getString(R.string.command_analysis));
            parameters.setSpuId(spuId);
            request.add(application.getString(R.string.command), parameters.getCommand());
            request.add(application.getString(R.string.platform), parameters.getPlatform());
            request.add(application.getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(activity, request, this, 1022, true, true, true);
        } else {
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    @Override
    public void initView(View view) {
        // requestAnalysis sends this value, so it has to be set before initData runs.
        spuId = activity.getIntent().getStringExtra(application.getString(R.string.spuId));
        hideLoadingView();
        bindListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_analysis;
    }

    @Override
    public void initData() {
        requestAnalysis();
    }

    /**
     * The two graph tabs rebuild the chart from recentSlices. The two data tabs only switch
     * colors, underlines and which list is visible. The full-screen button opens GraphActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_graphic_price_trend:

                // The tab color changes even when the early return below leaves the chart as it
                // was.
                setGraphTextColors(R.color.colorPrimary, R.color.black_xxx);

                if (analysis.getPiecePrices() == null) {
                    return;
                }

                // process data
                int count = recentSlices.size();

                List<Integer> priceList = new ArrayList<>();

                // Walks recentSlices from last to first, so the chart reverses the list order.
                // Anything from the first "." on is dropped before parsing, so "12.50" becomes 12.
                // A text without digits before the dot throws NumberFormatException.
                for (int i = count - 1; i >= 0; i--) {
                    String price = recentSlices.get(i).getPirce();
                    if (price.contains(".")) {
                        price = price.substring(0, price.indexOf("."));
                    }
                    priceList.add(Integer.parseInt(price));
                }
                // count equals the list size, so toArray fills the sized array exactly.
                valueSeries = priceList.toArray(new Integer[count]);

                List<String> dateList = new ArrayList<>();

                for (int i = count - 1; i >= 0; i--) {
                    dateList.add(recentSlices.get(i).getTodayDate());
                }
                dateSeries = dateList.toArray(new String[count]);

                int pMax = maxOf(valueSeries);
                int qMax = maxOf(prevSeries);
                int max = Math.max(qMax, pMax);
                int pMin = minOf(valueSeries);
                int qMin = minOf(prevSeries);
                int min = Math.min(qMin, pMin);
                // The bounds widen the value range by ten percent on each side, then truncate to
                // int: values from 40 to 100 give maxScore (int) 110.00000000000001 = 110 and
                // minScore (int) 36.0 = 36.
                maxScore = (int) (max * 1.1);
                minScore = (int) (min * 0.9);

                // type goes to ScoreTrend together with the series, telling it which kind of value
                // is being shown.
                type = application.getString(R.string.price_en);
                updateChart();
                break;
            case R.id.ll_graphic_trade_trend:
                // Same steps as the price tab, but it uses each slice's count and is guarded by
                // getPieceCounts.
                setGraphTextColors(R.color.black_xxx, R.color.colorPrimary);

                if (analysis.getPieceCounts() == null) {
                    return;
                }

                // process data
                int tradeCount = recentSlices.size();

                List<Integer> countList = new ArrayList<>();

                for (int i = tradeCount - 1; i >= 0; i--) {
                    String sellCount = recentSlices.get(i).getCount();
                    if (sellCount.contains(".")) {
                        sellCount = sellCount.substring(0, sellCount.indexOf("."));
                    }
                    countList.add(Integer.parseInt(sellCount));
                }
                valueSeries = countList.toArray(new Integer[tradeCount]);

                List<String> tradeDateList = new ArrayList<>();

                for (int i = tradeCount - 1; i >= 0; i--) {
                    tradeDateList.add(recentSlices.get(i).getTodayDate());
                }
                dateSeries = tradeDateList.toArray(new String[tradeCount]);

                int pCountMax = maxOf(valueSeries);
                int qCountMax = maxOf(prevSeries);
                int MaxCount = Math.max(qCountMax, pCountMax);
                int pCountMin = minOf(valueSeries);
                int qCountMin = minOf(prevSeries);
                int MinCount = Math.min(qCountMin, pCountMin);
                maxScore = (int) (MaxCount * 1.1);
                minScore = (int) (MinCount * 0.9);

                type = application.getString(R.string.count);
                updateChart();
                break;
            // The two data tabs rebuild no data; they only switch between the two ListViews.
            case R.id.ll_data_price_trend:
                setDataTextColors(R.color.colorPrimary, R.color.black_xxx);
                setDataVisibility(View.VISIBLE, View.INVISIBLE);
                setListVisibility(View.VISIBLE, View.INVISIBLE);
                break;
            case R.id.ll_data_trade_trend:
                setDataTextColors(R.color.black_xxx, R.color.colorPrimary);
                setDataVisibility(View.INVISIBLE, View.VISIBLE);
                setListVisibility(View.INVISIBLE, View.VISIBLE);
                break;
            // twentySlices is wrapped with Parceler under "extra_model". Before the first reply
            // this is the initial empty list.
            case R.id.iv_full:
                startActivity(new Intent(activity, GraphActivity.class).putExtra(
                        "extra_model", Parcels.wrap(twentySlices)
                ));
                break;
            default:
        }
    }

    /**
     * Redraws only when both piece lists are present and non-empty. It reuses whatever series the
     * last reply or tab tap computed, so the chart shows the last selected kind.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (analysis.getPieceCounts() == null || analysis.getPiecePrices() == null ||
                analysis.getPieceCounts().isEmpty() || analysis.getPiecePrices().isEmpty()) {
            return;
        }
        updateChart();
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        // A reply with no body is ignored. Replies that fail show the server's message in a toast.
        BasicBean basicBean = response.get();
        if (basicBean == null) {
            return;
        }
        if (basicBean.isSuccess()) {
            switch (what) {
                case 1022:
                    // If the data can't be parsed, the previous analysis and the previous chart
                    // stay as they were.
                    Analysis temp = basicBean.parseData(Analysis.class);
                    if (temp == null) {
                        return;
                    }
                    analysis = temp;
                    updateTotals();

                    // formSlices can become null here; the check below keeps updateFormAdapter
                    // from being called with it.
                    formSlices = analysis.getFormList();
                    if (formSlices != null) {
                        updateFormAdapter();
                    }

                    // subList returns a view backed by the reply's line list, and it holds the
                    // first five entries at most.
                    recentSlices = analysis.getLineList().size() > 5 ?
                            analysis.getLineList().subList(0, 5) : analysis.getLineList();
                    twentySlices = analysis.getLineListTwenty();



                    // These values come from getCount, so the first chart drawn after a reply is
                    // the count series, the same one the trade tab builds, and type is set to
                    // match.
                    int count = recentSlices.size();

                    List<Integer> priceList = new ArrayList<>();

                    for (int i = count - 1; i >= 0; i--) {
                        String price = recentSlices.get(i).getCount();
                        if (price.contains(".")) {
                            price = price.substring(0, price.indexOf("."));
                        }
                        priceList.add(Integer.parseInt(price));
                    }
                    valueSeries = priceList.toArray(new Integer[count]);

                    List<String> dateList = new ArrayList<>();

                    for (int i = count - 1; i >= 0; i--) {
                        dateList.add(recentSlices.get(i).getTodayDate());
                    }
                    dateSeries = dateList.toArray(new String[count]);

                    int pMax = maxOf(valueSeries);
                    int qMax = maxOf(prevSeries);
                    int max = Math.max(qMax, pMax);
                    int pMin = minOf(valueSeries);
                    int qMin = minOf(prevSeries);
                    int min = Math.min(qMin, pMin);
                    maxScore = (int) (max * 1.1);
                    minScore = (int) (min * 0.9);
                    type = application.getString(R.string.count);
                    updateChart();
                    break;
                default:
            }
        } else {
            ToastUtil.showToast(basicBean.getMsg());
        }
    }


}
