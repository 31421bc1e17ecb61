/*
 * Wraps an inflated username row: an EditText plus a clear button that empties it. onFinishInflate
 * calls inflateLayout, which adds item_login_user and wires the listeners, so usernameEditText and
 * each accessor here depend on that inflation having run; before it, the field is null. The clear
 * button is shown only while the field has text, which is tracked on both text changes and focus
 * changes.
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

public class LoginUserLayout extends FrameLayout {
    private EditText usernameEditText;

    public LoginUserLayout(Context context) {
        super(context);
    }

    public LoginUserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflateLayout();
    }

    private void inflateLayout() {
        // attachToRoot is false so the inflated view can be added explicitly and then searched for
        // its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_login_user, this, false);
        addView(view);
        bindViews(view);
    }

    private void bindViews(View view) {
        usernameEditText = view.findViewById(R.id.et_username);
        // The clear button is held only as a final local captured by the listeners.
        final ImageView clearButton = view.findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                usernameEditText.setText("");
            }
        });

        usernameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (usernameEditText.getText().length() == 0) {
                    // INVISIBLE keeps the button's space in the row while the field is empty, so
                    // the row does not shift when the button appears.
                    clearButton.setVisibility(INVISIBLE);
                } else {
                    clearButton.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        usernameEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the button only if there is text; losing focus always hides
                // it, even when text is present.
                if (hasFocus) {
                    if (TextUtils.isEmpty(usernameEditText.getText()))
                        return;
                    clearButton.setVisibility(VISIBLE);
                } else {
                    clearButton.setVisibility(INVISIBLE);
                }
            }
        });
    }

    public EditText getEtUserName() {
        return usernameEditText;
    }

    /**
     * Returns the text with surrounding whitespace removed, so a name made only of spaces comes
     * back empty.
     */
    public String getUserName() {
        return usernameEditText.getText().toString().trim();
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setHintText(int stringId) {
        usernameEditText.setHint(stringId);
        invalidate();
    }
}
