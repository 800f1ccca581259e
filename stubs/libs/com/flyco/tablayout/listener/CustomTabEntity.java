// Stand-in for the FlycoTabLayout library (com.flyco.tablayout:FlycoTabLayout_Lib), which Maven
// Central does not serve. Written from the app's calls only.
package com.flyco.tablayout.listener;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
