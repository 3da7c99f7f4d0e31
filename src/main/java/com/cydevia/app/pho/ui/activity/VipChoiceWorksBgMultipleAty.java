package com.cydevia.app.pho.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;

import com.cydevia.app.pho.ui.MyApplication;

import java.io.File;

/**
 * The member synthesis of VipChoiceWorksBgAty after a font was picked (VIPChooseFontActivity): the
 * poem is laid out in the downloaded font named by the extra "font_name".
 */
public class VipChoiceWorksBgMultipleAty extends VipChoiceWorksBgAty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fontName = getIntent().getStringExtra("font_name");
        File font = new File(MyApplication.getInstance().mFontFilePath, String.valueOf(fontName));
        if (!TextUtils.isEmpty(fontName) && font.isFile()) {
            contentText.setTypeface(Typeface.createFromFile(font));
        }
    }
}
