// Stand-in for the pull-to-refresh library (not served): wraps one scrolling child; pulling down at its top
// refreshes, pulling up at its end loads more; a tip line shows while either runs.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;
    private final int mPullDistance;
    private final TextView mTip;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        mTip = new TextView(context);
        mTip.setGravity(Gravity.CENTER);
        mTip.setPadding(0, mPullDistance / 4, 0, mPullDistance / 4);
        mTip.setBackgroundColor(0xEEFFFFFF);
        mTip.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mTip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mTip) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && content != null) {
            float dy = ev.getY() - mDownY;
            if (dy > 0 && !content.canScrollVertically(-1) || dy < 0 && mEnableLoadMore && !content.canScrollVertically(1)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - mDownY;
            if (dy >= mPullDistance) {
                autoRefresh();
            } else if (-dy >= mPullDistance && mEnableLoadMore) {
                loadMore();
            }
        }
        return true;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enable) {
        mEnableLoadMore = enable;
    }

    /**
     * Here the refresh listener runs at once, inside autoRefresh, which returns nothing; the
     * library returns a boolean and calls the listener only after animating its header open.
     */
    public void autoRefresh() {
        if (mRefreshing || mLoading) {
            return;
        }
        mRefreshing = true;
        showTip("正在刷新...", Gravity.TOP);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void loadMore() {
        if (mRefreshing || mLoading) {
            return;
        }
        mLoading = true;
        showTip("正在加载...", Gravity.BOTTOM);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private void showTip(String text, int gravity) {
        mTip.setText(text);
        ((LayoutParams) mTip.getLayoutParams()).gravity = gravity;
        mTip.setVisibility(VISIBLE);
        mTip.bringToFront();
        mTip.requestLayout();
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh(true);
            }
        }, delayed);
        return this;
    }

    /**
     * Here finishing hides the tip at once and returns nothing; the library returns the layout and
     * closes its header with an animation.
     */
    public void finishRefresh(boolean success) {
        if (mRefreshing) {
            mRefreshing = false;
            mTip.setVisibility(GONE);
        }
    }

    public void finishLoadMore(boolean success) {
        if (mLoading) {
            mLoading = false;
            mTip.setVisibility(GONE);
        }
    }
}
