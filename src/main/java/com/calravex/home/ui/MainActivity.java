package com.calravex.home.ui;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.mmkv.MMKV;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;

/**
 * The main screen. Its bottom tabs, in order: home, rooms, alarm analysis, mall, information,
 * electrician (an ordinary user) or order hall (a worker, by MMKV "isWorker"), and me. Every tab's
 * fragment is added once and the tabs then show one and hide the others, so the fragments hear
 * onHiddenChanged as they come back into view. The fragments of ui.fragment are made by class name
 * through the fragment manager's factory, as the manager itself makes them.
 */
public class MainActivity extends BaseActivity {

    private Fragment[] fragments;
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initStatus();
        String[] names = {"IndexFragment", "RoomFragment", "ErrorFragment", "MallFragment", "InformationFragment",
                MMKV.defaultMMKV().decodeBool("isWorker") ? "DianGongFragment" : "ElectricianFragment", "MyFragment"};
        FragmentFactory factory = getSupportFragmentManager().getFragmentFactory();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragments = new Fragment[names.length];
        for (int i = 0; i < names.length; i++) {
            fragments[i] = factory.instantiate(getClassLoader(), "com.calravex.home.ui.fragment." + names[i]);
            transaction.add(R.id.main_layout, fragments[i]);
            if (i > 0) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
        current = fragments[0];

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
