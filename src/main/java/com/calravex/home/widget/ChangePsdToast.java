/*
 * Builds the change-password dialog from its layout and connects the get-code, yes and no buttons
 * to listeners that the caller may set. Button texts and listeners can be set before or after
 * show(): the setters store them, and onCreate applies whatever was stored. A get-code tap starts
 * a CodeCountDown that dismiss cancels.
 */
package com.calravex.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.toast.Toaster;
import com.calravex.home.R;

/**
 * The change-password dialog: an SMS code field with its get-code button, which counts down a
 * minute before it can be pressed again, a new-password field, and yes/no buttons. Yes hands both
 * fields to its listener once both are filled, and leaves closing the dialog to the caller.
 */
public class ChangePsdToast extends Dialog {

    private TextView yes, no, getCode;
    private EditText code, newPsd;
    private String yesStr, noStr;
    private OnYesOnclickListener yesOnclickListener;
    private OnNoOnclickListener noOnclickListener;
    private OnCodeOnclickListener codeOnclickListener;
    /**
     * The running countdown, held so dismiss can cancel it; it stays null until get-code is first
     * tapped.
     */
    private CountDownTimer timer;

    public ChangePsdToast(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_changepsd);
        code = findViewById(R.id.code);
        newPsd = findViewById(R.id.psd);
        getCode = findViewById(R.id.get_code);
        yes = findViewById(R.id.dialog_yes);
        no = findViewById(R.id.dialog_no);
        // The views are null until onCreate runs, so texts given earlier are applied here.
        yes.setText(yesStr);
        no.setText(noStr);
        yes.setOnClickListener(v -> {
            // The checks stop at the first empty field with its own toast, and trim makes a field
            // of spaces count as empty. The listener gets the EditText views themselves and reads
            // their text.
            if (TextUtils.isEmpty(code.getText().toString().trim())) {
                Toaster.show(R.string.code_input);
            } else if (TextUtils.isEmpty(newPsd.getText().toString().trim())) {
                Toaster.show(R.string.input_new_psd);
            } else if (yesOnclickListener != null) {
                yesOnclickListener.onYesClick(code, newPsd);
            }
        });
        no.setOnClickListener(v -> {
            if (noOnclickListener != null) noOnclickListener.onNoClick();
        });
        getCode.setOnClickListener(v -> {
            if (codeOnclickListener != null) codeOnclickListener.onCodeClick();
            // The countdown starts even without a listener, so the button stays disabled for the
            // whole minute after every tap.
            countDown();
        });
    }

    private void countDown() {
        getCode.setEnabled(false);
        timer = new CodeCountDown(getCode).start();
    }

    @Override
    public void dismiss() {
        // Cancelling keeps onTick and onFinish from updating the button after the dialog has gone.
        if (timer != null) timer.cancel();
        super.dismiss();
    }

    public void setYesOnclickListener(String text, OnYesOnclickListener listener) {
        yesStr = text;
        yesOnclickListener = listener;
        if (yes != null) yes.setText(text);
    }

    public void setNoOnclickListener(String text, OnNoOnclickListener listener) {
        noStr = text;
        noOnclickListener = listener;
        if (no != null) no.setText(text);
    }

    public void setCodeOnClickListener(OnCodeOnclickListener listener) {
        codeOnclickListener = listener;
    }

    public interface OnYesOnclickListener {
        void onYesClick(EditText code, EditText newPsd);
    }

    public interface OnNoOnclickListener {
        void onNoClick();
    }

    public interface OnCodeOnclickListener {
        void onCodeClick();
    }
}
