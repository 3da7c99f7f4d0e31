package com.cydevia.app.pho.ui.network;

import android.os.AsyncTask;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads a recorded reading (mp3 at filePath) with its readId and title to url + token as a
 * multipart form ("file", "readId", "title"), and hands the reply body (null on failure) to the
 * callback.
 */
public class AsyncUploadMp3Task extends AsyncTask<String, Void, String> {

    public interface CallbackUploadMP3 {
        void success(String json);
    }

    private final CallbackUploadMP3 callback;
    private final String token;
    private final String readId;
    private final String title;
    private final String filePath;
    private final String url;

    public AsyncUploadMp3Task(CallbackUploadMP3 callback, String token, String readId, String title,
                              String filePath, String url) {
        this.callback = callback;
        this.token = token;
        this.readId = readId;
        this.title = title;
        this.filePath = filePath;
        this.url = url;
    }

    @Override
    protected String doInBackground(String... strings) {
        File file = new File(filePath);
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("audio/mpeg"), file))
                .addFormDataPart("readId", readId)
                .addFormDataPart("title", title)
                .build();
        return AsyncUpImgTask.post(url + token, body);
    }

    @Override
    protected void onPostExecute(String json) {
        callback.success(json);
    }
}
