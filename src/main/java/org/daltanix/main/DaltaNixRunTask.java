/*
 * Runnable that calls run on the DaltaNix instance given to it.
 */
package org.daltanix.main;

final class DaltaNixRunTask implements Runnable {

    private DaltaNix app;

    DaltaNixRunTask(DaltaNix app) {
        this.app = app;
    }

    @Override
    public final void run() {
        this.app.run();
    }
}
