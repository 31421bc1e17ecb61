/*
 * Shows a shop's name, address, phone number and opening hours, and dials the number when it is
 * tapped. onCreate fills the views from a ShopSomeInfo that Parceler unwraps from the extra set by
 * start. onResume then overwrites the same views with values from the loaded user view model, so
 * the user data is what stays on screen. Tapping the number asks for CALL_PHONE through
 * PermissionHelper, whose callback, dialPhone, starts an ACTION_CALL intent. The right navigation
 * button opens BindShopActivity.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.BaseFragment;
import com.weltelin.www.permission.PermissionHelper;
import com.weltelin.www.servermodels.ShopSomeInfo;

import java.util.List;

import org.parceler.Parcels;

public class ShopDetailActivity extends BaseActivity {
    private ShopSomeInfo shopInfo;
    private TextView shopNameView;
    private TextView addressView;
    private TextView telephoneView;
    private TextView openHourView;

    private void bindViews() {
        shopNameView = findView(R.id.tv_shop_detail_shop_name);
        addressView = findView(R.id.tv_shop_detail_addr);
        telephoneView = findView(R.id.tv_shop_detail_telephone);
        openHourView = findView(R.id.tv_shop_detail_open_hour);
        // bindViews must run before fillViews and onResume, which write into these fields.
        telephoneView.setOnClickListener(view -> onTelephoneClick(view));
    }

    private void onTelephoneClick(View view) {
        PermissionHelper.getInstance().setListener(list -> dialPhone(list)).requestPermissions(this, Manifest.permission.CALL_PHONE);
    }

    public static void start(BaseFragment fragment, Parcelable parcelable) {
        Intent intent = new Intent(fragment.getContext(), ShopDetailActivity.class);
        intent.putExtra("extra_shop_detail", parcelable);
        fragment.startActivity(intent);
    }

    private void dialPhone(List list) {
        // The number is read from the view's text, so it is whatever onResume last put there.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telephoneView.getText().toString()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Zero is PackageManager.PERMISSION_GRANTED, so the call is started only while CALL_PHONE
        // is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != 0) return;
        startActivity(intent);
    }

    private void fillViews() {
        shopNameView.setText(shopInfo.getShopName());
        telephoneView.setText(shopInfo.getTelephone());
        addressView.setText(shopInfo.getShopAddress());
        openHourView.setText(shopInfo.getOpenTime());
    }

    @Override public void navRightClick() {
        startActivity(new Intent(this, BindShopActivity.class));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail, R.string.activity_shop_detail_title, "换绑");
        shopInfo = Parcels.unwrap(getIntent().getParcelableExtra("extra_shop_detail"));
        bindViews();
        if (shopInfo != null) {
            fillViews();
        }
    }

    @Override public void onResume() {
        super.onResume();
        // onResume runs after onCreate and on every return to this screen, so these values replace
        // the ones from fillViews.
        userViewModel = mVMcreator.loadUser();
        shopNameView.setText(userViewModel.getShopName());
        addressView.setText(userViewModel.getShopAddress());
        telephoneView.setText(userViewModel.getShopTelephone());
        openHourView.setText(userViewModel.getOpenHours());
    }
}
