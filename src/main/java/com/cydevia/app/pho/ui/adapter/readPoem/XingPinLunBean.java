/*
 * Holds a name, a list of strings and an expanded flag.
 */
package com.cydevia.app.pho.ui.adapter.readPoem;

import java.util.ArrayList;

public class XingPinLunBean {
    public ArrayList<String> employees;
    public String name;
    public boolean isMore;  //是否展开 点击了查看更多
}
