/*
 * Holds the single list of timeline blocks and the playhead time, and provides the edits on them:
 * adding, duplicating, splitting, linking, merging and removing blocks, snapping to neighbour
 * times, and retiming blocks at the playhead through executeAction. Blocks enter through addBlock,
 * which registers each with the playhead's observers and hands it to TimelinePane; removeLayer,
 * removeGroup, clearAll and the invalid-block sweep in resolveOverlaps unregister a block, take it
 * off the pane and dispose it. save writes blocks together with project, group, marker, style,
 * effect and filter settings into one JSON object with free text URL-encoded. loadProject reads
 * that layout back in two passes: it creates every block first and restores parent links second,
 * so that children named by a block can be found. The import methods merge blocks, translations or
 * styles from the same layout into the open project after a confirmation dialog.
 */
package app.ui;

import app.audio.ScreenArea;
import app.audio.Watermark;
import app.subtitle.DelayedGcThread;
import app.subtitle.FileSystemUtils;
import app.subtitle.TextUtils;
import app.ui2.TimelinePane;
import app.ui2.LogWindow;
import app.ui2.MainPanel;
import app.ui2.MessageDialogs;
import app.ui2.TimelineBlock;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JOptionPane;

import app.xml.XmlSettings;

import org.apache.commons.io.FileUtils;
import org.daltanix.main.DaltaNix;
import org.daltanix.main.EditorState;
import org.daltanix.main.ProjectState;
import org.daltanix.main.VideoPlayer;
import org.daltanix.main.LogHolder;

import shading.ColorMapper;
import text.Messages;

import app.style.StyleCatalog;
import app.style.LegendEntry;
import log.LogWriter;
import debug.DebugLog;
import settings.Preferences;
import settings.Project;

/**
 * Singleton: the one instance is built when the class loads and is reached through getInstance, or
 * through the instance field inside the static methods; the private constructor keeps it the only
 * holder of the block list.
 */
public final class BlockManager {
    private static final BlockManager instance = new BlockManager();
    
    /**
     * Raw Vector of TimelineBlock objects in no fixed order. neighborBlock, executeAction and
     * resolveOverlaps sort it in place, so positions taken before one of those calls may not hold
     * afterwards. clearAll empties it and then replaces it with a new Vector, so a reference taken
     * from getBlocks before a clear sees an empty list rather than the new one.
     */
    Vector        blocks = new Vector();
    /**
     * Written to the project file as time_total and set from it by loadProject; no other method
     * here reads it.
     */
    public int totalTime = 90;
    /**
     * Current timeline time. Blocks added through addBlock, and outside listeners added through
     * addTimeObserver, are registered on it; seek clamps negative values to 0 before setting it.
     */
    private TimeSource playhead = new TimeSource(0);
    /**
     * A separate time source handed out by getCursorTime; no method in this class changes it.
     */
    private TimeSource cursorTime = new TimeSource(0);
    /**
     * Set from outside during a drag and consumed by commitLink, which returns at once while this
     * is null.
     */
    public TimelineBlock dropTarget;
    /**
     * commitLink dereferences this without a null check once dropTarget is set, so both must be
     * assigned together.
     */
    public TimelineBlock draggedBlock;
    /**
     * Sorted, duplicate-free start and end times rebuilt by updateTimePoints; it stays null until
     * the first rebuild, so getTimePoints returns null before then.
     */
    private LinkedList snapTimes;
    /**
     * Indexed directly by layer number: updateTimePoints reads layerVisible[tb.getLayer()], so a
     * block on a layer at or past the array's length makes that lookup throw. save writes one flag
     * per entry and loadProject reads back as many as both the array and the file hold.
     */
    public boolean[]   layerVisible = new boolean[] { true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true };
    
    /**
     * True only while loadProject runs; that method clears it on both its early return for a
     * missing file and its normal end, including after a caught exception.
     */
    private boolean loading = false;
    /**
     * Set while the block audio preview is turned off (F8); Shift+F8 turns it back on.
     */
    private boolean audioSuppressed = false;
    
    public static BlockManager getInstance() { return instance; }
    
    private BlockManager() { }

    /**
     * Returns the live list, not a copy, so callers see later removals, additions and in-place
     * sorts.
     */
    public final Vector<TimelineBlock> getBlocks() { return blocks; }
    
    /**
     * Linear search that returns the first block whose name equals s, or null when none does; with
     * duplicate names only the earliest in list order is ever found, which matters for the child
     * links rebuilt by loadProject.
     */
    public final TimelineBlock findBlock(String s)
    {
        TimelineBlock result = null;
        
        for(int i = 0; i < blocks.size(); i ++)
        {
            if(((TimelineBlock) blocks.get(i)).getName().equals(s))
            {
                result = (TimelineBlock) blocks.get(i);
                break;
            }
        }
        
        return result;
    }
    
    /**
     * Adds a block to the list, the playhead's observers and the pane, in that order. A block with
     * equal start and end is first placed at the playhead with the preferred default width:
     * playhead 5000 and width 2000 give 5000 to 7000. forceReminder picks placeTrack over addTrack
     * and is the only way the playhead may then jump to the block's end. Always returns true.
     */
    public final boolean addBlock(TimelineBlock atb, int layer, boolean forceReminder)
    {
        if(atb.endTime == atb.startTime)
        {
            atb.startTime = playhead.getTime();
            atb.endTime   = playhead.getTime() + Preferences.getInstance().getDefaultWidth();
        }
        
        atb.setLayer(layer);
        
        blocks.add(atb);
        
        playhead.addObserver(atb);
        
        // loadProject and importBlocksFromFile pass false, so bulk loading uses addTrack and never
        // seeks; duplicateBlock, addNewBlock and addBlockAt pass true.
        if(forceReminder)
        {
            TimelinePane.getInstance().placeTrack(atb);
        }
        else
        {
            TimelinePane.getInstance().addTrack(atb);
        }
        
        // The seek to the new block's end happens only when follow-playhead is on, either compact
        // mode is off or tool index 2000 is not active, tool index 100 is not active, and the
        // video player is not busy.
        if(forceReminder && Preferences.getInstance().isFollowPlayhead()   && 
                (! Preferences.getInstance().isCompactMode() || 
                 EditorState.getInstance().getToolIndex() != 2000))
        {
            if(EditorState.getInstance().getToolIndex() != 100)
            {
                if(! VideoPlayer.getInstance().isBusy())
                {
                    seek(atb.endTime);
                }
            }
        }
        
        return true;
    }
    
    /**
     * Creates a block with textToCopy and the original's times on the first layer below the
     * original where no same-layer block overlaps it, growing the project's track count when that
     * layer does not exist yet. Returns null when the original is not in the list or the tracks
     * cannot be extended. copyGroup keeps the original's group instead of the default;
     * quickDuplicate links the copy as a child of the original, or of the original's parent when
     * the original is itself a child, so links stay one level deep.
     */
    public final TimelineBlock duplicateBlock(TimelineBlock original, String textToCopy, boolean quickDuplicate,boolean copyGroup)
    {
        TimelineBlock result = null;
        
        int idx = blocks.indexOf(original);
        
        if(idx != -1)
        {
            TimelineBlock atb  = (TimelineBlock) blocks.get(idx);
            
            // The search starts directly under the original: for a block on layer 3 the first
            // candidate is layer 4, then 5 and so on as overlaps are found.
            int tl = atb.getLayer() + 1;
            
            for(int i = 0; i < blocks.size(); i ++)
            {
                TimelineBlock b = (TimelineBlock) blocks.get(i);
                
                // Blocks with the original's name are skipped, which keeps the original from
                // counting as an overlap with itself.
                if(!b.getName().equals(atb.getName()))
                {
                    if(b.getLayer() == tl)
                    {
                        // Each bound is nudged by one before the strict comparisons, so blocks
                        // that only touch do not count as overlapping. With atb at 1000–2000 and b
                        // at 2000–3000, 1999 is not above 2000 and 2001 is not below 2000, so tl
                        // stays. Each overlap found on tl moves the copy one layer further down,
                        // and the scan starts over, as blocks already passed may lie on the new tl.
                        if(    (atb.startTime + 1 > b.startTime && atb.startTime + 1 < b.endTime) ||
                               (atb.endTime   - 1 > b.startTime && atb.endTime   - 1 < b.endTime) ||
                               (b.startTime   + 1 > atb.startTime && b.startTime + 1 < atb.endTime) ||
                               (b.endTime     - 1 > atb.startTime && b.endTime   - 1 < atb.endTime)
                          ) { tl = tl + 1; i = -1; }
                    }
                }
            }
            
            // Stays true when tl already fits within the current track count; otherwise it takes
            // whatever ensureTrackCount reports, and a false result leaves the method returning
            // null.
            boolean extended = true;
            
            if(tl > Project.getInstance().getTrackCount())
            {
                extended = Project.getInstance().ensureTrackCount(tl);
            }
            
            if(extended)
            {
                TimelineBlock newBlock = new TimelineBlock(textToCopy, true);
                
                if(copyGroup)
                {
                    newBlock.group = original.group;
                }
                else
                {
                    newBlock.group = GroupSettings.getInstance().getDefaultGroup();
                }
                
                newBlock.startTime = atb.startTime;
                newBlock.endTime   = atb.endTime;
                
                // The copy keeps the original's times, because addBlock only repositions blocks
                // whose start equals their end; passing true lets the pane place it and may move
                // the playhead to its end.
                addBlock(newBlock, tl, true);
                
                result = newBlock;
                
                if(quickDuplicate)
                {
                    if(atb.isChild())
                    {
                        atb.getParentTrack().addChild(newBlock);
                    }
                    else
                    {
                        atb.addChild(newBlock);
                    }
                }
            }
        }
        
        return result;
    }
    
