package com.lanneno.fk.comlib.base.net.http.service;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Every method returns an RxJava 1 Observable of the raw body; parsing is left to the caller.
 */
public interface ApiService {

    /**
     * GET请求
     * @param url 使用@Path，url地址不能转义，这个是替换位
     * @return
     */
    @GET("{url}")
    Observable<ResponseBody> doGet(@Path(value = "url", encoded = true) String url);

    /**
     * GET请求带queryParam
     * @param url  使用@Path，url地址不能转义，这个是替换位
     * @param queryParam 使用@QueryMap，+ - 之类会被url编码
     * @param headers 使用@HeaderMap，请求头
     * @return
     */
    @GET("{url}")
    Observable<ResponseBody> doGet(@Path(value = "url", encoded = true) String url, @QueryMap Map<String, String> queryParam,
                                   @HeaderMap Map<String, String> headers);

    /**
     * POST 请求带queryParam
     * @param url  使用@Path，url地址不能转义，这个是替换位
     * @param queryParam 使用@QueryMap，+ - 之类会被url编码
     * @return
     */
    @POST("{url}")
    Observable<ResponseBody> doPost(@Path(value = "url", encoded = true) String url,
                                    @QueryMap Map<String, String> queryParam);

    /**
     * POST 请求带queryParam
     * @param url  使用@Path，url地址不能转义，这个是替换位
     * @param queryParam 使用@QueryMap，+ - 之类会被url编码
     * @param body 使用@Body
     * @param headers 使用@HeaderMap，请求头
     * @return
     */
    @POST("{url}")
    Observable<ResponseBody> doPost(@Path(value = "url", encoded = true) String url,
                                    @QueryMap Map<String, String> queryParam,
                                    @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * POST 请求带queryParam
     * @param url  使用@Path，url地址不能转义，这个是替换位
     * @param queryParam 使用@QueryMap，+ - 之类会被url编码
     * @param body 使用@Body
     * @param headers 使用@HeaderMap，请求头
     * @return
     */
    @POST("{url}")
    Observable<ResponseBody> doPost(@Path(value = "url", encoded = true) String url,
                                    @QueryMap Map<String, String> queryParam,
                                    @Body MultipartBody body, @HeaderMap Map<String, String> headers);

    /**
     * POST 请求
     * @param url 使用@Path，url地址不能转义，这个是替换位
     * @param body 使用@Body
     * @param headers 使用@HeaderMap，请求头
     * @return
     */
    @POST("{url}")
    Observable<ResponseBody> doPost(@Path(value = "url", encoded = true) String url, @Body RequestBody body,
                                    @HeaderMap Map<String, String> headers);

    /**
     * POST multpart请求
     * @param url  使用@Path，url地址不能转义，这个是替换位
     * @param queryParam 使用@QueryMap，+ - 之类会被url编码
     * @param body 使用@Body
     * @return
     */
    @POST("{url}")
    Observable<ResponseBody> multpart(@Path(value = "url", encoded = true) String url,
                                      @QueryMap Map<String, String> queryParam,
                                      @Body List<MultipartBody> body);

    /**
     * POST 请求
     * @param url 使用@Path，url地址不能转义，这个是替换位
     * @param body 使用@Body
     * @return
     */
    @POST("{url}")
    Observable<ResponseBody> doPost(@Path(value = "url", encoded = true) String url, @Body MultipartBody body);
}
