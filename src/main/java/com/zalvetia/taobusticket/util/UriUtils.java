/*
 * Turns image Uris into a file name or file path, and decodes image files at a reduced size; the
 * three methods are independent and keep no state.
 */
package com.zalvetia.taobusticket.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 图片 Uri 的文件名、路径与按尺寸解码
 */
public class UriUtils {

    /**
     * file:// 的文件名；其他 Uri 不经查询无法得知，返回 null
     */
    public static String getFileNameFromUri(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath()).getName();
        }
        return null;
    }

    /**
     * file:// 的路径，或从媒体库查询 content:// 对应的文件路径；查不到时为 null
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Asks the provider for its DATA column; a provider without that column makes
        // getColumnIndexOrThrow throw.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            // An empty cursor leaves path null.
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 按2的幂缩小解码，宽高不小于 reqWidth × reqHeight
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size into outWidth and outHeight, without allocating
        // any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while the next halving still meets both limits: a 4000×3000
        // image asked for 1000×750 stops at 4 and decodes to 1000×750.
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        // The second pass decodes the pixels with the chosen sample size.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
