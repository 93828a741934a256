/*
 * Base activity that registers itself with ActivityUtil while alive and hides the soft keyboard
 * when a touch lands outside the focused text field. It also serves as the HTTP listener: each
 * request start shows one shared loading dialog, and each end or failure hides it through a
 * counter, so overlapping requests keep the dialog up until the last one finishes. A failure whose
 * message matches the token-error string wipes the saved session in MMKV and opens LoginActivity.
 */
package com.calravex.home.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.Toaster;
import com.tencent.mmkv.MMKV;
import com.calravex.home.R;
import com.calravex.home.ui.LoginActivity;
import com.calravex.home.util.ActivityUtil;
import com.calravex.home.util.StatusBarUtil;
import com.calravex.home.widget.EmptyToast;

import okhttp3.Call;

public class BaseActivity extends AppCompatActivity implements OnHttpListener<Object> {

    /**
     * When false, showDialog neither shows nor counts anything.
     */
    public boolean mDialogEnable = true;
    private EmptyToast mDialog;
    /**
     * Number of outstanding showDialog calls; hideDialog dismisses only when this is 1.
     */
    private int mDialogTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtil.getInstance().removeActivity(this);
    }

    /**
     * onCreate does not call this, so a subclass that wants this status bar style must call it
     * itself.
     */
    public void initStatus() {
        // 当 FitsSystemWindows 设置 true 时，会在屏幕最上方预留出状态栏高度的 padding
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        // 设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        // 一般的手机的状态栏文字和图标都是白色的, 可如果你的应用也是纯白色的, 或导致状态栏文字看不清
        // 所以如果你是这种情况,请使用以下代码, 设置状态使用深色文字图标风格, 否则你可以选择性注释掉这个if内容
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            // 如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            // 这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, and the event always continues to super, so the tap still
        // reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The strict comparisons treat a touch on the field's edge as outside; focus on
            // anything other than an EditText returns false and leaves the keyboard alone.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * {@link OnHttpListener}
     */

    @Override
    public void onHttpStart(@NonNull Call call) {
        showDialog();
    }

    @Override
    public void onHttpSuccess(@NonNull Object result) {

    }

    @Override
    public void onHttpFail(@NonNull Throwable throwable) {
        hideDialog();
        Toaster.show(throwable.getMessage());
        // Message equality with the token-error string is the only test for an expired session.
        // Every failure is toasted first; on a match, all saved user fields are blanked and
        // isWorker is set to false before LoginActivity opens, and this activity is not finished
        // here.
        if (getString(R.string.http_token_error).equals(throwable.getMessage())) {
            MMKV mmkv = MMKV.defaultMMKV();
            mmkv.encode("token", "");
            mmkv.encode("userUid", "");
            mmkv.encode("nickname", "");
            mmkv.encode("avatar", "");
            mmkv.encode("mobile", "");
            mmkv.encode("FamilyUid", "");
            mmkv.encode("gps", "");
            mmkv.encode("isWorker", false);

            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onHttpEnd(@NonNull Call call) {
        hideDialog();
    }

    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    public void showDialog() {
        if (!mDialogEnable) {
            return;
        }

        if (mDialog == null) {
            mDialog = new EmptyToast(this);
            mDialog.setMessage(getResources().getString(R.string.dialog_loading_hint));
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
        }

        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        // Counted on every enabled call, even when the dialog was already showing.
        mDialogTotal++;
    }

    public void hideDialog() {
        // Example: two overlapping requests raise the count to 2. The first end drops it to 1 and
        // keeps the dialog; the second dismisses it and drops the count to 0. Further calls at 0
        // change nothing.
        if (mDialogTotal == 1) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
        if (mDialogTotal > 0) {
            mDialogTotal--;
        }
    }
}
