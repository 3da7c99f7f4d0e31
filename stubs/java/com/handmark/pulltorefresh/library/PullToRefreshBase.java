// Stand-in for the pull-to-refresh library's PullToRefreshBase (com.handmark.pulltorefresh.library),
// written from the app's calls. It wraps a scrolling view: a pull down at its top or up at its
// bottom, far enough, starts a refresh and calls the listener; onRefreshComplete ends it. Each end
// shows its label (pull, release or refreshing) while it is pulled or refreshing.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** One end's indicator: a line of text in a frame that takes no room while it is hidden. */
    static class LoadingLayout {
        final FrameLayout frame;
        final TextView text;
        CharSequence pullLabel = "Pull to refresh", releaseLabel = "Release to refresh",
                refreshingLabel = "Loading...", lastUpdatedLabel;

        LoadingLayout(Context context) {
            frame = new FrameLayout(context);
            text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setVisibility(GONE);
            frame.addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        void show(CharSequence label) {
            text.setText(lastUpdatedLabel == null ? label : label + "\n" + lastUpdatedLabel);
            text.setVisibility(VISIBLE);
        }

        void hide() {
            text.setVisibility(GONE);
        }
    }

    protected final T refreshableView;
    final LoadingLayout header, footer;
    private final int touchSlop, refreshDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private float downY;
    private LoadingLayout pulled;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new LoadingLayout(context);
        footer = new LoadingLayout(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (48 * getResources().getDisplayMetrics().density);
        refreshableView = createRefreshableView(context, attrs);
        addRefreshableView(refreshableView);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The wrapped view fills this frame; the start label lies over its top, the end label over its bottom. */
    protected void addRefreshableView(T view) {
        super.addView(view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.addView(header.frame, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        super.addView(footer.frame, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * The library's setter also clears any OnRefreshListener2, and its other setter clears this
     * one; this stub keeps both, and refresh calls only this one when both are set.
     */
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        // Ends are picked by the flags alone; the library also leaves out an end the current mode
        // does not show, so labels set here can reach ends the library would skip.
        final LoadingLayout[] ends = includeStart && includeEnd ? new LoadingLayout[]{header, footer}
                : includeStart ? new LoadingLayout[]{header}
                : includeEnd ? new LoadingLayout[]{footer} : new LoadingLayout[0];
        return new ILoadingLayout() {
            public void setPullLabel(CharSequence label) {
                for (LoadingLayout end : ends) end.pullLabel = label;
            }

            public void setRefreshingLabel(CharSequence label) {
                for (LoadingLayout end : ends) end.refreshingLabel = label;
            }

            public void setReleaseLabel(CharSequence label) {
                for (LoadingLayout end : ends) end.releaseLabel = label;
            }

            public void setLastUpdatedLabel(CharSequence label) {
                for (LoadingLayout end : ends) end.lastUpdatedLabel = label;
            }
        };
    }

    public void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * Starts a refresh from the start end (the end end if only that one is on), as a finished pull
     * would; the label shows where it stands, without scrolling (doScroll).
     */
    public void setRefreshing(boolean doScroll) {
        // There is no check for a refresh already running: the library ignores setRefreshing while
        // refreshing, but this stub shows the label and calls the listener again.
        refresh(mode == Mode.PULL_FROM_END ? footer : header);
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.hide();
        footer.hide();
    }

    private void refresh(LoadingLayout end) {
        refreshing = true;
        end.show(end.refreshingLabel);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (end == header) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        int action = event.getActionMasked();
        if (pulled != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            LoadingLayout end = pulled;
            pulled = null;
            if (action == MotionEvent.ACTION_UP && Math.abs(event.getY() - downY) >= refreshDistance) {
                refresh(end);
            } else {
                end.hide();
            }
        }
        return mode != Mode.DISABLED;
    }

    /** Follows a gesture; it becomes a pull once it moves away from an end that can scroll no further. */
    private boolean track(MotionEvent event) {
        // While refreshing, the stub lets touches pass to the wrapped view, so it scrolls; the
        // library by default intercepts moves during a refresh, and the view does not scroll.
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulled = null;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            if (pulled == null && dy > touchSlop && mode.showsStart() && !refreshableView.canScrollVertically(-1)) {
                pulled = header;
            } else if (pulled == null && dy < -touchSlop && mode.showsEnd() && !refreshableView.canScrollVertically(1)) {
                pulled = footer;
            }
            if (pulled != null) {
                pulled.show(Math.abs(dy) >= refreshDistance ? pulled.releaseLabel : pulled.pullLabel);
            }
        }
        return pulled != null;
    }
}
