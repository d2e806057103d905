/*
 * Handles button and hover events on one timeline block and sets the drag state that
 * MouseMotionHandler reads. mouseEntered and mouseExited switch the hover flags and the info
 * panel, and under tool index 10 or 11 they also set or clear the manager's drop target.
 * mousePressed locks the block, records the press geometry and picks which part is being dragged.
 * mouseReleased then does one of three things: finishes a link or text swap, turns the dragged
 * pixel geometry into start and end times, or splits the text at the pointer. mouseClicked updates
 * the selection, shows the shared context menu and opens the editor on a double click.
 */
package app.ui2;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import app.ui.BlockManager;
import org.daltanix.main.DaltaNix;
import org.daltanix.main.EditorState;
import org.daltanix.main.LogHolder;
import org.daltanix.main.TrimMode;
import org.daltanix.main.VideoPlayer;

final class MouseHandler implements MouseListener {
   private TimelineBlock owner;

   MouseHandler(TimelineBlock owner) {
      this.owner = owner;
   }

   @Override
   public final void mouseEntered(MouseEvent event) {
      this.owner.showHandles = true;
      // Under tool index 10 or 11 the hovered block becomes BlockManager's drop target. A tool 11
      // release swaps texts with this target, and mouseExited clears it.
      if(EditorState.getInstance().getToolIndex() == 10 || EditorState.getInstance().getToolIndex() == 11) {
         this.owner.marked = true;
         BlockManager.getInstance().dropTarget = TimelineBlock.getBlock(this.owner);
      }

      // The display text is logged and the block repainted only while the video is paused.
      if(!VideoPlayer.getInstance().isPlaying()) {
         LogHolder.getInstance().log(TimelineBlock.getBlock(this.owner).getDisplayText(true, "HTML"));
         this.owner.repaint();
      }

      this.owner.updateScrollRange();
      DaltaNix.infoPanel.showBlock(TimelineBlock.getBlock(this.owner));
   }

   @Override
   public final void mouseExited(MouseEvent event) {
      // mousePressed sets locked and a release clears it. While it is set, leaving the block keeps
      // the hover state, so a drag that goes outside does not clear the handles, the marker or the
      // cursor.
      if(this.owner.locked) {
         return;
      } else {
         if(EditorState.getInstance().getToolIndex() == 10 || EditorState.getInstance().getToolIndex() == 11) {
            BlockManager.getInstance().dropTarget = null;
         }

         this.owner.showHandles = false;
         this.owner.marked = false;
         // Clearing prefix and suffix drops any split preview that mouseMoved computed for this
         // block.
         this.owner.prefix = null;
         this.owner.suffix = null;
         this.owner.setCursor(Cursor.getDefaultCursor());
         if(!VideoPlayer.getInstance().isPlaying()) {
            LogHolder.getInstance().log("");
            this.owner.repaint();
         }

         this.owner.updateScrollRange();
         DaltaNix.infoPanel.showBlock(null);
      }
   }

   @Override
   public final void mousePressed(MouseEvent event) {
      // Under tool index 10 or 11 a drag line starts. Points 0 and 1 sit just right of the left
      // handle at the block's vertical middle, and points 2 and 3 sit at the pointer. Both are in
      // pane coordinates, that is, block origin plus event offset. mouseDragged moves points 2 and
      // 3, and release sets all four to -1.
      if(EditorState.getInstance().getToolIndex() == 10 || EditorState.getInstance().getToolIndex() == 11) {
         BlockManager.getInstance().draggedBlock = TimelineBlock.getBlock(this.owner);
         TimelinePane.getInstance().dragLine[0] = this.owner.getX() + TimelineBlock.handleWidth + 2;
         TimelinePane.getInstance().dragLine[1] = this.owner.getY() + this.owner.getHeight() / 2;
         TimelinePane.getInstance().dragLine[2] = this.owner.getX() + event.getX();
         TimelinePane.getInstance().dragLine[3] = this.owner.getY() + event.getY();
      }

      // 1 = left edge, 2 = right edge, 3 = body
      if(this.owner.mouseX >= 0 && this.owner.mouseX <= TimelineBlock.handleWidth + 1) {
         // The hit test uses mouseX from the last mouseMoved, not this event's x. Each edge zone
         // is handleWidth + 1 wide, and the left zone is tested first, so it wins where the zones
         // overlap on a narrow block. With handleWidth 6 on a 100 wide block, the left zone is x 0
         // to 7 and the right zone 93 to 100.
         this.owner.dragPart = 1;
      } else if(this.owner.mouseX >= this.owner.getWidth() - (TimelineBlock.handleWidth + 1) && this.owner.mouseX <= this.owner.getWidth()) {
         this.owner.dragPart = 2;
      } else {
         this.owner.dragPart = 3;
      }

      // This captures the drag origin that mouseDragged reads: the press x and y, the width, and
      // the right x (pressRight). Times are recalculated only on release.
      this.owner.locked = true;
      // Clearing these means release commits times only if mouseDragged later sets inactive, and
      // uses lastTime only if a later drag event snaps.
      this.owner.inactive = false;
      this.owner.ignored = false;
      this.owner.pressX = event.getX();
      this.owner.pressY = event.getY();
      this.owner.pressWidth = this.owner.getWidth();
      this.owner.pressRight = this.owner.getX() + this.owner.getWidth();
      if(EditorState.getInstance().isRippleEnabled()) {
         TimelineBlock.beginDrag(this.owner);
      }
   }

