/*
 * Covers saving and reopening a project, refusing a malformed project file, saving with no file
 * set, and automatic backups. Each test points user.home at its temp folder and calls newProject
 * on the event thread before and after, so the program state starts and ends empty. The after-step
 * also sets the resolution back to 1280×720, so the save test's 1920×1080 does not carry over.
 */
package org.daltanix.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static shading.ExportFixture.block;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonObject;

import app.style.StyleCatalog;
import app.style.LegendEntry;
import app.subtitle.FileSystemUtils;
import app.ui.BlockManager;
import app.ui.MarkerRegistry;
import app.ui.TextFilter;
import app.ui2.TimelineBlock;

class ProjectFilesTest {

	/**
	 * After newProject the catalog holds no Big style, so finding Big after reopening shows it
	 * came from the saved file.
	 */
	private static final String BIG = "Style: Big,Arial,48,&H0000FFFF,&H000000FF,&H00000000,&H00000000,1,0,0,0,100,100,0,0,3,2,2,2,10,10,10,1";

	/**
	 * The field is not static, so JUnit gives each test a fresh folder.
	 */
	@TempDir
	File dir;
	/**
	 * Holds the real user.home so the after-step can restore it.
	 */
	private String home;

	@BeforeEach
	void homeInTempDirAndNoProject() throws Exception {
		home = System.getProperty("user.home");
		System.setProperty("user.home", dir.getPath());
		onEdt(() -> DaltaNix.getInstance().newProject());
	}

	@AfterEach
	void closeAndRestoreHome() throws Exception {
		onEdt(() -> DaltaNix.getInstance().newProject());
		ProjectState.getInstance().setResolution(1280, 720);
		System.setProperty("user.home", home);
	}

	/**
	 * invokeAndWait runs the task on the event thread and waits for it; an exception thrown by the
	 * task reaches the test wrapped in an InvocationTargetException.
	 */
	private static void onEdt(Runnable task) throws Exception {
		SwingUtilities.invokeAndWait(task);
	}

