/*
 * On click, opens the batch-edit help page in the browser via FileSystemUtils, with
 * Messages.clientLang appended as the client-lang query value.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.subtitle.FileSystemUtils;
import text.Messages;

// 打开批量编辑的在线帮助页面
final class RangeHelpLinkListener extends MouseAdapter {
	RangeHelpLinkListener(final TimelineDialog dialog) {
	}
	@Override
	public final void mouseClicked(final MouseEvent arg0) {
		FileSystemUtils.openInBrowser("http://docs.example/batch-edit-subtitles.html?client-lang=" + Messages.clientLang);
	}
}
