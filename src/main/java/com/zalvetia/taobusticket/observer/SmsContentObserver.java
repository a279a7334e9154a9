/*
 * Watches for SMS changes and reads the body of the newest inbox message. If the body contains a
 * standalone run of four to six digits, it posts that run to the handler. The same handler is
 * passed to super, so onChange also runs on that handler's thread.
 */
package com.zalvetia.taobusticket.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信变化时读取收件箱中最新一条短信里的4~6位验证码，以 what=1、obj=验证码 发给 handler。
 */
public class SmsContentObserver extends ContentObserver {

    /**
     * The lookarounds reject digits inside longer numbers: in "code 12345678" nothing matches,
     * while in "code 4821, valid" the match is 4821.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

    private Context context;
    private Handler handler;

    public SmsContentObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Sorting by date descending puts the latest message first, so moveToFirst alone picks it.
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
                new String[]{"body"}, null, null, "date desc");
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            Matcher matcher = CODE.matcher(cursor.getString(0));
            // Only the first matching run is sent; a message without one sends nothing.
            if (matcher.find()) {
                handler.obtainMessage(1, matcher.group()).sendToTarget();
            }
        }
        cursor.close();
    }
}
