/*
 * Wraps an inflated password row: an EditText plus a clear button that empties it. onFinishInflate
 * adds the item_login_pwd layout and then wires the listeners, so the field and each accessor here
 * depend on that inflation having run; before it, passwordEditText is null. The clear button is
 * shown only while the field has text, which is tracked on both text changes and focus changes.
 */
package com.weltelin.www.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.weltelin.www.R;

public class LoginPwdLayout extends FrameLayout {

    private EditText passwordEditText;

    public LoginPwdLayout(Context context) {
        super(context);
    }

    public LoginPwdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The clear button is held only as a final local captured by the listeners.
     */
    private void bindViews(View view) {
        passwordEditText = view.findViewById(R.id.et_password);
        final ImageView clearButton = view.findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordEditText.setText("");
            }
        });

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // GONE takes the button out of the row's layout while the field is empty.
                if (passwordEditText.getText().length() == 0) {
                    clearButton.setVisibility(GONE);
                } else {
                    clearButton.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passwordEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the button only if there is text; losing focus always hides
                // it, even when text is present.
                if (hasFocus) {
                    if (TextUtils.isEmpty(passwordEditText.getText()))
                        return;
                    clearButton.setVisibility(VISIBLE);
                } else {
                    clearButton.setVisibility(GONE);
                }
            }
        });
    }

    public EditText getEtPassword() {
        return passwordEditText;
    }

    /**
     * Returns the text with surrounding whitespace removed, so a password made only of spaces
     * comes back empty.
     */
    public String getPassword() {
        return passwordEditText.getText().toString().trim();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // attachToRoot is false so the inflated view can be added explicitly and then searched for
        // its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_login_pwd, this, false);
        addView(view);
        bindViews(view);
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setHintText(int stringId) {
        passwordEditText.setHint(stringId);
        invalidate();
    }
}
