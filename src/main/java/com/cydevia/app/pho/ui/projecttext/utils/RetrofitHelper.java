/*
 * Runs HTTP requests through one lazily created Retrofit proxy and reports each outcome to an
 * ICallBack. A caller gets the singleton from getInstance, then calls get, post or
 * postReturnString with a path relative to the base URL. The request runs on an RxJava io thread,
 * and the Observer runs on the Android main thread. In onNext the whole body is read as a string.
 * Every method except postReturnString then has Gson convert it into the callback's declared type
 * argument. A read or parse failure, a transport error or a non-2xx status ends in OnFailure, with
 * a fixed prefix before the exception message.
 */
package com.cydevia.app.pho.ui.projecttext.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.Logger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitHelper {

    /**
     * Level.BODY logs the request and response lines, headers and full bodies of every call under
     * the "OKHTTP" log tag.
     */
    private static final HttpLoggingInterceptor mLoggingInterceptor = new HttpLoggingInterceptor(msg -> Log.i("OKHTTP", msg)).setLevel(HttpLoggingInterceptor.Level.BODY);

    /**
     * Built by the first getClient call and reused after that, so every request shares one
     * connection pool and one set of timeouts.
     */
    private static OkHttpClient mClient;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed helper;
     * without it, another thread could see the reference before the constructor has assigned
     * apiService.
     */
    private static volatile RetrofitHelper retrofitHelper;

    /**
     * Created once in the constructor; every request method below goes through this proxy.
     */
    private final ApiService apiService;

    public static RetrofitHelper getInstance() {

        // Once the instance exists, this check skips the lock; the second check inside the lock
        // stops two threads that both saw null from each building a helper.
        if (retrofitHelper == null) {
            synchronized (RetrofitHelper.class) {
                if (retrofitHelper == null) {
                    retrofitHelper = new RetrofitHelper();
                }
            }
        }

        return retrofitHelper;
    }

    public static OkHttpClient getClient() {
        if (mClient == null) {
            // Every timeout is 30 seconds; callTimeout limits the whole call, from connecting to
            // reading the last byte, even when each separate read keeps making progress.
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .callTimeout(30,TimeUnit.SECONDS)
                    .readTimeout(30,TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(mLoggingInterceptor)
                    .build();
        }

        return mClient;
    }

    /**
     * The Rx adapter lets ApiService return Observable; paths passed later, such as
     * "bang/dailyGoodPoemQi.do?", are resolved against Constant.xingip; callFactory makes Retrofit
     * use the shared client with its logging and timeouts.
     */
    private RetrofitHelper() {

        // 创建 retrofit 对象
        Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(Constant.xingip)
                .callFactory(getClient())
                .build();

        apiService = retrofit.create(ApiService.class);
    }

    /**
     * get请求
     *
     * @param <T>
     * @param url
     * @param iCallBack
     */
    public <T> void get(String url, ICallBack<T> iCallBack) {

        // subscribeOn puts the network call on an io thread; observeOn sends every Observer method
        // to the main thread, so callbacks can update views directly.
        apiService.get(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody response) {

                        // Reads the type argument from the callback's first generic interface. For
                        // new ICallBack<MeiRiHaoShiDetaBean>() {…} this yields
                        // MeiRiHaoShiDetaBean, which Gson then builds. The callback must be a
                        // class that names a concrete type argument; otherwise the cast to
                        // ParameterizedType fails.
                        Type type = ((ParameterizedType) iCallBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                        try {
                            Logger.d("get() url = " + url);
                            // string() reads the whole body into memory and closes it, so it can
                            // be called only once per response.
                            String result = response.string();

                            Logger.d("result = " + result);
                            Gson gson = new Gson();
                            // A Gson syntax or type error is not an IOException. It is caught
                            // below and reported through OnFailure.
                            T model = gson.fromJson(result, type);

                            // Called on the main thread; an empty body makes Gson return null, so
                            // OnSuccess then receives null.
                            iCallBack.OnSuccess(model);

                        } catch (IOException | JsonParseException e) {
                            // On an IOException or a parse error OnFailure is called, so the
                            // caller always gets a result.
                            Logger.d("IOException -- 0  ",e);
                            iCallBack.OnFailure("解析失败---" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Reached on a transport failure and, through the RxJava2 adapter, on a
                        // non-2xx status as an HttpException.
                        iCallBack.OnFailure("解析失败---" + e.getMessage());
                        Logger.d("onError: " + url + "  " +e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * post请求
     *
     * @param <T>
     * @param url
     * @param map
     * @param iCallBack
     */
    public <T> void post(String url, Map<String, Object> map, ICallBack<T> iCallBack) {

        // Retrofit rejects a null @FieldMap, so null is replaced, and the request then sends a
        // form body with no fields.
        if (map == null) map = new HashMap<>();

        // The map is turned into JSON only for the log; the request itself sends form fields, with
        // each value's toString.
        Logger.d("post(map)  ulr = " + url + "   map = " + new Gson().toJson(map));

        apiService.post(url, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody response) {

                        // Same rule as in get: the callback must name a concrete type argument for
                        // this cast to work.
                        Type type = ((ParameterizedType) iCallBack.getClass()
                                .getGenericInterfaces()[0]).getActualTypeArguments()[0];

                        try {

                            String result = response.string();
                            Logger.d("post(map) url = " + url);
                            Logger.d("result = " + result);

                            Gson gson = new Gson();
                            // Malformed JSON or a type mismatch raises a JsonParseException, which
                            // the catch below turns into OnFailure.
                            T model = gson.fromJson(result, type);
                            iCallBack.OnSuccess(model);

                        } catch (IOException | JsonParseException e) {
                            Logger.d("IOException -- 1  ",e);
                            iCallBack.OnFailure("失败---" + e.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        iCallBack.OnFailure("失败---" + e.getMessage());
                        Logger.d("onError: " + url + "  " +e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 这个 post 返回 String 类型的
     * @param url
     * @param map
     * @param iCallBack
     */
    public void postReturnString(String url, Map<String, Object> map, ICallBack<String> iCallBack) {

        // Same null replacement as in post, because @FieldMap cannot be null.
        if (map == null) map = new HashMap<>();

        Logger.d("post(map)  ulr = " + url + "   map = " + new Gson().toJson(map));

        apiService.post(url, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody response) {

                        Type type = ((ParameterizedType) iCallBack.getClass()
                                .getGenericInterfaces()[0]).getActualTypeArguments()[0];

                        try {

                            String result = response.string();
                            Logger.d("post(map) url = " + url);
                            Logger.d("result = " + result);

                            // The raw body text is passed on unparsed, so only the read can fail
                            // here.
                            iCallBack.OnSuccess(result);

                        } catch (IOException e) {
                            Logger.d("IOException -- 1  ",e);
                            iCallBack.OnFailure("失败---" + e.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Gets transport errors and non-2xx statuses, like the other methods.
                        iCallBack.OnFailure("失败---" + e.getMessage());
                        Logger.d("onError: " + url + "  " +e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * post 请求
     * @param header 头字段
     * @param url 请求地址
     * @param map 请求参数
     * @param iCallBack
     * @param <T>
     */
    public <T> void post(HashMap<String,String> header,String url, HashMap<String, String> map, ICallBack<T> iCallBack){

        // Both maps default to empty. MeiRiHaoShiDetails and MeiRiHaoShiMainActivity pass a null
        // header, and it ends up as no extra headers.
        if (header == null) header = new HashMap<>();
        if (map == null) map = new HashMap<>();

        Logger.d("post(map) map = " + new Gson().toJson(map));

        // Each header entry becomes a request header, and each map entry becomes a form field.
        apiService.post(header,url,map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody response) {

                        // Same reflection as in get; both activities pass anonymous callbacks with
                        // a bean type, which satisfies it.
                        Type type = ((ParameterizedType) iCallBack.getClass()
                                .getGenericInterfaces()[0]).getActualTypeArguments()[0];

                        try {
                            String result = response.string();
                            Logger.d("post(map) url = " + url);
                            Logger.d("result = " + result);
                            Gson gson = new Gson();
                            // For the activities' calls, this builds a MeiRiHaoShiDetaBean or a
                            // MeiRiHaoShiListBean from the response JSON.
                            T model = gson.fromJson(result, type);
                            iCallBack.OnSuccess(model);
                        } catch (IOException | JsonParseException e) {
                            Logger.d("IOException -- 1  ",e);
                            iCallBack.OnFailure("失败---" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        iCallBack.OnFailure("失败---" + e.getMessage());
                        Logger.d("onError: " + url + "  " +e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * post 请求
     * @param header 头字段
     * @param url 请求地址
     * @param iCallBack
     * @param <T>
     */
    public <T> void post(HashMap<String,String> header, String url, RequestBody body, ICallBack<T> iCallBack){

        // Only the header map gets a default; the body goes to Retrofit as given.
        if (header == null) header = new HashMap<>();

        Logger.d("post(map) map = " + new Gson().toJson(body));

        // The RequestBody is sent with its own content type, without form encoding.
        apiService.post(header,url,body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody response) {

                        // Same reflection rule as in get.
                        Type type = ((ParameterizedType) iCallBack.getClass()
                                .getGenericInterfaces()[0]).getActualTypeArguments()[0];

                        try {
                            String result = response.string();
                            Logger.d("post(body) url = " + url);
                            Logger.d("result = " + result);

                            Gson gson = new Gson();
                            T model = gson.fromJson(result, type);

                            iCallBack.OnSuccess(model);

                        } catch (IOException | JsonParseException e) {
                            Logger.d("IOException -- 2  ",e);
                            iCallBack.OnFailure("解析失败---" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Uses the same prefix as the parse failure above, so the message alone
                        // does not tell a transport error from a parse error.
                        iCallBack.OnFailure("解析失败---" + e.getMessage());
                        Logger.d("onError: " + url + "  " +e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
