// Stand-in for com.jcodecraeer.xrecyclerview.XRecyclerView, written from the app's calls: a
// RecyclerView with header views above the adapter's items (across all the columns of a staggered
// grid), whose pull down from the top calls LoadingListener.onRefresh and whose scroll up to the
// last item calls onLoadMore, once each until refreshComplete / loadMoreComplete.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int HEADER_TYPE = Integer.MIN_VALUE;
    private final List<View> headers = new ArrayList<>();
    private final int refreshDistance;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true, loadingMoreEnabled = true, refreshing, loadingMore;
    private boolean downAtTop;
    private float downY, lastDy;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshDistance = (int) (48 * getResources().getDisplayMetrics().density);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void addHeaderView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        headers.add(view);
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new HeaderAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            downAtTop = !canScrollVertically(-1);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            lastDy = event.getY() - downY;
            // The library shows a refresh header that follows the finger while pulling; this stub
            // draws nothing and only checks on release that a drag starting at the top went down
            // more than 48 dp.
            if (pullRefreshEnabled && downAtTop && lastDy > refreshDistance && !refreshing && loadingListener != null) {
                refreshing = true;
                loadingListener.onRefresh();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The library also adds a loading footer row below the items; this stub adds none and asks
        // for more only once the list is idle after an upward drag and can scroll no further down.
        if (state == SCROLL_STATE_IDLE && lastDy < 0 && !canScrollVertically(1) && loadingMoreEnabled
                && !loadingMore && !refreshing && loadingListener != null) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    /** The header views, then the app's adapter's items at their own positions. */
    private class HeaderAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> items;

        HeaderAdapter(Adapter<ViewHolder> items) {
            this.items = items;
            items.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return headers.size() + items.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position < headers.size() ? HEADER_TYPE + position : items.getItemViewType(position - headers.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headers.size()) {
                View header = headers.get(viewType - HEADER_TYPE);
                // a header spans all the columns of a staggered grid
                if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager.LayoutParams lp = header.getLayoutParams() == null
                            ? new StaggeredGridLayoutManager.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                            : new StaggeredGridLayoutManager.LayoutParams(header.getLayoutParams());
                    lp.setFullSpan(true);
                    header.setLayoutParams(lp);
                }
                return new ViewHolder(header) {
                };
            }
            return items.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position >= headers.size()) {
                items.onBindViewHolder(holder, position - headers.size());
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (position >= headers.size()) {
                items.onBindViewHolder(holder, position - headers.size(), payloads);
            }
        }
    }
}
