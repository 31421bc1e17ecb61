/*
 * ButterKnife binding for ShopNoticeView: the constructor looks up the notice text and the close
 * icon in the inflated source and assigns them to the view's fields, and unbind clears both.
 */
package com.weltelin.www.components.discovery.mineshop.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class ShopNoticeView_ViewBinding implements Unbinder {
  private ShopNoticeView target;

  public ShopNoticeView_ViewBinding(ShopNoticeView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing or has the wrong type, so the layout
    // must contain both views.
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close_notice, "field 'ivClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShopNoticeView target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotice = null;
    target.ivClose = null;
  }
}
