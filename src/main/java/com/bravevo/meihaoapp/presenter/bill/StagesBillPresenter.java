/*
 * Loads the instalment bill for the stored customer and debit ids. It shows one of two pages on
 * the StagesBillView, depending on the bill's overdue status.
 */
package com.bravevo.meihaoapp.presenter.bill;

import com.bravevo.meihaoapp.MyApp;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api.payment.CurrentBillApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.StagesBillBean;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.StagesBillView;
import com.bravevo.meihaoapp.utils.PreferenceManager;

public class StagesBillPresenter extends BasePresenter<StagesBillView> {

    public StagesBillPresenter(StagesBillView stagesBillView) {
        attachView(stagesBillView);
    }

    /**
     * 请求分期账单，按逾期状态展示不同页面
     */
    public void loadStagesBill(BaseView baseView) {
        // The debit id is read as an int and joined with an empty string, so getCurrentBill
        // receives it as text: 42 becomes "42". Both ids fall back to 0.
        CurrentBillApi.getInstance().getCurrentBill((int) PreferenceManager.getInstance().get("CUTSOMER_ID", 0),
                ((int)PreferenceManager.getInstance().get("DEBIT_ID", 0)) + "",
                new ResultSubscriber<StagesBillBean>(baseView, MyApp.getContext().getString(R.string.loading), false) {
                    @Override
                    protected void onResult(StagesBillBean stagesBillBean) {
                        // Status 0 shows the payment page and status 1 the detail page; any other
                        // value shows nothing.
                        if (stagesBillBean.getOverdueStatus() == 0) {
                            getView().showBillPayment(stagesBillBean);
                        } else if (stagesBillBean.getOverdueStatus() == 1){
                            getView().showBillDetail(stagesBillBean);
                        }
                    }
                });
    }

}
