/*
 * Starts the program through main and polls for up to a minute until the player is ready and the
 * main window is showing. It then searches the window's component tree for each expected panel
 * type and checks that the main panel holds four children.
 */
package org.daltanix.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JMenuBar;

import org.junit.jupiter.api.Test;

import app.ui2.ControlPanel;
import app.ui2.TimelinePane;
import app.ui2.MainPanel;
import app.ui2.PlaybackPanel;
import app.ui2.ToolStrip;

class DaltaNixStartTest {

	/**
	 * Depth-first search that returns true as soon as any descendant, however deeply nested, is an
	 * instance of the type.
	 */
	private static boolean holds(Container root, Class<?> type) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) || c instanceof Container && holds((Container) c, type)) {
				return true;
			}
		}
		return false;
	}

	@Test
	void mainOpensTheWindowWithItsPanelsAndThePlayerGetsReady() throws Exception {
		DaltaNix.main(new String[0]);
		// Polling every 100 ms lets startup finish on other threads; if the deadline passes, the
		// asserts below show which part was not ready.
		long deadline = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < deadline && !(VideoPlayer.getInstance().isReady()
				&& DaltaNix.mainWindow != null && DaltaNix.mainWindow.isShowing())) {
			Thread.sleep(100);
		}
		assertTrue(VideoPlayer.getInstance().isReady());
		assertTrue(DaltaNix.mainWindow.isShowing());
		Container root = DaltaNix.mainWindow.getContentPane();
		for (Class<?> part : new Class<?>[] { TimelinePane.class, ToolStrip.class, PlaybackPanel.class,
				ControlPanel.class, MainPanel.class, JMenuBar.class }) {
			// The search starts at the root pane rather than the content pane, because a JRootPane
			// keeps its menu bar outside the content pane.
			assertTrue(holds(DaltaNix.mainWindow.getRootPane(), part), part.getSimpleName());
		}
		assertEquals(4, MainPanel.getInstance().getComponentCount());
		assertTrue(root.isShowing());
	}
}
