/*
 * A filter header that lets the user pick a tea type from a horizontal list and a year from a
 * drop-down popup, gathering both into one shared FilterParameters passed to OnChooseListener.
 * After inflation it binds views, sets the list horizontal and requests tea types. A successful
 * tea-type reply fills the adapter, makes the first type the default and only then requests years.
 * The year reply stores the list, makes the first year the default and notifies OnYearListener.
 * The year popup opens only once years exist.
 */
package com.weltelin.www.components.discovery.shopmarket.view;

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
import com.weltelin.www.components.discovery.shopmarket.ShopMarketYearFilterPw;
import com.weltelin.www.components.discovery.shopmarket.TeaTypeAdapter;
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

/**
 * 描述:茶类型与年份筛选头部
 */

public class ShopHeaderView extends LinearLayout
{
	private static final int TEA_TYPE_LIST_WHAT = 7;
	private static final int YEAR_LIST_WHAT = 6;
	/**
	 * Starts empty and is replaced by the server list; the year click does nothing while it is
	 * empty.
	 */
	private List<MyYearList.MyYear> mYears;
	private List<MyTeaTypeList.TeaTypeBean> mTeaTypes;
	private Context mContext;
	private OnChooseListener chooseListener;
	private ShopMarketYearFilterPw yearFilterPw;
	@BindView(R.id.ll_shop_market_header_parent) LinearLayout llParent;
	@BindView(R.id.rv_horizontal_tea_type) RecyclerView rvTeaType;
	@BindView(R.id.ll_shop_market_year_choose) LinearLayout llYear;
	@BindView(R.id.tv_shop_market_year_choose) TextView tvYear;
	private TeaTypeAdapter teaTypeAdapter;
	/**
	 * Shared filter state written by tea-type clicks, the year popup and setHasPrice; the same
	 * instance goes to the popup and to every onChoose call.
	 */
	private FilterParameters mParameters;
	private OnYearListener yearListener;

	public ShopHeaderView(Context context) {
		super(context);
		mYears = new ArrayList<>();
		mTeaTypes = new ArrayList<>();
		mContext = context;
	}

