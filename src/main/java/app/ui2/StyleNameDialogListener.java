/*
 * On click, prompts for a style name, ignores cancelled or empty input, and rejects names already
 * in the shared catalog. Otherwise it adds a new LegendEntry with that name to the catalog.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

import app.style.StyleCatalog;
import app.style.LegendEntry;
import text.Strings2;

/**
 * 样式名称对话框监听器
 * 点击添加按钮时显示输入对话框
 */
final class StyleNameDialogListener extends MouseAdapter
{
	private StylePanel owner;
	StyleNameDialogListener(StylePanel owner){this.owner=owner;}

	@Override
	public final void mouseClicked(MouseEvent e)
	{
		String name = JOptionPane.showInputDialog(owner, Strings2.styleNamePrompt, "StyleName");
		// A cancelled prompt yields null. An empty string is skipped, but names made only of
		// spaces pass this check.
		if (name != null && !name.equals(""))
		{
			// Each existing style's name is compared exactly and case-sensitively. The first match
			// shows the duplicate message and returns before anything is added.
			for (int i = 0; i < StyleCatalog.getInstance().size(); i++)
				if (StyleCatalog.getInstance().getStyle(i).getName().equals(name)) {
					JOptionPane.showMessageDialog(owner, Strings2.duplicateStyleMessage, Strings2.duplicateStyleTitle, JOptionPane.PLAIN_MESSAGE);
					return;
				}
			StyleCatalog.getInstance().addStyle(new LegendEntry(name));
		}
	}
}
