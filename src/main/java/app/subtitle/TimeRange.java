package app.subtitle;

/**
 * Plain start/end pair for the ranges collected in align().
 */
final class TimeRange {
    long startTime, endTime;

    TimeRange(long s, long e) {
        this.startTime = s;
        this.endTime = e;
    }
}
