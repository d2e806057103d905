/*
 * Background thread that gathers statistics over BlockManager's timeline blocks into an HTML
 * string: the block count, the shortest and longest duration, character and line totals, the
 * average characters per line, and the shortest and longest text. It then queues a StatsDialog on
 * the Swing event thread to show the result. The static reportAllowed flag is cleared once a
 * dialog is shown and set again when it closes, so a run does nothing while a report dialog is
 * open. The html and label fields are shared with StatsDialog.
 */
package app.ui;

import app.ui2.TimelineBlock;

import text.Strings;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public final class StatsThread extends Thread
{

    JLabel label;
    StringBuilder html;
    static boolean reportAllowed = true;

    @Override
    public final void run()
    {
        // An early return shows no dialog.
        if (!reportAllowed)
        {
            return;
        }

        this.html = new StringBuilder(Strings.STATS_HEADER);
        this.html.append("<hr>");
        this.html.append(String.format(Strings.STATS_BLOCK_COUNT,
                BlockManager.getInstance().getBlocks().size()));

        // With no blocks, only the header and the count are appended, and the closing html tag is
        // left out.
        if (BlockManager.getInstance().getBlocks().size() != 0)
        {
            // Starting at 1 means durations of 1 or less never count as longest; the shortest
            // starts above any duration, so the first block always sets it.
            long longestBlock = 1L;
            long shortestBlock = Long.MAX_VALUE;
            String firstLongBTime = "0";
            String firstShortBTime = "0";
            // The shortest text starts above any length, so the first block always sets it.
            int shortestText = Integer.MAX_VALUE;
            int longestText = 0;
            String firstShortTTime = "0";
            String firstLongTTime = "0";
            String shortestLine = "";
            String longestLine = "";
            int totalLines = 0;
            int totalCharacters = 0;

            for (int i = 0; i < BlockManager.getInstance().getBlocks().size(); i++)
            {
                TimelineBlock sb = BlockManager.getInstance()
                        .getBlocks().get(i);

                // The strict comparison keeps the first block in list order on a tie, and the time
                // string records that block's start. For example, durations 5, 3, 3 give a
                // shortest of 3 at the second block.
                if (sb.endTime - sb.startTime < shortestBlock)
                {
                    shortestBlock = sb.endTime - sb.startTime;
                    firstShortBTime = TimeFormat.format(sb.startTime,
                            100, 0.0F);
                }

                if (sb.endTime - sb.startTime > longestBlock)
                {
                    longestBlock = sb.endTime - sb.startTime;
                    firstLongBTime = TimeFormat.format(sb.startTime,
                            100, 0.0F);
                }

                // The shortest and longest text use the untrimmed length, so blank or
                // whitespace-only texts can win here.
                if (sb.getDisplayText(false, "").length() < shortestText)
                {
                    shortestText = sb.getDisplayText(false, "").length();
                    firstShortTTime = TimeFormat.format(sb.startTime,
                            100, 0.0F);
                    shortestLine = sb.getDisplayText(false, "");
                }

                if (sb.getDisplayText(false, "").length() > longestText)
                {
                    longestText = sb.getDisplayText(false, "").length();
                    firstLongTTime = TimeFormat.format(sb.startTime,
                            100, 0.0F);
                    longestLine = sb.getDisplayText(false, "");
                }

                // Only texts that are non-blank after trimming count as lines, and they add their
                // trimmed length. For example, "  hi " adds 2 characters and 1 line.
                if (!sb.getDisplayText(false, "").trim().equals(""))
                {
                    totalCharacters += sb.getDisplayText(false, "").trim()
                                      .length();
                    ++totalLines;
                }
            }

            this.html.append("<hr>");
            this.html.append(String.format(Strings.STATS_SHORTEST_BLOCK, shortestBlock,
                    firstShortBTime));
            this.html.append(String.format(Strings.STATS_LONGEST_BLOCK, longestBlock,
                    firstLongBTime));
            this.html.append("<hr>");
            this.html.append(String.format(Strings.STATS_TOTAL_CHARACTERS, totalCharacters));
            this.html.append(String.format(Strings.STATS_LINE_COUNT, totalLines));

            // The guard avoids dividing by zero when every text is blank. Integer division
            // truncates, so 25 characters over 4 lines shows 6.
            if (totalLines != 0)
            {
                this.html.append(String.format(Strings.STATS_AVERAGE_CHARACTERS,
                        totalCharacters / totalLines));
            }

            this.html.append(String.format(Strings.STATS_SHORTEST_TEXT, shortestText,
                    firstShortTTime, shortestLine));
            this.html.append(String.format(Strings.STATS_LONGEST_TEXT, longestText,
                    firstLongTTime, longestLine));
            this.html.append("</html>");
        }

        // Swing components must be built on the event thread, so the dialog is queued there rather
        // than created on this thread.
        SwingUtilities.invokeLater(new StatsDialog(this));
    }
}
