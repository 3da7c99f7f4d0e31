package com.cydevia.app.pho.ui.network;

import android.os.AsyncTask;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads the file at path (the recorded sound of a photo poem) as the multipart part "file",
 * named name, to url + token, and hands the reply body (null on failure) to the callback.
 */
public class AsyncUploadImageTask extends AsyncTask<String, Void, String> {

    public interface Callback {
        void success(String json);
    }

    private final Callback callback;
    private final String token;
    private final String name;
    private final String path;
    private final String url;

    public AsyncUploadImageTask(Callback callback, String token, String name, String path, String url) {
        this.callback = callback;
        this.token = token;
        this.name = name;
        this.path = path;
        this.url = url;
    }

    @Override
    protected String doInBackground(String... strings) {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name,
                        RequestBody.create(MediaType.parse("application/octet-stream"), new File(path)))
                .build();
        return AsyncUpImgTask.post(url + token, body);
    }

    @Override
    protected void onPostExecute(String json) {
        callback.success(json);
    }
}
