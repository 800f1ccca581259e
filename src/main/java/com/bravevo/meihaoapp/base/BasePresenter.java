package com.bravevo.meihaoapp.base;

/**
 * Base of the presenters. getView() returns the attached view and keeps returning it after
 * detachView(), never null: request and timer callbacks that arrive after the screen is gone call
 * getView().x() without a check, and the screen's views still exist then (they are just not shown).
 * Requests started with a net.ResultSubscriber on that screen drop their callbacks by themselves
 * once it is finishing.
 */
public class BasePresenter<V extends MvpView> {
    private V view;

    public void attachView(V view) {
        // Until this is called, getView() returns null.
        this.view = view;
    }

    public V getView() {
        return view;
    }

    /**
     * Left empty: the view reference is kept, so late callbacks still get a non-null view.
     */
    public void detachView() {
    }
}
