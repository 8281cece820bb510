// Stand-in for the PlaceHolderView library: swipe card decoration settings (none are used).
package com.mindorks.placeholderview;

public class SwipeDecor {
}
