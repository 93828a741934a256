/*
 * Stand-in for the scan kit (com.huawei.hms.hmsscankit), which no registry serves and which needs
 * the device's camera: startScan opens TypedScanActivity, where the code is typed, and that screen
 * returns it as an HmsScan under RESULT to the caller's onActivityResult.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public final class ScanUtil {

    public static final String RESULT = "SCAN_RESULT";

    private ScanUtil() {
    }

    public static void startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent(activity, TypedScanActivity.class), requestCode);
    }
}
