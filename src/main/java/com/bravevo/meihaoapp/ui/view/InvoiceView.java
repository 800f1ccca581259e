/*
 * Marker view contract with no methods beyond those of MvpView.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;

public interface InvoiceView extends MvpView {
}
