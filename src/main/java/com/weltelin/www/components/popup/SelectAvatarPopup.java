/*
 * Shows a bottom popup with gallery, camera and cancel rows and reports the chosen source to the
 * inherited item listener as an integer resource value. The constructor inflates the layout, wires
 * each row to onClick and sizes the window to full width and content height. onClick maps the
 * tapped row to a value and then dismisses.
 */
package com.weltelin.www.components.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;

public class SelectAvatarPopup extends BasePopupWindow implements View.OnClickListener {

	private Context context;

	public SelectAvatarPopup(final Context context, ViewGroup background) {
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		assert inflater != null;
		// Inflating against background with attachToRoot false lets the parent's layout params
		// shape the root without adding the view to that parent.
		View view = inflater.inflate(R.layout.pw_select_avatar, background, false);
		bindViews(view);
		setContentView(view);

		setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
		setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);

		// With focus and outside touch enabled, a tap outside the window closes it.
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.CsbBank_Pw_Bottom_Animation);
		setBackgroundDrawable(new ColorDrawable(0x80000000));
	}

	private void bindViews(View view) {
		LinearLayout galleryLayout = view.findViewById(R.id.pop_ll_gallery);
		LinearLayout cameraLayout = view.findViewById(R.id.pop_ll_camera);
		LinearLayout cancelLayout = view.findViewById(R.id.pop_ll_cancel);
		galleryLayout.setOnClickListener(this);
		cameraLayout.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The cancel row matches neither branch, so it only dismisses. When no listener is set, a
		// tap on any row leaves the popup open.
		if (onItemClickListener != null) {
			if (v.getId() == R.id.pop_ll_gallery) {
				onItemClickListener.onItemClick(context.getResources().getInteger(R.integer.picture_gallery_result),"");
			} else if (v.getId() == R.id.pop_ll_camera) {
				onItemClickListener.onItemClick(context.getResources().getInteger(R.integer.picture_camera_result),"");
			}
			dismiss();
		}
	}
}
