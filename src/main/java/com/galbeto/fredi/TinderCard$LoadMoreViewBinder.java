/*
 * Reuses the plain TinderCard$ViewBinder binding and adds the load-more callback, which is empty,
 * so a load-more request triggers nothing.
 */
package com.galbeto.fredi;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class TinderCard$LoadMoreViewBinder extends TinderCard$ViewBinder implements LoadMoreCallbackBinder<TinderCard>{
  public TinderCard$LoadMoreViewBinder(TinderCard resolver) {
    super(resolver);
  }

  @Override
  public void bindLoadMore(TinderCard resolver) {

  }
}
