/*
 * Holds a SettingsView attached at construction and adds nothing beyond BasePresenter.
 */
package com.bravevo.meihaoapp.presenter;

import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.ui.view.SettingsView;

public class SimplePresenter extends BasePresenter<SettingsView> {

    public SimplePresenter(SettingsView view) {
        attachView(view);
    }

}
