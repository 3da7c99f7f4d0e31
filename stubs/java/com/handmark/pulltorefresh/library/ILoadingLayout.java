// Stand-in for the pull-to-refresh library's ILoadingLayout (com.handmark.pulltorefresh.library),
// written from the app's calls: the texts an end of the list shows while it is pulled.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);

    void setLastUpdatedLabel(CharSequence label);
}
