/*
 * Callbacks the download code uses for loading, percentage progress and errors.
 */
package com.bravevo.meihaoapp.c.download;

public interface ProgressListener {
    void updateProgress(int progress);
    void showLoading();
    void showError(String message);
    void hideLoading();
}
