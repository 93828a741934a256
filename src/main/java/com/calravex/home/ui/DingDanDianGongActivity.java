/*
 * Shows the electrician's orders as one JieDanFragment page per STATUSES entry under a TabLayout,
 * with the strip and the pager each following the other's selection. Each fragment gets its index
 * as "id", its title and its status from STATUSES. The offscreen limit keeps every page alive, and
 * the start tab comes from the "tag" extra once the listeners are set.
 */
package com.calravex.home.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.ui.fragment.JieDanFragment;
import com.calravex.home.util.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The electrician's orders: one JieDanFragment a tab (all, waiting to accept, to visit, in service,
 * done). The int extra "tag" picks the tab shown first (0 all, 1 waiting to accept).
 */
public class DingDanDianGongActivity extends BaseActivity {

    /** Order status each tab lists; "" lists them all. */
    private static final String[] STATUSES = {"", "2", "3", "4", "5"};

    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdan);
        initStatus();
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // The STATUSES loop indexes titles, so both arrays must keep the same length and order:
        // tab 2 shows diangong2 and lists status "3". An extra status without a title would throw
        // ArrayIndexOutOfBoundsException.
        int[] titles = {R.string.quanbu, R.string.diangong1, R.string.diangong2, R.string.diangong3, R.string.diangong4};
        for (int i = 0; i < STATUSES.length; i++) {
            JieDanFragment fragment = new JieDanFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(i));
            bundle.putString("title", getString(titles[i]));
            bundle.putString("status", STATUSES[i]);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
        }
        // A limit equal to the page count keeps every fragment alive around the current one, so
        // moving between tabs does not recreate them.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(new FragmentAdapter(this, fragmentList));
        setListener();
        // This comes after setListener, so the strip follows the start page through
        // onPageSelected; false skips the scroll animation.
        viewPager.setCurrentItem(getIntent().getIntExtra("tag", 0), false);
    }

    private void setListener() {
        // Selecting an already selected tab ends in onTabReselected, which does nothing, so the
        // tab and page listeners do not call each other in a loop.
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
    }
}
