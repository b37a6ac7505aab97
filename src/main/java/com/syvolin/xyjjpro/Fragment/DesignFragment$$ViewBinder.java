/*
 * Copies the views of DesignFragment's inflated layout into its fields and sends clicks on
 * fourteen of them to its one onViewClicked method. bind looks up each ID in source, casts the
 * result to the field's type and stores it. For a clickable ID it then attaches a debouncing
 * listener that forwards the clicked view, and onViewClicked picks the action by switching on that
 * view's ID. unbind nulls every field bind set. DesignFragment calls ButterKnife.bind in
 * onCreateView and ButterKnife.unbind in onDestroyView, so the fields are filled only between
 * those two calls.
 */
package com.syvolin.xyjjpro.Fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvolin.xyjjpro.R;

/**
 * T is bounded by DesignFragment so the same binder serves a subclass. Each field is written
 * directly, so the bound fields must stay non-private and in this package.
 */
public class DesignFragment$$ViewBinder<T extends com.syvolin.xyjjpro.Fragment.DesignFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener below is attached right after its own
    // lookup, before the variable moves on to the next view.
    View view;
    view = finder.findRequiredView(source, R.id.id_my_buttomview, "field 'mIdMyButtomview'");
    target.mIdMyButtomview = finder.castView(view, R.id.id_my_buttomview, "field 'mIdMyButtomview'");
    // The description names both the field and the method because this view is stored and also
    // made clickable.
    view = finder.findRequiredView(source, R.id.top_add, "field 'mTopAdd' and method 'onViewClicked'");
    target.mTopAdd = finder.castView(view, R.id.top_add, "field 'mTopAdd'");
    // The library's debouncing listener keeps one flag shared by every instance. After a click it
    // ignores further clicks on any debounced view until a re-enable task posted to the view runs,
    // so two quick taps, even on two different buttons, reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the fragment's switch on view.getId() chooses what
        // happens; every listener in bind calls this same method.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_folder_img, "field 'mTopFolderImg'");
    target.mTopFolderImg = finder.castView(view, R.id.top_folder_img, "field 'mTopFolderImg'");
    view = finder.findRequiredView(source, R.id.top_folder, "field 'mTopFolder' and method 'onViewClicked'");
    target.mTopFolder = finder.castView(view, R.id.top_folder, "field 'mTopFolder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_list_img, "field 'mTopListImg'");
    target.mTopListImg = finder.castView(view, R.id.top_list_img, "field 'mTopListImg'");
    view = finder.findRequiredView(source, R.id.top_list, "field 'mTopList' and method 'onViewClicked'");
    target.mTopList = finder.castView(view, R.id.top_list, "field 'mTopList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_search, "field 'mTopSearch' and method 'onViewClicked'");
    target.mTopSearch = finder.castView(view, R.id.top_search, "field 'mTopSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_friend, "field 'mTopFriend' and method 'onViewClicked'");
    target.mTopFriend = finder.castView(view, R.id.top_friend, "field 'mTopFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_log, "field 'mTopLog' and method 'onViewClicked'");
    target.mTopLog = finder.castView(view, R.id.top_log, "field 'mTopLog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_setting, "field 'mTopSetting' and method 'onViewClicked'");
    target.mTopSetting = finder.castView(view, R.id.top_setting, "field 'mTopSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_img_layout, "field 'mIdImgLayout'");
    target.mIdImgLayout = finder.castView(view, R.id.id_img_layout, "field 'mIdImgLayout'");
    // The toolbar, collapsing layout and app bar are stored like the rest; the fragment reads
    // mAppbarLayout to add its offset listener and to expand or collapse it.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'");
    target.mCollapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'");
    view = finder.findRequiredView(source, R.id.appbar_layout, "field 'mAppbarLayout'");
    target.mAppbarLayout = finder.castView(view, R.id.appbar_layout, "field 'mAppbarLayout'");
    view = finder.findRequiredView(source, R.id.id_tip_msg, "field 'mIdTipMsg'");
    target.mIdTipMsg = finder.castView(view, R.id.id_tip_msg, "field 'mIdTipMsg'");
    // The tip row is clickable as a whole; its handler opens the permission screen.
    view = finder.findRequiredView(source, R.id.id_tip_layout, "field 'mIdTipLayout' and method 'onViewClicked'");
    target.mIdTipLayout = finder.castView(view, R.id.id_tip_layout, "field 'mIdTipLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_hor_listview, "field 'mIdHorListview'");
    target.mIdHorListview = finder.castView(view, R.id.id_hor_listview, "field 'mIdHorListview'");
    view = finder.findRequiredView(source, R.id.id_group_setting, "field 'mIdGroupSetting' and method 'onViewClicked'");
    target.mIdGroupSetting = finder.castView(view, R.id.id_group_setting, "field 'mIdGroupSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_group_layout, "field 'mIdGroupLayout'");
    target.mIdGroupLayout = finder.castView(view, R.id.id_group_layout, "field 'mIdGroupLayout'");
    view = finder.findRequiredView(source, R.id.id_viewpager, "field 'mIdViewpager'");
    target.mIdViewpager = finder.castView(view, R.id.id_viewpager, "field 'mIdViewpager'");
    view = finder.findRequiredView(source, R.id.id_bg_layout, "field 'mIdBgLayout'");
    target.mIdBgLayout = finder.castView(view, R.id.id_bg_layout, "field 'mIdBgLayout'");
    view = finder.findRequiredView(source, R.id.id_netscrollview, "field 'mIdNetscrollview'");
    target.mIdNetscrollview = finder.castView(view, R.id.id_netscrollview, "field 'mIdNetscrollview'");
    view = finder.findRequiredView(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    // The bottom action rows for delete, QR, share, select all and save are bound the same way;
    // their handlers act on the selection the fragment keeps from its pages.
    view = finder.findRequiredView(source, R.id.buttom_del, "field 'mButtomDel' and method 'onViewClicked'");
    target.mButtomDel = finder.castView(view, R.id.buttom_del, "field 'mButtomDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttom_zxing, "field 'mButtomZxing' and method 'onViewClicked'");
    target.mButtomZxing = finder.castView(view, R.id.buttom_zxing, "field 'mButtomZxing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttom_share, "field 'mButtomShare' and method 'onViewClicked'");
    target.mButtomShare = finder.castView(view, R.id.buttom_share, "field 'mButtomShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two are not clickable: the select-all handler changes their text and icon as its state
    // flips.
    view = finder.findRequiredView(source, R.id.buttom_all_img, "field 'mButtomAllImg'");
    target.mButtomAllImg = finder.castView(view, R.id.buttom_all_img, "field 'mButtomAllImg'");
    view = finder.findRequiredView(source, R.id.buttom_all_text, "field 'mButtomAllText'");
    target.mButtomAllText = finder.castView(view, R.id.buttom_all_text, "field 'mButtomAllText'");
    view = finder.findRequiredView(source, R.id.buttom_all, "field 'mButtomAll' and method 'onViewClicked'");
    target.mButtomAll = finder.castView(view, R.id.buttom_all, "field 'mButtomAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_buttom_layout, "field 'mIdButtomLayout'");
    target.mIdButtomLayout = finder.castView(view, R.id.id_buttom_layout, "field 'mIdButtomLayout'");
    view = finder.findRequiredView(source, R.id.buttom_save, "field 'mButtomSave' and method 'onViewClicked'");
    target.mButtomSave = finder.castView(view, R.id.buttom_save, "field 'mButtomSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views, which go away with the
   * view tree. After this call any code that reads a field gets null, which is why the fragment's
   * app-bar offset listener checks mIdImgLayout before using it.
   */
  @Override
  public void unbind(T target) {
    target.mIdMyButtomview = null;
    target.mTopAdd = null;
    target.mTopFolderImg = null;
    target.mTopFolder = null;
    target.mTopListImg = null;
    target.mTopList = null;
    target.mTopSearch = null;
    target.mTopFriend = null;
    target.mTopLog = null;
    target.mTopSetting = null;
    target.mIdImgLayout = null;
    target.mToolbar = null;
    target.mCollapsingToolbar = null;
    target.mAppbarLayout = null;
    target.mIdTipMsg = null;
    target.mIdTipLayout = null;
    target.mIdHorListview = null;
    target.mIdGroupSetting = null;
    target.mIdGroupLayout = null;
    target.mIdViewpager = null;
    target.mIdBgLayout = null;
    target.mIdNetscrollview = null;
    target.mCoordinatorLayout = null;
    target.mButtomDel = null;
    target.mButtomZxing = null;
    target.mButtomShare = null;
    target.mButtomAllImg = null;
    target.mButtomAllText = null;
    target.mButtomAll = null;
    target.mIdButtomLayout = null;
    target.mButtomSave = null;
  }
}
