/*
 * Fills the two view fields of LogListActivity: bind looks up each required view by resource id in
 * the source and casts it into the target field, and unbind sets both fields back to null.
 */
package com.syvolin.xyjjpro.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.syvolin.xyjjpro.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class LogListActivity$$ViewBinder<T extends LogListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is given the field's description, so a missing or mistyped view can be reported
    // against the field it was meant for.
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.<TitleBarView>castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_recycle, "field 'mIdRecycle'");
    target.mIdRecycle = finder.<RecyclerView>castView(view, R.id.id_recycle, "field 'mIdRecycle'");
  }

  @Override
  public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdRecycle = null;
  }
}
