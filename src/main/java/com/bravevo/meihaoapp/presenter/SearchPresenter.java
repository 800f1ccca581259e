/*
 * Presenter with no behavior of its own; construction only attaches the given ShareView.
 */
package com.bravevo.meihaoapp.presenter;

import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.ui.view.ShareView;

public class SearchPresenter extends BasePresenter<ShareView> {

    public SearchPresenter(ShareView view) {
        attachView(view);
    }
}
