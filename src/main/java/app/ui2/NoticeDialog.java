/*
 * Builds a small modal notice dialog: read-only wrapped text above Cancel and Export buttons,
 * centered on the main frame. exportUtf8 exports the subtitles through ColorMapper with keep-style
 * off and the fixed "UTF-8 (BOM)" encoding. It opens the result in the file manager when a path
 * comes back, then turns the dialog into a finished message the same way the export dialog does.
 */
package app.ui2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import app.subtitle.FileSystemUtils;
import fonts.Fonts;
import org.daltanix.main.DaltaNix;
import shading.ColorMapper;
import threads.DelayedCloseThread;
import text.Messages;
import text.Strings2;
import resources.Images;

public final class NoticeDialog extends JDialog {
    private JPanel buttonPanel;

    /**
     * Create the dialog.
     */
    public NoticeDialog() {
        setIconImage(Images.appIcon);

        setBounds(0, 0, 348, 176);

        setTitle(Strings2.noticeTitle);
        // Closing the window disposes this dialog, while ExportDialog only hides on close.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setBackground(Palette.dialogBackground);

        this.setModal(true);

        this.buttonPanel = new JPanel();
        FlowLayout fl_buttonPanel = (FlowLayout) buttonPanel.getLayout();
        fl_buttonPanel.setAlignment(FlowLayout.RIGHT);

        JButton cancelButton = new JButton(Messages.cancel);
        cancelButton.setPreferredSize(new Dimension(80, 29));
        cancelButton.setFocusable(false);
        this.buttonPanel.add(cancelButton);
        cancelButton.addActionListener(new NoticeCloseListener(this));

        JButton okButton = new JButton(Strings2.exportButton);
        okButton.setFocusable(false);
        this.buttonPanel.add(okButton);
        okButton.setPreferredSize(new Dimension(150, 29));
        okButton.addMouseListener(new NoticeConfirmListener(this));

        getContentPane().setLayout(new BorderLayout(0, 0));
        getContentPane().add(this.buttonPanel, BorderLayout.SOUTH);
        {
            JScrollPane scrollPane = new JScrollPane();
            // The empty border pads the text inside the scroll pane. The text area is not opaque,
            // so the dialog background shows behind it.
            scrollPane.setBorder(new EmptyBorder(10, 10, 10, 10));
            getContentPane().add(scrollPane, BorderLayout.CENTER);
            {
                JTextArea noticeArea = new JTextArea();
                noticeArea.setOpaque(false);
                noticeArea.setText(Strings2.noticeText);
                noticeArea.setEditable(false);
                // Word wrapping is left off, so long lines break at any character rather than
                // between words.
                noticeArea.setLineWrap(true);
                scrollPane.setViewportView(noticeArea);
            }
        }

        FileSystemUtils.centerRelativeTo(this,DaltaNix.mainFrame,10);
    }

    // Exports as UTF-8 with BOM, opens the result and shows the finished message.
    static void exportUtf8(NoticeDialog dialog) {
        // Keep-style is forced off through ColorMapper's static setter, so any value left by an
        // earlier export dialog run is replaced before this export.
        ColorMapper.setKeepStyle(false);
        String path = ColorMapper.exportSubtitle("utf", "UTF-8 (BOM)");
        // When the export returns a null path, nothing is opened, but the finished message is
        // still shown.
        if (path != null) {
            FileSystemUtils.openPathInFileManager(path);
        }
        dialog.getContentPane().removeAll();
        JLabel textLabel1 = new JLabel(Strings2.exportFinishedMessage);
        textLabel1.setFont(Fonts.largeFont);
        textLabel1.setForeground(Palette.messageForeground);
        textLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        // The label takes the root pane's current size, so pack keeps the window about the same
        // size instead of shrinking to the text.
        textLabel1.setPreferredSize(new Dimension(dialog.getRootPane()
                .getWidth(), dialog.getRootPane().getHeight()));
        dialog.setBackground(Palette.messageBackground);
        dialog.getContentPane().setBackground(Palette.messageBackground);
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(textLabel1, BorderLayout.CENTER);
        dialog.pack();
        (new DelayedCloseThread(dialog, 1000)).start();
    }
}
