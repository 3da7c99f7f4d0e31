package com.cydevia.app.pho.ui.network;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a compressed picture (avatar, photo poem) as the multipart part "file" to url + token and
 * hands the reply body to the callback; an upload that fails hands on null.
 */
public class AsyncUpImgTask extends AsyncTask<String, Void, String> {

    public interface CallbackPic {
        void success(String json);
    }

    private final CallbackPic callback;
    private final String token;
    private final String suffix;
    private final ByteArrayOutputStream image;
    private final String url;

    public AsyncUpImgTask(CallbackPic callback, String token, String suffix, ByteArrayOutputStream image, String url) {
        this.callback = callback;
        this.token = token;
        this.suffix = suffix;
        this.image = image;
        this.url = url;
    }

    @Override
    protected String doInBackground(String... strings) {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", System.currentTimeMillis() + suffix,
                        RequestBody.create(MediaType.parse("image/jpeg"), image.toByteArray()))
                .build();
        return post(url + token, body);
    }

    @Override
    protected void onPostExecute(String json) {
        callback.success(json);
    }

    /** Posts the body and returns the reply body, or null when the upload fails. */
    static String post(String url, RequestBody body) {
        try (Response response = new OkHttpClient().newCall(
                new Request.Builder().url(url).post(body).build()).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