	/**
	 * Presets the price to the default text so a filter sent before any price choice still carries
	 * one.
	 */
	public ShopHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mYears = new ArrayList<>();
		mTeaTypes = new ArrayList<>();
		mContext = context;
		if (mParameters == null){
			mParameters = new FilterParameters();
			mParameters.setPrice(mContext.getString(R.string._default));
		}
	}

	public ShopHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mYears = new ArrayList<>();
		mTeaTypes = new ArrayList<>();
	}

	/**
	 * The first call creates the adapter with item 0 selected; later calls only push new data into
	 * it.
	 */
	private void bindAdapter(List<MyTeaTypeList.TeaTypeBean> beans)
	{
		if (teaTypeAdapter == null){
			teaTypeAdapter = new TeaTypeAdapter(mContext,beans,1);
			teaTypeAdapter.setOnItemClickListener((view, position, t) -> {
				if (t instanceof MyTeaTypeList.TeaTypeBean)
				{
					MyTeaTypeList.TeaTypeBean teaType = (MyTeaTypeList.TeaTypeBean) t;
					// Marks the tapped position and refreshes the list so the highlight moves.
					teaTypeAdapter.setSelectItem(position);
					teaTypeAdapter.updateData(beans);
					if (chooseListener != null)
					{
						mParameters.setTeaType(teaType.getValue());
						// Empty price and year fall back to the default text, so the listener
						// always gets all three fields filled.
						if (TextUtils.isEmpty(mParameters.getPrice()))
						{
							mParameters.setPrice(mContext.getString(R.string._default));
						}
						if (TextUtils.isEmpty(mParameters.getYear()))
						{
							mParameters.setYear(mContext.getString(R.string._default));
						}
						chooseListener.onChoose(mParameters);
					}
				}
			});
			teaTypeAdapter.setSelectItem(0);
			rvTeaType.setAdapter(teaTypeAdapter);
		}else {
			teaTypeAdapter.updateData(beans);
		}
	}

	/**
	 * Lays the tea types out in one horizontal row.
	 */
	private void bindRecyclerView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		layoutManager.setOrientation(LinearLayout.HORIZONTAL);
		rvTeaType.setLayoutManager(layoutManager);
	}

	/**
	 * Builds a fresh popup on each open, handing it the current years and the shared parameters.
	 */
	private void launchFilterPW()
	{
		yearFilterPw = new ShopMarketYearFilterPw(mContext,llParent,mYears,mParameters);
		yearFilterPw.setOnItemClickListener((BasePopupWindow.OnPopupItemClickListener<FilterParameters>) (tag, item) ->
		{
			// onClick has checked that mYears is not empty. Picking the first year's key shows the
			// label in the neutral colour; any other year shows it in the primary colour.
			if (TextUtils.equals(item.getYear(),mYears.get(0).getKey())){
				tvYear.setTextColor(ContextCompat.getColor(mContext,R.color.black_x));
			}else {
				tvYear.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
			}
			// Copies the popup's year and price into the shared parameters, and fills an empty tea
			// type with the default, before notifying the listener.
			mParameters.setYear(item.getYear());
			mParameters.setPrice(item.getPrice());
			if (TextUtils.isEmpty(mParameters.getTeaType())){
				mParameters.setTeaType(mContext.getString(R.string._default));
			}
			if (chooseListener != null){
				chooseListener.onChoose(mParameters);
			}
			// The label reads 默认 when the chosen year equals the default text, otherwise it shows
			// the year itself.
			if (TextUtils.equals(mContext.getString(R.string._default),item.getYear()))
			{
				tvYear.setText("默认");
			}
			else
			{
				tvYear.setText(item.getYear());
			}
		});
		// Shows the popup anchored to the year row with zero offsets.
		ScreenUtil.showPopupAsDropDown(yearFilterPw, llYear,0,  0);
		yearFilterPw.setOnDismissListener(() -> {

		});
	}

	/**
	 * Returns with a toast when no network is available. Otherwise it sends the tea-type query:
	 * command and platform as plain fields, plus the whole parameter object as JSON, tagged with
	 * this view's string form as cancel sign.
	 */
	private void teaTypeRequest() {
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			ToastUtil.showToast(mContext.getString(R.string.network_error));
			return;
		}

		//创建请求——茶类型列表
		Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

		OrderQueryParameters queryParameters = new OrderQueryParameters();
		queryParameters.setCommand(mContext.getString(R.string.command_queryTypeList));
		queryParameters.setUserId(BankApplication.getInstance().getAccount());
		request.add(mContext.getString(R.string.command),queryParameters.getCommand());
		request.add(mContext.getString(R.string.platform),queryParameters.getPlatform());
		request.add(mContext.getString(R.string.data),new Gson().toJson(queryParameters));
		request.setCancelSign(this.toString());

		//发送请求
		RequestHelper.getInstance().addRequest(mContext,request, new ResponseCallback<BasicBean>() {
			@Override
			public void onSucceed(int what, Response<BasicBean> response) {
				BasicBean basicBean = response.get();
				if (basicBean == null){
					return;
				}
				if (basicBean.isSuccess()){
					MyTeaTypeList teaTypeList = basicBean.parseData(MyTeaTypeList.class);
					// A reply without a list stops here, so the year request is never made.
					if (teaTypeList == null || teaTypeList.getList() == null) {return;}
					// Order matters: the list is shown, stored, its first value becomes the
					// default tea type, and only then are years requested.
					bindAdapter(teaTypeList.getList());
					setTeaTypes(teaTypeList.getList());
					if (!mTeaTypes.isEmpty()) {
						mParameters.setTeaType(mTeaTypes.get(0).getValue());
					}
					yearRequest();
				}else
				{
					// A server-side failure shows its message and does not go on to request years.
					ToastUtil.showToast(basicBean.getMsg());
				}
			}

			@Override
			public void onFailed(int what, Object url, Exception e, long usedTime) {
				// A failure without a message shows nothing.
				if (e != null && !TextUtils.isEmpty(e.getMessage())){
					ToastUtil.showToast(e.getMessage());
				}
			}
		}, 6,false,false, true);
	}

	/**
	 * Builds the same request as teaTypeRequest, but with the year-list command.
	 */
	private void yearRequest() {
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			ToastUtil.showToast(mContext.getString(R.string.network_error));
			return;
		}

		//创建请求——年份列表
		Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

		OrderQueryParameters queryParameters = new OrderQueryParameters();
		queryParameters.setCommand(mContext.getString(R.string.command_queryYearList));
		queryParameters.setUserId(BankApplication.getInstance().getAccount());
		request.add(mContext.getString(R.string.command),queryParameters.getCommand());
		request.add(mContext.getString(R.string.platform),queryParameters.getPlatform());
		request.add(mContext.getString(R.string.data),new Gson().toJson(queryParameters));
		request.setCancelSign(this.toString());

		//发送请求
		RequestHelper.getInstance().addRequest(mContext,request, new ResponseCallback<BasicBean>() {
			@Override
			public void onSucceed(int what, Response<BasicBean> response) {
				BasicBean basicBean = response.get();
				if (basicBean == null){
					return;
				}
				if (basicBean.isSuccess()){
					MyYearList myYearList = basicBean.parseData(MyYearList.class);
					if (myYearList != null && myYearList.getYears() != null) {
						List<MyYearList.MyYear> myYears = myYearList.getYears();
						setYears(myYears);
						if (!mYears.isEmpty()) {
							// The first year's value becomes the default year filter.
							mParameters.setYear(mYears.get(0).getValue());
						}
					}
				}else
				{
					ToastUtil.showToast(basicBean.getMsg());
				}
				// Runs after any parsed reply, successful or not, but not when the body is null or
				// the request failed outright.
				if (yearListener != null){
					yearListener.yearSuccess();
				}
			}

			@Override
			public void onFailed(int what, Object url, Exception e, long usedTime) {
				if (e != null && !TextUtils.isEmpty(e.getMessage())){
					ToastUtil.showToast(e.getMessage());
				}
			}
		},7,false,false,true);
	}

	/**
	 * Returns the held list itself, so changes by a caller reach this view.
	 */
	public List<MyTeaTypeList.TeaTypeBean> getTeaTypes() {
		return mTeaTypes;
	}

	public List<MyYearList.MyYear> getYears() {
		return mYears;
	}

	@OnClick(R.id.ll_shop_market_year_choose)
	public void onClick(View view)
	{
		switch (view.getId()){
			case R.id.ll_shop_market_year_choose:
				// Ignores the tap while a popup is already showing or before any years have
				// loaded.
				if (yearFilterPw != null && yearFilterPw.isShowing()){
					return;
				}
				if (mYears == null || mYears.isEmpty()){
					return;
				}
				launchFilterPW();
				break;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Dismisses an open popup when the view leaves the window, so it does not outlive its
		// anchor.
		if (yearFilterPw != null){
			yearFilterPw.dismiss();
			yearFilterPw = null;
		}
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Inflate, attach, bind, then set up the list; teaTypeRequest must come last because its
		// reply uses the bound list.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.item_shop_market_header, this, false);
		addView(view);
		ButterKnife.bind(this,view);

		bindRecyclerView();

		teaTypeRequest();
	}

	public void setChooseListener(OnChooseListener listener) {
		chooseListener = listener;
	}

	/**
	 * Writes straight into the shared parameters, so it affects the next onChoose call.
	 */
	public void setHasPrice(boolean hasPrice){
		mParameters.setHasPrice(hasPrice);
	}

	/**
	 * Stores the reference as given, without copying.
	 */
	public void setTeaTypes(List<MyTeaTypeList.TeaTypeBean> teaTypes) {
		mTeaTypes = teaTypes;
	}

	public void setYearListener(OnYearListener listener) {
		yearListener = listener;
	}

	public void setYears(List<MyYearList.MyYear> years) {
		mYears = years;
	}

	public interface OnChooseListener{
		void onChoose(FilterParameters parameters);
	}

	public interface OnYearListener{
		void yearSuccess();
	}
}
