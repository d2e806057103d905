/*
 * Drives the audio tools on ffmpeg-made sine files set as the project media: spectrogram image,
 * MFCC text export, WAV cuts and the ogg cache encoder, with and without cancelling. BlockManager
 * and ProjectState are shared singletons, so each test adds its blocks and media there and close
 * empties them again. Slow jobs are cancelled by polling for their output file and then clicking
 * the cancel listener.
 */
package app.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.daltanix.main.MediaSource;
import org.daltanix.main.ProjectState;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonObject;

import app.subtitle.FileSystemUtils;
import app.subtitle.JsonConfigThread;
import app.ui.BlockManager;
import app.ui2.ProgressDialogs;
import app.ui2.TimelineBlock;

class AudioToolsTest {

	@TempDir
	Path dir;

	@AfterEach
	void close() {
		BlockManager.getInstance().getBlocks().clear();
		ProjectState.getInstance().setMediaSource(null);
	}

	/** A sine made by ffmpeg as dir/name (with the extra ffmpeg arguments), opened as the project media. */
	private File media(String name, int hz, int seconds, String... extra) throws Exception {
		// Extra arguments go after the sine input, so they can add a second input such as a
		// metadata file.
		File file = dir.resolve(name).toFile();
		List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=" + hz + ":sample_rate=8000:duration=" + seconds));
		cmd.addAll(List.of(extra));
		cmd.addAll(List.of("-y", file.getPath()));
		assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
		MediaSource source = new MediaSource(file);
		FfprobeRunner.apply(source, FfprobeRunner.probe(file, true));
		ProjectState.getInstance().setMediaSource(source);
		// The program makes its temp folder at startup.
		new File(FileSystemUtils.getTempPath(null, "x")).getParentFile().mkdirs();
		return file;
	}

	/** The request of the debug tool's ogg button, for the given file. */
	private static JsonConfigThread request(File ogg) {
		JsonConfigThread request = new JsonConfigThread();
		request.setJson(new JsonObject());
		request.getJson().addProperty("afile", ogg.getPath());
		request.getJson().addProperty("skipaf", false);
		return request;
	}

	/** Runs the cache encoder for the file; the request is started only when the cache is ready. */
	private static JsonConfigThread cache(File ogg) throws Exception {
		// run() encodes on this thread; join returns at once if the request was never started.
		JsonConfigThread request = request(ogg);
		new AudioCacheEncoder(request).run();
		request.join();
		if (request.getJson().has("_pgid_")) {
			// A progress id in the JSON means a dialog was opened, so it is closed here.
			ProgressDialogs.closeDialog(request.getJson().get("_pgid_").getAsString());
		}
		return request;
	}

	@Test
	void spectrogramImageHasTheToneInItsBand() throws Exception {
		File tone = media("tone.wav", 1000, 2);
		// Calling run() directly keeps the work on the test thread, so the image exists
		// afterwards.
		new SpectrogramThread().run();
		BufferedImage img = ImageIO.read(new File(tone.getPath() + ".png"));
		// One column per 64 samples at 8 kHz, 256 bins; 1000 Hz is bin 1000 * 512 / 8000 = 64, drawn 64 rows above the bottom.
		assertEquals((16000 - 512) / 64 + 1, img.getWidth());
		int brightest = -1;
		long best = -1, total = 0;
		for (int y = 0; y < img.getHeight(); y++) {
			long sum = 0;
			for (int x = 0; x < img.getWidth(); x++) {
				// Only the low byte, the blue channel, is summed per row.
				sum += img.getRGB(x, y) & 0xff;
			}
			total += sum;
			if (sum > best) {
				best = sum;
				brightest = y;
			}
		}
		// Row 191, allowing one row either way.
		assertEquals(255 - 64, brightest, 1);
		// The band row must average over 200 per column and hold more than a twentieth of the
		// image's total brightness.
		assertTrue(best > 200L * img.getWidth() && best * 20 > total, "band " + best + " of " + total);
	}

	@Test
	void cancelledSpectrogramWritesNoImage() throws Exception {
		// Five minutes of audio keeps the extraction running long enough to be cancelled.
		File tone = media("long.wav", 1000, 300);
		File audio = new File(FileSystemUtils.getTempPath(null, "tempaudio.wav"));
		// Deleting a left-over file makes the loop wait for this run's audio; it polls for about 5
		// s at most.
		audio.delete();
		SpectrogramThread thread = new SpectrogramThread();
		thread.start();
		// Cancelled while ffmpeg writes the audio
		for (int i = 0; audio.length() == 0 && i < 5000; i++) {
			Thread.sleep(1);
		}
		new SpectrogramCancelListener(thread).mouseClicked(null);
		thread.join();
		assertFalse(new File(tone.getPath() + ".png").exists());
	}

