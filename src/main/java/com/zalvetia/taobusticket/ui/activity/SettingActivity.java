/*
 * Builds the settings screen: a back button that finishes the activity, the version text from
 * AppUtil.getVersionCode, and a row that opens the rating flow.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.zalvetia.taobusticket.util.AppUtil;

/**
 * 设置：去应用市场评分，显示当前版本
 */
public class SettingActivity extends BaseSwipeBackCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which find nothing without
        // it.
        setContentView(R.layout.activity_setting);
        setupTitleBar("设置", false, false);
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本 " + AppUtil.getVersionCode());
        // The click passes SettingActivity.this because inside the anonymous listener plain this
        // is the listener, not a Context.
        findViewById(R.id.rl_rate_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.rateApp(SettingActivity.this);
            }
        });
    }
}
