/*
 * Wraps the app's default SharedPreferences. A single Editor, made in the constructor, is shared
 * by every put call. Values written from separate call sites therefore pile up in it and are all
 * saved together at the next commit.
 */
package com.zalvetia.taobusticket.ui.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 偏好设置读写。put* 写入同一个 Editor 并返回自身，调用 commit 后才保存，
 * 例如 putBoolean("firstOpen", true).commit()。
 */
public class SpHelper {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public SpHelper(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
    }

    /**
     * 没有保存过的键返回 null。
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        // Reading a key that was stored as another type throws ClassCastException instead of
        // returning defValue.
        return prefs.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public SpHelper putString(String key, String value) {
        editor.putString(key, value);
        return this;
    }

    public SpHelper putInt(String key, int value) {
        editor.putInt(key, value);
        return this;
    }

    public SpHelper putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return this;
    }

    /**
     * 保存此前 put 的所有值。
     */
    public boolean commit() {
        // commit writes to storage on the calling thread before returning. It returns false if the
        // write failed.
        return editor.commit();
    }
}
