package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;

/**
 * View contract for article detail, with loading, error and empty states.
 */
public interface ArticleDetailView extends MvpView {
    void hideLoading();

    void showError();

    void showEmpty();
}