    /**
     * Splits each block whose text holds the DebugLog separator anywhere but at its ends. The text
     * before the last separator stays on the block, and the text after it goes into a copy on a
     * free lower layer, linked as a child and put in group 6. With text A<sep>B<sep>C the block
     * keeps A<sep>B and the copy gets C. Returns how many blocks were split; an empty list returns
     * 0 without touching preferences.
     */
    public final int splitNamedBlocks()
    {
        int counter = 0;
        
        if(blocks.size() == 0) return counter;
        
        // First we disable the time shift upon block deletion and addition
        boolean autoTimeShift = Preferences.getInstance().isFollowPlayhead();
        
        // duplicateBlock adds each copy with forceReminder, so with follow-playhead left on the
        // playhead could jump to every copy's end during the loop; the saved value is put back at
        // the end.
        Preferences.getInstance().setFollowPlayhead(false);
        
        // blocks.size() is read on every pass, and copies appended by duplicateBlock are visited
        // later in this same loop; a copy's text is what followed the last separator, so it holds
        // no separator to split again.
        for(int i = 0; i < blocks.size(); i ++)
        {
            TimelineBlock atb = (TimelineBlock) blocks.get(i);
            
            String atbText = atb.getDisplayText(false, "");
            
            // Excluding texts that start or end with the separator keeps both parts non-empty: the
            // last separator then sits after position 0 and before the end.
            if(atbText.contains(DebugLog.getSeparator()) && !atbText.startsWith(DebugLog.getSeparator()) && !atbText.endsWith(DebugLog.getSeparator()))
            {
                String name = atbText.substring(0, atbText.lastIndexOf(DebugLog.getSeparator()));
                String text = atbText.substring(atbText.lastIndexOf(DebugLog.getSeparator()) + DebugLog.getSeparator().length());
                // now we have the text split
                atb.setText(name);
                TimelineBlock aContent = duplicateBlock(atb, text, true, false);
                // When no track is left for the copy, the block keeps its whole text.
                if(aContent == null)
                {
                    atb.setText(atbText);
                    continue;
                }
                aContent.group = 6;
                counter ++;
            }
        }
        
        // re-enable time shift upon block changes
        Preferences.getInstance().setFollowPlayhead(autoTimeShift);
        
        return counter;
    }

    /**
     * 启动后台任务
     * */
    public final void launchTimeTask(boolean broadcastMessage)
    {
        // Calls start on a new SaveTask bound to this manager and returns without waiting;
        // broadcastMessage is handed through unchanged.
        new SaveTask(this, broadcastMessage).start();
    }
    
    /**
     * 启动后台任务
     * */
    public final void launchRefreshTask()
    {
        // Calls start on a new RefreshTask bound to this manager and returns without waiting for
        // it.
        new RefreshTask(this).start();
    }
    
    /**
     * Does nothing for a block that is not in the list. Otherwise it unregisters the block from
     * the playhead, disposes it with true, drops it from the list, records the removal with the
     * log holder and returns focus to the pane. Unlike removeLayer and clearAll it does not call
     * remove on the pane itself.
     */
    public final void removeBlock(TimelineBlock atb)
    {
        if(blocks.contains(atb))
        {
            playhead.deleteObserver(atb);
            atb.dispose(true);
            blocks.removeElement(atb);

            LogHolder.getInstance().getLogger().recordRemoval(atb);
            TimelinePane.getInstance().requestFocusInWindow();
            if(DebugLog.isEnabled())
            {
                System.out.println("Block [" + atb.getName() + "] removed!");
            }
        }
    }

    /**
     * Removes the blocks selected on the timeline pane; with clear, the selection is emptied too.
     * Returns how many were removed.
     */
    public static int deleteSelected(boolean clear)
    {
        // The selection is copied first, so the loop and the returned count use the selection as
        // it stood at the call, whatever removal or the clear below do to the live collection.
        ArrayList selected = new ArrayList(TimelinePane.getInstance().getSelectedTracks());
        
        for(Object object : selected) instance.removeBlock((TimelineBlock) object);
        
        // Without clear, the removed blocks stay in the pane's selection collection.
        if(clear) TimelinePane.getInstance().getSelectedTracks().clear();
        
        return selected.size();
    }
    
    /**
     * Removes the blocks whose span holds the playhead, on the given layer or on every layer for
     * -1, and drops them from the pane's selection. Returns how many were removed.
     */
    public final int deleteBlocks(int layer)
    {
        // Matches are gathered first and removed in a second loop, because removeBlock changes
        // blocks and removing inside the for-each over the Vector would throw
        // ConcurrentModificationException.
        ArrayList found = new ArrayList();
        
        for(Object object : blocks)
        {
            TimelineBlock tb = (TimelineBlock) object;
            
            // The span is half-open: a block at 1000 to 2000 is hit with the playhead at 1000 or
            // 1999, but not at 2000; layer -1 matches every layer.
            if((layer == -1 || tb.getLayer() == layer) && tb.startTime <= playhead.getTime() && tb.endTime > playhead.getTime()) found.add(tb);
        }
        
        for(Object object : found) removeBlock((TimelineBlock) object);
        
        TimelinePane.getInstance().getSelectedTracks().removeAll(found);
        
        return found.size();
    }

    /**
     * 把拖动的字幕块关联到目标字幕块
     * */
    public final void commitLink()
    {
        // Makes draggedBlock a child of dropTarget, or of dropTarget's parent when dropTarget is
        // itself a child, after detaching it from any former parent. When the dragged block is a
        // parent, its children are moved to the same new parent, so they become its siblings
        // rather than grandchildren.
        if(dropTarget == null) return;
        
        // Dropping a block onto itself, judged by name, changes nothing.
        if(draggedBlock.getName().equals(dropTarget.getName())) return;
        
        if(draggedBlock.isChild())
        {
            draggedBlock.getParentTrack().removeChild(draggedBlock);
        }
        
        if(dropTarget.isChild())
        {
            // Dropping onto one of the dragged block's own children returns here, since the
            // dragged block would otherwise be added as a child of itself.
            if(dropTarget.getParentTrack().getName().equals(draggedBlock.getName())) return;
            
            if(draggedBlock.isParent())
            {
                // first we collapse the children
                String [] children = draggedBlock.getChildNames().split("@@@");
                
                draggedBlock.clearChildren();
                
                for(int i = 0; i < children.length; i ++)
                {
                    dropTarget.getParentTrack().addChild(findBlock(children[i]));
                }
            }
            
            dropTarget.getParentTrack().addChild(draggedBlock);
        }
        else
        {
            if(draggedBlock.isParent())
            {
                String [] children = draggedBlock.getChildNames().split("@@@");
                
                draggedBlock.clearChildren();
                
                for(int i = 0; i < children.length; i ++)
                {
                    dropTarget.addChild(findBlock(children[i]));
                }
            }
            
            dropTarget.addChild(draggedBlock);
        }
    }
    
    public final void clearAll()
    {
        // Every block is unregistered and taken off the pane in one pass before any block is
        // disposed with false in a second pass.
        for(int i = 0; i < blocks.size(); i ++)
        {
            playhead.deleteObserver((TimelineBlock) blocks.get(i));
            
            TimelinePane.getInstance().remove((Component) blocks.get(i));
        }
        
        for(int i = 0; i < blocks.size(); i ++)
        {
            ((TimelineBlock) blocks.get(i)).dispose(false);
        }
        
        // Emptying the old Vector before replacing it means callers still holding it from
        // getBlocks see an empty list rather than disposed blocks.
        blocks.removeAllElements();
        
        blocks = new Vector();
        
        // DelayedGcThread is started with 5 after the bulk removal, as removeLayer, removeGroup
        // and resolveOverlaps also do.
        new DelayedGcThread(5).start();
    }
    
    public final long getCurrentTime() { return playhead.getTime(); }
    /**
     * Negative times are clamped: seek(-300) sets 0. The video follows the clamped time only when
     * the player is not busy; otherwise only the playhead moves.
     */
    public final void seek(long time) 
    {
        if(time >= 0) playhead.setTime(time);
        else playhead.setTime(0);
        
        if(! VideoPlayer.getInstance().isBusy())
        {
            VideoPlayer.getInstance().seek(playhead.getTime());
        }
    }
    
    /**
     * Stores the inverse of enabled, so setAudioPreview(false) makes isAudioSuppressed return
     * true.
     */
    public final void setAudioPreview(boolean enabled) { audioSuppressed = ! enabled; }
    public final boolean isAudioSuppressed() { return audioSuppressed; }
    
    /**
     * Lets other components listen to the playhead the same way blocks added through addBlock do.
     */
    public final void addTimeObserver(java.util.Observer observer) { playhead.addObserver(observer); }
    public final void removeTimeObserver(java.util.Observer observer) { playhead.deleteObserver(observer); }
    
    public final TimeSource getCursorTime() { return cursorTime; }

    /**
     * 收集字幕块的起止时间
     * */
    public final void updateTimePoints()
    {
        // Rebuilds the list from scratch from the start and end of each block that is not selected
        // and whose layer is visible. Blocks at 1000 to 2000 and 2000 to 3500 give 1000, 2000 and
        // 3500, with the shared 2000 stored once.
        snapTimes = new LinkedList();

        for (TimelineBlock tb : (Vector<TimelineBlock>) blocks) {

            if (!tb.isSelected() && instance.layerVisible[tb.getLayer()]) {
                addSnapTime(tb.startTime);
                addSnapTime(tb.endTime);
            }
        }
        
        Collections.sort(snapTimes);
    }
    
    public final LinkedList<Long> getTimePoints() { return snapTimes; }
    
    private void addSnapTime(long time)
    {
        // time is boxed to a Long, and contains compares with equals, so equal values match; each
        // check is linear in the list size.
        if(snapTimes.contains(time)) return;
        
        snapTimes.add(Long.valueOf(time));
    }
    
    /**
     * Returns the nearest snap time before (direction below 0) or after (above 0) referenceTime,
     * or -1 when none exists or direction is 0. referenceTime is put into the list so its place
     * can be found: with points 1000, 2000 and 3500 and reference 2500 the list becomes 1000,
     * 2000, 2500, 3500, so -1 gives 2000 and +1 gives 3500. The inserted reference stays in
     * snapTimes until the next rebuild.
     */
    public final long nextSnapTime(long referenceTime, int direction)
    {
        // Rebuilding first means the answer reflects current block times, selection and layer
        // visibility.
        updateTimePoints();
        
        addSnapTime(referenceTime);
        
        Collections.sort(snapTimes);
        
        int idx = snapTimes.indexOf(referenceTime);
        
        if(direction < 0)
        {
            if(idx > 0)
            {
                return ((Long) snapTimes.get(idx - 1)).longValue();
            }
        }
        else if(direction > 0)
        {
            if(idx < snapTimes.size() - 1)
            {
                return ((Long) snapTimes.get(idx + 1)).longValue();
            }
        }
        
        return -1;
    }
    
