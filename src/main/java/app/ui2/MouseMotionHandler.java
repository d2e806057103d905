/*
 * Lets the pointer move and resize one timeline block in pixel space, with snapping. mouseMoved
 * records the pointer x that mousePressed uses for its hit test, previews the split point under
 * tool index 100 and swaps in edge cursors. mouseDragged ignores tool 100 and stretches the drag
 * line under tools 10 and 11. Under other tools it resizes the right or left edge, or moves the
 * body, according to dragPart. Each geometry change tries other blocks' edges first and the
 * playhead second.
 */
package app.ui2;

import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import app.ui.BlockManager;
import org.daltanix.main.EditorState;
import org.daltanix.main.LogHolder;
import org.daltanix.main.VideoPlayer;

/**
 * Per-block drag handler for a TimelineBlock. It reads the drag state (dragPart, pressX, pressY,
 * pressWidth, pressRight) that MouseHandler.mousePressed sets. While a drag is in progress it only
 * changes pixel geometry plus the ignored and lastTime flags. Block times are committed on
 * release.
 */
final class MouseMotionHandler implements MouseMotionListener {
   private TimelineBlock owner;

   MouseMotionHandler(TimelineBlock owner) {
      this.owner = owner;
   }

   @Override
   public final void mouseMoved(MouseEvent event) {
      // mouseX feeds mousePressed's edge hit test and the cursor checks below, so the press uses
      // the last hover position.
      this.owner.mouseX = event.getX();
      // Split tool: preview where the text would be cut
      if(EditorState.getInstance().getToolIndex() == 100 && TimelineBlock.getBlock(this.owner).getDisplayText(false, "").length() > 0) {
         float ratio = (float)this.owner.mouseX / TimelineBlock.getBlock(this.owner).getWidth();
         int splitIndex;
         // Unlike the release split, an index of 0 shows no preview, so near the left edge the log
         // keeps its previous text. Otherwise the prefix and suffix are logged in two colours.
         if((splitIndex = (int)(TimelineBlock.getBlock(this.owner).getDisplayText(false, "").length() * ratio)) > 0) {
            this.owner.prefix = this.owner.getDisplayText(false, "").substring(0, splitIndex);
            this.owner.suffix = this.owner.getDisplayText(false, "").substring(splitIndex);
            LogHolder.getInstance().log(String.format("<font color=\"#00FFFF\">%s</font>/<font color=\"#FF9F00\">%s</font>", this.owner.prefix, this.owner.suffix));
         }
      }

      // Child blocks get no edge cursors, which matches mouseDragged resizing only non-child
      // blocks.
      if(this.owner.isChild) {
         return;
      } else {
         if(this.owner.mouseX >= 0 && this.owner.mouseX <= TimelineBlock.handleWidth + 1) {
            // The cursor is replaced only while it is the default, so a cursor already set is not
            // reset on every move. With ripple enabled, both edges show the ripple cursor instead
            // of a resize cursor.
            if(this.owner.getCursor().equals(Cursor.getDefaultCursor())) {
               if(EditorState.getInstance().isRippleEnabled()) {
                  this.owner.setCursor(resources.Images.rippleCursor);
               } else {
                  this.owner.setCursor(resources.Images.resizeLeftCursor);
               }
            }
         } else if(this.owner.mouseX >= this.owner.getWidth() - (TimelineBlock.handleWidth + 1) && this.owner.mouseX <= this.owner.getWidth()) {
            if(this.owner.getCursor().equals(Cursor.getDefaultCursor())) {
               if(EditorState.getInstance().isRippleEnabled()) {
                  this.owner.setCursor(resources.Images.rippleCursor);
               } else {
                  this.owner.setCursor(resources.Images.resizeRightCursor);
               }
            }
         } else if(!this.owner.getCursor().equals(Cursor.getDefaultCursor())) {
            this.owner.setCursor(Cursor.getDefaultCursor());
         }

      }
   }

