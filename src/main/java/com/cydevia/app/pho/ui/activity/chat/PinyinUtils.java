package com.cydevia.app.pho.ui.activity.chat;

import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;

/**
 * Pinyin of Chinese names, for sorting and grouping the pickers by letter.
 */
public class PinyinUtils {

    /** The name in lower-case pinyin without tones or spaces (the name itself before Android 7). */
    public static String getPinYin(String text) {
        if (text == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return text;
        }
        return Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower").transliterate(text).replace(" ", "");
    }

    /** The upper-case first letter of a pinyin, or "#" when it doesn't start with a letter. */
    public static String getFirstLetter(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        char c = Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
