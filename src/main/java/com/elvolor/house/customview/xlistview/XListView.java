/*
 * A ListView with a pull-down header that starts a refresh and a footer that starts loading more
 * rows. Touch moves at the top stretch the header by changing its container's layout height.
 * Upward drags at the bottom add up to a pull distance, and on release each is checked against its
 * threshold. Refresh and load-more each set a busy flag and call the registered listener, and they
 * stay busy until stopRefresh or stopLoadMore is called. The view is its own scroll listener and
 * forwards those events to any listener set through setOnScrollListener.
 */
package com.elvolor.house.customview.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;

/**
 * 下拉刷新、上拉加载更多的ListView.<br>
 * 头部（下拉刷新）总在位置0，所以列表条目的position比数据下标大1；
 * 底部（查看更多）在setAdapter时加上，点击、上拉或自动滑到底部时回调onLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * 手指移动距离与头部拉伸高度之比.
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * 上拉超过这个距离（px）松开后加载更多.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;

    /**
     * These states are shared by the header and the footer: NORMAL shows the idle hint, READY the
     * release hint and LOADING the progress bar.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    /**
     * -1 means that no touch position has been recorded yet.
     */
    private float mLastY = -1;
    /**
     * Upward finger travel in px during one gesture, cleared on down and on release.
     */
    private float mPullUpDistance;

    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;

    /**
     * 头部.
     */
    private View mHeaderView;
    /**
     * Its layout height is the visible header height.
     */
    private View mHeaderContainer;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private View mHeaderProgress;
    /**
     * Stretching the header past this height arms a refresh for the next release.
     */
    private int mHeaderContentHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    /**
     * 底部.
     */
    private View mFooterView;
    private View mFooterContent;
    private TextView mFooterHint;
    private View mFooterProgress;
    private boolean mEnablePullLoad = false;
    /**
     * Set by setAutoLoadEnable and checked when scrolling comes to rest.
     */
    private boolean mEnableAutoLoad = false;
    private boolean mPullLoading = false;
    /**
     * Stops setAdapter from adding the footer more than once.
     */
    private boolean mIsFooterReady = false;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // Goes to super because the override below only stores an outside listener.
        super.setOnScrollListener(this);

        mHeaderView = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        mHeaderContainer = mHeaderView.findViewById(R.id.xlistview_header_container);
        View headerContent = mHeaderView.findViewById(R.id.xlistview_header_content);
        mHeaderContentHeight = headerContent.getLayoutParams().height;
        mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
        mHeaderProgress = mHeaderView.findViewById(R.id.xlistview_header_progressbar);
        // Added as non-selectable with no data, so it takes adapter position 0.
        addHeaderView(mHeaderView, null, false);

        mFooterView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
        mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
        // Stays hidden until setPullLoadEnable(true). The footer view itself is only added in
        // setAdapter.
        mFooterContent.setVisibility(View.GONE);
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次，并且要在setAdapter之前加上
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    /**
     * 开启或关闭下拉刷新.
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // A running refresh keeps its header open until stopRefresh closes it.
        if (!enable && !mPullRefreshing) {
            setHeaderHeight(0);
        }
    }

    /**
     * 开启或关闭加载更多，关闭时隐藏底部.
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            // Clears any pending load so the footer returns to its idle hint.
            mPullLoading = false;
            mFooterContent.setVisibility(View.VISIBLE);
            setFooterState(STATE_NORMAL);
        } else {
            mFooterContent.setVisibility(View.GONE);
        }
    }

    /**
     * 同setPullLoadEnable：有无更多数据时开启或关闭加载更多.
     */
    public void setLoadMoreEnable(boolean enable) {
        setPullLoadEnable(enable);
    }

    /**
     * 开启后，列表停在最底部时自动加载更多.
     */
    public void setAutoLoadEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    /**
     * 停止刷新，收起头部.
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderState(STATE_NORMAL);
            setHeaderHeight(0);
        }
    }

    /**
     * 停止加载更多，底部恢复为“查看更多”.
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            setFooterState(STATE_NORMAL);
        }
    }

    /**
     * 设置上次刷新时间.
     */
    public void setRefreshTime(String time) {
        mHeaderTime.setText(getContext().getString(R.string.xlistview_header_last_time) + time);
        mHeaderTime.setVisibility(View.VISIBLE);
    }

    /**
     * 不用下拉，直接显示头部并刷新.
     */
    public void autoRefresh() {
        // Opens the header to its content height first so the loading hint can be seen.
        if (mEnablePullRefresh && !mPullRefreshing) {
            setHeaderHeight(mHeaderContentHeight);
            startRefresh();
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stores the caller's listener. This view stays the list's scroll listener, so
        // auto-load keeps working.
        mScrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If ACTION_DOWN was not seen here, the first move would otherwise measure from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPullUpDistance = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();

                // Dividing by 1.8 damps the stretch: a 90 px drag down adds 50 px. An upward drag
                // shrinks an open header, clamped at 0.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // 第一项可见，下拉拉伸头部
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
                    setHeaderState(getHeaderHeight() > mHeaderContentHeight ? STATE_READY : STATE_NORMAL);
                    // Keeps the list at its top while the header grows.
                    setSelection(0);
                } else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
                        && deltaY < 0) {
                    // 最后一项可见，上拉
                    mPullUpDistance -= deltaY;
                    // Upward moves give a negative deltaY, so the subtraction above adds them up:
                    // moves of -30 and -25 total 55 px, which is past 50, so the footer shows the
                    // ready hint.
                    setFooterState(mPullUpDistance > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
                }
                break;

            default:
                // ACTION_UP、ACTION_CANCEL
                mLastY = -1;
                // On release, an open header settles at its content height and refreshes if it was
                // stretched past that height and pull-refresh is still enabled. Otherwise it
                // collapses to 0.
                if (getFirstVisiblePosition() == 0 && getHeaderHeight() > 0 && !mPullRefreshing) {
                    if (mEnablePullRefresh && getHeaderHeight() > mHeaderContentHeight) {
                        setHeaderHeight(mHeaderContentHeight);
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                // Loading more needs over 50 px of upward travel, with the last row still visible
                // at release.
                if (mEnablePullLoad && !mPullLoading && mPullUpDistance > PULL_LOAD_MORE_DELTA
                        && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                mPullUpDistance = 0;
                break;
        }
        // ListView still handles every event, so ordinary scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
        // 停在最底部时自动加载更多
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && mEnableAutoLoad
                && getLastVisiblePosition() == getCount() - 1) {
            // startLoadMore ignores this while load-more is disabled or already running.
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private void startRefresh() {
        // The flag is set before the callback, so drags and autoRefresh are ignored until
        // stopRefresh.
        mPullRefreshing = true;
        setHeaderState(STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Clicks, drags and auto-load all come through here, so at most one load runs at a time
        // and none runs while disabled.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        setFooterState(STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    /**
     * 头部露出的高度.
     */
    private int getHeaderHeight() {
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        // Upward drags can ask for a negative height; 0 hides the header fully.
        if (height < 0) {
            height = 0;
        }
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.height = height;
        // Assigning the params again makes the new height take effect in layout.
        mHeaderContainer.setLayoutParams(lp);
    }

    private void setHeaderState(int state) {
        switch (state) {
            case STATE_READY:
                mHeaderProgress.setVisibility(View.INVISIBLE);
                mHeaderHint.setText(R.string.xlistview_header_hint_ready);
                break;
            case STATE_LOADING:
                mHeaderProgress.setVisibility(View.VISIBLE);
                mHeaderHint.setText(R.string.xlistview_header_hint_loading);
                break;
            default:
                mHeaderProgress.setVisibility(View.INVISIBLE);
                mHeaderHint.setText(R.string.xlistview_header_hint_normal);
                break;
        }
    }

    private void setFooterState(int state) {
        switch (state) {
            case STATE_READY:
                mFooterProgress.setVisibility(View.INVISIBLE);
                mFooterHint.setVisibility(View.VISIBLE);
                mFooterHint.setText(R.string.xlistview_footer_hint_ready);
                break;
            case STATE_LOADING:
                mFooterProgress.setVisibility(View.VISIBLE);
                // While loading, the hint is hidden rather than given new text.
                mFooterHint.setVisibility(View.INVISIBLE);
                break;
            default:
                mFooterProgress.setVisibility(View.INVISIBLE);
                mFooterHint.setVisibility(View.VISIBLE);
                mFooterHint.setText(R.string.xlistview_footer_hint_normal);
                break;
        }
    }

    /**
     * 下拉刷新、加载更多的回调.
     */
    public interface IXListViewListener {
        /**
         * The header stays in its loading state until stopRefresh is called.
         */
        void onRefresh();

        /**
         * No other load starts until stopLoadMore is called.
         */
        void onLoadMore();
    }
}
