package app.ui2;

import javax.swing.JPanel;

/**
 * The panel startup keeps in DaltaNix.timelinePanel. Nothing reads it or places it on screen, so
 * it is a plain panel.
 */
@SuppressWarnings("serial")
public final class TimelinePanel extends JPanel {
}
