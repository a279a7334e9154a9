/*
 * Shows the user's ticket orders in two swipeable tabs, normal orders and cancelled ones. onCreate
 * binds the views and sets up a title bar whose back button finishes the activity. It then builds
 * both fragments and gives them, with their titles, to a FragmentAdapter on the ViewPager, and the
 * TabLayout is linked to that ViewPager.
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
import com.zalvetia.taobusticket.ui.fragment.BuyTicketDisableOrderFragment;
import com.zalvetia.taobusticket.ui.fragment.OrderWaitPayFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseSwipeBackCompatActivity {

    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private OrderWaitPayFragment waitPayFragment;
    private BuyTicketDisableOrderFragment disabledOrderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(MyOrderActivity.this);
        setupTitleBar("我的购票订单", false, false);
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initFragments();
        initViewPager();
    }

    private void initFragments() {
        // Both fragments use their no-arg constructors. The pager list below must keep the
        // normal-then-cancelled order so it matches the titles.
        waitPayFragment = new OrderWaitPayFragment();
        disabledOrderFragment = new BuyTicketDisableOrderFragment();
    }

    private void initViewPager() {
        ArrayList<String> tabTitles = new ArrayList<>();
        tabTitles.add("正常");
        tabTitles.add("取消");
        for (int i = 0; i < tabTitles.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(i)));
        }
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(waitPayFragment);
        fragmentList.add(disabledOrderFragment);
        FragmentAdapter tabFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, tabTitles);
        mViewPager.setAdapter(tabFragmentAdapter);
        // With only two pages, a limit of 2 keeps both pages retained while switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(tabFragmentAdapter);
    }
}
