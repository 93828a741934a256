package com.calravex.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.calravex.home.R;

/**
 * The loading dialog that BaseActivity and BaseFragment show while requests run: a small box with
 * a spinner and a message.
 */
public class EmptyToast extends Dialog {

    private TextView msg;
    private String message;

    public EmptyToast(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_empty);
        msg = findViewById(R.id.msg);
        msg.setText(message);
    }

    public void setMessage(String message) {
        this.message = message;
        if (msg != null) {
            msg.setText(message);
        }
    }
}
