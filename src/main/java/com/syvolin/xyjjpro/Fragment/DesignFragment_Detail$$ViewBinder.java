/*
 * Looks up the four annotated views of DesignFragment_Detail in the inflated source, casts them
 * into the fragment's package-visible fields and routes clicks on the add button to onViewClicked;
 * unbind clears those fields again. Each quoted string only names the field or method in the error
 * ButterKnife raises when a required view is missing or has the wrong type.
 */
package com.syvolin.xyjjpro.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvolin.xyjjpro.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.youyi.yyviewsdklibrary.View.MySearchView;

public class DesignFragment_Detail$$ViewBinder<T extends DesignFragment_Detail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_add, "field 'mIdAdd' and method 'onViewClicked'");
    target.mIdAdd = finder.castView(view, R.id.id_add, "field 'mIdAdd'");
    // The debouncing listener ignores further clicks in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIdEmpty = finder.castView(finder.<View>findRequiredView(source, R.id.id_empty, "field 'mIdEmpty'"), R.id.id_empty, "field 'mIdEmpty'");
    target.mIdSearchView = finder.castView(finder.<View>findRequiredView(source, R.id.id_search_view, "field 'mIdSearchView'"), R.id.id_search_view, "field 'mIdSearchView'");
    target.mRecyclerView = finder.castView(finder.<View>findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
  }

  /**
   * Nulling the fields lets the destroyed view hierarchy be released while the fragment instance
   * itself stays alive.
   */
  @Override public void unbind(T target) {
    target.mIdAdd = null;
    target.mIdEmpty = null;
    target.mIdSearchView = null;
    target.mRecyclerView = null;
  }
}
