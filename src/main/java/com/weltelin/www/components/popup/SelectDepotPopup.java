/*
 * Presents depots in a popup with a two-step choice: tapping a row only records and marks it, and
 * the confirm button then hands the recorded depot to an OnDepotClickListener and closes. Cancel,
 * or a touch that reaches the root view, closes without reporting. DepotAdapter reads the popup's
 * depots field directly, so the adapter and the popup share one list. The selection is held both
 * in selectedDepot and in the adapter's selectedIndex.
 */
package com.weltelin.www.components.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.servermodels.Depot;
import com.weltelin.www.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择仓库
 */
public class SelectDepotPopup extends BasePopupWindow implements AdapterView.OnItemClickListener{

	private ListView listView;

	private LayoutInflater inflater;
	private List<Depot> depots;
	private Context context;
	private OnDepotClickListener listener;
	private Depot selectedDepot;
	private DepotAdapter adapter;

	@SuppressLint("ClickableViewAccessibility")
	public SelectDepotPopup(Context context, ViewGroup background, List<Depot> depotList) {
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The caller's list is kept by reference. refreshList replaces null with an empty list
		// before the adapter reads it.
		depots = depotList;

		assert inflater != null;
		View view = inflater.inflate(R.layout.pw_select_depot, background, false);
		listView = view.findViewById(R.id.lv_depot);
		listView.setOnItemClickListener(this);
		view.findViewById(R.id.ll_cancel).setOnClickListener(this::onCancelClick);
		view.findViewById(R.id.ll_confirm).setOnClickListener(this::onConfirmClick);
		refreshList();

		setContentView(view);
		setWidth(ScreenUtil.getScaledShortSide());
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x80000000));

		// Touches that reach the root without being consumed by a row or button close the popup.
		view.setOnTouchListener((v, event) -> {
			dismiss();
			return true;
		});
	}

	private void refreshList() {
		if (depots == null) {
			depots = new ArrayList<>();
		}

		// An empty list is hidden and leaves the adapter unset. Otherwise the adapter is created
		// once, and later calls only notify it.
		if (depots.isEmpty()) {
			listView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.VISIBLE);
			if (adapter == null) {
				adapter = new DepotAdapter();
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void onConfirmClick(View view) {
		// Confirm does nothing, and the popup stays open, until a row has been tapped and a
		// listener is set. The type sent is the storage_chooser integer resource.
		if (listener != null && selectedDepot != null) {
			listener.onDepotClick(context.getResources().getInteger(R.integer.storage_chooser), selectedDepot);
			dismiss();
		}
	}

	private void onCancelClick(View view) {
		dismiss();
	}

	public void setListener(OnDepotClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Only the popup's field is cleared. The list view keeps its adapter, which onItemClick
		// fetches back.
		if (adapter != null) {
			adapter = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// After dismiss has cleared the field, this recovers the adapter still attached to the
		// list, so a reshown popup keeps working and keeps the earlier mark.
		if (adapter == null) {
			adapter = (DepotAdapter) listView.getAdapter();
		}
		selectedDepot = adapter.getDepot(position);
		adapter.setSelectedIndex(position);
		// Invalidating redraws the rows, so the previous mark clears and the tapped row shows as
		// selected.
		adapter.notifyDataSetInvalidated();
	}

	public interface OnDepotClickListener {
		void onDepotClick(int type, Depot depot);
	}

	private class DepotAdapter extends BaseAdapter {

		/**
		 * -1 means no row is marked.
		 */
		private int selectedIndex = -1;

		public Depot getDepot(int position) {
			return depots.get(position);
		}

		public void setSelectedIndex(int index) {
			selectedIndex = index;
		}

		@Override
		public int getCount() {
			return depots.size();
		}

		@Override
		public Object getItem(int position) {
			return getDepot(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DepotViewHolder holder;
			if (convertView == null) {
				holder = new DepotViewHolder();
				convertView = inflater.inflate(R.layout.item_storage_chooser, parent, false);
				holder.chooseStateView = convertView.findViewById(R.id.iv_shop_choose_state);
				holder.nameView = convertView.findViewById(R.id.tv_storage_name);
				holder.countView = convertView.findViewById(R.id.tv_storage_count);
				holder.divider = convertView.findViewById(R.id.depot_divider);
				convertView.setTag(holder);
			} else {
				holder = (DepotViewHolder) convertView.getTag();
			}

			Depot depot = getDepot(position);
			holder.nameView.setText(depot.getDepotName());
			// The count label is always hidden in this popup.
			holder.countView.setVisibility(View.INVISIBLE);

			holder.chooseStateView.setBackgroundResource(selectedIndex == position ? R.drawable.iv_log_depot_sel : R.drawable.iv_log_depot_nor) ;

			// The last row hides its divider. With 3 depots, position 2 hides it and positions 0
			// and 1 show it.
			if (position == getCount() - 1) {
				holder.divider.setVisibility(View.INVISIBLE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		/**
		 * Caches a row's child views in the row tag, so recycled rows skip findViewById.
		 */
		class DepotViewHolder {
			ImageView chooseStateView;
			TextView nameView;
			TextView countView;
			View divider;
		}
	}
}
