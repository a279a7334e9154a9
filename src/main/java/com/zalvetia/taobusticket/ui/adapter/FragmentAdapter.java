/*
 * Pages a fixed list of fragments in a ViewPager. The two-argument constructor passes null titles,
 * and getPageTitle then returns null for every page.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 功能描述 ：Fragment页面Adapter，titles为空时不显示页标题
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);
    }

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment yet for the position, so
        // each listed instance is added once and then reused.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles are given, the list needs at least as many entries as fragments, or a page
        // past its end throws IndexOutOfBoundsException.
        return titles == null ? null : titles.get(position);
    }
}
