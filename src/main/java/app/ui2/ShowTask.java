/*
 * When run, passes the owning block to LogHolder's logger and then repaints the block.
 */
package app.ui2;

import org.daltanix.main.LogHolder;

final class ShowTask implements Runnable {
   private TimelineBlock owner;

   ShowTask(TimelineBlock owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      LogHolder.getInstance().getLogger().log(TimelineBlock.getBlock(this.owner));
      this.owner.repaint();
   }
}
