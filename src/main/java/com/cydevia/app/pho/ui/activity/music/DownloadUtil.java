package com.cydevia.app.pho.ui.activity.music;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps a background track from the net in a folder of external storage.
 */
public class DownloadUtil {

    /**
     * The track's path relative to external storage (dir + "/" + the url's file name). A track
     * that isn't there yet is fetched in the background; a failed fetch leaves no file.
     */
    public static String getNetMusicFileByUrl(String dir, final String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        String path = dir + "/" + name;
        final File file = new File(Environment.getExternalStorageDirectory(), path);
        if (!file.exists() && url.startsWith("http")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download(url, file);
                }
            }).start();
        }
        return path;
    }

    private static void download(String url, File file) {
        File part = new File(file.getPath() + ".part");
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            part.renameTo(file);
        } catch (Exception e) {
            part.delete();
        }
    }
}
