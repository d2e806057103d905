/*
 * Tests FileSystemUtils: resource files resolved with and without a subfolder, the sample array
 * filled without throwing, and the SHA-1 of a file. The digest test also lists the process's open
 * descriptors through /proc/self/fd. It checks that the hashed file is not among them, and it is
 * skipped where that folder does not exist.
 */
package app.subtitle;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileSystemUtilsTest {

	@TempDir
	File dir;

	@Test
	void resourceFilesAreLookedUpInTheirSubfolder() {
		File resources = new File(FileSystemUtils.getResourcesDir(false));
		assertEquals(new File(resources, "td.wav"), FileSystemUtils.getResourceFile(false, null, "td.wav"));
		assertEquals(new File(new File(resources, "sounds"), "td.wav"), FileSystemUtils.getResourceFile(false, "sounds", "td.wav"));
	}

	@Test
	void theSampleArrayIsFilled() {
		assertDoesNotThrow(FileSystemUtils::fillSampleArray);
	}

	@Test
	void theSha1OfAFileLeavesTheFileClosed() throws Exception {
		Path fds = Paths.get("/proc/self/fd");
		assumeTrue(Files.isDirectory(fds));
		File f = new File(dir, "abc.txt");
		Files.write(f.toPath(), "abc".getBytes(StandardCharsets.US_ASCII));
		// The expected digest of the three ASCII bytes "abc".
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", FileSystemUtils.sha1OfFile(f));
		// Descriptor links hold resolved paths, so the file is compared by its real path, with any
		// symlinks in the temp folder resolved.
		assertFalse(openFiles(fds).contains(f.toPath().toRealPath()));
	}

	private static List<Path> openFiles(Path fds) throws Exception {
		List<Path> open = new ArrayList<>();
		try (Stream<Path> links = Files.list(fds)) {
			// The cast lets a for-each loop walk the stream, which the try block closes
			// afterwards.
			for (Path link : (Iterable<Path>) links::iterator) {
				try {
					open.add(Files.readSymbolicLink(link));
				} catch (Exception gone) {
					// the descriptor of the listing itself closes while it is read
				}
			}
		}
		return open;
	}
}
