/*
 * Shows a shopping cart list in which each CartViewModel becomes one CartViewHolder row. Valid
 * rows get a select toggle and a quantity editor capped by the stock number. Invalid rows are
 * greyed out, and the first row of each run of invalid rows shows a clear-invalid header with the
 * invalid count. Selection changes, clear clicks and quantity edits update the model and go to
 * onItemClickListener only when the item has a non-empty cart id. Each bind first removes the
 * TextWatcher left on a recycled row, then sets texts, then attaches a new watcher tied to this
 * row's model.
 */
package com.weltelin.www.components.cart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.image.ImageLoader2;
import com.weltelin.www.viewmodels.CartViewModel;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter2 extends BaseRecyclerAdapter {
    /**
     * Compared with R.string.cart_normal_state in bindHolder: when they are equal, valid rows hide
     * the stock count; otherwise they show it and hide the depot warning. It starts null, so valid
     * rows show stock until setCartState is given a non-empty value.
     */
    private String cartState;
    /**
     * Set each time an invalid row is bound to the number of invalid rows in the list, which the
     * clear-invalid header shows.
     */
    private int invalidIndex = 0;

    CartAdapter2(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one; the refresh runs after the current message rather than inside the caller.
     */
    private void refreshLater() {
        new Handler().post(this::notifyDataSetChanged);
    }

    /**
     * Scans every item on each call, so binding k invalid rows costs k full passes; for items
     * valid, invalid, invalid it returns 2.
     */
    private int invalidCount() {
        int count = 0;
        for (int i = 0; i < getItemCount(); i++) {
            if (((CartViewModel) getItem(i)).isInvalid()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 处理选择/取消选择
     */
    private void toggleSelect(CartViewHolder holder, CartViewModel model, int position, View v) {
        // The visible icon, not model.isChoose(), decides which way to flip; both icons and the
        // model are switched together so they stay in step.
        if (holder.unselectedIcon.getVisibility() == View.VISIBLE) {
            holder.unselectedIcon.setVisibility(View.GONE);
            holder.selectedIcon.setVisibility(View.VISIBLE);
            model.setChoose(true);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
            holder.unselectedIcon.setVisibility(View.VISIBLE);
            model.setChoose(false);
        }
        // The listener gets the model after its choose flag has changed; rows with an empty cart
        // id change only locally.
        if (onItemClickListener != null && !TextUtils.isEmpty(model.getCartId())) {
            onItemClickListener.onItemClick(v, position, model);
        }
    }

    /**
     * 增加数量
     */
    private void increaseCount(CartViewHolder holder, CartViewModel model, View v) {
        // Text set here fires the row's TextWatcher, which stores the count in the model and
        // notifies the listener; parseInt expects plain digits and throws NumberFormatException
        // otherwise.
        String strCount = holder.countEdit.getText().toString().trim();
        if (TextUtils.isEmpty(strCount)) {
            holder.countEdit.setText("0");
        } else {
            int count = Integer.parseInt(strCount);
            String strWaitCountNumber = model.getWaitCountNumber();
            // The stock number is the ceiling: count 5 with stock 5 keeps "5" and shows a toast,
            // count 4 becomes "5"; with no stock number there is no ceiling.
            if (!TextUtils.isEmpty(strWaitCountNumber) && count >=
                    Integer.parseInt(strWaitCountNumber)) {
                holder.countEdit.setText(strWaitCountNumber);
                ToastUtil.showToast(mContext.getString(R.string.max_count_tip));
            } else {
                holder.countEdit.setText(String.valueOf(count + 1));
            }
        }
    }

    /**
     * 减少数量
     */
    private void decreaseCount(CartViewHolder holder, View v) {
        // Empty text is left as it is; the count never goes below the R.string.one text, so 3
        // becomes "2" and 1 stays at that text.
        String strCount = holder.countEdit.getText().toString().trim();
        if (TextUtils.isEmpty(strCount)) {
            return;
        }
        int count = Integer.parseInt(strCount);
        if (count <= 1) {
            holder.countEdit.setText(mContext.getString(R.string.one));
        } else {
            holder.countEdit.setText(String.valueOf(count - 1));
        }
    }

    /**
     * 处理item点击
     */
    private void notifyItemClick(CartViewModel model, int position, View v) {
        // Used by the clear-invalid button; the listener can tell it apart from other clicks by
        // the view it receives.
        if (onItemClickListener != null && !TextUtils.isEmpty(model.getCartId())) {
            onItemClickListener.onItemClick(v, position, model);
        }
    }

    /**
     * 初始化列表
     */
    private void setItems(List<CartViewModel> list) {
        // A null list becomes an empty list, so getItemCount and getItem can run without a null
        // check.
        mList = list == null ? new ArrayList<>() : list;
    }

    public CommonViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        CommonViewHolder holder;
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // adds the row itself.
        View convertView = inflater.inflate(R.layout.item_my_cart_list, viewGroup, false);
        holder = new CartViewHolder(convertView);
        convertView.setTag(holder);
        return holder;
    }

    public void bindHolder(CommonViewHolder viewHolder, int position) {
        final CartViewModel model = (CartViewModel) getItem(position);
        final CartViewHolder holder = (CartViewHolder) viewHolder;
        // The watcher from the row's previous bind is still attached; without removing it, the
        // setText calls below would write this row's values into the old model and notify the
        // listener.
        if (holder.countEdit.getTag() instanceof TextWatcher) {
            holder.countEdit.removeTextChangedListener((TextWatcher) holder.countEdit.getTag());
        }

        int zDp = ScreenUtil.dp2px(60.0F);
        ImageLoader2.load(mContext, model.getPicAddr(), zDp, zDp, R.drawable.iv_default_tea,
                R.drawable.iv_default_tea, toString(), holder.teaPicView);
        // Ellipsized to two fifths of the screen width, for example 432 px on a 1080 px wide
        // screen.
        holder.teaNameView.setText(TextUtils.ellipsize(model.getTeaName(), holder.teaNameView
                .getPaint(), ScreenUtil.getScreenWidth() * 2 / 5, TextUtils.TruncateAt.END));
        holder.depotNameView.setText(model.getDepotName());
        holder.teaTypeView.setText(model.getTeaType());
        holder.unitPriceView.setText(model.getPrice());
        holder.stockCountView.setText(model.getWaitCount());
        holder.countEdit.setText(model.getCount());

        // When both values are present, a count above stock shows the warning and displays the
        // stock instead; count 8 with stock 5 shows 5. The model keeps 8 here, since the watcher
        // is only attached at the end of bind.
        if (!TextUtils.isEmpty(model.getCount()) && !TextUtils.isEmpty(model.getWaitCountNumber
                ())) {
            if (Integer.parseInt(model.getCount()) > Integer.parseInt(model.getWaitCountNumber())) {
                holder.depotWarningView.setVisibility(View.VISIBLE);
                holder.countEdit.setText(model.getWaitCountNumber());
            } else {
                holder.depotWarningView.setVisibility(View.GONE);
            }
        }

        //可用商品
        if (!model.isInvalid()) {
            holder.checkboxLayout.setVisibility(View.VISIBLE);
            if (model.isChoose()) {
                holder.unselectedIcon.setVisibility(View.GONE);
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
                holder.unselectedIcon.setVisibility(View.VISIBLE);
            }
            holder.invalidTextView.setVisibility(View.GONE);
            holder.checkboxLayout.setEnabled(true);
            holder.clearInvalidLayout.setVisibility(View.GONE);
            holder.teaNameView.setTextColor(ContextCompat.getColor(mContext, R.color.black_x));
            holder.unitPriceView.setTextColor(ContextCompat.getColor(mContext, R.color.red_font));
            holder.teaTypeView.setText(model.getTeaType());
            holder.countEditLayout.setVisibility(View.VISIBLE);
            // In the normal state the warning keeps whatever the check above chose; in any other
            // state it is hidden.
            if (TextUtils.equals(mContext.getString(R.string.cart_normal_state), cartState)) {
                holder.stockCountView.setVisibility(View.GONE);
            } else {
                holder.stockCountView.setVisibility(View.VISIBLE);
                holder.depotWarningView.setVisibility(View.GONE);
            }
        } else {
            //失效商品
            holder.unselectedIcon.setVisibility(View.GONE);
            holder.selectedIcon.setVisibility(View.GONE);
            holder.invalidTextView.setVisibility(View.VISIBLE);
            holder.checkboxLayout.setVisibility(View.VISIBLE);
            holder.checkboxLayout.setEnabled(false);
            // Shown by default, then hidden again below unless this is the first row of a run of
            // invalid rows.
            holder.clearInvalidLayout.setVisibility(View.VISIBLE);
            //第一个以后与前一个商品的失效状态相同，不显示一键清除View
            if (position > 0 && model.isInvalid() == ((CartViewModel) getItem(position - 1))
                    .isInvalid
                    ()) {
                holder.clearInvalidLayout.setVisibility(View.GONE);
            }
            holder.teaNameView.setTextColor(ContextCompat.getColor(mContext, R.color.black_xxx));
            holder.unitPriceView.setTextColor(ContextCompat.getColor(mContext, R.color.black_xxx));
            holder.stockCountView.setVisibility(View.GONE);
            holder.countEditLayout.setVisibility(View.GONE);
            // Recomputed on every invalid bind, so the header's number follows the current list.
            invalidIndex = invalidCount();
            holder.invalidNumberView.setText(String.format(mContext.getString(R.string
                    .cart_invalid_num), String.valueOf(invalidIndex)));
        }

        //第一项header显示分隔线，否则不显示
        holder.headerDivider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        //底部分隔线，最后一项不显示，失效商品不显示，正常商品显示
        if (position == getItemCount() - 1) {
            holder.bottomDivider.setVisibility(View.GONE);
        } else {
            holder.bottomDivider.setVisibility(model.isInvalid() ? View.GONE : View.VISIBLE);
        }

        // The lambdas capture this bind's model and position, so they point at the right item only
        // until the list is refreshed and the row is bound again.
        holder.checkboxLayout.setOnClickListener(v -> toggleSelect(holder, model, position, v));
        holder.clearInvalidButton.setOnClickListener(v -> notifyItemClick(model, position, v));
        holder.minusButton.setOnClickListener(v -> decreaseCount(holder, v));
        holder.plusButton.setOnClickListener(v -> increaseCount(holder, model, v));

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the cursor at the end. A value above stock is reset to the stock number,
                // which re-enters this watcher once and then passes the check; typing 12 with
                // stock 10 leaves 10.
                if (holder.countEdit.getText().length() > 0) {
                    holder.countEdit.setSelection(holder.countEdit.getText().length());
                    if (!TextUtils.isEmpty(model.getWaitCountNumber()) && Integer.parseInt(
                            holder.countEdit.getText().toString()) > Integer
                            .parseInt(model.getWaitCountNumber())) {
                        holder.countEdit.setText("" + model.getWaitCountNumber());
                        ToastUtil.showToast("已超过库存数量");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs only when the text differs from the stored count. Empty text is stored in
                // the model but is not sent to the listener.
                if (!TextUtils.equals(holder.countEdit.getText().toString(), model.getCount())) {
                    model.setCount(s.toString());
                    if (onItemClickListener != null && !TextUtils.isEmpty(model.getCartId()) && !
                            TextUtils.isEmpty(holder.countEdit.getText())) {
                        onItemClickListener.onItemClick(holder.countEdit, position, model);
                    }
                }
            }
        };
        holder.countEdit.addTextChangedListener(textWatcher);
        // Kept in the tag so the next bind of this view can find it and remove it.
        holder.countEdit.setTag(textWatcher);
    }

    public void setCartState(String cartState) {
        // Empty or null values are ignored, so the last non-empty state stays in force.
        if (!TextUtils.isEmpty(cartState)) {
            this.cartState = cartState;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((CommonViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    /**
     * Swaps the list at once; the redraw comes later through refreshLater.
     */
    @Override
    public void updateData(List list) {
        setItems(list);
        refreshLater();
    }
}
