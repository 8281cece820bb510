/*
 * Connects LoginFragment's five view fields to the views in the inflated login layout, and unbind
 * clears them again. The constructor looks up each view by id and type, and ButterKnife's
 * findRequiredViewAsType throws if a view is missing or has another type. unbind works only once:
 * it nulls the stored target first, so a second call throws IllegalStateException.
 */
package com.galbeto.fredi.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbeto.fredi.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", Button.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
    target.create_account = Utils.findRequiredViewAsType(source, R.id.create_account, "field 'create_account'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.password = null;
    target.login = null;
    target.error = null;
    target.create_account = null;
  }
}
