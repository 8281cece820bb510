/*
 * Wires UserProfileActivity's annotated fields and click handlers to views found under a root
 * view, and undoes that wiring in unbind. The constructor looks up each required view by id and
 * stores it in the activity. The follow and message views get listeners that call the activity's
 * methods and are kept in fields so unbind can detach them. A binding can be unbound only once.
 */
package com.galbeto.fredi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserProfileActivity_ViewBinding implements Unbinder {
  private UserProfileActivity target;

  private View view2131296385;

  private View view2131296475;

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    // With no root given, the lookup covers the whole window through the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recycler, "field 'recyclerView'", RecyclerView.class);
    target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.online = Utils.findRequiredViewAsType(source, R.id.online, "field 'online'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.marital_status = Utils.findRequiredViewAsType(source, R.id.marital_status, "field 'marital_status'", TextView.class);
    target.looking_for = Utils.findRequiredViewAsType(source, R.id.looking_for, "field 'looking_for'", TextView.class);
    target.children = Utils.findRequiredViewAsType(source, R.id.children, "field 'children'", TextView.class);
    view = Utils.findRequiredView(source, R.id.follow, "method 'follow'");
    view2131296385 = view;
    // The debouncing listener ignores further clicks until the main thread has run again, so a
    // fast double tap calls follow or message once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.follow();
      }
    });
    view = Utils.findRequiredView(source, R.id.message, "method 'message'");
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.message();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.profile_image = null;
    target.name = null;
    target.online = null;
    target.description = null;
    target.marital_status = null;
    target.looking_for = null;
    target.children = null;

    // Removing the listeners drops their references to the activity.
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
  }
}
