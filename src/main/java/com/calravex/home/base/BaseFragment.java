/*
 * Base fragment that mirrors the activity's counted loading dialog and handles HTTP failures. Its
 * request start and end hooks are empty, so the dialog shows or hides only through explicit
 * showDialog and hideDialog calls. A token-error message wipes the saved session and opens
 * LoginActivity with no toast. A null-data error is toasted only when a FamilyUid is saved, and
 * any other message is always toasted.
 */
package com.calravex.home.base;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.Toaster;
import com.tencent.mmkv.MMKV;
import com.calravex.home.R;
import com.calravex.home.ui.LoginActivity;
import com.calravex.home.widget.EmptyToast;

import okhttp3.Call;

public class BaseFragment extends Fragment implements OnHttpListener<Object> {
    private EmptyToast mDialog;
    /**
     * Counts showDialog calls; unlike the activity there is no enable flag, so every call shows or
     * counts.
     */
    private int mDialogTotal;

    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    public void showDialog() {

        if (mDialog == null) {
            mDialog = new EmptyToast(getActivity());
            mDialog.setMessage(getResources().getString(R.string.dialog_loading_hint));
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
        }

        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        mDialogTotal++;
    }

    public void hideDialog() {
        // Dismisses only on the last outstanding call; at 0, further calls do nothing.
        if (mDialogTotal == 1) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
        if (mDialogTotal > 0) {
            mDialogTotal--;
        }
    }

    @Override
    public void onHttpStart(@NonNull Call call) {
    }

    @Override
    public void onHttpSuccess(@NonNull Object result) {

    }

    @Override
    public void onHttpFail(@NonNull Throwable throwable) {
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

            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else if (getString(R.string.http_null_error).equals(throwable.getMessage())) {
            // When FamilyUid is missing or empty, this error stays silent.
            if (!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("FamilyUid")))
                Toaster.show(throwable.getMessage());
        } else {
            Toaster.show(throwable.getMessage());
        }

    }

    @Override
    public void onHttpEnd(@NonNull Call call) {
    }
}
