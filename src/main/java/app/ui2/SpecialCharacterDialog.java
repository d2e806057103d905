/*
 * Builds a small editor window for the special-character text: a styled text area in a scroll pane
 * with a single save menu item. The constructor starts a LoadTextThread that sets the backing file
 * and fills the area, and SaveTextListener calls saveFile to write the text back.
 */
package app.ui2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.File;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import app.subtitle.FileSystemUtils;
import app.ui3.ComponentFactory;
import fonts.Fonts;
import resources.Images;
import org.apache.commons.io.FileUtils;
import org.daltanix.main.DaltaNix;
import text.Strings2;

public final class SpecialCharacterDialog extends JDialog {
	
	JTextArea textArea;
	File file;  // text file backing the editor

	public SpecialCharacterDialog() {
		setIconImage(Images.appIcon);
		setTitle(Strings2.specialCharacterTitle);
		setBounds(100, 100, 610, 400);
		
		JScrollPane spClipboard = ComponentFactory.createScrollPane();
		spClipboard.setBorder(null);
		getContentPane().add(spClipboard, BorderLayout.CENTER);
		
		textArea = new JTextArea();
		textArea.setForeground(Palette.textForeground);
		textArea.setBackground(Palette.background);
		textArea.setSelectedTextColor(Palette.selectedText);
		textArea.setSelectionColor(Palette.accent);
		textArea.setCaretColor(Color.WHITE);
		textArea.setFont(Fonts.editorFont);
		spClipboard.setViewportView(textArea);
		
		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		
		JMenuItem menuFile = new JMenuItem(Strings2.saveItem);
		// Save reacts to mouse clicks on the item, not to action events.
		menuFile.addMouseListener(new SaveTextListener(this));
		menuBar.add(menuFile);
		
		FileSystemUtils.centerRelativeTo(this, DaltaNix.mainWindow, 10);
		
		// load the text file in the background
		new LoadTextThread(this).start();
	}
	
	/**
	 * Writes the text area to the backing file as UTF-8, creating the file first if needed;
	 * returns false if the loader thread has not yet set the file or if any write step throws
	 * IOException.
	 */
	final boolean saveFile() {
		boolean saved = true;
		
		if (file != null) {
			try {
				if (!file.exists()) {  // check if input file exists and/or create
					file.createNewFile();
				}
				FileUtils.writeStringToFile(
				file, textArea.getText(), "UTF-8");
			} catch (IOException ex) {
				saved = false;
			}
		} else {
			saved = false;
		}
		return saved; 
	}
}
