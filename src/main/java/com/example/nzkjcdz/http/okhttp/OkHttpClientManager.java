/*
 * Holds one shared OkHttpClient with 60-second read, connect and write timeouts and offers static
 * helpers for GET requests (plain, with an Authorization header, with query parameters, or with
 * query parameters and custom headers) and POST requests (form fields, with or without
 * Authorization, and raw JSON, with or without Authorization). Each helper builds a Request, wraps
 * the caller's OkHttpCallBack in MyCallBack and enqueues the call asynchronously. MyCallBack
 * passes only status 200 to onSuccess and routes every other status or thrown error to onFailure
 * as an IOException. getInstance must run before any helper, since the helpers use the static
 * client that it creates.
 */
package com.example.nzkjcdz.http.okhttp;

import android.content.Context;

import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.http.util.EmptyUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpClientManager {

    private Context context;
    private static OkHttpClient okHttp;
    private static OkHttpClientManager instance;
    /**
     * One value, in seconds, applied to the read, connect and write timeouts alike.
     */
    private static int TimeOut = 60;

    public OkHttpClientManager(Context context) {
        this.context = context;
    }

    /**
     * Creates the client and the instance together on the first call only. The lock makes
     * concurrent first calls build one client.
     */
    public synchronized static OkHttpClientManager getInstance() {
        if (null == okHttp) {
            okHttp = new OkHttpClient.Builder()
                    .readTimeout(TimeOut, TimeUnit.SECONDS)
                    .connectTimeout(TimeOut, TimeUnit.SECONDS)
                    .writeTimeout(TimeOut, TimeUnit.SECONDS)
                    .build();
            instance = new OkHttpClientManager(App.getContext());
        }
        return instance;
    }

    /**
     * Get请求
     */
    public static void doGet(String url, OkHttpCallBack okHttpCallBack) {
        MyCallBack callBack = new MyCallBack(okHttpCallBack);
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Call call = okHttp.newCall(request);
        call.enqueue(callBack);
    }


    /**
     * Get请求
     */
    public static void GetforHeader(String url, String token, OkHttpCallBack okHttpCallBack) {
        MyCallBack callBack = new MyCallBack(okHttpCallBack);
        // The token becomes the whole header value, so any scheme prefix must already be part of
        // it.
        Request request = new Request.Builder().addHeader("Authorization", token)
                .url(url)
                .get()
                .build();
        Call call = okHttp.newCall(request);
        call.enqueue(callBack);
    }

    /**
     * OKHTTP get 提交
     *
     * @param url
     * @param param
     * @param callback
     */
    public static void GetToMultiparameter(String url,
                                           Map<String, String> param, OkHttpCallBack callback) {
        MyCallBack callBack = new MyCallBack(callback);
        // 请求的url
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url)
                .newBuilder();
        // A null map sends the URL unchanged. addQueryParameter percent-encodes keys and values.
        if (param != null) {
            for (Map.Entry<String, String> entry : param.entrySet()) {// 根据map生成相应的参数
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // 请求体
        Request request = new Request.Builder().url(urlBuilder.build())
                .build();
        Call call = okHttp.newCall(request);
        call.enqueue(callBack);
    }


    public static void GetToMultiparameterhead(String url,
                                               Map<String, String> headparam,
                                               Map<String, String> param, OkHttpCallBack callback) {
        MyCallBack callBack = new MyCallBack(callback);

        Headers headers = SetHeaders(headparam);
        // 请求的url
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url)
                .newBuilder();
        if (param != null) {
            for (Map.Entry<String, String> entry : param.entrySet()) {// 根据map生成相应的参数
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // 请求体
        Request request = new Request.Builder().url(urlBuilder.build())
                .headers(headers)
                .build();
        Call call = okHttp.newCall(request);
        call.enqueue(callBack);
    }


    /**
     * Adds only when EmptyUtils reports the map non-empty; otherwise an empty Headers is returned.
     * Duplicate names are impossible because keys come from a Map.
     */
    private static Headers SetHeaders(Map<String, String> headparam) {

        Headers.Builder builder = new Headers.Builder();
        if (EmptyUtils.isNotEmpty(headparam)) {
            for (Object o : headparam.keySet()) {
                String key = o.toString();
                String value = headparam.get(key);
                builder.add(key, value);
            }
        }
        return builder.build();
    }

    /**
     * 根据实体类提交Map数据
     *
     * @param url
     * @param params
     * @param okHttpCallBack
     */
    public static void doPost(String url, Map<String, ?> params, final OkHttpCallBack okHttpCallBack) {
        MyCallBack callBack = new MyCallBack(okHttpCallBack);
        // 请求体
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Values go through toString, so Integer 5 is sent as "5" and a null value throws.
                // An empty or null map still posts an empty form.
                builder.add(entry.getKey(), entry.getValue().toString());
            }
        }
        FormBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        Call call = okHttp.newCall(request);
        call.enqueue(callBack);
    }


    /**
     * 根据实体类提交Map数据
     *
     * @param url
     * @param token
     * @param params
     * @param okHttpCallBack
     */
    public static void PostforHeader(String url, String token, Map<String, ?> params,
                                     final OkHttpCallBack okHttpCallBack) {
        MyCallBack callBack = new MyCallBack(okHttpCallBack);

        FormBody.Builder builder = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue().toString());
            }
        }
        FormBody requestBody = builder.build();
        Request request = new Request.Builder().
                addHeader("Authorization", token)
                .url(url)
                .post(requestBody)
                .build();
        Call call = okHttp.newCall(request);
        call.enqueue(callBack);
    }


    public static void PostToJson(String url, String jsonParams, String token,
                                  final OkHttpCallBack okHttpCallBack) {
        MyCallBack callBack = new MyCallBack(okHttpCallBack);

        // The JSON string is sent as given, with a UTF-8 JSON content type, plus an Authorization
        // header carrying the token.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        Request request = new Request.Builder().url(url)
                .post(body).addHeader("Authorization", token)
                .build();
        Call call = okHttp.newCall(request);
        call.enqueue(callBack);

    }

    /**
     * Same JSON POST as PostToJson, without an Authorization header.
     */
    public static void toJson(String url, String jsonParams, final OkHttpCallBack okHttpCallBack) {
        MyCallBack callBack = new MyCallBack(okHttpCallBack);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        Request request = new Request.Builder().url(url)
                .post(body)
                .build();
        Call call = okHttp.newCall(request);
        call.enqueue(callBack);
    }

    /**
     * 自定义的接口
     */


    public interface OkHttpCallBack {
        /**
         * te receives the HTTP status code as a long, which is 200 on every call MyCallBack makes.
         */
        void onSuccess(Response response, long te) throws IOException;

        /**
         * Receives both transport errors and non-200 responses, the latter wrapped with the code
         * and message in the text.
         */
        void onFailure(IOException e);
    }


    /**
     * 回调
     */
    static class MyCallBack implements Callback {

        private OkHttpCallBack okHttpCallBack;

        public MyCallBack(OkHttpCallBack okHttpCallBack) {
            this.okHttpCallBack = okHttpCallBack;
        }

        /**
         * Transport errors reach the caller directly. Unlike the non-200 path, the wait dialog is
         * not dismissed here.
         */
        @Override
        public void onFailure(Call call, IOException e) {
            okHttpCallBack.onFailure(e);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Logs every response, successful or not, before any status check.
            Utils.out("所有发送的请求", response.toString()+"===="+response.code() + "====" + response.message());
            try {
                // Only status 200 reaches onSuccess. Any other code, including other 2xx codes,
                // dismisses the progress dialog, logs, closes the body and reaches onFailure.
                if (response.code() == 200 && response.isSuccessful()) {
                    // The open response is handed over, so reading and closing its body on this
                    // path is up to onSuccess.
                    okHttpCallBack.onSuccess(response, response.code());
                } else {
                    LoadUtils.dissmissWaitProgress();
                    Utils.out("请求失败", "状态码为：" + response.code() + "====" + response.message());
                    response.close();
                    okHttpCallBack.onFailure(new IOException("状态码为：" + response.code() + "====" + response.message()));
                }
            } catch (Throwable e) {
                Utils.out("Catch", e.toString());
                okHttpCallBack.onFailure(e instanceof IOException ? (IOException) e : new IOException(e));
            }
        }
    }

}
