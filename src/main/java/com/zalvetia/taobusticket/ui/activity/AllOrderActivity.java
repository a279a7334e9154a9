/*
 * Shows the user's orders on two non-swipeable pages, bus ticket orders first and chartered bus
 * orders second, switched by a segment control. onCreate colours the navigation bar, wires the
 * toolbar's back arrow to finish, reads the "argument" extra into orderType and then calls
 * initView. Both fragments receive the same orderType, and its value also picks the starting page.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.ui.adapter.FragmentAdapter;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.zalvetia.taobusticket.ui.fragment.CharteredBusOrderFragment;
import com.zalvetia.taobusticket.ui.fragment.TicketOrderFragment;
import com.zalvetia.taobusticket.view.NoScrollViewPager;
import com.zalvetia.taobusticket.view.SegmentControlView;

import java.util.ArrayList;
import java.util.List;

public class AllOrderActivity extends BaseSwipeBackCompatActivity {

    @BindView(R.id.scv_order_type)
    SegmentControlView mScvOrderType;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.viewpager)
    NoScrollViewPager mViewpager;

    /**
     * Keeps "1" only when the activity starts with no extras; otherwise it is replaced by
     * "argument".
     */
    private String orderType = "1";  //默认查询1
    private TicketOrderFragment ticketOrderFragment;
    private CharteredBusOrderFragment charteredBusOrderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_order);
        ButterKnife.bind(this);
        // On Lollipop and later, the navigation bar colour is set directly. On KitKat only, the
        // status bar is made translucent and the tint library colours the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setNavigationBarTintColor(getResources().getColor(R.color.colorPrimary));
        }
        setSupportActionBar(mToolbar);
        // The Up arrow is shown without the home icon or title; the listener below makes it close
        // the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        //返回箭头
        mToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            orderType = bundle.getString("argument");
        }
        initView();
    }

    private void initView() {
        mScvOrderType.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentSelected(int index) {
                // Segment index equals page index (0 tickets, 1 chartered). Passing false switches
                // without the scroll animation.
                if (mViewpager != null)
                    mViewpager.setCurrentItem(index, false);
            }
        });

        List<Fragment> fragmentList = new ArrayList<>();
        new TicketOrderFragment(); // 汽车票订单
        this.ticketOrderFragment = TicketOrderFragment.newInstance(orderType);
        new CharteredBusOrderFragment(); // 包车订单
        charteredBusOrderFragment = CharteredBusOrderFragment.newInstance(orderType);

        // The list order fixes the page indices that the segment control and the start-page choice
        // below rely on.
        fragmentList.add(this.ticketOrderFragment);
        fragmentList.add(charteredBusOrderFragment);
        FragmentAdapter adapter=new FragmentAdapter(getSupportFragmentManager(),fragmentList); //创建FragmentPagerAdapter对象
        mViewpager.setAdapter(adapter);
        // A limit of 2 keeps both pages alive, so switching never recreates a fragment.
        mViewpager.setOffscreenPageLimit(2);
        // Swiping is turned off, so only the segment control changes pages.
        mViewpager.setNoScroll(true);
        mScvOrderType.setViewPager(mViewpager);

        // Codes "1" to "4" open the ticket page; any other value, for example "5", opens the
        // chartered page.
        if(orderType.equals("1") || orderType.equals("2") || orderType.equals("3") || orderType.equals("4"))
            mViewpager.setCurrentItem(0, false);
        else
            mViewpager.setCurrentItem(1, false);
    }
}
