package com.weltelin.www.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupWindow;

import com.weltelin.www.app.BankApplication;

/**
 * Screen sizes and unit conversion
 *
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    private static DisplayMetrics getDisplayMetrics() {
        BankApplication application = BankApplication.getInstance();
        Resources resources = application != null ? application.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics();
    }

    /**
     * Rounds to the nearest pixel, so 1dp at density 1.5 gives 2px.
     */
    public static int dp2px(float dp) {
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * Four fifths of the shorter screen side, the width of the centred popups. A 1080x1920
     * screen gives 864.
     */
    public static int getScaledShortSide() {
        DisplayMetrics metrics = getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels) * 4 / 5;
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    /**
     * 0 when the platform does not define the dimension.
     */
    private static int getSystemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier(name, "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Measures the view without limits and returns its natural height, or its width when height
     * is false. Works before the view is laid out.
     */
    public static int measureView(View view, boolean height) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return height ? view.getMeasuredHeight() : view.getMeasuredWidth();
    }

    /**
     * showAsDropDown for full-height popups. From Android 7.0 a match_parent popup shown as a
     * drop-down covers the whole screen, so its height is cut to the space below the anchor
     * first.
     */
    public static void showPopupAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
        }
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }
}
