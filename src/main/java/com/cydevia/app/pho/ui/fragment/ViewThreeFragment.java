package com.cydevia.app.pho.ui.fragment;

import com.cydevia.app.pho.ui.R;

/**
 * The membership page of the VIP tier (level 3) in KaiTongHuiYuanActivity, which sets its
 * listener through OnItemClickListener(...).
 */
public class ViewThreeFragment extends ViewTwoFragment {

    @Override
    protected int level() {
        return 3;
    }

    @Override
    protected int badge() {
        return R.drawable.huiyuan_vip;
    }

    public void OnItemClickListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }
}
