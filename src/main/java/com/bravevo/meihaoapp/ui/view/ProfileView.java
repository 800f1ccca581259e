/*
 * Adds only hideLoading to MvpView, so a presenter can end the loading state.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;

public interface ProfileView extends MvpView {
    void hideLoading();
}
