/*
 * Shows chartered-bus orders in five tabs, each page a CharteredBusOrderListFragment created with
 * its own pair of codes. onCreateView reads the optional status argument and builds the five list
 * fragments. It then wires them into the pager and tab strip and jumps to the tab that matches
 * that status.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.ui.adapter.FragmentAdapter;
import com.zalvetia.taobusticket.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 包车订单列表页面
 */
public class CharteredBusOrderFragment extends BaseFragment {
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private CharteredBusOrderListFragment pendingFragment;// 提交申请（待处理）
    private CharteredBusOrderListFragment confirmFragment;//待确认
    private CharteredBusOrderListFragment prepayFragment;//待预付
    private CharteredBusOrderListFragment departFragment;//待发车
    private CharteredBusOrderListFragment balanceFragment;//待尾付
    /**
     * Read from the "argument" key in onCreateView; only the values "5" through "9" select a
     * starting tab.
     */
    private String orderStatus;

    public static CharteredBusOrderFragment newInstance(String param1) {
        CharteredBusOrderFragment fragment = new CharteredBusOrderFragment();
        Bundle args = new Bundle();
        args.putString("argument", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chartered_bus_order, container, false);
        ButterKnife.bind(this, view);
        // initOrderLists must run before initViewPager, which adds the five fragment fields to the
        // adapter list and would add nulls otherwise.
        if (getArguments() != null) {
            orderStatus = getArguments().getString("argument");
        }
        initOrderLists();
        initViewPager();
        return view;
    }

    private void initViewPager() {
        ArrayList<String> titles = new ArrayList<String>();
        titles.add("待处理");
        titles.add("待确认");
        titles.add("待预付");
        titles.add("待发车");
        titles.add("待尾付");
        for (int i = 0; i < titles.size(); i++) {
            tabs.addTab(tabs.newTab().setText(titles.get(i)));
        }

        // Fragments and titles are passed in parallel, so the fragment at index i must match the
        // title at index i.
        List<Fragment> list_fragment = new ArrayList<Fragment>();
        list_fragment.add(pendingFragment);
        list_fragment.add(confirmFragment);
        list_fragment.add(prepayFragment);
        list_fragment.add(departFragment);
        list_fragment.add(balanceFragment);

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), list_fragment, titles);
        viewpager.setAdapter(fragmentAdapter);
        // A limit of 4 with five pages keeps every page alive, so switching tabs does not recreate
        // the list fragments.
        viewpager.setOffscreenPageLimit(4);
        tabs.setupWithViewPager(viewpager);
        tabs.setTabsFromPagerAdapter(fragmentAdapter);
        // Statuses "5" to "9" map to tabs 0 to 4 without animation; for example "7" opens the
        // third tab. Any other value, or no argument, leaves the pager on its first tab.
        if ("5".equals(orderStatus)) {
            viewpager.setCurrentItem(0, false);
        } else if ("6".equals(orderStatus)) {
            viewpager.setCurrentItem(1, false);
        } else if ("7".equals(orderStatus)) {
            viewpager.setCurrentItem(2, false);
        } else if ("8".equals(orderStatus)) {
            viewpager.setCurrentItem(3, false);
        } else if ("9".equals(orderStatus)) {
            viewpager.setCurrentItem(4, false);
        }
    }

    private void initOrderLists() {
        // The second code tells apart the last three tabs, which all share the first code "1002".
        pendingFragment = CharteredBusOrderListFragment.newInstance("1000", "1000");
        confirmFragment = CharteredBusOrderListFragment.newInstance("1001", "1000");
        prepayFragment = CharteredBusOrderListFragment.newInstance("1002", "1001");
        departFragment = CharteredBusOrderListFragment.newInstance("1002", "1002");
        balanceFragment = CharteredBusOrderListFragment.newInstance("1002", "1003");
    }

}
