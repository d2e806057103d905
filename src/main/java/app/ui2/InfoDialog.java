/*
 * Builds a fixed-size, application-modal dialog with two tabs: one shows a disabled effect
 * selector holding the single entry "BarFX", the other shows a read-only text area filled with
 * ColorMapper's info text. Cancel and OK both only dispose the dialog, through InfoCloseListener
 * and InfoOkListener. OK is the root pane's default button, so Enter closes the dialog. With a
 * parent the dialog is centred on it; without one it keeps the 100,100 position from setBounds.
 */
package app.ui2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import resources.Images;
import shading.ColorMapper;
import text.Messages;
import text.Strings2;

@SuppressWarnings("serial")
public final class InfoDialog extends JDialog
{
  private JTextArea textArea;
  public InfoDialog(final Component parent)
  {
    this.setIconImage(Images.dialogIcon);
    this.setBounds(100, 100, 352, 250);
    this.setResizable(false);
    this.setTitle(Strings2.settingsTitle);
    // Application-modal, so setVisible(true) blocks the caller and input to other windows until
    // the dialog is disposed.
    this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    this.getContentPane().setLayout(new BorderLayout());
    final JTabbedPane tabbedPane = new JTabbedPane();
    this.getContentPane().add(tabbedPane, "Center");
    final JPanel aboutPanel = new JPanel();
    tabbedPane.addTab(Strings2.settingsTitle, null, aboutPanel, null);
    aboutPanel.add(new JLabel(Strings2.effectLabel));
    final JComboBox<String> comboBox = new JComboBox<String>();
    // Disabled, so it only displays its single option.
    comboBox.setEnabled(false);
    comboBox.setModel(new DefaultComboBoxModel<String>(new String[] {"BarFX"}));
    aboutPanel.add(comboBox);
    final JScrollPane scrollPane = new JScrollPane();
    scrollPane.setBorder(null);
    tabbedPane.addTab(Strings2.detailsTab, null, scrollPane, null);
    this.textArea = new JTextArea();
    this.textArea.setEditable(false);
    this.textArea.setBackground(Palette.outline);
    scrollPane.setViewportView(this.textArea);
    final JPanel buttonPane = new JPanel();
    buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
    this.getContentPane().add(buttonPane, "South");
    final JButton cancelButton = new JButton(Messages.cancel);
    cancelButton.addActionListener(new InfoCloseListener(this));
    cancelButton.setActionCommand("Cancel");
    buttonPane.add(cancelButton);
    final JButton okButton = new JButton(Messages.ok);
    okButton.addActionListener(new InfoOkListener(this));
    okButton.setActionCommand("OK");
    buttonPane.add(okButton);
    this.getRootPane().setDefaultButton(okButton);
    if (parent != null)
    {
      this.setLocationRelativeTo(parent);
    }
    // Filled last, once per dialog instance; the private text area is not updated anywhere else
    // here.
    this.textArea.setText(ColorMapper.getInfoText());
  }
}
