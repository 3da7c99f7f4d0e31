package com.cydevia.app.pho.ui.fragment;

/**
 * Implemented by the tabs that reload their content on request (HomeFragment, HomeBeautyGirl,
 * ShortPeom).
 */
public interface toRefresh {
    void refresh();
}
