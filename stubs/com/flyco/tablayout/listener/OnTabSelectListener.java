/*
 * Stand-in for the unserved FlycoTabLayout (com.flyco.tablayout): tab tap callbacks.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
