/*
 * Wraps the item_mobile_code layout in a FrameLayout and exposes the trimmed text of its et_code
 * field through getCode. The child layout is only added in onFinishInflate, so codeInput stays
 * null for an instance built in code without XML inflation.
 */
package com.weltelin.www.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.weltelin.www.R;

public class CodeLayout extends FrameLayout {

  private EditText codeInput;

  public CodeLayout(Context context) {
    super(context);
  }

  public CodeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private void bindViews(View view) {
    codeInput = view.findViewById(R.id.et_code);

    codeInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        codeInput.getText().length();
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    codeInput.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {

      }
    });

  }

  /**
   * Strips leading and trailing whitespace. It throws NullPointerException if called before
   * onFinishInflate has bound codeInput.
   */
  public String getCode() { return codeInput.getText().toString().trim(); }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Inflating with attachToRoot false and then calling addView makes body the frame's only
    // child, and bindViews must run afterwards because it looks up views inside body.
    View body = LayoutInflater.from(getContext()).inflate(R.layout.item_mobile_code, this, false);
    addView(body);
    bindViews(body);
  }
}
