/*
 * Lets the user choose between continuing without binding a shop and binding one. "Not bind"
 * records that choice on the application, opens MineShopUserActivity and closes this screen.
 * "Bind" opens BindShopActivity for request 2201, and only a successful result moves on to
 * MineShopUserActivity.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;

public class MineShopUserSubActivity extends BaseActivity {
    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, MineShopUserSubActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is passed as a literal string rather than a resource id.
        setContentView(R.layout.activity_mine_shop_user_sub, "老茶专区");
        ButterKnife.bind(this);
    }
    @OnClick({R.id.btn_mine_shop_user_no_bind, R.id.btn_mine_shop_user_bind})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mine_shop_user_no_bind:
                // The flag is set before MineShopUserActivity starts.
                application.setClickNoBindShopButton(true);
                MineShopUserActivity.start(this);
                finish();
                break;
            case R.id.btn_mine_shop_user_bind:
                BindShopActivity.startForResult(this, 2201);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed binding leaves this screen open so the user can choose again.
        if (resultCode == RESULT_OK && requestCode == 2201) {
            MineShopUserActivity.start(this);
            finish();
        }
    }
}
