/*
 * Callback interface with a single no-argument onDismiss method, stored by LoadingHandler.
 */
package com.bravevo.meihaoapp.c.loading;

public interface DismissListener {
    void onDismiss();
}
