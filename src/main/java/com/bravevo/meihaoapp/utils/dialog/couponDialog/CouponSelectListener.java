/*
 * Callback that receives the coupon chosen from a coupon list dialog.
 */
package com.bravevo.meihaoapp.utils.dialog.couponDialog;

import com.bravevo.meihaoapp.bean.CouponListBean;

/*
* description : 优惠劵选择后的回调
* */

public interface CouponSelectListener {
    void onCouponSelected(CouponListBean.ListBean item);
}
