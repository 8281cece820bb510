// Stand-in for the PlaceHolderView library: the directions a card can be swiped.
package com.mindorks.placeholderview;

public enum SwipeDirection {
    LEFT, RIGHT, TOP, BOTTOM
}
