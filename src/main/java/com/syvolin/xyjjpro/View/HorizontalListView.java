/*
 * Lays out one view per adapter item in a single left-to-right row, with no recycling. setAdapter
 * and every data change run fillViews, which discards all children and asks the adapter for fresh
 * views. It wires their click and long-click to the AdapterView listeners. onMeasure sizes the row
 * to the tallest child, and onLayout places the children side by side from the left edge.
 * Selection is not supported.
 */
package com.syvolin.xyjjpro.View;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向排列的列表：适配器的每一项从左到右依次排开，点击和长按交给AdapterView的监听
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;

    /**
     * Rebuilds every child whenever the adapter reports a change or an invalidation.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first, so its later changes no longer rebuild this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fillViews();
    }

    private void fillViews() {
        // The InLayout add and remove calls skip a layout request per child; the single
        // requestLayout after the loop covers them all.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // Copying the index to a final local gives each listener its own position.
                final int position = i;
                // A null convertView means every rebuild creates new item views.
                View child = mAdapter.getView(i, null, this);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // performItemClick forwards to the OnItemClickListener set on this
                        // AdapterView, if there is one.
                        performItemClick(v, position, mAdapter.getItemId(position));
                    }
                });
                child.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        OnItemLongClickListener listener = getOnItemLongClickListener();
                        // Without a listener this returns false, so the long press is not
                        // consumed.
                        return listener != null && listener.onItemLongClick(HorizontalListView.this, v, position, mAdapter.getItemId(position));
                    }
                });
                addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // UNSPECIFIED lets each child take its natural size.
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The width is whatever the parent offers. The height is the tallest child's, limited by
        // resolveSize to what the parent's spec allows.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are top-aligned and placed edge to edge: widths 100 and 80 give the spans
            // 0-100 and 100-180.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
