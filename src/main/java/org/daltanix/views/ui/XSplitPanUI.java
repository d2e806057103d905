package org.daltanix.views.ui;

import java.awt.Graphics;

import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import app.ui2.Palette;

/**
 * A flat split pane divider in the theme colours; a thin divider is 3 px instead of the look and
 * feel's size.
 */
public class XSplitPanUI extends BasicSplitPaneUI {

	private boolean thinDivider = false;

	public void setThinDivider(boolean thin) {
		this.thinDivider = thin;
		// Before installation, installDefaults applies the thin size. Switching thin off keeps the
		// current size.
		if (splitPane != null && thin) {
			splitPane.setDividerSize(3);
		}
	}

	@Override
	protected void installDefaults() {
		// super sets the look and feel's size, so the thin size has to be set after it.
		super.installDefaults();
		if (thinDivider) {
			splitPane.setDividerSize(3);
		}
	}

	@Override
	public BasicSplitPaneDivider createDefaultDivider() {
		final BasicSplitPaneDivider divider = new FlatDivider(this);
		// No border, so the flat bar fills the whole divider.
		divider.setBorder(new EmptyBorder(0, 0, 0, 0));
		return divider;
	}

	/** A divider that is a plain bar in the border colour. */
	static final class FlatDivider extends BasicSplitPaneDivider {
		FlatDivider(BasicSplitPaneUI ui) {
			super(ui);
		}

		@Override
		public void paint(Graphics g) {
			g.setColor(Palette.border);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}
}
