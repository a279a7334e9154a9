/*
 * Replacement of zhy's okhttputils (com.zhy.http.okhttp), which no registry serves: the members
 * that the app calls, doing the real work on okhttp3.
 */
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * Hands over the response body as text.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}
