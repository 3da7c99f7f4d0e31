package com.cydevia.app.pho.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.cydevia.app.pho.ui.network.AsyncGameRunner;
import com.cydevia.app.pho.ui.network.RequestListenr;

import java.util.Map;

/**
 * Base of the app's fragments: getData sends a request through AsyncGameRunner, and the reply
 * reaches handleMsg on the main thread with msg.what = the request code and the body under "json".
 * A failed request (no network included) arrives as what = 100 (the subclasses' "连接出错") with
 * the error under "json".
 */
public abstract class BaseFragment extends Fragment implements RequestListenr {
    private static final int TAG_ERROR = 100;
    private static final String JSON = "json";

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };

    public abstract void handleMsg(Message msg);

    public void getData(String requestMethod, int what, String url, Map<String, ?> data) {
        AsyncGameRunner.request(url, what, requestMethod, getActivity(), this, data);
    }

    @Override
    public void onCompelete(int what, String response) {
        Message message = handler.obtainMessage(what);
        Bundle data = new Bundle();
        data.putString(JSON, response);
        message.setData(data);
        handler.sendMessage(message);
    }

    @Override
    public void onException(String e) {
        Message message = handler.obtainMessage(TAG_ERROR);
        Bundle data = new Bundle();
        data.putString(JSON, e);
        message.setData(data);
        handler.sendMessage(message);
    }
}
