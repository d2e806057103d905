/*
 * Holds the one shared project model: media source, resolution, caption, in/out and selection
 * ranges, JSON events, effects, logo and text filters. Most setters mark the object changed and
 * notify observers with no argument, so listeners must re-read what they need. Ranges use -1 for
 * unset and keep their two ends at least 1000 apart. Some setters also push the value into the
 * media player held by VideoPlayer.
 */
package org.daltanix.main;

import app.audio.FfprobeRunner;
import app.audio.Watermark;

import app.ui2.MainPanel;

import app.ui.BlockManager;
import app.ui.MarkerRegistry;
import app.ui.TextFilter;

import com.google.gson.JsonObject;

import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Observable;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

import uk.co.caprica.vlcj.player.base.DeinterlaceMode;

public final class ProjectState extends Observable {

    private static ProjectState instance = new ProjectState();

    private String projectId = UUID.randomUUID().toString();

    private File file;
    /**
     * Default 1280x720; setResolution mutates this same Dimension, so a reference from
     * getResolution sees later changes.
     */
    private Dimension resolution = new Dimension(1280, 720);

    private MediaSource mediaSource;
    private boolean loaded = false;

    /**
     * -1 marks an unset point here and in the selection bounds below.
     */
    private long inPoint = -1L;
    private long outPoint = -1L;

    private long selectionStart = -1L;
    private long selectionEnd = -1L;

    private boolean locked = false;

    /**
     * Raw list of JsonObject events; EventTimeComparator reads their "time" member and
     * findEventByType their "type" member.
     */
    private ArrayList events = new ArrayList();

    private boolean deinterlace = false;
    private ArrayList effects = new ArrayList(1);
    private Watermark logo;
    private ArrayList<TextFilter> filters = new ArrayList<TextFilter>(1);

    private String caption = "";

    public static ProjectState getInstance() {
        return instance;
    }

    public final String getProjectId() {
        return this.projectId;
    }

    public final void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Returns false at the first part holding content: timeline blocks, markers, non-blank time
     * text in the edit panel, events, effects, a logo or filters.
     */
    public final boolean isProjectEmpty(boolean ignoreMediaSource) {
        if (!BlockManager.getInstance().getBlocks().isEmpty()) {
            return false;
        }

        if (!MarkerRegistry.getInstance().getMarkers().isEmpty()) {
            return false;
        }

        if (!StringUtils.isBlank(MainPanel.getInstance().editPanel.getTimeText())) {
            return false;
        }

        if (!this.events.isEmpty()) {
            return false;
        }

        if (!this.effects.isEmpty()) {
            return false;
        }

        if (this.logo != null) {
            return false;
        }

        if (!this.filters.isEmpty()) {
            return false;
        }

        return true;
    }

    public final File getFile() {
        return this.file;
    }

    public final void setFile(File file) {
        this.file = file;
    }

    public final MediaSource getMediaSource() {
        return this.mediaSource;
    }

    /**
     * Observers are notified even for null; only a non-null source starts an FfprobeRunner on its
     * path.
     */
    public final void setMediaSource(MediaSource mediaSource) {
        this.mediaSource = mediaSource;

        if (mediaSource != null) {
            new FfprobeRunner(this.mediaSource.getPath()).start();
        }

        this.setChanged();
        this.notifyObservers();
    }

    public final boolean isLoaded() {
        return this.loaded;
    }

    /**
     * The flag latches: the first call sets it true and notifies, later calls return without
     * notifying.
     */
    public final void setLoaded(boolean loaded) {
        if (this.loaded) {
            return;
        }

        this.loaded = true;
        this.setChanged();
        this.notifyObservers();
    }

    public final Dimension getResolution() {
        return this.resolution;
    }

    public final void setResolution(int width, int height) {
        // Observers are notified only when the size changes.
        if (width == this.resolution.width && height == this.resolution.height) {
            return;
        }

        this.resolution.setSize(width, height);
        this.setChanged();
        this.notifyObservers();
    }

    public final String getCaption() {
        return this.caption;
    }

    /**
     * Null is stored as an empty string, so getCaption never returns null; observers are notified
     * on every call.
     */
    public final void setCaption(String caption) {
        if (caption == null) {
            this.caption = "";
        } else {
            this.caption = caption;
        }

        this.setChanged();
        this.notifyObservers();
    }

    public final long getInPoint() {
        return this.inPoint;
    }

    /**
     * Zero or below clears the in point and notifies. Otherwise an out point closer than 1000
     * after the new in point is dropped: with out 5500, setting in 5000 gives 5000 > 4500, so out
     * becomes -1.
     */
    public final void setInPoint(long inPoint) {
        //Resets to unselected
        if (inPoint <= 0) {
            this.inPoint = -1;
            this.setChanged();
            this.notifyObservers();
            return;
        }

        if (inPoint > this.outPoint - 1000L) {
            this.outPoint = -1;
        }

        if (inPoint == this.inPoint) {
            return;
        }

        this.inPoint = inPoint;
        this.setChanged();
        this.notifyObservers();
    }

    public final long getOutPoint() {
        return this.outPoint;
    }

