package com.calravex.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.calravex.home.R;

/**
 * A dialog that asks for one value: a title, an input field with a hint, a line for the accepted
 * range, and yes/no buttons. Yes hands the input field to its listener and leaves closing the
 * dialog to the caller.
 */
public class EditToast extends Dialog {

    private TextView title, error, yes, no;
    private EditText edit;
    private String titleStr, hintStr, errorStr, yesStr, noStr;
    private OnYesOnclickListener yesOnclickListener;
    private OnNoOnclickListener noOnclickListener;

    public EditToast(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_editview);
        title = findViewById(R.id.dialog_title);
        edit = findViewById(R.id.dialog_content);
        error = findViewById(R.id.dialog_error);
        yes = findViewById(R.id.dialog_yes);
        no = findViewById(R.id.dialog_no);
        title.setText(titleStr);
        edit.setHint(hintStr);
        error.setText(errorStr);
        yes.setText(yesStr);
        no.setText(noStr);
        yes.setOnClickListener(v -> {
            if (yesOnclickListener != null) yesOnclickListener.onYesClick(edit);
        });
        no.setOnClickListener(v -> {
            if (noOnclickListener != null) noOnclickListener.onNoClick();
        });
    }

    public void setTitle(String title) {
        titleStr = title;
        if (this.title != null) this.title.setText(title);
    }

    public void setHint(String hint) {
        hintStr = hint;
        if (edit != null) edit.setHint(hint);
    }

    /** The line under the input, telling the accepted range. */
    public void setError(String error) {
        errorStr = error;
        if (this.error != null) this.error.setText(error);
    }

    /**
     * Sets the input type and lets through at most maxIntegerDigits digits before the decimal
     * point and maxDecimalDigits after it. Call it after show().
     */
    public void setInputType(int type, int maxIntegerDigits, int maxDecimalDigits) {
        edit.setInputType(type);
        String pattern = "\\d{0," + maxIntegerDigits + "}(\\.\\d{0," + maxDecimalDigits + "})?";
        edit.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length());
            return result.matches(pattern) ? null : "";
        }});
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

    public interface OnYesOnclickListener {
        void onYesClick(EditText et);
    }

    public interface OnNoOnclickListener {
        void onNoClick();
    }
}
