/*
 * Shows the invoice-issued success screen. Both the finish area and the back key open the invoice
 * screen again instead of just closing this one.
 */
package com.weltelin.www.components.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.profile.invoice.OpenInvoiceActivity;

public class OpenInvoiceScActivity extends BaseActivity {
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, OpenInvoiceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_invoice_succcess);
        findView(R.id.ll_result_finished).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OpenInvoiceScActivity.this is needed because inside the anonymous listener plain
                // this refers to the listener.
                startActivity(new Intent(OpenInvoiceScActivity.this,OpenInvoiceActivity.class));
            }
        });

    }
}
