/*
 * Maps keyboard shortcuts on the timeline pane to editor actions: tool and trim-mode switches,
 * playhead steps and jumps, in, out and selection points, markers, block creation, and project,
 * export and ffmpeg commands. keyPressed first offers each key to the pane's own handleKey and
 * stops there if the pane consumed it. Otherwise a switch on the key code, refined by Ctrl or
 * Meta, Shift and Alt, runs one action, and the event is then consumed. keyReleased ends the
 * actions that last only while a key is held: the J/K mark, the W preview, the trim mode set by 1
 * or 2, and the disabled wheel scrolling under Alt. Both methods read and write fields of the
 * shared TimelinePane, such as shiftDown, markTime, hasInMark, hasOutMark, cursorX and selection,
 * and the focus and mouse handlers touch some of the same fields.
 */
package app.ui2;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import actions.SplitTask;
import app.subtitle.FileSystemUtils;
import app.ui.BlockManager;
import app.ui.GroupSettings;
import app.ui.MarkerRegistry;
import app.ui.StatsThread;
import app.ui3.Marker;
import debug.DebugLog;
import logging.Logger;
import org.daltanix.main.DaltaNix;
import org.daltanix.main.EditorState;
import org.daltanix.main.LogHolder;
import org.daltanix.main.ProjectSaveThread;
import org.daltanix.main.ProjectState;
import org.daltanix.main.SeekThread;
import org.daltanix.main.TrimMode;
import org.daltanix.main.VideoPlayer;
import preview.PreviewToggle;
import settings.Project;
import shading.ColorMapper;
import tasks.EditorTask;
import text.Messages;
import text.Strings;
import text.Strings2;
import trim.TrimLeftTask;
import trim.TrimRightTask;

final class TimelineKeyHandler implements KeyListener {

    private TimelinePane pane;

    TimelineKeyHandler(final TimelinePane pane) {
        this.pane = pane;
    }

    @Override
    public final void keyTyped(final KeyEvent event) {
    }

