/*
 * Connects SingleChatActivity's annotated fields and click methods to the views under a given
 * root, and undoes that in unbind. The constructor looks up each required view by id and casts it
 * to the field's type. The send and camera views get debounced listeners that call send() and
 * addImage(). Two view fields keep those views so unbind can remove the listeners; unbind also
 * nulls the target's fields and throws if called a second time.
 */
package com.galbeto.fredi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class SingleChatActivity_ViewBinding implements Unbinder {
  private SingleChatActivity target;

  private View view2131296311;

  private View view2131296551;

  @UiThread
  public SingleChatActivity_ViewBinding(SingleChatActivity target) {
    // The one-argument form uses the window's decor view as root, so setContentView must run
    // first, as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleChatActivity_ViewBinding(final SingleChatActivity target, View source) {
    this.target = target;

    View view;
    // A lookup fails with a message naming the field if the id is missing or the view has another
    // type.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", CircleImageView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'send_btn' and method 'send'");
    target.send_btn = Utils.castView(view, R.id.send, "field 'send_btn'", ImageButton.class);
    view2131296551 = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap calls send() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    target.chats_recycler = Utils.findRequiredViewAsType(source, R.id.chats_recycler, "field 'chats_recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.camera, "method 'addImage'");
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleChatActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.profile_image = null;
    target.comment = null;
    target.send_btn = null;
    target.chats_recycler = null;

    // Removing the listeners stops the views from keeping references to the activity through the
    // click callbacks.
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
  }
}
