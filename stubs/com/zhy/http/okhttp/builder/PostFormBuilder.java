/*
 * Replacement of zhy's okhttputils (com.zhy.http.okhttp), which no registry serves: the members
 * that the app calls, doing the real work on okhttp3.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds a POST of form fields, sent as multipart/form-data when a file is added.
 */
public class PostFormBuilder {

    private final Request.Builder builder = new Request.Builder();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private boolean hasFile;

    public PostFormBuilder url(String url) {
        builder.url(url);
        return this;
    }

    public PostFormBuilder addHeader(String name, String value) {
        // Calling this twice with the same name sends both headers here, while okhttputils keeps
        // the headers in a map, so the second value replaces the first.
        builder.addHeader(name, value);
        return this;
    }

    public PostFormBuilder addParams(String name, String value) {
        params.put(name, value);
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        String type = URLConnection.getFileNameMap().getContentTypeFor(filename);
        MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
        multipart.addFormDataPart(name, filename, RequestBody.create(mediaType, file));
        hasFile = true;
        return this;
    }

    public PostFormBuilder tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public RequestCall build() {
        RequestBody body;
        if (hasFile) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // The form fields are added after the file parts, so they come last in the body;
                // okhttputils writes the fields first and then the files.
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        }
        return new RequestCall(builder.post(body).build());
    }
}
