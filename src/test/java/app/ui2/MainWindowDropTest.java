package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static shading.ImportFixture.answer;
import static shading.ImportFixture.write;

import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.daltanix.main.ProjectState;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.ui.BlockManager;
import shading.ExportFixture;
import text.Messages;

class MainWindowDropTest {

	/** A drop of one file, as the window's drop target hands it over. */
	static DropTargetDropEvent drop(File file) {
		// The overrides accept every flavor and ignore accept and complete calls, so the event
		// works without a real drag session.
		return new DropTargetDropEvent(new DropTarget().getDropTargetContext(), new Point(), 1, 1) {
			@Override
			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return true;
			}

			@Override
			public void acceptDrop(int action) {
			}

			@Override
			public void dropComplete(boolean success) {
			}

			@Override
			public Transferable getTransferable() {
				return new Transferable() {
					public DataFlavor[] getTransferDataFlavors() {
						return new DataFlavor[] { DataFlavor.javaFileListFlavor };
					}

					public boolean isDataFlavorSupported(DataFlavor flavor) {
						return true;
					}

					public Object getTransferData(DataFlavor flavor) {
						// The one file comes back whatever flavor is asked for.
						return Arrays.asList(file);
					}
				};
			}
		};
	}

	@Test
	void aDroppedTextFileBecomesTheScriptOfNewBlocksAndAnRtfIsRefused(@TempDir File dir) throws Exception {
		MainWindow window = new MainWindow();
		// Preset reply to the import question: take the text as a script.
		answer(Messages.textImportOption);
		// A GBK file with CRLF endings; each line must become one new block name with the line
		// break stripped.
		window.drop(drop(write(dir, "a.txt", "第一行\r\nsecond\r\n", "GBK")));
		assertEquals("第一行", BlockManager.newBlockName(true));
		assertEquals("second", BlockManager.newBlockName(true));
		window.drop(drop(write(dir, "b.rtf", "{\\rtf1 x}", "UTF-8")));
		// The empty task returns only after the event thread has run what the drop queued, so the
		// refusal is shown before the windows are read.
		SwingUtilities.invokeAndWait(() -> {
		});
		String shown = "";
		// The message may appear in any LabelHolder window, so all their status labels are joined
		// and searched.
		for (Window w : Window.getWindows()) {
			shown += w instanceof LabelHolder ? ((LabelHolder) w).statusLabel.getText() : "";
		}
		assertTrue(shown.contains(Messages.rtfNotSupported), shown);
		window.dispose();
	}

	@Test
	void aMediaFileDroppedOnAProjectStaysUnopenedWhenTheQuestionIsClosed(@TempDir File dir) throws Exception {
		MainWindow window = new MainWindow();
		ExportFixture.clear();
		// One block makes this an open project, so dropping media asks a question first.
		ExportFixture.add("kept", 1000, 2000, 1, false);
		// Cleared first, so a null afterwards proves the drop opened nothing.
		ProjectState.getInstance().setMediaSource(null);
		answer(JOptionPane.CLOSED_OPTION);
		window.drop(drop(write(dir, "clip.mp4", "not a video", "UTF-8")));
		assertNull(ProjectState.getInstance().getMediaSource());
		// Closing the question must also leave the project's single block in place.
		assertEquals(1, BlockManager.getInstance().getBlocks().size());
		ExportFixture.clear();
		window.dispose();
	}
}
