package com.cydevia.app.pho.ui.adapter;

import android.content.Context;

import com.cydevia.app.pho.ui.beans.UserBean;

import java.util.List;

/**
 * The moon and star poet grids of HonoraryPoetActivity. They are ExcellectPoetAdp's grids (the older
 * excellent-poets screen) under the newer screen's argument order, where 2 is the moon and 1 the
 * star; ExcellectPoetAdp numbers the star 3.
 */
public class HonorYueLiangAdapter extends ExcellectPoetAdp {

    public HonorYueLiangAdapter(List<UserBean> list, Context context, int type) {
        super(context, list, type == 1 ? 3 : type);
    }
}
