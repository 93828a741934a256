/*
 * Checks that each bottom tab of the main screen shows its own fragment and hides the other six.
 * start stubs responses from a folder of server data and stores a token so the splash screen moves
 * on. It then idles three seconds and follows to MainActivity. assertShown looks only at the first
 * seven fragments in the manager and checks every hidden flag as well as the class of the one tab
 * that is shown.
 */
package com.calravex.home.ui;

import static org.junit.Assert.assertEquals;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.calravex.home.AppTestCase;
import com.calravex.home.R;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The main screen's bottom tabs show their fragments, each alone. */
public class MainActivityTest extends AppTestCase {

    /**
     * Fragment class names by tab index for an ordinary user; for a worker, index 5 is
     * DianGongFragment instead.
     */
    private static final String[] USER_TABS = {"IndexFragment", "RoomFragment", "ErrorFragment", "MallFragment",
            "InformationFragment", "ElectricianFragment", "MyFragment"};

    private MainActivity start() {
        replyFolder(Paths.get("stubs/server-data"));
        MMKV.defaultMMKV().encode("token", "sample-token-1001");
        launch(SplashActivity.class);
        // The splash screen hands over after a delay; three seconds of idle lets it start
        // MainActivity before follow looks for it.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return follow(MainActivity.class);
    }

    private static void assertShown(MainActivity main, int tab, String type) {
        // The seven tabs come first; the information tab's pages join the same manager after them.
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments().subList(0, 7);
        for (int i = 0; i < fragments.size(); i++) {
            assertEquals("tab " + i + " hidden", i != tab, fragments.get(i).isHidden());
        }
        assertEquals(type, fragments.get(tab).getClass().getSimpleName());
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity main = start();
        assertShown(main, 0, USER_TABS[0]);
        RadioGroup tabs = main.findViewById(R.id.main_radiogroup);
        // Clicks run from the last tab back to the first, so the loop ends on tab 0 and the later
        // click on tab 1 brings the rooms tab back into view.
        for (int i = USER_TABS.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            settle();
            assertShown(main, i, USER_TABS[i]);
        }
        // The rooms tab reloads its list each time it comes back into view.
        int loads = requests("family/roomList").size();
        tabs.getChildAt(1).performClick();
        settle();
        // Each return of the rooms tab costs exactly one more roomList request.
        assertEquals(loads + 1, requests("family/roomList").size());
    }

    @Test
    public void workerGetsTheOrderHallTab() {
        // Stored before start so the main screen builds the worker's tabs; the empty schedule
        // reply gives DianGongFragment an empty list to load.
        MMKV.defaultMMKV().encode("isWorker", true);
        reply("order/orderPlace/listScheduleRepairInformation", "[]");
        MainActivity main = start();
        ((RadioGroup) main.findViewById(R.id.main_radiogroup)).getChildAt(5).performClick();
        settle();
        assertShown(main, 5, "DianGongFragment");
    }
}
