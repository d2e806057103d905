package app.ui2;

/**
 * When run, lays the timeline pane out again.
 */
final class RelayoutTask implements Runnable {

	private TimelinePane owner;

	RelayoutTask(final TimelinePane owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Each run lays out the same pane, so one task can be queued repeatedly.
		owner.relayout();
	}
}
