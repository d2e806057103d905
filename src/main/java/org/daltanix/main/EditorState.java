/*
 * Holds the editor's tool and mode settings in one eagerly created shared instance. Changes reach
 * observers through Observable with a string tag naming the property, such as "Tool-Change" or
 * "Snap-Change", so one observer can tell which setting moved. setToolIndex notifies only when the
 * index differs, the snap, ripple and follow setters notify on every call, and setTrimMode stores
 * the mode without notifying anyone.
 */
package org.daltanix.main;

import java.util.Observable;

public final class EditorState extends Observable {

    /**
     * Starts at tool 0; any int is accepted, since no range is checked.
     */
    private int toolIndex = 0;

    private TrimMode trimMode = TrimMode.NORMAL;

    private boolean followEnabled = true;
    private boolean snapEnabled = true;
    private boolean rippleEnabled = false;

    //Singleton instance
    private static EditorState instance = new EditorState();

    public static EditorState getInstance() {
        return instance;
    }

    private EditorState() {
    }

    public final int getToolIndex() {
        return this.toolIndex;
    }

    public final void setToolIndex(int index) {
        if (this.toolIndex == index) {
            return;
        }

        this.toolIndex = index;
        this.setChanged();
        this.notifyObservers("Tool-Change");
    }

    public final TrimMode getTrimMode() {
        return this.trimMode;
    }

    public final void setTrimMode(TrimMode mode) {
        this.trimMode = mode;
    }

    public final boolean isSnapEnabled() {
        return this.snapEnabled;
    }

    public final void setSnapEnabled(boolean enabled) {
        this.snapEnabled = enabled;
        this.setChanged();
        this.notifyObservers("Snap-Change");
    }

    public final boolean isRippleEnabled() {
        return this.rippleEnabled;
    }

    public final void setRippleEnabled(boolean rippleEnabled) {
        this.rippleEnabled = rippleEnabled;
        this.setChanged();
        this.notifyObservers("Ripple-Change");
    }

    public final boolean isFollowEnabled() {
        return this.followEnabled;
    }

    public final void setFollowEnabled(boolean followEnabled) {
        this.followEnabled = followEnabled;
        this.setChanged();
        this.notifyObservers("Follow-Change");
    }
}
