/*
 * Replacement of zhy's okhttputils (com.zhy.http.okhttp), which no registry serves: the members
 * that the app calls, doing the real work on okhttp3.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The outcome of a request. parseNetworkResponse runs on OkHttp's thread, the others on the main
 * thread (onBefore on the thread that executes the request).
 */
public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /**
     * Upload progress of a form with a file: the share written (0..1) of total bytes.
     */
    public void inProgress(float progress, long total, int id) {
    }

    /**
     * There is no validateReponse hook as in okhttputils: OkHttpUtils always checks isSuccessful,
     * and a non-2xx status always ends in onError.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
