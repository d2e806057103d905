package widgets;

import javax.swing.JButton;

/**
 * A button that shows a text.
 */
public class TextButton extends JButton
{
	/**
	 * The text is the label and, with no command set, JButton's action command.
	 */
	public TextButton(String text)
	{
		super(text);
	}
}
