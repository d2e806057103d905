package app.ui2;

/**
 * The compact layout of the main window: the same places as the full layout, with more room for
 * the timeline (the video and tabs take 45 % of the height, the tabs 35 % of the width).
 */
final class CompactLayoutRunnable implements Runnable {
	private MainWindow owner;

	CompactLayoutRunnable(MainWindow owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Shares place with the full layout, so both keep the same positions; only the two shares
		// differ.
		FullLayoutRunnable.place(owner, 0.45f, 0.35f);
	}
}
