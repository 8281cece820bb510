// Stand-in for the PlaceHolderView library: a deck of cards, one per resolver, swiped left or right by touch.
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipePlaceHolderView extends FrameLayout {
    private final List<SwipeViewBinder<Object, FrameView, ?, ?>> cards = new ArrayList<>();
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private int state;

    public SwipePlaceHolderView(Context context) {
        this(context, null);
    }

    public SwipePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @SuppressWarnings("unchecked")
    public void addView(Object resolver) {
        SwipeViewBinder<Object, FrameView, ?, ?> binder;
        try {
            Class<?> type = Class.forName(resolver.getClass().getName() + "$SwipeViewBinder",
                    true, resolver.getClass().getClassLoader());
            binder = (SwipeViewBinder<Object, FrameView, ?, ?>) type.getConstructor(resolver.getClass()).newInstance(resolver);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No swipe binder for " + resolver.getClass().getName(), e);
        }
        FrameView frame = new FrameView(getContext());
        LayoutInflater.from(getContext()).inflate(binder.getLayoutId(), frame, true);
        binder.setAnimationResolver(frame);
        binder.bindViews(resolver, frame);
        binder.resolveView(resolver);
        binder.bindClick(resolver, frame);
        binder.bindLongClick(resolver, frame);
        binder.bindSwipeView(frame);
        binder.bindViewPosition(resolver, cards.size());
        cards.add(binder);
        super.addView(frame, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (cards.size() == 1) {
            binder.bindSwipeHead(resolver);
        }
    }

    @Override
    public void removeAllViews() {
        for (SwipeViewBinder<Object, FrameView, ?, ?> binder : cards) {
            binder.unbind();
        }
        cards.clear();
        dragging = false;
        state = 0;
        super.removeAllViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (cards.isEmpty()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (cards.isEmpty()) {
            return false;
        }
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    getChildAt(getChildCount() - 1).setTranslationX(dx);
                    updateState(dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    updateState(dx);
                    release();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    updateState(0);
                    release();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void updateState(float dx) {
        // The drag that commits a swipe is fixed here at a third of the view's width, and only
        // left and right drags are read. The library's builder sets this distance with a factor,
        // and its directional view also takes up and down swipes.
        float threshold = getWidth() / 3f;
        int now = dx > threshold ? 1 : dx < -threshold ? -1 : 0;
        if (now == state) {
            return;
        }
        state = now;
        SwipeViewBinder<Object, FrameView, ?, ?> top = cards.get(0);
        if (now == 1) {
            top.bindSwipeInState();
        } else if (now == -1) {
            top.bindSwipeOutState();
        } else {
            top.bindSwipeCancelState();
        }
    }

    private void release() {
        int gone = state;
        state = 0;
        if (gone == 0) {
            getChildAt(getChildCount() - 1).setTranslationX(0);
            return;
        }
        SwipeViewBinder<Object, FrameView, ?, ?> top = cards.remove(0);
        // The top card is taken out at once. The library animates the card off the screen before
        // it is removed.
        super.removeViewAt(getChildCount() - 1);
        Object resolver = top.getResolver();
        if (gone == 1) {
            top.bindSwipeIn(resolver);
        } else {
            top.bindSwipeOut(resolver);
        }
        if (!cards.isEmpty()) {
            cards.get(0).bindSwipeHead(cards.get(0).getResolver());
        }
    }

    public static class FrameView extends FrameLayout {
        public FrameView(Context context) {
            super(context);
        }
    }

    public static class SwipeOption {
    }
}
