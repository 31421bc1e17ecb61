/*
 * Fee picker with four tabs whose texts hold the fees for the month options. The layout is
 * inflated in onFinishInflate, and every tab uses this class as its click listener. Fees reach the
 * tabs either computed from a day count times a rate read from BankApplication, or as ready
 * amounts reformatted to two decimals. A click highlights the chosen tab, after which
 * getDepotMonth and getDepotFee return that tab's month code and its current text.
 */
package com.weltelin.www.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;

import java.math.BigDecimal;

public class DepotFeeLayout extends LinearLayout implements View.OnClickListener {

  private Context context;
  private TextView oneFeeView, threeFeeView, sixFeeView, yearFeeView;
  private String depotFee;
  /**
   * Defaults to the first tab's code, while depotFee stays null until setOneFee or a tab click
   * sets it.
   */
  private String depotMonth = "2";

  public DepotFeeLayout(Context context) {
    super(context);
    this.context = context;
  }

  public DepotFeeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  /**
   * Multiplies in double and rounds half-up to two places, so 30 days at "0.5" gives 15.0 and
   * "15.00", and 1 day at "0.125" gives "0.13". A rate that is not a number throws
   * NumberFormatException.
   */
  private String calculateFee(int days, String rate) {
    double rateDouble = Double.parseDouble(rate);
    BigDecimal yearFeeDecimal = new BigDecimal((days * rateDouble));
    return String.valueOf(yearFeeDecimal.setScale(2, BigDecimal.ROUND_HALF_UP));
  }

  /**
   * 保留两位小数的金额
   */
  private String formatFee(String money) {
    double temp = Double.parseDouble(money);
    BigDecimal fee = new BigDecimal(temp);
    // Same rounding as calculateFee, so "3.5" becomes "3.50".
    return String.valueOf(fee.setScale(2, BigDecimal.ROUND_HALF_UP));
  }

  private void inflateView() {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_month_fee, this, false);
    // Added as the only child of this layout; bindViews must follow because the tab lookups search
    // inside view.
    addView(view);
    bindViews(view);
  }

  private void setTabBackgrounds(int one, int three, int six, int year) {
    oneFeeView.setBackgroundResource(one);
    threeFeeView.setBackgroundResource(three);
    sixFeeView.setBackgroundResource(six);
    yearFeeView.setBackgroundResource(year);
  }

  private void bindViews(View view) {
    oneFeeView = view.findViewById(R.id.month_fee_one);
    threeFeeView = view.findViewById(R.id.month_fee_three);
    sixFeeView = view.findViewById(R.id.month_fee_six);
    yearFeeView = view.findViewById(R.id.month_fee_year);

    oneFeeView.setOnClickListener(this);
    threeFeeView.setOnClickListener(this);
    sixFeeView.setOnClickListener(this);
    yearFeeView.setOnClickListener(this);
  }

  private void setDepotMonth(String depotMonth, String fee) {
    this.depotMonth = depotMonth;
    this.depotFee = fee;
  }

  private void setTabTextColors(int one, int three, int six, int year) {
    oneFeeView.setTextColor(ContextCompat.getColor(context, one));
    threeFeeView.setTextColor(ContextCompat.getColor(context, three));
    sixFeeView.setTextColor(ContextCompat.getColor(context, six));
    yearFeeView.setTextColor(ContextCompat.getColor(context, year));
  }

  public String getDepotFee() {
    return depotFee;
  }

  public String getDepotMonth() {
    return depotMonth;
  }

  /**
   * Each tab maps to a month code ("2", "3", "6", "12"). The chosen tab gets selector_confirm and
   * white text, and the other three get selector_cancel and black_x. Ids outside the four tabs
   * return without changing the stored month or fee.
   */
  @Override public void onClick(View v) {
    String depotMonth;
    TextView tv;
    switch (v.getId()) {
      case R.id.month_fee_one:
        depotMonth = "2";
        tv = oneFeeView;
        setTabBackgrounds(R.drawable.selector_confirm, R.drawable.selector_cancel, R.drawable.selector_cancel,
            R.drawable.selector_cancel);
        setTabTextColors(R.color.white, R.color.black_x, R.color.black_x, R.color.black_x);
        break;
      case R.id.month_fee_three:
        depotMonth = "3";
        tv = threeFeeView;
        setTabBackgrounds(R.drawable.selector_cancel, R.drawable.selector_confirm, R.drawable.selector_cancel,
            R.drawable.selector_cancel);
        setTabTextColors(R.color.black_x, R.color.white, R.color.black_x, R.color.black_x);
        break;
      case R.id.month_fee_six:
        depotMonth = "6";
        tv = sixFeeView;
        setTabBackgrounds(R.drawable.selector_cancel, R.drawable.selector_cancel, R.drawable.selector_confirm,
            R.drawable.selector_cancel);
        setTabTextColors(R.color.black_x, R.color.black_x, R.color.white, R.color.black_x);
        break;
      case R.id.month_fee_year:
        depotMonth = "12";
        tv = yearFeeView;
        setTabBackgrounds(R.drawable.selector_cancel, R.drawable.selector_cancel, R.drawable.selector_cancel,
            R.drawable.selector_confirm);
        setTabTextColors(R.color.black_x, R.color.black_x, R.color.black_x, R.color.white);
        break;
      default:
        return;
    }

    // The fee is whatever text the tab shows at this moment, so the tabs must be filled by the fee
    // setters before the user picks one.
    setDepotMonth(depotMonth, tv.getText().toString());
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    // Every tab field is bound only from here, so the fee setters throw NullPointerException if
    // called earlier.
    inflateView();
  }

  /**
   * Of the fee setters, only this one updates depotFee; a tab click also sets it. The other fee setters change only their tab text.
   */
  public void setOneFee(int days) {
    depotFee = calculateFee(days, BankApplication.getInstance().getOneMonthRate());
    oneFeeView.setText(depotFee);
  }

  public void setSixFee(int days) {
    // The rate differs per tab: six-month here, three-month and twelve-month in the matching
    // setters.
    String fee = calculateFee(days, BankApplication.getInstance().getSixMonthRate());
    sixFeeView.setText(fee);
  }

  public void setThreeFee(int days) {
    String fee = calculateFee(days, BankApplication.getInstance().getThreeMonthRate());
    threeFeeView.setText(fee);
  }

  public void setTvOneFee(String fee) {
    // Null or empty input is ignored and the tab keeps its previous text; otherwise the amount is
    // re-rounded to two places.
    if (TextUtils.isEmpty(fee)) {
      return;
    }
    oneFeeView.setText(formatFee(fee));
  }

  public void setTvSixFee(String fee) {
    if (TextUtils.isEmpty(fee)) {
      return;
    }
    sixFeeView.setText(formatFee(fee));
  }

  public void setTvThreeFee(String fee) {
    if (TextUtils.isEmpty(fee)) {
      return;
    }
    threeFeeView.setText(formatFee(fee));
  }

  public void setTvYearFee(String fee) {
    if (TextUtils.isEmpty(fee)) {
      return;
    }
    yearFeeView.setText(formatFee(fee));
  }

  public void setYearFee(int days) {
    String fee = calculateFee(days, BankApplication.getInstance().getTwelveMonthRate());
    yearFeeView.setText(fee);
  }

}
