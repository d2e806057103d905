package app.ui2;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JPanel;

import org.daltanix.main.DaltaNix;

import app.ui3.IconToggle;
import app.ui3.OverlayDialog;
import text.Strings2;

/**
 * A small floating palette of the timeline tools (select, edit, trim, link, swap), opened with Q.
 * It never takes the focus, so the timeline keeps its keys; its x closes it.
 */
@SuppressWarnings("serial")
public final class QuickToolDialog extends OverlayDialog {
	public QuickToolDialog() {
		setTitle(Strings2.toolsTitle);
		JPanel tools = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 6));
		tools.setOpaque(false);
		// Each tool listener gets null for its toolbar.
		tool(tools, "\uf245", Strings2.selectToolTip).addMouseListener(new SelectToolClickListener(null));
		tool(tools, "\uf044", Strings2.editToolTip).addMouseListener(new EditToolClickListener(null));
		tool(tools, "\uf0c4", Strings2.trimToolTip).addMouseListener(new CutToolClickListener(null));
		tool(tools, "\uf0c1", Strings2.linkToolTip).addMouseListener(new LinkToolClickListener(null));
		// The swap tool uses SplitToolClickListener, which selects tool 11.
		tool(tools, "\uf0ec", Strings2.splitToolTip).addMouseListener(new SplitToolClickListener(null));
		addContent(tools);
		setSize(200, 70);
		setLocationRelativeTo(DaltaNix.mainFrame);
	}

	private static IconToggle tool(JPanel tools, String glyph, String tip) {
		IconToggle button = new IconToggle(glyph, true);
		button.setToolTipText(tip);
		// Fixed 30x22, so five buttons and six 3 px gaps take 168 px of the 200 px width.
		button.setPreferredSize(new Dimension(30, 22));
		tools.add(button);
		return button;
	}
}
