// Stand-in for the push SDK's JCommonService (cn.jpush.android.service), written from the app's
// use: the service the app extends and declares so that the push service can reach it. Nothing
// binds to it here, as there is no push service.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
