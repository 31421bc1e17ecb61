/*
 * Connects a ProfileFragment to its layout. The constructor finds views by id, assigns three of
 * them (llProfile, ivAvatar and tvNickName) to the fragment's fields, and routes clicks from
 * fifteen views to the fragment's single onClick(View), which tells them apart by the view passed
 * in. Each click view is kept in a field so unbind can detach its listener. unbind clears
 * everything and can succeed only once, since a second call throws.
 */
package com.weltelin.www.components.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class ProfileFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to detect a repeated call.
     */
    private ProfileFragment target;

    /**
     * These are views holding click listeners, kept only so unbind can remove the listeners and
     * drop the references.
     */
    private View userAvatarView;
    private View editNickNameView;
    private View qrCodeView;
    private View userBillView;
    private View applyVipView;
    private View buyTeaRecordView;
    private View obtainTeaView;
    private View bankCardView;
    private View shareAppView;
    private View attachUsView;
    private View userHelpView;
    private View bindShopView;
    private View myAccountView;
    private View contractAgreementView;
    private View myInvoiceView;

    /**
     * source is the root that is searched. Every lookup is required, so a missing id fails here
     * with an exception naming the field or method, instead of leaving a null to fail later.
     */
    public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
        this.target = target;

        target.llProfile = Utils.findRequiredViewAsType(source, R.id.ll_profile, "field 'llProfile'", LinearLayout.class);
        // The avatar is both a field and a click target, so it is found once as a plain View and
        // then cast. A type mismatch is reported with the field name.
        View view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'ivAvatar' and method 'onClick'");
        target.ivAvatar = Utils.castView(view, R.id.iv_user_avatar, "field 'ivAvatar'", ImageView.class);
        userAvatarView = view;
        // DebouncingOnClickListener ignores a second click that arrives before the main thread
        // runs its queued re-enable, so a quick double tap reaches target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        // From here on each view is only a click target. The shared local view is reused for each
        // lookup, and its copy in a field is what unbind later clears.
        view = Utils.findRequiredView(source, R.id.ll_edit_nick_name, "method 'onClick'");
        editNickNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qr_code, "method 'onClick'");
        qrCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user_bill, "method 'onClick'");
        userBillView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_apply_vip, "method 'onClick'");
        applyVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_buy_tea_record, "method 'onClick'");
        buyTeaRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_obtain_tea, "method 'onClick'");
        obtainTeaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bank_card, "method 'onClick'");
        bankCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_app, "method 'onClick'");
        shareAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_attach_us, "method 'onClick'");
        attachUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user_help, "method 'onClick'");
        userHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bind_shop, "method 'onClick'");
        bindShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_account, "method 'onClick'");
        myAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_contract_agreement, "method 'onClick'");
        contractAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This is the last of the fifteen click targets. Adding a target means adding a field, a
        // block like this one, and a matching pair of lines in unbind.
        view = Utils.findRequiredView(source, R.id.ll_my_invoice, "method 'onClick'");
        myInvoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        // A second unbind finds target already null and throws instead of touching detached views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the three fields assigned in the constructor are cleared on the fragment; the
        // click-only views were never stored there.
        target.llProfile = null;
        target.ivAvatar = null;
        target.tvNickName = null;

        // Removing each listener releases that anonymous listener's hold on the fragment, and then
        // the view reference itself is dropped.
        userAvatarView.setOnClickListener(null);
        userAvatarView = null;
        editNickNameView.setOnClickListener(null);
        editNickNameView = null;
        qrCodeView.setOnClickListener(null);
        qrCodeView = null;
        userBillView.setOnClickListener(null);
        userBillView = null;
        applyVipView.setOnClickListener(null);
        applyVipView = null;
        buyTeaRecordView.setOnClickListener(null);
        buyTeaRecordView = null;
        obtainTeaView.setOnClickListener(null);
        obtainTeaView = null;
        bankCardView.setOnClickListener(null);
        bankCardView = null;
        shareAppView.setOnClickListener(null);
        shareAppView = null;
        attachUsView.setOnClickListener(null);
        attachUsView = null;
        userHelpView.setOnClickListener(null);
        userHelpView = null;
        bindShopView.setOnClickListener(null);
        bindShopView = null;
        myAccountView.setOnClickListener(null);
        myAccountView = null;
        contractAgreementView.setOnClickListener(null);
        contractAgreementView = null;
        myInvoiceView.setOnClickListener(null);
        myInvoiceView = null;
    }
}
