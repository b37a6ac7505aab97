/*
 * Connects AddAutoActivity's fields and its click handler to the views of an inflated layout. bind
 * looks up each view by resource id in the given source, casts it to the field's declared type and
 * assigns it. For seven of the views it also installs a listener that forwards every click to the
 * activity's single onViewClicked method. unbind later nulls each field that bind set, so bind
 * must run against a source whose layout already contains all eighteen ids.
 */
package com.syvolin.xyjjpro.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvolin.xyjjpro.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

/**
 * The type bound lets the same binder serve AddAutoActivity or any subclass of it, since only
 * fields and the method declared there are touched.
 */
public class AddAutoActivity$$ViewBinder<T extends AddAutoActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * The finder decides how views are found in source, such as an activity or a view.
     * findRequiredView fails with an exception instead of returning null when an id is absent, and
     * the quoted text names the field or method in that error. A layout missing any of these ids
     * therefore stops binding at that point.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each setOnClickListener call must follow its
        // own findRequiredView. Otherwise the listener would land on the previously found view.
        View view;
        view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
        target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
        view = finder.findRequiredView(source, R.id.auto_icon, "field 'mAutoIcon' and method 'onViewClicked'");
        target.mAutoIcon = finder.castView(view, R.id.auto_icon, "field 'mAutoIcon'");
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // finished dispatching, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                // The clicked view is passed through so that onViewClicked can branch on its id;
                // all seven listeners share that one entry point.
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.id_edit_name, "field 'mIdEditName'");
        target.mIdEditName = finder.castView(view, R.id.id_edit_name, "field 'mIdEditName'");
        view = finder.findRequiredView(source, R.id.id_edit_name_clear, "field 'mIdEditNameClear'");
        target.mIdEditNameClear = finder.castView(view, R.id.id_edit_name_clear, "field 'mIdEditNameClear'");
        view = finder.findRequiredView(source, R.id.id_execute_img, "field 'mIdExecuteImg'");
        target.mIdExecuteImg = finder.castView(view, R.id.id_execute_img, "field 'mIdExecuteImg'");
        view = finder.findRequiredView(source, R.id.id_execute_name, "field 'mIdExecuteName'");
        target.mIdExecuteName = finder.castView(view, R.id.id_execute_name, "field 'mIdExecuteName'");
        view = finder.findRequiredView(source, R.id.id_execute_detail, "field 'mIdExecuteDetail'");
        target.mIdExecuteDetail = finder.castView(view, R.id.id_execute_detail, "field 'mIdExecuteDetail'");
        view = finder.findRequiredView(source, R.id.id_execute_del, "field 'mIdExecuteDel' and method 'onViewClicked'");
        target.mIdExecuteDel = finder.castView(view, R.id.id_execute_del, "field 'mIdExecuteDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.id_now_execut_layout, "field 'mIdNowExecutLayout' and method 'onViewClicked'");
        target.mIdNowExecutLayout = finder.castView(view, R.id.id_now_execut_layout, "field 'mIdNowExecutLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.id_add_execute, "field 'mIdAddExecute' and method 'onViewClicked'");
        target.mIdAddExecute = finder.castView(view, R.id.id_add_execute, "field 'mIdAddExecute'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
        target.mTopLayout = finder.castView(view, R.id.top_layout, "field 'mTopLayout'");
        view = finder.findRequiredView(source, R.id.id_full, "field 'mIdFull' and method 'onViewClicked'");
        target.mIdFull = finder.castView(view, R.id.id_full, "field 'mIdFull'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.id_action_listview, "field 'mIdActionListview'");
        target.mIdActionListview = finder.castView(view, R.id.id_action_listview, "field 'mIdActionListview'");
        view = finder.findRequiredView(source, R.id.id_add_action, "field 'mIdAddAction' and method 'onViewClicked'");
        target.mIdAddAction = finder.castView(view, R.id.id_add_action, "field 'mIdAddAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.id_main, "field 'mIdMain'");
        target.mIdMain = finder.castView(view, R.id.id_main, "field 'mIdMain'");
        view = finder.findRequiredView(source, R.id.id_edit_name_layout, "field 'mIdEditNameLayout'");
        target.mIdEditNameLayout = finder.castView(view, R.id.id_edit_name_layout, "field 'mIdEditNameLayout'");
        view = finder.findRequiredView(source, R.id.id_view, "field 'mIdView'");
        // The field is typed as plain View, so the found view is stored directly with no cast.
        target.mIdView = view;
        view = finder.findRequiredView(source, R.id.id_repeat, "field 'mIdRepeat' and method 'onViewClicked'");
        target.mIdRepeat = finder.castView(view, R.id.id_repeat, "field 'mIdRepeat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Every field assigned in bind is cleared here. The click listeners stay attached to the views
     * themselves and still hold the target until those views are discarded.
     */
    @Override public void unbind(T target) {
        target.mIdTitleBar = null;
        target.mAutoIcon = null;
        target.mIdEditName = null;
        target.mIdEditNameClear = null;
        target.mIdExecuteImg = null;
        target.mIdExecuteName = null;
        target.mIdExecuteDetail = null;
        target.mIdExecuteDel = null;
        target.mIdNowExecutLayout = null;
        target.mIdAddExecute = null;
        target.mTopLayout = null;
        target.mIdFull = null;
        target.mIdActionListview = null;
        target.mIdAddAction = null;
        target.mIdMain = null;
        target.mIdEditNameLayout = null;
        target.mIdView = null;
        target.mIdRepeat = null;
    }
}
