// Stand-in for the PlaceHolderView library: a binder whose view toggles between expanded and collapsed.
package com.mindorks.placeholderview;

import android.view.View;

public abstract class ExpandableViewBinder<T, V extends View> extends ViewBinder<T, V> {
    private boolean expanded;

    public ExpandableViewBinder(T resolver, int layoutId, boolean nullable, boolean parent, boolean expanded) {
        super(resolver, layoutId, nullable);
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Here expanding only sets the flag and calls bindExpand. In the library, expanding a parent
     * also shows its child items.
     */
    public void expand() {
        expanded = true;
        bindExpand(getResolver());
    }

    public void collapse() {
        expanded = false;
        bindCollapse(getResolver());
    }

    protected abstract void bindToggle(T resolver, V view);

    protected abstract void bindExpand(T resolver);

    protected abstract void bindCollapse(T resolver);

    protected abstract void bindChildPosition(int pos);

    protected abstract void bindParentPosition(int pos);

    @Deprecated
    protected abstract void bindAnimation(int startValue, int endValue, V view);
}
