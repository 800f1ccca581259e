/*
 * Callbacks for a countdown: each remaining seconds value, an error, and the finish.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;

public interface CountdownView extends MvpView {
    void showCountdown(long seconds);

    void showError(Throwable exception);

    void onCountdownFinished();
}
