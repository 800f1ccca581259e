// Stand-in for the FlycoTabLayout library (com.flyco.tablayout:FlycoTabLayout_Lib), which Maven
// Central does not serve. Written from the app's calls only.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** A tap on a tab other than the current one, after it became the current tab. */
    void onTabSelect(int position);

    /** A tap on the tab that is already current. */
    void onTabReselect(int position);
}