    /**
     * Looks only at blocks on the pane's default track. Backwards it scans from the end of the
     * sorted list and returns the first block starting before reference's start; forwards it scans
     * from the front and returns the first block ending after reference's end. The reference never
     * matches itself because both tests are strict. Returns null for an empty list, for direction
     * 0 or when nothing qualifies; which block is first depends on the order Collections.sort
     * gives TimelineBlock.
     */
    public final TimelineBlock neighborBlock(TimelineBlock reference, int direction)
    {
        TimelineBlock neighbor = null;
        
        if(blocks.size() == 0) return neighbor;
        
        Collections.sort(blocks);
        
        if(direction < 0)
        {
            for(int i = blocks.size() - 1; i >= 0; i --)
            {
                if(((TimelineBlock) blocks.get(i)).getLayer() == TimelinePane.getInstance().defaultTrack)
                {
                    if(((TimelineBlock) blocks.get(i)).startTime < reference.startTime)
                    {
                        neighbor = (TimelineBlock) blocks.get(i);
                        break;
                    }
                }
            }
        }
        else if(direction > 0)
        {
            for(int i = 0; i < blocks.size(); i ++)
            {
                if(((TimelineBlock) blocks.get(i)).getLayer() == TimelinePane.getInstance().defaultTrack)
                {
                    if(((TimelineBlock) blocks.get(i)).endTime > reference.endTime)
                    {
                        neighbor = (TimelineBlock) blocks.get(i);
                        break;
                    }
                }
            }
        }
        
        return neighbor;
    }
    
    /**
     * Applies a timing key at the playhead to the default track. lowerBlock is the default-track
     * block with the latest start before the playhead, overlap is that same block when it still
     * covers the playhead, and upperBlock is the first block in sorted order that starts at or
     * after the playhead. Action 1 sets a start, 2 sets an end and 3 chains the end of one block
     * to the start of the next; any other value does nothing.
     */
    public final void executeAction(int action)
    {
        long currentTime = playhead.getTime();
        
        TimelineBlock lowerBlock = null;
        TimelineBlock overlap    = null;
        TimelineBlock upperBlock = null;
        
        Collections.sort(blocks);
        
        for(Object object : blocks) {
            TimelineBlock tempBlock = (TimelineBlock) object;
            if (tempBlock.getLayer() == TimelinePane.getInstance().defaultTrack) {
                // With blocks at 1000 to 2000 and 3000 to 4000 and the playhead at 1500,
                // lowerBlock and overlap are the first block and upperBlock the second; at 2500
                // overlap is null because 2000 does not exceed 2500.
                if (tempBlock.startTime < currentTime) {
                    if (lowerBlock == null) lowerBlock = tempBlock;
                    else {
                        if (tempBlock.startTime > lowerBlock.startTime) lowerBlock = tempBlock;
                    }
                }

                // upperBlock keeps the first match in list order, so the sort just above decides
                // which block it is.
                if(upperBlock == null && tempBlock.startTime >= currentTime)
                {
                    upperBlock = tempBlock;
                }
            }
        }
        
        if(lowerBlock != null && lowerBlock.endTime > currentTime) overlap = lowerBlock;
        
        TimelineBlock neighbors [] = new TimelineBlock[] { lowerBlock, overlap, upperBlock };
        
        switch(action)
        {
            // Start key: moves the start of the block under the playhead, or else of the next
            // block, to the playhead. A new block is added only when neither exists; if the chosen
            // block is a child, the inner break is skipped and the case ends without any change.
            case 1: 
            {
                if(neighbors[1] != null)
                {
                    if(! neighbors[1].isChild())
                    {
                        // set the start time for the overlapping block
                        neighbors[1].setStartTime(playhead.getTime());
                        break;
                    }
                }
                else if(neighbors[2] != null)
                {
                    if(! neighbors[2].isChild())
                    {
                        // set the start time for the neighbor block in front
                        neighbors[2].setStartTime(playhead.getTime());
                        break;
                    }
                }
                else
                {
                    // we create a new block and place it on the default track page
                    addNewBlock(-1);
                }
                break;
            }
            // End key: sets the end of the block under the playhead, or if there is none, of the
            // last block that started before it; child blocks are left alone and nothing is
            // created.
            case 2:   
            {   
                if(neighbors[1] != null)
                {
                    if(! neighbors[1].isChild())
                    {
                        // set the end time for the overlapping block
                        neighbors[1].setEndTime(playhead.getTime());
                        break;
                    }
                }
                else if(neighbors[0] != null)
                {
                    if(! neighbors[0].isChild())
                    {
                        // set the end time for the neighbor block behind
                        neighbors[0].setEndTime(playhead.getTime());
                        break;
                    }
                }
                break;
            }
            // Chain key. With a block under the playhead and none after it, that block is ended
            // here. Otherwise a non-child block has its nearer edge moved: before its midpoint the
            // start moves and the previous default-track block is ended at the playhead, after it
            // the end moves. With no block under the playhead, the last block before it is ended.
            // Then the next block's start moves to the playhead, or a new block is added when none
            // follows.
            case 3:  
            {
                // Cleared when the start of the current block was moved, or when a child was hit
                // before its midpoint; either case leaves the next block's start untouched.
                boolean allowLowerAdjust = true;
                // -1 means the next block starts at the playhead; a child under the playhead sets
                // this to the child's end instead, so with a child at 1000 to 3000 and the
                // playhead at 2500 the next block starts at 3000.
                long forcedStartTime = -1;
                
                if(neighbors[1] != null)
                {
                    if(   neighbors [2] == null)  // this is the last block, so time to add a new one
                    {
                        neighbors[1].setEndTime(playhead.getTime());
                    }
                    else
                    {
                        if(! neighbors[1].isChild())
                        {
                            // we need to determine if the reference time is near the startTime or the endTime
                            if(playhead.getTime() < (neighbors[1].endTime + neighbors[1].startTime)/2)
                            {
                                neighbors[1].setStartTime(playhead.getTime());
                                
                                // also extend the neighbor before
                                TimelineBlock lowerNeighbor = neighborBlock(neighbors[1], -1);
                                
                                if(lowerNeighbor != null && ! lowerNeighbor.isChild()) lowerNeighbor.setEndTime(playhead.getTime());
                                allowLowerAdjust = false;
                            }
                            else
                            {
                                neighbors[1].setEndTime(playhead.getTime());
                            }
                        }
                        else
                        {
                            // the overlapping block is a child, so we just do nothing and let the future blocks cushion
                            forcedStartTime = neighbors[1].endTime;
                            
                            if(playhead.getTime() < (neighbors[1].endTime + neighbors[1].startTime)/2)
                            {
                                allowLowerAdjust = false;
                            }
                        }
                    }
                }
                else if(lowerBlock != null)
                {
                    if(! neighbors[0].isChild())
                    {
                        neighbors[0].setEndTime(playhead.getTime());
                    }
                }
                
                if(neighbors[2] != null)
                {
                    if(! neighbors[2].isChild() && allowLowerAdjust)
                    {
                        neighbors[2].setStartTime(forcedStartTime == -1 ? playhead.getTime() : forcedStartTime);
                    }
                }
                else
                {
                    // neighbors[0] is read last, so its group wins; overlap is always lowerBlock
                    // when set, so both give the same group, and -1 remains only when no block
                    // starts before the playhead.
                    int desiredGroup = -1;
                    
                    if(neighbors[1] != null) desiredGroup = neighbors[1].group;
                    if(neighbors[0] != null) desiredGroup = neighbors[0].group;
                    
                    addNewBlock(desiredGroup);
                }
                break;
            }
            default: ;
        }
    }
    
    /**
     * Returns the first layer that holds no block. When every layer is taken and grow is set, a
     * track is added and its layer returned; otherwise 0, which setLayer refuses.
     */
    public final int nextFreeLayer(boolean grow)
    {
        // used is sized one past the track count so that layer numbers index it directly; layers
        // outside 1 to the track count are ignored. With 3 tracks and blocks on layers 1 and 3 the
        // result is 2; with all three taken and grow set, ensureTrackCount(4) is asked and 4
        // returned if it succeeds.
        boolean[] used = new boolean[Project.getInstance().getTrackCount() + 1];
        
        for(Object object : blocks)
        {
            int l = ((TimelineBlock) object).getLayer();
            
            if(l > 0 && l < used.length) used[l] = true;
        }
        
        for(int i = 1; i < used.length; i ++) if(! used[i]) return i;
        
        if(grow && Project.getInstance().ensureTrackCount(used.length)) return used.length;
        
        return 0;
    }
    
    /**
     * Makes every layer visible; loadProject calls it when the file has no saved visibility or
     * holds the value NULL.
     */
    public final void resetLayerVisibility(boolean all) { for(int i = 0; i < layerVisible.length; i ++) layerVisible[i] = true; }
    
    /**
     * 生成字幕的新标题
     * */
    public static String newBlockName(boolean create)
    {
        String result;
        
        result = MainPanel.getInstance().editPanel.nextName(create);
        
        return result;
    }
    
    /**
     * 新建字幕
     * */
    public final void addNewBlock(int preferredGroup)
    {
        String blockName = newBlockName(true);
        TimelineBlock atb = new TimelineBlock(blockName);
        
        atb.group = preferredGroup < 0 ? GroupSettings.getInstance().getDefaultGroup() : preferredGroup;
        
        addBlock(atb, TimelinePane.getInstance().defaultTrack, true);
    }
    
