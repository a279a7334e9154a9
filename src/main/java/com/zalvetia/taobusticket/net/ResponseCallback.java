/*
 * Base callback that reads each response body as text and logs it, then returns it directly when T
 * is String or converts it through the given JsonConverter otherwise.
 */
package com.zalvetia.taobusticket.net;

import android.util.Log;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

/**
 * 对okhttp的封装后的response回调
 */
public abstract class ResponseCallback<T> extends com.zhy.http.okhttp.callback.Callback<T> {

    JsonConverter converter;

    public ResponseCallback(JsonConverter converter) {
        this.converter = converter;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        Log.d("Response", string);//打印返回json
        //取泛型参数T的Class
        Class aClass = (Class) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (aClass == String.class) {
            return (T) string;
        } else {
            return (T) converter.convert(string, aClass);
        }
    }
}
