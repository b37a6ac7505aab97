/*
 * Connects ShareFragment_Detail's annotated view fields to its inflated layout through
 * ButterKnife's ViewBinder contract. bind looks up each required view by id, casts it to the
 * field's type and stores it on the target. It also sends clicks on the empty-state view to
 * onViewClicked. unbind clears the same fields, so the target's views are usable only between the
 * two calls.
 */
package com.syvolin.xyjjpro.Share;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvolin.xyjjpro.R;

public class ShareFragment_Detail$$ViewBinder<T extends ShareFragment_Detail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_empty, "field 'mIdEmpty' and method 'onViewClicked'");
    target.mIdEmpty = finder.castView(view, R.id.id_empty, "field 'mIdEmpty'");
    // DebouncingOnClickListener drops a tap that follows another too closely, so rapid taps on the
    // empty view start one reload rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    target.mIdNetscrollview = finder.castView(finder.findRequiredView(source, R.id.id_netscrollview, "field 'mIdNetscrollview'"), R.id.id_netscrollview, "field 'mIdNetscrollview'");
    target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'"), R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mIdBottomTip = finder.castView(finder.findRequiredView(source, R.id.id_bottom_tip, "field 'mIdBottomTip'"), R.id.id_bottom_tip, "field 'mIdBottomTip'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field lets the old view tree be collected after the fragment's view is
    // destroyed.
    target.mIdEmpty = null;
    target.mRecyclerView = null;
    target.mIdNetscrollview = null;
    target.mRefreshLayout = null;
    target.mIdBottomTip = null;
  }
}
