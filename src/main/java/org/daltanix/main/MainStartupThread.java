package org.daltanix.main;

import java.io.File;
import java.io.IOException;
import java.security.Security;

import javax.swing.JOptionPane;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import audio.AudioPoller;
import io.SubtitleWriter;
import log.LogWriter;
import settings.Preferences;
import app.subtitle.FileSystemUtils;
import app.subtitle.LongPathSupport;
import app.ui.BlockManager;
import fonts.FontFallbackLoader;
import fonts.MacFontLoader;
import shading.ColorMapper;
import text.Messages;

/**
 * The main startup thread
 */
public final class MainStartupThread extends Thread {

    /**
     * Argument list
     */
    public static String[] args;

    /**
     * Starts the background services, waits for the VLC setup, then opens any project given as an
     * argument and begins auto backup.
     */
    @Override
    public final void run() {
        try {
            //Write the version string to the version file
            FileSystemUtils.writeFile(FileSystemUtils.getTempFile(null, "version"), "Pro 3.1.1 B4", "UTF-8");
            //Print "Startup Message" Console
            System.out.println(Messages.startupMsg);
        } catch (Exception e) {
            System.err.println(Messages.versionErrorMsg);
        }
        //Reset the subtitle writer
        SubtitleWriter.reset();
        //Start the audio poller thread
        new AudioPoller().start();
        //If system is macOS ...
        if (LongPathSupport.isMacOs()) {
            //Load the font loader for macOS
            new MacFontLoader().start();
        } else {
            //If system is linux, load the font loader for linux
            if (LongPathSupport.isLinux()) {
                new FontFallbackLoader().start();
            }
        }
        //Add BouncyCastleProvider to the security instance
        Security.addProvider(new BouncyCastleProvider());
        //Initialise the colour mapper
        ColorMapper.init();
        //While the player is not ready...
        while (!VideoPlayer.getInstance().isReady()) {
            try {
                //.. check again in 100ms intervals
                sleep(100);
            } catch (InterruptedException e) {
                // Nothing to do
            }
        }
        //Add an observer to the timeline (see "PlayerUpdateObserver.java")
        BlockManager.getInstance().getCursorTime().addObserver(new PlayerUpdateObserver(this));
        //If "args" is not empty ...
        if (args != null && args.length > 0) {
            //Define an empty local string
            String argsStr = "";
            //For each arg ...
            for (int i = 0; i < args.length; i++) {
                //Append the arg to the local string
                argsStr += args[i] + " ";
            }
            //Log "Argument Message" to console with the arg string appended
            LogWriter.write(Messages.argsMsg + argsStr);
            //For each arg in "args" ...
            for (String arg : args) {
                //If the arg ends with ".atpj" (project file) ...
                if (arg.endsWith(".atpj")) {
                    //Create a file object for the path
                    final File f = new File(arg);
                    //if the file exists...
                    if (f.exists()) {
                        //... log "Opening Project Message" to console with the project file appended
                        LogWriter.write(Messages.openingProjectMsg + arg);
                        //... open the project file
                        DaltaNix.getApp().openProject(f);
                        // Only the first existing .atpj argument is opened; later ones are
                        // ignored.
                        break;
                    }
                }
            }
        }
        //Add shutdown hook
        //This is to save the program settings when the program exits
        Runtime.getRuntime().addShutdownHook(new ShutdownHookThread(this));

        //Initialise the settings instance
        Preferences.getInstance();
        //If last program exit was not clean ...
        if (!Preferences.wasCleanExit()) {
            //Log "Former Exit was Unsafe" to console
            System.out.println("[CORE] Last exit is unsafe");
            //Initialise an int `c` to hold the index of the selection option
            final int c = JOptionPane.showConfirmDialog(
                    DaltaNix.mainWindow,
                    Messages.unsafeExitMsg,
                    Messages.exitDialogTitle,
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            //If "YES" option ...
            if (c == JOptionPane.OK_OPTION) {
                //... open the backup directory
                AutoBackupThread.openBackupDir();
            }
        }
        //Start a new AutoBackupThread
        new AutoBackupThread().start();
        //Start a new UpdateChecker
        new UpdateChecker(15000).start();
    }
}
