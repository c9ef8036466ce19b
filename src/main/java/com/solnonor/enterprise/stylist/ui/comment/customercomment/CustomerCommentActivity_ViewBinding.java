/*
 * Binds the views of a CustomerCommentActivity layout to the activity's fields and sends taps on
 * them to its handler methods, under Butter Knife's Unbinder contract. The constructor looks up
 * every required id under one root view, casts each view to its field's type and stores it on the
 * activity. For clickable ids it installs a debouncing listener that calls back into the activity.
 * Views that carry a listener are also held in this object's own fields, so unbind can later
 * detach them. Construct it after the layout is inflated and call unbind at most once; afterwards
 * all the activity's bound fields are null.
 */
package com.solnonor.enterprise.stylist.ui.comment.customercomment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnonor.enterprise.common.view.flowtaglayout.FlowTagLayout;
import com.solnonor.enterprise.common.view.fulllistview.FullGridView;
import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.stylist.R;

/**
 * Each instance owns exactly one binding. target is non-null from construction until unbind, and
 * that non-null state is the only thing unbind checks to detect a second call.
 */
public class CustomerCommentActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled and whose methods the listeners call. Set in the
   * constructor, nulled at the start of unbind.
   */
  private CustomerCommentActivity target;

  /**
   * Own reference to the submit view. It is needed because unbind nulls target.mSubmitBtn before
   * it removes this view's listener, so the activity field can no longer be used for that step.
   */
  private View submitBtnView;

  /**
   * The three title views follow the same pattern as submit: the activity gets a typed field, and
   * this object keeps a plain View copy for listener removal.
   */
  private View cutHairTitleView;

  private View colorHairTitleView;

  private View waveHairTitleView;

  /**
   * The seven color views and nine cut views below have no field on the activity. This object is
   * their only holder, and it keeps them solely so unbind can clear their click listeners.
   */
  private View colorHairFirstView;

  private View colorHairSecondView;

  private View colorHairThreeView;

  private View colorHairFourView;

  private View colorHairFiveView;

  private View colorHairSixView;

  private View colorHairSevenView;

  private View cutHairFirstView;

  private View cutHairSecondView;

  private View cutHairThreeView;

  private View cutHairFourView;

  private View cutHairFiveView;

  private View cutHairSixView;

  private View cutHairSevenView;

  private View cutHairEightView;

  private View cutHairNineView;

  /**
   * The five wave containers differ from the other clickable views: each one calls its own
   * changeWaveNumber method instead of the shared onClick.
   */
  private View waveHairFirstLlView;

  private View waveHairSecondLlView;

  private View waveHairThreeLlView;

  private View waveHairFourLlView;

  private View waveHairFiveLlView;

  /**
   * Uses the activity window's decor view as the lookup root. Because every lookup is required,
   * this only succeeds once the activity's content view has been set.
   */
  @UiThread
  public CustomerCommentActivity_ViewBinding(CustomerCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills every bound field on target from views found under source, then wires the click
   * listeners. Any missing id or wrong view type aborts construction part way, so some fields may
   * already be assigned when that happens.
   */
  @UiThread
  public CustomerCommentActivity_ViewBinding(final CustomerCommentActivity target, View source) {
    // Stored first so that unbind has a target even though the listeners below capture the final
    // parameter directly.
    this.target = target;

    View view;
    // findRequiredViewAsType finds the id under source and casts it to the given class. If the id
    // is absent it throws IllegalStateException, and the quoted description names the field in
    // that message.
    target.peafCommonNavMenu = Utils.findRequiredViewAsType(source, R.id.peaf_common_nav_menu, "field 'peafCommonNavMenu'", CommonNavigationView.class);
    target.peafUcenterCustomerPhotoImageview = Utils.findRequiredViewAsType(source, R.id.peaf_ucenter_customer_photo_imageview, "field 'peafUcenterCustomerPhotoImageview'", ImageView.class);
    target.membersTag = Utils.findRequiredViewAsType(source, R.id.members_tag, "field 'membersTag'", ImageView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customerName'", TextView.class);
    target.customerImageTag = Utils.findRequiredViewAsType(source, R.id.customer_image_tag, "field 'customerImageTag'", ImageView.class);
    target.customerTag = Utils.findRequiredViewAsType(source, R.id.customer_tag, "field 'customerTag'", TextView.class);
    target.commentTab1 = Utils.findRequiredViewAsType(source, R.id.comment_tab1, "field 'commentTab1'", FlowTagLayout.class);
    target.commentTab2 = Utils.findRequiredViewAsType(source, R.id.comment_tab2, "field 'commentTab2'", FlowTagLayout.class);
    target.commentTab3 = Utils.findRequiredViewAsType(source, R.id.comment_tab3, "field 'commentTab3'", FlowTagLayout.class);
    target.commentTab4 = Utils.findRequiredViewAsType(source, R.id.comment_tab4, "field 'commentTab4'", FlowTagLayout.class);
    target.mStylistColorHair = Utils.findRequiredViewAsType(source, R.id.stylist_color_hair, "field 'mStylistColorHair'", FlowTagLayout.class);
    target.mPictureSelect = Utils.findRequiredViewAsType(source, R.id.picture_select, "field 'mPictureSelect'", FullGridView.class);
    // Clickable views use a two-step lookup, findRequiredView then castView, because the same
    // untyped reference must be stored in submitBtnView and given a listener. The description
    // names both the field and the handler, so an error message points at both.
    view = Utils.findRequiredView(source, R.id.sumbit_btn, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.sumbit_btn, "field 'mSubmitBtn'", TextView.class);
    submitBtnView = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier debounced click is still
    // pending on the main thread. A rapid double tap on submit therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every shared handler receives the tapped view as p0, so onClick can tell submit, the
        // titles and the color and cut options apart only by that view. The anonymous listener
        // keeps target reachable for as long as the view holds the listener.
        target.onClick(p0);
      }
    });
    // The remaining lookups in this run only assign fields; none of these views gets a listener
    // here.
    target.mCommentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'mCommentContent'", EditText.class);
    target.mLlCustomerTag = Utils.findRequiredViewAsType(source, R.id.ll_customer_tag, "field 'mLlCustomerTag'", LinearLayout.class);
    target.mStylistPart = Utils.findRequiredViewAsType(source, R.id.stylist_part, "field 'mStylistPart'", LinearLayout.class);
    target.mStylistTitleLl = Utils.findRequiredViewAsType(source, R.id.stylist_title_ll, "field 'mStylistTitleLl'", LinearLayout.class);
    target.mStylistFl = Utils.findRequiredViewAsType(source, R.id.stylist_fl, "field 'mStylistFl'", FrameLayout.class);
    target.mEditImpressed = Utils.findRequiredViewAsType(source, R.id.edit_impressed, "field 'mEditImpressed'", RelativeLayout.class);
    target.mHideImpressedPhotos = Utils.findRequiredViewAsType(source, R.id.hide_impressed_photos, "field 'mHideImpressedPhotos'", TextView.class);
    // Uses findRequiredView without a type, so mSytlistImpressDivide is filled as a plain View
    // with no cast check.
    target.mSytlistImpressDivide = Utils.findRequiredView(source, R.id.sytlist_impress_divide, "field 'mSytlistImpressDivide'");
    // The nine cut entries come in pairs, a FrameLayout ending in Fl and its TextView. For
    // example, index three binds cut_hair_three_fl to mCutHairThreeFl and cut_hair_text_three to
    // mCutHairTextThree. Their clickable counterparts are bound separately from the block starting
    // at the cut_hair_first lookup.
    target.mCutHairFirstFl = Utils.findRequiredViewAsType(source, R.id.cut_hair_first_fl, "field 'mCutHairFirstFl'", FrameLayout.class);
    target.mCutHairTextFirst = Utils.findRequiredViewAsType(source, R.id.cut_hair_text_first, "field 'mCutHairTextFirst'", TextView.class);
    target.mCutHairSecondFl = Utils.findRequiredViewAsType(source, R.id.cut_hair_second_fl, "field 'mCutHairSecondFl'", FrameLayout.class);
    target.mCutHairTextSecond = Utils.findRequiredViewAsType(source, R.id.cut_hair_text_second, "field 'mCutHairTextSecond'", TextView.class);
    target.mCutHairThreeFl = Utils.findRequiredViewAsType(source, R.id.cut_hair_three_fl, "field 'mCutHairThreeFl'", FrameLayout.class);
    target.mCutHairTextThree = Utils.findRequiredViewAsType(source, R.id.cut_hair_text_three, "field 'mCutHairTextThree'", TextView.class);
    target.mCutHairFourFl = Utils.findRequiredViewAsType(source, R.id.cut_hair_four_fl, "field 'mCutHairFourFl'", FrameLayout.class);
    target.mCutHairTextFour = Utils.findRequiredViewAsType(source, R.id.cut_hair_text_four, "field 'mCutHairTextFour'", TextView.class);
    target.mCutHairFiveFl = Utils.findRequiredViewAsType(source, R.id.cut_hair_five_fl, "field 'mCutHairFiveFl'", FrameLayout.class);
    target.mCutHairTextFive = Utils.findRequiredViewAsType(source, R.id.cut_hair_text_five, "field 'mCutHairTextFive'", TextView.class);
    target.mCutHairSixFl = Utils.findRequiredViewAsType(source, R.id.cut_hair_six_fl, "field 'mCutHairSixFl'", FrameLayout.class);
    target.mCutHairTextSix = Utils.findRequiredViewAsType(source, R.id.cut_hair_text_six, "field 'mCutHairTextSix'", TextView.class);
    target.mCutHairSevenFl = Utils.findRequiredViewAsType(source, R.id.cut_hair_seven_fl, "field 'mCutHairSevenFl'", FrameLayout.class);
    target.mCutHairTextSeven = Utils.findRequiredViewAsType(source, R.id.cut_hair_text_seven, "field 'mCutHairTextSeven'", TextView.class);
    target.mCutHairEightFl = Utils.findRequiredViewAsType(source, R.id.cut_hair_eight_fl, "field 'mCutHairEightFl'", FrameLayout.class);
    target.mCutHairTextEight = Utils.findRequiredViewAsType(source, R.id.cut_hair_text_eight, "field 'mCutHairTextEight'", TextView.class);
    target.mCutHairNineFl = Utils.findRequiredViewAsType(source, R.id.cut_hair_nine_fl, "field 'mCutHairNineFl'", FrameLayout.class);
    target.mCutHairTextNine = Utils.findRequiredViewAsType(source, R.id.cut_hair_text_nine, "field 'mCutHairTextNine'", TextView.class);
    // Seven color pairs follow the same FrameLayout and TextView pattern as the cut entries. The
    // color side stops at seven, while the cut side runs to nine.
    target.mColorHairFirstFl = Utils.findRequiredViewAsType(source, R.id.color_hair_first_fl, "field 'mColorHairFirstFl'", FrameLayout.class);
    target.mColorHairTextFirst = Utils.findRequiredViewAsType(source, R.id.color_hair_text_first, "field 'mColorHairTextFirst'", TextView.class);
    target.mColorHairSecondFl = Utils.findRequiredViewAsType(source, R.id.color_hair_second_fl, "field 'mColorHairSecondFl'", FrameLayout.class);
    target.mColorHairTextSecond = Utils.findRequiredViewAsType(source, R.id.color_hair_text_second, "field 'mColorHairTextSecond'", TextView.class);
    target.mColorHairThreeFl = Utils.findRequiredViewAsType(source, R.id.color_hair_three_fl, "field 'mColorHairThreeFl'", FrameLayout.class);
    target.mColorHairTextThree = Utils.findRequiredViewAsType(source, R.id.color_hair_text_three, "field 'mColorHairTextThree'", TextView.class);
    target.mColorHairFourFl = Utils.findRequiredViewAsType(source, R.id.color_hair_four_fl, "field 'mColorHairFourFl'", FrameLayout.class);
    target.mColorHairTextFour = Utils.findRequiredViewAsType(source, R.id.color_hair_text_four, "field 'mColorHairTextFour'", TextView.class);
    target.mColorHairFiveFl = Utils.findRequiredViewAsType(source, R.id.color_hair_five_fl, "field 'mColorHairFiveFl'", FrameLayout.class);
    target.mColorHairTextFive = Utils.findRequiredViewAsType(source, R.id.color_hair_text_five, "field 'mColorHairTextFive'", TextView.class);
    target.mColorHairSixFl = Utils.findRequiredViewAsType(source, R.id.color_hair_six_fl, "field 'mColorHairSixFl'", FrameLayout.class);
    target.mColorHairTextSix = Utils.findRequiredViewAsType(source, R.id.color_hair_text_six, "field 'mColorHairTextSix'", TextView.class);
    target.mColorHairSevenFl = Utils.findRequiredViewAsType(source, R.id.color_hair_seven_fl, "field 'mColorHairSevenFl'", FrameLayout.class);
    target.mColorHairTextSeven = Utils.findRequiredViewAsType(source, R.id.color_hair_text_seven, "field 'mColorHairTextSeven'", TextView.class);
    // mColorHairNumber is typed as LinearLayout; the cast fails construction if the layout
    // declares another class for this id.
    target.mColorHairNumber = Utils.findRequiredViewAsType(source, R.id.color_hair_number, "field 'mColorHairNumber'", LinearLayout.class);
    // The five wave TextViews are only read or updated by the activity. Taps on them are handled
    // through the enclosing containers wired at the end of the constructor.
    target.mWaveHairFirstTv = Utils.findRequiredViewAsType(source, R.id.wave_hair_first_tv, "field 'mWaveHairFirstTv'", TextView.class);
    target.mWaveHairSecondTv = Utils.findRequiredViewAsType(source, R.id.wave_hair_second_tv, "field 'mWaveHairSecondTv'", TextView.class);
    target.mWaveHairThreeTv = Utils.findRequiredViewAsType(source, R.id.wave_hair_three_tv, "field 'mWaveHairThreeTv'", TextView.class);
    target.mWaveHairFourTv = Utils.findRequiredViewAsType(source, R.id.wave_hair_four_tv, "field 'mWaveHairFourTv'", TextView.class);
    target.mWaveHairFiveTv = Utils.findRequiredViewAsType(source, R.id.wave_hair_five_tv, "field 'mWaveHairFiveTv'", TextView.class);
    // Each of the three title ImageViews gets a typed field on the activity and a debounced
    // listener into the shared onClick.
    view = Utils.findRequiredView(source, R.id.cut_hair_title, "field 'mCutHairTitle' and method 'onClick'");
    target.mCutHairTitle = Utils.castView(view, R.id.cut_hair_title, "field 'mCutHairTitle'", ImageView.class);
    cutHairTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_hair_title, "field 'mColorHairTitle' and method 'onClick'");
    target.mColorHairTitle = Utils.castView(view, R.id.color_hair_title, "field 'mColorHairTitle'", ImageView.class);
    colorHairTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wave_hair_title, "field 'mWaveHairTitle' and method 'onClick'");
    target.mWaveHairTitle = Utils.castView(view, R.id.wave_hair_title, "field 'mWaveHairTitle'", ImageView.class);
    waveHairTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three containers are fetched after the titles, but nothing here depends on that order,
    // because each lookup is independent of the others.
    target.mCutHairLl = Utils.findRequiredViewAsType(source, R.id.cut_hair_ll, "field 'mCutHairLl'", LinearLayout.class);
    target.mColorHairLl = Utils.findRequiredViewAsType(source, R.id.color_hair_ll, "field 'mColorHairLl'", LinearLayout.class);
    target.mWaveHairLl = Utils.findRequiredViewAsType(source, R.id.wave_hair_ll, "field 'mWaveHairLl'", LinearLayout.class);
    // Bound only for clicks, so the description mentions the method and not a field. If this id is
    // missing, the exception names onClick.
    view = Utils.findRequiredView(source, R.id.color_hair_first, "method 'onClick'");
    colorHairFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each of the remaining color views repeats the same pattern: it is held only in this object
    // and forwards to onClick.
    view = Utils.findRequiredView(source, R.id.color_hair_second, "method 'onClick'");
    colorHairSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_hair_three, "method 'onClick'");
    colorHairThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_hair_four, "method 'onClick'");
    colorHairFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_hair_five, "method 'onClick'");
    colorHairFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_hair_six, "method 'onClick'");
    colorHairSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_hair_seven, "method 'onClick'");
    colorHairSevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The nine cut views mirror the color block: there is no activity field, a private reference
    // is kept for unbind, and taps go to onClick.
    view = Utils.findRequiredView(source, R.id.cut_hair_first, "method 'onClick'");
    cutHairFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_hair_second, "method 'onClick'");
    cutHairSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_hair_three, "method 'onClick'");
    cutHairThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_hair_four, "method 'onClick'");
    cutHairFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_hair_five, "method 'onClick'");
    cutHairFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_hair_six, "method 'onClick'");
    cutHairSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_hair_seven, "method 'onClick'");
    cutHairSevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_hair_eight, "method 'onClick'");
    cutHairEightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_hair_nine, "method 'onClick'");
    cutHairNineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Wave containers, whose ids end in _ll_ll, each call a dedicated method. So the activity
    // needs no id check for them; the method name itself encodes the position, first through five.
    view = Utils.findRequiredView(source, R.id.wave_hair_first_ll_ll, "method 'changeWaveNumberFirst'");
    waveHairFirstLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeWaveNumberFirst(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wave_hair_second_ll_ll, "method 'changeWaveNumberSecond'");
    waveHairSecondLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeWaveNumberSecond(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wave_hair_three_ll_ll, "method 'changeWaveNumberThree'");
    waveHairThreeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeWaveNumberThree(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wave_hair_four_ll_ll, "method 'changeWaveNumberFour'");
    waveHairFourLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeWaveNumberFour(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wave_hair_five_ll_ll, "method 'changeWaveNumberFive'");
    waveHairFiveLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeWaveNumberFive(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared immediately while the body still reaches the
    // activity's fields.
    CustomerCommentActivity target = this.target;
    // A second call finds target already null and throws at this point. The activity fields and
    // the listeners are therefore cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so even if a later line throws, a retry is rejected instead
    // of running the cleanup twice.
    this.target = null;

    // Every field the constructor assigned is nulled here, so the activity must check these fields
    // for null if any of its code can run after unbind.
    target.peafCommonNavMenu = null;
    target.peafUcenterCustomerPhotoImageview = null;
    target.membersTag = null;
    target.customerName = null;
    target.customerImageTag = null;
    target.customerTag = null;
    target.commentTab1 = null;
    target.commentTab2 = null;
    target.commentTab3 = null;
    target.commentTab4 = null;
    target.mStylistColorHair = null;
    target.mPictureSelect = null;
    target.mSubmitBtn = null;
    target.mCommentContent = null;
    target.mLlCustomerTag = null;
    target.mStylistPart = null;
    target.mStylistTitleLl = null;
    target.mStylistFl = null;
    target.mEditImpressed = null;
    target.mHideImpressedPhotos = null;
    target.mSytlistImpressDivide = null;
    target.mCutHairFirstFl = null;
    target.mCutHairTextFirst = null;
    target.mCutHairSecondFl = null;
    target.mCutHairTextSecond = null;
    target.mCutHairThreeFl = null;
    target.mCutHairTextThree = null;
    target.mCutHairFourFl = null;
    target.mCutHairTextFour = null;
    target.mCutHairFiveFl = null;
    target.mCutHairTextFive = null;
    target.mCutHairSixFl = null;
    target.mCutHairTextSix = null;
    target.mCutHairSevenFl = null;
    target.mCutHairTextSeven = null;
    target.mCutHairEightFl = null;
    target.mCutHairTextEight = null;
    target.mCutHairNineFl = null;
    target.mCutHairTextNine = null;
    target.mColorHairFirstFl = null;
    target.mColorHairTextFirst = null;
    target.mColorHairSecondFl = null;
    target.mColorHairTextSecond = null;
    target.mColorHairThreeFl = null;
    target.mColorHairTextThree = null;
    target.mColorHairFourFl = null;
    target.mColorHairTextFour = null;
    target.mColorHairFiveFl = null;
    target.mColorHairTextFive = null;
    target.mColorHairSixFl = null;
    target.mColorHairTextSix = null;
    target.mColorHairSevenFl = null;
    target.mColorHairTextSeven = null;
    target.mColorHairNumber = null;
    target.mWaveHairFirstTv = null;
    target.mWaveHairSecondTv = null;
    target.mWaveHairThreeTv = null;
    target.mWaveHairFourTv = null;
    target.mWaveHairFiveTv = null;
    target.mCutHairTitle = null;
    target.mColorHairTitle = null;
    target.mWaveHairTitle = null;
    target.mCutHairLl = null;
    target.mColorHairLl = null;
    target.mWaveHairLl = null;

    // Removing each listener breaks the path from a still-attached view back to the activity
    // captured by the anonymous listener. The private copies are used because the matching
    // activity fields were nulled above.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    cutHairTitleView.setOnClickListener(null);
    cutHairTitleView = null;
    colorHairTitleView.setOnClickListener(null);
    colorHairTitleView = null;
    waveHairTitleView.setOnClickListener(null);
    waveHairTitleView = null;
    // The color and cut views have no activity field, so these private references are the only way
    // to reach them for cleanup.
    colorHairFirstView.setOnClickListener(null);
    colorHairFirstView = null;
    colorHairSecondView.setOnClickListener(null);
    colorHairSecondView = null;
    colorHairThreeView.setOnClickListener(null);
    colorHairThreeView = null;
    colorHairFourView.setOnClickListener(null);
    colorHairFourView = null;
    colorHairFiveView.setOnClickListener(null);
    colorHairFiveView = null;
    colorHairSixView.setOnClickListener(null);
    colorHairSixView = null;
    colorHairSevenView.setOnClickListener(null);
    colorHairSevenView = null;
    cutHairFirstView.setOnClickListener(null);
    cutHairFirstView = null;
    cutHairSecondView.setOnClickListener(null);
    cutHairSecondView = null;
    cutHairThreeView.setOnClickListener(null);
    cutHairThreeView = null;
    cutHairFourView.setOnClickListener(null);
    cutHairFourView = null;
    cutHairFiveView.setOnClickListener(null);
    cutHairFiveView = null;
    cutHairSixView.setOnClickListener(null);
    cutHairSixView = null;
    cutHairSevenView.setOnClickListener(null);
    cutHairSevenView = null;
    cutHairEightView.setOnClickListener(null);
    cutHairEightView = null;
    cutHairNineView.setOnClickListener(null);
    cutHairNineView = null;
    // The wave containers are detached last. After this line every listener installed by the
    // constructor has been removed, and this object holds no view references.
    waveHairFirstLlView.setOnClickListener(null);
    waveHairFirstLlView = null;
    waveHairSecondLlView.setOnClickListener(null);
    waveHairSecondLlView = null;
    waveHairThreeLlView.setOnClickListener(null);
    waveHairThreeLlView = null;
    waveHairFourLlView.setOnClickListener(null);
    waveHairFourLlView = null;
    waveHairFiveLlView.setOnClickListener(null);
    waveHairFiveLlView = null;
  }
}
