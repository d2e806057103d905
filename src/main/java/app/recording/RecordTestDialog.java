/*
 * Tests the microphone by recording in the background and playing the take back. The constructor
 * opens the default input line and starts a thread running record. record appends raw PCM to
 * recorded and posts each chunk's peak to levelBar on the event thread. playBack and the
 * windowClosed listener both call stop, which stops and closes the line, and the record loop ends
 * once a read returns no bytes.
 */
package app.recording;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.TargetDataLine;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Microphone test: records from the default input as soon as it opens, showing the input level;
 * the button stops the recording and plays it back. Closing the dialog ends the recording.
 */
public final class RecordTestDialog extends JDialog {

	/**
	 * 16 kHz, 16-bit mono is 32 000 bytes a second, or 32 bytes a millisecond, the divisor used
	 * for the playback length.
	 */
	private static final AudioFormat FORMAT = new AudioFormat(16000, 16, 1, true, false);

	private final JLabel stateLabel = new JLabel("录音中…", SwingConstants.CENTER);
	/**
	 * The maximum is 32768 because the absolute value of the lowest 16-bit sample, -32768, is
	 * 32768.
	 */
	private final JProgressBar levelBar = new JProgressBar(0, 32768);
	private final JButton playButton = new JButton("停止并回放");
	private final ByteArrayOutputStream recorded = new ByteArrayOutputStream();
	private TargetDataLine line;

	public RecordTestDialog() {
		setTitle("录音测试");
		setAlwaysOnTop(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(320, 130);
		setLocationRelativeTo(null);
		getContentPane().add(stateLabel, BorderLayout.NORTH);
		getContentPane().add(levelBar, BorderLayout.CENTER);
		getContentPane().add(playButton, BorderLayout.SOUTH);
		playButton.addActionListener(e -> playBack());
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				stop();
			}
		});
		try {
			line = AudioSystem.getTargetDataLine(FORMAT);
			line.open(FORMAT);
			line.start();
			new Thread(this::record).start();
		} catch (Exception e) {
			stateLabel.setText("没有可用的录音设备: " + e.getMessage());
			// With no line, record never runs, so there would be nothing to play back.
			playButton.setEnabled(false);
		}
	}

	private void record() {
		// 3200 bytes are 100 ms of audio, so the level bar is updated about ten times a second.
		byte[] buf = new byte[3200];
		int n;
		while ((n = line.read(buf, 0, buf.length)) > 0) {
			recorded.write(buf, 0, n);
			int peak = 0;
			for (int i = 0; i + 1 < n; i += 2) {
				// Builds each little-endian sample from a signed high byte and a masked low byte;
				// for example the bytes 0x00, 0x80 give -32768.
				peak = Math.max(peak, Math.abs((short) ((buf[i + 1] << 8) | (buf[i] & 0xff))));
			}
			final int level = peak;
			SwingUtilities.invokeLater(() -> levelBar.setValue(level));
		}
	}

	private void stop() {
		// line is null when opening the input failed in the constructor.
		if (line != null) {
			line.stop();
			line.close();
		}
	}

	private void playBack() {
		// Stopping first ends the recording, so recorded no longer grows while it is copied.
		stop();
		playButton.setEnabled(false);
		byte[] pcm = recorded.toByteArray();
		try {
			Clip clip = AudioSystem.getClip();
			clip.open(FORMAT, pcm, 0, pcm.length);
			clip.addLineListener(ev -> {
				if (ev.getType() == LineEvent.Type.STOP) {
					// Closing the clip when it stops frees the output line after each playback.
					clip.close();
				}
			});
			clip.start();
			// 64 000 recorded bytes show as "2000 ms".
			stateLabel.setText("回放 " + pcm.length / 32 + " ms");
		} catch (Exception e) {
			stateLabel.setText("无法回放: " + e.getMessage());
		}
	}
}