   @Override
   public final void mouseReleased(MouseEvent event) {
      // For tool index 10, release calls BlockManager.commitLink and hides the drag line.
      // showHandles stays on only if the release point lies inside the block's bounds.
      if(EditorState.getInstance().getToolIndex() == 10) {
         BlockManager.getInstance().commitLink();
         TimelinePane.getInstance().dragLine[0] = -1;
         TimelinePane.getInstance().dragLine[1] = -1;
         TimelinePane.getInstance().dragLine[2] = -1;
         TimelinePane.getInstance().dragLine[3] = -1;
         this.owner.locked = false;
         this.owner.marked = false;
         if(event.getX() < 0 || event.getX() > this.owner.getWidth() || event.getY() < 0 || event.getY() > this.owner.getHeight()) {
            this.owner.showHandles = false;
         }

         this.owner.setCursor(Cursor.getDefaultCursor());
         TimelinePane.getInstance().repaintView(false);
      } else {
         TimelineBlock block;
         BlockManager manager;
         if(EditorState.getInstance().getToolIndex() == 11) {
            // Swap the texts of the dragged block and the drop target
            if((manager = BlockManager.getInstance()).dropTarget != null) {
               // The target's text is read first because the next line overwrites it.
               String text = manager.dropTarget.getDisplayText(false, "");
               manager.dropTarget.setText(manager.draggedBlock.getDisplayText(false, ""));
               manager.draggedBlock.setText(text);
            }

            TimelinePane.getInstance().dragLine[0] = -1;
            TimelinePane.getInstance().dragLine[1] = -1;
            TimelinePane.getInstance().dragLine[2] = -1;
            TimelinePane.getInstance().dragLine[3] = -1;
            this.owner.locked = false;
            this.owner.marked = false;
            if(event.getX() < 0 || event.getX() > this.owner.getWidth() || event.getY() < 0 || event.getY() > this.owner.getHeight()) {
               this.owner.showHandles = false;
            }

            this.owner.setCursor(Cursor.getDefaultCursor());
            TimelinePane.getInstance().repaintView(false);
         } else if(EditorState.getInstance().getToolIndex() != 100 || event.getX() < 0 || event.getX() > this.owner.getWidth() || event.getY() < 0 || event.getY() > this.owner.getHeight()) {
            // Only mouseDragged sets inactive, so a press and release without movement leaves the
            // times unchanged. For each part, ignored means the last drag event snapped, so
            // lastTime is used instead of converting the pixel position back with
            // ColorMapper.toTime.
            if(this.owner.inactive) {
               switch(this.owner.dragPart) {
               case 1:
                  if(this.owner.ignored) {
                     this.owner.startTime = this.owner.lastTime;
                     if(debug.DebugLog.isEnabled()) {
                        System.out.println("[BLOCK] [<-snap");
                     }
                  } else {
                     this.owner.startTime = shading.ColorMapper.toTime(this.owner.getX());
                     if(debug.DebugLog.isEnabled()) {
                        System.out.println("[BLOCK] [<-");
                     }
                  }
                  break;
               case 2:
                  if(this.owner.ignored) {
                     this.owner.endTime = this.owner.lastTime;
                     if(debug.DebugLog.isEnabled()) {
                        System.out.println("[BLOCK] snap->]");
                     }
                  } else {
                     this.owner.endTime = shading.ColorMapper.toTime(this.owner.getX() + this.owner.getWidth());
                     if(debug.DebugLog.isEnabled()) {
                        System.out.println("[BLOCK] ->]");
                     }
                  }
                  break;
               case 3:
                  // A body move keeps the duration. With start 1000, end 3000 and a snap to
                  // lastTime 5000, the block becomes 5000 to 7000.
                  long duration = this.owner.endTime - this.owner.startTime;
                  if(this.owner.ignored) {
                     this.owner.startTime = this.owner.lastTime;
                     if(debug.DebugLog.isEnabled()) {
                        System.out.println("[BLOCK] move&snap");
                     }
                  } else {
                     this.owner.startTime = shading.ColorMapper.toTime(this.owner.getX());
                     if(debug.DebugLog.isEnabled()) {
                        System.out.println("[BLOCK] move");
                     }
                  }

                  this.owner.endTime = this.owner.startTime + duration;
               }
            }

            this.owner.locked = false;
            this.owner.inactive = false;
            this.owner.ignored = false;
            int x = event.getX();
            int y = event.getY();
            this.owner.marked = false;
            if(x < 0 || x > this.owner.getWidth() || y < 0 || y > this.owner.getHeight()) {
               this.owner.showHandles = false;
            }

            this.owner.setCursor(Cursor.getDefaultCursor());
            this.owner.updateScrollRange();
            // After the times are committed, both ripple neighbour slots are cleared below, so the
            // next drag starts without them.
            this.owner.syncChildren();
            this.owner.repaint();
            (block = this.owner).neighbors[0] = null;
            block.neighbors[1] = null;
         } else {
            // Split tool released inside the block
            float ratio = (float)event.getX() / TimelineBlock.getBlock(this.owner).getWidth();
            // The split index is the text length times the pointer's share of the width,
            // truncated. For text of length 5 on a 100 wide block released at x 40, the ratio is
            // 0.4 and the index 2, giving a prefix of 2 characters and a suffix of 3. Because the
            // release lies inside the block, the index runs from 0 to the length.
            int splitIndex;
            if(TimelineBlock.getBlock(this.owner).getDisplayText(false, "").length() > 0) {
               // An index of 0 leaves an empty prefix and the whole text as the suffix.
               if((splitIndex = (int)(TimelineBlock.getBlock(this.owner).getDisplayText(false, "").length() * ratio)) >= 0) {
                  this.owner.prefix = this.owner.getDisplayText(false, "").substring(0, splitIndex);
                  this.owner.suffix = this.owner.getDisplayText(false, "").substring(splitIndex);
               }
            } else {
               // An empty text splits into two empty halves.
               this.owner.prefix = "";
               this.owner.suffix = "";
            }

            // In NORMAL mode the suffix becomes a new block on the same layer and group. The split
            // time is the playhead if that preference is on and the playhead lies strictly inside
            // the block, otherwise the time under the pointer. The new block's end is copied from
            // the owner before the owner's end moves to the split time. Afterwards the tool index
            // is reset to 0.
            if(EditorState.getInstance().getTrimMode() == TrimMode.NORMAL) {
               block = new TimelineBlock(this.owner.suffix, true);
               block.setLayer(this.owner.layer);
               block.group = TimelineBlock.getBlock(this.owner).group;
               if(settings.Preferences.getInstance().isSplitAtPlayhead() && BlockManager.getInstance().getCurrentTime() > this.owner.startTime && BlockManager.getInstance().getCurrentTime() < this.owner.endTime) {
                  block.shiftTo(BlockManager.getInstance().getCurrentTime());
                  block.setEndTime(this.owner.endTime);
                  this.owner.setEndTime(BlockManager.getInstance().getCurrentTime());
               } else {
                  block.shiftTo(shading.ColorMapper.toTime(this.owner.getX() + event.getX()));
                  block.setEndTime(this.owner.endTime);
                  this.owner.setEndTime(shading.ColorMapper.toTime(this.owner.getX() + event.getX()));
               }

               this.owner.setText(this.owner.prefix);
               BlockManager.getInstance().addBlock(block, this.owner.layer, true);
               EditorState.getInstance().setToolIndex(0);
            } else if(EditorState.getInstance().getTrimMode() == TrimMode.TLEFT) {
               // TLEFT appends the prefix to the previous block (neighborBlock with -1), with a
               // space if that preference is set, and keeps the suffix here. If there is no
               // previous block, nothing changes. With trim-at-playhead on and the playhead
               // strictly between the neighbour's start and this block's end, their shared
               // boundary moves to the playhead.
               if((block = BlockManager.getInstance().neighborBlock(TimelineBlock.getBlock(this.owner), -1)) != null) {
                  if(settings.Preferences.getInstance().isJoinWithSpace()) {
                     block.setText(block.getDisplayText(false, null) + " " + this.owner.prefix);
                  } else {
                     block.setText(block.getDisplayText(false, null) + this.owner.prefix);
                  }

                  this.owner.setText(this.owner.suffix);
                  if(settings.Preferences.getInstance().isTrimAtPlayhead() && BlockManager.getInstance().getCurrentTime() > block.startTime && BlockManager.getInstance().getCurrentTime() < this.owner.endTime) {
                     block.setEndTime(BlockManager.getInstance().getCurrentTime());
                     this.owner.setStartTime(BlockManager.getInstance().getCurrentTime());
                  }

                  (new workers.BlockFlashThread(block)).start();
               }
            } else if(EditorState.getInstance().getTrimMode() == TrimMode.TRIGHT && (block = BlockManager.getInstance().neighborBlock(TimelineBlock.getBlock(this.owner), 1)) != null) {
               // TRIGHT mirrors TLEFT. The suffix is prepended to the next block, and the prefix
               // stays here. The playhead boundary applies only when the playhead lies strictly
               // between this block's start and the neighbour's end.
               this.owner.setText(this.owner.prefix);
               if(settings.Preferences.getInstance().isJoinWithSpace()) {
                  block.setText(this.owner.suffix + " " + block.getDisplayText(false, null));
               } else {
                  block.setText(this.owner.suffix + block.getDisplayText(false, null));
               }

               if(settings.Preferences.getInstance().isTrimAtPlayhead() && BlockManager.getInstance().getCurrentTime() > this.owner.startTime && BlockManager.getInstance().getCurrentTime() < block.endTime) {
                  this.owner.setEndTime(BlockManager.getInstance().getCurrentTime());
                  block.setStartTime(BlockManager.getInstance().getCurrentTime());
               }

               (new workers.BlockFlashThread(block)).start();
            }

            // These resets run after every split branch, including when no TLEFT or TRIGHT
            // neighbour exists.
            this.owner.locked = false;
            this.owner.marked = false;
            TimelinePane.getInstance().repaintView(false);
         }
      }
   }

