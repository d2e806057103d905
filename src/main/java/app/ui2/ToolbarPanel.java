/*
 * Builds a row of icon buttons and keeps their highlight in step with the shared EditorState. The
 * select, edit and cut buttons' listeners set tool indices 0, 2000 and 100. update, registered as
 * an Observer of EditorState, highlights the button for the new tool index, shows that tool's
 * message, and mirrors the snap setting. For indices 0, 10, 11, 100 and 2000, update leaves
 * exactly one of the five tool buttons selected.
 */
package app.ui2;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

import app.ui3.IconToggle;
import org.daltanix.main.EditorState;
import org.daltanix.main.TrimMode;
import text.Strings;
import text.Strings2;

public final class ToolbarPanel extends JPanel implements Observer {

    /**
     * Kept as fields so update can change their selected state after construction.
     */
    private IconToggle selectButton;
    private IconToggle editButton;
    private IconToggle cutButton;
    private IconToggle linkButton;
    private IconToggle splitButton;
    private IconToggle snapButton;
    private IconToggle settingsButton;

    public ToolbarPanel() {
        this.setOpaque(false);
        this.setBackground(Palette.panelBackground);

        // Left-aligned flow with no vertical gap and 3 pixels between buttons; each button is
        // fixed at 30 by 22.
        FlowLayout f = new FlowLayout();
        f.setAlignment(FlowLayout.LEFT);
        f.setVgap(0);
        f.setHgap(3);

        this.setLayout(f);

        // Select starts highlighted, snap starts from the current snap setting, and settings is
        // the only button not made toggleable.
        selectButton = new IconToggle("\uf245", true);
        selectButton.setToggleable(true);
        selectButton.setSelected(true);
        selectButton.setToolTipText(Strings2.selectToolTip);
        selectButton.setPreferredSize(new Dimension(30, 22));
        selectButton.addMouseListener(new SelectToolClickListener(this));
        this.add(selectButton);

        editButton = new IconToggle("\uf044", true);
        editButton.setToggleable(true);
        editButton.setToolTipText(Strings2.editToolTip);
        editButton.setPreferredSize(new Dimension(30, 22));
        editButton.addMouseListener(new EditToolClickListener(this));
        this.add(editButton);

        cutButton = new IconToggle("\uf0c4", true);
        cutButton.setToggleable(true);
        cutButton.setToolTipText(Strings2.trimToolTip);
        cutButton.setPreferredSize(new Dimension(30, 22));
        cutButton.addMouseListener(new CutToolClickListener(this));
        this.add(cutButton);

        linkButton = new IconToggle("\uf0c1", true);
        linkButton.setToggleable(true);
        linkButton.setToolTipText(Strings2.linkToolTip);
        linkButton.setPreferredSize(new Dimension(30, 22));
        linkButton.addMouseListener(new LinkToolClickListener(this));
        this.add(linkButton);

        splitButton = new IconToggle("\uf0ec", true);
        splitButton.setToggleable(true);
        splitButton.setToolTipText(Strings2.splitToolTip);
        splitButton.setPreferredSize(new Dimension(30, 22));
        splitButton.addMouseListener(new SplitToolClickListener(this));
        this.add(splitButton);

        snapButton = new IconToggle("\uf076", true);
        snapButton.setToggleable(true);
        snapButton.setSelected(EditorState.getInstance().isSnapEnabled());
        snapButton.setToolTipText(Strings2.snapToolTip);
        snapButton.setPreferredSize(new Dimension(30, 22));
        snapButton.addMouseListener(new SnapClickListener(this));
        this.add(snapButton);

        settingsButton = new IconToggle("\uf013", true);
        settingsButton.setToolTipText(Strings.settingsToolTip);
        settingsButton.setPreferredSize(new Dimension(30, 22));
        settingsButton.addMouseListener(new SettingsClickListener(this));
        this.add(settingsButton);

        // Registers last, after every button field is set, so an update that arrives at once finds
        // no null button.
        EditorState.getInstance().addObserver(this);
    }

    @Override
    public final void update(final Observable observable, final Object arg) {
        // Any argument other than the strings Tool-Change and Snap-Change is ignored, and the
        // state is read back from EditorState.getInstance() rather than from the observable passed
        // in.
        if (observable instanceof EditorState) {
            if ("Tool-Change".equals(arg)) {
                // Each tool case clears four of the five tool buttons, selects one, then shows
                // that tool's message; the snap and settings buttons are not touched here.
                switch (EditorState.getInstance().getToolIndex()) {
                    case 10:
                        this.selectButton.setSelected(false);
                        this.editButton.setSelected(false);
                        this.cutButton.setSelected(false);
                        this.linkButton.setSelected(true);
                        this.splitButton.setSelected(false);
                        MessageDialogs.show(Strings2.linkToolMessage);
                        break;
                    case 2000:
                        this.selectButton.setSelected(false);
                        this.editButton.setSelected(true);
                        this.cutButton.setSelected(false);
                        this.linkButton.setSelected(false);
                        this.splitButton.setSelected(false);
                        MessageDialogs.show(Strings2.editToolMessage);
                        break;
                    // Index 101 only shows the marker message and leaves every button as it was;
                    // unlisted indices change nothing.
                    case 101:
                        MessageDialogs.show(Strings2.markerToolMessage);

                        break;
                    case 0:
                        this.selectButton.setSelected(true);
                        this.editButton.setSelected(false);
                        this.cutButton.setSelected(false);
                        this.linkButton.setSelected(false);
                        this.splitButton.setSelected(false);
                        MessageDialogs.show(Strings2.selectToolMessage);
                        break;
                    case 11:
                        this.selectButton.setSelected(false);
                        this.editButton.setSelected(false);
                        this.cutButton.setSelected(false);
                        this.linkButton.setSelected(false);
                        this.splitButton.setSelected(true);
                        MessageDialogs.show(Strings2.splitToolMessage);
                        break;
                    case 100:
                        this.selectButton.setSelected(false);
                        this.editButton.setSelected(false);
                        this.cutButton.setSelected(true);
                        this.linkButton.setSelected(false);
                        this.splitButton.setSelected(false);

                        // The trim message gets a suffix naming the held key: 1 for TLEFT, 2 for
                        // TRIGHT, and none for any other mode.
                        if (EditorState.getInstance().getTrimMode() == TrimMode.TLEFT) {
                            MessageDialogs.show(Strings2.trimToolMessage
                                    + " 1");
                        } else if (EditorState.getInstance().getTrimMode() == TrimMode.TRIGHT) {
                            MessageDialogs.show(Strings2.trimToolMessage
                                    + " 2");
                        } else {
                            MessageDialogs.show(Strings2.trimToolMessage);
                        }

                        break;
                    default:
                        break;
                }
            }

            if ("Snap-Change".equals(arg)) {
                // The snap button copies the current snap state on each Snap-Change, whatever
                // caused the change.
                if (EditorState.getInstance().isSnapEnabled()) {
                    snapButton.setSelected(true);
                } else {
                    snapButton.setSelected(false);
                }
            }
        }
    }
}
