package app.ui;

import java.util.Vector;

import javax.swing.JLayeredPane;

import app.ui2.TimelinePane;
import app.ui3.Marker;
import settings.Project;
import shading.ColorMapper;

/**
 * Holds the ruler markers of the project. Each marker is shown on the timeline pane, 4 px left
 * of its time and 14 px above the ruler bottom, the place relayout also gives it.
 */
public final class MarkerRegistry {
    /**
     * Created eagerly with the class, so getInstance never returns null.
     */
    private static final MarkerRegistry instance = new MarkerRegistry();

    private Vector<Marker> markers = new Vector<Marker>();

    public static MarkerRegistry getInstance() { return instance; }

    private MarkerRegistry() { }

    /**
     * Returns the list itself. Removing from it does not take the marker off the timeline pane.
     */
    public final Vector<Marker> getMarkers() { return markers; }

    /**
     * Adds a marker of the given type at a time; a null or blank name means an unnamed marker.
     */
    public final Marker addNamedMark(long time, int type, String name)
    {
        Marker marker = new Marker(time, type, name);
        // The marker is drawn 4 px left of its time. For example, a time at pixel 200 puts the
        // marker's left edge at x 196.
        int x = ColorMapper.toPixels(time) - 4;
        
        marker.setLocation(x, Project.getInstance().getRulerHeight() - 14);
        // The shade is sampled at the time's own pixel (x + 4), not at the marker's left edge.
        marker.setShading(ColorMapper.colorAt(x + 4));
        markers.add(marker);
        TimelinePane.getInstance().add(marker, JLayeredPane.PALETTE_LAYER);
        TimelinePane.getInstance().repaintView(false);
        
        return marker;
    }
    
    /**
     * The marker keys and buttons: 100, 500 and 900 are the types of the comma, M and quote keys.
     */
    public final Marker addMarkerAt(long time, int type) { return addNamedMark(time, type, null); }
    
    /**
     * Returns the nearest marker strictly before (direction below 0) or after (above 0) the time,
     * or null when there is none.
     */
    public final Marker findMarker(long time, int direction)
    {
        Marker found = null;
        
        for(Marker m : markers)
        {
            // Comparisons are strict, so a marker exactly at the time is skipped, and on ties the
            // first one in the list wins. A direction of 0 always returns null.
            if(direction < 0 && m.getTime() < time && (found == null || m.getTime() > found.getTime())) found = m;
            if(direction > 0 && m.getTime() > time && (found == null || m.getTime() < found.getTime())) found = m;
        }
        
        return found;
    }
}
