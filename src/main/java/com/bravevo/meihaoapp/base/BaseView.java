package com.bravevo.meihaoapp.base;

/**
 * MVP view contract base used by some screens; adds nothing to MvpView.
 * (Not to be confused with net.BaseView, the context holder of requests.)
 */
public interface BaseView extends MvpView {
}
