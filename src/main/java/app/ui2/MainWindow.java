/*
 * Builds and wires the application's undecorated main frame, a JLayeredPane holding the title
 * strip, video surface, line list, timeline, toolbar, playback and control panels, status strip,
 * menus, a drag arrow and a timing tooltip. Listener classes in this package move the frame, rerun
 * its layout and react to focus loss by reading and writing its package-visible fields. Layout is
 * never done inline: adjustLayout queues a full or compact layout runnable on the event thread,
 * both at the end of the constructor and on every resize. The frame is also its own file drop
 * target and routes each drop by extension.
 */
package app.ui2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.daltanix.main.DaltaNix;
import org.daltanix.main.LogHolder;
import org.daltanix.main.ProjectState;
import org.daltanix.main.VideoPlayer;

import app.subtitle.FileSystemUtils;
import app.subtitle.LongPathSupport;
import app.subtitle.TextUtils;
import app.ui.BlockManager;
import app.ui3.TimingPanel;
import ass.AssImporter;
import fonts.Fonts;
import lrc.LrcImporter;
import menu.MenuList;
import settings.Preferences;
import settings.Project;
import resources.Images;
import shading.ColorMapper;
import shading.Overlay;
import text.Messages;
import text.Strings;

@SuppressWarnings("serial")
public final class MainWindow extends JFrame implements DropTargetListener
{
  /**
   * Set only when LongPathSupport is active, and it decides which TitleStrip variant is built;
   * maximizing later through toggle does not change it.
   */
  boolean maximized;
  private JMenuBar menuBar;
  private MenuList menus;
  JLabel iconLabel;
  TitleStrip titleStrip;
  JPanel menuPanel;
  Overlay overlay;
  ToolStrip statusStrip;
  ToolbarPanel toolbarPanel;
  ControlPanel controlPanel;
  PlaybackPanel playbackPanel;
  JScrollPane headerScroll;
  RulerScrollPane timelineScroll;
  private JLayeredPane layers;
  JPanel videoPanel;
  MainPanel tabPanel;
  private JLabel dragArrow;
  private TimingPanel tooltip;
  /**
   * Pointer screen position at the last press and the frame location at that moment; both are null
   * except during a drag that started while the frame was not maximized.
   */
  Point pressPoint;
  Point windowOrigin;
  public void adjustLayout()
  {
    // Mode 1 selects the full layout; any other value selects the compact one.
    if (Preferences.getInstance().getLayoutMode() == 1)
      scheduleFullLayout();
    else
      scheduleCompactLayout();
  }
  public void refreshTimeline()
  {
    // Calls the playback panel's observer update directly with a null argument, so it redraws from
    // the player's current state.
    playbackPanel.update(VideoPlayer.getInstance(), null);
  }
  /**
   * Maximizes the window, or restores it when maximized.
   */
  public void toggle()
  {
    setExtendedState(getExtendedState() == Frame.MAXIMIZED_BOTH ? Frame.NORMAL : Frame.MAXIMIZED_BOTH);
  }
  public MainWindow()
  {
    this.maximized = false;
    this.windowOrigin = null;
    this.pressPoint = null;
    // Closing this frame ends the JVM.
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    setMinimumSize(new Dimension(1280, 760));
    // setUndecorated must run before the frame becomes displayable; with no native title bar, the
    // drag listeners added below are what moves the window.
    setUndecorated(true);
    // In long-path mode the frame starts maximized, and the menus later go into a hidden standard
    // menu bar instead of the custom menu panel.
    if (LongPathSupport.isActive())
    {
      this.maximized = true;
      setExtendedState(Frame.MAXIMIZED_BOTH);
    }
    final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    // Usable screen area without taskbars; a screen that cannot fit the 1280x760 minimum, such as
    // 1366x728, maximizes the frame.
    Rectangle bounds = ge.getMaximumWindowBounds();
    if (bounds.width < 1280 || bounds.height < 760)
      setExtendedState(Frame.MAXIMIZED_BOTH);
    // Only a frame that is not maximized is centred.
    if (getExtendedState() != Frame.MAXIMIZED_BOTH)
      FileSystemUtils.centerOnScreen(this);

    setBackground(Palette.background);
    this.layers = new JLayeredPane();
    this.videoPanel = new JPanel();
    this.headerScroll = new JScrollPane(LineList.getInstance());
    this.timelineScroll = new RulerScrollPane(TimelinePane.getInstance());
    this.toolbarPanel = new ToolbarPanel();
    this.playbackPanel = new PlaybackPanel();
    this.controlPanel = new ControlPanel();
    this.iconLabel = new JLabel();
    // TitleStrip is built in the same maximized state that was chosen above.
    if (this.maximized)
      this.titleStrip = new TitleStrip(true);
    else
      this.titleStrip = new TitleStrip(false);
    this.tabPanel = MainPanel.getInstance();
    this.overlay = new Overlay();

    LineList lines = LineList.getInstance();
    // Marks the shared list and timeline views as placed in this window before they are added to
    // it.
    lines.attached = true;
    TimelinePane timeline = TimelinePane.getInstance();
    timeline.autoScroll = true;
    this.layers.setBackground(Palette.background);
    this.layers.setBorder(BorderFactory.createLineBorder(Palette.outline));
    // JLayeredPane has no layout manager, so these components get their bounds from the layout
    // runnables. Higher layers paint over lower ones (DEFAULT, MODAL, POPUP, DRAG), which puts the
    // video panel above the timeline and the overlay, icon, menus, arrow and tooltip above
    // everything else.
    this.layers.add(this.titleStrip, JLayeredPane.DEFAULT_LAYER);
    this.layers.add(this.overlay, JLayeredPane.DRAG_LAYER);
    this.videoPanel.setBorder(BorderFactory.createLineBorder(Palette.border));
    this.layers.add(this.videoPanel, JLayeredPane.POPUP_LAYER);
    this.headerScroll.setBorder(BorderFactory.createLineBorder(Palette.border));
    this.headerScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    this.layers.add(this.headerScroll, JLayeredPane.DEFAULT_LAYER);
    // The timeline pane takes the header pane's vertical scroll bar, so one bar drives the
    // vertical position of both views.
    this.timelineScroll.setVerticalScrollBar(this.headerScroll.getVerticalScrollBar());
    this.layers.add(this.timelineScroll, JLayeredPane.MODAL_LAYER);
    this.statusStrip = new ToolStrip();
    this.statusStrip.setOpaque(true);
    this.statusStrip.setBackground(Palette.toolbarBackground);
    this.layers.add(this.statusStrip, JLayeredPane.MODAL_LAYER);
    this.layers.add(this.toolbarPanel, JLayeredPane.DEFAULT_LAYER);
    this.playbackPanel.setPreferredSize(new Dimension(834, 21));
    this.layers.add(this.playbackPanel, JLayeredPane.DEFAULT_LAYER);
    this.layers.add(this.controlPanel, JLayeredPane.DEFAULT_LAYER);
    this.iconLabel.setIcon(Images.logoIcon);
    this.iconLabel.addMouseListener(new IconDoubleClickListener(this));
    this.layers.add(this.iconLabel, JLayeredPane.DRAG_LAYER);
    this.layers.add(this.tabPanel, JLayeredPane.DEFAULT_LAYER);

    // Drag indicator built from text glyphs, parked off-screen at (-100,-100) until positionArrow
    // moves it.
    this.dragArrow = new JLabel("<html>┆<br>➟<br>┆</html>");
    this.dragArrow.setFont(Fonts.symbolFont);
    this.dragArrow.setForeground(Palette.accent);
    this.dragArrow.setBounds(-100, -100, 15, 60);
    this.layers.add(this.dragArrow, JLayeredPane.DRAG_LAYER);

    // Timing tooltip, hidden and parked off-screen until showBlock places it.
    this.tooltip = new TimingPanel();
    this.tooltip.setLocation(-500, -200);
    this.tooltip.setVisible(false);
    this.layers.add(this.tooltip, JLayeredPane.DRAG_LAYER);

    this.setContentPane(this.layers);
    // Press records the drag start and release clears it, drag moves the frame, resize reruns the
    // layout, and focus loss resets the tool.
    this.addMouseListener(new FrameDragStartListener(this));
    this.addMouseMotionListener(new FrameDragListener(this));
    this.addComponentListener(new FrameResizeListener(this));
    this.addWindowFocusListener(new FocusLossListener(this));

    this.menus = new MenuList();
    // Long-path mode: the menus go into a standard menu bar that is set on the frame but kept
    // invisible.
    if (LongPathSupport.isActive())
    {
      this.menuBar = new JMenuBar();
      this.menuBar.setVisible(false);
      for (int i = 0; i < this.menus.size(); ++i)
      {
        this.menuBar.add(this.menus.get(i));
      }
      setJMenuBar(this.menuBar);
    }
    else
    {
      // Otherwise the menus live in a transparent panel on the drag layer, placed by the layout
      // runnables like the other children.
      this.menuPanel = new JPanel(new BorderLayout());
      this.menuPanel.setBackground(Palette.background);
      this.menuPanel.setOpaque(false);
      this.layers.add(this.menuPanel, JLayeredPane.DRAG_LAYER);
      this.menuBar = new JMenuBar();
      this.menuBar.setBorder(null);
      this.menuBar.setBackground(Palette.background);
      // Only the height is fixed here; the width is whatever the bar has at this point.
      this.menuBar.setSize(this.menuBar.getWidth(), 26);
      this.menuBar.setOpaque(false);
      for (int i = 0; i < this.menus.size(); ++i)
      {
        this.menus.get(i).setOpaque(false);
        this.menus.get(i).setBackground(Palette.background);
        this.menus.get(i).setForeground(Palette.menuForeground);
        this.menuBar.add(this.menus.get(i));
      }
      this.menuPanel.add(this.menuBar, BorderLayout.CENTER);
    }
    // First layout pass, queued only after every component exists.
    adjustLayout();
    // Registers this frame as the drop target for copy or move drops, which are handled in drop.
    new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
    // Connects shared models to the views: video output goes to videoPanel, time changes to the
    // timeline, project changes to the playback, control and timeline panels, player changes to
    // playback, and log output to the status strip.
    VideoPlayer.getInstance().attach(this.videoPanel);
    BlockManager.getInstance().addTimeObserver(this.timelineScroll);
    Project.getInstance().addObserver(this.playbackPanel);
    Project.getInstance().addObserver(this.controlPanel);
    Project.getInstance().addObserver(TimelinePane.getInstance());
    VideoPlayer.getInstance().addObserver(this.playbackPanel);
    LogHolder.getInstance().attach(this.statusStrip);
    this.setIconImage(Images.appIcon);
  }
  /**
   * View 1 shows the video surface; any other view hides it.
   */
  public void setView(final int view)
  {
    this.videoPanel.setVisible(view == 1);
  }
  private void scheduleFullLayout()
  {
    // invokeLater runs the pass on the event thread after the current event has finished, even
    // when adjustLayout is called from the constructor.
    SwingUtilities.invokeLater(new FullLayoutRunnable(this));
  }
  private void scheduleCompactLayout()
  {
    SwingUtilities.invokeLater(new CompactLayoutRunnable(this));
  }
  public void positionArrow(final int indicate)
  {
    // The indicate argument is not used. The pointer position is converted into layered-pane
    // coordinates. The arrow sits 9 px left of the pointer and is centred on the timeline: a
    // timeline at y=400 with height 200 puts the arrow's top at 474.
    Point mousePos = MouseInfo.getPointerInfo().getLocation();
    SwingUtilities.convertPointFromScreen(mousePos, this.layers);
    this.dragArrow.setLocation(mousePos.x - 9, this.timelineScroll.getY() + this.timelineScroll.getHeight() / 2 - 26);
  }
  public void showBlock(final TimelineBlock timing)
  {
    // The tooltip receives every argument, including null. Null hides it; a block with an audio
    // length of 0 or less leaves its position and visibility unchanged; any other block centres it
    // over the timeline, 16 px above the timeline's bottom. With timeline x=0 and width 1000, a
    // tooltip 300 wide goes to x=350.
    this.tooltip.setTiming(timing);
    if (timing == null)
    {
      this.tooltip.setVisible(false);
    }
    else if (timing.getAudioLength() <= 0)
    {
      return;
    }
    else
    {
      this.tooltip.setLocation(this.timelineScroll.getX() + (this.timelineScroll.getWidth() - this.tooltip.getWidth()) / 2, this.timelineScroll.getY() + this.timelineScroll.getHeight() - this.tooltip.getHeight() - 16);
      this.tooltip.setVisible(true);
    }
  }
  
