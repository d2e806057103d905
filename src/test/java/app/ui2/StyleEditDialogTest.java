/*
 * Checks that style changes made in StyleEditDialog reach both the .ass file at
 * SubtitleWriter.getAssPath and a saved project. The catalog is reset and a Song style added, then
 * the Default style's size, box option and slot are changed and OK is pressed. The ass file must
 * then hold the edited Default line and a Song line. The project is saved, the catalog emptied and
 * the project loaded again, and Default must read back as the same line.
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.daltanix.main.ProjectSaveThread;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.style.StyleCatalog;
import app.style.LegendEntry;
import app.ui.BlockManager;
import io.SubtitleWriter;

class StyleEditDialogTest {

	@Test
	void newAndEditedStylesReachThePlayerAssAndTheSavedProject(@TempDir File dir) throws Exception {
		StyleCatalog catalog = StyleCatalog.getInstance();
		// The catalog is emptied and then initialised again, after which a Default style must
		// exist for the dialog to edit.
		catalog.clearStyles();
		StyleCatalog.init();
		catalog.addStyle(new LegendEntry("Song"));
		StyleEditDialog dialog = new StyleEditDialog(catalog.findStyle("Default"));
		dialog.sizeSpinner.setValue(48);
		dialog.boxCheck.setSelected(true);
		dialog.selectSlot(8);
		dialog.okButton.doClick();
		// Waits up to 10 s for each ProjectSaveThread alive, so any save in progress has finished
		// before the ass file is read.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof ProjectSaveThread) {
				t.join(10000);
			}
		}
		// In the ASS Style format the 48 is the font size, the 3 is the border style for an opaque
		// box, and the 8 is the alignment, matching the three changes made above.
		String edited = "Style: Default,Arial,48,&H00FFFFFF,&H000000FF,&H00000000,&H00000000,0,0,0,0,100,100,0,0,3,2,2,8,10,10,10,1";
		String ass = FileUtils.readFileToString(new File(SubtitleWriter.getAssPath()), StandardCharsets.UTF_8);
		// Lines end in CRLF, and the file's full text is the failure message.
		assertTrue(ass.contains(edited + "\r\n"), ass);
		assertTrue(ass.contains("\r\nStyle: Song,"), ass);

		File project = new File(dir, "styles.atpj");
		assertTrue(BlockManager.getInstance().save(project));
		// With the catalog emptied first, the Default and Song styles checked next can only come
		// from the project file.
		catalog.clearStyles();
		BlockManager.getInstance().loadProject(project);
		assertEquals(edited, catalog.findStyle("Default").toString());
		assertNotNull(catalog.findStyle("Song"));
	}
}
