/*
 * Connects TinderCard to the directional swipe view of the PlaceHolderView library, inflating
 * photo_card for each card. bindViews fills the card's view fields from the inflated frame.
 * resolveView then calls onResolved, which uses those fields, so bindViews must run first.
 * Swipe-in, swipe-out and the swipe state events are passed on to the card, where they only log;
 * the click, position, touch and direction hooks are empty. unbind clears the card's fields and
 * detaches it when the binder is nullable.
 */
package com.galbeto.fredi;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class TinderCard$DirectionalViewBinder extends SwipeDirectionalViewBinder<TinderCard, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {
  public TinderCard$DirectionalViewBinder(TinderCard resolver) {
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
  protected void bindSwipeTouch(float pivotX, float pivotY, float distanceMoved,
      float distanceMovedPercent) {

  }

  @Override
  protected void bindSwipeHead(TinderCard resolver) {

  }

  @Override
  protected void bindSwipeInDirectional(SwipeDirection swipeDirection) {

  }

  @Override
  protected void bindSwipeOutDirectional(SwipeDirection swipeDirection) {

  }

  @Override
  protected void bindSwipingDirection(SwipeDirection swipeDirection) {

  }

  @Override
  protected void bindSwipeView(SwipePlaceHolderView.FrameView animationView) {

  }

  @Override
  protected void resolveView(TinderCard resolver) {
    // Calls onResolved, which dereferences the fields filled by bindViews.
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
    // Fields are cleared only when a card is attached and the binder reports itself nullable;
    // otherwise they keep pointing at the bound views.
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
    // The progressbar field maps to the id progressBar. A missing id leaves its field null, and a
    // view of another type throws ClassCastException.
    target.profileImageView = (ImageView) animationView.findViewById(R.id.profileImageView);
    target.tinder_card = (LinearLayout) animationView.findViewById(R.id.tinder_card);
    target.nameAgeTxt = (TextView) animationView.findViewById(R.id.nameAgeTxt);
    target.place_holder = (LinearLayout) animationView.findViewById(R.id.place_holder);
    target.progressbar = (ProgressBar) animationView.findViewById(R.id.progressBar);
  }

  @Override
  protected void bindSwipeIn(TinderCard resolver) {
// Swipe-in and swipe-out get the card as an argument, while the state callbacks below fetch it
// with getResolver.
resolver.onSwipeIn();
  }

  @Override
  protected void bindSwipeOut(TinderCard resolver) {
resolver.onSwipedOut();
  }

  @Override
  protected void bindSwipeInState() {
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
