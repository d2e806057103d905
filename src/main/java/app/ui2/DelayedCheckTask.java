package app.ui2;

/**
 * When run, flushes the selection state.
 */
final class DelayedCheckTask implements Runnable {

	private SelectionState owner;

	DelayedCheckTask(final SelectionState owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.flush();
	}
}
