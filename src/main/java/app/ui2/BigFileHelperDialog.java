/*
 * Builds a dialog with a large size readout that starts at "80GB", a hint, a choose-file button
 * and a "???" label whose tooltip carries help text. The button's SelectFileListener picks a file,
 * and with GrowTimerListener it uses the gigabytes and growTimer fields here to count the readout
 * upward. The dialog is placed relative to the application's main frame.
 */
package app.ui2;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import org.daltanix.main.DaltaNix;

import app.subtitle.FileSystemUtils;
import fonts.Fonts;
import text.Strings2;

@SuppressWarnings("serial")
public final class BigFileHelperDialog extends JDialog
{
  /**
   * Package-visible so SelectFileListener and GrowTimerListener can change the readout, the
   * counter and the timer directly.
   */
  JLabel sizeLabel;
  int gigabytes;
  Timer growTimer; 
  public BigFileHelperDialog()
  {
    this.setTitle("Big File Helper");
    this.setBounds(100, 100, 433, 319);
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    this.setBackground(Palette.background);
    // Initial text only; each GrowTimerListener tick replaces it.
    this.sizeLabel = new JLabel("80GB");
    this.sizeLabel.setForeground(new Color(0, 250, 154));

    this.sizeLabel.setFont(Fonts.displayFont.deriveFont(120f));
    this.sizeLabel.setHorizontalAlignment(SwingConstants.CENTER);
    this.getContentPane().add(this.sizeLabel, "Center");
    final JPanel panel = new JPanel();
    this.getContentPane().add(panel, "South");
    panel.setLayout(new BorderLayout(0, 0));
    final JLabel hintLabel = new JLabel(Strings2.bigFileHint);
    hintLabel.setHorizontalAlignment(SwingConstants.CENTER);
    panel.add(hintLabel, "North");
    final JButton chooseButton = new JButton(Strings2.chooseFileButton);
    chooseButton.addActionListener(new SelectFileListener(this));
    panel.add(chooseButton, "Center");
    final JLabel helpLabel = new JLabel("???");
    helpLabel.setToolTipText(Strings2.bigFileHelp);
    panel.add(helpLabel, "West");
    FileSystemUtils.centerRelativeTo(this, DaltaNix.mainFrame, 10);
  }
}
