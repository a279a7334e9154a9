/*
 * Routes app start. When the firstOpen preference is false or absent, it goes straight to
 * MainActivity. Otherwise it shows three welcome images in a ViewPager through
 * WelcomeViewPageAdapter.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.ui.adapter.WelcomeViewPageAdapter;

import java.util.Arrays;

/**
 * 启动页：首次打开（TaoApplication 在版本变化时置 "firstOpen"）显示欢迎页，
 * 最后一页的按钮进入首页并清除该标记；否则直接进入首页。
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent preference defaults to false, so a missing flag skips the welcome pages.
        if (!TaoApplication.getInstance().getPrefs().getBoolean("firstOpen", false)) {
            startActivity(new Intent(this, MainActivity.class));
            // finish removes this activity, so Back from the home page does not return here;
            // return skips inflating the welcome layout.
            finish();
            return;
        }
        setContentView(R.layout.activity_welcome);
        ViewPager viewPager = (ViewPager) findViewById(R.id.welcome_view_pager);
        // Pages follow the list order, welcome_1 to welcome_3, and the adapter receives drawable
        // resource ids rather than images.
        viewPager.setAdapter(new WelcomeViewPageAdapter(this,
                Arrays.asList(R.drawable.welcome_1, R.drawable.welcome_2, R.drawable.welcome_3)));
    }
}
