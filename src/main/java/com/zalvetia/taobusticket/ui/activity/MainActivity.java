/*
 * Hosts the app's three bottom tabs (buy ticket, riding, mine) and swaps a single fragment
 * container between them. onCreate styles the system bars, reads the starting tab from the "id"
 * intent extra, builds the bottom navigation and adds only that tab's fragment. It then sends a
 * login request with the stored credentials and runs an update check. Later tab taps go through
 * onTabSelected, which finds fragments by tag, hides every known one and shows or adds the chosen
 * one in one transaction. A new intent re-selects a tab, and two back presses close together exit
 * the app.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.bean.LoginEntity;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.ui.base.ActivityStack;
import com.zalvetia.taobusticket.ui.base.BaseActivity;
import com.zalvetia.taobusticket.ui.fragment.BookFragment;
import com.zalvetia.taobusticket.ui.fragment.MyFragment;
import com.zalvetia.taobusticket.ui.fragment.RidingFragment;
import com.zalvetia.taobusticket.util.StringUtil;
import com.zalvetia.taobusticket.util.StringUtils;
import com.zalvetia.taobusticket.util.UpdateChecker;
import com.umeng.message.PushAgent;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements AHBottomNavigation.OnTabSelectedListener, RidingFragment.OnQueryListener {
    private String TAG = MainActivity.class.getSimpleName();
    private AHBottomNavigation bottomNavigation;
    /**
     * Cached tab fragments. Each is null until its tab is first shown, and onTabSelected reassigns
     * it from the fragment manager on every selection.
     */
    private BookFragment bookFragment;
    private RidingFragment ridingFragment;
    private MyFragment myFragment;
    private Fragment currentFragment;
    private int selectedPosition = 0;
    /**
     * Tab index taken from the "id" extra, defaulting to 0. It decides both the first highlighted
     * tab and which fragment addInitialFragment creates.
     */
    private int initialTab;
    /**
     * Static, so the last back-press time outlives this activity instance. onKeyDown compares it
     * with the current time using a 2000 ms window.
     */
    private static long lastBackPressTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity in the shared ActivityStack singleton.
        ActivityStack.getInstance().addActivity(this);
        // On Lollipop and later, content is laid out under a transparent status bar and the
        // navigation bar gets main_blue. The translucent flags are cleared first because
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the
        // translucent status flag cleared.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(getResources().getColor(R.color.main_blue));
        }
        // KitKat has no setStatusBarColor, so it uses a translucent status bar instead, with the
        // tint manager's navigation bar tinting turned off.
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setNavigationBarTintEnabled(false);
            tintManager.setNavigationBarTintColor(getResources().getColor(R.color.colorPrimary));
        }
        // The layout must be set before ButterKnife binding and the findViewById call in initView.
        setContentView(R.layout.activity_main);
        // Read before initView because the highlighted tab and the first fragment both depend on
        // it. A missing extra means tab 0.
        initialTab = getIntent().getIntExtra("id", 0);
        ButterKnife.bind(MainActivity.this);
        initView();
        UpdateChecker checker = new UpdateChecker();
        checker.checkUpdate(MainActivity.this, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 重设Intent 方便getIntent旧数据
        setIntent(intent);
        // 接受Intent 选择对应的Tab
        selectTabFromIntent();
    }

    private void selectTabFromIntent() {
        // A new intent without the "id" extra resets the selection to tab 0 rather than keeping
        // the current tab.
        initialTab = getIntent().getIntExtra("id", 0);
        bottomNavigation.setCurrentItem(initialTab);
    }

    private void initView() {
        bottomNavigation = (AHBottomNavigation) findViewById(R.id.bottom_navigation);
        // Insertion order fixes positions 0, 1 and 2, which onTabSelected and addInitialFragment
        // switch on.
        AHBottomNavigationItem item1 = new AHBottomNavigationItem("购票", R.drawable.tabbar_buyticket_hl, R.color.colorPrimary);
        AHBottomNavigationItem item2 = new AHBottomNavigationItem("乘车", R.drawable.tabbar_chengche_hl, R.color.colorPrimary);
        AHBottomNavigationItem item3 = new AHBottomNavigationItem("我的", R.drawable.tabbar_mine_hl, R.color.colorPrimary);
        // Add items
        bottomNavigation.addItem(item1);
        bottomNavigation.addItem(item2);
        bottomNavigation.addItem(item3);
        bottomNavigation.setBehaviorTranslationEnabled(true);
        bottomNavigation.setAccentColor(getResources().getColor(R.color.colorPrimary));
        bottomNavigation.setInactiveColor(getResources().getColor(R.color.text_gray));
        // Set current item programmatically
        bottomNavigation.setCurrentItem(initialTab);
        bottomNavigation.setBehaviorTranslationEnabled(true);
        bottomNavigation.setDefaultBackgroundColor(getResources().getColor(R.color.white));
        bottomNavigation.setForceTitlesDisplay(true);
        bottomNavigation.setOnTabSelectedListener(this);
        addInitialFragment();

        // Login is requested on every creation, using the username and password kept in
        // preferences.
        requestLogin();

    }

    /**
     * Adds only the starting tab's fragment, under the same tag onTabSelected later looks up, so
     * that fragment is reused rather than added twice. An initialTab outside 0–2 adds nothing and
     * leaves the container empty until a tab is tapped.
     */
    private void addInitialFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (initialTab == 0) {
            bookFragment = BookFragment.newInstance("购票");
            transaction.add(R.id.tb, bookFragment, "购票");
            transaction.commit();
        } else if (initialTab == 1) {
            ridingFragment = RidingFragment.newInstance("乘车");
            transaction.add(R.id.tb, ridingFragment, "乘车");
            transaction.commit();
        } else if (initialTab == 2) {
            myFragment = MyFragment.newInstance("我的");
            transaction.add(R.id.tb, myFragment, "我的");
            transaction.commit();
        }
    }

    /**
     * 隐藏全部Fragment
     *
     * @param transaction FragmentTransaction
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        // Only queues the hides; nothing changes on screen until the caller commits. Fragments
        // that were never created are skipped by the null checks.
        if (bookFragment != null) {
            transaction.hide(bookFragment);
        }
        if (ridingFragment != null) {
            transaction.hide(ridingFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
    }


    /**
     * 请求登录
     */
    private void requestLogin() {
        // The stored userName fills both the mobile and userName fields of the request.
        JSONObject param = new JSONObject();
        try {
            param.put("pwd", TaoApplication.getInstance().getPrefs().getString("password"));
            param.put("mobile", TaoApplication.getInstance().getPrefs().getString("userName"));
            param.put("userName", TaoApplication.getInstance().getPrefs().getString("userName"));
            // method names the remote operation. The whole object is sent as the single form field
            // param_json.
            param.put("method", "zte.memberService.member.login");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url("http://m.coachfare.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.coachfare.example")
                .addParams("param_json", param.toString())
                .build()
                .execute(new ResponseCallback<LoginEntity>(new GsonConverter()) {


                    @Override
                    public void onResponse(LoginEntity response, int id) {
                        // GsonConverter has already decoded the body into a LoginEntity by the
                        // time it reaches here.
                        handleLoginResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only printed. There is no retry, and stored session data is
                        // left as it was.
                        e.printStackTrace();

                    }

                    // Acts only when error_code is the string "0" and a member is present; any
                    // other result leaves preferences and login state untouched. On success it
                    // saves and commits the session id, the avatar (col1) and the display name,
                    // then makes the whole response the app's login entity.
                    public void handleLoginResponse(LoginEntity response, int id) {
                        if ("0".equals(response.getError_code())) {
                            if (response.getMember() != null) {
                                // This stored name is the push alias removed before the member's
                                // uname is bound as the exclusive alias of type TBS.
                                String uName = TaoApplication.getInstance().getPrefs().getString("userName");
                                TaoApplication.getInstance().getPrefs().putString("userSessionId", response.getMember().getUser_session_id()).commit();
                                TaoApplication.getInstance().getPrefs().putString("avatarUrl", response.getMember().getCol1()).commit();
                                TaoApplication.getInstance().getPrefs().putString("name", response.getMember().getName()).commit();
                                //用户登录
                                TaoApplication.getInstance().setLoginEntity(response);
                                // Push alias errors are caught, so they cannot interrupt the login
                                // state already saved above.
                                try {
                                    if (StringUtil.isNotEmpty(uName)) {
                                        PushAgent.getInstance(MainActivity.this).deleteAlias(uName, "TBS");
                                    }
                                    PushAgent.getInstance(MainActivity.this).setExclusiveAlias(response.getMember().getUname(), "TBS");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                });
    }

    /**
     * 监听返回建,退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key falls through to return true, so it is consumed with no action.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            // 菜单键被消费
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed. Example: presses at 10,000 ms and 11,500 ms are 1,500
            // apart, which is within 2,000, so the second one exits. A second press at 12,500
            // would instead show the toast again and restart the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showToast(getString(R.string.double_click_exit));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                getTaoApplication().exitApp();
            }

        } else {
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    @Override
    public boolean onTabSelected(int position, boolean wasSelected) {
        Log.d(TAG, "onTabSelected() called with: position = [" + position + "]");
        // Each call builds one transaction: look up the fragment by tag, hide every cached
        // fragment, then show the existing one or add a new one under that tag, and commit at the
        // end.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (position) {
            case 0:
                // Looking up by tag instead of trusting the field finds a fragment added by
                // addInitialFragment or by an earlier call. A missing one is created here with the
                // no-arg constructor rather than newInstance.
                bookFragment = (BookFragment) fm.findFragmentByTag("购票");
                hideAllFragments(transaction);
                if (bookFragment == null) {
                    bookFragment = new BookFragment();
                    transaction.add(R.id.tb, bookFragment, "购票");
                } else {
                    transaction.show(bookFragment);
                }
                Log.i("MainActivity", "BookFragment:"+bookFragment.toString());
                currentFragment = bookFragment;
                break;
            case 1:
                // The riding tab needs a login. Without one, LoginActivity opens and false is
                // returned before the transaction is used, so the shown fragments stay as they
                // were.
                if (!StringUtils.isLogin()) {
                    openActivity(LoginActivity.class);
                    return false;
                }
                ridingFragment = (RidingFragment) fm.findFragmentByTag("乘车");
                hideAllFragments(transaction);
                if (ridingFragment == null) {
                    ridingFragment = new RidingFragment();
                    transaction.add(R.id.tb, ridingFragment, "乘车");
                } else {
                    transaction.show(ridingFragment);
                }
                Log.i("MainActivity", "RidingFragment:"+ridingFragment.toString());
                currentFragment = ridingFragment;
                break;
            case 2:
                myFragment = (MyFragment) fm.findFragmentByTag("我的");
                hideAllFragments(transaction);
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    transaction.add(R.id.tb, myFragment, "我的");
                } else {
                    transaction.show(myFragment);
                }
                Log.i("MainActivity", "MyFragment:"+myFragment.toString());
                currentFragment = myFragment;
                break;
        }
        // A position outside 0–2 commits an empty transaction and still returns true.
        transaction.commit();
        return true;
    }


    @Override
    public void jumpToBuyTicket(String date) {
        // Moves the highlight to the buy-ticket tab, then calls onTabSelected directly to show its
        // fragment.
        bottomNavigation.setCurrentItem(0);
        onTabSelected(0,false);
    }

}
