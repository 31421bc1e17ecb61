/*
 * Base for toolbars that inflate their own layout into a container chosen by the caller. The
 * params object carries the context and container, and subclasses supply the layout through
 * getLayoutId. attach must run before findView, because rootView stays null until then.
 */
package com.weltelin.www.components.navigation.toolbar;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.components.navigation.LayoutProvider;

public abstract class BaseToolbar<P extends BaseToolbar.ToolbarParams.ToolbarContainer> implements LayoutProvider {

    private P params;
    private View rootView;

    BaseToolbar(P params) {
        this.params = params;
    }

    protected View findView(@IdRes int id) {
        return rootView.findViewById(id);
    }

    public int getColor(int resId) {
        return ContextCompat.getColor(params.context, resId);
    }

    public P getParams() {
        return params;
    }

    public void attach() {
        // Inflated without attaching to the container, then added at index 0 so the toolbar comes
        // before any views already in the container. The parent check removes the view if it
        // already has a parent before it is added.
        rootView = LayoutInflater.from(params.context).inflate(getLayoutId(), params.container, false);
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        params.container.addView(rootView, 0);
    }

    public static abstract class ToolbarParams {
        public static class ToolbarContainer {
            public Context context;
            public ViewGroup container;

            ToolbarContainer(Context context, ViewGroup container) {
                this.context = context;
                this.container = container;
            }
        }
    }
}
