/*
 * Callback told which row's use-now control was tapped, and given that view.
 */
package com.bravevo.meihaoapp.utils.dialog.couponDialog;

import android.view.View;

/*
* description : 使用优惠劵的回调
* */

public interface CouponUseNowListener {
    void onUseNowClick(View v, int position);
}
