/*
 * Connects the views of an IWantSellTeaActivity layout to the activity's fields and click
 * handling, using ButterKnife's helpers. The constructor looks up each view by id in the given
 * source view and stores thirteen of them in the activity's fields. It gives six views a debounced
 * listener that forwards each tap to the activity's onClick. Those six views are also kept here,
 * because three of them have no activity field and unbind still has to remove their listeners.
 * Build this once per bound layout and call unbind once; a second unbind throws.
 */
package com.weltelin.www.components.discovery.sell;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class IWantSellTeaActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which is how a repeated unbind is detected.
   */
  private IWantSellTeaActivity target;

  /**
   * The clickable views are held only so unbind can detach their listeners; the storage chooser,
   * minus and add views are kept nowhere else.
   */
  private View viewSellConfirm;

  private View viewSellBySlice;

  private View viewSellByPiece;

  private View viewStorageChooser;

  private View viewSellMinus;

  private View viewSellAdd;

  public IWantSellTeaActivity_ViewBinding(final IWantSellTeaActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once, naming the quoted field, if the id is missing from the
    // layout or the view has another type, so layout changes surface when the screen opens rather
    // than as a later null.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.tvDepotInfo = Utils.findRequiredViewAsType(source, R.id.tv_sell_storage_info, "field 'tvDepotInfo'", TextView.class);
    target.etUnitPrice = Utils.findRequiredViewAsType(source, R.id.et_sell_single_price, "field 'etUnitPrice'", EditText.class);
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_sell_price_warn, "field 'tvWarning'", TextView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_sell_number, "field 'etNumber'", EditText.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_sell_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvServiceRate = Utils.findRequiredViewAsType(source, R.id.tv_service_fee_rate, "field 'tvServiceRate'", TextView.class);
    // Views that are both a field and a click target are first found untyped, so the same
    // reference can be cast into the field, remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_sell_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_sell_confirm, "field 'btnConfirm'", Button.class);
    viewSellConfirm = view;
    // The debouncing listener ignores taps that arrive right after one it has just handled, so a
    // quick double tap on confirm reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same onClick, which has to tell the sources apart by the
        // view's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sell_by_slice, "field 'tvSellBySlice' and method 'onClick'");
    target.tvSellBySlice = Utils.castView(view, R.id.tv_sell_by_slice, "field 'tvSellBySlice'", TextView.class);
    viewSellBySlice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sell_by_piece, "field 'tvSellByPiece' and method 'onClick'");
    target.tvSellByPiece = Utils.castView(view, R.id.tv_sell_by_piece, "field 'tvSellByPiece'", TextView.class);
    viewSellByPiece = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_sell_price_unit, "field 'tvPriceUnit'", TextView.class);
    target.tvCountUnit = Utils.findRequiredViewAsType(source, R.id.tv_sell_unit, "field 'tvCountUnit'", TextView.class);
    target.tvSliceCountOfPiece = Utils.findRequiredViewAsType(source, R.id.tv_slice_count_of_piece, "field 'tvSliceCountOfPiece'", TextView.class);
    // The storage chooser, minus and add views only need a click handler, so the activity gets no
    // typed field for them.
    view = Utils.findRequiredView(source, R.id.rl_sell_storage_chooser, "method 'onClick'");
    viewStorageChooser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sell_minus, "method 'onClick'");
    viewSellMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sell_add, "method 'onClick'");
    viewSellAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    IWantSellTeaActivity target = this.target;
    // A null target means unbind already ran; the exception makes a double unbind visible instead
    // of letting it pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the layout views.
    target.llParent = null;
    target.tvDepotInfo = null;
    target.etUnitPrice = null;
    target.tvWarning = null;
    target.etNumber = null;
    target.tvTotalPrice = null;
    target.tvServiceRate = null;
    target.btnConfirm = null;
    target.tvSellBySlice = null;
    target.tvSellByPiece = null;
    target.tvPriceUnit = null;
    target.tvCountUnit = null;
    target.tvSliceCountOfPiece = null;

    // Each listener captures the activity, so each one is removed; otherwise the activity would
    // stay reachable from these views.
    viewSellConfirm.setOnClickListener(null);
    viewSellConfirm = null;
    viewSellBySlice.setOnClickListener(null);
    viewSellBySlice = null;
    viewSellByPiece.setOnClickListener(null);
    viewSellByPiece = null;
    viewStorageChooser.setOnClickListener(null);
    viewStorageChooser = null;
    viewSellMinus.setOnClickListener(null);
    viewSellMinus = null;
    viewSellAdd.setOnClickListener(null);
    viewSellAdd = null;
  }
}
