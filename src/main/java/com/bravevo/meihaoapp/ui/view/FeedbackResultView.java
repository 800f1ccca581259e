/*
 * One callback, which receives a SubmitFeedbackBean result to display.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.SubmitFeedbackBean;

public interface FeedbackResultView extends MvpView {
    void showFeedbackResult(SubmitFeedbackBean data);
}
