/*
 * Sends form, query and multipart requests through one shared OkHttpClient, each to the given url
 * with a string from Token appended. post and get choose Token.getTokenHaveId or Token.getToken by
 * haveUserId, while postFile always uses Token.getToken. Every call is enqueued, so the method
 * returns at once. The caller's Callback then receives the response or failure on an OkHttp worker
 * thread, not the main thread.
 */
package com.zendatra.lsfbbasetemplate.net;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * OkHttp 请求 每个地址带上 Token 参数
 */
public class HttpClient {
    /**
     * Static and public, so every instance shares one connection pool; AppTestBase.offline evicts
     * this pool directly.
     */
    public static final OkHttpClient client = new OkHttpClient();

    public static OkHttpClient getClient() {
        return client;
    }

    private static String tokenUrl(String url, boolean haveUserId) {
        // Plain string concatenation with no separator added: whatever Token returns for this url
        // lands directly after it.
        return url + (haveUserId ? Token.getTokenHaveId(url) : Token.getToken(url));
    }

    public void post(String url, HashMap<String, String> params, boolean haveUserId, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null value are left out of the form body, and a null map sends an
                // empty form.
                if (entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request = new Request.Builder().url(tokenUrl(url, haveUserId)).post(body.build()).build();
        client.newCall(request).enqueue(callback);
    }

    public void get(String url, HashMap<String, String> params, boolean haveUserId, Callback callback) {
        // Query parameters are added to the url that already carries the Token part, so they come
        // after it, joined with ? or & by the builder as needed.
        HttpUrl.Builder builder = HttpUrl.parse(tokenUrl(url, haveUserId)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        client.newCall(new Request.Builder().url(builder.build()).get().build()).enqueue(callback);
    }

    public void postFile(String url, HashMap<String, String> params, List<File> files, Callback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Both params and files must be non-null here; pass empty collections to send none.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (File file : files) {
            // Each file becomes a part named img under its own file name, so several files repeat
            // the same part name.
            body.addFormDataPart("img", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        Request request = new Request.Builder().url(tokenUrl(url, false)).post(body.build()).build();
        client.newCall(request).enqueue(callback);
    }
}
