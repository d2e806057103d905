package app.recording;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import app.subtitle.FileSystemUtils;
import app.ui.BlockManager;
import app.ui2.MessageDialogs;
import app.ui2.TimelineBlock;
import log.LogWriter;
import shading.ColorMapper;

/**
 * Merges the speech audio of the blocks (the WAV each block plays, see TimelineBlock.loadAudio)
 * into one WAV track: each clip starts at its block's start time, overlapping clips are mixed.
 * The track is written beside the project as "name-tts.wav".
 */
public final class MergeTtsThread extends Thread {

	/** The format of the block audio: 16 kHz, 16-bit, mono, signed little-endian. */
	private static final AudioFormat FORMAT = new AudioFormat(16000, 16, 1, true, false);

	@Override
	public final void run() {
		List<Long> starts = new ArrayList<Long>();
		List<byte[]> clips = new ArrayList<byte[]>();
		long samples = 0;
		// A snapshot, so changes to the block list on other threads do not disturb the loop.
		for (Object o : BlockManager.getInstance().getBlocks().toArray()) {
			TimelineBlock b = (TimelineBlock) o;
			// Skips blocks without audio, selected blocks and blocks on hidden layers.
			if (b.getAudioLength() == 0 || b.isSelected() || !BlockManager.getInstance().layerVisible[b.getLayer()]) {
				continue;
			}
			File f = b.getAudioSize() > 0 ? b.wavByFile(b.isByVariant()) : b.wavFile(b.isWavPlain());
			try (RandomAccessFile r = new RandomAccessFile(f, "r")) {
				byte[] pcm = new byte[ColorMapper.readDataLength(r)];
				// The PCM is read from byte 44, the end of a canonical WAV header.
				r.seek(44);
				r.readFully(pcm);
				// 16 samples per millisecond at 16 kHz
				starts.add(b.startTime * 16);
				clips.add(pcm);
				// Track length in samples, two bytes each. Example: a block at 2000 ms with 32000
				// bytes ends at 32000 + 16000 = 48000 samples, which is 3 s.
				samples = Math.max(samples, b.startTime * 16 + pcm.length / 2);
			} catch (IOException e) {
				LogWriter.write("[TTS] " + f + ": " + e.getMessage());
			}
		}
		if (clips.isEmpty()) {
			MessageDialogs.show("No block audio to merge");
			return;
		}
		byte[] track = new byte[(int) samples * 2];
		for (int c = 0; c < clips.size(); c++) {
			byte[] pcm = clips.get(c);
			// "at" is the byte offset in the track. A trailing odd byte of a clip is ignored.
			for (int i = 0, at = (int) (starts.get(c) * 2); i + 1 < pcm.length; i += 2, at += 2) {
				// Summed as int so the sum can pass 16 bits before clamping: 30000 + 10000 = 40000
				// becomes 32767.
				int s = (short) ((track[at + 1] << 8) | (track[at] & 0xff)) + (short) ((pcm[i + 1] << 8) | (pcm[i] & 0xff));
				s = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, s));
				// Written back little-endian, low byte first.
				track[at] = (byte) s;
				track[at + 1] = (byte) (s >> 8);
			}
		}
		File dest = new File(ColorMapper.getOutputDirectory(), ColorMapper.getBaseName() + "-tts.wav");
		try {
			// One frame per sample, since the audio is mono.
			AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(track), FORMAT, samples), AudioFileFormat.Type.WAVE, dest);
			LogWriter.write("[TTS] " + clips.size() + " clips merged into " + dest);
			MessageDialogs.show(dest.getName());
			FileSystemUtils.openInFileManager(dest);
		} catch (IOException e) {
			LogWriter.write("[TTS] " + dest + ": " + e.getMessage());
			MessageDialogs.show(e.getMessage());
		}
	}
}
