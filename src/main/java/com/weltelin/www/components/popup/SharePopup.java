/*
 * Offers a full-screen share sheet with friends, moments and cancel rows. The first two rows
 * report their share_friend_result or share_moments_result code with an empty text to the
 * inherited listener. When a listener is set, each row click closes the sheet afterwards, and a
 * touch that no row consumes closes it too.
 */
package com.weltelin.www.components.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;

public class SharePopup extends BasePopupWindow implements View.OnClickListener {
    private Context context;

    /**
     * The lint suppression covers the touch listener set at the end of the constructor, which
     * dismisses without calling performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    public SharePopup(Context context, ViewGroup rootView) {
        super();

        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert mInflater != null;
        //self view
        View selfView = mInflater.inflate(R.layout.pw_select_share, rootView, false);

        bindViews(selfView);

        //setup popup args
        setContentView(selfView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
        selfView.setOnTouchListener((v, event) -> onViewTouched(v, event));
    }

    private void bindViews(View selfView) {
        LinearLayout friendsLayout = selfView.findViewById(R.id.share_ll_friends);
        LinearLayout momentsLayout = selfView.findViewById(R.id.share_ll_moments);
        // Cancel needs no case of its own in onClick: it reports nothing and falls through to
        // dismiss.
        LinearLayout cancelLayout = selfView.findViewById(R.id.share_ll_cancel);

        friendsLayout.setOnClickListener(this);
        momentsLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
    }

    private boolean onViewTouched(View v, MotionEvent event) {
        dismiss();
        // Returning true consumes the touch once the window has been told to close.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, no row closes the sheet, not even cancel; a touch off the rows still
        // does.
        if (onItemClickListener != null) {
            if (v.getId() == R.id.share_ll_friends) {
                onItemClickListener.onItemClick(context.getResources().getInteger(R.integer.share_friend_result), "");
            } else if (v.getId() == R.id.share_ll_moments) {
                onItemClickListener.onItemClick(context.getResources().getInteger(R.integer.share_moments_result), "");
            }
            dismiss();
        }
    }
}
