/*
 * Shows a message passed in the "tv" intent extra, plus a button that starts UpdateService when
 * tapped. onCreate sets the button's visibility once, from the first four characters of that
 * message.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.service.UpdateService;

public class SystemMessage extends BaseAty implements View.OnClickListener {

    private Button btn;
    private TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before content is set, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_message);
        btn = (Button) findViewById(R.id.sys_msg_btn);
        btn.setOnClickListener(this);
        tv = (TextView) findViewById(R.id.system_msg_tv);


       String tvStr = getIntent().getStringExtra("tv");
        // 消息不足4个字符时整段参与判断
        String ss = tvStr.length() >= 4 ? tvStr.substring(0,4) : tvStr;
        // The substring holds at most four characters and the literal has exactly four, so
        // contains is true only on an exact match and works as a starts-with test. A message of
        // three characters or fewer always hides the button.
        if (ss.contains("关于版本")) {
            btn.setVisibility(View.VISIBLE);
        } else {
            btn.setVisibility(View.GONE);
        }


        tv.setText(tvStr);

    }

    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.sys_msg_btn) {
            //点击 检查更新
            Intent intent = new Intent(this, UpdateService.class);
            // Each tap starts the service again, and the activity does not track what the service
            // does.
            startService(intent);

        }
    }
}