    @Override
    public final void keyReleased(final KeyEvent event) {
        // Any key release clears the shift flag, not only the release of Shift itself; keyPressed
        // sets it again on the next press while Shift is still down.
        this.pane.shiftDown = false;
        final int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.VK_SPACE:
                break;
            case KeyEvent.VK_SHIFT:
                this.pane.shiftDown = false;
                break;
            case KeyEvent.VK_ALT:
                // Ends the Alt hold that keyPressed began, which turned wheel scrolling off while
                // Alt was down.
                this.pane.getScrollPane().setWheelScrollingEnabled(true);
                break;
            case KeyEvent.VK_I:
                break;
            case KeyEvent.VK_J:
                // Releasing J or K records a block from the mark set on press to the playhead, so
                // the mark lives only while the key is held.
                if (this.pane.hasInMark) {
                    BlockManager.getInstance().addBlockAt(this.pane.markTime);
                    this.pane.markTime = -1;
                    this.pane.hasInMark = false;
                }
                break;
            case KeyEvent.VK_K:
                if (this.pane.hasOutMark) {
                    BlockManager.getInstance().addBlockAt(this.pane.markTime);
                    this.pane.markTime = -1;
                    this.pane.hasOutMark = false;
                }
                break;
            case KeyEvent.VK_O:
                break;
            case KeyEvent.VK_W:
                // W previews only while it is held: keyPressed switches the preview on and this
                // release switches it off.
                PreviewToggle.setActive(false);
                break;
            case KeyEvent.VK_1:

                // Releasing 1 or 2 always drops back to tool 0 and normal trim mode, so the left
                // or right trim set on press lasts only while the key is held. This happens even
                // when Ctrl or Meta was down and the press started a trim task instead.
                EditorState.getInstance().setToolIndex(0);
                EditorState.getInstance().setTrimMode(TrimMode.NORMAL);
                LogHolder.getInstance().log("");
                break;
            case KeyEvent.VK_2:
                EditorState.getInstance().setToolIndex(0);
                EditorState.getInstance().setTrimMode(TrimMode.NORMAL);
                LogHolder.getInstance().log("");
                break;
        }
    }

    @Override
    public final void keyPressed(final KeyEvent event) {
        final int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.VK_SHIFT) {
            this.pane.shiftDown = true;
        }
        // the pane may consume the key itself
        this.pane.handleKey(event);
        // When handleKey consumed the key, only a repaint follows: no shortcut below runs, and the
        // Shift flag is not refreshed from the event's modifiers.
        if (event.isConsumed()) {
            this.pane.repaintView(false);
            return;
        }

        // Traces each key code that gets past the pane's own handling, but only while debug
        // logging is on.
        if (DebugLog.isEnabled()) {
            System.out.println("[TimelinePane] getKeyCode()=" + String.valueOf(keyCode));
        }
        // Restores the flag after keyReleased cleared it on the release of some other key while
        // Shift stayed down.
        if (event.isShiftDown()) {
            this.pane.shiftDown = true;
        }
        switch (keyCode) {
            case KeyEvent.VK_SPACE:
                DaltaNix.getInstance();
                DaltaNix.togglePlayback();
                break;
            case KeyEvent.VK_ENTER:
                // Shift+Enter passes -1 to deleteBlocks. Plain Enter builds a new block in the
                // default group and adds it the same way Ctrl+V adds a pasted one.
                if (event.isShiftDown()) {
                    BlockManager.getInstance().deleteBlocks(-1);
                } else {
                    TimelineBlock block = new TimelineBlock("", true);
                    block.group = GroupSettings.getInstance().getDefaultGroup();
                    BlockManager.getInstance().addBlock(block, 0, true);
                }
                break;
            case KeyEvent.VK_ESCAPE:
                // Cancels the marquee. mouseDragged selects only while selection[0] and
                // selection[2] are both not -1, and it rewrites selection[2] on each drag, so the
                // cleared selection[0] is what keeps a continuing drag from selecting.
                this.pane.selection[0] = -1;
                this.pane.selection[2] = -1;
                this.pane.markTime = -1;
                this.pane.resetMarquee(true);
                break;
            case KeyEvent.VK_LEFT:
                // Steps the playhead only when playback is stopped and cursorX is above 1, moving
                // 1 pixel (10 with Shift) and seeking to that pixel's time. During playback or at
                // the left edge the view scrolls left instead. Example: cursorX 50 with Shift
                // becomes 40, and the seek goes to ColorMapper.toTime(40).
                if ((!VideoPlayer.getInstance().isPlaying()) && (this.pane.cursorX > 1)) {
                    if (event.isShiftDown()) {
                        this.pane.cursorX -= 10;
                    } else {
                        this.pane.cursorX -= 1;
                    }
                    BlockManager.getInstance().seek(ColorMapper.toTime(this.pane.cursorX));
                } else {
                    this.pane.scrollBy(false, true, .25f);
                }
                break;
            case KeyEvent.VK_RIGHT:
                // Ctrl or Meta with Shift shows the index of the block at the current time in a
                // message, and Ctrl or Meta alone does nothing. Otherwise, while stopped and short
                // of the pane width, the playhead steps right by 2 pixels (10 with Shift); at the
                // edge or during playback the view scrolls right.
                if ((event.isControlDown()) || (event.isMetaDown())) {
                    if (event.isShiftDown()) {
                        final int blockIndex = this.pane
                            .indexOfBlock(BlockManager.getInstance().getCurrentTime(), true);
                        TimelinePane.getInstance().repaintView(false);
                        MessageDialogs.show(String.format(Strings.blockIndexFormat, blockIndex));
                    }
                } else if ((!VideoPlayer.getInstance().isPlaying())
                        && (this.pane.cursorX < this.pane.getWidth())) {
                    if (event.isShiftDown()) {
                        this.pane.cursorX += 10;
                    } else {
                        this.pane.cursorX += 2;
                    }
                    BlockManager.getInstance().seek(ColorMapper.toTime(this.pane.cursorX));
                } else {
                    this.pane.scrollBy(true, true, .25f);
                }
                break;
            case KeyEvent.VK_UP:
                // Up and Down move the default track, within 1 and the project's track count.
                if (this.pane.defaultTrack > 1) {
                    this.pane.defaultTrack--;
                    this.pane.repaintView(true);
                }
                break;
            case KeyEvent.VK_DOWN:
                if (this.pane.defaultTrack < Project.getInstance().getTrackCount()) {
                    this.pane.defaultTrack++;
                    this.pane.repaintView(true);
                }
                break;
            // Minus and equals scroll back and forward by the larger factor of .75, against .25
            // for the arrow keys at an edge or during playback.
            case KeyEvent.VK_MINUS:
                this.pane.scrollBy(false, true, .75f);
                break;
            case KeyEvent.VK_EQUALS:
                this.pane.scrollBy(true, true, .75f);
                break;
            case KeyEvent.VK_1:

                // Plain 1 arms left trim. The trim mode is set before the tool index, so it is
                // already TLEFT when ToolbarPanel handles the change to tool 100 and appends the 1
                // suffix; releasing 1 undoes both settings. Ctrl or Meta with 1 starts a
                // TrimLeftTask at once instead.
                if ((event.isControlDown() == false) && (event.isMetaDown() == false)) {
                    EditorState.getInstance().setTrimMode(TrimMode.TLEFT);
                    EditorState.getInstance().setToolIndex(100);
                } else
                new TrimLeftTask().start();
                break;
            case KeyEvent.VK_2:
                // Same pattern as 1 for right trim, using TRIGHT and a TrimRightTask given null.
                if ((event.isControlDown() == false) && (event.isMetaDown() == false)) {
                    EditorState.getInstance().setTrimMode(TrimMode.TRIGHT);
                    EditorState.getInstance().setToolIndex(100);
                } else
                new TrimRightTask(null).start();
                break;
            case KeyEvent.VK_3:
                // Plain 3 and 4 pass 1 and 2 to executeAction. Ctrl or Meta with 3 starts a
                // SplitTask, and with 4 does nothing.
                if ((event.isControlDown() == false) && (event.isMetaDown() == false)) {
                    BlockManager.getInstance().executeAction(1);
                } else
                new SplitTask().start();
                break;
            case KeyEvent.VK_4:
                if ((event.isControlDown() == false) && (event.isMetaDown() == false)) {
                    BlockManager.getInstance().executeAction(2);
                }
                break;
            case KeyEvent.VK_A:
                // With Ctrl or Meta: Shift selects by the current time, Alt selects the default
                // lane, and neither selects all; a message then shows selectedTracks.size(). Plain
                // A works in two steps: with another tool active it only switches to tool 0, and a
                // press while tool 0 is active calls selectFirstVisible.
                if ((event.isControlDown()) || (event.isMetaDown())) {
                    if (event.isShiftDown()) {
                        this.pane.selectByTime(BlockManager.getInstance().getCurrentTime(), false);
                    } else if (event.isAltDown()) {
                        this.pane.selectDefaultLane(0);
                    } else {
                        this.pane.selectAll();
                    }
                    MessageDialogs
                        .show(String
                            .format(Messages.selectedCountFormat,
                                this.pane.selectedTracks.size()));
                    this.pane.repaintView(false);
                } else {
                    if (EditorState.getInstance().getToolIndex() == 0) {
                        this.pane.selectFirstVisible();
                        this.pane.repaintView(false);
                    } else {
                        EditorState.getInstance().setToolIndex(0);
                    }
                }
                break;
            case KeyEvent.VK_B:

                // B, C, D and X switch directly to tools 10, 100, 2000 and 11. C does so only with
                // no modifier at all, and unlike 1 and 2 it leaves the trim mode unchanged.
                EditorState.getInstance().setToolIndex(10);
                break;
            case KeyEvent.VK_C:
                if (((event.isControlDown() == false) && (event.isMetaDown() == false))
                        && (event.isAltDown() == false) && (event.isShiftDown() == false)) {
                    EditorState.getInstance().setToolIndex(100);
                }
                break;
            case KeyEvent.VK_D:
                EditorState.getInstance().setToolIndex(2000);
                break;
            case KeyEvent.VK_E:
                if ((event.isControlDown()) || (event.isMetaDown())) {
                    DaltaNix.getInstance();
                    DaltaNix.openExport();
                }
                break;
            // M and semicolon both pass 500 with the current time to addMarkerAt; comma passes 100
            // and quote passes 900.
            case KeyEvent.VK_M:
                MarkerRegistry.getInstance().addMarkerAt(BlockManager.getInstance().getCurrentTime(),
                    500);
                break;
            case KeyEvent.VK_COMMA:
                MarkerRegistry.getInstance().addMarkerAt(BlockManager.getInstance().getCurrentTime(),
                    100);
                break;
            case KeyEvent.VK_SEMICOLON:
                MarkerRegistry.getInstance().addMarkerAt(BlockManager.getInstance().getCurrentTime(),
                    500);
                break;
            case KeyEvent.VK_QUOTE:
                MarkerRegistry.getInstance().addMarkerAt(BlockManager.getInstance().getCurrentTime(),
                    900);
                break;
            case KeyEvent.VK_S:
                // Ctrl or Meta saves on a new ProjectSaveThread, Shift runs mode ONE, and plain S
                // flips snapping in EditorState, which ToolbarPanel's snap button mirrors on a
                // Snap-Change notice.
                if ((event.isControlDown()) || (event.isMetaDown())) {
                    new ProjectSaveThread(true, null).start();
                } else if (event.isShiftDown()) {
                    DaltaNix.getInstance();
                    DaltaNix.runMode("ONE");
                } else if (EditorState.getInstance().isSnapEnabled()) {
                    EditorState.getInstance().setSnapEnabled(false);
                } else {
                    EditorState.getInstance().setSnapEnabled(true);
                }

                break;
            case KeyEvent.VK_T:

                BlockManager.getInstance().executeAction(3);
                break;
            case KeyEvent.VK_F:
                // Ctrl or Meta starts the same refresh task as F3; plain F flips the follow
                // setting.
                if ((event.isControlDown()) || (event.isMetaDown())) {
                    BlockManager.getInstance();
                    BlockManager.getInstance().launchRefreshTask();
                } else {
                    EditorState.getInstance().setFollowEnabled(!EditorState.getInstance().isFollowEnabled());
                }
                break;
            case KeyEvent.VK_I:
                if (((event.isControlDown()) || (event.isMetaDown()))) {
                    if (ProjectState.getInstance().getMediaSource() == null) {
                        MessageDialogs.show(Strings2.importMediaMessage);
                        DaltaNix.getInstance();
                        DaltaNix.importMedia(null,
                            ProjectState.getInstance().isProjectEmpty(false), true);
                    } else {
                        MessageDialogs.show(Strings2.reimportMediaMessage);
                        DaltaNix.getInstance();
                        DaltaNix.importMedia(null, false, true);
                    }
                } else if (event.isShiftDown()) {
                    if (event.isAltDown()) {
                        ProjectState.getInstance().setSelectionStart(-1L);
                        MessageDialogs.show(Strings2.selectionStartClearedMessage);
                    } else {
                        ProjectState.getInstance().setSelectionStart(BlockManager.getInstance().getCurrentTime());
                        MessageDialogs.show(Strings2.selectionStartSetMessage);
                    }
                    this.pane.getScrollPane().updateUI();
                } else {
                    if (event.isAltDown()) {
                        ProjectState.getInstance().setInPoint(-1L);
                        MessageDialogs.show(Strings2.inPointClearedMessage);
                    } else {
                        ProjectState.getInstance().setInPoint(BlockManager.getInstance().getCurrentTime());
                        MessageDialogs.show(Strings2.inPointSetMessage);
                    }
                    this.pane.getScrollPane().updateUI();
                }
                break;
            case KeyEvent.VK_J:
                // J sets an in mark and K an out mark at the playhead; taking one records a block
                // from the other mark to the playhead, and a mark already held is not moved.
                if (this.pane.hasOutMark) {
                    BlockManager.getInstance().addBlockAt(this.pane.markTime);
                    this.pane.markTime = -1;
                    this.pane.hasOutMark = false;
                }
                if (!this.pane.hasInMark) {
                    this.pane.markTime = BlockManager.getInstance().getCurrentTime();
                    this.pane.hasInMark = true;
                }
                break;
            case KeyEvent.VK_K:
                if (this.pane.hasInMark) {
                    BlockManager.getInstance().addBlockAt(this.pane.markTime);
                    this.pane.markTime = -1;
                    this.pane.hasInMark = false;
                }
                if (!this.pane.hasOutMark) {
                    this.pane.markTime = BlockManager.getInstance().getCurrentTime();
                    this.pane.hasOutMark = true;
                }
                break;
            case KeyEvent.VK_N:
                if (((event.isControlDown()) || (event.isMetaDown()))) {
                    DaltaNix.getInstance().newProject();
                }
                break;
            case KeyEvent.VK_O:
                if (((event.isControlDown()) || (event.isMetaDown()))) {
                    DaltaNix.getInstance().openProject((File) null);
                } else if (event.isShiftDown()) {
                    if (event.isAltDown()) {
                        ProjectState.getInstance().setSelectionEnd(-1L);
                        MessageDialogs.show(Strings2.selectionEndClearedMessage);
                    } else {
                        ProjectState.getInstance().setSelectionEnd(
                            BlockManager.getInstance().getCurrentTime());
                        MessageDialogs.show(Strings2.selectionEndSetMessage);
                    }
                    this.pane.getScrollPane().updateUI();
                } else {
                    if (event.isAltDown()) {
                        ProjectState.getInstance().setOutPoint(-1L);
                        MessageDialogs.show(Strings2.outPointClearedMessage);
                    } else {
                        ProjectState.getInstance().setOutPoint(BlockManager.getInstance().getCurrentTime());
                        MessageDialogs.show(Strings2.outPointSetMessage);
                    }
                    this.pane.getScrollPane().updateUI();
                }
                break;
            case KeyEvent.VK_P:
                break;
            case KeyEvent.VK_Q:

                // Only plain Q opens the quick tool dialog; Ctrl or Meta with Q does nothing.
                if ((event.isControlDown()) || (event.isMetaDown())) {
                } else {
                    new QuickToolDialog().setVisible(true);
                }
                break;
            case KeyEvent.VK_R:
                // Ctrl or Meta with Shift runs the extend job only when both readiness checks
                // pass, and isExtendReady is called only after the video check succeeds. Without
                // Shift, the plain video job runs with no check.
                if ((event.isControlDown()) || (event.isMetaDown())) {
                    if (event.isShiftDown()) {
                        if (ColorMapper.isVideoFfmpegReady(true)
                                && ColorMapper.isExtendReady(true)) {
                            DaltaNix.getInstance();
                            DaltaNix.runFfmpeg("video-extend-ffmpeg");
                        }
                    } else {
                        DaltaNix.getInstance();
                        DaltaNix.runFfmpeg("video-ffmpeg");
                    }
                }
                break;
            case KeyEvent.VK_V:
                // paste
                if (((event.isControlDown()) || (event.isMetaDown()))) {
                    // Builds the block from the clipboard text and adds it as plain Enter does.
                    // target is the same object as pasted, so the group is set on the block that
                    // gets added. Plain V switches to tool 0.
                    TimelineBlock pasted = new TimelineBlock(
                            FileSystemUtils.getClipboardText(), true);
                    final TimelineBlock target = pasted;
                    target.group = GroupSettings.getInstance().getDefaultGroup();
                    BlockManager.getInstance().addBlock(pasted, 0, true);
                } else {
                    EditorState.getInstance().setToolIndex(0);
                }
                break;
            case KeyEvent.VK_W:
                // Turns the preview on; keyReleased turns it off when W comes up.
                PreviewToggle.setActive(true);
                break;
            case KeyEvent.VK_X:
                EditorState.getInstance().setToolIndex(11);
                break;
            // Ctrl or Meta with Y or Z only shows a message and changes no state.
            case KeyEvent.VK_Y:
                if (((event.isControlDown()) || (event.isMetaDown()))) {
                    MessageDialogs.show(Strings2.undoRedoMessage);
                }
                break;
            case KeyEvent.VK_Z:
                if (((event.isControlDown()) || (event.isMetaDown()))) {
                    MessageDialogs.show(Strings2.undoRedoMessage);
                }
                break;
            case KeyEvent.VK_OPEN_BRACKET:
                // During playback, [ seeks back 2000 (5000 with Shift) on a new SeekThread; with
                // Caps Lock on it also scrolls the view back by the pixel width of that offset.
                // When stopped, Alt jumps to the previous marker and no modifier jumps to the
                // previous snap time, where -1 means there is none.
                if (VideoPlayer.getInstance().isPlaying()) {
                    int offset = 2000;
                    if (event.isShiftDown()) {
                        offset = 5000;
                    }

                    new SeekThread(BlockManager.getInstance().getCurrentTime()
                            - offset, 0).start();

                    if (Toolkit.getDefaultToolkit()
                            .getLockingKeyState(KeyEvent.VK_CAPS_LOCK)) {
                        this.pane.scrollBy(false, false, ColorMapper
                            .toPixel((long) offset));
                    }
                } else if (event.isAltDown()) {
                    final Marker marker = MarkerRegistry
                        .getInstance()
                        .findMarker(BlockManager.getInstance().getCurrentTime(),
                            -1);
                    if (marker != null) {
                        this.pane.cursorX = ColorMapper
                            .toPixel(marker.getTime());
                        BlockManager.getInstance().seek(marker.getTime());
                        // Scrolls only when the new cursor lies outside the visible span, from the
                        // scroll value to that value plus the scroll pane width, and then leaves
                        // the cursor 100 pixels from the left edge. Example: value 400 and width
                        // 800 show 400 to 1200, so a cursor at 1500 sets the value to 1400.
                        if ((this.pane.cursorX < this.pane.getScrollPane()
                            .getHorizontalScrollBar()
                            .getValue())
                                || (this.pane.cursorX > this.pane
                                    .getScrollPane()
                                    .getHorizontalScrollBar()
                                    .getValue()
                                        + this.pane.getScrollPane().getWidth())) {
                            this.pane
                                .getScrollPane()
                                .getHorizontalScrollBar()
                                .setValue(this.pane.cursorX - 100);
                        }
                    }
                } else {
                    final long blockTime = BlockManager.getInstance()
                        .nextSnapTime(BlockManager.getInstance().getCurrentTime(), -1);
                    if (blockTime != -1) {
                        this.pane.cursorX = ColorMapper.toPixel(blockTime);
                        BlockManager.getInstance().seek(blockTime);
                        // Same visibility check and 100-pixel placement as the marker jump above.
                        if ((this.pane.cursorX < this.pane.getScrollPane()
                            .getHorizontalScrollBar()
                            .getValue())
                                || (this.pane.cursorX > this.pane
                                    .getScrollPane()
                                    .getHorizontalScrollBar()
                                    .getValue()
                                        + this.pane.getScrollPane().getWidth())) {
                            this.pane
                                .getScrollPane()
                                .getHorizontalScrollBar()
                                .setValue(this.pane.cursorX - 100);
                        }
                    }
                }
                break;
            case KeyEvent.VK_CLOSE_BRACKET:
                // Mirror of [ in the forward direction: it adds the offset, passes direction 1 for
                // markers and snap times, and scrolls right.
                if (VideoPlayer.getInstance().isPlaying()) {
                    int offset = 2000;
                    if (event.isShiftDown()) {
                        offset = 5000;
                    }

                    new SeekThread(BlockManager.getInstance().getCurrentTime()
                            + offset, 0).start();

                    if (Toolkit.getDefaultToolkit()
                            .getLockingKeyState(KeyEvent.VK_CAPS_LOCK)) {
                        this.pane.scrollBy(true, false, ColorMapper
                            .toPixel((long) offset));
                    }
                } else if (event.isAltDown()) {
                    final Marker marker = MarkerRegistry
                        .getInstance()
                        .findMarker(BlockManager.getInstance().getCurrentTime(),
                            1);
                    if (marker != null) {
                        this.pane.cursorX = ColorMapper
                            .toPixel(marker.getTime());
                        BlockManager.getInstance().seek(marker.getTime());
                        if ((this.pane.cursorX < this.pane.getScrollPane()
                            .getHorizontalScrollBar()
                            .getValue())
                                || (this.pane.cursorX > this.pane
                                    .getScrollPane()
                                    .getHorizontalScrollBar()
                                    .getValue()
                                        + this.pane.getScrollPane().getWidth())) {
                            this.pane
                                .getScrollPane()
                                .getHorizontalScrollBar()
                                .setValue(this.pane.cursorX - 100);
                        }
                    }
                } else {
                    final long blockTime = BlockManager.getInstance()
                        .nextSnapTime(BlockManager.getInstance().getCurrentTime(), 1);
                    if (blockTime != -1) {
                        this.pane.cursorX = ColorMapper.toPixel(blockTime);
                        BlockManager.getInstance().seek(blockTime);
                        if ((this.pane.cursorX < this.pane.getScrollPane()
                            .getHorizontalScrollBar()
                            .getValue())
                                || (this.pane.cursorX > this.pane
                                    .getScrollPane()
                                    .getHorizontalScrollBar()
                                    .getValue()
                                        + this.pane.getScrollPane().getWidth())) {
                            this.pane
                                .getScrollPane()
                                .getHorizontalScrollBar()
                                .setValue(this.pane.cursorX - 100);
                        }
                    }
                }
                break;
            case KeyEvent.VK_F1:
                // Alt+Shift+F1 clears the shift flag before opening the debug dialog; any other F1
                // starts a StatsThread.
                if(event.isAltDown() && event.isShiftDown()) {
                    this.pane.shiftDown = false;
                    new DebugToolDialog().setVisible(true);
                } else {
                    new StatsThread().start();
                }

                break;
            case KeyEvent.VK_F2:
                DaltaNix.getInstance();
                DaltaNix.reloadSettings();
                break;
            case KeyEvent.VK_F3:
                BlockManager.getInstance();
                BlockManager.getInstance().launchRefreshTask();

                break;
            case KeyEvent.VK_F4:
                MainPanel.getInstance().selectNextTab();

                break;
            case KeyEvent.VK_F5:
                this.pane.relayout();
                break;
            case KeyEvent.VK_F6:
                Logger.getInstance().write("F6 pressed", 0);
                break;
            case KeyEvent.VK_F7:
                // Starts an EditorTask on the edit panel's current content.
                new EditorTask(MainPanel.getInstance().editPanel.getContent()).start();
                break;
            case KeyEvent.VK_F8:
                // Shift+F8 turns audio preview on and plain F8 turns it off.
                if (event.isShiftDown()) {
                    BlockManager.getInstance().setAudioPreview(true);
                } else {
                    BlockManager.getInstance().setAudioPreview(false);
                }
                break;
            case KeyEvent.VK_F9:
                break;
            case KeyEvent.VK_F10:
                break;
            case KeyEvent.VK_DELETE:
            case KeyEvent.VK_BACK_SPACE:
                // Delete and Backspace remove the selection only while tool 2000 is active; with
                // any other tool they do nothing.
                if (EditorState.getInstance().getToolIndex() == 2000) {
                    BlockManager.getInstance();
                    BlockManager.deleteSelected(true);
                }
                break;
            case KeyEvent.VK_BACK_QUOTE:
                DaltaNix.frame.toggle();
                break;
            case KeyEvent.VK_ALT:
                // Holding Alt turns wheel scrolling off; releasing Alt or losing focus turns it
                // back on. This runs only if the Alt press was not already consumed by handleKey.
                this.pane.getScrollPane().setWheelScrollingEnabled(false);
                break;
        }
        // Every key that reached the switch is consumed, whether or not a case matched it, so
        // later processing that honours isConsumed skips it.
        event.consume();
    }
}
