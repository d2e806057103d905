/*
 * On each click, passes the owning JsonNoticeDialog's content panel name, used as the link, to
 * FileSystemUtils.openInBrowser.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.subtitle.FileSystemUtils;

final class OpenLinkListener extends MouseAdapter {

	private JsonNoticeDialog owner;
	
	OpenLinkListener(JsonNoticeDialog owner) {
		this.owner = owner;
	}
	
	public final void mouseClicked(MouseEvent e) {
		FileSystemUtils.openInBrowser(owner.contentPanel.getName());
	}
}
