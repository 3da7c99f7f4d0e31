/*
 * Keeps two kinds of SDK files. Failed requests are appended to a log in internal storage, one
 * JSON object per line. checkUpload sends the whole log through LogListenerImpl at most once an
 * hour and deletes it once the upload succeeds. ID photos go to a pictures folder under names made
 * from the current time. The log needs the context that RPPreferenceManager.init supplies; without
 * it, writes and uploads do nothing.
 */
package com.easemob.redpacketsdk.utils;

import android.content.Context;
import android.os.Environment;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.ErrorLogBean;
import com.easemob.redpacketsdk.net.impl.LogListenerImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files of the SDK: the log of failed requests (uploaded at most once an hour) and the folder for
 * ID photos.
 */
public class FileUtil {

    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
     */
    private static final long UPLOAD_INTERVAL = 60 * 60 * 1000L;
    private static FileUtil instance;
    /**
     * Starts at 0, so the first check at any ordinary clock time passes the interval test. It is
     * kept only in memory, so a new process may upload again at once.
     */
    private long lastUpload;

    public static synchronized FileUtil getInstance() {
        if (instance == null) {
            instance = new FileUtil();
        }
        return instance;
    }

    private File logFile() {
        Context context = RPPreferenceManager.getInstance().getContext();
        return context == null ? null : new File(context.getFilesDir(), "rp_error.log");
    }

    public ErrorLogBean createObject(String type, String url, String time, String message) {
        ErrorLogBean bean = new ErrorLogBean();
        bean.type = type;
        bean.url = url;
        bean.time = time;
        bean.message = message;
        return bean;
    }

    /**
     * Appends one line, a JSON object with type, url, time and message followed by a newline, in
     * UTF-8. Being synchronized with checkUpload, a line is not written while the log is being
     * read for upload.
     */
    public synchronized void writeObjectToFile(ErrorLogBean bean) {
        File file = logFile();
        if (file == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            JSONObject line = new JSONObject();
            line.put("type", bean.type);
            line.put("url", bean.url);
            line.put("time", bean.time);
            line.put("message", bean.message);
            out.write((line.toString() + "\n").getBytes(Charset.forName("UTF-8")));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the logged errors to the server when an hour has passed since the last upload.
     */
    public synchronized void checkUpload(long now) {
        final File file = logFile();
        // Returns early when there is no context, no log file, an empty log, or less than an hour
        // since the last try. For example, with lastUpload at 1,000,000, a call at 4,000,000
        // returns (gap 3,000,000), while one at 4,600,000 goes on (gap 3,600,000).
        if (file == null || !file.exists() || file.length() == 0 || now - lastUpload < UPLOAD_INTERVAL) {
            return;
        }
        // Set before the read, so a failed read or upload still holds off the next try for a full
        // hour.
        lastUpload = now;
        final String content;
        try {
            content = new String(GZipUtil.readAll(file), Charset.forName("UTF-8"));
        } catch (IOException e) {
            return;
        }
        new LogListenerImpl(RPPreferenceManager.getInstance().getContext(), new RPValueCallback<String>() {
            @Override
            public void onSuccess(String value) {
                // The file is removed only after the server accepts the upload. On error it stays
                // and is sent again at a later check.
                file.delete();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        }).uploadLog(content);
    }

    public File getImagePath() {
        Context context = RPPreferenceManager.getInstance().getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // getExternalFilesDir returns null when shared storage is not available, so photos
            // then go to a folder in internal storage instead.
            dir = new File(context.getFilesDir(), "pictures");
        }
        dir.mkdirs();
        return dir;
    }

    public String createImageName() {
        // The timestamp goes down to the second and uses Locale.US digits, so two names made
        // within the same second are equal.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
    }
}