    /**
     * Creates a block from preferredStart to the playhead, but only when preferredStart is not -1
     * and lies more than 200 before the playhead: start 1000 with the playhead at 1150 does
     * nothing, with the playhead at 1300 it gives 1000 to 1300. Only while tool index 2000 is
     * active does the block get a generated name as its text; otherwise its text stays empty.
     */
    public final void addBlockAt(long preferredStart)
    {
        if(preferredStart != -1  && playhead.getTime() > preferredStart && playhead.getTime() - preferredStart > 200L)
        {
            TimelineBlock atb = new TimelineBlock("", true);
            
            atb.shiftTo(preferredStart);
            
            atb.setEndTime(instance.playhead.getTime());
            
            if(EditorState.getInstance().getToolIndex() == 2000)
            {
                atb.setText(newBlockName(true));
            }
            
            atb.group = GroupSettings.getInstance().getDefaultGroup();
            
            addBlock(atb, TimelinePane.getInstance().defaultTrack, true);
        }
    }
    
    // removeLayer can delete empty, parent, or child blocks regardless of their group settings
    public final int removeLayer(int layer)
    {
        int counter = 0;
        
        int i = 0;
        
        // The index advances only when the current block is kept, since remove(i) shifts the next
        // block into slot i; the method returns how many blocks were removed.
        while(i < blocks.size())
        {
            if(((TimelineBlock) blocks.get(i)).getLayer() == layer)
            {
                playhead.deleteObserver((TimelineBlock) blocks.get(i));
                
                TimelinePane.getInstance().remove((Component) blocks.get(i));
                
                ((TimelineBlock) blocks.get(i)).dispose(false);
                
                blocks.remove(i);
                
                counter ++;
            }
            else
            {
                i ++;
            }
        }
        
        new DelayedGcThread(5).start();
        
        return counter;
    }
    
    /**
     * Same removal sequence as removeLayer, matching each block's group field instead of its
     * layer; returns how many blocks were removed.
     */
    public final int removeGroup(int groupID)
    {
        int counter = 0;
        
        int i = 0;
        
        while(i < blocks.size())
        {
            if(((TimelineBlock) blocks.get(i)).group == groupID)
            {
                playhead.deleteObserver((TimelineBlock) blocks.get(i));
                
                TimelinePane.getInstance().remove((Component) blocks.get(i));
                
                ((TimelineBlock) blocks.get(i)).dispose(false);
                
                blocks.remove(i);
                
                counter ++;
            }
            else
            {
                i ++;
            }
        }
        
        new DelayedGcThread(5).start();
        
        return counter;
    }
    
    /**
     * Blanks the text of every block in the group but keeps the blocks and their times; each match
     * is counted whatever setText returns.
     */
    public final int clearBlocks(int groupID)
    {
        int counter = 0;
        
        for(Object object : blocks) {
            TimelineBlock tempBlock = (TimelineBlock) object;
            if (tempBlock.group == groupID) {
                tempBlock.setText("");
                counter ++;
            }
        }
        
        return counter;
    }
    
    /**
     * Clears the effects on each block of the group and applies the group's main style to its
     * line; returns the number of blocks changed.
     */
    public static int resetGroup(int groupID)
    {
        int counter = 0;
        
        for(int i = 0; i < instance.blocks.size(); i ++)
        {
            TimelineBlock apb = (TimelineBlock) instance.blocks.get(i);
            
            if(apb.group == groupID)
            {
                apb.getLine().clearEffects(false);
                apb.getLine().setStyle(GroupSettings.getInstance().getMainStyle(groupID));
                
                counter ++;
            }
        }
        
        return counter;
    }
    
    /**
     * Merges the selection into its first block after sorting. Texts are joined in sorted order,
     * with a space after each, the last included, when spacing is on, and the survivor ends at the
     * latest end among them. "A" at 1000 to 2000 and "B" at 2500 to 3000 give "A B " at 1000 to
     * 3000. A parent or child in the selection shows one message and fails; failure or fewer than
     * two blocks returns 0. On success the list holds only the survivor and 1 is returned.
     */
    public static int mergeBlocks(ArrayList selections) {
        boolean result = true;

        Collections.sort(selections);

        for (Object selection : selections) {
            TimelineBlock block = (TimelineBlock) selection;

            if (block.isChild() || block.isParent()) {
                result = false;
                MessageDialogs.showMessage(Messages.mergeFailed);
                break;
            }
        }

        if (selections.size() < 2) result = false;

        if (result) {
            StringBuilder text = new StringBuilder();

            long lastEndTime = 0;
            TimelineBlock survivor = (TimelineBlock) selections.get(0);

            for (Object selection1 : selections) {
                TimelineBlock tb = (TimelineBlock) selection1;

                text.append(tb.getDisplayText(false, ""));
                if (Preferences.getInstance().isSpaceBetweenWords()) {
                    text.append(" ");
                }

                if (tb.endTime > lastEndTime) lastEndTime = tb.endTime;

                // Every block but the survivor is hidden, given times of -1 and removed from the
                // list and the playhead's observers.
                if (!tb.equals(survivor)) {
                    tb.startTime = -1;
                    tb.endTime = -1;
                    tb.setVisible(false);

                    getInstance().removeBlock(tb);
                }
            }

            survivor.setText(text.toString());
            survivor.setEndTime(lastEndTime);

            selections.clear();
            selections.add(survivor);

            return selections.size();
        }

        return 0;
    }
    
    /**
     * up lowers the layer number by one and down raises it; whether a layer out of range is
     * accepted is left to setLayer.
     */
    public static int moveLayer(boolean up, ArrayList selections)
    {
        int counter = 0;
        
        for(Object selection : selections) {
            TimelineBlock target = (TimelineBlock) selection;
            if (up) {
                target.setLayer(target.getLayer() - 1);
            } else {
                target.setLayer(target.getLayer() + 1);
            }
        }
        
        return counter;
    }
    
    /**
     * For each layer from 1 to the track count, walks the sorted selection and calls setEndTime on
     * each block with the start of the next block on the same layer, for every consecutive pair
     * and not only overlapping ones. It counts the calls where setEndTime returns true. With A at
     * 1000 to 2500 and B at 2000 to 3000 on one layer, A's end is set to 2000.
     */
    public static int countOverlaps(ArrayList selections)
    {
        int counter = 0;
        
        Collections.sort(selections);
        
        for(int i = 1; i <= Project.getInstance().getTrackCount(); i ++)
        {
            TimelineBlock prevBlock = null;
            
            for(Object selection : selections) {
                TimelineBlock tempBlock = (TimelineBlock) selection;
                if (tempBlock.getLayer() == i) {
                    if (prevBlock != null) {
                        boolean overlap = prevBlock.setEndTime(tempBlock.startTime);

                        if (overlap) counter++;
                    }

                    prevBlock = tempBlock;
                }
            }
        }
        
        return counter;
    }
    
    /**
     * First deletes invalid blocks, those shorter than 10 or ending after 356400000, and prints
     * their count only when debug logging is on. It then compares every pair of blocks on each
     * layer from 1 to the track count and fixes each later-starting block that begins before the
     * other ends. Returns the number of pairs fixed.
     */
    public final int resolveOverlaps()
    {
        int counter = 0;
        
        int invalidBlocksCount = 0;
        int i = 0;
        while(i < blocks.size())
        {
            TimelineBlock currBlock = (TimelineBlock) blocks.get(i);
            
            // A block at 1000 to 1005 is removed, and so is any block whose end lies before its
            // start, since the difference is then negative.
            if(currBlock.endTime - currBlock.startTime < 10 || currBlock.endTime > 356400000L)
            {
                playhead.deleteObserver((TimelineBlock) blocks.get(i));
                
                TimelinePane.getInstance().remove((Component) blocks.get(i));
        
                ((TimelineBlock) blocks.get(i)).dispose(false);
                
                blocks.remove(i);
                
                invalidBlocksCount ++;
            }
            else
            {
                i ++;
            }
        }
        
        new DelayedGcThread(5).start();
        
        if(DebugLog.isEnabled())
        {
            System.out.println(String.format("[Core] %d invalid blocks cleared", invalidBlocksCount));
        }
        
        Collections.sort(blocks);
        
        for(i = 1; i <= Project.getInstance().getTrackCount(); i ++)
        {
            // Only block times change inside these loops, never the list, so the nested for-each
            // iterators over the same Vector stay valid.
            for(Object object1 : blocks) {
                TimelineBlock tb1 = (TimelineBlock) object1;
                if (tb1.getLayer() == i) {
                    for (Object object2 : blocks) {
                        TimelineBlock tb2 = (TimelineBlock) object2;
                        
                        if (tb2.getLayer() == i && !tb2.equals(tb1) && tb2.startTime > tb1.startTime) {
                            if (tb2.startTime < tb1.endTime) {
                                // When tb2 ends inside tb1, tb1 is cut short by tb2's length and
                                // tb2 is shifted to start at the cut: tb1 at 1000 to 5000 and tb2
                                // at 2000 to 3000 give 4000. Otherwise the two meet halfway
                                // through the overlap: tb1 at 1000 to 3000 and tb2 at 2000 to 4000
                                // meet at 2500.
                                if (tb2.endTime > tb1.startTime && tb2.endTime < tb1.endTime) {
                                    long newTime = tb1.endTime - (tb2.endTime - tb2.startTime);
                                    tb1.setEndTime(newTime);
                                    tb2.shiftTo(newTime);
                                } else {
                                    long sharedTime = (tb1.endTime + tb2.startTime) / 2;
                                    tb1.setEndTime(sharedTime);
                                    tb2.setStartTime(sharedTime);
                                }
                                
                                counter ++;
                            }
                        }
                    }
                }
            }
        }
        
        return counter;
    }
    
