/*
 * Key handler for the edit panel. F1 shows help, Alt and F2 both toggle the edit mode, F3 resets
 * the view, and F8 selects the next item. F9 and F10 shrink or grow the content font, and Esc
 * moves focus to the timeline. Every branch except F8 and Esc consumes the event.
 */
package app.ui2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import org.daltanix.main.DaltaNix;

/**
 * 键盘快捷键监听器
 * 监听F1、F2、F3、F8、F9、F10、Alt、Esc等按键
 */
final class KeyShortcutListener extends KeyAdapter
{
    private EditPanel editor;
    KeyShortcutListener(EditPanel editor){ this.editor = editor;}

    @Override
    public final void keyPressed(KeyEvent e) {
        int keyCode;
        if ((keyCode = e.getKeyCode()) == KeyEvent.VK_F1){
            // Help is prepared first, then shown, in that order.
            DaltaNix.prepareHelp();
            DaltaNix.showHelp();
            e.consume();
        } else if (keyCode == KeyEvent.VK_ALT){
            EditPanel.toggleMode(this.editor);
            e.consume();
        } else if (keyCode == KeyEvent.VK_F2)
        {
            EditPanel.toggleMode(this.editor);
            e.consume();
        } else if (keyCode == KeyEvent.VK_F3)
        {
            EditPanel.resetView(this.editor);
            e.consume();
        } else if (keyCode == KeyEvent.VK_F8)
        {
            // This event is not consumed, unlike the F1–F3 and F9/F10 branches, so it is still
            // passed on for further handling.
            EditPanel.selectNext(this.editor);
        } else if (keyCode == KeyEvent.VK_F9)
        {
            // F9 and F10 step the integer font size by one point, kept within 12–32. At 13, F9
            // gives 12, and a further F9 leaves it at 12. At 31, F10 gives 32 and stops there.
            int fontSize = this.editor.content.getFont().getSize();
            if (fontSize > 12) {
                this.editor.content.setFont(this.editor.content.getFont().deriveFont((float)(fontSize - 1)));
                System.out.println("[UI] content-font-size=" + this.editor.content.getFont().getSize());
            }
            e.consume();
        } else if (keyCode == KeyEvent.VK_F10)
        {
            int fontSize = this.editor.content.getFont().getSize();
            if (fontSize < 32) {
                this.editor.content.setFont(this.editor.content.getFont().deriveFont((float)(fontSize + 1)));
                System.out.println("[UI] content-font-size=" + this.editor.content.getFont().getSize());
            }
            e.consume();
        }else if (keyCode == KeyEvent.VK_ESCAPE)
        {
            // Esc only asks for focus in the window and does not consume the event.
            TimelinePane.getInstance().requestFocusInWindow();
        }
    }
}
