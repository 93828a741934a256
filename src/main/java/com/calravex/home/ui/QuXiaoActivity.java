/*
 * Collects cancellation reasons for an order and sets it to status "7". The order id comes from
 * the "id" extra. Pressing the quxiao button joins, with commas, the text of each checked box in
 * order 1 to 4 and then the trimmed free text, and passes the result to submit. A 200 reply opens
 * a dialog that cannot be cancelled; its x button sets result 101 and finishes. Any other reply
 * shows its message as a toast.
 */
package com.calravex.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.orhanobut.logger.Logger;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.GetDingDanInfoUpdateApi;
import com.calravex.home.http.model.HttpData;

public class QuXiaoActivity extends BaseActivity {
    private Toolbar toolbar;
    private AppCompatCheckBox check1, check2, check3, check4;
    private EditText content;

    /**
     * Order id from the launching intent; null if the extra is absent, and sent as is.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quxiao);
        initStatus();
        id = getIntent().getStringExtra("id");
        initView();
        setListener();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        check1 = findViewById(R.id.check1);
        check2 = findViewById(R.id.check2);
        check3 = findViewById(R.id.check3);
        check4 = findViewById(R.id.check4);
        content = findViewById(R.id.content);
    }


    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A comma goes before an item only when the buffer already holds text, so there is
                // never a leading or trailing comma; for example, boxes 2 and 4 checked plus the
                // text "late" give "<box2>,<box4>,late".
                StringBuffer stringBuffer = new StringBuffer();

                if (check1.isChecked()) {
                    stringBuffer.append(check1.getText().toString().trim());
                }
                if (check2.isChecked()) {
                    if (stringBuffer.length() > 0) stringBuffer.append(",");
                    stringBuffer.append(check2.getText().toString().trim());
                }
                if (check3.isChecked()) {
                    if (stringBuffer.length() > 0) stringBuffer.append(",");
                    stringBuffer.append(check3.getText().toString().trim());
                }
                if (check4.isChecked()) {
                    if (stringBuffer.length() > 0) stringBuffer.append(",");
                    stringBuffer.append(check4.getText().toString().trim());
                }

                // Free text is added last and only when it is not blank after trimming.
                if (!TextUtils.isEmpty(content.getText().toString().trim())) {
                    if (stringBuffer.length() > 0) stringBuffer.append(",");
                    stringBuffer.append(content.getText().toString().trim());
                }


                // With nothing checked and no text the reason is an empty string, and the request
                // is still sent.
                submit(stringBuffer.toString().trim());
            }
        });
    }

    private void submit(String reason) {
        // Same update API as PingJiaActivity.changeInfo, here with status "7" and the built
        // reason.
        EasyHttp.get(this)
                .api(new GetDingDanInfoUpdateApi()
                        .setId(id)
                        .setStatus("7")
                        .setReason(reason)
                )
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        Logger.d("请求成功 --->");
                        if (result.getCode() == 200) {
                            showSuccess();
                        } else {
                            Toaster.show(result.getMessage());
                        }

                    }
                });
    }


    private void showSuccess() {

        // Built without showing, so the touch and cancel options below apply before show is
        // called.
        MessageDialog messageDialog = MessageDialog.build()
                .setCustomView(new OnBindView<MessageDialog>(R.layout.dialog_quxiao) {
                    @Override
                    public void onBind(MessageDialog dialog, View v) {

                        v.findViewById(R.id.x).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                setResult(101, intent);
                                finish();
                            }
                        });
                    }
                });
        // With touch interception on and no cancelling, touches on the background reach neither the
        // screen behind nor the dialog, so the "x" button is the only way that closes it and
        // reports 101.
        messageDialog.setBkgInterceptTouch(true);
        messageDialog.setCancelable(false);
        messageDialog.show();

    }


}
