/*
 * Shows a bottom sheet where the user picks a depot and enters an amount as pieces (件) plus loose
 * slices (片), where one piece holds unitNum slices. The constructor inflates the layout, finds the
 * views, attaches the two EditText watchers, then bindData fills the product name and available
 * stock from the view model and builds the depot grid. Each keystroke in the piece or slice field
 * is clamped against totalSliceCount, the stock currently offered, and updateTotalCount then
 * recomputes totalSliceNum, its display and the next button state. Pressing next validates, fills
 * the shared ChooseDisPara and hands it to the inherited item listener before the popup is
 * dismissed.
 */
package com.weltelin.www.components.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.servermodels.Depot;
import com.weltelin.www.servermodels.distribute.ChooseDisPara;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.distribute.ChooseDisViewModel;

import java.util.List;

/**
 * Implements OnClickListener so that one onClick handles the four stepper buttons and the next
 * button.
 */
public class ChooseDistributePopup extends BasePopupWindow implements View.OnClickListener {

    private Context context;
    private ChooseDisViewModel viewModel;

    /**
     * Stock available in slices; set from the view model in bindData and replaced whenever a depot
     * with a slice count is tapped. It is the upper bound used by both text watchers.
     */
    private int totalSliceCount;

    private TextView teaNameText, canUseText;

    /**
     * 仓库列表
     */
    private GridView depotGrid;

    /**
     * Slices per piece, kept as the view model's string and parsed with Integer.parseInt at every
     * use.
     */
    private String unitNum;

    private LinearLayout pieceLayout;
    private TextView pieceMinusButton, sliceMinusButton, pieceAddButton, sliceAddButton, unitNumText;
    private EditText pieceCountEdit;
    private EditText sliceCountEdit;
    private TextView totalCountText;
    private Button nextButton;

    private LayoutInflater inflater;

    /**
     * Set when a depot is chosen, automatically if the list has exactly one; validateInput refuses
     * to continue while it is false.
     */
    private boolean depotSelected = false;

    private DepotAdapter depotAdapter;
    private List<Depot> depots;
    /**
     * Filled step by step: depot id and name on selection, product, unit and total slice count
     * when next is pressed.
     */
    private ChooseDisPara choosePara = new ChooseDisPara();

    /**
     * Recomputed by computeMaxPieces just before each piece check in the piece watcher.
     */
    private int maxPieceCount;
    /**
     * Recomputed by computeRemainSlices just before each slice check in the slice watcher.
     */
    private int remainSlices;
    /**
     * Pieces times unitNum plus slices, as of the last updateTotalCount; this is the count sent on
     * next.
     */
    private int totalSliceNum;

    /**
     * initViews must run after setContentView because it looks views up in that content, and
     * before the watchers and bindData, which use those fields. bindData already calls
     * refreshDepotList, so the second call finds the adapter built and only notifies it.
     */
    public ChooseDistributePopup(Context context, ViewGroup container, ChooseDisViewModel viewModel) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.viewModel = viewModel;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        setContentView(inflater.inflate(R.layout.pw_select_distribute, container, false));

        initViews();
        initTextWatchers();

