/*
 * Static HTTP helper that sends GET, form POST, text POST and multipart requests through a lazily
 * built Retrofit service and reports results on the main thread. Each public method turns its maps
 * into string maps with toQuery, calls an ApiService method and hands the Observable to execute.
 * execute reads the body on an IO thread and calls the listener's onSucceed, onFailed and
 * onCompleted with the caller's tag. setBaseUrl must run before the first request, because the
 * service is built from baseUrl.
 */
package com.lanneno.fk.comlib.base.net.http;

import android.os.Looper;

import com.lanneno.fk.comlib.base.net.http.listener.api.BaseHttpListener;
import com.lanneno.fk.comlib.base.net.http.service.ApiService;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 网络请求客户端（Retrofit + RxJava），结果在主线程回调
 */
public class HttpClient {

    private static String baseUrl;
    private static ApiService apiService;
    /**
     * One interceptor instance is shared by every client built here and passed to each listener
     * along with the response body.
     */
    private static final BaseInterceptor interceptor = new BaseInterceptor();

    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        // Dropping the cached service makes the next request build a new one with the new address.
        apiService = null;
    }

    /** 服务器地址（图片等相对路径以它为前缀） */
    public static synchronized String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Synchronized so that concurrent first calls build only one service. Timeouts are 15 s to
     * connect and 30 s to read.
     */
    private static synchronized ApiService service() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    /**
     * GET 请求
     */
    public static void get(String path, Map<String, String> headers, Map<String, ?> params,
                           BaseHttpListener listener, String tag) {
        // Both params and headers go through toQuery, so null values are dropped and all other
        // values are sent as text.
        execute(service().doGet(path, toQuery(params), toQuery(headers)), listener, tag);
    }

    public static void get(String path, BaseHttpListener listener, String tag) {
        execute(service().doGet(path), listener, tag);
    }

    /**
     * POST 表单请求，参数在请求体中，不出现在地址里（密码、身份证号等）
     */
    public static void post(String path, Map<String, String> headers, Map<String, ?> params,
                            BaseHttpListener listener, String tag) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : toQuery(params).entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        execute(service().doPost(path, form.build(), toQuery(headers)), listener, tag);
    }

    /**
     * POST 请求，参数在查询串中，body 为字符串
     */
    public static void string(String path, Map<String, String> headers, Map<String, ?> params, String body,
                              BaseHttpListener listener, String tag) {
        // A null body is sent as an empty text body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"),
                body == null ? "" : body);
        execute(service().doPost(path, toQuery(params), requestBody, toQuery(headers)), listener, tag);
    }

    /**
     * 文件上传（multipart），files 的 key 为表单字段名，value 为本地文件路径
     */
    public static void upload(String path, Map<String, ?> params, Map<String, String> headers,
                              Map<String, List<String>> files, BaseHttpListener listener, String tag) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Map<String, String> query = toQuery(params);
        for (Map.Entry<String, String> entry : query.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // Tracks whether any part was added. OkHttp refuses to build a multipart body with no
        // parts, so an empty "files" field is added when there are neither params nor files.
        boolean hasPart = !query.isEmpty();
        if (files != null) {
            for (Map.Entry<String, List<String>> entry : files.entrySet()) {
                for (String filePath : entry.getValue()) {
                    // Each path becomes one part under its map key, so a key with two paths sends
                    // two parts with the same field name.
                    File file = new File(filePath);
                    builder.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                    hasPart = true;
                }
            }
        }
        if (!hasPart) {
            builder.addFormDataPart("files", "");
        }
        execute(service().doPost(path, query, builder.build(), toQuery(headers)), listener, tag);
    }

    /**
     * Returns a new map, which is empty for null input. Null values are skipped and the rest are
     * turned into strings; for example, page 2 and name null give only page "2".
     */
    private static Map<String, String> toQuery(Map<String, ?> params) {
        Map<String, String> query = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    query.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return query;
    }

    private static void execute(Observable<ResponseBody> observable, final BaseHttpListener listener,
                                final String tag) {
        // The network call and body reading run on the IO scheduler; only the listener callbacks
        // are moved to the main looper.
        observable.subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody body) {
                        // The body is read whole as a string and always closed. An IOException is
                        // rethrown unchecked so that it reaches onError.
                        try {
                            return body.string();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        } finally {
                            body.close();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.from(Looper.getMainLooper()))
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        // Called after onNext when the request succeeds, and not after an error.
                        listener.onCompleted(tag);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailed(e, tag);
                    }

                    @Override
                    public void onNext(String body) {
                        listener.onSucceed(body, interceptor, tag);
                    }
                });
    }
}