  public final void dragEnter(DropTargetDragEvent dtde)
  {
  }
  
  public final void dragExit(DropTargetEvent dte)
  {
  }
  
  public final void dragOver(DropTargetDragEvent dtde)
  {
  }
  
  public final void drop(DropTargetDropEvent dtde)
  {
    // Only file-list drops are accepted; any other drop is rejected without calling acceptDrop.
    if (dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
    {
      boolean failed = false;
      try
      {
        dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
        
        List<File> droppedFiles = (List)dtde
          .getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
        Iterator<File> iterator = droppedFiles.iterator();
        DaltaNix app = DaltaNix.getInstance();
        // Only the first dropped file is handled.
        if (iterator.hasNext())
        {
          File file = iterator.next();
          
          System.out.println("[Main] drop file: " + file);
          // A missing file is only logged; the drop still completes as successful below.
          if (!file.exists())
          {
            System.out.println("[Main] dropped filename strange");
          }
          else
          {
            try
            {
              // An unreadable file, or a check that throws, shows a message and completes the drop
              // as successful before returning early.
              if (!file.canRead())
              {
                MessageDialogs.show(Messages.fileNotReadable);
                
                dtde.dropComplete(true); 
                return;
              }
            }
            catch (Exception e)
            {
              MessageDialogs.show(Messages.fileNotReadable);
              dtde.dropComplete(true); 
              
              return;
            }
            // Extension checks ignore case and the first matching branch wins, so media detection
            // only sees names that matched none of the listed extensions.
            if (file.getName().toLowerCase().endsWith(".atpj"))
            {
              app.openProject(file);
            }
            else if (file.getName().toLowerCase().endsWith(".srt"))
            {
              ColorMapper.importSrt(file);
            }
            else if (file.getName().toLowerCase().endsWith(".lrc"))
            {
              LrcImporter.importFile(file);
            }
            else if (file.getName().toLowerCase().endsWith(".ass"))
            {
              AssImporter.importFile(file);
            }
            else if (file.getName().toLowerCase().endsWith(".rtf") || 
              file.getName().toLowerCase().endsWith(".rtfd"))
            {
              MessageDialogs.show(Messages.rtfNotSupported);
            }
            else if (file.getName().toLowerCase().endsWith(".txt"))
            {
              // Option indices follow this array: 0 cancels, 1 imports directly and 2 opens
              // TextImportDialog. Closing the dialog returns -1 and, like 0, does nothing.
              String[] txtCmds = { Messages.cancel, Messages.textImportOption, Messages.textImportDialogOption };
              
              int okAsChoice = JOptionPane.showOptionDialog(DaltaNix.mainFrame, Messages.textImportQuestion, Messages.textImportTitle, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, 
                null, txtCmds, Messages.textImportOption);
              if (okAsChoice == 1)
              {
                DaltaNix.importText(file);

              }
              else if (okAsChoice == 2)
              {
                TextImportDialog dialog = new TextImportDialog(file);
                dialog.setVisible(true);

              }

            }
            else if (TextUtils.isMediaFile(file.getName()))
            {
              // When the project is empty, it is closed without asking.
              if (ProjectState.getInstance().isProjectEmpty(false))
              {
                app.closeProject();
                DaltaNix.openMedia(file, true, true);
              }
              else
              {
                // 1 keeps the current project and opens the media into it, 2 closes the project
                // first, and 0 or closing the dialog does nothing; the keep option is preselected.
                String[] projectCmds = { Messages.cancel, Messages.keepProjectOption, Messages.newProjectOption };
                
                int okAsChoice = JOptionPane.showOptionDialog(DaltaNix.mainFrame, Messages.openMediaQuestion, Strings.openMediaTitle, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, projectCmds, projectCmds[1]);
                if (okAsChoice == 2)
                {
                  app.closeProject();
                  DaltaNix.openMedia(file, true, true);
                }
                else if (okAsChoice == 1)
                {
                  DaltaNix.openMedia(file, true, true);
                }
              }
            }
            else
            {
              MessageDialogs.show(Messages.fileNotSupported);
            }
          } 
        }
      }
      catch (UnsupportedFlavorException e)
      {
        e.printStackTrace();
        failed = true;
      }
      catch (IOException e)
      {
        e.printStackTrace();
        failed = true;
      }
      if (failed)
        MessageDialogs.show(Messages.fileNotReadable);
      dtde.dropComplete(!failed);
    }
    else
    {
      dtde.rejectDrop();
    }
  }
  
  public final void dropActionChanged(DropTargetDragEvent dtde)
  {
  }
}
