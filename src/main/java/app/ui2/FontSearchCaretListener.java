/*
 * On every caret move, copies the text field's contents into the shared search query before
 * refreshing, so the refresh sees the new text.
 */
package app.ui2;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import app.search.SearchQuery;

final class FontSearchCaretListener implements CaretListener {
	
	private StyleFontFrame owner;
	
	FontSearchCaretListener(final StyleFontFrame owner) {
		this.owner = owner;
	}
	
	@Override
	public final void caretUpdate(final CaretEvent ce) {
		SearchQuery.getInstance().setText(owner.textField.getText());
		owner.refresh();
	}
}
