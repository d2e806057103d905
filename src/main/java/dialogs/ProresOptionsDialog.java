/*
 * Lays out a modal four-row form whose OK button alone changes the result; Cancel and the close
 * box leave it CLOSED_OPTION. The getters read the lists' current choices, so they stay usable
 * after the dialog has been closed and disposed.
 */
package dialogs;

import java.awt.Dialog;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import resources.Images;
import text.UiStrings;

/**
 * Modal options of the ProRes transcode, as ffmpeg values: the prores_ks profile, the pixel format,
 * the audio codec and the audio bitrate (used for aac only). The result is JOptionPane.OK_OPTION
 * (0) only when OK was pressed.
 */
@SuppressWarnings("serial")
public final class ProresOptionsDialog extends JDialog {
	private final JComboBox<String> profile = new JComboBox<String>(new String[] {"proxy", "lt", "standard", "hq", "4444", "4444xq"});
	private final JComboBox<String> pixelFormat = new JComboBox<String>(new String[] {"yuv422p10le", "yuv444p10le", "yuva444p10le"});
	private final JComboBox<String> audioCodec = new JComboBox<String>(new String[] {"pcm_s16le", "pcm_s24le", "aac"});
	private final JComboBox<String> audioBitrate = new JComboBox<String>(new String[] {"128k", "192k", "256k", "320k"});
	/**
	 * Set to OK_OPTION by the OK button's action just before the dialog closes.
	 */
	private int result = JOptionPane.CLOSED_OPTION;

	public ProresOptionsDialog() {
		setIconImage(Images.dialogIcon);
		setTitle(UiStrings.transcodeWindowTitle + " ProRes");
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// Defaults: profile hq, bitrate 256k; the pixel format and audio codec start on their
		// first entries, yuv422p10le and pcm_s16le.
		profile.setSelectedItem("hq");
		audioBitrate.setSelectedItem("256k");
		// The bitrate is only passed for aac.
		audioBitrate.setEnabled(false);
		// Fires on each selection change, enabling the bitrate list only while aac is chosen; with
		// pcm_s16le selected at start, the disabled state set above matches.
		audioCodec.addItemListener(e -> audioBitrate.setEnabled("aac".equals(getAudioCodec())));
		JPanel fields = new JPanel(new GridLayout(0, 2, 10, 10));
		fields.setBorder(new EmptyBorder(15, 15, 5, 15));
		fields.add(new JLabel(UiStrings.profileLabel));
		fields.add(profile);
		fields.add(new JLabel(UiStrings.pixelFormatLabel));
		fields.add(pixelFormat);
		fields.add(new JLabel(UiStrings.audioCodecLabel));
		fields.add(audioCodec);
		fields.add(new JLabel(UiStrings.audioBitrateLabel));
		fields.add(audioBitrate);
		OkCancelRow.layOut(this, fields, () -> result = JOptionPane.OK_OPTION);
	}

	public final int getResult() {
		return result;
	}

	public final String getProfile() {
		return (String) profile.getSelectedItem();
	}

	public final String getPixelFormat() {
		return (String) pixelFormat.getSelectedItem();
	}

	public final String getAudioCodec() {
		return (String) audioCodec.getSelectedItem();
	}

	public final String getAudioBitrate() {
		// Returns the selected bitrate even while the list is disabled, so a caller should look at
		// the audio codec first.
		return (String) audioBitrate.getSelectedItem();
	}
}
