/*
 * Finds VisitToProfileActivity's visitor list and empty-state text under a root view and assigns
 * them to the activity's fields, throwing if either view is missing or has another type. unbind
 * nulls both fields and throws if the binding was already cleared.
 */
package com.galbeto.fredi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VisitToProfileActivity_ViewBinding implements Unbinder {
  private VisitToProfileActivity target;

  @UiThread
  public VisitToProfileActivity_ViewBinding(VisitToProfileActivity target) {
    // Searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitToProfileActivity_ViewBinding(VisitToProfileActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.visitor_recycler, "field 'recyclerView'", RecyclerView.class);
    target.no_visits = Utils.findRequiredViewAsType(source, R.id.no_visits, "field 'no_visits'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitToProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.no_visits = null;
  }
}
