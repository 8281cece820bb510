// Stand-in for the PlaceHolderView library: a binder for one card of a SwipePlaceHolderView.
package com.mindorks.placeholderview;

public abstract class SwipeViewBinder<T, F extends SwipePlaceHolderView.FrameView,
        O extends SwipePlaceHolderView.SwipeOption, D extends SwipeDecor> extends ViewBinder<T, F> {

    public SwipeViewBinder(T resolver, int layoutId, boolean nullable) {
        super(resolver, layoutId, nullable);
    }

    protected abstract void bindSwipeHead(T resolver);

    protected abstract void bindSwipeView(F view);

    protected abstract void bindSwipeIn(T resolver);

    protected abstract void bindSwipeOut(T resolver);

    protected abstract void bindSwipeInState();

    protected abstract void bindSwipeOutState();

    protected abstract void bindSwipeCancelState();
}
