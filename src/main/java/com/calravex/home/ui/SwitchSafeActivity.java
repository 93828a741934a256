/*
 * Edits a device's protection limits: warning and protection thresholds for voltage, temperature,
 * current, leakage and power. initData fetches the current values and shows them as "value unit".
 * Each row opens an EditToast dialog, which writes a value only if it falls within that row's
 * range. submit checks that no row is empty, strips the units back off, posts all twelve values as
 * JSON, and on success calls initData again. The power range depends on ratedOv, which is 0 until
 * the detail reply supplies the device capacity.
 */
package com.calravex.home.ui;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.orhanobut.logger.Logger;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.DlqDetailApi;
import com.calravex.home.http.api.ZqdlqApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.widget.EditToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 安全
 */
public class SwitchSafeActivity extends BaseActivity {
    //设备id
    private String deviceId = "";
    //标题栏
    private Toolbar toolbar;

    //过功率预警
    private TextView guogonglvyujing;
    //过功率保护
    private TextView guogonglvbaohu;
    //过流预警
    private TextView guoliuyujing;
    //过流保护
    private TextView guoliubaohu;
    //漏电预警
    private TextView loudianyujing;
    //漏电保护
    private TextView loudianbaohu;
    //超温预警
    private TextView chanwenyujing;
    //超温保护
    private TextView chanwenbaohu;
    //欠压预警
    private TextView qianyayujing;
    //欠压保护
    private TextView qianyabaohu;
    //过压预警
    private TextView guoyayujing;
    //过压保护
    private TextView guoyabaohu;

    //弹框
    private EditToast editDailog;

    //额定功率
    private int ratedOv = 0;

