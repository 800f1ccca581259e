/*
 * Callbacks for a screen that shows one PayPlanBean and hides its loading state.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.BaseView;
import com.bravevo.meihaoapp.bean.PayPlanBean;

public interface PayPlanView extends BaseView {

    void showPayPlan(PayPlanBean bean);

    void hideLoading();
}
