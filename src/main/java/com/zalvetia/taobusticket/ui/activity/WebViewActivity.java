/*
 * Loads the page given in the "URL" extra into a WebView with JavaScript enabled, under the title
 * from "TITLE".
 */
package com.zalvetia.taobusticket.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;

/**
 * 网页页面：打开 extras 中 "URL" 的网页，标题为 "TITLE"
 */
public class WebViewActivity extends BaseSwipeBackCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setupTitleBar(getIntent().getStringExtra("TITLE"), false, false);
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.web_view);
        // Pages that depend on scripts would not run without this; the setting applies to this
        // WebView only.
        webView.getSettings().setJavaScriptEnabled(true);
        // 页内链接在本页面中打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
