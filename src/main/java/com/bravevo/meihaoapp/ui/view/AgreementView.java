/*
 * Marker view contract that declares nothing beyond MvpView.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;

public interface AgreementView extends MvpView {
}
