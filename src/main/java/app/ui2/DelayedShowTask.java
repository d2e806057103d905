package app.ui2;

/**
 * When run, marks the selection state dirty.
 */
final class DelayedShowTask implements Runnable {
	
	private SelectionState owner;
	
	DelayedShowTask(final SelectionState owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.setDirty(true);
	}
}
