/*
 * Fills MyPhotosActivity's recyclerView and add_photo fields from a view tree, and unbind sets
 * them back to null. The one-argument constructor searches the window's decor view.
 */
package com.galbeto.fredi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyPhotosActivity_ViewBinding implements Unbinder {
  private MyPhotosActivity target;

  @UiThread
  public MyPhotosActivity_ViewBinding(MyPhotosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPhotosActivity_ViewBinding(MyPhotosActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing from the tree or the
    // view has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recycler, "field 'recyclerView'", RecyclerView.class);
    target.add_photo = Utils.findRequiredViewAsType(source, R.id.add_photos, "field 'add_photo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPhotosActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.add_photo = null;
  }
}
