package app.ui2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import text.Strings2;

/**
 * Dialog with a three-second countdown, a start button and a reset button that stops the beeping.
 */
public final class CountdownDialog extends JDialog
{
	// variables
	JLabel countdownLabel;
	/**
	 * True from start until reset; the countdown thread beeps while it stays true.
	 */
	volatile boolean running = false;
	/**
	 * The thread of the latest start; an older one stops beeping once a new one is started.
	 */
	volatile Thread countdown;
	JButton startButton;
	JButton resetButton;

	// constructor
	public CountdownDialog()
	{
		// dialog settings
		setBounds(100, 100, 450, 300);
		setTitle(Strings2.countdownTitle);

		// label for displaying remaining time
		countdownLabel = new JLabel("yo");
		countdownLabel.setFont(new Font("Lucida Grande", Font.PLAIN, 56));
		countdownLabel.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(countdownLabel, BorderLayout.CENTER);
		

		// panel for the buttons
	    JPanel buttonPanel = new JPanel();
	    getContentPane().add(buttonPanel, BorderLayout.SOUTH);


	    // start button
		startButton = new JButton(Strings2.countdownStart);
	    startButton.setPreferredSize(new Dimension(200, 32));
	    buttonPanel.add(startButton);


	    // reset button
		resetButton = new JButton(Strings2.countdownReset);
	    // Starts disabled; the countdown thread enables it only after reaching zero.
	    resetButton.setEnabled(false);
		resetButton.addActionListener(new CountdownResetListener(this));
	    // Not focusable, so the keyboard focus stays where it is.
	    resetButton.setFocusable(false);
	    resetButton.setPreferredSize(new Dimension(100, 32));
	    buttonPanel.add(resetButton);
	    

		// Added last, after resetButton exists, because the listener reaches both buttons through
		// the dialog.
		startButton.addActionListener(new CountdownStartListener(this));
	}
}