    /**
     * Builds a compact summary: a format tag, the client version, the OS name, version and
     * architecture, the project id, the media path and id when a media source is set, and BS, an
     * array with start s, end e and plain text c for each block in list order. Unlike save, the
     * text is not URL-encoded. Returns null if any step throws.
     */
    public final JsonObject buildBlockJson()
    {
        JsonObject result = null;
        
        try
        {
            result = new JsonObject();
            
            result.addProperty("v", "1");
            result.addProperty("cv", "Pro 3.1.1 B4");
            result.addProperty("sys", System.getProperty("os.name") + " " + System.getProperty("os.version") + " " + System.getProperty("os.arch"));
            
            result.addProperty("wid", ProjectState.getInstance().getProjectId());
            if(ProjectState.getInstance().getMediaSource() != null)
            {
                result.addProperty("mf", ProjectState.getInstance().getMediaSource().getPath());
                result.addProperty("mid", ProjectState.getInstance().getMediaSource().getId());
            }
            
            JsonArray jsa = new JsonArray();
            
            for(int i = 0; i < blocks.size(); i ++)
            {
                JsonObject jso = new JsonObject();
                
                jso.addProperty("s", ((TimelineBlock) blocks.get(i)).startTime);
                jso.addProperty("e", ((TimelineBlock) blocks.get(i)).endTime);
                jso.addProperty("c", ((TimelineBlock) blocks.get(i)).getDisplayText(false, ""));
                
                jsa.add(jso);
            }
            
            result.add("BS", jsa);
        }
        catch(Exception ex)
        {
            return null;
        }
        
        return result;
    }
    
    /**
     * Writes the whole project to destination as one UTF-8 JSON object: display and timing
     * settings, selection and in/out points, group settings, layer visibility, blocks, markers,
     * styles, export settings, screen areas, watermark, text filters and stored events. Free text
     * is URL-encoded in UTF-8. Returns false for a null destination or when any step throws, after
     * printing the stack trace; writeFile is the last step, so an exception earlier leaves the
     * file unwritten.
     */
    public final boolean save(java.io.File destination)
    {
        if(destination == null) return false;
        
        JsonObject atpjfile = new JsonObject();
        
        atpjfile.addProperty("atpjfile_info", "Json");
        atpjfile.addProperty("atpjfile_encoding", "UTF-8");
        atpjfile.addProperty("atpjfile_version", "2.0");
        atpjfile.addProperty("daltanix_version", "Pro 3.1.1 B4");
        atpjfile.addProperty("daltanix_pro", Boolean.TRUE);
        atpjfile.addProperty("platform", System.getProperty("os.name") + " " + System.getProperty("os.version") + " " + System.getProperty("os.arch"));
        
        try
        {
            // Without a media source, videofile is stored empty and videolength as 0.
            if(ProjectState.getInstance().getMediaSource() == null) 
            {
                atpjfile.addProperty("videofile", "");
                atpjfile.addProperty("videolength", Integer.valueOf(0));
            }
            else
            {
                atpjfile.addProperty("videofile", URLEncoder.encode(ProjectState.getInstance().getMediaSource().getPath(), "UTF-8"));
                atpjfile.addProperty("videolength", ProjectState.getInstance().getMediaSource().getLength());
            }
            
            atpjfile.addProperty("snap_factor", Project.getInstance().getSnapFactor());
            
            // track_max is capped at 15 while track_max_v2 keeps the full count: 20 tracks are
            // written as 15 and 20, and loadProject prefers track_max_v2 when present.
            if(Project.getInstance().getTrackCount() >= 15) atpjfile.addProperty("track_max", Integer.valueOf(15));
            else atpjfile.addProperty("track_max", Integer.valueOf(Project.getInstance().getTrackCount()));
            
            atpjfile.addProperty("track_max_v2", Integer.valueOf(Project.getInstance().getTrackCount()));
            
            atpjfile.addProperty("track_hight", Integer.valueOf(Project.getInstance().getTrackHeight()));
            atpjfile.addProperty("time_unit", Integer.valueOf(Project.getInstance().getTimeUnit()));
            atpjfile.addProperty("time_unit_width", Float.valueOf(Project.getInstance().getTimeUnitWidth()));
            atpjfile.addProperty("default_width", Preferences.getInstance().getDefaultWidth());
            atpjfile.addProperty("ruler_hight", Integer.valueOf(Project.getInstance().getRulerHeight()));
            
            atpjfile.addProperty("text_too_long_threshold", Integer.valueOf(Project.getInstance().getLongTextThreshold()));
            
            atpjfile.addProperty("timelinepanewidth", Integer.valueOf(TimelinePane.getInstance().getWidth()));
            atpjfile.addProperty("timelinepaneheight", Integer.valueOf(TimelinePane.getInstance().getHeight()));
            
            atpjfile.addProperty("curr_time", instance.playhead.getTime());
            atpjfile.addProperty("time_total", Integer.valueOf(totalTime));
            
            // current selection and in/out points
            atpjfile.addProperty("exts", ProjectState.getInstance().getSelectionStart());
            atpjfile.addProperty("exte", ProjectState.getInstance().getSelectionEnd());
            atpjfile.addProperty("ctts", ProjectState.getInstance().getInPoint());
            atpjfile.addProperty("ctte", ProjectState.getInstance().getOutPoint());
            
            atpjfile.addProperty("ass_type", Project.getInstance().getAssType());
            atpjfile.addProperty("ass_auto_fade", Project.getInstance().isAssAutoFade());
            atpjfile.addProperty("ass_fade_time", Project.getInstance().getAssFadeTime());
            atpjfile.addProperty("ass_wrap_type", Integer.valueOf(2));
            atpjfile.addProperty("ass_scaled_border_shadow", Project.getInstance().isAssScaledBorderShadow());
            atpjfile.addProperty("en_progress_bar", Project.getInstance().isProgressBar());
            
            JsonArray jsa_GROUPSETTINGS = new JsonArray();
            
            // Groups 1 to 7 are always written; loadProject restores whichever indexes the array
            // lists.
            for(int i = 1; i <= 7; i ++)
            {
                JsonObject gobj = new JsonObject();
                
                gobj.addProperty("index", i);
                gobj.addProperty("visible", GroupSettings.getInstance().isVisible(i));
                gobj.addProperty("main_style", GroupSettings.getInstance().getMainStyle(i));
                
                jsa_GROUPSETTINGS.add(gobj);
            }

            atpjfile.add("GROUPSETTINGS", jsa_GROUPSETTINGS);
            atpjfile.addProperty("default_group", GroupSettings.getInstance().getDefaultGroup());
            
            // One "1@" or "0@" per entry with a trailing @, so visible, hidden, visible gives
            // "1@0@1@"; loadProject splits on @, and String.split drops the trailing empty part.
            String layerVisiable = "";
            
            for(boolean b : layerVisible)
            {
                layerVisiable += b ? "1@" : "0@";
            }
            
            atpjfile.addProperty("layer_visiable", layerVisiable);
        
            JsonArray jsa_BLOCKS = new JsonArray();
            
            for(int i = 0; i < blocks.size(); i ++)
            {
                JsonObject jso = new JsonObject();
                
                jso.addProperty("name", ((TimelineBlock) blocks.get(i)).getName());
                jso.addProperty("time_start", Long.valueOf(((TimelineBlock) blocks.get(i)).startTime));
                jso.addProperty("time_end", Long.valueOf(((TimelineBlock) blocks.get(i)).endTime));
                jso.addProperty("layer", Integer.valueOf(((TimelineBlock) blocks.get(i)).getLayer()));
                jso.addProperty("text", URLEncoder.encode(((TimelineBlock) blocks.get(i)).getDisplayText(false, null), "UTF-8"));
                
                // The comment is written only when present, under the translation key, and
                // loadProject sets it only when that key exists.
                if(((TimelineBlock) blocks.get(i)).getComment() != null)
                {
                    jso.addProperty("translation", URLEncoder.encode(((TimelineBlock) blocks.get(i)).getComment(), "UTF-8"));
                }
                
                jso.addProperty("group", ((TimelineBlock) blocks.get(i)).group);
                jso.addProperty("ismother", Boolean.valueOf(((TimelineBlock) blocks.get(i)).isParent()));
                jso.addProperty("ischild", Boolean.valueOf(((TimelineBlock) blocks.get(i)).isChild()));
                
                // Children are written as one string only for parents; loadProject splits it on
                // "@@@" in its second pass.
                if(((TimelineBlock) blocks.get(i)).isParent()) jso.addProperty("children", ((TimelineBlock) blocks.get(i)).getChildNames());
                // The ishiden key holds isSelected, and loadProject passes it back to setSelected.
                jso.addProperty("ishiden", ((TimelineBlock) blocks.get(i)).isSelected());
                
                jso.add("format", ((TimelineBlock) blocks.get(i)).getLine().toJson());
                
                // Audio length and size are written only when non-zero, so a block without audio
                // carries neither key.
                if(((TimelineBlock) blocks.get(i)).getAudioLength() != 0) jso.addProperty("aul", ((TimelineBlock) blocks.get(i)).getAudioLength());
                if(((TimelineBlock) blocks.get(i)).getAudioSize()   != 0) jso.addProperty("aulp", ((TimelineBlock) blocks.get(i)).getAudioSize());
                
                jsa_BLOCKS.add(jso);
            }
        
            atpjfile.add("BLOCKS", jsa_BLOCKS);
            
            JsonArray jsa_MARKS = new JsonArray();
            
            for(int i = 0; i < MarkerRegistry.getInstance().getMarkers().size(); i ++)
            {
                JsonObject jso = new JsonObject();
                
                jso.addProperty("mark_time", Long.valueOf(MarkerRegistry.getInstance().getMarkers().get(i).getTime()));
                jso.addProperty("mark_type", Integer.valueOf(MarkerRegistry.getInstance().getMarkers().get(i).getType()));
                
                // The marker name is written as comment only when not blank, and loadProject picks
                // addNamedMark or addMarkerAt by whether comment exists.
                if(! TextUtils.isBlank(MarkerRegistry.getInstance().getMarkers().get(i).getName()))
                {
                    jso.addProperty("comment", URLEncoder.encode(MarkerRegistry.getInstance().getMarkers().get(i).getName(), "UTF-8"));
                }
                
                jsa_MARKS.add(jso);
            }
            
            atpjfile.add("MARKS", jsa_MARKS);
            
            atpjfile.addProperty("timetext", URLEncoder.encode(MainPanel.getInstance().editPanel.getTimeText(), "UTF-8"));
            
            JsonArray jsa_ASSSTYLES = new JsonArray();
            
            for(int i = 0; i < StyleCatalog.getInstance().size(); i ++)
            {
                JsonObject asso = new JsonObject();
            
                asso.addProperty("ass_string", 
                        URLEncoder.encode(StyleCatalog.getInstance().getStyle(i).toString(), "UTF-8"));
                
                jsa_ASSSTYLES.add(asso);
            }
            
            atpjfile.add("ASSSTYLES", jsa_ASSSTYLES);
            
            // Now we begin to build the XmlSettings object
            JsonObject xmlSettings = new JsonObject();
            
            xmlSettings.addProperty("XmlPreviewText", URLEncoder.encode(XmlSettings.getInstance().getPreviewText(), "UTF-8"));
            xmlSettings.addProperty("XmlRenderStyle", URLEncoder.encode(XmlSettings.getInstance().getRenderStyle().toString(), "UTF-8"));
            xmlSettings.addProperty("XmlOutputPath", URLEncoder.encode(XmlSettings.getInstance().getOutputPath(), "UTF-8"));
            xmlSettings.addProperty("XmlSeqName", URLEncoder.encode(XmlSettings.getInstance().getSeqName(), "UTF-8"));
            // XmlFilename is always written empty, and loadProject does not read it back.
            xmlSettings.addProperty("XmlFilename", "");
            xmlSettings.addProperty("XmlFramerate", Float.valueOf(XmlSettings.getInstance().getFramerate()));
            xmlSettings.addProperty("XmlWidth", Integer.valueOf(XmlSettings.getInstance().getWidth()));
            xmlSettings.addProperty("XmlHeight", Integer.valueOf(XmlSettings.getInstance().getHeight()));
            
            atpjfile.add("XmlSettings", xmlSettings);
            
            // DEINT appears only when deinterlacing is on, so on load a file without it leaves the
            // current setting unchanged.
            if(ProjectState.getInstance().isDeinterlace())
            {
                atpjfile.addProperty("DEINT", Boolean.TRUE);
            }
            
            // Save effect settings
            JsonObject screenEffects = new JsonObject();
            
            // Type 1 marks the layout of data below; loadProject reads the areas only when type is
            // 1.
            screenEffects.addProperty("type", Integer.valueOf(1));
            
            JsonArray effArray = new JsonArray();
            
            for(Object object : ProjectState.getInstance().getEffects()) {
                ScreenArea SA = (ScreenArea) object;
                JsonObject inner = new JsonObject();

                inner.addProperty("ft", Integer.valueOf(SA.getType()));
                inner.addProperty("en", Boolean.valueOf(SA.isEnabled()));
                inner.addProperty("in", Boolean.valueOf(SA.isInverted()));

                inner.addProperty("x", Integer.valueOf(SA.getBounds().x));
                inner.addProperty("y", Integer.valueOf(SA.getBounds().y));
                inner.addProperty("w", Integer.valueOf(SA.getBounds().width));
                inner.addProperty("h", Integer.valueOf(SA.getBounds().height));

                effArray.add(inner);
            }
            
            screenEffects.add("data", effArray);
            
            atpjfile.add("AREAS", screenEffects);
            
            // Save logo settings
            if(ProjectState.getInstance().getLogo() != null)
            {
                Watermark logo = ProjectState.getInstance().getLogo();
                
                JsonObject watermarkNode = new JsonObject();
                
                watermarkNode.addProperty("src", URLEncoder.encode(logo.getPath(), "UTF-8"));
                watermarkNode.addProperty("en", Boolean.valueOf(logo.isEnabled()));
                watermarkNode.addProperty("x", logo.getOffset().x);
                watermarkNode.addProperty("y", logo.getOffset().y);
                watermarkNode.addProperty("s", logo.getScale());
                watermarkNode.addProperty("o", logo.getOpacity());
                
                atpjfile.add("Watermark", watermarkNode);
            }
            
            // Save text filters if needed
            if(ProjectState.getInstance().getFilters().size() > 0)
            {
                JsonArray textFilters = new JsonArray();
                
                for(TextFilter filter : ProjectState.getInstance().getFilters()) {
                    JsonObject filterNode = new JsonObject();

                    filterNode.addProperty("type", Byte.valueOf(filter.getType()));
                    filterNode.addProperty("text", URLEncoder.encode(filter.getText(), "UTF-8"));

                    if (filter.getReplacement() != null) {
                        filterNode.addProperty("rep", URLEncoder.encode(filter.getReplacement(), "UTF-8"));
                    }

                    textFilters.add(filterNode);
                }
                
                atpjfile.add("TextFilters", textFilters);
            }
            
            // Save the project ID
            atpjfile.addProperty("ID", ProjectState.getInstance().getProjectId());
            atpjfile.addProperty("ProjectComment", URLEncoder.encode(ProjectState.getInstance().getCaption(), "UTF-8"));
            atpjfile.addProperty("UCS", Boolean.valueOf(ProjectState.getInstance().isLocked()));
            
            JsonArray jsa_tasks = new JsonArray();
            
            for(Object object : ProjectState.getInstance().getEvents()) {
                JsonObject task = (JsonObject) object;
                // Stored events are JsonObjects and are copied into the array as they are.
                jsa_tasks.add(task);
            }

            atpjfile.add("OnlineTasks", jsa_tasks);
            
            // UID is written only when ColorMapper.hasUid(false) reports one.
            if(ColorMapper.hasUid(false)) atpjfile.addProperty("UID", ColorMapper.getUid());
            
            atpjfile.addProperty("Copyright", "Sample Works, 2013-2021, All Rights Reserved");
            
            FileSystemUtils.writeFile(destination, atpjfile.toString(), "UTF-8");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            return false;
        }
        
        return true;
    }

