/*
 * Attaches the group manager screen's title bar and drag-sortable list to the activity's fields,
 * and unbind clears both.
 */
package com.syvolin.xyjjpro.Group;

import android.view.View;

import butterknife.ButterKnife;

import com.syvolin.xyjjpro.R;

public class AutoGroupManagerActivity$$ViewBinder<T extends AutoGroupManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_swip_recycleview, "field 'mIdSwipRecycleview'");
    target.mIdSwipRecycleview = finder.castView(view, R.id.id_swip_recycleview, "field 'mIdSwipRecycleview'");
  }

  @Override
  public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdSwipRecycleview = null;
  }
}
