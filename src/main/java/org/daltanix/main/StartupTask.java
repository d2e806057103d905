package org.daltanix.main;

import app.subtitle.LongPathSupport;

import app.ui.BlockManager;

import app.ui2.MainWindow;
import app.ui2.TimelinePane;
import app.ui2.TimelinePanel;

import java.io.File;

import log.LogWriter;
import support.TimerResolutionThread;
import shading.ColorMapper;
import text.Messages;

/**
 * Continues startup by running initialisation threads
 */
final class StartupTask implements Runnable
{

	@Override
	public final void run()
	{
		//Initialises main user interface
		DaltaNix.mainWindow = new MainWindow();
		// The window is shown before the timeline panel is built, so focus goes to the selection
		// view first.
		DaltaNix.mainWindow.setTitle("DaltaNix Pro");
		DaltaNix.mainWindow.setVisible(true);
		TimelinePane.getInstance().requestFocus();
		DaltaNix.timelinePanel = new TimelinePanel();

		//Log system-related information on startup
		LogWriter.log(Messages.versionLabel + "Pro 3.1.1 B4");
		LogWriter.log(Messages.osLabel + System.getProperty("os.name") + " " + System.getProperty("os.version") + " " + System.getProperty("os.arch"));
		LogWriter.log(Messages.javaLabel + System.getProperty("java.version") + " "
				+ System.getProperty("java.vendor") + " [" + System.getProperty("java.home") + "]");
		LogWriter.log(Messages.workingDirLabel + System.getProperty("user.dir"));
		LogWriter.log(Messages.tempDirLabel + System.getProperty("java.io.tmpdir"));
		LogWriter.log(Messages.encodingLabel + System.getProperty("file.encoding"));
		LogWriter.log(Messages.openGlLabel + System.getProperty("sun.java2d.opengl"));
		LogWriter.log(Messages.executablePathLabel + ColorMapper.getExecutablePath());
		// Records whether the helper executable exists and can run, to diagnose failed launches
		// from the log.
		LogWriter.log(Messages.executableExistsLabel + (new File(ColorMapper.getExecutablePath()).exists()));
		LogWriter.log(Messages.executableRunnableLabel + (new File(ColorMapper.getExecutablePath()).canExecute()));
		LogWriter.log(Messages.startupMessage);
		LogWriter.log("----------------------");
		System.out.println(Messages.startupMessage);

		//Starts the timer resolution thread when it is enabled
		if (LongPathSupport.isEnabled())
		{
			// The timer resolution thread starts only when long path support is enabled.
			new TimerResolutionThread().start();
		}

		//Initialises the media player
		final VideoPlayer player = VideoPlayer.getInstance();
		// Player setup runs on its own thread so startup does not wait for it.
		final Thread initPlayer = new VlcPlayerSetupThread(player);
		initPlayer.start();

		//Registers the playhead follower with the block manager
		BlockManager.getInstance().addTimeObserver(new PlayheadFollower());

		//Starts the player worker thread
		new PlayerWorker().start();

	}
}
