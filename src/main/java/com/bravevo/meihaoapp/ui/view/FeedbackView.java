/*
 * Declares no methods of its own; BlankPresenter attaches it as its view.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;

public interface FeedbackView extends MvpView {
}
