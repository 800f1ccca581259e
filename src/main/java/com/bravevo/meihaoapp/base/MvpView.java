package com.bravevo.meihaoapp.base;

/**
 * Base of the screen contracts. The only common callback is showData (parameter Object, so the
 * parameterized views are overridden by the screens' showData(Object)); it is a no-op unless the
 * screen overrides it. No loading/error callbacks live here on purpose: each screen declares its
 * own in its view interface.
 */
public interface MvpView<T> {
    /**
     * Default no-op, so screens with no data to show do not have to implement it.
     */
    default void showData(Object data) {
    }
}
