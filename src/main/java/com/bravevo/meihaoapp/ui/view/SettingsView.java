/*
 * Marker view contract adding no methods to MvpView.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;

public interface SettingsView extends MvpView {
}
