package org.daltanix.main;

import view.SelectionState;

final class ViewResetTask implements Runnable {

    ViewResetTask(DaltaNix app) {
    }

    @Override
    public final void run() {
        // Refreshes the selection view before scrolling back to the start.
        SelectionState.getInstance().refresh();
        SelectionState.getInstance().getScrollPane().getHorizontalScrollBar().setValue(0);
    }
}
