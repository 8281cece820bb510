// Stand-in for the PlaceHolderView library: a swipe binder that is also told swipe directions.
package com.mindorks.placeholderview;

public abstract class SwipeDirectionalViewBinder<T, F extends SwipePlaceHolderView.FrameView,
        O extends SwipeDirectionalView.SwipeDirectionalOption, D extends SwipeDecor>
        extends SwipeViewBinder<T, F, O, D> {

    public SwipeDirectionalViewBinder(T resolver, int layoutId, boolean nullable) {
        super(resolver, layoutId, nullable);
    }

    protected abstract void bindSwipeTouch(float pivotX, float pivotY, float distanceMoved,
            float distanceMovedPercent);

    protected abstract void bindSwipeInDirectional(SwipeDirection direction);

    protected abstract void bindSwipeOutDirectional(SwipeDirection direction);

    protected abstract void bindSwipingDirection(SwipeDirection direction);
}
