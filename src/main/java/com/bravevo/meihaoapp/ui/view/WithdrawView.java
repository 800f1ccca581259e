/*
 * Marker view contract that only inherits MvpView.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;

public interface WithdrawView extends MvpView {
}
