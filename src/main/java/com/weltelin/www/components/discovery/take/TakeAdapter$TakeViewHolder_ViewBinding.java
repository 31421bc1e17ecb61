/*
 * Binds the views of one take-tea list row to the fields of a TakeAdapter.TakeViewHolder, and
 * later releases them. The constructor resolves every field from the row view at once, and unbind
 * nulls that same set of fields. Both lists must stay in step with the holder's @BindView fields.
 */
package com.weltelin.www.components.discovery.take;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class TakeAdapter$TakeViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set by the constructor and cleared by unbind, which uses its
   * null state to detect a second call.
   */
  private TakeAdapter.TakeViewHolder target;

  public TakeAdapter$TakeViewHolder_ViewBinding(TakeAdapter.TakeViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source for the id, casts the result to the given class, and throws if
    // the view is absent or of another type. The quoted string names the field in that error.
    target.ivChoose = Utils.findRequiredViewAsType(source, R.id.iv_take_tea_choose, "field 'ivChoose'", ImageView.class);
    target.tvTeaName = Utils.findRequiredViewAsType(source, R.id.tv_take_tea_name, "field 'tvTeaName'", TextView.class);
    target.tvCanTea = Utils.findRequiredViewAsType(source, R.id.tv_i_take_count, "field 'tvCanTea'", TextView.class);
    target.tvHasChoooseCount = Utils.findRequiredViewAsType(source, R.id.tv_has_choose_count, "field 'tvHasChoooseCount'", TextView.class);
    target.llPieceTake = Utils.findRequiredViewAsType(source, R.id.ll_piece_take_tea, "field 'llPieceTake'", LinearLayout.class);
    target.tvPieceMins = Utils.findRequiredViewAsType(source, R.id.tv_piece_take_minus, "field 'tvPieceMins'", TextView.class);
    target.tvPieceAdd = Utils.findRequiredViewAsType(source, R.id.tv_piece_take_add, "field 'tvPieceAdd'", TextView.class);
    target.tvSliceMins = Utils.findRequiredViewAsType(source, R.id.tv_slice_take_minus, "field 'tvSliceMins'", TextView.class);
    target.tvSliceAdd = Utils.findRequiredViewAsType(source, R.id.tv_slice_take_add, "field 'tvSliceAdd'", TextView.class);
    target.ivPieceStandard = Utils.findRequiredViewAsType(source, R.id.iv_take_tea_piece_standard, "field 'ivPieceStandard'", ImageView.class);
    target.ivSliceStandard = Utils.findRequiredViewAsType(source, R.id.iv_take_tea_slice_standard, "field 'ivSliceStandard'", ImageView.class);
    target.tvStandard = Utils.findRequiredViewAsType(source, R.id.tv_slice_count_of_piece, "field 'tvStandard'", TextView.class);
    target.etPieceNumber = Utils.findRequiredViewAsType(source, R.id.et_piece_take_number, "field 'etPieceNumber'", EditText.class);
    target.etSliceNumber = Utils.findRequiredViewAsType(source, R.id.et_slice_take_number, "field 'etSliceNumber'", EditText.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_take_tea_item_remark, "field 'llRemark'", LinearLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_take_tea_item_remark, "field 'tvRemark'", TextView.class);
    // The divider is kept as a plain View, so it needs no type cast.
    target.mDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'mDivider'");
  }

  @Override
  public void unbind() {
    TakeAdapter.TakeViewHolder target = this.target;
    // Calling unbind a second time fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views; every field set in the
    // constructor is cleared here.
    target.ivChoose = null;
    target.tvTeaName = null;
    target.tvCanTea = null;
    target.tvHasChoooseCount = null;
    target.llPieceTake = null;
    target.tvPieceMins = null;
    target.tvPieceAdd = null;
    target.tvSliceMins = null;
    target.tvSliceAdd = null;
    target.ivPieceStandard = null;
    target.ivSliceStandard = null;
    target.tvStandard = null;
    target.etPieceNumber = null;
    target.etSliceNumber = null;
    target.llRemark = null;
    target.tvRemark = null;
    target.mDivider = null;
  }
}
