package app.ui2;

import org.daltanix.main.LogHolder;

/**
 * This task clears the status text the block put up and repaints it; the counterpart of ShowTask.
 */
final class HideTask implements Runnable {
   private TimelineBlock owner;

   HideTask(TimelineBlock owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      LogHolder.getInstance().log("");
      // Repaints only this block, the one that put the status text up.
      this.owner.repaint();
   }
}
