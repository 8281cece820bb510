/*
 * Base binder for showing TinderCard as an ordinary PlaceHolderView item with photo_card, and the
 * parent of the load-more binder. bindViews fills the card's view fields before resolveView calls
 * onResolved, which reads them. The click, long-click and position hooks do nothing.
 */
package com.galbeto.fredi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mindorks.placeholderview.ViewBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class TinderCard$ViewBinder extends ViewBinder<TinderCard, View> {
  public TinderCard$ViewBinder(TinderCard resolver) {
    super(resolver, R.layout.photo_card, false);
  }

  @Override
  protected void bindClick(TinderCard resolver, View animationView) {

  }

  @Override
  protected void bindLongClick(TinderCard resolver, View animationView) {

  }

  @Override
  protected void bindViewPosition(TinderCard resolver, int pos) {

  }

  @Override
  protected void resolveView(TinderCard resolver) {
    resolver.onResolved();
  }

  @Override
  protected void recycleView() {
    final TinderCard resolver = getResolver();
  }

  @Override
  protected void unbind() {
    final TinderCard resolver = getResolver();
    boolean isNullable = isNullable();
    // Fields are nulled and the card detached only when a card is attached and the binder is
    // nullable; otherwise they stay set.
    if (resolver != null && isNullable) {
    resolver.profileImageView = null;
    resolver.tinder_card = null;
    resolver.nameAgeTxt = null;
    resolver.place_holder = null;
    resolver.progressbar = null;
        setResolver(null);
        setAnimationResolver(null);
    }
  }

  @Override
  protected void bindViews(TinderCard target, View animationView) {
    // photo_card must hold these ids with these types, or the cast throws; progressbar is read
    // from the id progressBar.
    target.profileImageView = (ImageView) animationView.findViewById(R.id.profileImageView);
    target.tinder_card = (LinearLayout) animationView.findViewById(R.id.tinder_card);
    target.nameAgeTxt = (TextView) animationView.findViewById(R.id.nameAgeTxt);
    target.place_holder = (LinearLayout) animationView.findViewById(R.id.place_holder);
    target.progressbar = (ProgressBar) animationView.findViewById(R.id.progressBar);
  }
}
