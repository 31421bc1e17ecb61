/*
 * A search box that inflates its own input row once XML inflation finishes, then keeps a clear
 * button in step with the text. The button shows while the field holds text and hides when the
 * text becomes empty or the field loses focus. Each change to empty text, whether typed or from
 * the clear button, calls the optional Callback.
 */
package com.weltelin.www.components.discovery.shopmarket.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltelin.www.R;

/**
 * 描述:搜索框
 */

public class SearchLayout extends FrameLayout
{
	@BindView(R.id.et_search_key) EditText etInput;
	@BindView(R.id.iv_clear) View ivClear;

	private Callback mCallback;

	public SearchLayout(Context context) {
		super(context);
	}

	public SearchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Uses the bound views, so it must run after ButterKnife.bind in onFinishInflate; before that
	 * both fields are null.
	 */
	private void initView()
	{
		// Setting empty text fires onTextChanged with length 0, which hides the button and calls
		// clearChange.
		ivClear.setOnClickListener(v -> etInput.setText(""));
		etInput.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Any edit that leaves the field empty lands here, such as deleting the last
				// character, not only the clear button.
				if (s.length() == 0){
					ivClear.setVisibility(GONE);
					if (mCallback != null){
						mCallback.clearChange();
					}
				}else{
					ivClear.setVisibility(VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Gaining focus shows the button only if text exists; losing focus always hides it, even
		// with text present.
		etInput.setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus){
				if (TextUtils.isEmpty(etInput.getText())){
					return;
				}
				ivClear.setVisibility(VISIBLE);
			}else {
				ivClear.setVisibility(GONE);
			}
		});
	}

	public EditText getEtInput() {
		return etInput;
	}

	/**
	 * Surrounding spaces are dropped, so "  tea " gives "tea" and all-space input gives an empty
	 * string.
	 */
	public String getInputKey() {
		return etInput.getText().toString().trim();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Inflated without attaching, then added by hand, so the row becomes this frame's only
		// child.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.item_shop_header_search, this, false);
		addView(view);
		ButterKnife.bind(this,view);
		initView();
	}

	public void setCallback(Callback callback) {
		mCallback = callback;
	}

	/**
	 * Takes a string resource id, not literal text.
	 */
	public void setHintText(int text){
		etInput.setHint(text);
		invalidate();
	}

	public interface Callback{
		void clearChange();
	}
}
