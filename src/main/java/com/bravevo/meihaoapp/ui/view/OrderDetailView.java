/*
 * Marker view contract that adds nothing to MvpView.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;

public interface OrderDetailView extends MvpView {
}