   @Override
   public final void mouseDragged(MouseEvent event) {
      // Tool 100 drags change nothing, and tools 10 and 11 only move the drag line's end.
      if(EditorState.getInstance().getToolIndex() == 100) {
         return;
      } else if(EditorState.getInstance().getToolIndex() != 10 && EditorState.getInstance().getToolIndex() != 11) {
         // inactive tells mouseReleased that a drag happened and the times must be recomputed.
         // playheadX is the current time converted to pixels once per event.
         this.owner.inactive = true;
         int playheadX = shading.ColorMapper.toX(BlockManager.getInstance().getCurrentTime());
         boolean snapped = false;
         int index;
         TimelineBlock other;
         int otherEnd;
         // Kind 2 drags the right edge. pressWidth is the width at press time, so pressWidth plus the
         // pointer delta is the proposed new width.
         if(this.owner.dragPart == 2 && !this.owner.isChild) {
            // The width must stay at least 2 * handleWidth + 3, which is 15 with handleWidth 6. A
            // smaller proposal skips this event. For example, pressWidth 100, pressX 95 and event
            // x 120 propose width 125.
            if(this.owner.pressWidth + (event.getX() - this.owner.pressX) < 2 * TimelineBlock.handleWidth + 3) {
               return;
            }

            snapped = false;
            // Holding Alt disables snapping
            if(EditorState.getInstance().isSnapEnabled() && (event.getModifiersEx() & InputEvent.ALT_DOWN_MASK) == 0) {
               // Blocks are scanned in list order, skipping this block and its children. The scan
               // stops at the first block whose start or end lies within snap distance of the
               // proposed right edge. It stops even if snapping there would be too narrow, and
               // then the playhead and a free resize are tried instead.
               for(index = 0; index < BlockManager.getInstance().getBlocks().size(); ++index) {
                  if(!(other = BlockManager.getInstance().getBlocks().get(index)).equals(TimelineBlock.getBlock(this.owner)) && !this.owner.hasChild(other)) {
                     otherEnd = other.getX() + other.getWidth();
                     if(Math.abs(this.owner.getX() + this.owner.pressWidth + (event.getX() - this.owner.pressX) - other.getX()) < settings.Project.getInstance().getSnapDistance()) {
                        if(other.getX() - this.owner.getX() >= 2 * TimelineBlock.handleWidth + 3) {
                           this.owner.setSize(other.getX() - this.owner.getX(), this.owner.getHeight());
                           snapped = true;
                           this.owner.ignored = true;
                           this.owner.lastTime = other.startTime;
                        }
                        break;
                     }

                     if(Math.abs(this.owner.getX() + this.owner.pressWidth + (event.getX() - this.owner.pressX) - otherEnd) < settings.Project.getInstance().getSnapDistance()) {
                        if(otherEnd - this.owner.getX() >= 2 * TimelineBlock.handleWidth + 3) {
                           this.owner.setSize(otherEnd - this.owner.getX(), this.owner.getHeight());
                           snapped = true;
                           this.owner.ignored = true;
                           this.owner.lastTime = other.endTime;
                        }
                        break;
                     }
                  }
               }

               // The playhead is a target only if no block snapped, the video is paused and the
               // resulting width meets the minimum.
               if(!snapped && !VideoPlayer.getInstance().isPlaying() && Math.abs(this.owner.getX() + this.owner.pressWidth + (event.getX() - this.owner.pressX) - playheadX) < settings.Project.getInstance().getSnapDistance() && playheadX - this.owner.getX() >= 2 * TimelineBlock.handleWidth + 3) {
                  this.owner.setSize(playheadX - this.owner.getX(), this.owner.getHeight());
                  snapped = true;
                  this.owner.ignored = true;
                  this.owner.lastTime = BlockManager.getInstance().getCurrentTime();
               }
            }

            // A snapped event returns here and skips the reset of ignored at the end. ignored
            // therefore stays true until a later drag event moves freely.
            if(snapped) {
               return;
            }

            this.owner.setSize(this.owner.pressWidth + (event.getX() - this.owner.pressX), this.owner.getHeight());
         } else if(this.owner.dragPart == 1 && !this.owner.isChild) {
            // A left-edge drag must keep x above 0 and the width at the minimum, or the event is
            // skipped. The block moves with every event, so event x is relative to its new
            // position and the delta is applied step by step to the current x and width.
            if(this.owner.getX() + (event.getX() - this.owner.pressX) <= 0) {
               return;
            }

            if(this.owner.getWidth() - (event.getX() - this.owner.pressX) < 2 * TimelineBlock.handleWidth + 3) {
               return;
            }

            snapped = false;
            if(EditorState.getInstance().isSnapEnabled() && (event.getModifiersEx() & InputEvent.ALT_DOWN_MASK) == 0) {
               for(index = 0; index < BlockManager.getInstance().getBlocks().size(); ++index) {
                  if(!(other = BlockManager.getInstance().getBlocks().get(index)).equals(TimelineBlock.getBlock(this.owner)) && !this.owner.hasChild(other)) {
                     otherEnd = other.getX() + other.getWidth();
                     if(Math.abs(this.owner.getX() + (event.getX() - this.owner.pressX) - otherEnd) < settings.Project.getInstance().getSnapDistance()) {
                        // Snapping the left edge to another block's end makes the width pressRight
                        // minus that end. For example, with pressRight 300 and a target end of 220,
                        // the width becomes 80 and x becomes 220.
                        if(this.owner.pressRight - (other.getX() + other.getWidth()) >= 2 * TimelineBlock.handleWidth + 3) {
                           this.owner.setSize(this.owner.pressRight - (other.getX() + other.getWidth()), this.owner.getHeight());
                           this.owner.setLocation(other.getX() + other.getWidth(), this.owner.getY());
                           snapped = true;
                           this.owner.ignored = true;
                           this.owner.lastTime = other.endTime;
                        }
                        break;
                     }

                     if(Math.abs(this.owner.getX() + (event.getX() - this.owner.pressX) - other.getX()) < settings.Project.getInstance().getSnapDistance()) {
                        // Snapping to another block's start works the same way, with the width set
                        // to pressRight minus that start.
                        if(this.owner.pressRight - other.getX() >= 2 * TimelineBlock.handleWidth + 3) {
                           this.owner.setSize(this.owner.pressRight - other.getX(), this.owner.getHeight());
                           this.owner.setLocation(other.getX(), this.owner.getY());
                           snapped = true;
                           this.owner.ignored = true;
                           this.owner.lastTime = other.startTime;
                        }
                        break;
                     }
                  }
               }

               // The playhead snap here also requires pressRight minus playheadX to meet the
               // minimum width.
               if(!snapped && !VideoPlayer.getInstance().isPlaying() && Math.abs(this.owner.getX() + (event.getX() - this.owner.pressX) - playheadX) < settings.Project.getInstance().getSnapDistance() && this.owner.pressRight - playheadX >= 2 * TimelineBlock.handleWidth + 3) {
                  this.owner.setSize(this.owner.pressRight - playheadX, this.owner.getHeight());
                  this.owner.setLocation(playheadX, this.owner.getY());
                  snapped = true;
                  this.owner.ignored = true;
                  this.owner.lastTime = BlockManager.getInstance().getCurrentTime();
               }
            }

            if(snapped) {
               return;
            }

            // The width is set before the location so that the right edge stays at pressRight.
            this.owner.setSize(this.owner.getWidth() - (event.getX() - this.owner.pressX), this.owner.getHeight());
            this.owner.setLocation(this.owner.getX() + (event.getX() - this.owner.pressX), this.owner.getY());
         } else {
            boolean canMove;
            // Vertical drag by more than one row height moves the block to another layer
            if(Math.abs(event.getY() - this.owner.pressY) > this.owner.getHeight()) {
               if(event.getY() - this.owner.pressY > 0) {
                  // Layers run from 1 to getLayerCount, and a downward drag of more than a row
                  // height moves one layer down. A parent moves only if no child already sits on
                  // the last layer, and then every child moves down too. A child moves only if the
                  // step would not put it on its parent's layer.
                  if(this.owner.layer < settings.Project.getInstance().getLayerCount()) {
                     if(this.owner.isParent) {
                        canMove = true;

                        for(index = 0; index < this.owner.children.size(); ++index) {
                           if(((TimelineBlock)this.owner.children.get(index)).layer == settings.Project.getInstance().getLayerCount()) {
                              canMove = false;
                           }
                        }

                        if(canMove) {
                           this.owner.setLayer(this.owner.layer + 1);

                           for(index = 0; index < this.owner.children.size(); ++index) {
                              ((TimelineBlock)this.owner.children.get(index)).setLayer(((TimelineBlock)this.owner.children.get(index)).layer + 1);
                           }
                        }
                     } else if(this.owner.isChild) {
                        if(this.owner.getParentTrack().layer != this.owner.layer + 1) {
                           this.owner.setLayer(this.owner.layer + 1);
                        }
                     } else {
                        this.owner.setLayer(this.owner.layer + 1);
                     }
                  }
               } else if(this.owner.layer > 1) {
                  // Moving up mirrors this, with layer 1 as the limit for the block and its
                  // children.
                  if(this.owner.isParent) {
                     canMove = true;

                     for(index = 0; index < this.owner.children.size(); ++index) {
                        if(((TimelineBlock)this.owner.children.get(index)).layer == 1) {
                           canMove = false;
                        }
                     }

                     if(canMove) {
                        this.owner.setLayer(this.owner.layer - 1);

                        for(index = 0; index < this.owner.children.size(); ++index) {
                           ((TimelineBlock)this.owner.children.get(index)).setLayer(((TimelineBlock)this.owner.children.get(index)).layer - 1);
                        }
                     }
                  } else if(this.owner.isChild) {
                     if(this.owner.getParentTrack().layer != this.owner.layer - 1) {
                        this.owner.setLayer(this.owner.layer - 1);
                     }
                  } else {
                     this.owner.setLayer(this.owner.layer - 1);
                  }
               }
            }

            // Horizontal moves are skipped while the pane's shiftDown is set and for child blocks.
            // Any layer change made above still applies.
            if(TimelinePane.getInstance().shiftDown || this.owner.isChild) {
               return;
            }

            if(this.owner.getX() + (event.getX() - this.owner.pressX) <= 0) {
               return;
            }

            // Near the left border the block snaps to x 1, keeping it strictly positive, as the
            // check above requires. The release then takes the time of x 1, not an earlier snap.
            if(Math.abs(this.owner.getX() + (event.getX() - this.owner.pressX)) < settings.Project.getInstance().getSnapDistance()) {
               this.owner.setLocation(1, this.owner.getY());
               this.owner.ignored = false;
               return;
            }

            snapped = false;
            if(EditorState.getInstance().isSnapEnabled() && (event.getModifiersEx() & InputEvent.ALT_DOWN_MASK) == 0) {
               // Snap the left edge to other blocks
               for(index = 0; index < BlockManager.getInstance().getBlocks().size(); ++index) {
                  // Each match moves x to the other block's end or start and stores that block's
                  // matching time.
                  if(!(other = BlockManager.getInstance().getBlocks().get(index)).equals(TimelineBlock.getBlock(this.owner)) && !this.owner.hasChild(other)) {
                     otherEnd = other.getX() + other.getWidth();
                     if(Math.abs(this.owner.getX() + (event.getX() - this.owner.pressX) - otherEnd) < settings.Project.getInstance().getSnapDistance()) {
                        this.owner.setLocation(other.getX() + other.getWidth(), this.owner.getY());
                        snapped = true;
                        this.owner.ignored = true;
                        this.owner.lastTime = other.endTime;
                        break;
                     }

                     if(Math.abs(this.owner.getX() + (event.getX() - this.owner.pressX) - other.getX()) < settings.Project.getInstance().getSnapDistance()) {
                        this.owner.setLocation(other.getX(), this.owner.getY());
                        snapped = true;
                        this.owner.ignored = true;
                        this.owner.lastTime = other.startTime;
                        break;
                     }
                  }
               }

               // Snap the right edge to other blocks
               for(index = 0; index < BlockManager.getInstance().getBlocks().size(); ++index) {
                  // This loop runs even after the left-edge loop snapped, so a right-edge match
                  // overrides the location and lastTime set there. Here blocks are excluded by
                  // comparing names, through getName and hasChildNamed, rather than by equals.
                  if(!(other = BlockManager.getInstance().getBlocks().get(index)).getName().equals(this.owner.getName()) && !this.owner.hasChildNamed(other.getName())) {
                     otherEnd = other.getX() + other.getWidth();
                     if(Math.abs(this.owner.getX() + this.owner.pressWidth + (event.getX() - this.owner.pressX) - otherEnd) < settings.Project.getInstance().getSnapDistance()) {
                        this.owner.setLocation(other.getX() + other.getWidth() - this.owner.pressWidth, this.owner.getY());
                        snapped = true;
                        this.owner.ignored = true;
                        // lastTime is the target time minus the block's duration, so release
                        // starts the block there and ends it on the target. With duration 2000 and
                        // other.endTime 9000, lastTime is 7000 and the block becomes 7000 to 9000.
                        this.owner.lastTime = other.endTime - (this.owner.endTime - this.owner.startTime);
                        break;
                     }

                     if(Math.abs(this.owner.getX() + this.owner.pressWidth + (event.getX() - this.owner.pressX) - other.getX()) < settings.Project.getInstance().getSnapDistance()) {
                        this.owner.setLocation(other.getX() - this.owner.pressWidth, this.owner.getY());
                        snapped = true;
                        this.owner.ignored = true;
                        this.owner.lastTime = other.startTime - (this.owner.endTime - this.owner.startTime);
                        break;
                     }
                  }
               }

               // The playhead snaps only the left edge, and only if neither loop matched and the
               // video is paused.
               if(!snapped && !VideoPlayer.getInstance().isPlaying() && Math.abs(this.owner.getX() + (event.getX() - this.owner.pressX) - playheadX) < settings.Project.getInstance().getSnapDistance()) {
                  this.owner.setLocation(playheadX, this.owner.getY());
                  snapped = true;
                  this.owner.ignored = true;
                  this.owner.lastTime = BlockManager.getInstance().getCurrentTime();
               }
            }

            if(snapped) {
               return;
            }

            if(EditorState.getInstance().isRippleEnabled()) {
               // Ripple: neighbours are trimmed along, as long as they keep a positive length
               boolean fitsBefore = false;
               boolean fitsAfter = false;
               // With ripple on, neighbors[0] gets its end set to the block's new start and
               // neighbors[1] gets its start set to the new end. fitsBefore requires the new start
               // to lie after neighbors[0]'s start, and fitsAfter requires the new end to lie
               // before neighbors[1]'s end. The block moves only when every neighbour present
               // fits, or freely when there are none. Otherwise the event changes nothing.
               if(this.owner.neighbors[0] != null && shading.ColorMapper.toTime(this.owner.getX() + (event.getX() - this.owner.pressX)) > this.owner.neighbors[0].startTime) {
                  fitsBefore = true;
               }

               if(this.owner.neighbors[1] != null && shading.ColorMapper.toTime(this.owner.getX() + (event.getX() - this.owner.pressX) + this.owner.getWidth()) < this.owner.neighbors[1].endTime) {
                  fitsAfter = true;
               }

               if(this.owner.neighbors[0] != null) {
                  if(this.owner.neighbors[1] != null) {
                     if(fitsBefore && fitsAfter) {
                        this.owner.neighbors[0].setEndTime(shading.ColorMapper.toTime(this.owner.getX() + (event.getX() - this.owner.pressX)));
                        this.owner.neighbors[1].setStartTime(shading.ColorMapper.toTime(this.owner.getX() + (event.getX() - this.owner.pressX) + this.owner.getWidth()));
                        this.owner.setLocation(this.owner.getX() + (event.getX() - this.owner.pressX), this.owner.getY());
                     }
                  } else if(fitsBefore) {
                     this.owner.neighbors[0].setEndTime(shading.ColorMapper.toTime(this.owner.getX() + (event.getX() - this.owner.pressX)));
                     this.owner.setLocation(this.owner.getX() + (event.getX() - this.owner.pressX), this.owner.getY());
                  }
               } else if(this.owner.neighbors[1] == null) {
                  this.owner.setLocation(this.owner.getX() + (event.getX() - this.owner.pressX), this.owner.getY());
               } else if(fitsAfter) {
                  this.owner.neighbors[1].setStartTime(shading.ColorMapper.toTime(this.owner.getX() + (event.getX() - this.owner.pressX) + this.owner.getWidth()));
                  this.owner.setLocation(this.owner.getX() + (event.getX() - this.owner.pressX), this.owner.getY());
               }
            } else {
               this.owner.setLocation(this.owner.getX() + (event.getX() - this.owner.pressX), this.owner.getY());
            }
         }

         // A free move or resize clears ignored, so release converts the pixel position instead of
         // using an earlier snap's lastTime.
         this.owner.ignored = false;
      } else {
         // The drag line's end follows the pointer in pane coordinates, and the whole pane is
         // repainted to draw it.
         TimelinePane.getInstance().dragLine[2] = this.owner.getX() + event.getX();
         TimelinePane.getInstance().dragLine[3] = this.owner.getY() + event.getY();
         TimelinePane.getInstance().repaint();
      }
   }
}
