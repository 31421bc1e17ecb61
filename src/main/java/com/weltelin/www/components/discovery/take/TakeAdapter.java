/*
 * Drives a RecyclerView list of take-tea rows, each backed by a TakeTeaViewModel, where the user
 * ticks a row and enters a piece count and a slice count. onCreateViewHolder inflates a row, and
 * onBindViewHolder fills it, disables controls for rows that cannot be taken, and wires the tick
 * box, the plus and minus buttons and two TextWatchers. The buttons only rewrite EditText text.
 * The watchers then do the real work: syncing the tick state, clamping each count against a limit
 * derived from the other field, storing the text in the view model, refreshing the summary line
 * and notifying onItemClickListener. The two limit fields are shared adapter state, recomputed
 * just before each use.
 */
package com.weltelin.www.components.discovery.take;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.TakeTeaViewModel;

import java.util.List;

public class TakeAdapter extends BaseRecyclerAdapter {
    // 件取最大可取量
    private int maxPieceCount;
    // 片取最大可取量
    private int maxSliceCount;

    TakeAdapter(Context context, List items, int layoutId) {
        super(context, items, layoutId);
    }

    /**
     * Inflates the row without attaching it to parent, as RecyclerView requires. It also stores
     * the holder as the row view's tag.
     */
    public CommonViewHolder createTakeViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_take_tea_list, parent, false);
        TakeViewHolder holder = new TakeViewHolder(v);
        v.setTag(holder);
        return holder;
    }


    /**
     * Copies the view model's display strings into the row, and hides the piece-entry block for
     * slice-only items.
     */
    private void bindData(TakeViewHolder holder, TakeTeaViewModel viewModel) {

        holder.tvTeaName.setText(viewModel.getTeaName());
        holder.tvStandard.setText(viewModel.getShowStandard());
        holder.tvRemark.setText(viewModel.getRemark());
        holder.tvCanTea.setText(viewModel.getCanTakeCount());
        holder.llPieceTake.setVisibility(viewModel.isOnlySlice() ? View.GONE : View.VISIBLE);

        holder.etPieceNumber.setText(viewModel.getHasChoosePiece());
        // Puts the cursor after the last digit so typing appends to the restored count.
        // getHasChoosePiece must not be null here, since its length is taken.
        holder.etPieceNumber.setSelection(viewModel.getHasChoosePiece().length());
        holder.etSliceNumber.setText(viewModel.getHasChooseSlice());
        holder.etSliceNumber.setSelection(viewModel.getHasChooseSlice().length());

    }

    /**
     * Runs for every bind, including a recycled holder that still carries the previous item's
     * listeners and icons.
     */
    public void bindTakeViewHolder(CommonViewHolder holder, int position) {
        final TakeViewHolder takeHolder = (TakeViewHolder) holder;
        final TakeTeaViewModel viewModel = (TakeTeaViewModel) getItem(position);

        // The previous watcher lives in the EditText's tag. It captured another row's view model
        // and position, so it is removed before bindData sets new text; otherwise that old watcher
        // would react to this item's values.
        if (takeHolder.etPieceNumber.getTag() instanceof TextWatcher) {
            takeHolder.etPieceNumber.removeTextChangedListener((TextWatcher) takeHolder.etPieceNumber.getTag());
        }

        if (takeHolder.etSliceNumber.getTag() instanceof TextWatcher) {
            takeHolder.etSliceNumber.removeTextChangedListener((TextWatcher) takeHolder.etSliceNumber.getTag());
        }

        // Resets every control to the normal or disabled look first, so the selected icon set just
        // below is not overwritten and a recycled holder does not keep the prior item's icon.
        setControlsEnabled(takeHolder, viewModel.isCanTake());
        if (viewModel.isCanTake() && viewModel.isChoose()) {
            takeHolder.ivChoose.setBackgroundResource(R.drawable.iv_select_sel);
        }

        // Runs while no watcher is attached, so filling the fields triggers no clamping, model
        // writes or listener calls.
        bindData(takeHolder, viewModel);

        //设置当前所选数量
        updateChooseCountText(takeHolder, viewModel);

        // Click listeners are simply replaced on each bind, unlike text watchers, which accumulate
        // unless removed.
        takeHolder.ivChoose.setOnClickListener(view -> toggleChoose(viewModel, takeHolder, view));

        takeHolder.tvPieceMins.setOnClickListener(view -> decrementPieceNumber(takeHolder, view));

        takeHolder.tvPieceAdd.setOnClickListener(view -> incrementPieceNumber(takeHolder, view));

        takeHolder.tvSliceMins.setOnClickListener(view -> decrementSliceNumber(takeHolder, view));

        takeHolder.tvSliceAdd.setOnClickListener(view -> incrementSliceNumber(takeHolder, view));

        // Runs after setControlsEnabled and replaces its text input type with a numeric one for
        // takeable rows. Rows that cannot be taken get TYPE_NULL.
        takeHolder.etPieceNumber.setInputType(viewModel.isCanTake() ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_NULL);
        takeHolder.etSliceNumber.setInputType(viewModel.isCanTake() ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_NULL);

        TextWatcher pieceTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String number = editable.toString();
                // Keeps the cursor at the end after every change, including the rewrites made
                // further down this method.
                takeHolder.etPieceNumber.setSelection(number.length());

                // Empty text counts as zero, for example after the user deletes every digit.
                int currentNumber = TextUtils.isEmpty(number) ? 0 : Integer.parseInt(number);

                // A positive count ticks the item. Zero or empty unticks it when the slice field is
                // also zero or empty, so clearing both fields also clears the choice.
                if (currentNumber > 0) {
                    // Acts only on the unticked-to-ticked transition, so further positive edits
                    // leave the icon and model untouched.
                    if (!viewModel.isChoose()) {
                        viewModel.setChoose(true);
                        takeHolder.ivChoose.setBackgroundResource(R.drawable.iv_select_sel);
                        takeHolder.tvHasChoooseCount.setVisibility(viewModel.isChoose() ?
                                View.VISIBLE : View.INVISIBLE);
                    }
                } else if (isZeroCount(takeHolder.etSliceNumber)) {
                    viewModel.setChoose(false);
                    takeHolder.ivChoose.setBackgroundResource(R.drawable.iv_select_nor);
                    takeHolder.tvHasChoooseCount.setVisibility(viewModel.isChoose() ?
                            View.VISIBLE : View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(number)) {
                    // When the text has two or more characters and starts with the zero resource
                    // string, its first character is dropped. The setText re-enters this watcher
                    // with the shorter text before the lines below run, so repeated leading
                    // characters are removed one per nested call.
                    if (number.length() >= 2 && number.indexOf(mContext.getString(R.string.zero)) == 0) {
                        takeHolder.etPieceNumber.setText(number.substring(1, number.length()));
                    }

                    // Re-reads the field instead of using number, because the stripping above or a
                    // nested watcher call may have changed it.
                    currentNumber = Integer.parseInt(takeHolder.etPieceNumber.getText().toString().trim());

                    // The limit depends on the slice field, so it is recomputed on every edit.
                    updateMaxPieceCount(takeHolder, viewModel);

                    //大于最大取件量的时候
                    if (currentNumber > maxPieceCount) {
                        // Clamping through setText re-enters the watcher, which stores the clamped
                        // value. For example, with a limit of 9, typing 12 leaves 9 in both the
                        // field and the model.
                        takeHolder.etPieceNumber.setText(String.valueOf(maxPieceCount));
                        ToastUtil.showToast("取茶件数已达最大可取量");
                    }

                    // The model keeps the count as text, the same form bindData later restores
                    // into the field.
                    viewModel.setHasChoosePiece(takeHolder.etPieceNumber.getText().toString());
                    updateChooseCountText(takeHolder, viewModel);

                    // The listener receives the EditText that changed, together with the row
                    // position and its model.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(takeHolder.etPieceNumber, position, viewModel);
                    }
                }
            }
        };

        // Mirrors the piece watcher for the slice field, with the two fields' roles swapped and
        // maxSliceCount as the limit.
        TextWatcher sliceTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String number = editable.toString();
                takeHolder.etSliceNumber.setSelection(number.length());

                int currentNumber = TextUtils.isEmpty(number) ? 0 : Integer.parseInt(number);
                if (currentNumber > 0) {
                    if (!viewModel.isChoose()) {
                        viewModel.setChoose(true);
                        takeHolder.ivChoose.setBackgroundResource(R.drawable.iv_select_sel);
                        takeHolder.tvHasChoooseCount.setVisibility(viewModel.isChoose() ?
                                View.VISIBLE : View.INVISIBLE);
                    }
                } else if (isZeroCount(takeHolder.etPieceNumber)) {
                    viewModel.setChoose(false);
                    takeHolder.ivChoose.setBackgroundResource(R.drawable.iv_select_nor);
                    takeHolder.tvHasChoooseCount.setVisibility(viewModel.isChoose() ?
                            View.VISIBLE : View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(editable)) {
                    if (number.length() >= 2 && number.indexOf(mContext.getString(R.string.zero)) == 0) {
                        takeHolder.etSliceNumber.setText(number.substring(1, number.length()));
                    }

                    // Unlike the piece watcher, the limit is computed before re-reading the field.
                    // updateMaxSliceCount may write into an empty piece field, which fires the
                    // piece watcher first.
                    updateMaxSliceCount(takeHolder, viewModel);

                    currentNumber = Integer.parseInt(takeHolder.etSliceNumber.getText().toString().trim());
                    if (currentNumber > maxSliceCount) {
                        takeHolder.etSliceNumber.setText(String.valueOf(maxSliceCount));
                        ToastUtil.showToast("取茶片数已达最大可取量");
                    }

                    viewModel.setHasChooseSlice(takeHolder.etSliceNumber.getText().toString());
                    updateChooseCountText(takeHolder, viewModel);

                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(takeHolder.etSliceNumber, position, viewModel);
                    }
                }
            }
        };

        // Shows the summary only for ticked rows, whatever state the recycled holder had.
        takeHolder.tvHasChoooseCount.setVisibility(viewModel.isChoose() ? View.VISIBLE : View.INVISIBLE);

        // Watchers are attached last, after all programmatic text is set. Each is saved in its
        // field's tag so the next bind can remove it.
        takeHolder.etPieceNumber.addTextChangedListener(pieceTextWatcher);
        takeHolder.etPieceNumber.setTag(pieceTextWatcher);

        takeHolder.etSliceNumber.addTextChangedListener(sliceTextWatcher);
        takeHolder.etSliceNumber.setTag(sliceTextWatcher);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTakeViewHolder((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTakeViewHolder(parent, viewType);
    }

    /**
     * 根据是否可取，来设置各种控件是否可用
     *
     * @param holder 存有控件的ViewHolder
     * @param canTake 是否可取
     */
    private void setControlsEnabled(TakeViewHolder holder, boolean canTake) {
        // Changes only icons, enabled flags, input types and the remark row's visibility; field
        // text is left to bindData.
        holder.ivChoose.setBackgroundResource(
                canTake ? R.drawable.iv_select_nor : R.drawable.iv_select_invalid);

        //件取、片取样式
        holder.ivPieceStandard.setBackgroundResource(
                canTake ? R.drawable.iv_piece_normal : R.drawable.iv_piece_invalid);
        holder.ivSliceStandard.setBackgroundResource(
                canTake ? R.drawable.iv_slice_normal : R.drawable.iv_slice_invalid);

        holder.ivChoose.setEnabled(canTake);
        holder.tvPieceMins.setEnabled(canTake);
        holder.tvPieceAdd.setEnabled(canTake);
        holder.tvSliceMins.setEnabled(canTake);
        holder.tvSliceAdd.setEnabled(canTake);

        holder.etPieceNumber.setInputType(canTake ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL);
        holder.etSliceNumber.setInputType(canTake ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL);

        // The remark row is shown only for rows that cannot be taken.
        holder.llRemark.setVisibility(canTake ? View.GONE : View.VISIBLE);
    }

    /*
    * 处理选择框点击事件
    * 当当前选择框已被勾选的时候，点击此选择框将是否勾选，同时去除件取框和片取框中的数字
    * 当当前选择框未被勾选的时候，点击此选择框将是被勾选
    */
    private void toggleChoose(TakeTeaViewModel viewModel, TakeViewHolder holder, View view) {
        // Unticking writes the zero string into both fields. Each write fires that field's
        // watcher, which stores the new text in the model, refreshes the summary and notifies the
        // listener.
        if (viewModel.isChoose()) {
            viewModel.setChoose(false);
            holder.ivChoose.setBackgroundResource(R.drawable.iv_select_nor);
            holder.etPieceNumber.setText(mContext.getString(R.string.zero));
            holder.etSliceNumber.setText(mContext.getString(R.string.zero));
        } else {
            // Ticking leaves both counts as they are.
            viewModel.setChoose(true);
            holder.ivChoose.setBackgroundResource(R.drawable.iv_select_sel);
        }
        holder.tvHasChoooseCount.setVisibility(viewModel.isChoose() ?
                View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 处理点击【-】按钮，减少件取
     */
    private void decrementPieceNumber(TakeViewHolder holder, View view) {
        // A positive count drops by one (3 becomes 2), while empty or non-positive text is
        // replaced by the zero string. The field's watcher then stores the change.
        String currentNumberString = holder.etPieceNumber.getText().toString().trim();
        if (!TextUtils.isEmpty(currentNumberString)) {
            int currentNumber = Integer.parseInt(currentNumberString);
            if (currentNumber > 0) {
                currentNumber = currentNumber - 1;
                holder.etPieceNumber.setText(String.valueOf(currentNumber));
            } else {
                holder.etPieceNumber.setText(mContext.getString(R.string.zero));
            }
        } else {
            holder.etPieceNumber.setText(mContext.getString(R.string.zero));
        }
    }

    /**
     * 处理点击【-】按钮，减少片取
     */
    private void decrementSliceNumber(TakeViewHolder holder, View view) {
        // Same rules as the piece version, applied to the slice field.
        String currentNumberString = holder.etSliceNumber.getText().toString().trim();
        if (!TextUtils.isEmpty(currentNumberString)) {
            int currentNumber = Integer.parseInt(currentNumberString);
            if (currentNumber > 0) {
                currentNumber = currentNumber - 1;
                holder.etSliceNumber.setText(String.valueOf(currentNumber));
            } else {
                holder.etSliceNumber.setText(mContext.getString(R.string.zero));
            }
        } else {
            holder.etSliceNumber.setText(mContext.getString(R.string.zero));
        }
    }

    /*
     * 处理点击【+】按钮，增加件取
     */
    private static void incrementPieceNumber(TakeViewHolder holder, View view) {
        // Empty text starts from zero, so one click on an empty field gives 1. No upper bound is
        // checked here; the field's watcher clamps the result to the current maximum.
        String currentNumberString = holder.etPieceNumber.getText().toString().trim();
        int currentNumber = 0;
        if (!TextUtils.isEmpty(currentNumberString) && Integer.parseInt(currentNumberString) != 0) {
            currentNumber = Integer.parseInt(currentNumberString);
        }

        currentNumber = currentNumber + 1;

        holder.etPieceNumber.setText(String.valueOf(currentNumber));
    }

    /*
     * 处理点击【+】按钮，增加片取
     */
    private static void incrementSliceNumber(TakeViewHolder holder, View view) {
        // Same rules as the piece version, applied to the slice field.
        String currentNumberString = holder.etSliceNumber.getText().toString().trim();
        int currentNumber = 0;
        if (!TextUtils.isEmpty(currentNumberString) && Integer.parseInt(currentNumberString) != 0) {
            currentNumber = Integer.parseInt(currentNumberString);
        }

        currentNumber = currentNumber + 1;

        holder.etSliceNumber.setText(String.valueOf(currentNumber));
    }

    /**
     * True for empty text or a parsed value of zero. The watchers use it to untick a row only when
     * the other field is also zero.
     */
    private static boolean isZeroCount(EditText editText) {
        String text = editText.getText().toString().trim();
        return TextUtils.isEmpty(text) || Integer.parseInt(text) == 0;
    }

    /**
     * Pieces that still fit beside the chosen slices: (total - slices) / standard, using integer
     * division. For example, total 100, 25 slices and standard 10 give 7. An empty slice field is
     * first set to the zero string, which fires the slice watcher.
     */
    private void updateMaxPieceCount(TakeViewHolder holder, TakeTeaViewModel model){
        String currentSliceNumber = holder.etSliceNumber.getText().toString();
        if (TextUtils.isEmpty(currentSliceNumber)) {
            holder.etSliceNumber.setText(mContext.getString(R.string.zero));
            currentSliceNumber = holder.etSliceNumber.getText().toString();
        }

        int parse = (model.getTotalCount() - Integer.parseInt(currentSliceNumber))
                / Integer.parseInt(model.getStandard());

        maxPieceCount = parse;
    }

    /**
     * Slice limit is the unchosen pieces converted to slices plus the loose slices: (pieceCount -
     * chosen pieces) * standard + sliceCount. For example, 3 pieces with 1 chosen, standard 10 and
     * 4 loose slices give 24. An empty piece field is first set to the zero string, which fires
     * the piece watcher.
     */
    private void updateMaxSliceCount(TakeViewHolder holder, TakeTeaViewModel model){
        String currentPieceNumber = holder.etPieceNumber.getText().toString();
        if (TextUtils.isEmpty(currentPieceNumber)) {
            holder.etPieceNumber.setText(mContext.getString(R.string.zero));
            currentPieceNumber = holder.etPieceNumber.getText().toString();
        }
        maxSliceCount = (Integer.parseInt(model.getPieceCount()) - Integer.parseInt(currentPieceNumber))
                * Integer.parseInt(model.getStandard())
                + Integer.parseInt(model.getSliceCount());
    }

    /*
     * 更新当前所选取的茶叶数量提示（件取的数量+片取的数量）
     */
    private void updateChooseCountText(TakeViewHolder holder, TakeTeaViewModel model){
        String numberPiece = holder.etPieceNumber.getText().toString().trim();
        String numberSlice = holder.etSliceNumber.getText().toString().trim();

        int pieceCount, sliceCount;
        pieceCount = TextUtils.isEmpty(numberPiece) ? 0 : Integer.parseInt(numberPiece);
        sliceCount = TextUtils.isEmpty(numberSlice) ? 0 : Integer.parseInt(numberSlice);

        int standard = Integer.parseInt(model.getStandard());

        // Carries whole pieces out of the slice count for display only; the fields are not
        // changed. With standard 10, 2 pieces and 25 slices show as 4 pieces and 5 slices.
        if(sliceCount >= standard){
            pieceCount = pieceCount + sliceCount / standard;
            sliceCount = sliceCount % standard;
        }

        // The piece and slice parts are formatted separately, joined, then placed into the outer
        // summary string.
        String hasChoose = String.format(mContext.getString(R.string.piece_show), String.valueOf(pieceCount))
                + String.format(mContext.getString(R.string.slice_show), String.valueOf(sliceCount));
        holder.tvHasChoooseCount.setText(String.format(mContext.getString(R.string.tea_has_choose_count), hasChoose));
    }

    class TakeViewHolder extends CommonViewHolder {
        @BindView(R.id.iv_take_tea_choose)
        ImageView ivChoose;
        @BindView(R.id.tv_take_tea_name)
        TextView tvTeaName;
        @BindView(R.id.tv_i_take_count)
        TextView tvCanTea;
        @BindView(R.id.tv_has_choose_count)
        TextView tvHasChoooseCount;
        @BindView(R.id.ll_piece_take_tea)
        LinearLayout llPieceTake;
        @BindView(R.id.tv_piece_take_minus)
        TextView tvPieceMins;
        @BindView(R.id.tv_piece_take_add)
        TextView tvPieceAdd;
        @BindView(R.id.tv_slice_take_minus)
        TextView tvSliceMins;
        @BindView(R.id.tv_slice_take_add)
        TextView tvSliceAdd;
        @BindView(R.id.iv_take_tea_piece_standard)
        ImageView ivPieceStandard;
        @BindView(R.id.iv_take_tea_slice_standard)
        ImageView ivSliceStandard;
        @BindView(R.id.tv_slice_count_of_piece)
        TextView tvStandard;
        @BindView(R.id.et_piece_take_number)
        EditText etPieceNumber;
        @BindView(R.id.et_slice_take_number)
        EditText etSliceNumber;
        @BindView(R.id.ll_take_tea_item_remark)
        LinearLayout llRemark;
        @BindView(R.id.tv_take_tea_item_remark)
        TextView tvRemark;
        @BindView(R.id.bottom_divider)
        View mDivider;

        TakeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
