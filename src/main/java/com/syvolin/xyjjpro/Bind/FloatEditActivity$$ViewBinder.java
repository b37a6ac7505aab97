/*
 * Binds the title bar, tab strip and pager of the float-action editor to their layout ids using
 * required lookups, so a missing id fails at bind time. unbind nulls the same three fields.
 */
package com.syvolin.xyjjpro.Bind;

import android.view.View;

import butterknife.ButterKnife;

import com.syvolin.xyjjpro.R;

public class FloatEditActivity$$ViewBinder<T extends com.syvolin.xyjjpro.Bind.FloatEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mIdTitleBar = finder.castView((View) finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'"), R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mTabLayout = finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'");
    target.mIdViewpager = finder.castView((View) finder.findRequiredView(source, R.id.id_viewpager, "field 'mIdViewpager'"), R.id.id_viewpager, "field 'mIdViewpager'");
  }

  /**
   * Clears exactly the fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mTabLayout = null;
    target.mIdViewpager = null;
  }
}
