/*
 * Lists the distributions the user can choose from and opens a bottom popup for the one tapped.
 * onCreate requests the list from the server. onSucceed turns each ChooseDis in the reply into a
 * ChooseDisViewModel held in disList and then calls refreshView, which builds the adapter on the
 * first non-empty list and afterwards pushes updates into it. Tapping a row dims the window and
 * shows a ChooseDistributePopup. Picking an option there passes its ChooseDisPara on to
 * DisChanelActivity, and dismissing the popup restores full opacity.
 */
package com.weltelin.www.components.distribute;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.components.popup.ChooseDistributePopup;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.distribute.ChooseDis;
import com.weltelin.www.servermodels.distribute.ChooseDisList;
import com.weltelin.www.servermodels.distribute.ChooseDisPara;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.distribute.ChooseDisViewModel;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.DistributeParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class ChooseDisActivity extends BaseActivity {

	private LinearLayout parentLayout;
	private TextView tipText;
	private RecyclerView recyclerView;

	/**
	 * Created once in onCreate and refilled in place by onSucceed, so the adapter and updateData
	 * are always handed the same list instance.
	 */
	private List<ChooseDisViewModel> disList;

	private ChooseDisAdapter adapter;

	/**
	 * Kept so the dismiss listener restores the alpha on the same attributes object that showPopup
	 * dimmed.
	 */
	private WindowManager.LayoutParams windowParams;

	/**
	 * Kept so a second tap is ignored while this popup is showing and so onDestroy can dismiss it.
	 */
	private ChooseDistributePopup popup;

	private void initViews() {
		parentLayout = findView(R.id.ll_choose_dis_parent);
		tipText = findView(R.id.tv_choose_dis_tip);
		recyclerView = findView(R.id.rv_choose_dis);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
	}

	public static void start(BaseActivity activity) {
		Intent intent = new Intent(activity, ChooseDisActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Dims the window to half opacity before showing the popup at the bottom centre; the dismiss
	 * listener sets alpha back to 1.0 on the same window.
	 */
	private void showPopup(ChooseDisViewModel disViewModel) {
		final Window window = getWindow();
		windowParams = window.getAttributes();
		windowParams.alpha = 0.5f;
		window.setAttributes(windowParams);
		popup = new ChooseDistributePopup(this, parentLayout, disViewModel);
		popup.setOnItemClickListener(new BasePopupWindow.OnPopupItemClickListener<ChooseDisPara>() {
			@Override
			public void onItemClick(int position, ChooseDisPara para) {
				DisChanelActivity.start(ChooseDisActivity.this, para);
			}
		});
		popup.showAtLocation(parentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				windowParams.alpha = 1.0f;
				window.setAttributes(windowParams);
			}
		});
	}

	private void refreshView() {
		// With no items the tip text is hidden, and the adapter is neither created nor updated.
		if (disList.isEmpty()) {
			tipText.setVisibility(View.GONE);
		} else {
			tipText.setVisibility(View.VISIBLE);
			// The adapter and its click listener are built only on the first non-empty list; later
			// calls only pass the list to updateData.
			if (adapter == null) {
				adapter = new ChooseDisAdapter(this, disList, 1);
				adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerItemClickListener() {
					@Override
					public void onItemClick(View v, int position, Object item) {
						if (item instanceof ChooseDisViewModel) {
							ChooseDisViewModel disViewModel = (ChooseDisViewModel) item;
							// Stops a new popup from opening while the previous one is still on
							// screen.
							if (disViewModel != null && (popup == null || !popup.isShowing())) {
								showPopup(disViewModel);
							}
						}
					}
				});
				recyclerView.setAdapter(adapter);
			} else {
				adapter.updateData(disList);
			}
		}
	}

	private Request request;

	private void requestList() {
		request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
		DistributeParameters parameters = new DistributeParameters();
		parameters.setCommand(getString(R.string.command_chooseDistributeList));
		parameters.setUserId(application.getUserId());

		request.add(getString(R.string.command), parameters.getCommand());
		request.add(getString(R.string.platform), parameters.getPlatform());
		request.add(getString(R.string.data), new Gson().toJson(parameters));
		// Tags the request with this activity's toString, so every request from this instance
		// shares one cancel sign.
		request.setCancelSign(toString());
		// Without a network the request is not queued and only a toast is shown.
		if (NetworkUtils.isNetworkAvailable(this)) {
			RequestHelper.getInstance().addRequest(this, request, this, 619, true, false, true);
		} else {
			ToastUtil.showToast(getString(R.string.network_error));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_distribute, getString(R.string.activity_dis_choose_title));
		disList = new ArrayList<>();
		initViews();
		requestList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a popup that is still open so it does not outlive the activity.
		if (popup != null) {
			popup.dismiss();
			popup = null;
		}
	}

	@Override
	public void onSucceed(int what, Response<BasicBean> response) {
		BasicBean bean = response.get();
		if (bean == null) {
			return;
		}
		ChooseDisList list = bean.parseData(ChooseDisList.class);
		if (list == null) {
			return;
		}
		ArrayList<ChooseDis> chooseDises = list.getChooseDises();
		// A null list in the reply leaves disList untouched. A non-null one replaces its contents
		// completely, so an empty list from the server clears the rows and hides the tip.
		if (chooseDises != null) {
			if (disList != null) {
				disList.clear();
			}
			for (ChooseDis chooseDis : chooseDises) {
				disList.add(new ChooseDisViewModel(application, chooseDis));
			}
		}
		if (disList != null) {
			refreshView();
		}
	}
}
