/*
 * Runs the audio mix filter graph through ffmpeg while the temp folder's name is full of
 * filter-graph syntax. The test makes a clip and a one-frame PNG there and sets them as the media
 * and watermark. It prepares the export and writes an ASS header, then expects ffmpeg to accept
 * the graph.
 */
package app.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.SubtitleWriter;

import java.io.File;
import java.nio.file.Path;

import org.daltanix.main.MediaSource;
import org.daltanix.main.ProjectState;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.subtitle.FileSystemUtils;

class AudioFiltersTest {

	/**
	 * The "-v error" prefix keeps ffmpeg's output to errors; the exit code is returned for the
	 * caller to assert.
	 */
	private static int ffmpeg(String... args) throws Exception {
		String[] cmd = new String[args.length + 3];
		cmd[0] = "ffmpeg";
		cmd[1] = "-v";
		cmd[2] = "error";
		System.arraycopy(args, 0, cmd, 3, args.length);
		return new ProcessBuilder(cmd).inheritIO().start().waitFor();
	}

	@Test
	void graphTakesPathsWithFilterSyntaxInThem(@TempDir Path root) throws Exception {
		// The subtitle and watermark files lie under the temp folder; here its name holds : , ' [ ] ;
		File dir = root.resolve("a:b,c'd[e];f").toFile();
		dir.mkdirs();
		String tmp = System.getProperty("java.io.tmpdir");
		// Set before anything derives a path, so every temp path the export builds lands inside
		// the odd folder.
		System.setProperty("java.io.tmpdir", dir.getPath());
		try {
			File clip = new File(dir, "clip.mp4"), png = new File(dir, "logo.png");
			assertEquals(0, ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120:rate=25", "-f", "lavfi", "-i", "sine", "-t", "1",
					"-pix_fmt", "yuv420p", clip.getPath()));
			assertEquals(0, ffmpeg("-f", "lavfi", "-i", "color=red:size=32x16", "-frames:v", "1", png.getPath()));
			MediaSource media = new MediaSource(clip);
			FfprobeRunner.apply(media, FfprobeRunner.probe(clip, true));
			ProjectState.getInstance().setMediaSource(media);
			ProjectState.getInstance().setLogo(new Watermark(png.getPath()));
			hooks.ExportHooks.prepareExport();
			// A two-line ASS header at the export's subtitle path gives ffmpeg a readable file at
			// that path.
			FileSystemUtils.writeFile(new File(SubtitleWriter.getAssPath()), "[Script Info]\nScriptType: v4.00+\n", "UTF-8");
			// The clip is given as both inputs, and "-f null -" throws the output away, so only
			// the exit code is tested.
			assertEquals(0, ffmpeg("-i", clip.getPath(), "-i", clip.getPath(), "-filter_complex", AudioFilters.mixFilter(), "-f", "null", "-"));
		} finally {
			// Restored in finally so a failure cannot leave the next tests with the odd temp
			// folder or a watermark.
			System.setProperty("java.io.tmpdir", tmp);
			ProjectState.getInstance().setLogo(null);
		}
	}
}