    /**
     * The order matters: views are bound, then listeners and hints set, then data fetched.
     * setListener therefore builds the power hints while ratedOv is still 0, and initData rebuilds
     * them later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switchsafe);

        // deviceId is used by both the detail GET and the submit body.
        deviceId = getIntent().getStringExtra("deviceId");

        initStatus();

        initView();

        setListener();

        initData();
    }

    private void initData() {

        // Fetches the device detail. The same method refreshes the screen after a successful
        // submit.
        EasyHttp.get(this)
                .api(new DlqDetailApi().setDeviceId(deviceId))
                .request(new HttpCallbackProxy<HttpData<DlqDetailApi.DlqDetailBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<DlqDetailApi.DlqDetailBean> result) {
                        Logger.d("请求成功 --->");
                        // With code 200 and a null config detail, nothing is changed. With any
                        // other code, only the server message is shown.
                        if (result.getCode() == 200) {
                            //设置
                            if (result.getData().getConfigDetail() != null) {
                                //过压保护
                                if (!TextUtils.isEmpty(result.getData().getConfigDetail().getOv())) {
                                    // Each value is written only when non-empty, so an empty field
                                    // keeps its previous text. The unit always follows one space,
                                    // e.g. "285 V", which is what submit splits on.
                                    guoyabaohu.setText(result.getData().getConfigDetail().getOv() + " V");
                                }
                                //过压预警
                                if (!TextUtils.isEmpty(result.getData().getConfigDetail().getOvp())) {
                                    guoyayujing.setText(result.getData().getConfigDetail().getOvp() + " V");
                                }
                                //欠压保护
                                if (!TextUtils.isEmpty(result.getData().getConfigDetail().getUv())) {
                                    qianyabaohu.setText(result.getData().getConfigDetail().getUv() + " V");
                                }
                                //欠压预警
                                if (!TextUtils.isEmpty(result.getData().getConfigDetail().getUvp())) {
                                    qianyayujing.setText(result.getData().getConfigDetail().getUvp() + " V");
                                }
                                //超温保护
                                if (!TextUtils.isEmpty(result.getData().getConfigDetail().getOt())) {
                                    chanwenbaohu.setText(result.getData().getConfigDetail().getOt() + " °C");
                                }
                                //超温预警
                                if (!TextUtils.isEmpty(result.getData().getConfigDetail().getOtp())) {
                                    chanwenyujing.setText(result.getData().getConfigDetail().getOtp() + " °C");
                                }
                                //过流保护
                                if (!TextUtils.isEmpty(result.getData().getConfigDetail().getOc())) {
                                    guoliubaohu.setText(result.getData().getConfigDetail().getOc() + " A");
                                }
                                //过流预警
                                if (!TextUtils.isEmpty(result.getData().getConfigDetail().getOcp())) {
                                    guoliuyujing.setText(result.getData().getConfigDetail().getOcp() + " A");
                                }
                                //漏电预警
                                if (!TextUtils.isEmpty(result.getData().getConfigDetail().getLep())) {
                                    loudianyujing.setText(result.getData().getConfigDetail().getLep() + " mA");
                                }
                                //漏电保护
                                if (!TextUtils.isEmpty(result.getData().getConfigDetail().getLe())) {
                                    loudianbaohu.setText(result.getData().getConfigDetail().getLe() + " mA");
                                }
                                //过功率预警
                                if (!TextUtils.isEmpty(result.getData().getConfigDetail().getOvLoadp())) {
                                    guogonglvyujing.setText(result.getData().getConfigDetail().getOvLoadp() + " W");
                                }
                                //过功率保护
                                if (!TextUtils.isEmpty(result.getData().getConfigDetail().getOvLoad())) {
                                    guogonglvbaohu.setText(result.getData().getConfigDetail().getOvLoad() + " W");
                                }
                                //额定
                                if (result.getData().getDlqDetail() != null && !TextUtils.isEmpty(result.getData().getDlqDetail().getCapacity())) {
                                    // A capacity with a fraction, such as "3.5", keeps its whole
                                    // part; a capacity that is not a number leaves ratedOv as it was.
                                    try {
                                        ratedOv = (int) Double.parseDouble(result.getData().getDlqDetail().getCapacity().trim());
                                    } catch (NumberFormatException e) {
                                        Logger.e("额定功率格式错误");
                                    }
                                    // Rebuilds the hints with the parsed capacity. E.g. capacity
                                    // "4000" gives ratedOv 4000 and a range of 0 W to 4000 W,
                                    // replacing the 0-to-0 hints set in setListener.
                                    guogonglvbaohu.setHint(String.format(getString(R.string.guogonglvbaohu_fanwei),
                                            "0", "W", String.valueOf(ratedOv), "W"));
                                    guogonglvyujing.setHint(String.format(getString(R.string.guogonglvyujing_fanwei),
                                            "0", "W", String.valueOf(ratedOv), "W"));
                                }
                            }
                        } else {
                            // Non-200 replies show the server message and leave every field
                            // unchanged.
                            Toaster.show(result.getMessage());
                        }
                    }
                });
    }

    /**
     * The twelve TextViews bound here hold each value with its unit, and submit reads them back
     * directly.
     */
    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        guogonglvyujing = findViewById(R.id.guogonglvyujing);
        guogonglvbaohu = findViewById(R.id.guogonglvbaohu);
        guoliuyujing = findViewById(R.id.guoliuyujing);
        guoliubaohu = findViewById(R.id.guoliubaohu);
        loudianyujing = findViewById(R.id.loudianyujing);
        loudianbaohu = findViewById(R.id.loudianbaohu);
        chanwenyujing = findViewById(R.id.chanwenyujing);
        chanwenbaohu = findViewById(R.id.chanwenbaohu);
        qianyayujing = findViewById(R.id.qianyayujing);
        qianyabaohu = findViewById(R.id.qianyabaohu);
        guoyayujing = findViewById(R.id.guoyayujing);
        guoyabaohu = findViewById(R.id.guoyabaohu);
    }

    private void setListener() {
        //标题栏点击
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Checks the rows in a fixed order and toasts only the first empty one. submit() runs only
        // when all twelve have text.
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed before the check, so a view containing only spaces counts as
                // empty.
                if (TextUtils.isEmpty(guoyabaohu.getText().toString().trim())) {
                    Toaster.show(R.string.ipnut_guoyabaohu);
                } else if (TextUtils.isEmpty(guoyayujing.getText().toString().trim())) {
                    Toaster.show(R.string.ipnut_guoyayujing);
                } else if (TextUtils.isEmpty(qianyabaohu.getText().toString().trim())) {
                    Toaster.show(R.string.ipnut_qianyabaohu);
                } else if (TextUtils.isEmpty(qianyayujing.getText().toString().trim())) {
                    Toaster.show(R.string.ipnut_qianyayujing);
                } else if (TextUtils.isEmpty(chanwenbaohu.getText().toString().trim())) {
                    Toaster.show(R.string.ipnut_chanwenbaohu);
                } else if (TextUtils.isEmpty(chanwenyujing.getText().toString().trim())) {
                    Toaster.show(R.string.ipnut_chanwenyujing);
                } else if (TextUtils.isEmpty(guoliubaohu.getText().toString().trim())) {
                    Toaster.show(R.string.ipnut_guoluibaohu);
                } else if (TextUtils.isEmpty(guoliuyujing.getText().toString().trim())) {
                    Toaster.show(R.string.ipnut_guoluiyujing);
                } else if (TextUtils.isEmpty(loudianbaohu.getText().toString().trim())) {
                    Toaster.show(R.string.ipnut_loudianbaohu);
                } else if (TextUtils.isEmpty(loudianyujing.getText().toString().trim())) {
                    Toaster.show(R.string.ipnut_loudianyujing);
                } else if (TextUtils.isEmpty(guogonglvbaohu.getText().toString().trim())) {
                    Toaster.show(R.string.ipnut_guogonglvbaohu);
                } else if (TextUtils.isEmpty(guogonglvyujing.getText().toString().trim())) {
                    Toaster.show(R.string.ipnut_guogonglvyujing);
                } else {
                    //提交设置
                    submit();
                }
            }
        });

        //过压保护
        findViewById(R.id.guoyabaohu_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Over-voltage protection accepts 270 to 300 V inclusive. Entering 285 sets "285
                // V"; entering 310 leaves the dialog open.
                showEditDialog(R.string.guoyabaohu, R.string.ipnut_guoyabaohu, getString(R.string.guoyabaohuo_fanwei), 270.0, 300.0, "V", guoyabaohu);
            }
        });

        //过压预警
        findViewById(R.id.guoyayujing_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog(R.string.guoyayujing, R.string.ipnut_guoyayujing, getString(R.string.guoyayujing_fanwei), 255.0, 300.0, "V", guoyayujing);
            }
        });

        //欠压保护
        findViewById(R.id.qianyabaohu_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Under-voltage protection accepts 100 to 180 V, while the warning row below
                // allows up to 190 V.
                showEditDialog(R.string.qianyabaohu, R.string.ipnut_qianyabaohu, getString(R.string.qianyabaohu_fanwei), 100.0, 180.0, "V", qianyabaohu);
            }
        });

        //欠压预警
        findViewById(R.id.qianyayujing_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog(R.string.qianyayujing, R.string.ipnut_qianyayujing, getString(R.string.qianyayujing_fanwei), 100.0, 190.0, "V", qianyayujing);
            }
        });

        //超温保护
        chanwenbaohu.setHint(String.format(getString(R.string.chaowenbaohu_fanwei),
                "100", "°C", "135", "°C"));
        // Temperature and current rows get fixed hints here; voltage and leakage rows keep
        // whatever hint the layout gives.
        findViewById(R.id.chanwenbaohu_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog(R.string.chanwenbaohu, R.string.ipnut_chanwenbaohu, getString(R.string.chaowenbaohu_fanwei), 100.0, 135.0, "°C", chanwenbaohu);
            }
        });

        //超温预警
        findViewById(R.id.chanwenyujing_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog(R.string.chanwenyujing, R.string.ipnut_chanwenyujing, getString(R.string.chaowenyujing_fanwei), 80.0, 135.0, "°C", chanwenyujing);
            }
        });

        //漏电保护
        findViewById(R.id.loudianbaohu_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog(R.string.loudianbaohu, R.string.ipnut_loudianbaohu, getString(R.string.loudianbaohu_fanwei), 50.0, 500.0, "mA", loudianbaohu);
            }
        });

        //漏电预警
        findViewById(R.id.loudianyujing_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog(R.string.loudianyujing, R.string.ipnut_loudianyujing, getString(R.string.loudianyujing_fanwei), 50.0, 500.0, "mA", loudianyujing);
            }
        });

        //过流保护
        guoliubaohu.setHint(String.format(getString(R.string.guoliubaohu_fanwei),
                "1", "A", "63", "A"));
        // Both current rows use the same 1 to 63 A range.
        findViewById(R.id.guoliubaohu_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog(R.string.guoliubaohu, R.string.ipnut_guoluibaohu, getString(R.string.guoliubaohu_fanwei), 1.0, 63.0, "A", guoliubaohu);
            }
        });

        //过流预警
        guoliuyujing.setHint(String.format(getString(R.string.guoliuyujing_fanwei),
                "1", "A", "63", "A"));
        findViewById(R.id.guoliuyujing_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog(R.string.guoluiyujing, R.string.ipnut_guoluiyujing, getString(R.string.guoliuyujing_fanwei), 1.0, 63.0, "A", guoliuyujing);
            }
        });

        //过功率保护
        guogonglvbaohu.setHint(String.format(getString(R.string.guogonglvbaohu_fanwei),
                "0", "W", String.valueOf(ratedOv), "W"));
        // ratedOv is a field, so each click reads its value at click time. Once initData has
        // parsed the capacity, the dialog uses the real maximum instead of 0.
        findViewById(R.id.guogonglvbaohu_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While ratedOv is still 0, the allowed range is 0 to 0 W, so only 0 is accepted.
                showEditDialog(R.string.guogonglvbaohu, R.string.ipnut_guogonglvbaohu, getString(R.string.guogonglvbaohu_fanwei), 0.0, ratedOv, "W", guogonglvbaohu);
            }
        });

        //过功率预警
        guogonglvyujing.setHint(String.format(getString(R.string.guogonglvyujing_fanwei),
                "0", "W", String.valueOf(ratedOv), "W"));
        findViewById(R.id.guogonglvyujing_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog(R.string.guogonglvyujing, R.string.ipnut_guogonglvyujing, getString(R.string.guogonglvyujing_fanwei), 0.0, ratedOv, "W", guogonglvyujing);
            }
        });

    }

    //提交
    private void submit() {
        // Each JSON key pairs with one threshold TextView; the same keys are read back from the
        // config detail in initData.
        Map<String, String> values = new HashMap<>();
        values.put("deviceId", deviceId);
        // Drops the unit by keeping the text before the first space. E.g. "120 mA" becomes "120";
        // text without a space is sent whole.
        values.put("lep", loudianyujing.getText().toString().split(" ")[0].trim());
        values.put("le", loudianbaohu.getText().toString().split(" ")[0].trim());
        values.put("ovLoadp", guogonglvyujing.getText().toString().split(" ")[0].trim());
        values.put("ovLoad", guogonglvbaohu.getText().toString().split(" ")[0].trim());
        values.put("uvp", qianyayujing.getText().toString().split(" ")[0].trim());
        values.put("uv", qianyabaohu.getText().toString().split(" ")[0].trim());
        values.put("ovp", guoyayujing.getText().toString().split(" ")[0].trim());
        values.put("ov", guoyabaohu.getText().toString().split(" ")[0].trim());
        values.put("ocp", guoliuyujing.getText().toString().split(" ")[0].trim());
        values.put("oc", guoliubaohu.getText().toString().split(" ")[0].trim());
        values.put("otp", chanwenyujing.getText().toString().split(" ")[0].trim());
        values.put("ot", chanwenbaohu.getText().toString().split(" ")[0].trim());

        Gson gson = GsonFactory.getSingletonGson();
        String param = gson.toJson(values);
        // POST with the JSON body; nothing happens on the screen when the reply code is not 200.
        EasyHttp.post(this)
                .api(new ZqdlqApi())
                .body(new JsonRequestBody(param))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        if (result.getCode() == 200) {
                            // On 200, initData re-fetches the detail so the fields show the values
                            // the server now holds.
                            Logger.d("提交成功 --->");
                            //请求数据
                            initData();
                            Toaster.show(result.getMessage());
                        }
                    }
                });
    }

    //弹框
    private void showEditDialog(int titleStr, int hintStr, String error2, double min, double max, String danwei, TextView textView) {
        // Opens the dialog for one row. The bounds and unit are fixed per call, and only the given
        // textView is written.
        Logger.i("showEditDialog");
        // A new dialog is made on every open and stored in the field; the yes and no handlers
        // dismiss whichever dialog the field holds when they run.
        editDailog = new EditToast(this);
        editDailog.setTitle(getString(titleStr));

        editDailog.setHint(getString(hintStr));

        // error2 receives min, unit, max, unit. E.g. min 270.0 and max 300.0 with "V" fill it with
        // "270.0", "V", "300.0", "V".
        editDailog.setError(String.format(error2, String.valueOf(min), danwei, String.valueOf(max), danwei));
        editDailog.setYesOnclickListener(getString(R.string.sure), new EditToast.OnYesOnclickListener() {
            @Override
            public void onYesClick(EditText et) {
                //逻辑判断
                if (!TextUtils.isEmpty(et.getText().toString().trim())) {
                    // Input the keyboard allows but Double.parseDouble rejects, such as a lone
                    // ".", leaves the dialog open with no change.
                    double t;
                    try {
                        // The trimmed input is parsed here; it is also what gets stored, so
                        // "50.50" stays "50.50 mA" rather than being normalized.
                        t = Double.parseDouble(et.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Both bounds are inclusive. E.g. 100 and 135 are accepted for
                    // over-temperature protection, while 99.9 or 135.1 keeps the dialog open.
                    if (t >= min && t <= max) {
                        //赋值
                        textView.setText(et.getText().toString().trim() + " " + danwei);
                        // The dialog closes only on a valid in-range value; blank or out-of-range
                        // input keeps it open with nothing written.
                        editDailog.dismiss();
                    }
                }
            }
        });
        editDailog.setNoOnclickListener(getString(R.string.cancel), new EditToast.OnNoOnclickListener() {
            @Override
            public void onNoClick() {
                // Cancel dismisses the dialog without touching the textView.
                editDailog.dismiss();
            }
        });
        editDailog.show();
        // The input type is set after show(), limiting entry to decimal numbers.
        editDailog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, 5, 2);
        // Touching outside the dialog does not close it; it closes through the confirm or cancel
        // button.
        editDailog.setCanceledOnTouchOutside(false);
    }


}
