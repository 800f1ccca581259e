/*
 * Marker view contract with no methods of its own.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;

public interface ReceiptView extends MvpView {

}