        bindData();
        refreshDepotList();

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.CsbBank_Pw_Bottom_Animation);
        // ARGB with alpha 0x80, a half-transparent black behind the sheet.
        ColorDrawable background = new ColorDrawable(0x80000000);
        setBackgroundDrawable(background);

    }

    /**
     * Returns without setting an adapter when the view model has no depots or an empty list. The
     * adapter and its click listener are created once; later calls only refresh the grid.
     */
    private void refreshDepotList() {
        if (viewModel.getDepots() == null) {
            return;
        }
        depots = viewModel.getDepots();
        if (depots == null) {
            return;
        }

        if (depots.isEmpty()) {
            return;
        }

        if (depotAdapter == null) {
            depotAdapter = new DepotAdapter();
            // With a single depot it is preselected: singleSelected makes the adapter paint it
            // highlighted and its id and name go straight into choosePara.
            if (depots.size() == 1) {
                depotAdapter.setSingleSelected(true);
                depotSelected = true;
                Depot depot = depots.get(0);
                if (depot != null) {
                    choosePara.setDepotId(depot.getDepotId());
                    choosePara.setDepotName(depot.getDepotName());
                }

            } else {
                depotAdapter.setSingleSelected(false);
                depotSelected = false;
            }
            depotGrid.setAdapter(depotAdapter);
            depotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Marked selected before the null check, so a tap on a null entry still counts
                    // as a choice.
                    depotSelected = true;
                    Depot depot = depotAdapter.getDepot(i);
                    if (depot == null) {
                        return;
                    }
                    choosePara.setDepotId(depot.getDepotId());
                    choosePara.setDepotName(depot.getDepotName());

                    // The depot's stock replaces the view model's. For example, slice count "25"
                    // with unitNum "10" gives piece "2" and slice "5", and updateCanUse sets
                    // totalSliceCount to 25.
                    if (!TextUtils.isEmpty(depot.getSliceCount())) {
                        int totalChest = Integer.parseInt(depot.getSliceCount());
                        int unitCnt = Integer.parseInt(unitNum);
                        String pieceStr = String.valueOf(totalChest / unitCnt);
                        String sliceStr = String.valueOf(totalChest % unitCnt);
                        updateCanUse(depot.getSliceCount(), pieceStr, sliceStr);
                        // An entered total above the chosen depot's stock is reset to zero.
                        if (totalSliceNum > totalSliceCount) {
                            // Clearing the piece field is skipped by its watcher; setting slices
                            // to "0" then fires the slice watcher, whose computeRemainSlices
                            // refills pieces with "0", so the total ends at zero and next is
                            // disabled.
                            pieceCountEdit.setText("");
                            sliceCountEdit.setText("0");
                        }
                    }

                    // Storing the position and notifying repaints every row so the highlight moves
                    // to the tapped depot.
                    depotAdapter.setSelectedPosition(i);
                    depotAdapter.notifyDataSetChanged();
                }
            });
        } else {
            depotAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Background, enabled and clickable are always changed together so the button looks the way it
     * behaves.
     */
    private void setConfirmButton(int background, boolean clickable) {
        nextButton.setBackgroundResource(background);
        nextButton.setEnabled(clickable);
        nextButton.setClickable(clickable);
    }

    /**
     * An empty sliceCount keeps the previous totalSliceCount. The text has three forms: with no
     * whole piece only slices show, e.g. piece "0" and slice "7" give "7片", and the piece row is
     * hidden so no pieces can be entered.
     */
    private void updateCanUse(String sliceCount, String piece, String slice) {
        if (!TextUtils.isEmpty(sliceCount)) {
            totalSliceCount = Integer.parseInt(sliceCount);
        }

        if (TextUtils.isEmpty(piece) || TextUtils.equals("0", piece)) {
            canUseText.setText(slice + "片");
            pieceLayout.setVisibility(View.GONE);
        } else {
            // With whole pieces the row is shown; only the exact-piece case carries the "可用数量："
            // prefix, e.g. "可用数量：3件", while a remainder gives "2件5片".
            if (TextUtils.isEmpty(slice) || TextUtils.equals("0", slice)) {
                canUseText.setText("可用数量：" + piece + "件");
            } else {
                canUseText.setText(piece + "件" + slice + "片");
            }

            pieceLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * unitNum is taken first because updateCanUse and every later calculation parse it. The view
     * model's precomputed piece and slice strings drive the initial stock text.
     */
    private void bindData() {
        if (viewModel != null) {
            unitNum = viewModel.getUnitNum();

            teaNameText.setText(viewModel.getTeaName());
            unitNumText.setText(String.format(context.getString(R.string.slice_count_of_price), unitNum));

            String sliceCount = viewModel.getSliceCount();
            String piece = viewModel.getShowPiece();
            String slice = viewModel.getShowSlice();
            updateCanUse(sliceCount, piece, slice);

            refreshDepotList();
        }
    }

    /**
     * Both minus and add buttons for pieces and slices, plus next, share this popup's onClick.
     */
    private void initViews() {
        teaNameText = findView(R.id.tv_sel_dis_tea_name);
        canUseText = findView(R.id.tv_sel_dis_can_use);
        depotGrid = findView(R.id.gv_sel_dis);

        pieceLayout = findView(R.id.ll_piece_sel_dis);
        pieceMinusButton = findView(R.id.tv_piece_sel_dis_minus);
        sliceMinusButton = findView(R.id.tv_slice_sel_dis_minus);
        pieceAddButton = findView(R.id.tv_piece_sel_dis_add);
        sliceAddButton = findView(R.id.tv_slice_sel_dis_add);
        unitNumText = findView(R.id.tv_sel_dis_unit_num);
        pieceCountEdit = findView(R.id.et_piece_sel_dis_number);
        sliceCountEdit = findView(R.id.et_slice_sel_dis_number);
        totalCountText = findView(R.id.tv_sel_dis_total_count);
        nextButton = findView(R.id.btn_sel_dis_next);

        pieceMinusButton.setOnClickListener(this);
        sliceMinusButton.setOnClickListener(this);
        pieceAddButton.setOnClickListener(this);
        sliceAddButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

    }

    /**
     * Each watcher may call setText on its own field inside onTextChanged; that re-enters the
     * watcher with the clamped value, which then passes its check and reaches updateTotalCount.
     */
    private void initTextWatchers() {
        // 设置光标移到最后
        pieceCountEdit.setSelection(pieceCountEdit.getText().toString().length());
        sliceCountEdit.setSelection(sliceCountEdit.getText().toString().length());

        pieceCountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field is ignored, so clearing it leaves the previous total and button
                // state.
                if (!TextUtils.isEmpty(pieceCountEdit.getText().toString())) {
                    pieceCountEdit.setSelection(pieceCountEdit.getText().toString().length());
                    String editPiece = pieceCountEdit.getText().toString().trim();
                    // 最大可用 ＝ 共可用 - 剩余片
                    computeMaxPieces();
                    // 编辑件 > 最大件，重新赋值
                    if (Integer.parseInt(editPiece) > maxPieceCount) {
                        pieceCountEdit.setText("" + (maxPieceCount));
                        pieceCountEdit.setSelection(pieceCountEdit.getText().toString().length());
                        ToastUtil.showToast("可用件数已达最大");
                    } else {
                        updateTotalCount();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        sliceCountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same pattern as the piece watcher, but the limit depends on how many slices
                // remain after the entered pieces.
                if (!TextUtils.isEmpty(sliceCountEdit.getText().toString())) {
                    String editSlice = sliceCountEdit.getText().toString().trim();
                    sliceCountEdit.setSelection(sliceCountEdit.getText().toString().length());

                    // 左边剩余片，右边规格
                    computeRemainSlices();
                    // 右边编辑的值 > 左边剩余值，重新赋值
                    if (remainSlices >= Integer.parseInt(unitNum)) {
                        if (Integer.parseInt(editSlice) > Integer.parseInt(unitNum) - 1) {
                            sliceCountEdit.setText(String.valueOf(Integer.parseInt(unitNum) - 1));
                            sliceCountEdit.setSelection(sliceCountEdit.getText().toString().length());
                            ToastUtil.showToast("已达规格数，请选择件数");
                        } else {
                            updateTotalCount();
                        }
                    } else if (Integer.parseInt(editSlice) > remainSlices) {
                        sliceCountEdit.setText("" + remainSlices);
                        sliceCountEdit.setSelection(sliceCountEdit.getText().toString().length());
                        ToastUtil.showToast("可用片数已达最大");
                    } else {
                        updateTotalCount();
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * 在输入了slice后，更新最大可用件数
     */
    private void computeMaxPieces() {
        // An empty slice field is filled with "0", which fires the slice watcher before this
        // computation continues.
        String slice = sliceCountEdit.getText().toString();
        if (TextUtils.isEmpty(slice)) {
            sliceCountEdit.setText("0");
            slice = "0";
        }
        // Integer division drops a partial piece: (25 - 6) / 10 = 1.
        maxPieceCount = (totalSliceCount - Integer.parseInt(slice)) / Integer.parseInt(unitNum);
    }

    /**
     * 在输入了piece后，更新slice可用片数
     */
    private void computeRemainSlices() {
        // An empty piece field is filled with "0", firing the piece watcher before the subtraction
        // below.
        String piece = pieceCountEdit.getText().toString();
        if (TextUtils.isEmpty(piece)) {
            pieceCountEdit.setText("0");
            piece = "0";
        }
        // Example: 25 - 2 * 10 = 5 slices left.
        remainSlices = totalSliceCount - (Integer.parseInt(piece) * Integer.parseInt(unitNum));
    }

    /**
     * 更新总数
     */
    private void updateTotalCount() {
        // Both fields are non-empty here because each watcher proceeds only on its own non-empty
        // text and its compute step fills the other field with "0".
        String piece = pieceCountEdit.getText().toString().trim();
        String slice = sliceCountEdit.getText().toString().trim();
        int pieceNum = Integer.parseInt(piece);
        int sliceNum = Integer.parseInt(slice);
        int tmpPiece;
        int tmpSlice;
        // Example: 2 pieces, 5 slices, unitNum 10 gives 25.
        totalSliceNum = pieceNum * Integer.parseInt(unitNum) + sliceNum;
        if (pieceNum > 0 || sliceNum > 0) {
            // Slices only: slices strictly above unitCnt are folded into pieces for display, so 23
            // with unitNum 10 shows 2 pieces and 3 slices, while exactly 10 stays as 10 slices.
            if (pieceNum <= 0 && sliceNum > 0) {
                totalCountText.setVisibility(View.VISIBLE);
                tmpPiece = pieceNum;
                int unitCnt = Integer.parseInt(unitNum);
                if (sliceNum > unitCnt) {
                    tmpPiece = pieceNum + (sliceNum / unitCnt);
                    tmpSlice = sliceNum % unitCnt;
                } else {
                    tmpSlice = sliceNum;
                }
                if (tmpPiece != 0 && tmpSlice != 0) {
                    totalCountText.setText(tmpPiece + context.getString(R.string.piece) + tmpSlice + context.getString(R.string.slice));
                } else {
                    if (tmpPiece == 0 && tmpSlice != 0) {
                        totalCountText.setText(tmpSlice + context.getString(R.string.slice));
                    } else {
                        totalCountText.setText(tmpPiece + context.getString(R.string.piece));
                    }
                }
            } else if (pieceNum > 0 && sliceNum <= 0) {
                totalCountText.setVisibility(View.VISIBLE);
                totalCountText.setText(piece + context.getString(R.string.piece));
            } else {
                // Both positive: the same folding is applied and both parts are always shown, even
                // when the folded slice remainder is 0.
                totalCountText.setVisibility(View.VISIBLE);
                tmpPiece = pieceNum;
                int unitCnt = Integer.parseInt(unitNum);
                if (sliceNum > unitCnt) {
                    tmpPiece = pieceNum + (sliceNum / unitCnt);
                    tmpSlice = sliceNum % unitCnt;
                } else {
                    tmpSlice = sliceNum;
                }
                totalCountText.setText(tmpPiece + context.getString(R.string.piece) + tmpSlice + context.getString(R.string.slice));
            }
            // Any non-zero entry enables next; zero in both fields hides the total and disables
            // it.
            setConfirmButton(R.drawable.selector_confirm_not_corners, true);
        } else {
            totalCountText.setVisibility(View.GONE);
            totalCountText.setText(context.getString(R.string.zero));
            setConfirmButton(R.drawable.selector_enable_not_corners, false);
        }
    }

    /**
     * Checks run in order and stop at the first failure. An empty field is set to "0" and
     * rejected; that setText fires the watchers, so the user must press next again.
     */
    private boolean validateInput() {
        if (!depotSelected) {
            ToastUtil.showToast("请选择仓库");
            return false;
        }
        if (TextUtils.isEmpty(pieceCountEdit.getText().toString())) {
            pieceCountEdit.setText("0");
            return false;
        }
        if (TextUtils.isEmpty(sliceCountEdit.getText().toString())) {
            sliceCountEdit.setText("0");
            return false;
        }
        // Compared against the R.string.zero text, the same value the minus buttons write into the
        // fields.
        if (TextUtils.equals(pieceCountEdit.getText().toString(), context.getString(R.string.zero))
                && TextUtils.equals(sliceCountEdit.getText().toString(), context.getString(R.string.zero))) {
            ToastUtil.showToast("分配数量不能为0");
            return false;
        }

        return true;
    }

    /**
     * Drops the parameter object after the base dismissal.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (choosePara != null) {
            choosePara = null;
        }
    }

    /**
     * Stepper buttons return early so the popup stays open; the next button dismisses only after a
     * valid hand-off, and any other id falls through to dismiss.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sel_dis_next:
                // Without a listener the press returns before validation and the popup stays open.
                if (onItemClickListener != null) {
                    if (!validateInput()) {
                        return;
                    }
                    choosePara.setSpuId(viewModel.getSpuId());
                    choosePara.setTeaName(viewModel.getTeaName());
                    // The amount is sent as one slice total, with unitNum alongside for converting
                    // back to pieces.
                    choosePara.setSliceCount("" + totalSliceNum);
                    choosePara.setUnitNum(unitNum);

                    // Passes the filled object with the request code 70 to the listener.
                    onItemClickListener.onItemClick(70, choosePara);
                    break;
                }
                return;
            case R.id.tv_piece_sel_dis_add:
                // An empty field is left alone; a non-empty one is incremented and the watcher
                // then clamps it to the stock limit.
                String pieceNum = pieceCountEdit.getText().toString().trim();
                if (TextUtils.isEmpty(pieceNum)) {
                    return;
                }
                int piece = Integer.parseInt(pieceNum);
                piece += 1;
                pieceCountEdit.setText(String.valueOf(piece));
                return;
            case R.id.tv_piece_sel_dis_minus:
                String editNum = pieceCountEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(editNum)) {
                    int num = Integer.parseInt(editNum);
                    if (num > 0) {
                        // Decrements never go below zero; an empty field becomes the zero string.
                        pieceCountEdit.setText(String.valueOf(--num));
                    } else {
                        pieceCountEdit.setText(context.getString(R.string.zero));
                    }
                } else {
                    pieceCountEdit.setText(context.getString(R.string.zero));
                }
                return;
            case R.id.tv_slice_sel_dis_add:
                String sliceNum = sliceCountEdit.getText().toString().trim();
                // As with pieces, empty slice text is ignored and the slice watcher applies the
                // limit after the increment.
                if (TextUtils.isEmpty(sliceNum)) {
                    return;
                }
                int slice = Integer.parseInt(sliceNum);
                slice += 1;
                sliceCountEdit.setText(String.valueOf(slice));
                return;
            case R.id.tv_slice_sel_dis_minus:
                // Same floor-at-zero rule as the piece minus button.
                String sliceNumStr = sliceCountEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(sliceNumStr)) {
                    int sliceValue = Integer.parseInt(sliceNumStr);
                    if (sliceValue > 0) {
                        sliceCountEdit.setText(String.valueOf(--sliceValue));
                    } else {
                        sliceCountEdit.setText(context.getString(R.string.zero));
                    }
                } else {
                    sliceCountEdit.setText(context.getString(R.string.zero));
                }
                return;
            default:
                break;
        }
        dismiss();
    }


    /**
     * Reads the outer depots list directly, so its rows follow whatever that field holds at the
     * next notifyDataSetChanged.
     */
    private class DepotAdapter extends BaseAdapter {
        private boolean singleSelected = false;
        /**
         * -1 means no row is highlighted until a depot is tapped.
         */
        private int selectedPosition = -1;

        public Depot getDepot(int i) {
            return depots.get(i);
        }

        public void setSingleSelected(boolean singleSelected) {
            this.singleSelected = singleSelected;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public int getCount() {
            return depots.size();
        }

        @Override
        public Object getItem(int i) {
            return getDepot(i);
        }

        @Override
        public long getItemId(int i) {
            // Row positions double as ids.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_filter_gv_depot, viewGroup, false);
                holder.itemLayout = convertView.findViewById(R.id.rl_mf_depot_parent);
                holder.nameText = convertView.findViewById(R.id.tv_mf_depot_name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Depot depot = getDepot(i);

            holder.nameText.setText(depot.getDepotName());
            // The tapped row gets the confirm background and white text; every other row is reset
            // because recycled views may carry the old highlight.
            if (selectedPosition == i) {
                holder.itemLayout.setBackgroundResource(R.drawable.selector_confirm);
                holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.itemLayout.setBackgroundResource(R.drawable.selector_cancel);
                holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.black_x));
            }
            // In single-depot mode every row is painted highlighted regardless of
            // selectedPosition.
            if (singleSelected) {
                holder.itemLayout.setBackgroundResource(R.drawable.selector_confirm);
                holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.white));
            }

            return convertView;
        }

        /**
         * Caches the row container and name label for reuse.
         */
        class ViewHolder {
            RelativeLayout itemLayout;
            TextView nameText;
        }
    }

}
