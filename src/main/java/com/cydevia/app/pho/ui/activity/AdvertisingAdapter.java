/*
 * Pager adapter that shows a list of ready-made Views supplied by the caller, one per page.
 * setData copies the list and refreshes the pager. instantiateItem adds the page's view to the
 * container and returns that same view as the page key, which isViewFromObject compares by
 * identity and destroyItem removes.
 */
package com.cydevia.app.pho.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AdvertisingAdapter extends PagerAdapter {
    private List<View> mList = new ArrayList<>();

    @Override
    public int getCount() {
        return mList.size();
    }

    public void setData(List<View> mData) {
        // A null list leaves the current pages as they are, while an empty list clears them.
        if (mData == null) {
            return;
        }
        mList.clear();
        mList.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mList.get(position), 0);
        return mList.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg1 == arg0;
    }


}
