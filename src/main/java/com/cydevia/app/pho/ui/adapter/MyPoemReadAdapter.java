package com.cydevia.app.pho.ui.adapter;

import android.content.Context;

import com.cydevia.app.pho.ui.beans.ShiRenZiDuBean;

import java.util.List;

/**
 * The poems a poet read, in the rows of the read-poem list.
 */
public class MyPoemReadAdapter extends OtherListViewAdapter {
    public MyPoemReadAdapter(List<ShiRenZiDuBean.DataBean.ListBean> list, Context context) {
        super(list, context);
    }
}
