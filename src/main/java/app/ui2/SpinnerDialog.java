/*
 * Builds a fixed-size, application-modal dialog for editing the project's default duration in
 * milliseconds with a JSpinner that starts at the current default. OK, the default button, goes to
 * ApplySpinnerListener, which writes the value back and closes. Cancel and the window's close
 * button only dispose the dialog. The spinner field is package-visible so ApplySpinnerListener can
 * read it.
 */
package app.ui2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import settings.Project;
import resources.Images;
import text.Messages;
import text.Strings2;

@SuppressWarnings("serial")
public final class SpinnerDialog extends JDialog
{
  JSpinner spinner;
  public SpinnerDialog(final Component parent)
  {
    this.setIconImage(Images.dialogIcon);
    this.setBounds(100, 100, 352, 148);
    this.setResizable(false);
    this.setTitle(Strings2.settingsTitle);
    this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
    this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    this.getContentPane().setLayout(new BorderLayout());
    final JPanel contentPanel = new JPanel();
    contentPanel.setBorder(new EmptyBorder(20, 0, 0, 0));
    this.getContentPane().add(contentPanel, "Center");
    contentPanel.add(new JLabel(String.valueOf(Strings2.durationLabel) + "  "));
    (this.spinner = new JSpinner()).setPreferredSize(new Dimension(90, 26));
    // Range 10 to 10000 in steps of 10; SpinnerNumberModel throws IllegalArgumentException when
    // the current default lies outside that range, so construction then fails.
    this.spinner.setModel(new SpinnerNumberModel(Project.getInstance().getDefaultDuration(), 10, 10000, 10));
    contentPanel.add(this.spinner);
    contentPanel.add(new JLabel("  ms"));
    final JPanel buttonPane = new JPanel();
    buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
    this.getContentPane().add(buttonPane, "South");
    final JButton cancelButton = new JButton(Messages.cancel);
    cancelButton.addActionListener(new CancelDialogListener(this));
    cancelButton.setActionCommand("Cancel");
    buttonPane.add(cancelButton);
    final JButton okButton = new JButton(Messages.ok);
    okButton.addActionListener(new ApplySpinnerListener(this));
    okButton.setActionCommand("OK");
    buttonPane.add(okButton);
    this.getRootPane().setDefaultButton(okButton);
    // Without a parent the dialog stays at the 100,100 position from setBounds.
    if (parent != null)
      this.setLocationRelativeTo(parent);
  }
}
