/*
 * Connects SearchLayout's input field and clear button to views found by id in a source view, and
 * clears both again on unbind. Unbinding works once; the target is nulled first, so a second call
 * throws IllegalStateException.
 */
package com.weltelin.www.components.discovery.shopmarket.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class SearchLayout_ViewBinding implements Unbinder {
  private SearchLayout target;

  public SearchLayout_ViewBinding(SearchLayout target) {
    // The single-argument form uses the layout itself as the view to search.
    this(target, target);
  }

  public SearchLayout_ViewBinding(SearchLayout target, View source) {
    this.target = target;

    // A missing view makes this throw; the quoted text names the field in the error.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etInput'", EditText.class);
    target.ivClear = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
  }

  @Override
  public void unbind() {
    SearchLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.ivClear = null;
  }
}
