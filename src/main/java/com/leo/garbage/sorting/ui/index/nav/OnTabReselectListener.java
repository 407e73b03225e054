package com.leo.garbage.sorting.ui.index.nav;

/**
 * A tab fragment implementing this is told when its tab is tapped again while selected.
 */
public interface OnTabReselectListener {
    void onTabReselect();
}
