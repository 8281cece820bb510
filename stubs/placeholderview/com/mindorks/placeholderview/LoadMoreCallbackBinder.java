// Stand-in for the PlaceHolderView library: a binder asked for more items.
package com.mindorks.placeholderview;

public interface LoadMoreCallbackBinder<T> {
    void bindLoadMore(T resolver);
}
