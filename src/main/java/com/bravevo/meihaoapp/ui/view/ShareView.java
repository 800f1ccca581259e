/*
 * View contract with no methods beyond those MvpView declares.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;

public interface ShareView extends MvpView {
}
