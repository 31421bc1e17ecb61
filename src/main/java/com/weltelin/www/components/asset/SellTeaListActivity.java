/*
 * Shows the sell-tea list layout and wires its back icon to open MainActivity with the
 * extra_tab_title extra set to the asset tab title, instead of just finishing. It also binds the
 * red-packet GIF view and then calls showRedPacket.
 */
package com.weltelin.www.components.asset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.main.MainActivity;

import pl.droidsonroids.gif.GifImageView;

public class SellTeaListActivity extends BaseActivity {
    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, SellTeaListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_tea_list);
        findView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SellTeaListActivity.this, MainActivity.class)
                        .putExtra(getString(R.string.extra_tab_title),getString(R.string.tab_asset_title)));
            }
        });

        // This class declares neither gifRedPacketImageView nor showRedPacket, so both are
        // inherited.
        gifRedPacketImageView = findView(R.id.gif_red_packet_selltealist_activity);
        showRedPacket();
    }
}
