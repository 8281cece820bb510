/*
 * Binds TinderCard as an expandable item of the PlaceHolderView library using photo_card.
 * bindViews fills the card's view fields, and resolveView then calls onResolved, which needs them.
 * A click anywhere on the item toggles it between expanded and collapsed, but the expand and
 * collapse hooks are empty, so the card is never told. unbind is empty, so the fields keep
 * pointing at the last bound views.
 */
package com.galbeto.fredi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mindorks.placeholderview.ExpandableViewBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class TinderCard$ExpandableViewBinder extends ExpandableViewBinder<TinderCard, View> {
  public TinderCard$ExpandableViewBinder(TinderCard resolver) {
    super(resolver, R.layout.photo_card, false,false, false);
  }

  @Override
  protected void bindToggle(TinderCard resolver, View animationView) {
    // Each click checks the state kept by the base class: an expanded item collapses, and any
    // other item expands.
    animationView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if(isExpanded()) {
          collapse();
        } else {
          expand();
        }
      }
    });
  }

  @Override
  protected void bindCollapse(TinderCard resolver) {

  }

  @Override
  protected void bindExpand(TinderCard resolver) {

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
  protected void bindChildPosition(int pos) {

  }

  @Override
  protected void bindParentPosition(int pos) {

  }

  /**
   * This is Deprecated
   */
  @Override
  @Deprecated
  protected void bindAnimation(int startValue, int endValue, View animationView) {

  }

  @Override
  protected void resolveView(TinderCard resolver) {
    resolver.onResolved();
  }

  @Override
  protected void recycleView() {
    final TinderCard resolver = getResolver();
  }

  /**
   * Using this method is Deprecated
   */
  @Override
  @Deprecated
  protected void unbind() {
  }

  @Override
  protected void bindViews(TinderCard target, View animationView) {
    // Same field mapping as the other binders, so a card can be shown through any of them.
    target.profileImageView = (ImageView) animationView.findViewById(R.id.profileImageView);
    target.tinder_card = (LinearLayout) animationView.findViewById(R.id.tinder_card);
    target.nameAgeTxt = (TextView) animationView.findViewById(R.id.nameAgeTxt);
    target.place_holder = (LinearLayout) animationView.findViewById(R.id.place_holder);
    target.progressbar = (ProgressBar) animationView.findViewById(R.id.progressBar);
  }
}
