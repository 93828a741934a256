/*
 * Inflates fragment_mall and returns it unchanged, without loading data, setting listeners or
 * keeping state, so the screen shows only what that layout declares.
 */
package com.calravex.home.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calravex.home.R;
import com.calravex.home.base.BaseFragment;

public class MallFragment extends BaseFragment {


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall, container, false);

        return view;
    }
}
