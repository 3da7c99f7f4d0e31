/*
 * Declares the Retrofit endpoints that RetrofitHelper calls. Each method takes its path through
 * @Url, and Retrofit resolves that path against the base URL the helper configures. Each method
 * returns the raw ResponseBody wrapped in an RxJava Observable and leaves parsing to the caller.
 * There is one GET, two form-encoded POSTs that take a field map (one of them also takes a header
 * map), and one POST that sends a prebuilt RequestBody with headers.
 */
package com.cydevia.app.pho.ui.projecttext.utils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * get请求
     * @param url
     * @return
     */
    @GET
    Observable<ResponseBody> get(@Url String url);

    /**
     * post请求
     * @param url
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> post(@Url String url, @FieldMap Map<String, Object> map);


    /**
     *  post请求
     * @param header
     * @param url
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST()
    Observable<ResponseBody> post(@HeaderMap HashMap<String,String> header, @Url String url, @FieldMap HashMap<String, String> map);

    /**
     *  post请求
     * @param header
     * @return
     */
    @POST()
    Observable<ResponseBody> post(@HeaderMap HashMap<String,String> header, @Url String url, @Body RequestBody body);

}
