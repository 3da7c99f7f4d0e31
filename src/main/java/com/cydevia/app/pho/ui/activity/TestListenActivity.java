/*
 * A listen-back screen. initView sets fixed title and send-label texts, then registers this
 * activity as the click listener for the back arrow and the send label. onClick has a case only
 * for the back arrow, which finishes the screen.
 */
package com.cydevia.app.pho.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

public class TestListenActivity extends BaseAty implements View.OnClickListener {

    private TextView txtSend;
    private ImageView imgReturn;
    private TextView textTitle;
    private SeekBar sb_yuanyin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_listen);
        initView();
    }

    private void initView() {
        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("试听");
        txtSend = (TextView) findViewById(R.id.txtSend);
        txtSend.setText("发送");
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        // sb_yuanyin is looked up here but gets no listener or value in this class.
        sb_yuanyin = (SeekBar) findViewById(R.id.sb_yuanyin);
        imgReturn.setOnClickListener(this);
        txtSend.setOnClickListener(this);
    }

    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
        }

    }
}
