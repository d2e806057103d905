/*
 * Builds a modal notice dialog whose icon, title, text, link and exit behavior come from an
 * optional JSON object. Values are kept in component names for the helper classes: the image URL
 * on imageLabel for NoticeImageLoader, the marker "exit" on the dialog for NoticeCloseListener,
 * and the link on contentPanel next to the OpenLinkListener attached to it.
 */
package app.ui2;

import com.google.gson.JsonObject;

import java.awt.BorderLayout;
import java.awt.Cursor;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import app.subtitle.FileSystemUtils;
import fonts.Fonts;
import org.jdesktop.swingx.JXLabel;
import resources.Images;
import text.Messages;

public final class JsonNoticeDialog extends JDialog {
    JLabel imageLabel;
    JPanel contentPanel;
    private JXLabel textLabel;
    JsonNoticeDialog(JsonObject config) {
        setResizable(false);
        setBounds(100, 100, 530, 263);
        this.setIconImage(Images.appIcon);
        setModal(true);
        // The window close button does nothing, so closing goes through the confirm button.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setBackground(Palette.dialogBackground);
        contentPanel = new JPanel(new BorderLayout(0, 20));
        contentPanel.setBorder(new EmptyBorder(50, 50, 0, 50));
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        this.imageLabel = new JLabel("\uf06a");
        this.imageLabel.setFont(Fonts.noticeIconFont);
        this.imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        contentPanel.add(this.imageLabel, BorderLayout.NORTH);
        // Placeholder text, replaced when config has a text key.
        this.textLabel = new JXLabel("Daltanix Pro 3.1.1 B4");
        this.textLabel.setTextAlignment(JXLabel.TextAlignment.CENTER);
        this.textLabel.setLineWrap(true);
        this.textLabel.setVerticalAlignment(SwingConstants.TOP);
        contentPanel.add(this.textLabel, BorderLayout.CENTER);
        JPanel buttonPanel;
        getContentPane().add(buttonPanel = new JPanel(), BorderLayout.SOUTH);
        JButton confirmButton;
        FileSystemUtils.sizeButton(confirmButton = new JButton(Messages.confirm), 35, 50);
        confirmButton.addActionListener(new NoticeCloseListener(this));
        buttonPanel.add(confirmButton);
        FileSystemUtils.centerOnScreen(this);
        // A null config keeps the icon glyph and placeholder text and sets no title.
        if (config != null) {
            if (config.has("imgurl")) {
                this.imageLabel.setName(config.get("imgurl").getAsString());
                // NoticeImageLoader is a Thread, so the constructor does not wait for the
                // download.
                new NoticeImageLoader(this).start();
            }
            if (config.has("title")) {
                this.setTitle(config.get("title").getAsString());
            }
            if (config.has("text")) {
                this.textLabel.setText(config.get("text").getAsString());
            }
            // Only the presence of doexit matters; its value is not read.
            if (config.has("doexit")) {
                this.setName("exit");
            }
            if (config.has("openurl")) {
                this.contentPanel.setName(config.get("openurl").getAsString());
                // Hand cursors mark the icon and text as clickable, while the listener itself sits
                // on contentPanel.
                this.imageLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                this.textLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                this.contentPanel.addMouseListener(new OpenLinkListener(this));
            }
        }
    }
    /**
     * Shows a notice by passing config to a new DelayedWindowThread and starting it; the
     * constructor itself is package-private.
     */
    public static void show(JsonObject config) {
        new DelayedWindowThread(config).start();
    }
}
