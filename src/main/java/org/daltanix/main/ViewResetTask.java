package org.daltanix.main;

import app.ui2.Exporter;

final class ViewResetTask implements Runnable {

    ViewResetTask(DaltaNix app) {
    }

    @Override
    public final void run() {
        // Refreshes the selection view before scrolling back to the start.
        Exporter.getInstance().repaintView(true);
        Exporter.getInstance().getScrollPane().getHorizontalScrollBar().setValue(0);
    }
}
