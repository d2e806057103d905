package app.subtitle;

/**
 * Plain start/end pair for the ranges collected in align(); the thread argument is not stored.
 */
final class TimeRange {
    long startTime, endTime;

    TimeRange(VadAlignThread alignThread, long s, long e) {
        this.startTime = s;
        this.endTime = e;
    }
}
