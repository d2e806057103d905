package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import settings.Project;

/**
 * Writes each spinner change into the project settings and repaints the content view.
 */
final class SpinnerChangeListener implements ChangeListener
{
	// constructor
	private OptionsPanel panel;
	SpinnerChangeListener(OptionsPanel panel)
	{
		this.panel = panel;
	}
	
	// store the spinner value and refresh the view
	@Override
	public final void stateChanged(ChangeEvent event)
	{
		// The cast assumes the spinner model holds Integer values.
		Project.getInstance().setSpinnerValue(((Integer) panel.spinner.getValue()).intValue());
		panel.contentView.updateUI();
	}
}
