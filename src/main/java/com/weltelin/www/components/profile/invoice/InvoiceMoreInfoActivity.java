/*
 * Collects three optional invoice fields (alias, address and phone, bank number) and returns them
 * to the calling activity as one string. Tapping the example link shows an overlay, and tapping
 * the overlay hides it. The back icon closes the screen without setting a result. The confirm
 * button sets RESULT_OK with the joined string under the extra more_info and then closes.
 */
package com.weltelin.www.components.profile.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;

public class InvoiceMoreInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIcon;
    private EditText aliasInput;
    private EditText addrTeleInput;
    private EditText bankNumberInput;
    private TextView lookExampleView;
    private Button ensureButton;
    private RelativeLayout exampleLayout;

    private void initViews() {
        backIcon = findView(R.id.iv_back_invoice_more_info);
        aliasInput = findView(R.id.et_invoice_alias);
        addrTeleInput = findView(R.id.et_invoice_addr_tele);
        bankNumberInput = findView(R.id.et_invoice_bank_number);
        lookExampleView = findView(R.id.tv_invoice_look_example);
        ensureButton = findView(R.id.btn_invoice_info_ensure);
        exampleLayout = findView(R.id.rl_image_example);

        /* 监听控件的点击事件 */
        lookExampleView.setOnClickListener(this);
        ensureButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        // The overlay handles its own tap, so the example can be dismissed without going through
        // the activity's switch.
        exampleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exampleLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_invoice_look_example:    //查看填写示例
                exampleLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_back_invoice_more_info:
                // Back leaves the result unset, so the caller sees a cancelled result.
                finish();
                break;
            case R.id.btn_invoice_info_ensure:
                // Each field is trimmed, and a blank field is sent as 0 so every slot in the
                // joined string has a value.
                String aliasStr = "";
                String addrTeleStr = "";
                String bankNumberStr = "";
                if (!TextUtils.isEmpty(aliasInput.getText().toString().trim())) {
                    aliasStr = aliasInput.getText().toString().trim();
                }else {
                    aliasStr = "0";
                }
                if (!TextUtils.isEmpty(addrTeleInput.getText().toString().trim())) {
                    addrTeleStr = addrTeleInput.getText().toString().trim();
                }else {
                    addrTeleStr = "0";
                }
                if (!TextUtils.isEmpty(bankNumberInput.getText().toString().trim())) {
                    bankNumberStr = bankNumberInput.getText().toString().trim();
                }else {
                    bankNumberStr = "0";
                }
                // Fields are joined with the separator -/. For example, alias A, a blank address
                // and bank number 123 give A-/0-/123.
                String info = aliasStr+ "-/"+addrTeleStr+"-/"+bankNumberStr;
                Intent data = new Intent();
                data.putExtra("more_info", info);
                // The result is set before finish so that it is delivered to the caller's
                // onActivityResult.
                setResult(RESULT_OK,data);
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_more_info);
        initViews();
    }
}
