/*
 * Finds the RecyclerView with id user_recyler under a root view and stores it in
 * UsersActivity.user_recycler, throwing if it is missing or of another type; unbind clears that
 * field and throws on a second call.
 */
package com.galbeto.fredi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UsersActivity_ViewBinding implements Unbinder {
  private UsersActivity target;

  @UiThread
  public UsersActivity_ViewBinding(UsersActivity target) {
    // Uses the activity's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsersActivity_ViewBinding(UsersActivity target, View source) {
    this.target = target;

    target.user_recycler = Utils.findRequiredViewAsType(source, R.id.user_recyler, "field 'user_recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_recycler = null;
  }
}
