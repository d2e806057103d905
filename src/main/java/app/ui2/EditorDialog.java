package app.ui2;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.border.LineBorder;
import javax.swing.undo.UndoManager;

import org.daltanix.main.DaltaNix;
import org.daltanix.main.VideoPlayer;

import app.subtitle.UndoRedoHelper;
import app.ui3.CountingTextField;

/**
 * The in-place text editor of a block (Enter on a selected block, a double click): a borderless
 * field with a character count over the block. Enter applies the text, Escape or leaving the
 * field drops the change. Playback stays paused while it is open.
 */
@SuppressWarnings("serial")
public final class EditorDialog extends JDialog {
	private final CountingTextField field = new CountingTextField();
	private TimelineBlock block;
	/**
	 * Its history is cleared for each block, so undo never brings back another block's text.
	 */
	private final UndoManager undo = UndoRedoHelper.installUndoRedo(field);

	public EditorDialog() {
		super(DaltaNix.mainFrame);
		setUndecorated(true);
		setSize(420, 30);
		field.setBorder(new LineBorder(Palette.accent, 1));
		getContentPane().add(field, BorderLayout.CENTER);
		field.addActionListener(e -> {
			// Enter is the only path that writes to the block.
			block.setText(field.getText());
			setVisible(false);
		});
		field.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					setVisible(false);
				}
			}
		});
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowDeactivated(WindowEvent e) {
				// Clicking elsewhere closes without applying, as Escape does.
				setVisible(false);
			}
		});
	}

	/** Puts the editor over the block, holding its text. */
	final void setBlock(TimelineBlock block) {
		this.block = block;
		field.setText(block.getDisplayText(false, ""));
		field.selectAll();
		undo.discardAllEdits();
		// getLocationOnScreen throws unless the block is showing, so a hidden block gets the
		// editor centred on the main frame.
		if (block.isShowing()) {
			// At least 24 px tall even over a thinner block; the width stays 420.
			setBounds(block.getLocationOnScreen().x, block.getLocationOnScreen().y, getWidth(), Math.max(block.getHeight(), 24));
		} else {
			setLocationRelativeTo(DaltaNix.mainFrame);
		}
	}

	@Override
	public final void setVisible(boolean visible) {
		super.setVisible(visible);
		if (!visible) {
			// Every close, applied or not, lifts the player's suspension and gives keyboard focus
			// back to the timeline.
			VideoPlayer.getInstance().setSuspended(false);
			TimelinePane.getInstance().requestFocus();
		}
	}
}
