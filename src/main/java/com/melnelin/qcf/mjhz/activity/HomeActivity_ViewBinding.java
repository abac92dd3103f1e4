/*
 * The constructor assigns fourteen view fields by id and hooks four clickable rows; unbind
 * reverses both. Each lookup fails fast when the layout lacks the id or the view has another type.
 * The four row views are kept in fields so that unbind can remove their listeners. The binding
 * holds a reference to the activity until unbind clears it.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.widget.LightningView;

/**
 * Binds HomeActivity's views; the four tab rows send their clicks to target.onViewClicked.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; its null check is what makes a second unbind throw.
   */
  public HomeActivity target;

  /**
   * The rl_main_log row, held only so unbind can detach its listener.
   */
  public View viewMainLog;

  /**
   * The rl_main_cycle row, held for the same reason.
   */
  public View viewMainCycle;

  /**
   * The rl_main_three row, held for the same reason.
   */
  public View viewMainThree;

  /**
   * The rl_main_care row, held for the same reason.
   */
  public View viewMainCare;

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // Reused for each clickable row in turn.
    View view;
    // Each lookup throws when the id is missing or the type differs, so any layout change must
    // keep these ids and view classes.
    target.tv_main_tip = Utils.findRequiredViewAsType(source, R.id.tv_main_tip, "field 'tv_main_tip'", TextView.class);
    target.rbt_main_log = Utils.findRequiredViewAsType(source, R.id.rbt_main_log, "field 'rbt_main_log'", RadioButton.class);
    target.rbt_main_log_normal = Utils.findRequiredViewAsType(source, R.id.rbt_main_log_normal, "field 'rbt_main_log_normal'", RadioButton.class);
    target.rbt_main_cycle = Utils.findRequiredViewAsType(source, R.id.rbt_main_cycle, "field 'rbt_main_cycle'", RadioButton.class);
    target.rbt_main_three = Utils.findRequiredViewAsType(source, R.id.rbt_main_three, "field 'rbt_main_three'", RadioButton.class);
    target.rbt_main_care = Utils.findRequiredViewAsType(source, R.id.rbt_main_care, "field 'rbt_main_care'", RadioButton.class);
    // Both csl_home_bg and cl_show_ad_over_tips must be ConstraintLayouts in the layout; the cast
    // is checked.
    target.csl_home_bg = Utils.findRequiredViewAsType(source, R.id.csl_home_bg, "field 'csl_home_bg'", ConstraintLayout.class);
    target.rbt_main_log_ovulation = Utils.findRequiredViewAsType(source, R.id.rbt_main_log_ovulation, "field 'rbt_main_log_ovulation'", RadioButton.class);
    target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
    target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    target.red_point = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'red_point'", TextView.class);
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    // lv_light must be a LightningView in the layout; the cast is checked.
    target.lv_light = Utils.findRequiredViewAsType(source, R.id.lv_light, "field 'lv_light'", LightningView.class);
    // The description text appears only in the exception message when the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_main_log, "method 'onViewClicked'");
    viewMainLog = view;
    // All four rows share onViewClicked, which tells them apart by view id; debouncing keeps a
    // double tap from acting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cycle row gets the same wiring and reaches the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_main_cycle, "method 'onViewClicked'");
    viewMainCycle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The third row gets the same wiring.
    view = Utils.findRequiredView(source, R.id.rl_main_three, "method 'onViewClicked'");
    viewMainThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The care row gets the same wiring and is the last clickable view bound.
    view = Utils.findRequiredView(source, R.id.rl_main_care, "method 'onViewClicked'");
    viewMainCare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail later on the null row fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views, so the views can be
    // collected after unbinding.
    target.tv_main_tip = null;
    target.rbt_main_log = null;
    target.rbt_main_log_normal = null;
    target.rbt_main_cycle = null;
    target.rbt_main_three = null;
    target.rbt_main_care = null;
    target.csl_home_bg = null;
    target.rbt_main_log_ovulation = null;
    target.cl_show_ad_over_tips = null;
    target.iv_tips = null;
    target.ll_tips = null;
    target.red_point = null;
    target.iv_new_update = null;
    target.lv_light = null;

    // Each listener still holds target; removing it breaks the link from the views back to the
    // activity.
    viewMainLog.setOnClickListener(null);
    viewMainLog = null;
    viewMainCycle.setOnClickListener(null);
    viewMainCycle = null;
    viewMainThree.setOnClickListener(null);
    viewMainThree = null;
    viewMainCare.setOnClickListener(null);
    viewMainCare = null;
  }
}
