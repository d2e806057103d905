/*
 * Exports the fixture project through ExportDialog and NoticeDialog and checks the bytes written.
 * It also checks the message on a bad frame rate, and that DaltaNix.openExport keeps one dialog
 * until cancel disposes it. Buttons get MOUSE_CLICKED events through click(). Windows that open
 * later on the event thread are found by polling in await().
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.daltanix.main.DaltaNix;
import org.junit.jupiter.api.Test;

import shading.ExportFixture;
import text.Messages;
import text.Strings2;

class ExportDialogTest extends ExportFixture {

	/**
	 * Finds the first button with exactly this text and sends it a mouse click at 5,5.
	 */
	private static void click(Container root, String text) {
		AbstractButton b = find(root, AbstractButton.class, x -> text.equals(x.getText()));
		b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * Polls up to 100 times, 50 ms apart (about 5 s). It returns the first showing window of the
	 * type that passes the test, or fails with an AssertionError.
	 */
	private static <T extends Window> T await(Class<T> type, Predicate<T> test) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing() && test.test(type.cast(w))) {
					return type.cast(w);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/**
	 * Reads a file from the fixture's directory as UTF-8.
	 */
	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	void oneClickWritesEveryCheckedFormatAndThePlainTextWithoutTags() throws Exception {
		ExportFixture.load(dir);
		ExportDialog dialog = new ExportDialog();
		// The SRT box is left as the dialog sets it, yet demo.srt is among the files expected
		// below.
		for (JCheckBox c : new JCheckBox[] { dialog.microDvdCheck, dialog.spruceStlCheck, dialog.encoreCheck, dialog.ttextCheck,
				dialog.plainTextCheck, dialog.webVttCheck, dialog.lrcCheck, dialog.aviUtlExoCheck, dialog.excelCheck }) {
			c.setSelected(true);
		}
		click(dialog, Strings2.exportButton);
		for (String name : new String[] { "srt", "sub", "stl", "ttxt", "txt", "vtt", "lrc", "exo", "xlsx" }) {
			assertTrue(new File(dir, "demo." + name).length() > 0, name);
		}
		// Encore goes to demo-encore.txt, apart from the plain text's demo.txt.
		assertTrue(new File(dir, "demo-encore.txt").length() > 0);
		// A MicroDVD file opens with a {1}{1} line that gives the frame rate, here 24.000.
		assertTrue(read("demo.sub").startsWith("{1}{1}24.000\r\n"));
		// LRC stamps show centiseconds. The last stamp, 04.20 with no text, ends the second line
		// at 4200 ms.
		assertEquals("[00:01.00]Hello world\r\n[00:02.00]Grüße 你好\r\n[00:04.20]\r\n", read("demo.lrc"));
		// Without tags, \N becomes a space and the italic tags are gone.
		assertEquals("Hello world\r\nGrüße 你好\r\n", read("demo.txt"));
		// After the export, the content pane's first component is a label. The other export tests
		// check for this too.
		assertTrue(dialog.getContentPane().getComponent(0) instanceof JLabel);

		ExportDialog keep = new ExportDialog();
		keep.srtCheck.setSelected(false);
		// The first dialog's demo.txt is written over here. Only the plain text is exported.
		keep.plainTextCheck.setSelected(true);
		keep.stripTagsCheck.setSelected(true);
		keep.plainTextEncodingCombo.setSelectedItem("UTF-16");
		click(keep, Strings2.exportButton);
		// With stripTagsCheck ticked, the text keeps \N and the italic tags, and the file is
		// written in UTF-16.
		assertEquals("Hello\\Nworld\r\n{\\i1}Grüße 你好{\\i0}\r\n",
				new String(Files.readAllBytes(new File(dir, "demo.txt").toPath()), StandardCharsets.UTF_16));
	}

	@Test
	void anInvalidExoFrameRateShowsTheMessageAndSkipsOnlyTheExo() throws Exception {
		ExportFixture.load(dir);
		ExportDialog dialog = new ExportDialog();
		dialog.aviUtlExoCheck.setSelected(true);
		// The first text field in the dialog is taken as the exo frame rate field.
		JTextField fps = find(dialog, JTextField.class, f -> true);
		fps.setText("1.2.3");
		// The click runs later on the event thread, which leaves this thread free to wait for the
		// message window.
		SwingUtilities.invokeLater(() -> click(dialog, Strings2.exportButton));
		Window message = await(Window.class, w -> find(w, JOptionPane.class, p -> Strings2.invalidFpsMessage.equals(p.getMessage())) != null);
		// Disposing the message lets the export go on. The empty invokeAndWait then waits until
		// the events queued so far are handled.
		SwingUtilities.invokeAndWait(message::dispose);
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(dialog.getContentPane().getComponent(0) instanceof JLabel);
		// Only the exo is skipped: the SRT is still written and the field keeps the bad text.
		assertFalse(new File(dir, "demo.exo").exists());
		assertTrue(new File(dir, "demo.srt").exists());
		assertEquals("1.2.3", fps.getText());
	}

	@Test
	void openExportKeepsOneDialogUntilCancelDisposesIt() throws Exception {
		SwingUtilities.invokeLater(DaltaNix::openExport);
		ExportDialog first = await(ExportDialog.class, d -> true);
		// Closing the window hides the dialog. The next openExport shows the same instance again.
		SwingUtilities.invokeAndWait(() -> first.dispatchEvent(new WindowEvent(first, WindowEvent.WINDOW_CLOSING)));
		assertFalse(first.isShowing());
		SwingUtilities.invokeLater(DaltaNix::openExport);
		assertSame(first, await(ExportDialog.class, d -> true));
		// Cancel disposes the dialog, so the next openExport builds a new one.
		SwingUtilities.invokeAndWait(() -> find(first, AbstractButton.class, b -> Messages.cancel.equals(b.getText())).doClick());
		SwingUtilities.invokeLater(DaltaNix::openExport);
		ExportDialog second = await(ExportDialog.class, d -> true);
		assertNotSame(first, second);
		SwingUtilities.invokeAndWait(second::dispose);
	}

	@Test
	void noticeExportsTheSrtAsUtf8WithBomWithoutStyleTags() throws Exception {
		ExportFixture.load(dir);
		NoticeDialog notice = new NoticeDialog();
		click(notice, Strings2.exportButton);
		byte[] bytes = Files.readAllBytes(new File(dir, "demo.srt").toPath());
		// UTF-8 with BOM: the file starts with EF BB BF.
		assertArrayEquals(new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF }, Arrays.copyOf(bytes, 3));
		// The second cue runs from 2000 to 4200 ms and has no italic tags.
		assertTrue(read("demo.srt").endsWith("\r\n00:00:02,000 --> 00:00:04,200\r\nGrüße 你好\r\n\r\n"));
		assertTrue(notice.getContentPane().getComponent(0) instanceof JLabel);
	}
}
