package com.cydevia.app.pho.ui.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.cydevia.app.pho.ui.beans.Infor;

/**
 * "立即更新": downloads the new version's APK from Infor.url (set by the update check) through the
 * system download manager, which shows its progress in a notification.
 */
public class UpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Infor.url != null) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(Infor.url));
            request.setTitle(Infor.appName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, Infor.appName + ".apk");
            ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
