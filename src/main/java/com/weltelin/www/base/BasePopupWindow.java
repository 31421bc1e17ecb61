package com.weltelin.www.base;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Base of the app's popups. A popup reports the user's choice through onItemClickListener as a
 * position or action code together with the chosen data.
 */
public abstract class BasePopupWindow extends PopupWindow {

    protected OnPopupItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnPopupItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Looks the id up in the content view, so it works only after setContentView.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) getContentView().findViewById(id);
    }

    public interface OnPopupItemClickListener<T> {
        void onItemClick(int position, T data);
    }
}
