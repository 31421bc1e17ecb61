/*
 * Shows banks in a popup, marks the row whose name equals the preselected name, and reports the
 * tapped bank to an OnBankClickListener before closing. The constructor builds the list through
 * refreshList and then sizes the window from the bank count. BankAdapter draws each row's check
 * mark from its selectedIndex, which both refreshList and onItemClick set. dismiss drops the
 * popup's adapter reference.
 */
package com.weltelin.www.components.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.base.BaseListAdapter;
import com.weltelin.www.servermodels.account.Bank;
import com.weltelin.www.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行
 */
public class SelectBankPopup extends BasePopupWindow implements AdapterView.OnItemClickListener{

	private Context context;
	private ListView listView;

	private LayoutInflater inflater;
	private List<Bank> banks;
	private BankAdapter adapter;
	private SelectBankPopup.OnBankClickListener listener;
	private String selectedBankName;

	@SuppressLint("ClickableViewAccessibility")
	public SelectBankPopup(Context context, ViewGroup background, List<Bank> bankList, String selectedBankName) {
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null list becomes an empty one, so the size check below and refreshList never see
		// null. A non-null list is held by reference, not copied.
		if (bankList == null) {
			this.banks = new ArrayList<>();
		} else {
			this.banks = bankList;
		}

		assert inflater != null;
		View view = inflater.inflate(R.layout.pw_select_bank_name, background, false);
		listView = view.findViewById(R.id.lv_pw_bank_name);
		listView.setOnItemClickListener(this);
		this.selectedBankName = selectedBankName;
		refreshList();

		setContentView(view);
		setWidth(ScreenUtil.getScaledShortSide());
		// Height depends on the count: up to 4 banks gives 220dp and 5 or more gives 400dp, so an
		// empty list still gets 220dp.
		setHeight(ScreenUtil.dp2px(banks.size() <= 4 ? 220.0F : 400.0F));

		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x80000000));

		// Touches that reach the root without being consumed by a row close the popup.
		view.setOnTouchListener((v, event) -> {
			dismiss();
			return true;
		});
	}

	private void refreshList() {
		if (banks == null) {
			banks = new ArrayList<>();
		}

		// With no banks the list is hidden and no adapter is made, so no item click can occur.
		if (banks.isEmpty()) {
			listView.setVisibility(View.GONE);
			return;
		}

		int selectedIndex = -1;
		// The loop does not stop at a match, so the last bank with that name wins. For names [A,
		// B, A] with selection A, selectedIndex ends at 2. No match leaves -1, and no row is
		// marked.
		for (int i = 0; i < banks.size(); i++) {
			Bank bank = banks.get(i);
			if (TextUtils.equals(selectedBankName, bank.getBankName())) {
				selectedIndex = i;
			}
		}

		listView.setVisibility(View.VISIBLE);
		// The selection index is applied only when the adapter is first created. The refresh
		// branch redraws rows without changing it.
		if (this.adapter == null) {
			adapter = new BankAdapter(context, banks);
			adapter.setSelectedIndex(selectedIndex);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	public void setListener(OnBankClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (adapter != null) {
			adapter = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The chosen bank goes out with the type read from the bank_name integer resource, and
		// then the row is marked before closing.
		Bank bank = (Bank) adapter.getItem(position);
		if (listener != null) {
			listener.onBankClick(context.getResources().getInteger(R.integer.bank_name), bank);
		}
		adapter.setSelectedIndex(position);
		adapter.notifyDataSetInvalidated();
		dismiss();
	}

	public interface OnBankClickListener {
		void onBankClick(int type, Bank bank);
	}

	private class BankAdapter extends BaseListAdapter<Bank> {

		private int selectedIndex = -1;

		BankAdapter(Context context, List<Bank> banks) {
			super(context, banks);
		}

		@Override
		public int getLayoutRes(int viewType) {
			return R.layout.item_bank_name;
		}

		@Override
		public View bindView(int position, View convertView, ViewHolder holder, int viewType) {
			Bank bank = (Bank) getItem(position);
			TextView bankNameView = (TextView) holder.getView(R.id.tv_bank_name);
			ImageView chooseStateView = (ImageView) holder.getView(R.id.iv_bank_name_choose_state);

			bankNameView.setText(bank.getBankName());
			chooseStateView.setImageResource(selectedIndex == position ? R.drawable.iv_log_depot_sel : R.drawable.iv_log_depot_nor);
			return convertView;
		}

		public void setSelectedIndex(int index) {
			selectedIndex = index;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			BaseListAdapter.ViewHolder viewHolder;
			if (convertView == null) {
				convertView = SelectBankPopup.this.inflater.inflate(getLayoutRes(type), parent, false);
				viewHolder = new BaseListAdapter.ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (BaseListAdapter.ViewHolder) convertView.getTag();
			}

			return bindView(position, convertView, viewHolder, type);
		}
	}
}
