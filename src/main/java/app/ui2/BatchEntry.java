/*
 * Saved name and start and end times of one block being edited.
 */
package app.ui2;

final class BatchEntry {
    public long start = 0L;
    public long end = 0L;
    String name = "";

    BatchEntry(BatchEditDialog owner) {
    }
}
