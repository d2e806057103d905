/*
 * Orders JsonObject events by their long "time" member, newest first, so a larger time sorts ahead
 * of a smaller one.
 */
package org.daltanix.main;

import com.google.gson.JsonObject;

import java.util.Comparator;

final class EventTimeComparator implements Comparator {

    EventTimeComparator(ProjectState p) {
    }

    @Override
    public final int compare(Object e1, Object e2) {
        JsonObject o1 = (JsonObject) e1;
        JsonObject o2 = (JsonObject) e2;

        // For times 200 and 100 this returns -1, placing the 200 event first.
        if (o1.get("time").getAsLong() > o2.get("time").getAsLong()) {
            return -1;
        } else if (o1.get("time").getAsLong() < o2.get("time").getAsLong()) {
            return 1;
        } else {
            return 0;
        }
    }
}
