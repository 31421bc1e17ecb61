/*
 * A horizontal tea-type selector and a year/price drop-down filter that share one FilterParameters
 * object and report it to an OnChooseListener each time the user picks something. Once inflation
 * ends, it starts a chain of two server requests: the tea-type list comes first, and only when
 * that succeeds is the year list fetched. The year list then fills mYears and sets the default
 * year. The year popup opens only once mYears has entries, so clicks before the second request
 * succeeds do nothing.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.components.discovery.shopmarket.model.MyTeaTypeList;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.MyYearList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.callback.ResponseCallback;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.FilterParameters;
import com.weltelin.www.webserver.request.requestsParamters.OrderQueryParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class ShopHeaderView extends LinearLayout {

  /**
   * Request codes passed to RequestHelper as the "what" of the tea-type and year requests.
   */
  private static final int YEAR_LIST_WHAT = 6;
  private static final int TEA_TYPE_LIST_WHAT = 7;

  private Context mContext;
  private boolean isHasPrice;
  /**
   * Shared filter state; the tea-type click handler and the year popup each overwrite their own
   * fields and pass this same object on.
   */
  private FilterParameters mParameters;
  private List<MyTeaTypeList.TeaTypeBean> mTeaTypes = new ArrayList<>();
  private List<MyYearList.MyYear> mYears = new ArrayList<>();

  private OnYearListener yearListener;
  private TeaTypeAdapter teaTypeAdapter;
  private OnChooseListener chooseListener;
  private ShopMarketYearFilterPw yearFilterPw;

  @BindView(R.id.ll_shop_market_header_parent) LinearLayout llParent;
  @BindView(R.id.ll_shop_market_year_choose) LinearLayout llYear;
  @BindView(R.id.rv_horizontal_tea_type) RecyclerView rvTeaType;
  @BindView(R.id.tv_shop_market_year_choose) TextView tvYear;

  public ShopHeaderView(Context context) {
    super(context);
    mContext = context;
  }

  /**
   * The constructor used when the view is inflated from XML; it seeds mParameters with the default
   * price string so setHasPrice and the click handlers have an object to fill.
   */
  public ShopHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    if (mParameters == null) {
      mParameters = new FilterParameters();
      mParameters.setPrice(mContext.getString(R.string._default));
    }
  }

  public ShopHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * The first call creates the adapter, attaches the click handler, preselects position 0 and
   * installs it. Later calls only push new data into the existing adapter.
   */
  private void bindAdapter(List<MyTeaTypeList.TeaTypeBean> teaTypeBeans) {
    if (teaTypeAdapter == null) {
      teaTypeAdapter = new TeaTypeAdapter(mContext, teaTypeBeans, 1);
      teaTypeAdapter.setOnItemClickListener((checkBox, position, object) -> {

        if (object instanceof MyTeaTypeList.TeaTypeBean) {
          MyTeaTypeList.TeaTypeBean teaTypeBean = (MyTeaTypeList.TeaTypeBean) object;

          // Marks the tapped position and refreshes with the list captured at creation so the
          // checked state redraws.
          teaTypeAdapter.setSelectItem(position);
          teaTypeAdapter.updateData(teaTypeBeans);

          if (chooseListener != null) {
            mParameters.setTeaType(teaTypeBean.getValue());
            // Empty price or year is replaced by the default string so the listener always gets
            // both fields; for example, a tea pick before any year choice sends year = default.
            if (TextUtils.isEmpty(mParameters.getPrice())) {
              mParameters.setPrice(mContext.getString(R.string._default));
            }

            if (TextUtils.isEmpty(mParameters.getYear())) {
              mParameters.setYear(mContext.getString(R.string._default));
            }

            chooseListener.onChoose(mParameters);
          }
        }
      });
      teaTypeAdapter.setSelectItem(0);
      rvTeaType.setAdapter(teaTypeAdapter);
    } else {
      teaTypeAdapter.updateData(teaTypeBeans);
    }
  }

  private void bindRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
    layoutManager.setOrientation(HORIZONTAL);
    rvTeaType.setLayoutManager(layoutManager);
  }

  /**
   * Builds a new popup on every open, seeded with the current years and parameters.
   */
  private void launchFilterPW() {
    yearFilterPw = new ShopMarketYearFilterPw(mContext, llParent, mYears, mParameters);
    yearFilterPw.setOnItemClickListener((BasePopupWindow.OnPopupItemClickListener<FilterParameters>) (position, data) -> {
      // The year label stays black_x when the chosen year matches the first entry's key and turns
      // colorPrimary for any other year.
      if (TextUtils.equals(data.getYear(), mYears.get(0).getKey())) {
        tvYear.setTextColor(ContextCompat.getColor(mContext, R.color.black_x));
      }
      else {
        tvYear.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
      }
      mParameters.setYear(data.getYear());
      mParameters.setPrice(data.getPrice());

      // A year/price choice made before any tea type was picked falls back to the tea_sheng
      // string.
      if (TextUtils.isEmpty(mParameters.getTeaType())) {
        mParameters.setTeaType(mContext.getString(R.string.tea_sheng));
      }

      if (chooseListener != null) {
        chooseListener.onChoose(mParameters);
      }
    });
    ScreenUtil.showPopupAsDropDown(yearFilterPw, llYear, 0, 0);
    // Registers an empty dismiss listener.
    yearFilterPw.setOnDismissListener(() -> {
    });
  }

  private void teaTypeRequest() {
    if (NetworkUtils.isNetworkAvailable(mContext)) {
      // The request posts command, platform and the JSON of the parameter object to the address
      // from AddressSettings.
      Request<BasicBean> request = new BasicBeanRequest(
          AddressSettings.getInstance().getAddress());
      OrderQueryParameters parameters = new OrderQueryParameters();
      parameters.setCommand(mContext.getString(R.string.command_queryTypeList));
      parameters.setUserId(BankApplication.getInstance().getAccount());
      request.add(mContext.getString(R.string.command), parameters.getCommand());
      request.add(mContext.getString(R.string.platform), parameters.getPlatform());
      request.add(mContext.getString(R.string.data), new Gson().toJson(parameters));
      // Tags the request with this view's toString so it can be cancelled by that sign.
      request.setCancelSign(toString());
      RequestHelper.getInstance()
          .addRequest(mContext, request, new ResponseCallback<BasicBean>() {
            @Override public void onFailed(int what, Object tag, Exception e, long costTimeInMills) {
              if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                ToastUtil.showToast(e.getMessage());
              }
            }

            @Override public void onSucceed(int what, Response<BasicBean> response) {
              final BasicBean basicBean = response.get();
              if (basicBean == null) return;
              if (basicBean.isSuccess()) {
                MyTeaTypeList myTeaTypeList = basicBean.parseData(MyTeaTypeList.class);
                // A missing list ends the chain here, so the year request is never sent.
                if (myTeaTypeList == null || myTeaTypeList.getList() == null) return;
                bindAdapter(myTeaTypeList.getList());
                setTeaTypes(myTeaTypeList.getList());
                // The year list is requested only after the tea types succeed.
                yearRequest();
              }
              else {
                ToastUtil.showToast(basicBean.getMsg());
              }
            }
          }, YEAR_LIST_WHAT, false, false, true);
    }
    else {
      ToastUtil.showToast(mContext.getString(R.string.network_error));
    }
  }

  private void yearRequest() {
    if (NetworkUtils.isNetworkAvailable(mContext)) {
      Request<BasicBean> request = new BasicBeanRequest(
          AddressSettings.getInstance().getAddress());
      OrderQueryParameters parameters = new OrderQueryParameters();
      parameters.setCommand(mContext.getString(R.string.command_queryYearList));
      parameters.setUserId(BankApplication.getInstance().getAccount());
      request.add(mContext.getString(R.string.command), parameters.getCommand());
      request.add(mContext.getString(R.string.platform), parameters.getPlatform());
      request.add(mContext.getString(R.string.data), new Gson().toJson(parameters));
      request.setCancelSign(toString());
      RequestHelper.getInstance()
          .addRequest(mContext, request, new ResponseCallback<BasicBean>() {
            @Override public void onFailed(int what, Object tag, Exception e, long costTimeInMills) {
              if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                ToastUtil.showToast(e.getMessage());
              }
            }

            @Override public void onSucceed(int what, Response<BasicBean> response) {
              final BasicBean basicBean = response.get();
              if (basicBean == null) return;
              if (basicBean.isSuccess()) {
                final MyYearList myYearList = basicBean.parseData(MyYearList.class);
                if (myYearList != null && myYearList.getYears() != null) {
                  List<MyYearList.MyYear> data = myYearList.getYears();
                  setYears(data);
                  if (!mYears.isEmpty()) {
                    // Defaults the filter year to the value of the first year entry.
                    mParameters.setYear(mYears.get(0).getValue());
                  }
                }
              }
              else {
                ToastUtil.showToast(basicBean.getMsg());
              }

              // Fires after any non-null response, including one the server marked as failed.
              if (yearListener != null) {
                yearListener.yearSuccess();
              }
            }
          }, TEA_TYPE_LIST_WHAT, false, false, true);
    }
    else {
      ToastUtil.showToast(mContext.getString(R.string.network_error));
    }
  }

  /**
   * Returns the held list itself, not a copy.
   */
  public List<MyTeaTypeList.TeaTypeBean> getTeaTypes() {
    return mTeaTypes;
  }

  public List<MyYearList.MyYear> getYears() {
    return mYears;
  }

  @OnClick(R.id.ll_shop_market_year_choose)
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ll_shop_market_year_choose:
        // Blocks a second popup while one is showing, and does nothing until years have loaded.
        if (yearFilterPw == null || !yearFilterPw.isShowing()) {
          if (mYears != null && !mYears.isEmpty()) {
            launchFilterPW();
          }
        }
        break;
    }
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Dismisses the popup so it does not outlive the view. Clearing the reference makes the next
    // click build a fresh popup.
    if (yearFilterPw != null) {
      yearFilterPw.dismiss();
      yearFilterPw = null;
    }
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    View root = LayoutInflater.from(getContext())
        .inflate(R.layout.item_shop_market_header, this, false);
    addView(root);
    ButterKnife.bind(this, root);
    // The layout manager is set before the request, so the adapter installed in the response
    // already has one.
    bindRecyclerView();
    teaTypeRequest();
  }

  public void setChooseListener(OnChooseListener chooseListener) {
    this.chooseListener = chooseListener;
  }

  public void setHasPrice(boolean hasPrice) {
    isHasPrice = hasPrice;
    // Relies on mParameters having been created by the XML constructor.
    mParameters.setHasPrice(isHasPrice);
  }

  public void setTeaTypes(List<MyTeaTypeList.TeaTypeBean> teaTypes) {
    mTeaTypes = teaTypes;
  }

  public void setYearListener(OnYearListener yearListener) {
    this.yearListener = yearListener;
  }

  public void setYears(List<MyYearList.MyYear> years) {
    mYears = years;
  }

  public interface OnChooseListener {
    void onChoose(FilterParameters parameters);
  }

  public interface OnYearListener {
    void yearSuccess();
  }
}
