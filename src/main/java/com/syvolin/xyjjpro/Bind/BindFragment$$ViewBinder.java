/*
 * Connects a BindFragment's view fields and settings click to the views of its inflated layout,
 * and later releases them. bind looks up each of the four ids in source, casts the found view to
 * the field's type and stores it on target, then puts a click listener on the settings view that
 * calls target.onViewClicked. unbind sets the same four fields back to null.
 */
package com.syvolin.xyjjpro.Bind;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SegmentTabLayout;
import com.syvolin.xyjjpro.R;

public class BindFragment$$ViewBinder<T extends BindFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.id_remain, "field 'mIdRemain'");
    target.mIdRemain = finder.castView(view, R.id.id_remain, "field 'mIdRemain'");
    view = finder.findRequiredView(source, R.id.id_tablayout, "field 'mIdTablayout'");
    target.mIdTablayout = finder.castView(view, R.id.id_tablayout, "field 'mIdTablayout'");
    view = finder.findRequiredView(source, R.id.id_viewpager, "field 'mIdViewpager'");
    target.mIdViewpager = finder.castView(view, R.id.id_viewpager, "field 'mIdViewpager'");
    view = finder.findRequiredView(source, R.id.id_bind_setting, "field 'mIdBindSetting' and method 'onViewClicked'");
    target.mIdBindSetting = finder.castView(view, R.id.id_bind_setting, "field 'mIdBindSetting'");
    // The listener goes on the same view just cast into mIdBindSetting, so a click on the settings
    // icon calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mIdRemain = null;
    target.mIdTablayout = null;
    target.mIdViewpager = null;
    target.mIdBindSetting = null;
  }
}