	@Test
	void mfccExportWritesTheFramesOfGroupOneAndFiveBlocks() throws Exception {
		media("tone.wav", 440, 4);
		// Each row is start ms, end ms and group; the group 3 block spans the same time but is
		// expected to add nothing.
		int[][] blocks = { { 0, 1000, 1 }, { 1000, 4000, 5 }, { 0, 4000, 3 } };
		for (int[] b : blocks) {
			TimelineBlock block = new TimelineBlock("");
			block.startTime = b[0];
			block.endTime = b[1];
			block.group = b[2];
			BlockManager.getInstance().getBlocks().add(block);
		}
		String home = System.getProperty("user.home");
		// The export folder sits under user.home, so redirecting it puts the output in the temp
		// folder.
		System.setProperty("user.home", dir.toString());
		try {
			new MfccExportThread().run();
		} finally {
			System.setProperty("user.home", home);
		}
		File[] out = dir.resolve("Documents/Daltanix Documents/mfcc").toFile().listFiles();
		assertEquals(1, out.length, "only the text stays");
		List<String> lines = FileUtils.readLines(out[0], "UTF-8");
		// A block is read as whole seconds plus one (2 s, 4 s at 16 kHz), a frame every 512 samples;
		// a line a frame, with a value for each of the 128 mel bands.
		assertEquals(63 + 126, lines.size());
		assertEquals(128, lines.get(0).split("\t").length);
		// Index 188 is the last of the 189 lines.
		assertEquals(128, lines.get(188).split("\t").length);
	}

	@Test
	void wavCutsAndMfccExportEndOnMediaWithALongHeader() throws Exception {
		// 1500 tags make ffmpeg's log of the input over 100 kB, more than a pipe holds.
		StringBuilder tags = new StringBuilder(";FFMETADATA1\n");
		for (int i = 0; i < 1500; i++) {
			tags.append("tag").append(i).append('=').append("x".repeat(60)).append('\n');
		}
		File meta = dir.resolve("tags.txt").toFile();
		FileUtils.writeStringToFile(meta, tags.toString(), "UTF-8");
		// The tag file becomes input 1, and -map_metadata 1 copies its tags into the media.
		File tagged = media("tagged.mka", 440, 3, "-i", meta.getPath(), "-map_metadata", "1");
		File whole = dir.resolve("whole.wav").toFile(), clip = dir.resolve("clip.wav").toFile();
		TimelineBlock block = new TimelineBlock("");
		block.endTime = 1000;
		block.group = 1;
		BlockManager.getInstance().getBlocks().add(block);
		String home = System.getProperty("user.home");
		System.setProperty("user.home", dir.toString());
		try {
			// A preemptive 60 s limit turns a hang into a failure instead of a stuck build.
			assertTimeoutPreemptively(Duration.ofSeconds(60), () -> {
				assertTrue(AudioExtractor.convertToWav(tagged.getPath(), whole.getPath(), "8000"));
				assertTrue(AudioExtractor.extractClip(tagged.getPath(), 500, 2000, clip.getPath(), "8000"));
				new MfccExportThread().run();
			});
		} finally {
			System.setProperty("user.home", home);
		}
		assertEquals(3.0, FfprobeRunner.probe(whole, false).getAsJsonObject("format").get("duration").getAsDouble(), 0.03);
		// The cut from 500 to 2000 ms should last 1.5 s.
		assertEquals(1.5, FfprobeRunner.probe(clip, false).getAsJsonObject("format").get("duration").getAsDouble(), 0.03);
		// The block is read as 2 s at 16 kHz: 63 frames.
		File[] out = dir.resolve("Documents/Daltanix Documents/mfcc").toFile().listFiles();
		assertEquals(63, FileUtils.readLines(out[0], "UTF-8").size());
	}

	@Test
	void audioCacheIsWrittenThenReused() throws Exception {
		media("tone.wav", 440, 3);
		File ogg = dir.resolve("asr/tone.ogg").toFile();
		ogg.getParentFile().mkdirs();
		// A cache one second long does not match the media: it is encoded again.
		assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=duration=1", ogg.getPath()).start().waitFor());
		JsonConfigThread first = cache(ogg);
		// The request has been started even though the cache had to be encoded.
		assertNotEquals(Thread.State.NEW, first.getState());
		assertTrue(first.getJson().has("_pgid_"));
		assertEquals(3.0, FfprobeRunner.probe(ogg, false).getAsJsonObject("format").get("duration").getAsDouble(), 0.03);

		// A fixed time: the second call must neither encode again (no progress id) nor touch the
		// file.
		ogg.setLastModified(1000000000000L);
		JsonConfigThread second = cache(ogg);
		assertNotEquals(Thread.State.NEW, second.getState());
		assertFalse(second.getJson().has("_pgid_"));
		assertEquals(1000000000000L, ogg.lastModified());
	}

	@Test
	void cancelledCacheEncodeLeavesNoFile() throws Exception {
		media("long.wav", 440, 300);
		File ogg = dir.resolve("long.ogg").toFile();
		JsonConfigThread request = request(ogg);
		AudioCacheEncoder encoder = new AudioCacheEncoder(request);
		encoder.start();
		// Polls up to about 5 s for the encoder's output to appear before cancelling.
		for (int i = 0; !ogg.exists() && i < 5000; i++) {
			Thread.sleep(1);
		}
		new EncodeCancelListener(encoder).mouseClicked(null);
		encoder.join();
		assertFalse(ogg.exists());
		// A cancelled encode never starts the request.
		assertEquals(Thread.State.NEW, request.getState());
	}
}
