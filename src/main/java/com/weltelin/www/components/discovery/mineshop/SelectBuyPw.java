/*
 * Shows a full-screen popup listing the items picked for purchase, each row with minus and plus
 * buttons around an editable count. The constructor inflates the layout, binds the views with
 * ButterKnife, sizes the list and attaches SelectBuyAdapter, whose getCount and getShopItem read
 * this popup's teaItems list. Every count edit goes through a per-row TextWatcher that writes the
 * new count into the item and calls onItemCountChanged. That method removes rows whose count reads
 * zero, resizes the list, dismisses the popup when no rows are left and posts the item on
 * EventBus. A touch-down on the root view below the top of rlParent also dismisses it.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseListAdapter;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.base.ValueHolder;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.components.discovery.mineshop.model.ShopSellResponse.ShopSellItem;
import com.weltelin.www.util.format.MoneyFormatter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SelectBuyPw extends BasePopupWindow {
    @BindView(R.id.rl_select_tea_buy) RelativeLayout rlParent;
    @BindView(R.id.rv_pw_select_buy_tea) ListView lvTeaBuy;
    private Context context;
    /**
     * Read directly by the adapter's getCount and getShopItem, so removing an entry here removes
     * its row on the next refresh.
     */
    private List<ShopSellItem> teaItems;

    @SuppressLint("ClickableViewAccessibility")
    public SelectBuyPw(Context context, ViewGroup parent, List<ShopSellItem> teaItems) {
        this.context = context;
        this.teaItems = teaItems;
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflate != null;
        View view = inflate.inflate(R.layout.pw_select_tea_buy, parent, false);
        // The height is replaced with the full screen height so the popup's backdrop spans the
        // whole screen, not just the list area.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = ScreenUtil.getScreenHeight();
        view.setLayoutParams(params);
        setContentView(view);
        // Binding has to happen before init, because resizeList and setupList read lvTeaBuy.
        ButterKnife.bind(this, view);
        init();

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the row EditTexts can take keyboard input; with clipping disabled the
        // window may extend past the screen bounds.
        setFocusable(true);
        setOutsideTouchable(false);
        setClippingEnabled(false);

        ColorDrawable dw = new ColorDrawable(0x80000000);
        setBackgroundDrawable(dw);
        // The listener always returns true, so every touch on the root view is consumed here.
        view.setOnTouchListener((v, event) -> onTouchOutside(v, event));
    }

    private void init() {
        resizeList();
        setupList();
    }

    /**
     * Reached from a row's afterTextChanged with v being that row's EditText. For example,
     * pressing minus on a count of 1 sets the text to the zero string, the watcher stores it, and
     * this method removes the row at the position captured when the row was bound.
     */
    private void onItemCountChanged(SelectBuyAdapter adapter, View v, int position, Object model, int viewType) {
        if (model instanceof ShopSellItem) {
            ShopSellItem teaItem = (ShopSellItem) model;
            String count = ((EditText) v).getText().toString();
            if (TextUtils.equals(count, context.getString(R.string.zero))) {
                teaItems.remove(position);
                resizeList();
                adapter.setData(teaItems);
                adapter.notifyDataSetInvalidated();
            }
            // Runs after any removal, so removing the last remaining row closes the popup.
            if (adapter.getCount() == 0) {
                dismiss();
            }
            // Posted even when the row was just removed, so subscribers receive the item with its
            // zero count.
            EventBus.getDefault().post(new ValueHolder<>(teaItem));
        }
    }

    /**
     * event.getY is relative to the touched root view and is compared with rlParent's top, so only
     * a press below that edge closes the popup; moves and releases are ignored.
     */
    private boolean onTouchOutside(View view, MotionEvent event) {
        int top = rlParent.getTop();
        int touchY = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN && touchY > top) {
            dismiss();
        }
        return true;
    }

    /**
     * Each row is taken as 61dp tall. With 3 items the list is 3 × dp2px(61) high; with 8 items it
     * stays at 5 rows and the rest scroll.
     */
    private void resizeList() { // 调整列表高度，如果超过5项，将只显示5项，其余的将显示滚动条
        ViewGroup.LayoutParams layoutParams = lvTeaBuy.getLayoutParams();
        int size = teaItems.size();
        if (size <= context.getResources().getInteger(R.integer.five)) {
            layoutParams.height = ScreenUtil.dp2px(61f) * size;
        } else {
            layoutParams.height = ScreenUtil.dp2px(61f) * 5;
        }
        lvTeaBuy.setLayoutParams(layoutParams);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    private void setupList() {
        // The lambda captures this adapter so onItemCountChanged can refresh it after removing a
        // row.
        SelectBuyAdapter adapter = new SelectBuyAdapter(context, teaItems, 1);
        adapter.setOnViewClickListener((v, position, model, viewType) -> onItemCountChanged(adapter, v, position, model, viewType));
        lvTeaBuy.setAdapter(adapter);
    }

    /**
     * An inner class, so it reads the popup's context and teaItems directly.
     */
    public class SelectBuyAdapter extends BaseListAdapter<ShopSellItem> {
        public SelectBuyAdapter(Context context, List<ShopSellItem> teaItems, int mode) {
            super(context, teaItems, mode);
        }

        @Override
        public ShopSellItem getItem(int position) {
            return getShopItem(position);
        }

        /**
         * An empty field is left alone. A count of 1 or less becomes the zero string, which leads
         * to the row's removal in onItemCountChanged; otherwise the count drops by one, e.g. "3"
         * becomes "2".
         */
        private void decrementCount(EditText etCount, View view) {
            String strCount = etCount.getText().toString().trim();
            if (TextUtils.isEmpty(strCount)) return;

            int currentCount = Integer.parseInt(strCount);
            if (currentCount <= 1) {
                strCount = context.getString(R.string.zero);
            } else {
                --currentCount;
                strCount = String.valueOf(currentCount);
            }
            etCount.setText(strCount);
        }

        /**
         * An empty field becomes "1". With maxCount "5", a count of 4 becomes "5", while a count
         * of 5 stays "5" and shows a toast. An empty maxCount means there is no cap.
         */
        private void incrementCount(EditText etCount, String maxCount, View v) {
            String strCount = etCount.getText().toString().trim();
            if (TextUtils.isEmpty(strCount)) {
                etCount.setText("1"); // 设置EditText的值，会触发TextWatcher的事件
                return;
            }
            int currentCount = Integer.parseInt(strCount);
            if (!TextUtils.isEmpty(maxCount) && currentCount >= Integer.parseInt(maxCount)) {
                etCount.setText(maxCount);
                ToastUtil.showToast(context.getString(R.string.max_count_tip));
                return;
            }
            currentCount++;
            etCount.setText(String.valueOf(currentCount));
        }

        @Override
        public View bindView(final int position, View convertView, ViewHolder holder, final int viewType) {
            final ShopSellItem shopItem = getShopItem(position);
            TextView tvTeaName = (TextView) holder.getView(R.id.tv_select_buy_tea_name);
            TextView tvUnitPrice = (TextView) holder.getView(R.id.tv_select_buy_unit_price);
            tvTeaName.setText(shopItem.getSellInfo().getSkuInfo().getName());
            // Builds a label such as "¥" followed by the formatted unit price, a slash and the
            // item's standard unit.
            StringBuffer sb = new StringBuffer("¥");
            sb.append(MoneyFormatter.formatMoneyWithCents(shopItem.getSellInfo().getUnitPrice()));
            sb.append("/").append(shopItem.getSellInfo().getSkuInfo().getStandardCn());
            tvUnitPrice.setText(sb);
            final EditText etCount = (EditText) holder.getView(R.id.et_has_count);
            // The watcher attached on a previous bind is removed before the new text is set.
            // Otherwise setting this row's count would run the old watcher and write into the old
            // item.
            if (etCount.getTag() instanceof TextWatcher) {
                etCount.removeTextChangedListener((TextWatcher) etCount.getTag());
            }
            // No watcher is attached yet, so showing the stored count does not call
            // onItemCountChanged.
            etCount.setText(shopItem.getCount());
            etCount.setSelection(etCount.getText().length()); // 将光标移到文本尾部
            holder.getView(R.id.tv_count_minus).setOnClickListener((view) -> decrementCount(etCount, view));
            // Captured per row. The watcher below parses it only when non-empty, so an empty value
            // means no cap there.
            final String maxCount = shopItem.getSellInfo().getWaitCount();
            holder.getView(R.id.tv_count_plus).setOnClickListener((view) -> incrementCount(etCount, maxCount, view));
            TextWatcher watcher = new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        // 输入的内容变化的监听
                        etCount.setSelection(s.length());
                        int currentCount = Integer.parseInt(s.toString());
                        if (!TextUtils.isEmpty(maxCount) && currentCount > Integer.parseInt(maxCount)) {
                            etCount.setText(maxCount);
                            ToastUtil.showToast("已超过库存数量");
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void afterTextChanged(Editable s) {
                    String tmp = s.toString();
                    if (!TextUtils.isEmpty(tmp)) {
                        shopItem.setCount(tmp);
                        if (onViewClickListener != null && !TextUtils.isEmpty(shopItem.getId()))
                            onViewClickListener.onViewClick(etCount, position, shopItem, viewType);
                    }
                }
            };
            etCount.addTextChangedListener(watcher);
            etCount.setTag(watcher); // 暂存当前的TextWatcher，便于下次调用前先移除一次，避免被回调多次
            // Returns the convertView that getView passed in, already inflated and tagged with its
            // holder.
            return convertView;
        }

        public ShopSellItem getShopItem(int position) {
            return teaItems.get(position);
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.item_pw_select_tea_buy;
        }

        @Override
        public int getCount() {
            return teaItems.size();
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they shift when a row is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int itemViewType = getItemViewType(position);
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(getLayoutRes(itemViewType), parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            return bindView(position, convertView, holder, itemViewType);
        }
    }
}
