/*
 * Replacement of zhy's okhttputils (com.zhy.http.okhttp), which no registry serves: the members
 * that the app calls, doing the real work on okhttp3.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Request;

/**
 * A built request, run by execute.
 */
public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * No caller gives a request an id, so the callback's id is always 0.
     */
    public <T> void execute(Callback<T> callback) {
        // Unlike okhttputils' RequestCall, this one offers no per-call timeouts and no cancel(),
        // so the shared client's settings apply; cancelTag is the only way to stop a call.
        OkHttpUtils.getInstance().execute(request, 0, callback);
    }
}
