package app.ui;

import java.util.Observable;

/**
 * A time in ms that notifies its observers whenever it is set.
 */
public final class TimeSource extends Observable
{

    private long time;

    public TimeSource(long time)
    {
        this.time = time;
    }

    public final long getTime()
    {
        return time;
    }

    public final void setTime(long time)
    {
        this.time = time;
        // Without setChanged, notifyObservers does nothing. Observers are told even when the time
        // did not change.
        setChanged();
        notifyObservers();
    }
}
