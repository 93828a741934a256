/*
 * Builds the delete-account dialog from its layout, fills in the stored mobile number, and
 * connects the get-code, yes and no buttons to listeners that the caller may set. Button texts and
 * listeners can be set before or after show(): the setters store them, and onCreate applies
 * whatever was stored. A get-code tap starts a CodeCountDown that dismiss cancels.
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
import com.tencent.mmkv.MMKV;
import com.calravex.home.R;

/**
 * The delete-account dialog: the account's mobile number (MMKV "mobile", not editable), an SMS
 * code field with its get-code button, which counts down a minute before it can be pressed again,
 * and yes/no buttons. Yes hands the code field to its listener once it is filled, and leaves
 * closing the dialog to the caller.
 */
public class DeleteAccountToast extends Dialog {

    private TextView yes, no, getCode;
    private EditText mobile, code;
    private String yesStr, noStr;
    private OnYesOnclickListener yesOnclickListener;
    private OnNoOnclickListener noOnclickListener;
    private OnCodeOnclickListener codeOnclickListener;
    /**
     * The running countdown, held so dismiss can cancel it; it stays null until get-code is first
     * tapped.
     */
    private CountDownTimer timer;

    public DeleteAccountToast(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_deleteaccount);
        mobile = findViewById(R.id.mobile);
        code = findViewById(R.id.code);
        getCode = findViewById(R.id.get_code);
        yes = findViewById(R.id.dialog_yes);
        no = findViewById(R.id.dialog_no);
        // The number is read from MMKV's default instance each time the dialog is built. Disabling
        // the field keeps the user from editing it, so a code request uses the stored number.
        mobile.setText(MMKV.defaultMMKV().decodeString("mobile"));
        mobile.setEnabled(false);
        // The views are null until onCreate runs, so texts given earlier are applied here.
        yes.setText(yesStr);
        no.setText(noStr);
        yes.setOnClickListener(v -> {
            // Only the code field is checked, and trim makes a field of spaces count as empty. The
            // listener gets the EditText itself and reads its text.
            if (TextUtils.isEmpty(code.getText().toString().trim())) {
                Toaster.show(R.string.code_input);
            } else if (yesOnclickListener != null) {
                yesOnclickListener.onYesClick(code);
            }
        });
        no.setOnClickListener(v -> {
            if (noOnclickListener != null) noOnclickListener.onNoClick();
        });
        getCode.setOnClickListener(v -> {
            // The listener receives the mobile field so it can read the number to send the code
            // to.
            if (codeOnclickListener != null) codeOnclickListener.onCodeClick(mobile);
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
        // Before onCreate the view is null, so only the stored text is kept here.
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
        void onYesClick(EditText code);
    }

    public interface OnNoOnclickListener {
        void onNoClick();
    }

    public interface OnCodeOnclickListener {
        void onCodeClick(EditText mobile);
    }
}
