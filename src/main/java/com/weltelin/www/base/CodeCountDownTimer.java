package com.weltelin.www.base;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on an SMS "get code" button. While it runs the button is disabled and shows the
 * seconds left; when it ends the button is enabled again and offers to fetch a new code.
 */
public class CodeCountDownTimer extends CountDownTimer {

    private final TextView codeView;

    public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView codeView) {
        super(millisInFuture, countDownInterval);
        this.codeView = codeView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        codeView.setEnabled(false);
        codeView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        codeView.setEnabled(true);
        codeView.setText("重新获取");
    }
}
