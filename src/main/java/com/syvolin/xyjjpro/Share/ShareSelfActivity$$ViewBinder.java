/*
 * Connects ShareSelfActivity's title bar, list, empty-state text and refresh layout fields to the
 * activity's views through ButterKnife's ViewBinder contract. bind finds each required view by id
 * and casts it to the field's type. unbind sets the same four fields back to null, and no click
 * handlers are attached here.
 */
package com.syvolin.xyjjpro.Share;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvolin.xyjjpro.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class ShareSelfActivity$$ViewBinder<T extends ShareSelfActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mIdTitleBarView = finder.castView(finder.findRequiredView(source, R.id.id_lmiot_title_bar, "field 'mIdTitleBarView'"), R.id.id_lmiot_title_bar, "field 'mIdTitleBarView'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    target.mIdEmpty = finder.castView(finder.findRequiredView(source, R.id.id_empty, "field 'mIdEmpty'"), R.id.id_empty, "field 'mIdEmpty'");
    target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'"), R.id.refreshLayout, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Once these are null, the checks in the activity's showListView keep late network replies
    // from touching released views.
    target.mIdTitleBarView = null;
    target.mRecyclerView = null;
    target.mIdEmpty = null;
    target.mRefreshLayout = null;
  }
}
