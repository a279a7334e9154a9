/*
 * Shows the user's coupons as four swipeable tabs: unused, expired, used and exchange coupons.
 * onCreate binds the views and sets up a title bar whose back button finishes the activity. It
 * then creates the four list fragments and hands them, with their titles, to a FragmentAdapter
 * that drives the ViewPager, and the TabLayout is linked to that ViewPager.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.ui.adapter.FragmentAdapter;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.zalvetia.taobusticket.ui.fragment.CouponCanUseListFragment;
import com.zalvetia.taobusticket.ui.fragment.CouponExchangeFragment;
import com.zalvetia.taobusticket.ui.fragment.CouponExpireListFragment;
import com.zalvetia.taobusticket.ui.fragment.CouponUsedListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的优惠券
 */
public class MyCouponActivity extends BaseSwipeBackCompatActivity {
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private CouponCanUseListFragment canUseFragment;//可以使用的
    private CouponExpireListFragment expireFragment;//过期不可再用的
    private CouponUsedListFragment usedFragment ;//已经使用的
    private CouponExchangeFragment exchangeFragment;//兑换券


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the order screen's layout, which supplies the tabs and viewpager ids bound above.
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(MyCouponActivity.this);
        setupTitleBar("我的优惠券", false, false);
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The fragments must exist before initViewPager puts them into the adapter list.
        initFragments();
        initViewPager();
    }

    private void initFragments() {
        // All four fragments are created with the same argument, 1.
        canUseFragment = CouponCanUseListFragment.newInstance(1);
        expireFragment = CouponExpireListFragment.newInstance(1);
        usedFragment = CouponUsedListFragment.newInstance(1);
        exchangeFragment = CouponExchangeFragment.newInstance(1);
    }

    private void initViewPager() {
        ArrayList<String> tabTitles = new ArrayList<>();
        tabTitles.add("未使用");
        tabTitles.add("已过期");
        tabTitles.add("已使用");
        tabTitles.add("兑换卷");
        for (int i = 0; i < tabTitles.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(i)));
        }
        // This list's order must match tabTitles: index 0 is the unused coupons and index 3 is the
        // exchange page.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(canUseFragment);
        fragmentList.add(expireFragment);
        fragmentList.add(usedFragment);
        fragmentList.add(exchangeFragment);
        FragmentAdapter tabFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, tabTitles);
        mViewPager.setAdapter(tabFragmentAdapter);
        // A limit of 3 on either side of any page covers all four pages, so no coupon page is
        // destroyed while swiping between tabs.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(tabFragmentAdapter);
    }
}
