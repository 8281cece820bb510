// Stand-in for the PlaceHolderView library: holder of the directional swipe option type.
package com.mindorks.placeholderview;

public final class SwipeDirectionalView {
    private SwipeDirectionalView() {
    }

    public static class SwipeDirectionalOption extends SwipePlaceHolderView.SwipeOption {
    }
}
