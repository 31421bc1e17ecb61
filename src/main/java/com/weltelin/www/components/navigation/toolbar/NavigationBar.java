/*
 * Builds a bar with a left icon, a centre title and a right text button from values collected by
 * its Builder. Each builder setter writes into one BuilderParams object, build hands that object
 * to the bar, and attach inflates navigation_default and applies the values to iv_left, tv_center
 * and tv_right. An icon id of 0 or an empty text hides that item. There is no builder setter for
 * the centre listener, so it is only set if its field is assigned directly.
 */
package com.weltelin.www.components.navigation.toolbar;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.util.ScreenUtil;

/**
 * A navigation bar with a left icon button and center and right text buttons.
 */
public class NavigationBar extends BaseToolbar<NavigationBar.Builder.BuilderParams> {

    NavigationBar(Builder.BuilderParams params) {
        super(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.navigation_default;
    }

    /**
     * set left or right icon button param
     * if the param is 0, hide the item
     *
     * @param id       the item id
     * @param resId    the icon res id
     * @param listener the click listener
     */
    protected void setIconButton(@IdRes int id, @DrawableRes int resId, View.OnClickListener listener) {
        // The click listener is set only when the icon is shown; a resId of 0 just hides the view.
        View findView = findView(id);
        if (findView == null && !(findView instanceof ImageView)) {
            return;
        }

        ImageView ivButton = (ImageView) findView;

        if (resId == 0) {
            ivButton.setVisibility(View.GONE);
        } else {
            ivButton.setVisibility(View.VISIBLE);
            ivButton.setImageResource(resId);
            ivButton.setOnClickListener(listener);
        }
    }

    /**
     * set text button param.
     * if the string is empty, hide this item
     *
     * @param id       the item id
     * @param color    the text color
     * @param text     text
     * @param listener the click listener
     */
    protected void setTextButton(@IdRes int id, @ColorRes int color, String text, @Nullable View.OnClickListener listener) {
        // Colour ids of 0 or below leave the layout's own text colour in place.
        View findView = findView(id);
        if (findView == null && !(findView instanceof TextView)) {
            return;
        }

        TextView tvButton = (TextView) findView;
        if (TextUtils.isEmpty(text)) {
            tvButton.setVisibility(View.GONE);
        } else {
            tvButton.setVisibility(View.VISIBLE);
            // Text longer than two thirds of the screen width is cut with an ending ellipsis, e.g.
            // at most 720px on a 1080px-wide screen.
            tvButton.setText(TextUtils.ellipsize(text, tvButton.getPaint(), ScreenUtil.getScreenWidth() * 2 / 3, TextUtils.TruncateAt.END));
            tvButton.setOnClickListener(listener);
            if (color > 0)
                tvButton.setTextColor(getColor(color));
        }

    }

    @Override
    public void attach() {
        super.attach();
        setIconButton(R.id.iv_left, getParams().leftIconRes, getParams().leftListener);
        setTextButton(R.id.tv_center, getParams().centerTextRes, getParams().centerText, getParams().centerListener);
        setTextButton(R.id.tv_right, getParams().rightTextRes, getParams().rightText, getParams().rightListener);
    }

    /**
     * Each setter changes the same params object and returns this for chaining; build passes that
     * object by reference, so later setter calls still show up on the next attach.
     */
    public static class Builder extends BaseToolbar.ToolbarParams {
        BuilderParams params;

        public Builder(Context context, ViewGroup container) {
            params = new BuilderParams(context, container);
        }

        public Builder setLeftIcon(@DrawableRes int id) {
            params.leftIconRes = id;
            return this;
        }

        public Builder setLeftListener(View.OnClickListener clickListener) {
            params.leftListener = clickListener;
            return this;
        }

        public Builder setCenterText(String text) {
            params.centerText = text;
            return this;
        }

        public Builder setCenterTextRes(@ColorRes int res) {
            params.centerTextRes = res;
            return this;
        }

        public Builder setRightListener(View.OnClickListener clickListener) {
            params.rightListener = clickListener;
            return this;
        }

        public Builder setRightText(String text) {
            params.rightText = text;
            return this;
        }

        public Builder setRightTextRes(@ColorRes int res) {
            params.rightTextRes = res;
            return this;
        }

        public NavigationBar build() {
            return new NavigationBar(params);
        }

        /**
         * Unset fields keep their defaults (0 or null), so any item the builder never set is
         * hidden on attach.
         */
        public static class BuilderParams extends ToolbarParams.ToolbarContainer {
            @DrawableRes
            int leftIconRes;

            String centerText;
            @ColorRes
            int centerTextRes;

            public String rightText;
            @ColorRes
            public int rightTextRes;


            View.OnClickListener leftListener;
            View.OnClickListener centerListener;
            View.OnClickListener rightListener;

            BuilderParams(Context context, ViewGroup container) {
                super(context, container);
            }
        }
    }
}
