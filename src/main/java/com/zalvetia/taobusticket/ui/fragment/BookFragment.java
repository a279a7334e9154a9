/*
 * Hosts a two-page tabbed pager, with ticket purchase on one page and charter on the other, and
 * shows an advert dialog driven by an event-bus message. onCreateView binds the views, registers
 * for events and installs the toolbar as the action bar. It then builds the child fragments before
 * the pager, because initViewPager reads the fields that initFragments fills. When a MsgEntity
 * arrives, its JSON becomes topAdvEntity and the options menu is invalidated so that the
 * notification item can show or hide. The dialog opens only for the first message of a day.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.bean.HomeActivityEntity;
import com.zalvetia.taobusticket.model.MsgEntity;
import com.zalvetia.taobusticket.util.DateUtil;
import com.zalvetia.taobusticket.util.StringUtil;
import com.zalvetia.taobusticket.ui.dialog.AdvertDialog;
import com.zalvetia.taobusticket.ui.adapter.FragmentAdapter;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BookFragment extends com.zalvetia.taobusticket.ui.base.BaseFragment {

    private BuyTicketsFragment buyTicketsFragment;
    private CharteredBusFragment charteredBusFragment;
    private BuyTicketsSimpleFragment simpleBuyTicketsFragment;
    /**
     * Both initFragments and initViewPager branch on this flag, so it picks which purchase
     * fragment is built and which one fills the first page.
     */
    private boolean useSimpleTickets = false;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Stays null until the first MsgEntity event is handled, and onPrepareOptionsMenu hides the
     * notification item while it is null.
     */
    public HomeActivityEntity.TopaAdvEntity topAdvEntity;

    public static BookFragment newInstance(String param1) {
        BookFragment fragment = new BookFragment();
        Bundle args = new Bundle();
        args.putString("agrs1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu are never invoked for
        // this fragment.
        setHasOptionsMenu(true);

    }

    // 当Fragment中嵌套fragment时用getChildFragmentManager

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book, container, false);
        ButterKnife.bind(this, view);
        // The view can be recreated while the fragment lives on, and registration is undone only
        // in onDestroy. The guard therefore stops a second register call, which EventBus rejects
        // for an already-registered subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // The order matters: the pager adapter is built from the fragments that this call creates.
        initFragments();
        initViewPager();
        return view;
    }
    private void showAdvertDialog(){
        if(StringUtil.isNotEmpty(topAdvEntity.getAcid())) {
            final AdvertDialog myDialog = new AdvertDialog(getActivity(), topAdvEntity);
            myDialog.setCanceledOnTouchOutside(false);
            myDialog.show();
        }
    }

    /**
     * Returns true when no timestamp is stored or the stored one falls on another day, and in both
     * cases saves the current time. Only the first call of a day can therefore return true. For
     * example, a value from yesterday returns true and is overwritten, and a second call later
     * today finds today's value and returns false.
     */
    private boolean isFirstLoginToday() {
        boolean showDay = true;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String currentDate = sdf.format(new Date());
        String logindate = TaoApplication.getInstance().getPrefs().getString("firstlogintime");
        if(logindate !=null && !logindate.equals("")){
            // The value is written with the pattern on the line above, so
            // DateUtil.DATE_TIME_FORMAT has to parse that same shape.
            Date date = DateUtil.parseDate(logindate, DateUtil.DATE_TIME_FORMAT);
            if(DateUtil.isSameDay(new Date(), date)){
                showDay = false;
            }else {
                TaoApplication.getInstance().getPrefs().putString("firstlogintime", currentDate).commit();
            }

        }else{
            TaoApplication.getInstance().getPrefs().putString("firstlogintime", currentDate).commit();
        }


        return showDay;
    }

    private void initFragments() {
        if(useSimpleTickets){
            simpleBuyTicketsFragment = BuyTicketsSimpleFragment.newInstance();
        }else{
            buyTicketsFragment = BuyTicketsFragment.newInstance("购票");
        }

        charteredBusFragment = CharteredBusFragment.newInstance("包车");
    }

    private void initViewPager() {
        ArrayList<String> titles = new ArrayList<>();
        titles.add("购票");
        titles.add("包车");
        for (int i = 0; i < titles.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
        }
        List<Fragment> fragmentList = new ArrayList<>();
        if(useSimpleTickets){
            fragmentList.add(simpleBuyTicketsFragment);
        }else{
            fragmentList.add(buyTicketsFragment);
        }
        fragmentList.add(charteredBusFragment);

        FragmentAdapter mAdapter =
                new FragmentAdapter(getChildFragmentManager(), fragmentList, titles);
        mViewPager.setAdapter(mAdapter);
        // viewPager默认的缓存机制是预缓存一页，即当你滑倒第二页时会预先加载好第三页，viewPager.setOffscreenPageLimit()
        // 这个方法可以修改预缓存的页面数
        mViewPager.setOffscreenPageLimit(titles.size());
        mViewPager.setOnPageChangeListener(new MyListener());
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(mAdapter);
    }

    public class MyListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            switch (arg0) {
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Drops any items already in the menu, so only this fragment's menu items appear.
        menu.clear();
        inflater.inflate(R.menu.menu_parent_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The item is visible only when onPrepareOptionsMenu found a non-null advert with a
            // non-empty acid, so topAdvEntity is set by the time the item can be tapped.
            case R.id.action_notification:
                if(topAdvEntity.getAcid()!=null) {
                    final AdvertDialog myDialog = new AdvertDialog(getActivity(), topAdvEntity);
                    myDialog.setCanceledOnTouchOutside(false);
                    myDialog.show();
                }
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Runs again after each invalidateOptionsMenu, so the icon follows the latest advert
        // received.
        if(topAdvEntity!=null && StringUtil.isNotEmpty(topAdvEntity.getAcid())){
            menu.findItem(R.id.action_notification).setVisible(true);
        }else{
            menu.findItem(R.id.action_notification).setVisible(false);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe
    public void onEventMainThread(MsgEntity msg) {
        String str = msg.getMsg();
        Type type = new TypeToken<HomeActivityEntity.TopaAdvEntity>() {
        }.getType();
        topAdvEntity = new Gson().fromJson(str, type);
        // Triggers onPrepareOptionsMenu so that the notification item reflects the new acid.
        getActivity().invalidateOptionsMenu();
        // Runs after topAdvEntity is assigned because showAdvertDialog reads it. Since the check
        // also stores today's time, later messages on the same day skip the dialog.
        if(isFirstLoginToday()){
            showAdvertDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onDestroyView pairs with the isRegistered guard, so
        // recreated views reuse the same registration.
        EventBus.getDefault().unregister(this);
    }
}
