/*
 * Downloads the notice image on its own thread and swaps it in for the icon glyph.
 */
package app.ui2;

import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import app.subtitle.FileSystemUtils;

final class NoticeImageLoader extends Thread {
    private JsonNoticeDialog owner;
    NoticeImageLoader(JsonNoticeDialog owner) {
        this.owner = owner;
    }
    public final void run() {
        try {
            File tempFile;
            // The URL comes from imageLabel's name; if the download reports failure, the glyph and
            // size stay unchanged.
            if (!FileSystemUtils.downloadFile(this.owner.imageLabel.getName(), (tempFile = FileSystemUtils.getTempFile("pic",
                    "msgpic.jpg"))))
                return;
            ImageIcon icon = new ImageIcon(ImageIO.read(tempFile));
            this.owner.imageLabel.setIcon(icon);
            this.owner.imageLabel.setText("");
            // The dialog grows to fit the image plus fixed margins, e.g. a 300 by 200 image gives
            // 400 by 460, then is recentered.
            this.owner.setSize(icon.getIconWidth() + 100, icon.getIconHeight() + 260);
            FileSystemUtils.centerOnScreen(this.owner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
