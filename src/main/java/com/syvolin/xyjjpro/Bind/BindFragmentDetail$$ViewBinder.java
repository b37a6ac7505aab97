/*
 * Wires the views of BindFragmentDetail's inflated layout into its fields and routes clicks on ten
 * of them to its onViewClicked. ButterKnife.bind(this, view) in the fragment's onCreateView
 * reaches bind, and ButterKnife.unbind(this) in onDestroyView reaches unbind, so the fields hold
 * live views only between those two calls. bind looks up each id under the source view, casts it
 * to the field's declared type and assigns it. Each switch and each row layout gets its own
 * debouncing listener, yet all of them call the same handler, which tells them apart by view id.
 */
package com.syvolin.xyjjpro.Bind;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvolin.xyjjpro.R;
import com.youyi.yyviewsdklibrary.View.MyListView;

/**
 * The type bound on T lets bind and unbind write the package-private fields of BindFragmentDetail,
 * and of any subclass, directly.
 */
public class BindFragmentDetail$$ViewBinder<T extends BindFragmentDetail> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the fragment's root view. findRequiredView throws with the quoted description when
   * an id is absent, so all seventeen ids must exist in that layout, and castView fails the same
   * way when a found view is not of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_bind_bg, "field 'mIdBindBg'");
    target.mIdBindBg = finder.castView(view, R.id.id_bind_bg, "field 'mIdBindBg'");
    view = finder.findRequiredView(source, R.id.id_bind_name, "field 'mIdBindName'");
    target.mIdBindName = finder.castView(view, R.id.id_bind_name, "field 'mIdBindName'");
    view = finder.findRequiredView(source, R.id.id_bind_detail, "field 'mIdBindDetail'");
    target.mIdBindDetail = finder.castView(view, R.id.id_bind_detail, "field 'mIdBindDetail'");
    // The switch is both a field and a click target. A tap toggles the SwitchCompat before the
    // listener runs, so onViewClicked sees the new checked state.
    view = finder.findRequiredView(source, R.id.id_float_switch, "field 'mIdFloatSwitch' and method 'onViewClicked'");
    target.mIdFloatSwitch = finder.castView(view, R.id.id_float_switch, "field 'mIdFloatSwitch'");
    // DebouncingOnClickListener drops a repeat click posted before the main thread has finished
    // handling the previous one, so a double tap does not flip a setting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, and onViewClicked picks its branch from that view's id.
        target.onViewClicked(p0);
      }
    });
    // The row around the float switch is bound the same way, so a tap on the row or on the switch
    // both end in onViewClicked, each with its own id.
    view = finder.findRequiredView(source, R.id.id_float_layout, "field 'mIdFloatLayout' and method 'onViewClicked'");
    target.mIdFloatLayout = finder.castView(view, R.id.id_float_layout, "field 'mIdFloatLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and the image are bound without listeners. The list rows get their own click
    // handling from the fragment's adapter.
    view = finder.findRequiredView(source, R.id.id_float_listview, "field 'mIdFloatListview'");
    target.mIdFloatListview = finder.castView(view, R.id.id_float_listview, "field 'mIdFloatListview'");
    view = finder.findRequiredView(source, R.id.id_img, "field 'mIdImg'");
    target.mIdImg = finder.castView(view, R.id.id_img, "field 'mIdImg'");
    view = finder.findRequiredView(source, R.id.id_tool_hand_switch, "field 'mIdToolHandSwitch' and method 'onViewClicked'");
    target.mIdToolHandSwitch = finder.castView(view, R.id.id_tool_hand_switch, "field 'mIdToolHandSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tool_hand_layout, "field 'mIdToolHandLayout' and method 'onViewClicked'");
    target.mIdToolHandLayout = finder.castView(view, R.id.id_tool_hand_layout, "field 'mIdToolHandLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tool_hand10_switch, "field 'mIdToolHand10Switch' and method 'onViewClicked'");
    target.mIdToolHand10Switch = finder.castView(view, R.id.id_tool_hand10_switch, "field 'mIdToolHand10Switch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tool_hand10_layout, "field 'mIdToolHand10Layout' and method 'onViewClicked'");
    target.mIdToolHand10Layout = finder.castView(view, R.id.id_tool_hand10_layout, "field 'mIdToolHand10Layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tool_track_switch, "field 'mIdToolTrackSwitch' and method 'onViewClicked'");
    target.mIdToolTrackSwitch = finder.castView(view, R.id.id_tool_track_switch, "field 'mIdToolTrackSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tool_track_layout, "field 'mIdToolTrackLayout' and method 'onViewClicked'");
    target.mIdToolTrackLayout = finder.castView(view, R.id.id_tool_track_layout, "field 'mIdToolTrackLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tool_track_switch_plus, "field 'mIdToolTrackSwitchPlus' and method 'onViewClicked'");
    target.mIdToolTrackSwitchPlus = finder.castView(view, R.id.id_tool_track_switch_plus, "field 'mIdToolTrackSwitchPlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tool_track_layout_plus, "field 'mIdToolTrackLayoutPlus' and method 'onViewClicked'");
    target.mIdToolTrackLayoutPlus = finder.castView(view, R.id.id_tool_track_layout_plus, "field 'mIdToolTrackLayoutPlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last two views are bound without listeners.
    view = finder.findRequiredView(source, R.id.id_float_other_layout, "field 'mIdFloatOtherLayout'");
    target.mIdFloatOtherLayout = finder.castView(view, R.id.id_float_other_layout, "field 'mIdFloatOtherLayout'");
    view = finder.findRequiredView(source, R.id.id_scrollview, "field 'mIdScrollview'");
    target.mIdScrollview = finder.castView(view, R.id.id_scrollview, "field 'mIdScrollview'");
  }

  /**
   * Clears all seventeen fields that bind assigned, so any field read after onDestroyView is null
   * until the next bind.
   */
  @Override public void unbind(T target) {
    target.mIdBindBg = null;
    target.mIdBindName = null;
    target.mIdBindDetail = null;
    target.mIdFloatSwitch = null;
    target.mIdFloatLayout = null;
    target.mIdFloatListview = null;
    target.mIdImg = null;
    target.mIdToolHandSwitch = null;
    target.mIdToolHandLayout = null;
    target.mIdToolHand10Switch = null;
    target.mIdToolHand10Layout = null;
    target.mIdToolTrackSwitch = null;
    target.mIdToolTrackLayout = null;
    target.mIdToolTrackSwitchPlus = null;
    target.mIdToolTrackLayoutPlus = null;
    target.mIdFloatOtherLayout = null;
    target.mIdScrollview = null;
  }
}
