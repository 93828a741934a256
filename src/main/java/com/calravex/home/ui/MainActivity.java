package com.calravex.home.ui;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.mmkv.MMKV;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.ui.fragment.DianGongFragment;
import com.calravex.home.ui.fragment.ElectricianFragment;
import com.calravex.home.ui.fragment.ErrorFragment;
import com.calravex.home.ui.fragment.IndexFragment;
import com.calravex.home.ui.fragment.InformationFragment;
import com.calravex.home.ui.fragment.MallFragment;
import com.calravex.home.ui.fragment.MyFragment;
import com.calravex.home.ui.fragment.RoomFragment;

/**
 * The main screen. Its bottom tabs, in order: home, rooms, alarm analysis, mall, information,
 * electrician (an ordinary user) or order hall (a worker, by MMKV "isWorker"), and me. Every tab's
 * fragment is added once and the tabs then show one and hide the others, so the fragments hear
 * onHiddenChanged as they come back into view.
 */
public class MainActivity extends BaseActivity {

    private Fragment[] fragments;
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initStatus();
        fragments = new Fragment[]{new IndexFragment(), new RoomFragment(), new ErrorFragment(), new MallFragment(),
                new InformationFragment(),
                MMKV.defaultMMKV().decodeBool("isWorker") ? new DianGongFragment() : new ElectricianFragment(),
                new MyFragment()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
                if (!restored.isHidden()) {
                    current = restored;
                }
                continue;
            }
            transaction.add(R.id.main_layout, fragments[i], "tab" + i);
            if (i > 0) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
        if (current == null) {
            current = fragments[0];
        }

        RadioGroup radioGroup = findViewById(R.id.main_radiogroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
    }

    private void showTab(int index) {
        Fragment fragment = fragments[index];
        if (fragment == current) {
            return;
        }
        getSupportFragmentManager().beginTransaction().hide(current).show(fragment).commit();
        current = fragment;
    }
}