    /**
     * 读取atpjfile数据，重新加载整个字幕时间轴内容
     * */
    public final JsonObject loadProject(java.io.File source)
    {
        loading = true;
        JsonObject feedback = new JsonObject();
        
        if(source == null || ! source.exists()) 
        {
            feedback.addProperty("success", Boolean.FALSE);
            loading = false;
            return feedback;
        }
        
        try
        {
            String data = FileUtils.readFileToString(source, "UTF-8");

            JsonObject atpjfile = new JsonParser().parse(data).getAsJsonObject();
            
            boolean proFile = false;
            
            if(atpjfile.has("daltanix_pro"))
            {
                proFile = atpjfile.get("daltanix_pro").getAsBoolean();
            }
            
            feedback.addProperty("videofile", URLDecoder.decode(atpjfile.get("videofile").getAsString(), "UTF-8"));
            
            Project.getInstance().setSnapFactor(atpjfile.get("snap_factor").getAsInt());
            
            if(atpjfile.has("track_max_v2"))
            {
                // track_max_v2 holds the full count; files without it fall back to track_max,
                // which save caps at 15.
                Project.getInstance().ensureTrackCount(atpjfile.get("track_max_v2").getAsInt());
            }
            else
            {
                Project.getInstance().ensureTrackCount(atpjfile.get("track_max").getAsInt());
            }
            
            Project.getInstance().setTrackHeight(atpjfile.get("track_hight").getAsInt());
            Project.getInstance().setTimeUnit(atpjfile.get("time_unit").getAsInt());
            Project.getInstance().setTimeUnitWidth(atpjfile.get("time_unit_width").getAsFloat());
            Project.getInstance().setRulerHeight(atpjfile.get("ruler_hight").getAsInt());
            
            if(atpjfile.has("text_too_long_threshold"))
            {
                Project.getInstance().setLongTextThreshold(atpjfile.get("text_too_long_threshold").getAsInt());
            }
            
            totalTime = atpjfile.get("time_total").getAsInt();
            
            // curr_time is handed to VideoPlayer.setPosition rather than to seek, so this method
            // does not set the playhead directly.
            VideoPlayer.getInstance().setPosition(atpjfile.get("curr_time").getAsLong());
            
            if(atpjfile.has("timelinepanewidth") && atpjfile.has("timelinepaneheight"))
            {
                TimelinePane.getInstance().setPreferredSize(new Dimension(atpjfile.get("timelinepanewidth").getAsInt(), atpjfile.get("timelinepaneheight").getAsInt()));
            }
            
            if(atpjfile.has("ID"))
            {
                ProjectState.getInstance().setProjectId(atpjfile.get("ID").getAsString());
                LogWriter.write("ID=" + atpjfile.get("ID").getAsString());
            }
            
            if(atpjfile.has("exts")) ProjectState.getInstance().setSelectionStart(atpjfile.get("exts").getAsLong());
            if(atpjfile.has("exte")) ProjectState.getInstance().setSelectionEnd(atpjfile.get("exte").getAsLong());
            
            if(atpjfile.has("ctts")) ProjectState.getInstance().setInPoint(atpjfile.get("ctts").getAsLong());
            if(atpjfile.has("ctte")) ProjectState.getInstance().setOutPoint(atpjfile.get("ctte").getAsLong());
            
            // The literal value NULL is treated like a missing key and makes every layer visible.
            if(atpjfile.has("layer_visiable") && ! atpjfile.get("layer_visiable").getAsString().equals("NULL"))
            {
                String layerVisiable = atpjfile.get("layer_visiable").getAsString();
                
                String layerVisiables[] = layerVisiable.split("@");
                
                // Reads as many entries as both the array and the saved string hold; with 10 saved
                // entries, entries from index 10 on keep their current values rather than being
                // reset.
                for(int i = 0; i < layerVisible.length && i < layerVisiables.length; i ++)
                {
                    if(layerVisiables[i].equals("1"))
                    {
                        layerVisible[i] = true;
                    }
                    else
                    {
                        layerVisible[i] = false;
                    }
                }
            }
            else
            {
                resetLayerVisibility(true);
            }
            
            JsonArray bsObjects = atpjfile.getAsJsonArray("BLOCKS");
            
            // First pass: every block is created and added before any parent link is made, since a
            // parent may name children that appear later in the array.
            for(int i = 0; i < bsObjects.size(); i ++)
            {
                JsonObject bsObject = bsObjects.get(i).getAsJsonObject();
                
                TimelineBlock block = new TimelineBlock("");
                
                block.setName(bsObject.get("name").getAsString());
                block.startTime = bsObject.get("time_start").getAsLong();
                block.endTime   = bsObject.get("time_end").getAsLong();
                
                block.group     = bsObject.get("group").getAsInt();
                
                // Files with atpjfile_version pass it on together with the daltanix_pro flag. Files
                // without it fall back to the "version" key and pass false.
                if(atpjfile.has("atpjfile_version"))
                {
                    block.getLine().loadFormat(bsObject.get("format").getAsJsonObject(), atpjfile.get("atpjfile_version").getAsString(), proFile);
                }
                else
                {
                    block.getLine().loadFormat(bsObject.get("format").getAsJsonObject(), atpjfile.get("version").getAsString(), false);
                }
                
                block.setParent(bsObject.get("ismother").getAsBoolean());
                block.setChild(bsObject.get("ischild").getAsBoolean());
                
                block.setText(URLDecoder.decode(bsObject.get("text").getAsString(), "UTF-8"));
                
                if(bsObject.has("translation"))
                {
                    block.setComment(URLDecoder.decode(bsObject.get("translation").getAsString(), "UTF-8"));
                }
                
                if(bsObject.has("ishiden")) block.setSelected(bsObject.get("ishiden").getAsBoolean());
                
                if(bsObject.has("aul"))     block.setAudioLength(bsObject.get("aul").getAsInt());
                if(bsObject.has("aulp"))    block.setAudioSize(bsObject.get("aulp").getAsInt());
                
                // false makes addBlock use addTrack and skip the seek; a block saved with equal
                // start and end is still moved to the playhead by addBlock.
                addBlock(block, bsObject.get("layer").getAsInt(), false);
            }
            
            // Second pass: all blocks now exist, so children listed under a parent are found by
            // name; with duplicate names findBlock links the earliest block of that name.
            for(int i = 0; i < bsObjects.size(); i ++)
            {
                JsonObject bsObject = bsObjects.get(i).getAsJsonObject();
                
                TimelineBlock block = findBlock(bsObject.get("name").getAsString()); // the block should be present
                
                if(block.isParent() && bsObject.has("children"))
                {
                    String [] children = bsObject.get("children").getAsString().split("@@@");
                    
                    for(int j = 0; j < children.length; j ++)
                    {
                        block.addChild(findBlock(children[j]));
                    }
                }
            }
            
            if(atpjfile.has("MARKS"))
            {
                JsonArray bsObjects_MARKS = atpjfile.getAsJsonArray("MARKS");
                
                for(int i = 0; i < bsObjects_MARKS.size(); i ++)
                {
                    JsonObject bsObject_MARK = bsObjects_MARKS.get(i).getAsJsonObject();
                    
                    if(bsObject_MARK.has("comment"))
                    {
                        MarkerRegistry.getInstance().addNamedMark(bsObject_MARK.get("mark_time").getAsLong(), 
                                                                bsObject_MARK.get("mark_type").getAsInt(), 
                                                                URLDecoder.decode(bsObject_MARK.get("comment").getAsString(), "UTF-8"));
                    }
                    else
                    {
                        MarkerRegistry.getInstance().addMarkerAt(bsObject_MARK.get("mark_time").getAsLong(), bsObject_MARK.get("mark_type").getAsInt());
                    }
                }
            }
            
            MainPanel.getInstance().editPanel.setTimeText(URLDecoder.decode(atpjfile.get("timetext").getAsString(), "UTF-8"));
            
            if(atpjfile.has("ASSSTYLES"))
            {
                // Existing styles are cleared only when the file carries ASSSTYLES, then replaced
                // by the file's list in order.
                StyleCatalog.getInstance().clearStyles();
                
                bsObjects = atpjfile.getAsJsonArray("ASSSTYLES");
                
                for(int i = 0; i < bsObjects.size(); i ++)
                {
                    JsonObject bsObject = bsObjects.get(i).getAsJsonObject();
                    
                    StyleCatalog.getInstance().addStyle(LegendEntry.fromString(URLDecoder.decode(bsObject.get("ass_string").getAsString(), "UTF-8")));
                }
            }
            
            if(atpjfile.has("ass_type")) Project.getInstance().setAssType(atpjfile.get("ass_type").getAsString());
            if(atpjfile.has("ass_auto_fade")) Project.getInstance().setAssAutoFade(atpjfile.get("ass_auto_fade").getAsBoolean());
            if(atpjfile.has("ass_fade_time")) Project.getInstance().setAssFadeTime(atpjfile.get("ass_fade_time").getAsInt());
            if(atpjfile.has("ass_scaled_border_shadow")) Project.getInstance().setAssScaledBorderShadow(atpjfile.get("ass_scaled_border_shadow").getAsBoolean());
            if(atpjfile.has("en_progress_bar")) Project.getInstance().setProgressBar(atpjfile.get("en_progress_bar").getAsBoolean());
            
            if(atpjfile.has("GROUPSETTINGS"))
            {
                bsObjects = atpjfile.get("GROUPSETTINGS").getAsJsonArray();
                
                for(int i = 0; i < bsObjects.size(); i ++)
                {
                    JsonObject bsObject = bsObjects.get(i).getAsJsonObject();
                    
                    int group = bsObject.get("index").getAsInt();
                    
                    GroupSettings.getInstance().setVisible(group, bsObject.get("visible").getAsBoolean());
                    
                    if(bsObject.has("main_style"))
                    {
                        GroupSettings.getInstance().setMainStyle(group, bsObject.get("main_style").getAsString());
                    }
                }
            }
            
            if(atpjfile.has("default_group")) GroupSettings.getInstance().setDefaultGroup(atpjfile.get("default_group").getAsInt());
            
            if(atpjfile.has("XmlSettings"))
            {
                JsonObject xmlSettings = atpjfile.getAsJsonObject("XmlSettings");
                
                if(xmlSettings.has("XmlRenderStyle"))   XmlSettings.getInstance().setRenderStyle(LegendEntry.fromString(URLDecoder.decode(xmlSettings.get("XmlRenderStyle").getAsString(), "UTF-8")));
                if(xmlSettings.has("XmlPreviewText"))   XmlSettings.getInstance().setPreviewText(URLDecoder.decode(xmlSettings.get("XmlPreviewText").getAsString(), "UTF-8"));
                if(xmlSettings.has("XmlOutputPath")) XmlSettings.getInstance().setOutputPath(URLDecoder.decode(xmlSettings.get("XmlOutputPath").getAsString(), "UTF-8"));
                if(xmlSettings.has("XmlSeqName")) XmlSettings.getInstance().setSeqName(URLDecoder.decode(xmlSettings.get("XmlSeqName").getAsString(), "UTF-8"));
                if(xmlSettings.has("XmlFramerate"))  XmlSettings.getInstance().setFramerate(xmlSettings.get("XmlFramerate").getAsFloat());
                if(xmlSettings.has("XmlWidth"))    XmlSettings.getInstance().setWidth(xmlSettings.get("XmlWidth").getAsInt());
                if(xmlSettings.has("XmlHeight"))   XmlSettings.getInstance().setHeight(xmlSettings.get("XmlHeight").getAsInt());
            }
        
            if(atpjfile.has("AREAS"))
            {
                JsonObject screenEffects = atpjfile.get("AREAS").getAsJsonObject();
                int type = screenEffects.get("type").getAsInt();
                
                // Areas of any other type are skipped.
                if(type == 1)
                {
                    JsonArray effArray = screenEffects.get("data").getAsJsonArray();
                    
                    for(JsonElement element : effArray) {
                        JsonObject inner = element.getAsJsonObject();
                        ScreenArea SA = new ScreenArea(inner.get("ft").getAsInt());

                        SA.setEnabled(inner.get("en").getAsBoolean());
                        SA.setInverted(inner.get("in").getAsBoolean());

                        SA.setBounds(inner.get("x").getAsInt(), inner.get("y").getAsInt(), inner.get("w").getAsInt(), inner.get("h").getAsInt());

                        ProjectState.getInstance().getEffects().add(SA);
                    }

                    ProjectState.getInstance().clearEffects(false);
                }
            }
            
            if(atpjfile.has("Watermark"))
            {
                JsonObject watermarkNode = atpjfile.get("Watermark").getAsJsonObject();
                
                Watermark logo = new Watermark(URLDecoder.decode(watermarkNode.get("src").getAsString(), "UTF-8"));
                
                logo.setEnabled(watermarkNode.get("en").getAsBoolean());
                logo.setOffset(watermarkNode.get("x").getAsInt(), watermarkNode.get("y").getAsInt());
                logo.setOpacity(watermarkNode.get("o").getAsInt());
                logo.setScale(watermarkNode.get("s").getAsFloat());
                
                ProjectState.getInstance().setLogo(logo);
            }
            
            if(atpjfile.has("DEINT")) ProjectState.getInstance().setDeinterlace(atpjfile.get("DEINT").getAsBoolean());
            
            if(atpjfile.has("TextFilters"))
            {
                JsonArray textFilters = atpjfile.getAsJsonArray("TextFilters");
                
                for(JsonElement element : textFilters) {
                    JsonObject filterNode = element.getAsJsonObject();

                    // Type 1 filters carry no replacement; every other type needs rep, and a
                    // filter without it makes the get return null and the load fail.
                    if (filterNode.get("type").getAsByte() == 1) {
                        TextFilter filter = new TextFilter(URLDecoder.decode(filterNode.get("text").getAsString(), "UTF-8"));

                        ProjectState.getInstance().getFilters().add(filter);
                    } else {
                        TextFilter filter = new TextFilter(URLDecoder.decode(filterNode.get("text").getAsString(), "UTF-8"), filterNode.get("type").getAsByte(), URLDecoder.decode(filterNode.get("rep").getAsString(), "UTF-8"));

                        ProjectState.getInstance().getFilters().add(filter);
                    }
                }
                
                ProjectState.getInstance().clearFilters(false);
            }
            
            if(atpjfile.has("ProjectComment"))
            {
                ProjectState.getInstance().setCaption(URLDecoder.decode(atpjfile.get("ProjectComment").getAsString(), "UTF-8"));
            }
            
            if(atpjfile.has("UCS"))
            {
                ProjectState.getInstance().setLocked(atpjfile.get("UCS").getAsBoolean());
            }
            
            if(atpjfile.has("OnlineTasks"))
            {
                JsonArray ostasks = atpjfile.getAsJsonArray("OnlineTasks");
                
                for(JsonElement element : ostasks) {
                    ProjectState.getInstance().addEvent(element.getAsJsonObject());
                }
            }
            
            // LoadTask is started before success is recorded, so it starts while the rest of this
            // method finishes.
            new LoadTask(this).start();
            
            feedback.addProperty("success", Boolean.TRUE);
        }
        catch(Exception ioE)
        {
            ioE.printStackTrace();
            
            feedback.addProperty("success", Boolean.FALSE);
        }
        
        // Reset after both success and a caught exception, and the pane is relaid out either way.
        loading = false;
        TimelinePane.getInstance().relayout();
        return feedback;
    }
    
