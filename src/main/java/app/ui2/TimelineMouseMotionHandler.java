/*
 * Tracks the mouse over the timeline pane. Any movement stores the time under the pointer in
 * BlockManager's cursor time. A drag also scrolls toward the pointer and extends the marquee held
 * in pane.selection. When pane.dragging is set and playback is stopped, a drag also moves cursorX
 * and seeks, snapping to a block edge or marker within the project's snap tolerance when snapping
 * is on.
 */
package app.ui2;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import app.ui.BlockManager;
import app.ui.MarkerRegistry;
import app.ui3.Marker;
import org.daltanix.main.EditorState;
import org.daltanix.main.VideoPlayer;
import settings.Project;
import shading.ColorMapper;

final class TimelineMouseMotionHandler implements MouseMotionListener {

    private TimelinePane pane;

    TimelineMouseMotionHandler(final TimelinePane pane) {
        this.pane = pane;
    }

    @Override
    public final void mouseMoved(final MouseEvent event) {
        BlockManager.getInstance().getCursorTime().setTime(ColorMapper.toTime(event.getX()));
    }

    @Override
    public final void mouseDragged(final MouseEvent event) {
        BlockManager.getInstance().getCursorTime().setTime(ColorMapper.toTime(event.getX()));

        // Scrolls the pane so the pointer stays in view, so dragging past an edge keeps moving the
        // view.
        this.pane.scrollRectToVisible(new Rectangle(event.getPoint()));

        // keep the selection end below the track area
        if (event.getY() <= Project.getInstance().getTrackAreaHeight()) {
            this.pane.selection[2] = event.getX();
            // Example: with a track area 120 pixels high, a pointer at y 40 stores 121;
            // selection[2] always takes the pointer x.
            this.pane.selection[3] = Project.getInstance().getTrackAreaHeight() + 1;
        } else {
            this.pane.selection[2] = event.getX();
            this.pane.selection[3] = event.getY();
        }
        if ((this.pane.selection[0] != -1) && (this.pane.selection[2] != -1)) {
            // Turns the two corners into a top-left point plus absolute width and height, so
            // dragging left or up works the same as right or down; tool 2000 passes a height of 0.
            // Example: start 300,200 and end 100,250 give left 100, top 200, width 200, height 50.
            int left = this.pane.selection[0] > this.pane.selection[2] ? this.pane.selection[2] : this.pane.selection[0];
            int top = this.pane.selection[1] > this.pane.selection[3] ? this.pane.selection[3] : this.pane.selection[1];
            if (EditorState.getInstance().getToolIndex() == 2000) {
                this.pane.selectInRect(left, top, Math.abs(this.pane.selection[2] - this.pane.selection[0]), 0);
            } else {
                this.pane.selectInRect(left, top,
                    Math.abs(this.pane.selection[2] - this.pane.selection[0]),
                    Math.abs(this.pane.selection[3] - this.pane.selection[1]));
            }
        }
        if ((this.pane.dragging) && (!VideoPlayer.getInstance().isPlaying())) {
            // A pointer at or left of x 0 pins the cursor to pixel 1 and seeks to 0, which matches
            // the x - 1 offset in the unsnapped seek below.
            if (event.getX() > 0) {
                this.pane.snapped = false;
                if (EditorState.getInstance().isSnapEnabled()) {
                    // snap to block edges
                    for (int i = 0; i < BlockManager.getInstance().getBlocks().size(); i++) {
                        TimelineBlock block = (TimelineBlock) BlockManager.getInstance().getBlocks().get(i);
                        int blockEnd = block.getX() + block.getWidth();
                        if (Math.abs(event.getX() - block.getX()) < Project.getInstance().getSnapTolerance()) {
                            this.pane.cursorX = block.getX();
                            BlockManager.getInstance().seek(block.startTime);
                            this.pane.snapped = true;
                            break;
                        }
                        if (Math.abs(event.getX() - blockEnd) < Project.getInstance().getSnapTolerance()) {
                            this.pane.cursorX = blockEnd;
                            BlockManager.getInstance().seek(block.endTime);
                            this.pane.snapped = true;
                            break;
                        }
                    }
                    // snap to markers
                    for (int i = 0; i < MarkerRegistry.getInstance().getMarkers().size(); i++)
                    {
                        int markerX = ColorMapper
                            .toPixel(
                                ((Marker) MarkerRegistry.getInstance().getMarkers().get(i)).getTime());
                        if (Math.abs(event.getX() - markerX) < Project.getInstance().getSnapTolerance()) {
                            this.pane.cursorX = markerX;
                            BlockManager.getInstance().seek(((Marker) MarkerRegistry.getInstance().getMarkers().get(i)).getTime());
                            this.pane.snapped = true;
                            break;
                        }
                    }
                }
                if (!this.pane.snapped) {
                    this.pane.cursorX = event.getX();
                    // Unsnapped, pixel x maps to time (x - 1) times duration over pixel width.
                    // Example: 40 time units per pixel and x 101 seek to 4000.
                    BlockManager.getInstance().seek((long)( (this.pane.cursorX - 1) * (Project.getInstance().getDuration() / Project.getInstance().getPixelWidth())));
                }
            } else {
                this.pane.cursorX = 1;
                BlockManager.getInstance().seek(0L);
            }
        }

        this.pane.repaintView(false);
    }
}