   @Override
   public final void mouseClicked(MouseEvent event) {
      // A left click selects under any tool except 100. A plain click selects only this block,
      // while Shift, Ctrl or Meta toggles it. The block's layer then becomes the pane's
      // defaultTrack.
      if(event.getButton() == MouseEvent.BUTTON1 && EditorState.getInstance().getToolIndex() != 100) {
         if(!event.isShiftDown() && !event.isControlDown() && !event.isMetaDown()) {
            TimelinePane.getInstance().selectOnly(TimelineBlock.getBlock(this.owner));
         } else {
            TimelinePane.getInstance().toggleSelected(TimelineBlock.getBlock(this.owner));
         }

         if(TimelinePane.getInstance().defaultTrack != this.owner.layer) {
            TimelinePane.getInstance().defaultTrack = this.owner.layer;
         }
      }

      if(event.getButton() == MouseEvent.BUTTON3) {
         // A right click keeps the current selection if this block is part of it. Otherwise only
         // this block is selected before the menu opens at the click point.
         if(!TimelinePane.getInstance().getSelectedTracks().contains(TimelineBlock.getBlock(this.owner))) {
            TimelinePane.getInstance().selectOnly(TimelineBlock.getBlock(this.owner));
         }

         // The menu is created on first use and stored statically on TimelineBlock, so all blocks
         // share it.
         if(TimelineBlock.contextMenu == null) {
            TimelineBlock.contextMenu = new menus.BlockContextMenu();
         }

         TimelineBlock.contextMenu.show(TimelineBlock.getBlock(this.owner), event.getX(), event.getY());
      }

      // A double click of any button opens the editor, after the selection handling above has
      // already run for that click.
      if(event.getClickCount() == 2) {
         this.owner.openEditor();
      }

   }
}