    public final boolean isLoading() { return loading; }

    /**
     * 从文件导入字幕内容
     * @param importFile json格式atpjfile文件
     * */
    public final void importBlocksFromFile(File importFile)
    {
        int action;

        // Only OK imports; closing the dialog counts as cancel.
        if ((action = JOptionPane.showConfirmDialog(null,
                Messages.loadConfirmMessage,
                Messages.loadConfirmTitle,
                JOptionPane.OK_CANCEL_OPTION)) != JOptionPane.OK_OPTION) {
            return;
        }
        
        try
        {
            String data = FileUtils.readFileToString(importFile, "UTF-8");

            JsonObject atpjfile = new JsonParser().parse(data).getAsJsonObject();
            
            boolean proFile = false;
            
            if(atpjfile.has("daltanix_pro"))
            {
                proFile = atpjfile.get("daltanix_pro").getAsBoolean();
            }
            
            JsonArray bsObjects = atpjfile.getAsJsonArray("BLOCKS");
            
            if(bsObjects.size() == 0) return;
            
            int sc = 0;  // summaried created blocks
            int sm = 0;  // summaried modified blocks
            
            for(int i = 0; i < bsObjects.size(); i ++)
            {
                JsonObject bsObject = bsObjects.get(i).getAsJsonObject();
                
                TimelineBlock block = findBlock(bsObject.get("name").getAsString());
                
                if(block == null)
                {
                    block = new TimelineBlock("");
                
                    block.setName(bsObject.get("name").getAsString());
                    block.startTime = bsObject.get("time_start").getAsLong();
                    block.endTime   = bsObject.get("time_end").getAsLong();

                    block.group = bsObject.get("group").getAsInt();

                    if(atpjfile.has("atpjfile_version"))
                    {
                        block.getLine().loadFormat(bsObject.get("format").getAsJsonObject(), atpjfile.get("atpjfile_version").getAsString(), proFile);
                    }
                    else
                    {
                        block.getLine().loadFormat(bsObject.get("format").getAsJsonObject(), atpjfile.get("version").getAsString(), false);
                    }

                    block.setParent(bsObject.get("ismother").getAsBoolean());
                    block.setChild(bsObject.get("ischild").getAsBoolean());

                    block.setText(URLDecoder.decode(bsObject.get("text").getAsString(), "UTF-8"));

                    if(bsObject.has("translation"))
                    {
                        block.setComment(URLDecoder.decode(bsObject.get("translation").getAsString(), "UTF-8"));
                    }

                    if(bsObject.has("ishiden")) block.setSelected(bsObject.get("ishiden").getAsBoolean());

                    addBlock(block, bsObject.get("layer").getAsInt(), false);
                    
                    sc ++;
                }
                else
                {
                    long stime = bsObject.get ("time_start").getAsLong();
                    long etime = bsObject.get("time_end").getAsLong();
                    
                    // The block is shifted to the file's start, and the length after the shift is
                    // then compared with the file's; each change found adds one to sm, so a single
                    // block can count twice.
                    if(block.startTime != stime)
                    {
                        block.shiftTo(stime);
                        sm ++;
                    }
                    
                    if(block.endTime - block.startTime != etime - stime)
                    {
                        block .setEndTime(etime);
                        sm ++;
                    }
                }
            }
            
            for(int i = 0; i < bsObjects.size(); i ++)
            {
                JsonObject bsObject = bsObjects.get(i).getAsJsonObject();
                
                // Blocks already present before the import can also gain children here, since
                // every name in the array resolves once the first pass has run.
                TimelineBlock block = findBlock(bsObject.get("name").getAsString()); // the block should be present
                
                if(block.isParent() && bsObject.has("children"))
                {
                    String [] children = bsObject.get("children").getAsString().split("@@@");
                    
                    for(int j = 0; j < children.length; j ++)
                    {
                        block.addChild(findBlock(children[j]));
                    }
                }
            }
            
            TimelinePane.getInstance().relayout();
            
            MessageDialogs.showMessage(String.format(Messages.importSummaryFormat, sc, sm));
        }
        catch(java.io.IOException ioE)
        {
            LogWriter.write(Messages.importFailedLog);
        }
    }
    
