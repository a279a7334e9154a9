/*
 * Shows the ticket orders screen as four tabbed pages: awaiting payment, awaiting travel, awaiting
 * review and after-sales. newInstance stores an order-type string in the arguments. onCreateView
 * binds the views, reads that string, builds the four page fragments and wires them into the
 * pager, which opens on the page matching the type. initFragments must run before initViewPager,
 * because initViewPager puts the fragments it creates into the page list.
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

public class TicketOrderFragment extends BaseFragment {


    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private String orderType;
    private OrderWaitPayFragment waitPayFragment;
    private OrderWaitTripFragment waitTripFragment;
    private OrderWaitCommentFragment waitCommentFragment;
    private OrderRefundedFragment refundedFragment;

    /**
     * param is stored under the key "argument", the same key onCreateView reads back.
     */
    public static TicketOrderFragment newInstance(String param) {
        TicketOrderFragment fragment = new TicketOrderFragment();
        Bundle args = new Bundle();
        args.putString("argument", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket_order, container, false);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // With no arguments orderType stays null, no branch in initViewPager matches, and the
        // pager keeps its first page.
        if (null != bundle) {
            orderType = bundle.getString("argument");
            //通过type确定那个fragment为当前Fragment
        }
        initFragments();
        initViewPager();
        return view;
    }

    private void initFragments() {
        waitPayFragment = new OrderWaitPayFragment();
        waitTripFragment = new OrderWaitTripFragment();
        waitCommentFragment = new OrderWaitCommentFragment();
        refundedFragment = new OrderRefundedFragment();
    }

    private void initViewPager() {
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("待支付");
        titleList.add("待出行");
        titleList.add("待评价");
        titleList.add("售后");
        for (int i = 0; i < titleList.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(i)));
        }
        // Pages are added in the same order as titleList, so index i in both lists refers to the
        // same order category when the adapter receives them together.
        List<Fragment> orderFragments = new ArrayList<>();
        orderFragments.add(waitPayFragment);
        orderFragments.add(waitTripFragment);
        orderFragments.add(waitCommentFragment);
        orderFragments.add(refundedFragment);
        FragmentAdapter mAdapter = new FragmentAdapter(getChildFragmentManager(), orderFragments, titleList);
        mViewPager.setAdapter(mAdapter);
        // A limit equal to the page count (4) keeps every page's fragment alive while swiping, so
        // none is rebuilt when it is revisited.
        mViewPager.setOffscreenPageLimit(titleList.size());
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(mAdapter);

        // Maps type "1".."4" to pages 0..3; for example, "3" selects page 2 (awaiting review).
        // Passing false jumps without the scroll animation. Any other value leaves the pager where
        // it is.
        if ("1".equals(orderType)) {
            mViewPager.setCurrentItem(0, false);
        } else if ("2".equals(orderType)) {
            mViewPager.setCurrentItem(1, false);
        } else if ("3".equals(orderType)) {
            mViewPager.setCurrentItem(2, false);
        } else if ("4".equals(orderType)) {
            mViewPager.setCurrentItem(3, false);
        }
    }
}
