/*
 * Attaches a FeedbackView and adds no requests of its own beyond the base presenter.
 */
package com.bravevo.meihaoapp.presenter2;

import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.ui.view.FeedbackView;

public class BlankPresenter extends BasePresenter<FeedbackView> {
    public BlankPresenter(FeedbackView feedbackView) {
        attachView(feedbackView);
    }
}
