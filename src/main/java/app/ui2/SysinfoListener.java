/*
 * A debug action that reports the operating system, Java version and processor count on standard
 * output and in a message dialog.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SysinfoListener implements ActionListener
{
    private DebugToolDialog owner;

    SysinfoListener(DebugToolDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // The text is built once, so the console and the dialog show the same line.
        String text = System.getProperty("os.name") + " " + System.getProperty("os.version") + " " + System.getProperty("os.arch")
                + ", Java " + System.getProperty("java.version") + ", " + Runtime.getRuntime().availableProcessors() + " CPUs";
        System.out.println(text);
        MessageDialogs.show(text);
    }
}
