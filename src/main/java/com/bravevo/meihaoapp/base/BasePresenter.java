package com.bravevo.meihaoapp.base;

/**
 * Base of the presenters. getView() returns the attached view and keeps returning it after
 * detachView(), never null: request and timer callbacks that arrive after the screen is gone call
 * getView().x() without a check, and the screen's views still exist then (they are just not shown).
 * Use isViewAttached() where work must stop after the screen was destroyed. (Requests started with
 * a net.ResultSubscriber on that screen drop their callbacks by themselves once it is finishing.)
 */
public class BasePresenter<V extends MvpView> {
    private V view;
    private boolean attached;

    public void attachView(V view) {
        this.view = view;
        this.attached = view != null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return attached;
    }

    public void detachView() {
        attached = false;
    }
}
