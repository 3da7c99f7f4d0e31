/*
 * Reacts to headset plug broadcasts: when the state extra is 0 (unplugged) it builds and shows a
 * non-cancelable prompt dialog, and when it is 1 (plugged) it dismisses that dialog.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

//拔插耳机时的广播处理
public class HeadsetDetectReceiver extends BroadcastReceiver {
    /**
     * Only the most recently built dialog is kept, so a plug event dismisses that one; a dialog
     * from an earlier unplug event is no longer referenced here.
     */
    private Dialog dialog;
    private View sView;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Intents without the state extra are ignored, as are state values other than 0 and 1.
        if (Intent.ACTION_HEADSET_PLUG.equals(action) && intent.hasExtra("state")) {
            int intExtra = intent.getIntExtra("state", 0);
            if (intExtra == 1) {
                if (dialog != null) {
                    dialog.dismiss();
                }

            } else if (intExtra == 0) {
                sView = LayoutInflater.from(context).inflate(R.layout.layoutaler, null);
                dialog = new Dialog(context, R.style.dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(sView);
                // Not cancelable by back or an outside touch, so it closes only through its button
                // or a later plug event.
                dialog.setCancelable(false);
                TextView sure = (TextView) sView.findViewById(R.id.qued);
                TextView ainfo = (TextView) sView.findViewById(R.id.tv_name_dl);
                ainfo.setText("请插入耳机");
                sure.setText("确定");
                dialog.show();
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        }
    }
}
