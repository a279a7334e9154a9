/*
 * Loads images from URLs into views through Glide; the PhotoView variant shows a bundled
 * placeholder drawable until the image arrives.
 */
package com.zalvetia.taobusticket.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvetia.taobusticket.R;

import uk.co.senab.photoview.PhotoView;

public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).into(iv);
    }

    public static void loadPhotoView(Context context, String url, PhotoView iv) {
        Glide.with(context).load(url)
                .placeholder(R.drawable.detail_buspic_def)
                .into(iv);
    }
}
