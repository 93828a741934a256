package com.calravex.home.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.calravex.home.R;

/**
 * The get-code button's 60 s wait, shared by the screens and dialogs that send an SMS code: it
 * shows the seconds left, then lets the user ask again. The caller disables the button first.
 */
public class CodeCountDown extends CountDownTimer {

    private final TextView button;

    public CodeCountDown(TextView button) {
        super(60_000, 1000);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setText(button.getContext().getString(R.string.get_code_time, (int) ((millisUntilFinished + 999) / 1000)));
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(R.string.get_code_again);
    }
}
