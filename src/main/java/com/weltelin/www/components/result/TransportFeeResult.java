/*
 * Shows the transport fee result. Both the finish area and the back key open the main screen on
 * the discovery tab.
 */
package com.weltelin.www.components.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.main.MainActivity;

public class TransportFeeResult extends BaseActivity {
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class)
                .putExtra(getString(R.string.extra_tab_title),
                        getString(R.string.tab_discovery_title)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_fee_result);
        findView(R.id.ll_result_finished).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TransportFeeResult.this is needed inside the anonymous listener; the target
                // matches onBackPressed, so changes should be made in both places.
                startActivity(new Intent(TransportFeeResult.this, MainActivity.class)
                        .putExtra(getString(R.string.extra_tab_title),
                                getString(R.string.tab_discovery_title)));
            }
        });
    }
}
