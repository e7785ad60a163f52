/*
 * One shared OkHttp client posts forms asynchronously and reports to the caller's Handler: what 1
 * with the body text whenever a response arrives, and what 2 with the exception text when the call
 * fails.
 */
package com.pribebex.h5appshell.utils;

import android.os.Handler;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 网络请求
 */
public class OkhttpUtils {
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 异步表单POST：有HTTP应答时发消息1（obj为应答内容），请求失败时发消息2
     */
    public static void POST(final Handler handler, String url, Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are left out rather than passed to FormBody.add; a map with a null token
            // sends no token field at all.
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.obtainMessage(2, e.toString()).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs for any HTTP status, so a 500 error page also arrives as message 1; string
                // reads the whole body into memory.
                handler.obtainMessage(1, response.body().string()).sendToTarget();
            }
        });
    }
}
