/*
 * Connects each view field of the binding-settings activity to its view in the inflated layout,
 * and later releases those references. bind looks up every id with findRequiredView, so a layout
 * missing one of these ids fails at bind time instead of leaving a null field, and then casts the
 * view to the field's declared type. unbind sets the same eleven fields back to null, so both
 * methods must change together whenever a @Bind field in the activity is added, renamed or
 * removed.
 */
package com.syvolin.xyjjpro.Bind;

import android.view.View;

import butterknife.ButterKnife;

import com.syvolin.xyjjpro.R;

public class BindSettingActivity$$ViewBinder<T extends com.syvolin.xyjjpro.Bind.BindSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind. source is the object searched for the ids, and each string
   * names the field in the error raised when its view is absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mIdShakeSeekbar = finder.castView((View) finder.findRequiredView(source, R.id.id_shake_seekbar, "field 'mIdShakeSeekbar'"), R.id.id_shake_seekbar, "field 'mIdShakeSeekbar'");
    target.mIdTitleBar = finder.castView((View) finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'"), R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdJumpLayout = finder.castView((View) finder.findRequiredView(source, R.id.id_jump_layout, "field 'mIdJumpLayout'"), R.id.id_jump_layout, "field 'mIdJumpLayout'");
    target.mIdOldLayout = finder.castView((View) finder.findRequiredView(source, R.id.id_old_layout, "field 'mIdOldLayout'"), R.id.id_old_layout, "field 'mIdOldLayout'");
    target.mIdFloatColorLayout = finder.castView((View) finder.findRequiredView(source, R.id.id_float_color_layout, "field 'mIdFloatColorLayout'"), R.id.id_float_color_layout, "field 'mIdFloatColorLayout'");
    target.mIdFloatmenuImg = finder.castView((View) finder.findRequiredView(source, R.id.id_floatmenu_img, "field 'mIdFloatmenuImg'"), R.id.id_floatmenu_img, "field 'mIdFloatmenuImg'");
    target.mIdFloatmenuSeekbar = finder.castView((View) finder.findRequiredView(source, R.id.id_floatmenu_seekbar, "field 'mIdFloatmenuSeekbar'"), R.id.id_floatmenu_seekbar, "field 'mIdFloatmenuSeekbar'");
    target.mIdFloatmenuSeekbarAlph = finder.castView((View) finder.findRequiredView(source, R.id.id_floatmenu_seekbar_alph, "field 'mIdFloatmenuSeekbarAlph'"), R.id.id_floatmenu_seekbar_alph, "field 'mIdFloatmenuSeekbarAlph'");
    target.mIdShakeVoiceLayout = finder.castView((View) finder.findRequiredView(source, R.id.id_shake_voice_layout, "field 'mIdShakeVoiceLayout'"), R.id.id_shake_voice_layout, "field 'mIdShakeVoiceLayout'");
    target.mIdShakeVibraryLayout = finder.castView((View) finder.findRequiredView(source, R.id.id_shake_vibrary_layout, "field 'mIdShakeVibraryLayout'"), R.id.id_shake_vibrary_layout, "field 'mIdShakeVibraryLayout'");
    target.mIdShakeNum = finder.castView((View) finder.findRequiredView(source, R.id.id_shake_num, "field 'mIdShakeNum'"), R.id.id_shake_num, "field 'mIdShakeNum'");
  }

  /**
   * Nulls exactly the fields that bind set, so the target holds no view references afterwards.
   */
  @Override public void unbind(T target) {
    target.mIdShakeSeekbar = null;
    target.mIdTitleBar = null;
    target.mIdJumpLayout = null;
    target.mIdOldLayout = null;
    target.mIdFloatColorLayout = null;
    target.mIdFloatmenuImg = null;
    target.mIdFloatmenuSeekbar = null;
    target.mIdFloatmenuSeekbarAlph = null;
    target.mIdShakeVoiceLayout = null;
    target.mIdShakeVibraryLayout = null;
    target.mIdShakeNum = null;
  }
}
