package app.ui2;

/**
 * When run, lays the timeline pane out again for the new track count.
 */
final class TrackRelayoutTask implements Runnable {
	
	private TimelinePane owner;
	
	TrackRelayoutTask(final TimelinePane owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		// relayout runs on whichever thread runs this task.
		owner.relayout();
	}
}
