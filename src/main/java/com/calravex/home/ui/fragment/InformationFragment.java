/*
 * Shows a tabbed pager of categories fetched from the server, with one BookMainFragment page per
 * category. onCreateView inflates the layout, and initViews finds the TabLayout and ViewPager2,
 * starts the category request, tunes the pager's inner RecyclerView and attaches a FragmentAdapter
 * over fragmentList. setListener then links tabs and pages in both directions. On a successful
 * response the callback fills fragmentList and adds tabs in the same order, so tab position n
 * matches page n.
 */
package com.calravex.home.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.orhanobut.logger.Logger;
import com.calravex.home.R;
import com.calravex.home.base.BaseFragment;
import com.calravex.home.http.api.ZiXunListApi;
import com.calravex.home.util.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentAdapter fragmentAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information, container, false);
        initViews(view);
        setListener();
        return view;
    }

    private void setListener() {
        // Selecting a tab moves the pager, and the page callback below selects the tab back.
        // TabLayout reports an already selected tab through onTabReselected, which is empty here,
        // so the two listeners do not loop.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // ViewPager滑动时同步Tab
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        });
    }

    private void initViews(View view) {
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);

        initData();


        // ViewPager2 holds its pages in a RecyclerView as its first child. This turns off item
        // prefetch and the overscroll glow on that inner list, and the instanceof check skips the
        // step if the child is anything else.
        View child = viewPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) child;
            recyclerView.getLayoutManager().setItemPrefetchEnabled(false);
            child.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        fragmentAdapter = new FragmentAdapter(requireActivity(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);


    }



    private void initData() {
        EasyHttp.post(this)
                .api(new ZiXunListApi())
                .request(new HttpCallbackProxy<ZiXunListApi.ZiXunListBean>(this) {
                    @Override
                    public void onHttpSuccess(ZiXunListApi.ZiXunListBean result) {
                        Logger.d("请求成功 --->");
                        // Only a code of 200 rebuilds the pages; any other code leaves the list
                        // and tabs as they were.
                        if (result.getCode() == 200) {
                            fragmentList.clear();
                            for (ZiXunListApi.ZiXunListBean.DataDTO.ChildrenTreeNodeDTO datum : result.getData().getChildrenTreeNode()) {
                                Logger.d(datum.getNodeName());
                                // Each category node becomes one page and one tab with the same
                                // name. The page's arguments carry the node name under title and
                                // the node id under id.
                                BookMainFragment fragment = new BookMainFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("title",datum.getNodeName());
                                bundle.putString("id", datum.getNodeId());
                                fragment.setArguments(bundle);
                                fragmentList.add(fragment);
                                tabLayout.addTab(tabLayout.newTab().setText(datum.getNodeName()));

                            }
                            // 缓存所有页面
                            if (fragmentList.size()>0) {
                                viewPager.setOffscreenPageLimit(fragmentList.size());
                            }

                            fragmentAdapter.notifyDataSetChanged();


                        }

                    }
                });

    }
}
