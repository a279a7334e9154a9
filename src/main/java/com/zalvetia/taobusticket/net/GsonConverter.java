/*
 * Implements JsonConverter by passing each JSON string and target class to one shared Gson
 * instance.
 */
package com.zalvetia.taobusticket.net;

import com.google.gson.Gson;

public class GsonConverter implements JsonConverter {

    Gson gson = new Gson();

    @Override
    public <T> T convert(String string, Class<T> aClass) {
        return gson.fromJson(string, aClass);
    }
}
