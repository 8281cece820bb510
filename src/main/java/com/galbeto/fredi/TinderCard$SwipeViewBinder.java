/*
 * Binds TinderCard into the plain SwipePlaceHolderView, inflating photo_card for each card.
 * bindViews fills the card's view fields, and resolveView then calls onResolved, which uses them.
 * Swipe-in, swipe-out and the in, out and cancel states are handed to the card, which only logs
 * them; the click, long-click, position, head and view hooks are empty. unbind clears the fields
 * and detaches the card only when the binder is nullable.
 */
package com.galbeto.fredi;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class TinderCard$SwipeViewBinder extends SwipeViewBinder<TinderCard, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {
  public TinderCard$SwipeViewBinder(TinderCard resolver) {
    super(resolver, R.layout.photo_card, false);
  }

  @Override
  protected void bindClick(TinderCard resolver, SwipePlaceHolderView.FrameView animationView) {

  }

  @Override
  protected void bindLongClick(TinderCard resolver, SwipePlaceHolderView.FrameView animationView) {

  }

  @Override
  protected void bindViewPosition(TinderCard resolver, int pos) {

  }

  @Override
  protected void bindSwipeHead(TinderCard resolver) {

  }

  @Override
  protected void bindSwipeView(SwipePlaceHolderView.FrameView animationView) {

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
    // With no card attached or a binder that is not nullable, nothing is cleared and the fields
    // stay set.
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
  protected void bindViews(TinderCard target, SwipePlaceHolderView.FrameView animationView) {
    // Each cast assumes photo_card declares that id with that view type; the progressbar field
    // reads the id progressBar.
    target.profileImageView = (ImageView) animationView.findViewById(R.id.profileImageView);
    target.tinder_card = (LinearLayout) animationView.findViewById(R.id.tinder_card);
    target.nameAgeTxt = (TextView) animationView.findViewById(R.id.nameAgeTxt);
    target.place_holder = (LinearLayout) animationView.findViewById(R.id.place_holder);
    target.progressbar = (ProgressBar) animationView.findViewById(R.id.progressBar);
  }

  @Override
  protected void bindSwipeIn(TinderCard resolver) {
resolver.onSwipeIn();
  }

  @Override
  protected void bindSwipeOut(TinderCard resolver) {
resolver.onSwipedOut();
  }

  @Override
  protected void bindSwipeInState() {
  // The state callbacks take the card from getResolver rather than from an argument, so a card
  // must still be attached.
  getResolver().onSwipeInState();
  }

  @Override
  protected void bindSwipeOutState() {
  getResolver().onSwipeOutState();
  }

  @Override
  protected void bindSwipeCancelState() {
  getResolver().onSwipeCancelState();
  }
}
