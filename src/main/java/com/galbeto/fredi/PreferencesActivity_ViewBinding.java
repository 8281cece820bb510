/*
 * Wires PreferencesActivity to its layout. It looks up ten view fields, and for five icons it
 * attaches click listeners that call the matching dialog method. Two of those icons are also
 * stored in fields. The five view2131… fields keep each clickable view so unbind can detach its
 * listener after nulling the activity's fields. The one-argument constructor uses the window's
 * decor view as the search root.
 */
package com.galbeto.fredi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

public class PreferencesActivity_ViewBinding implements Unbinder {
  private PreferencesActivity target;

  /**
   * The gender_icon view, kept so unbind can remove its click listener.
   */
  private View view2131296391;

  /**
   * The distance_icon view, kept for unbind.
   */
  private View view2131296363;

  /**
   * The marital_icon view, kept for unbind.
   */
  private View view2131296421;

  /**
   * The children_icon view, kept for unbind.
   */
  private View view2131296324;

  /**
   * The looking_icon view, kept for unbind.
   */
  private View view2131296418;

  @UiThread
  public PreferencesActivity_ViewBinding(PreferencesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreferencesActivity_ViewBinding(final PreferencesActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup before being stored in its own field.
    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, so a layout
    // missing any of these ids fails at bind time.
    target.age_range = Utils.findRequiredViewAsType(source, R.id.age_range, "field 'age_range'", CrystalRangeSeekbar.class);
    target.min = Utils.findRequiredViewAsType(source, R.id.min, "field 'min'", TextView.class);
    target.max = Utils.findRequiredViewAsType(source, R.id.max, "field 'max'", TextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    // R.id.gender_icon fills the field gender_icon and triggers ChangeGender.
    view = Utils.findRequiredView(source, R.id.gender_icon, "field 'gender_icon' and method 'ChangeGender'");
    // castView checks that the view found above is an ImageView before assigning it to the field.
    target.gender_icon = Utils.castView(view, R.id.gender_icon, "field 'gender_icon'", ImageView.class);
    view2131296391 = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // released, so a quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChangeGender();
      }
    });
    // R.id.distance_icon fills the field distance_icon and triggers ChoseDistance.
    view = Utils.findRequiredView(source, R.id.distance_icon, "field 'distance_icon' and method 'ChoseDistance'");
    target.distance_icon = Utils.castView(view, R.id.distance_icon, "field 'distance_icon'", ImageView.class);
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChoseDistance();
      }
    });
    target.marital = Utils.findRequiredViewAsType(source, R.id.marital, "field 'marital'", TextView.class);
    target.lookings = Utils.findRequiredViewAsType(source, R.id.looking, "field 'lookings'", TextView.class);
    target.child = Utils.findRequiredViewAsType(source, R.id.children, "field 'child'", TextView.class);
    // marital_icon gets a click handler only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.marital_icon, "method 'ChoseMarital'");
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChoseMarital();
      }
    });
    // children_icon, like marital_icon, gets a handler but no field.
    view = Utils.findRequiredView(source, R.id.children_icon, "method 'ChoseChildren'");
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChoseChildren();
      }
    });
    // looking_icon opens ChoseLooking; it has no field either.
    view = Utils.findRequiredView(source, R.id.looking_icon, "method 'ChoseLooking'");
    view2131296418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChoseLooking();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferencesActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled first; the stored icon views are handled afterwards.
    target.age_range = null;
    target.min = null;
    target.max = null;
    target.gender = null;
    target.distance = null;
    target.gender_icon = null;
    target.distance_icon = null;
    target.marital = null;
    target.lookings = null;
    target.child = null;

    // Removing the listeners stops the views from holding the activity through the anonymous click
    // handlers.
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296418.setOnClickListener(null);
    view2131296418 = null;
  }
}
