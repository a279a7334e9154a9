/*
 * Shows one home-screen advertisement, with the image loaded by Glide from the advert's atturl.
 * Tapping the image opens WebViewActivity with the advert's url and name as the "URL" and "TITLE"
 * extras. The close button only dismisses. The advert passed to the constructor is read in
 * onCreate and on tap, so it must be non-null.
 */
package com.zalvetia.taobusticket.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.HomeActivityEntity;
import com.zalvetia.taobusticket.ui.activity.WebViewActivity;
import com.zalvetia.taobusticket.util.StringUtil;

/**
 * 首页活动广告：显示广告图片，点击图片打开活动页面，点击关闭按钮关闭。
 */
public class AdvertDialog extends Dialog {

    private HomeActivityEntity.TopaAdvEntity advert;

    public AdvertDialog(Context context, HomeActivityEntity.TopaAdvEntity advert) {
        super(context);
        this.advert = advert;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_advert);
        ImageView imageView = (ImageView) findViewById(R.id.advert_image);
        Glide.with(getContext()).load(advert.getAtturl()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no URL the tap does nothing and the dialog stays open.
                if (StringUtil.isNotEmpty(advert.getUrl())) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("URL", advert.getUrl());
                    intent.putExtra("TITLE", advert.getAname());
                    getContext().startActivity(intent);
                    // The dialog closes only after the page has been started.
                    dismiss();
                }
            }
        });
        findViewById(R.id.advert_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