    /**
     * 导入翻译数据
     * @param translationFile json格式atpjfile文件
     * */
    public final void importTranslations(File translationFile)
    {
        // Copies non-empty texts from the file's blocks into blocks of the same name; cancel or
        // closing the dialog returns before the file is read. Names with no match are skipped.
        // Only IOException is caught, so other failures, such as malformed JSON, propagate to the
        // caller.
        int action;

        if ((action = JOptionPane.showConfirmDialog(null,
                Messages.translateMessage,
                Messages.translateTitle,
                JOptionPane.YES_NO_CANCEL_OPTION)) == JOptionPane.CANCEL_OPTION || action == JOptionPane.CLOSED_OPTION) {
            return;
        }
        
        try
        {
            String data = FileUtils.readFileToString(translationFile, "UTF-8");

            JsonObject atpjfile = new JsonParser().parse(data).getAsJsonObject();
            
            int counter = 0;  // success counter
            
            JsonArray bsObjects = atpjfile.getAsJsonArray("BLOCKS");
            
            for(int i = 0; i < bsObjects.size(); i ++)
            {
                JsonObject bsObject = bsObjects.get(i).getAsJsonObject();
                
                // The raw text is tested before decoding, so an empty entry never reaches setText
                // and cannot blank an existing text.
                if(bsObject.get("text").getAsString().equals("")) continue;
                
                TimelineBlock block = findBlock(bsObject.get("name").getAsString());
                
                if(block != null) // the block is found
                {
                    // YES replaces the text of every matched block and counts it when setText
                    // returns true. NO fills only blocks whose text is empty.
                    if(action == JOptionPane.YES_OPTION)
                    {
                        if(block.setText(URLDecoder.decode(bsObject.get("text").getAsString(), "UTF-8"))) counter ++;
                    }
                    else if(action == JOptionPane.NO_OPTION)
                    {
                        if(block.getDisplayText(false, "").equals(""))
                        {
                            block.setText(URLDecoder.decode(bsObject.get("text").getAsString(), "UTF-8"));
                            counter ++;
                        }
                    }
                }
            }
            
            TimelinePane.getInstance().relayout();
            
            MessageDialogs.showMessage(String.format(Messages.translateSummaryFormat, counter));
        }
        catch(java.io.IOException ioE)
        {
            LogWriter.write(Messages.translateFailedLog);
        }
    }
    
    /**
     * Adds ASS styles from a file's ASSSTYLES array, once the dialog is answered with YES or NO. A
     * style whose name is free is added as it is. On a name clash YES updates the existing style
     * in place, while NO adds the import under a free name with an -Import suffix and a number. A
     * file without ASSSTYLES changes nothing.
     */
    public static void importStyles(File styleFile)
    {
        int action;
        
        if ((action = JOptionPane.showConfirmDialog(null,
                Messages.styleImportMessage,
                Messages.styleImportTitle,
                JOptionPane.YES_NO_CANCEL_OPTION)) == JOptionPane.CANCEL_OPTION || action == JOptionPane.CLOSED_OPTION) {
            return;
        }
        
        try
        {
            String data = FileUtils.readFileToString(styleFile, "UTF-8");

            JsonObject atpjfile = new JsonParser().parse(data).getAsJsonObject();
            
            if(atpjfile.has("ASSSTYLES"))
            {
                JsonArray bsObjects = atpjfile.getAsJsonArray("ASSSTYLES");
                
                for(int i = 0; i < bsObjects.size(); i ++)
                {
                    JsonObject bsObject = bsObjects.get(i).getAsJsonObject();
                    
                    String styleString = URLDecoder.decode(bsObject.get("ass_string").getAsString(), "UTF-8");
                    
                    LegendEntry legend = LegendEntry.fromString(styleString);
                    
                    if(StyleCatalog.getInstance().findStyle(legend.getName()) != null)
                    {
                        if(action == JOptionPane.YES_OPTION)
                        {
                            StyleCatalog.getInstance().findStyle(legend.getName()).update(styleString, false);
                            continue;
                        }
                        else if(action == JOptionPane.NO_OPTION)
                        {
                            // The first free suffix is used: with Title and Title-Import1 present,
                            // counter reaches 2 and the style is added as Title-Import2.
                            int counter = 0;
                            
                            do
                            {
                                counter ++;
                            }
                            while(StyleCatalog.getInstance().findStyle(legend.getName() + "-Import" + counter) != null);
                            
                            legend.setName(legend.getName() + "-Import" + counter);
                        }
                        else continue;
                    }
                    
                    StyleCatalog.getInstance().addStyle(legend);
                }
            }
        }
        catch(IOException ex)
        {
            System.out.println("[Core] error when importing styles");
        }
    }

    /**
     * Creates a new LogWindow owned by DaltaNix.frame on each call and shows it; no earlier window
     * is reused.
     */
    public static void openLogWindow() {
        LogWindow mainFrame = new LogWindow(DaltaNix.frame);
        mainFrame.setVisible(true);
    }
}
