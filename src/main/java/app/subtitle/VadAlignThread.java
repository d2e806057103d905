/*
 * A debug job that prints diagnostics, decodes an embedded text payload and parses it as JSON,
 * decodes a second Base64 payload and prints its size and UTF-8 text, then aligns subtitle blocks.
 * Alignment reads all blocks from the BlockManager singleton: group-5 blocks act as reference
 * ranges, and each group-3 block has its start and end pulled inward to the span those ranges
 * cover. It edits shared timeline blocks in place and runs on whatever thread starts it. A failure
 * in the JSON step is printed and does not stop the Base64 step or the alignment.
 */
package app.subtitle;

import app.ui2.TimelineBlock;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import app.codec.StringCodec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.StringUtils;

import app.ui.BlockManager;
import app.ui.TimeFormat;
import settings.Preferences;

/**
 * The debug tool's Import VAD job: prints diagnostics, parses an embedded style JSON, decodes an
 * embedded payload, then runs align() over the current timeline blocks.
 */
public final class VadAlignThread extends Thread {
    /**
     * Steps run in a fixed order; only the JSON parsing is wrapped in a try, so an exception
     * thrown by the other steps ends the thread before align() runs.
     */
    @Override
    public final void run() {
        System.out.println("Arctime软件代码属于商业机密！如果你看到这行文字，说明你正在进行非法操作，请立即停止。");
        System.out.println(Preferences.describe());
        // Two fixed times are printed through TimeFormat with the same two extra arguments, which
        // shows how that formatter renders them.
        long s1 = 84610500L;
        System.out.println(TimeFormat.format(s1, 601, 30.0F));
        s1 = 88210500L;
        System.out.println(TimeFormat.format(s1, 601, 30.0F));
        try {

            // StringCodec turns the literal into a string, which is echoed to stderr before
            // parsing so it can be checked even if parsing fails.
            String s = StringCodec
                    .decode("TAoAAAAAAAB7ACIAbQBUAGUAeAB0AFAAYQByAGEAbQAiADoAewAiAG0AQQBsAGkAZwBuAG0AZQBuAHQAIgA6ADIALAAiAG0AQgBhAGMAawBGAGkAbABsAEMAbwBsAG8AcgAiADoAMAAsACIAbQBCAGEAYwBrAEYAaQBsAGwATwBwAGEAYwBpAHQAeQAiADoAMQAwADAALAAiAG0AQgBhAGMAawBGAGkAbABsAFMAaQB6AGUAIgA6ADAALAAiAG0AQgBhAGMAawBGAGkAbABsAFYAaQBzAGkAYgBsAGUAIgA6AGYAYQBsAHMAZQAsACIAbQBEAGUAZgBhAHUAbAB0AFIAdQBuACIAOgBbAF0ALAAiAG0ASABlAGkAZwBoAHQAIgA6ADEAOQAyACwAIgBtAEgAaQBuAGQAaQBEAGkAZwBpAHQAcwAiADoAZgBhAGwAcwBlACwAIgBtAEkAbgBkAGkAYwAiADoAZgBhAGwAcwBlACwAIgBtAEkAcwBNAGEAcwBrACIAOgBmAGEAbABzAGUALAAiAG0ASQBzAE0AYQBzAGsASQBuAHYAZQByAHQAZQBkACIAOgBmAGEAbABzAGUALAAiAG0ASQBzAFYAZQByAHQAaQBjAGEAbABUAGUAeAB0ACIAOgBmAGEAbABzAGUALAAiAG0ATABlAGEAZABpAG4AZwAiADoAMAAsACIAbQBMAGkAZwBhAHQAdQByAGUAcwAiADoAZgBhAGwAcwBlACwAIgBtAEwAaQBuAGUAQwBhAHAAVAB5AHAAZQAiADoAMAAsACIAbQBMAGkAbgBlAEoAbwBpAG4AVAB5AHAAZQAiADoAMAAsACIAbQBNAGkAdABlAHIATABpAG0AaQB0ACIAOgAyAC4ANQAsACIAbQBOAHUAbQBTAHQAcgBvAGsAZQBzACIAOgAxACwAIgBtAFIAVABMACIAOgBmAGEAbABzAGUALAAiAG0AUwBoAGEAZABvAHcAQQBuAGcAbABlACIAOgAxADMANQAsACIAbQBTAGgAYQBkAG8AdwBCAGwAdQByACIAOgAwACwAIgBtAFMAaABhAGQAbwB3AEMAbwBsAG8AcgAiADoAMAAsACIAbQBTAGgAYQBkAG8AdwBPAGYAZgBzAGUAdAAiADoAMQAwACwAIgBtAFMAaABhAGQAbwB3AE8AcABhAGMAaQB0AHkAIgA6ADEAMAAwACwAIgBtAFMAaABhAGQAbwB3AFMAaQB6AGUAIgA6ADAALAAiAG0AUwBoAGEAZABvAHcAVgBpAHMAaQBiAGwAZQAiADoAZgBhAGwAcwBlACwAIgBtAFMAdAB5AGwAZQBTAGgAZQBlAHQAIgA6AHsAIgBtAEEAZABkAGkAdABpAG8AbgBhAGwAUwB0AHIAbwBrAGUAQwBvAGwAbwByACIAOgBbAF0ALAAiAG0AQQBkAGQAaQB0AGkAbwBuAGEAbABTAHQAcgBvAGsAZQBWAGkAcwBpAGIAbABlACIAOgBbAF0ALAAiAG0AQQBkAGQAaQB0AGkAbwBuAGEAbABTAHQAcgBvAGsAZQBXAGkAZAB0AGgAIgA6AFsAXQAsACIAbQBCAGEAcwBlAGwAaQBuAGUATwBwAHQAaQBvAG4AIgA6AHsAIgBtAFAAYQByAGEAbQBWAGEAbAB1AGUAcwAiADoAWwBbADAALAAwAF0AXQB9ACwAIgBtAEIAYQBzAGUAbABpAG4AZQBTAGgAaQBmAHQAIgA6AHsAIgBtAFAAYQByAGEAbQBWAGEAbAB1AGUAcwAiADoAWwBbADAALAAwAF0AXQB9ACwAIgBtAEMAYQBwAHMATwBwAHQAaQBvAG4AIgA6AHsAIgBtAFAAYQByAGEAbQBWAGEAbAB1AGUAcwAiADoAWwBbADAALAAwAF0AXQB9ACwAIgBtAEYAYQB1AHgAQgBvAGwAZAAiADoAewAiAG0AUABhAHIAYQBtAFYAYQBsAHUAZQBzACIAOgBbAFsAMAAsAGYAYQBsAHMAZQBdAF0AfQAsACIAbQBGAGEAdQB4AEkAdABhAGwAaQBjACIAOgB7ACIAbQBQAGEAcgBhAG0AVgBhAGwAdQBlAHMAIgA6AFsAWwAwACwAZgBhAGwAcwBlAF0AXQB9ACwAIgBtAEYAaQBsAGwAQwBvAGwAbwByACIAOgB7ACIAbQBQAGEAcgBhAG0AVgBhAGwAdQBlAHMAIgA6AFsAWwAwACwAMQA2ADcANwA3ADIAMQA1AF0AXQB9ACwAIgBtAEYAaQBsAGwATwB2AGUAcgBTAHQAcgBvAGsAZQAiADoAewAiAG0AUABhAHIAYQBtAFYAYQBsAHUAZQBzACIAOgBbAFsAMAAsAHQAcgB1AGUAXQBdAH0ALAAiAG0ARgBpAGwAbABWAGkAcwBpAGIAbABlACIAOgB7ACIAbQBQAGEAcgBhAG0AVgBhAGwAdQBlAHMAIgA6AFsAWwAwACwAdAByAHUAZQBdAF0AfQAsACIAbQBGAG8AbgB0AE4AYQBtAGUAIgA6AHsAIgBtAFAAYQByAGEAbQBWAGEAbAB1AGUAcwAiADoAWwBbADAALAAiAFMASQBMAC0ASABlAGkALQBNAGUAZAAtAEoAaQBhAG4AIgBdAF0AfQAsACIAbQBGAG8AbgB0AFMAaQB6AGUAIgA6AHsAIgBtAFAAYQByAGEAbQBWAGEAbAB1AGUAcwAiADoAWwBbADAALAA0ADAAXQBdAH0ALAAiAG0ASwBlAHIAbgBpAG4AZwAiADoAewAiAG0AUABhAHIAYQBtAFYAYQBsAHUAZQBzACIAOgBbAFsAMAAsADAAXQBdAH0ALAAiAG0AUwB0AHIAbwBrAGUAQwBvAGwAbwByACIAOgB7ACIAbQBQAGEAcgBhAG0AVgBhAGwAdQBlAHMAIgA6AFsAWwAwACwAMABdAF0AfQAsACIAbQBTAHQAcgBvAGsAZQBWAGkAcwBpAGIAbABlACIAOgB7ACIAbQBQAGEAcgBhAG0AVgBhAGwAdQBlAHMAIgA6AFsAWwAwACwAdAByAHUAZQBdAF0AfQAsACIAbQBTAHQAcgBvAGsAZQBXAGkAZAB0AGgAIgA6AHsAIgBtAFAAYQByAGEAbQBWAGEAbAB1AGUAcwAiADoAWwBbADAALAAyAF0AXQB9ACwAIgBtAFQAZQB4AHQAIgA6ACIAEWJPT9mPzJEiACwAIgBtAFQAcgBhAGMAawBpAG4AZwAiADoAewAiAG0AUABhAHIAYQBtAFYAYQBsAHUAZQBzACIAOgBbAFsAMAAsADAAXQBdAH0ALAAiAG0AVABzAHUAbQBpACIAOgB7ACIAbQBQAGEAcgBhAG0AVgBhAGwAdQBlAHMAIgA6AFsAWwAwACwAMABdAF0AfQB9ACwAIgBtAFQAYQBiAFcAaQBkAHQAaAAiADoANAAwADAALAAiAG0AVwBpAGQAdABoACIAOgAxADUAMwA2AH0ALAAiAG0AVgBlAHIAcwBpAG8AbgAiADoAMQB9AA==");
            System.err.println(s);
            // The decoded text must be a JSON object at its root; otherwise getAsJsonObject throws
            // and the catch below handles it.
            JsonObject gson = new JsonParser().parse(s)
                    .getAsJsonObject();
            // The dotted path is resolved level by level through FileSystemUtils; if it cannot be
            // resolved, any exception thrown when el is read is caught below.
            JsonElement el = FileSystemUtils.getJsonByPath(gson, "mTextParam.mStyleSheet.mText");
            System.out.println(el.getAsString());

        } catch (Exception e) {
            // Any parse or lookup error is only printed, so the thread moves on to the Base64
            // step.
            e.printStackTrace();
        }


        String ass = "PAEAAAAAAABEMyIRDAAAAAAABgAIAAQABgAAADAAAAAsACQACAAEAAAAAAAAAAAAAAAAAAAAAAAgAAAAHAAAABgAAAAUABAAAAAMACwAAAA0AAAAUAAAAAAAyEIYAAAAAAAAAAAAIEEAAMhCEAAAAEz///9i////AAAAAGr///8AAAAAAQAAAAQAAAAQAAAAU0lMLUhlaS1NZWQtSmlhbgAAAAABAAAADAAAAAgADAAEAAgACAAAAHQAAAA0AAAAMAAYAAAAFAAAAAAAEAAPAAgAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAQAMAAAABgAAAAAAABAAAAAARwAAAAAACBCBAAGAAQAAAAAAAoACAAFAAYABwAKAAAAAAAAAAQABAAEAAAAFAAAAFRleHQgMDMgU3VidGl0bGUgRVNTAAAAAA==";
        // Apache Commons Codec decodes the Base64 text to raw bytes; the byte count and the bytes
        // read as UTF-8 are then printed between separator lines.
        byte[] hex = Base64.decodeBase64(ass);
        System.out.println("-------------");
        System.out.println(hex.length);
        System.out.println("-------------");
        System.out.println(StringUtils.newStringUtf8(hex));
        System.out.println("-------------");

        // Alignment runs last and uses only the block list, not the results of the decoding steps
        // above.
        align();
    }

