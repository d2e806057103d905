package app.ui2;

/**
 * When run, lays the timeline pane out again.
 */
final class DelayedCheckTask implements Runnable {

	private TimelinePane owner;

	DelayedCheckTask(final TimelinePane owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.relayout();
	}
}
