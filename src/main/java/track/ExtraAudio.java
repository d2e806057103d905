package track;

import java.io.File;

import settings.Preferences;
import shading.ColorMapper;

/**
 * The extra audio track of the transcodes: the blocks' merged speech that MergeTtsThread writes
 * beside the project as "name-tts.wav". It is mixed in while the extra option of the settings is on.
 */
public final class ExtraAudio {

	/**
	 * No instances. All members are static.
	 */
	private ExtraAudio() {
	}

	public static boolean isEnabled() {
		return Preferences.getInstance().isExtraEnabled();
	}

	public static File getFile() {
		// A base name of "intro" gives "intro-tts.wav".
		return new File(ColorMapper.getOutputDirectory(), ColorMapper.getBaseName() + "-tts.wav");
	}

	/** Only a file with content can be an input. */
	public static boolean isValid(File file) {
		return file != null && ColorMapper.fileExists(file);
	}
}