	private static boolean shows(Container root, String text) {
		for (Component c : root.getComponents()) {
			if (c instanceof JLabel && ((JLabel) c).getText() != null && ((JLabel) c).getText().contains(text)
					|| c instanceof Container && shows((Container) c, text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds an event object that holds only a type and a time.
	 */
	private static JsonObject event(int type, long time) {
		JsonObject event = new JsonObject();
		event.addProperty("type", type);
		event.addProperty("time", time);
		return event;
	}

	@Test
	void aSavedProjectOpensAgainIntoAnEmptiedProgramWithEveryValue() throws Exception {
		File file = new File(dir, "p.atpj");
		onEdt(() -> {
			TimelineBlock parent = block("Hello world", 1000, 3000, 1);
			// The child block on layer 2 holds CJK and accented text, to check that this text
			// survives the save and reload.
			parent.addChild(block("\u4f60\u597d \u00e9t\u00e9", 1000, 3000, 2));
			JsonObject format = new JsonObject();
			format.addProperty("effect", "@fly@50");
			format.addProperty("pos_x", 100);
			format.addProperty("pos_y", 50);
			// Sets the effect and position on the parent's line that are read back after
			// reopening.
			parent.getLine().loadFormat(format, "2.0", true);
			// Only this block is selected, so the reopened h must be selected and p must not be.
			block("hidden", 4000, 5000, 1).setSelected(true);
			MarkerRegistry.getInstance().addNamedMark(6000, 500, "note");
			StyleCatalog.getInstance().addStyle(LegendEntry.fromString(BIG));
			ProjectState.getInstance().getFilters().add(new TextFilter("uh", (byte) 2, "oh"));
			ProjectState.getInstance().addEvent(event(3, 1000));
			ProjectState.getInstance().addEvent(event(15, 2000));
			ProjectState.getInstance().setResolution(1920, 1080);
			ProjectState.getInstance().setFile(file);
		});
		// run() is called directly instead of start(), so the save finishes on the test thread
		// before the checks.
		new ProjectSaveThread(true, null).run();
		// The save also writes p.ass next to p.atpj, with the chosen resolution in its PlayResX
		// and PlayResY lines.
		assertTrue(FileUtils.readFileToString(new File(dir, "p.ass"), StandardCharsets.UTF_8).contains("PlayResX: 1920\r\nPlayResY: 1080\r\n"));

		onEdt(() -> DaltaNix.getInstance().newProject());
		// newProject must leave no blocks, no Big style and no file, so everything checked after
		// opening comes from the file.
		assertTrue(ProjectState.getInstance().isProjectEmpty(false));
		assertNull(StyleCatalog.getInstance().findStyle("Big"));
		assertNull(ProjectState.getInstance().getFile());

		onEdt(() -> DaltaNix.getInstance().openProject(file));
		BlockManager manager = BlockManager.getInstance();
		// The blocks come back in the order parent, child, hidden.
		assertEquals(3, manager.getBlocks().size());
		TimelineBlock p = manager.getBlocks().get(0);
		TimelineBlock c = manager.getBlocks().get(1);
		TimelineBlock h = manager.getBlocks().get(2);
		assertEquals("Hello world", p.getDisplayText(false, null));
		assertEquals("\u4f60\u597d \u00e9t\u00e9", c.getDisplayText(false, null));
		assertEquals(2, c.getLayer());
		assertSame(p, c.getParentTrack());
		assertTrue(h.isSelected());
		assertFalse(p.isSelected());
		assertEquals(4000, h.startTime);
		assertEquals("@fly@50", p.getLine().getEffect());
		assertEquals(new Point(100, 50), p.getLine().getPosition());
		assertEquals("note", MarkerRegistry.getInstance().findMarker(5999, 1).getName());
		assertEquals(BIG, StyleCatalog.getInstance().findStyle("Big").toString());
		TextFilter filter = (TextFilter) ProjectState.getInstance().getFilters().get(0);
		// The filter's three fields are joined into one string so they can be checked in one
		// assertion; the type 2 was passed as a byte.
		assertEquals("uh oh 2", filter.getText() + " " + filter.getReplacement() + " " + filter.getType());
		// Of the two saved events, the one of type 3 must come back with its time of 1000.
		assertEquals(1000, ProjectState.getInstance().findEventByType(3).get("time").getAsLong());
		assertEquals(file, ProjectState.getInstance().getFile());
	}

	@Test
	void aFileMissingARequiredKeyIsReportedAndLeavesNoHalfLoadedProject() throws Exception {
		File broken = new File(dir, "broken.atpj");
		FileUtils.writeStringToFile(broken, "{\"videofile\":\"\",\"snap_factor\":10,\"track_max\":4,\"track_hight\":40,"
				+ "\"time_unit\":1000,\"time_unit_width\":100.0,\"ruler_hight\":30,\"time_total\":90,\"curr_time\":0,"
				+ "\"atpjfile_version\":\"2.0\",\"BLOCKS\":[{\"name\":\"z\",\"time_start\":8000,\"time_end\":9000,\"layer\":1,"
				+ "\"group\":1,\"text\":\"half\",\"ismother\":false,\"ischild\":false,\"format\":{}}]}", StandardCharsets.UTF_8);
		onEdt(() -> {
			// The block "old" exists before the open, so an empty list afterwards shows that the
			// failed open did not leave the old project or any part of the file.
			block("old", 1000, 2000, 1);
			DaltaNix.getInstance().openProject(broken);
		});
		// The empty task runs after anything the open queued on the event thread, so the report is
		// shown before the windows are searched.
		onEdt(() -> { });
		assertTrue(BlockManager.getInstance().getBlocks().isEmpty());
		assertNull(ProjectState.getInstance().getFile());
		boolean reported = false;
		for (Window w : Window.getWindows()) {
			// The report is found as a label containing the file name in any showing window.
			reported |= w.isShowing() && shows(w, "broken.atpj");
		}
		assertTrue(reported);
	}

	@Test
	void withNoFileAndNoMediaSaveWritesAnUntitledProjectInTheDocumentsFolder() throws Exception {
		onEdt(() -> block("one", 1000, 2000, 1));
		// No project file and no media are set, so the save has to choose the file's name and
		// folder itself.
		new ProjectSaveThread(true, null).run();
		File saved = ProjectState.getInstance().getFile();
		// The file lands in the documents folder, its name starts with Untitled-project-, and
		// exactly one .ass file is written there next to it.
		assertEquals(FileSystemUtils.getDocumentsDir(), saved.getParentFile());
		assertTrue(saved.getName().startsWith("Untitled-project-") && saved.isFile());
		assertEquals(1, FileSystemUtils.getDocumentsDir().list((d, n) -> n.endsWith(".ass")).length);
	}

	@Test
	void anUnchangedBackupReplacesThePreviousOneAndTheSettingsCanCountAndDeleteThem() throws Exception {
		onEdt(() -> block("one", 1000, 2000, 1));
		AutoBackupThread.backupNow();
		// The backups are taken more than a second apart. A second backup of unchanged content
		// replaces the first, so the count stays at 1; after a new block, the next backup adds a
		// second one.
		Thread.sleep(1100);
		AutoBackupThread.backupNow();
		assertEquals(1, AutoBackupThread.countBackups());
		onEdt(() -> block("two", 3000, 4000, 1));
		Thread.sleep(1100);
		AutoBackupThread.backupNow();
		assertEquals(2, AutoBackupThread.countBackups());
		// deleteBackups removes every backup, leaving a count of 0.
		AutoBackupThread.deleteBackups();
		assertEquals(0, AutoBackupThread.countBackups());
	}
}
