/*
 * Empty view contract that only inherits what MvpView declares.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;

public interface MessageView extends MvpView {
}