    /**
     * Zero or below clears it; otherwise the value is raised to at least 1000 and to at least in
     * point plus 1000. With in 4000, a request of 4500 stores 5000; with no in point (-1) the 1000
     * floor governs.
     */
    public final void setOutPoint(long outPoint) {
        //Resets to unselected.
        if (outPoint <= 0) {
            this.outPoint = -1;
            this.setChanged();
            this.notifyObservers();
            return;
        }

        if (outPoint < 1000L) {
            outPoint = 1000L;
        }

        if (outPoint < this.inPoint + 1000L) {
            outPoint = this.inPoint + 1000L;
        }

        if (outPoint == this.outPoint) {
            return;
        }

        this.outPoint = outPoint;
        this.setChanged();
        this.notifyObservers();
    }

    public final long getSelectionStart() {
        return this.selectionStart;
    }

    /**
     * Same rules as setInPoint, applied to the selection start and end.
     */
    public final void setSelectionStart(long selectionStart) {
        //Resets to unselected
        if (selectionStart <= 0) {
            this.selectionStart = -1;
            this.setChanged();
            this.notifyObservers();
            return;
        }

        if (selectionStart > this.selectionEnd - 1000L) {
            this.selectionEnd = -1;
        }

        if (selectionStart == this.selectionStart) {
            return;
        }

        this.selectionStart = selectionStart;
        this.setChanged();
        this.notifyObservers();
    }

    public final long getSelectionEnd() {
        return this.selectionEnd;
    }

    /**
     * Same clamping as setOutPoint: for start 2000, a request of 2500 stores 3000.
     */
    public final void setSelectionEnd(long selectionEnd) {
        //Resets to unselected.
        if (selectionEnd <= 0) {
            this.selectionEnd = -1;
            this.setChanged();
            this.notifyObservers();
            return;
        }

        if (selectionEnd < 1000L) {
            selectionEnd = 1000L;
        }

        if (selectionEnd < this.selectionStart + 1000L) {
            selectionEnd = this.selectionStart + 1000L;
        }

        if (selectionEnd == this.selectionEnd) {
            return;
        }

        this.selectionEnd = selectionEnd;
        this.setChanged();
        this.notifyObservers();
    }

    public final boolean isLocked() {
        return this.locked;
    }

    /**
     * Unlike most setters, this one notifies no observers.
     */
    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Rejects null and any event equal to one already stored, by a linear scan; true only when
     * appended.
     */
    public final boolean addEvent(JsonObject event) {
        if (event == null) {
            return false;
        }

        Iterator i = this.events.iterator();

        while (i.hasNext()) {
            JsonObject j = (JsonObject) i.next();

            if (j.equals(event)) {
                return false;
            }
        }

        this.events.add(event);

        return true;
    }

    public final JsonObject findEventByType(int type) {
        //Sorts the events newest first and returns the first one of the given type.

        JsonObject result = null;

        // Sorting reorders the shared list newest first.
        Collections.sort(this.events, new EventTimeComparator(this));

        Iterator i = this.events.iterator();

        while (i.hasNext()) {
            JsonObject j = (JsonObject) i.next();

            if (j.get("type").getAsInt() != type) {
                continue;
            }

            result = j;
            break;
        }

        // Null when no event has the type, including for an empty list; every event needs a "type"
        // member.
        return result;
    }

    /**
     * Returns the live list, so caller edits change the project directly.
     */
    public final ArrayList getEvents() {
        return this.events;
    }

    public final void clearEvents() {
        this.events.clear();
    }

    public final boolean isDeinterlace() {
        return this.deinterlace;
    }

    /**
     * Sets BLEND on the player when on and null when off, only if a player exists; notifies either
     * way.
     */
    public final void setDeinterlace(boolean deinterlace) {
        this.deinterlace = deinterlace;

        if (this.deinterlace) {
            if (VideoPlayer.getInstance().getMediaPlayer() != null) {
                VideoPlayer.getInstance().getMediaPlayer().video().setDeinterlace(DeinterlaceMode.BLEND);
            }
        } else {
            if (VideoPlayer.getInstance().getMediaPlayer() != null) {
                VideoPlayer.getInstance().getMediaPlayer().video().setDeinterlace(null);
            }
        }

        this.setChanged();
        this.notifyObservers();
    }

    public final ArrayList getEffects() {
        return this.effects;
    }

    /**
     * With clear false the list is kept and observers are still notified, so edits made through
     * getEffects can be announced.
     */
    public final void clearEffects(boolean clear) {
        if (clear) {
            this.effects.clear();
        }

        this.setChanged();
        this.notifyObservers();
    }

    public final Watermark getLogo() {
        return this.logo;
    }

    /**
     * Null also disables the player's logo and resets its file, when both exist; a non-null logo
     * is only stored.
     */
    public final void setLogo(Watermark logo) {
        this.logo = logo;

        if (logo == null) {
            if (VideoPlayer.getInstance().getMediaPlayer() != null && VideoPlayer.getInstance().getMediaPlayer().logo() != null) {
                VideoPlayer.getInstance().getMediaPlayer().logo().enable(false);
                VideoPlayer.getInstance().getMediaPlayer().logo().setFile("");
            }
        }

        this.setChanged();
        this.notifyObservers();
    }

    public final ArrayList<TextFilter> getFilters() {
        return this.filters;
    }

    public final void clearFilters(boolean clear) {
        if (clear) {
            this.filters.clear();
        }

        this.setChanged();
        this.notifyObservers();
    }
}
