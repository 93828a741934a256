/*
 * Builds one DingDanFragment per entry of TITLES and pages them in a ViewPager2 under a TabLayout,
 * each listener mirroring the other's selection. Each fragment gets its tab index as "id" and its
 * title. It also gets the status it lists: "" for the first tab, otherwise the index as text.
 */
package com.calravex.home.ui;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.ui.fragment.DingDanFragment;
import com.calravex.home.util.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's orders: one DingDanFragment tab per order status ("" for all, then 1 to 7), the
 * strip and pager kept in step both ways. The int extra "tag" picks the tab shown first.
 */
public class DingDanActivity extends BaseActivity {

    /**
     * Order matters here: an entry's index is both its tab position and, from 1 on, the status
     * string its fragment gets, so tab 3 lists status "3".
     */
    private static final int[] TITLES = {R.string.quanbu, R.string.paidanzhong, R.string.daijiedan,
            R.string.daishangmen, R.string.daiwancheng, R.string.daipingjia, R.string.yipingjia, R.string.yiquxiao};

    private TabLayout tabLayout;
    private ViewPager2 viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdan);
        initStatus();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            DingDanFragment fragment = new DingDanFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(i));
            bundle.putString("title", getString(TITLES[i]));
            bundle.putString("status", i == 0 ? "" : String.valueOf(i));
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
            tabLayout.addTab(tabLayout.newTab().setText(TITLES[i]));
        }
        viewPager.setAdapter(new FragmentAdapter(this, fragmentList));
        // The mirroring does not loop. Selecting a tab that is already selected only reaches
        // onTabReselected, which does nothing, and paging to the current item is not a page
        // change.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        });
        // This runs after both listeners are in place, so the strip follows the start page through
        // onPageSelected; false skips the scroll animation.
        viewPager.setCurrentItem(getIntent().getIntExtra("tag", 0), false);
    }
}
