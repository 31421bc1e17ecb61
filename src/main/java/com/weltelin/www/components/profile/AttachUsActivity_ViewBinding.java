/*
 * Wires the contact screen's views into AttachUsActivity. The constructor looks up each required
 * view by id and stores it in the target's matching field. For the phone text, the suggestion row
 * and the check-update row, it also attaches a listener that forwards clicks to the target's
 * onClick. unbind reverses this by clearing the fields and listeners, and it may run only once.
 */
package com.weltelin.www.components.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class AttachUsActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, so a second unbind finds null and throws.
     */
    private AttachUsActivity target;

    private View viewAboutPhone;
    private View viewSuggestion;
    private View viewCheckUpdate;

    public AttachUsActivity_ViewBinding(final AttachUsActivity target, View source) {
        this.target = target;

        View view;
        target.tvBoutVersion = Utils.findRequiredViewAsType(source, R.id.tv_bout_version, "field 'tvBoutVersion'", TextView.class);
        // The phone view is looked up once as a plain view and then cast, because the same view
        // serves both as a field and as a click source.
        view = Utils.findRequiredView(source, R.id.tv_about_phone, "field 'tvAboutPhone' and method 'onClick'");
        target.tvAboutPhone = Utils.castView(view, R.id.tv_about_phone, "field 'tvAboutPhone'", TextView.class);
        viewAboutPhone = view;
        // The debouncing listener drops further clicks until the first one has been handled, so a
        // quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvAboutWx = Utils.findRequiredViewAsType(source, R.id.tv_about_wx, "field 'tvAboutWx'", TextView.class);
        target.tvAboutEmail = Utils.findRequiredViewAsType(source, R.id.tv_about_email, "field 'tvAboutEmail'", TextView.class);
        target.tvWebsite = Utils.findRequiredViewAsType(source, R.id.tv_about_official_website, "field 'tvWebsite'", TextView.class);
        target.tvUpdateRemind = Utils.findRequiredViewAsType(source, R.id.tv_update_remind, "field 'tvUpdateRemind'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_suggestion, "method 'onClick'");
        viewSuggestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_check_update, "method 'onClick'");
        viewCheckUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AttachUsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBoutVersion = null;
        target.tvAboutPhone = null;
        target.tvAboutWx = null;
        target.tvAboutEmail = null;
        target.tvWebsite = null;
        target.tvUpdateRemind = null;
        // The listeners are removed so that the views no longer hold references back to the
        // activity.
        viewAboutPhone.setOnClickListener(null);
        viewAboutPhone = null;
        viewSuggestion.setOnClickListener(null);
        viewSuggestion = null;
        viewCheckUpdate.setOnClickListener(null);
        viewCheckUpdate = null;
    }
}