    // moves the edges of each type-3 block inward to the overlapping type-5 ranges
    private void align() {

        // The start and end of every group-5 block are copied into TimeRange pairs first, so the
        // reference ranges are fixed before any group-3 block is changed.
        ArrayList<TimeRange> vads = new ArrayList<>();
        for (TimelineBlock b : BlockManager.getInstance().getBlocks()) {
            if (b.group == 5) {
                vads.add(new TimeRange(b.startTime, b.endTime));
            }
        }
        System.out.println("vad count=" + vads.size());
        // With no reference ranges there is nothing to align against, so every group-3 block stays
        // unchanged.
        if (vads.size() == 0) {
            return;
        }
        for (TimelineBlock b : BlockManager.getInstance().getBlocks()) {
            if (b.group == 3) {

                // The seeds are swapped on purpose: minst starts at the block's end and maxet at
                // its start, so if no range overlaps, neither value falls strictly inside the
                // block and neither edge moves.
                long minst = b.endTime, maxet = b.startTime;
                for (TimeRange v : vads) {
                    // A range counts only if it overlaps the block by more than 90 at both ends.
                    // For a block from 1000 to 5000, a range from 4950 to 6000 fails because 4950
                    // is not below 4910, while one from 1500 to 3000 passes. Among the ranges that
                    // pass, the earliest start and the latest end are kept.
                    if (v.startTime < b.endTime - 90 && v.endTime > b.startTime + 90) {
                        if (v.startTime < minst) {
                            minst = v.startTime;
                        }
                        if (v.endTime > maxet) {
                            maxet = v.endTime;
                        }
                    }
                }
                System.out.print("minst=" + minst + "  maxet=" + maxet + "  ");
                System.out.print(b.getDisplayText(false, null));

                // An edge moves only inward. For a block from 1000 to 5000 with passing ranges
                // 1500 to 3000 and 3500 to 4200, minst is 1500 and maxet is 4200, so the block
                // becomes 1500 to 4200. A range starting at 800 would give minst 800, so the start
                // would stay at 1000.
                if (minst > b.startTime && minst < b.endTime) {
                    b.setStartTime(minst);
                    System.out.print("in set");
                }
                // The end is checked separately from the start, so one edge can move while the
                // other stays put, for example when the latest passing range ends after the block
                // does.
                if (maxet > b.startTime && maxet < b.endTime) {
                    b.setEndTime(maxet);
                    System.out.print("out set");
                }
                System.out.println();
            }

        }
    }
}
