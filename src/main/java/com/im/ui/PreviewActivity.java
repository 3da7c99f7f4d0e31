/*
 * Shows a bitmap that arrives in the intent as a byte array. On the upload button it builds a
 * fixed upload address with the logged-in user id and typeId 6, and reads the myindex and index
 * extras.
 */
package com.im.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

/**
 * 功能描述：
 * 这个是裁剪图片的界面
 *
 **/
public class PreviewActivity extends Activity implements View.OnClickListener {
    private TextView uploadbackimg;
    private String path;
    private Bitmap bitmap = null;
    ImageView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jianqieimg);
        uploadbackimg = ((TextView) findViewById(R.id.uploadbackimg));
        uploadbackimg.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            path = intent.getStringExtra("path");
            byte[] byteArray = getIntent().getByteArrayExtra("bitmap");
            // decodeByteArray returns null for bytes it cannot decode; the null check below then
            // leaves the preview empty.
            bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        }
        preview = (ImageView) findViewById(R.id.preview);
        if (null != bitmap) {
            preview.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uploadbackimg:
                String url = "http://upload.example/upload";
                int userId = JsonTools.otherUserInfor(PreviewActivity.this, SharedPrefrenceTools.getLoginData(PreviewActivity.this)).getUserId();
                // Example: userId 42 gives the fixed address followed by ?userId=42&typeId=6.
                url = url + "?userId=" + userId + "&typeId=6";
                // Both extras fall back to 0 when the intent does not carry them.
                int index = getIntent().getIntExtra("myindex", 0);
                int i = getIntent().getIntExtra("index", 0);


                break;

        }
    }


}
