// Stand-in for the banner library's OnBannerListener (com.youth.banner), written from the app's
// calls: told the position of the page that was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
