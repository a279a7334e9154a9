package com.umeng.socialize.media;

/*
 * Stand-in for the share SDK's image: its URL.
 */

import android.content.Context;

public class UMImage {

    final String url;

    public UMImage(Context context, String url) {
        // The URL is only kept; the SDK's UMImage also loads the image from it.
        this.url = url;
    }
}
