/*
 * Runnable that calls update on the DaltaNix instance given at construction.
 */
package org.daltanix.main;

final class DaltaNixUpdateTask implements Runnable {

    private DaltaNix app;

    DaltaNixUpdateTask(DaltaNix app) {
        this.app = app;
    }

    @Override
    public final void run() {
        this.app.update();
    }
}
