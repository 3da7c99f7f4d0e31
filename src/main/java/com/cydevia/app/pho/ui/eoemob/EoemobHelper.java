/*
 * Turns incoming IM text messages into system notifications. getInstance hands out one shared
 * helper, and init stores the application context and registers a single message listener with the
 * chat manager. That listener passes each received message to notifyNewMessage. The listening flag
 * stops repeated init calls from adding a second listener, while every call still replaces the
 * stored context. Non-text messages are skipped, and each notification takes a new id from a
 * counter so earlier ones stay on screen.
 */
package com.cydevia.app.pho.ui.eoemob;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.cydevia.app.pho.ui.R;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.List;

/**
 * The app's IM helper. SdkInitUtils runs init after EaseUI has started the IM client: from then on
 * every text message that arrives is shown in a notification, titled with its sender.
 */
public class EoemobHelper {
    private static final String CHANNEL_ID = "chat";
    /**
     * Created lazily inside the synchronized getInstance, so concurrent first calls still produce
     * a single instance.
     */
    private static EoemobHelper instance;
    private Context appContext;
    private boolean listening;
    private int notificationId;

    public static synchronized EoemobHelper getInstance() {
        if (instance == null) {
            instance = new EoemobHelper();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // The application context is kept rather than the caller's context, because this static
        // singleton outlives any activity that calls init.
        appContext = context.getApplicationContext();
        // SdkInitUtils reaches chatInit from init and from afterAgreeInit: listen only once.
        if (listening) {
            return;
        }
        // The flag is set before the listener is added, and both happen under the instance lock,
        // so two racing init calls register only one listener.
        listening = true;
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // Each message in the batch is handled in delivery order; non-text ones are
                // dropped inside notifyNewMessage.
                for (EMMessage message : messages) {
                    notifyNewMessage(message);
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageReadAckReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        });
    }

    private synchronized void notifyNewMessage(EMMessage message) {
        // The check comes before any use of appContext, so non-text bodies never create a channel
        // or a notification.
        if (!(message.getBody() instanceof EMTextMessageBody)) {
            return;
        }
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating a channel whose id already exists does not
        // add a second one, so this can run for every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    appContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getFrom())
                .setContentText(((EMTextMessageBody) message.getBody()).getMessage())
                .setAutoCancel(true)
                .build();
        // The pre-increment gives ids 1, 2, 3, and so on. Distinct ids keep each message as its
        // own notification instead of replacing the last one. The method is synchronized, so the
        // counter is not raced.
        manager.notify(++notificationId, notification);
    }
}
