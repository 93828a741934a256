package com.calravex.home.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calravex.home.AppTestCase;
import com.calravex.home.ui.SplashActivity;

import org.junit.Test;

/** The loading dialog that BaseActivity shows while its requests run. */
public class BaseActivityTest extends AppTestCase {

    @Test
    public void loadingDialogStaysUpUntilTheLastOverlappingRequestEnds() {
        BaseActivity screen = launch(SplashActivity.class);
        screen.onHttpStart(null);
        screen.onHttpStart(null);
        screen.onHttpEnd(null);
        assertTrue(screen.isShowDialog());
        screen.onHttpEnd(null);
        assertFalse(screen.isShowDialog());
        // An end with nothing in flight leaves the count at 0: two new requests count as two.
        screen.onHttpEnd(null);
        screen.onHttpStart(null);
        screen.onHttpStart(null);
        screen.onHttpEnd(null);
        assertTrue(screen.isShowDialog());
    }
}
