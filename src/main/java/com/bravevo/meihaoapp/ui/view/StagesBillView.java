/*
 * Typed with StagesBillBean; one callback shows the bill detail and another shows its payment.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.StagesBillBean;

public interface StagesBillView extends MvpView<StagesBillBean> {

    void showBillDetail(StagesBillBean detailBean);

    void showBillPayment(StagesBillBean paymentBean);
}
