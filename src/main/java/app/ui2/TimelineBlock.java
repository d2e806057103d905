package app.ui2;

import java.awt.AlphaComposite;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import shading.ColorMapper;
import debug.DebugLog;
import menus.BlockContextMenu;
import fonts.Fonts;
import resources.Images;
import settings.Preferences;
import settings.Project;
import app.subtitle.FileSystemUtils;
import app.ui.BlockManager;
import app.ui.SubtitleLine;
import app.ui.TimeFormat;
import app.ui.TimeSource;
import app.view.BlockFader;
import org.daltanix.main.EditorState;
import org.daltanix.main.SeekThread;
import org.daltanix.main.VideoPlayer;
import org.apache.commons.io.IOUtils;

/**
 * TimelineBlock represents a single timeline block in the editor UI.
 *
 * <p>A block stores the subtitle text, timing position, visual state, grouping information,
 * track-linking relationships, and audio playback metadata.
 *
 * <p>{@code TimelineBlock} is string-heavy in its current form:
 * <ul>
 *   <li>block text is stored directly as a string in {@link #text}
 *   <li>block identity is the timeline name exposed by {@link #getName()}
 * </ul>
 *
 */
public final class TimelineBlock extends JPanel implements Comparable, Observer {

  /**
   * Layer number where a subtitle is placed. Valid value: 1-{@link Project#getLayerCount()}.
   *
   */
  int layer = 0;
  /**
   * Group number.
   */
  public int group = 1;
  /**
   * Start time.
   *
   */
  public long startTime = 0;
  /**
   * End time.
   *
   */
  public long endTime = 0;
  /**
   * Rendered subtitle text.
   */
  private String text;
  /**
   * Set while the playback time is in [startTime, endTime) and the layer is visible; cleared in
   * update.
   */
  boolean highlighted = false;
  boolean showHandles = false;
  boolean locked = false;
  boolean inactive = false;
  private boolean outlined = false;
  boolean ignored = false;
  boolean marked = false;
  boolean isParent = false;
  boolean isChild = false;
  /**
   * Raw list of child blocks. It is null whenever the block has no children, which the child
   * methods test for.
   */
  Vector children;
  private TimelineBlock parentTrack;
  static BlockContextMenu contextMenu;
  private boolean selected = false;
  /**
   * Structured line model that backs the block text and styling.
   */
  private SubtitleLine subtitleLine = new SubtitleLine(this);
  byte dragPart = 0;
  int mouseX = 0;
  int pressX = 0;
  int pressY = 0;
  int pressWidth = 0;
  int pressRight = 0;
  long lastTime = 0;
  /**
   * [0] is the block on the same layer that ends where this one starts; [1] is the block that
   * starts where this one ends. updateNeighbors keeps both directions linked.
   */
  TimelineBlock[] neighbors = new TimelineBlock[2];
  String prefix = "";
  String suffix = "";
  private String comment;
  private boolean wavPlain = true;
  private boolean wavByVariant = true;
  private int audioLength = 0;
  private int audioSize = 0;
  private Clip clip;
  /**
   * Preview clips are 16 kHz, 16-bit, mono, signed little-endian PCM; playFrom relies on the 16
   * frames-per-millisecond rate this gives.
   */
  private static AudioFormat clipFormat = new AudioFormat(16000, 16, 1, true, false);
  private byte[] waveform;
  static int handleWidth = 8;
  private static Rectangle emptyRect = new Rectangle(0, 0);
  /**
   * -999 means no overlay; paintComponent reads the other values.
   */
  private int imageIndex = -999;
  private float alpha = 1;
  /**
   * A single editor dialog is shared by every block.
   */
  private static EditorDialog editorDialog = null;

  /**
   * Creates an idle block with the default styling and mouse handlers.
   *
   * @param text initial block text
   */
  public TimelineBlock(String text) {
    // Block identity is a fresh random UUID set as the component name, kept apart from the text,
    // so two blocks with the same text never collide in name lookups, WAV file names or child
    // links.
    setFocusable(false);
    setDoubleBuffered(false);
    setBackground(Palette.background);
    setName(UUID.randomUUID().toString());
    this.text = text;
    addMouseMotionListener(new MouseMotionHandler(this));
    addMouseListener(new MouseHandler(this));
  }

  /**
   * Creates a block and optionally fades it in.
   *
   * @param text initial block text
   * @param addToView whether to fade the block in through {@link BlockFader}
   */
  public TimelineBlock(String text, boolean addToView) {
    this(text);
    if (addToView) {
      // Alpha starts at 0, so BlockFader raises it from fully transparent.
      setAlpha(0);
      BlockFader.fadeIn(this);
    } else {
      setAlpha(1);
    }
  }

  /**
   * Returns whether the block is currently selected.
   */
  public final boolean isSelected() {
    return this.selected;
  }

  /**
   * Updates whether the block is currently selected.
   */
  public final void setSelected(boolean s) {
    this.selected = s;
  }

  /**
   * Moves the block to a different layer if that layer exists.
   *
   * @param l target layer, 1-based, where 1 is the top-most layer
   * @return {@code true} when the target layer is valid and was applied
   */
  public final boolean setLayer(int l) {
    // Only layers 1 to the layer count are accepted. Anything else, including the initial 0,
    // leaves the layer unchanged.
    if (l > 0 && l <= Project.getInstance().getLayerCount()) {
      layer = l;
      if (this.getParent() != null) {
        // y = (l - 1) * rowHeight + topMargin + 1. With a row height of 30 and a margin of 20,
        // layer 3 sits at y 81. Blocks that are not in a container are not moved.
        this.setLocation(this.getX(),
            (l - 1) * Project.getInstance().getRowHeight() + Project.getInstance().getTopMargin() + 1);
      }
      return true;
    }
    return false;
  }

  /**
   * Returns the current layer of the block.
   *
   */
  public final int getLayer() {
    return layer;
  }

  /**
   * Replaces the block text.
   *
   * @param newText new block text
   * @return {@code true} when the text changed, {@code false} when the requested
   * value was already present
   */
  public final boolean setText(String newText) {
    // A block whose current text is null always counts as changed. The repaint is posted to the
    // event thread, so the change shows only after that thread runs it.
    if (text == null || !text.equals(newText)) {
      this.text = newText;
      SwingUtilities.invokeLater(new RepaintRunnable(this));
      return true;
    }
    return false;
  }

  /**
   * Returns the free-form comment associated with the block.
   *
   */
  public final String getComment() {
    return comment;
  }

  /**
   * Sets the free-form comment associated with the block.
   *
   */
  public final void setComment(String comment) {
    this.comment = comment;
  }

  /**
   * Returns the decoded audio preview length in milliseconds.
   */
  public final int getAudioLength() {
    return audioLength;
  }

  /**
   * Updates the decoded audio preview length in milliseconds.
   */
  public final void setAudioLength(int al) {
    this.audioLength = al;
  }

  /**
   * Returns the size of the encoded audio preview.
   */
  public final int getAudioSize() {
    return audioSize;
  }

  /**
   * Updates the size of the encoded audio preview.
   */
  public final void setAudioSize(int audioSize) {
    this.audioSize = audioSize;
  }

  /**
   * Returns whether the block should use the plain generated waveform asset.
   */
  public final boolean isWavPlain() {
    return wavPlain;
  }

  /**
   * Updates whether the block should use the plain generated waveform asset.
   */
  public final void setWavPlain(boolean wavPlain) {
    this.wavPlain = wavPlain;
  }

  /**
   * Returns whether the block should use the variant audio preview asset.
   */
  public final boolean isByVariant() {
    return wavByVariant;
  }

  /**
   * Updates whether the block should use the variant audio preview asset.
   */
  public final void setByVariant(boolean wavByVariant) {
    this.wavByVariant = wavByVariant;
  }

  /**
   * Resolves the temporary WAV file path used for waveform/preview playback.
   */
  public final File wavFile(boolean plain) {
    // For a block named N, the plain file is "N-tp.wav" and the other is "N.wav". wavByFile
    // appends "by.wav" to these, giving for example "N-tp.wavby.wav".
    return new File(FileSystemUtils.getTempAudioDir(null),
        getName() + ((plain) ? ("-tp.wav") : (".wav")));
  }

  /**
   * Resolves the temporary "by" WAV file path used for alternate preview playback.
   */
  public final File wavByFile(boolean plain) {
    return new File(FileSystemUtils.getTempAudioDir(null),
        getName() + ((plain) ? ("-tp.wav") : (".wav")) + "by.wav");
  }

  /**
   * Loads waveform and audio data for this block if a temporary preview file already exists.
   */
  public final boolean loadAudio(boolean waveformOnly) {
    // An audio length of zero means no preview was ever generated, so the disk is not checked at
    // all.
    if (audioLength == 0) {
      return false;
    } else {
      RandomAccessFile reader = null;
      try {
        File file = wavFile(wavPlain);
        if (!file.exists()) {
          // audioLength is reset to 0, so later calls return false without checking the disk
          // again.
          audioLength = 0;
          return false;
        }
        // When an encoded size is recorded, the "by" variant file replaces the plain one as the
        // source; if it is missing, audioSize is reset so later calls skip it.
        if (audioSize > 0) {
          file = wavByFile(wavByVariant);
          if (!file.exists()) {
            audioSize = 0;
            return false;
          }
        }
        reader = new RandomAccessFile(file, "r");
        int dataLength;
        // Data length is read from the WAV header; a non-positive length means there is no PCM
        // payload, and nothing is loaded.
        if ((dataLength = ColorMapper.readDataLength(reader)) <= 0) {
          return false;
        }
        // Passing true loads only the waveform trailer and leaves any existing clip alone.
        if (!waveformOnly) {
          clip = AudioSystem.getClip();
          byte[] mono = new byte[dataLength];
          // PCM data starts right after the 44-byte canonical WAV header.
          reader.seek(44);
          reader.read(mono);
          // In this format one frame is 2 bytes, so 32000 data bytes make 16000 frames, one
          // second.
          clip.open(clipFormat, mono, 0, mono.length);
          if (DebugLog.isEnabled())
            System.out.println("[BLOCK] Audio clip loaded");
        }
        if (waveform == null) {
          // Trailer layout after the PCM data: a 4-byte big-endian tag, a 4-byte big-endian
          // length, then that many waveform bytes. At least 9 bytes must follow the data for the
          // tag, length and one byte to exist.
          if (reader.length() - (dataLength + 44) > 8) {
            reader.seek(dataLength + 44);
            // The trailer array holds every byte after the PCM data.
            byte[] b = new byte[(int) (reader.length() - dataLength - 44)];
            reader.read(b);
            int tag = (b[0] & 0xff) << 24;
            tag += ((b[1] & 0xff) << 16) + ((b[2] & 0xff) << 8) + (b[3] & 0xff);
            // Only a trailer carrying this fixed tag is taken as waveform data; any other trailer
            // is ignored and the waveform stays null.
            if (tag == 1666666661) {
              int l = (b[4] & 0xff) << 24;
              l += ((b[5] & 0xff) << 16) + ((b[6] & 0xff) << 8) + (b[7] & 0xff);
              // Copies l bytes starting after the 8-byte tag and length; for example, l = 120
              // gives bytes 8 to 127 of the trailer.
              waveform = Arrays.copyOfRange(b, 8, l + 8);
              if (DebugLog.isEnabled())
                System.out.println("[BLOCK] Audio aps readed");
            }
          }
        }
        reader.close();
        return true;
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      } finally {
        // also closes the file on the early return and after an error
        IOUtils.closeQuietly(reader);
      }
    }
  }

  /**
   * Starts previewing the block audio from the provided timestamp.
   *
   * @param time timestamp in milliseconds relative to the start of the block
   */
  public final boolean playFrom(long time) {
    if (clip == null) {
      loadAudio(false);
    }
    if (null != clip) {
      // A clip that is already playing is not restarted, so repeated time ticks while inside the
      // block do not cause stutter.
      if (!clip.isActive()) {
        // At 16 frames per millisecond, 250 ms into the block maps to frame 4000. A time of 0
        // gives frame 0, which the check below rejects, so callers add 1 ms.
        int pos = (int) (time * 16);
        if (pos > 0 && pos < clip.getFrameLength()) {
          clip.setFramePosition(pos);
          clip.start();
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Stops the active block audio preview.
   */
  public final void stopAudio() {
    if (clip != null)
      clip.stop();
  }

  /**
   * Closes and releases the active block audio preview.
   */
  public final void closeAudio() {
    if (clip != null)
      clip.close();
    // A null clip makes the next playFrom load the audio from disk again.
    clip = null;
  }

  /**
   * Assigns the waveform sample data used by the timeline renderer.
   */
  public final void setWaveform(byte[] w) {
    this.waveform = w;
  }

  /**
   * Sets the tooltip shown for the block.
   */
  public final void setToolTipText(String text) {
    // An empty string is treated like null, which removes the tooltip.
    if (text == null || "".equals(text))
      super.setToolTipText(null);
    else
      super.setToolTipText(text);
  }

  /**
   * Returns the structured subtitle-line view for this block.
   */
  public final SubtitleLine getLine() {
    return subtitleLine;
  }

  /**
   * Returns block-level display text with processing.
   *
   */
  public final String getDisplayText(boolean obeyMarkup, String format) {
    if (text == null) {
      return "";
    }
    // After dispose the line model is null, and the raw text is returned even when markup is
    // requested.
    if (obeyMarkup && subtitleLine != null) {
      return subtitleLine.render(text, format);
    } else {
      return text;
    }
  }

  /**
   * Returns the block's own text, then the text of each child after split, all in ASS markup.
   * Without children it returns only the block's own text.
   */
  private String collectText(String split, boolean withChildren) {
    if (children == null)
      return getDisplayText(true, "ASS");
    StringBuilder sb = new StringBuilder();
    sb.append(getDisplayText(true, "ASS"));
    for (int i = 0; i < children.size(); i++) {
      sb.append(split).append(((TimelineBlock) children.get(i)).getDisplayText(true, "ASS"));
    }
    return sb.toString();
  }

  /**
   * Builds the ASS {@code Dialogue} line that represents this block.
   *
   * @param withChildren whether the texts of the child blocks are joined into the line
   */
  public final String toAssDialogue(boolean withChildren) {
    StringBuilder sb = new StringBuilder();
    // Effects starting with "@" are editor-side animations; only the branches below expand them,
    // and any other "@" effect produces an empty string.
    if (!subtitleLine.getEffect().startsWith("@")) {
      // ASS layers grow upward while editor layers count down from 1 at the top, so the value is
      // inverted: with 4 layers, editor layer 1 is written as ASS layer 3.
      sb.append("Dialogue: ").append(Project.getInstance().getLayerCount() - layer).append(",");
      sb.append(TimeFormat.format(startTime, 200, 0)).append(",");
      sb.append(TimeFormat.format(endTime, 200, 0)).append(",");
      sb.append(subtitleLine.getStyle()).append(",");
      sb.append(subtitleLine.getActor()).append(",");
      sb.append(subtitleLine.getMarginL()).append(",");
      sb.append(subtitleLine.getMarginR()).append(",");
      sb.append(subtitleLine.getMarginV()).append(",");
      // An effect starting with a backslash is written as an empty Effect field.
      if (subtitleLine.getEffect().startsWith("\\")) {
        sb.append(",");
      } else {
        sb.append(subtitleLine.getEffect()).append(",");
      }
      if (withChildren) {
        // Child texts are joined to the parent's text with ASS hard line breaks.
        sb.append(collectText("\\N", true));
      } else {
        sb.append(getDisplayText(true, "ASS"));
      }
      // In bottom-align mode each layer below this one adds a trailing "\N " line, so higher
      // layers sit above lower ones on screen. For example, layer 2 of 4 gets two padding lines.
      if (Project.getInstance().getAlignMode().equals("B"))
        for (int i = layer; i < Project.getInstance().getLayerCount(); i++)
          sb.append("\\N ");
    } else if (subtitleLine.getEffect().startsWith("@typewriter")) {
      String t = null;
      if (withChildren) {
        // Line breaks become a single form-feed character so each break counts as one character in
        // the per-character timing, then turn back into \N at the end of the method.
        t = collectText("\f", true).replaceAll("\\\\[Nn]", "\f");
      } else {
        t = getDisplayText(true, "ASS").replaceAll("\\\\[Nn]", "\f");
      }
      // mf holds everything up to the last closing brace (the leading override tags) and ms the
      // visible text after it. With no brace, mf is empty and ms is the whole text.
      String mf = t.substring(0, t.lastIndexOf("}") + 1);
      String ms = t.substring(t.lastIndexOf("}") + 1);
      // With no visible characters there is nothing to reveal, so the block produces no output at
      // all.
      if (ms.length() == 0)
        return "";
      // per is the share of the block duration, in percent, spent revealing characters; it
      // defaults to 25, comes from a trailing "@N" and is capped at 99.
      int per = 25;
      if (subtitleLine.getEffect().matches("@typewriter@\\d+")) {
        per = Integer.parseInt(
            subtitleLine.getEffect().substring(subtitleLine.getEffect().lastIndexOf("@") + 1));
        if (per > 99)
          per = 99;
      }
      // Per-character step: a 2000 ms block at 25% with 10 characters gives 2000 * 0.25 / 10 = 50
      // ms per character.
      int dur = (int) ((endTime - startTime) * (per / 100.0f) / ms.length());
      // Line i shows the first i characters and hides the rest with alpha ff, lasting one step
      // each, starting one step after the block start.
      for (int i = 1; i < ms.length(); i++) {
        sb.append("Dialogue: ").append(Project.getInstance().getLayerCount() - layer).append(",");
        sb.append(TimeFormat.format(startTime + dur * i, 200, 0)).append(",");
        sb.append(TimeFormat.format(startTime + dur * (i + 1), 200, 0)).append(",");
        sb.append(subtitleLine.getStyle()).append(",");
        sb.append(subtitleLine.getActor()).append(",");
        sb.append(subtitleLine.getMarginL()).append(",");
        sb.append(subtitleLine.getMarginR()).append(",");
        sb.append(subtitleLine.getMarginV()).append(",");
        // Generated lines carry the effect "@--" instead of the block's own effect.
        sb.append("@--,");
        // Fades are stripped from the intermediate lines so each partial line does not fade on its
        // own.
        sb.append(mf.replaceAll("\\\\fad\\(\\d+,\\d+\\)", ""));
        sb.append(ms.substring(0, i));
        sb.append("{\\alphaff}");
        sb.append(ms.substring(i));
        if (Project.getInstance().getAlignMode().equals("B"))
          for (int j = layer; j < Project.getInstance().getLayerCount(); j++)
            sb.append("\\N ");
        sb.append("\r\n");
      }
      // The final full line starts once every character has been revealed and replaces the
      // original fade with a 200 ms fade-out only.
      sb.append("Dialogue: ").append(Project.getInstance().getLayerCount() - layer).append(",");
      sb.append(TimeFormat.format(startTime + dur * ms.length(), 200, 0)).append(",");
      sb.append(TimeFormat.format(endTime, 200, 0)).append(",");
      sb.append(subtitleLine.getStyle()).append(",");
      sb.append(subtitleLine.getActor()).append(",");
      sb.append(subtitleLine.getMarginL()).append(",");
      sb.append(subtitleLine.getMarginR()).append(",");
      sb.append(subtitleLine.getMarginV()).append(",");
      sb.append("@--,");
      sb.append(mf.replaceAll("\\\\fad\\(\\d+,\\d+\\)", "\\\\fad(0,200)"));
      sb.append(ms);
      if (Project.getInstance().getAlignMode().equals("B"))
        for (int i = layer; i < Project.getInstance().getLayerCount(); i++)
          sb.append("\\N ");
      sb.append("\r\n");
      // A Comment line repeats the unexpanded text and the original effect next to the generated
      // Dialogue lines.
      sb.append("Comment: ").append(Project.getInstance().getLayerCount() - layer).append(",");
      sb.append(TimeFormat.format(startTime, 200, 0)).append(",");
      sb.append(TimeFormat.format(endTime, 200, 0)).append(",");
      sb.append(subtitleLine.getStyle()).append(",");
      sb.append(subtitleLine.getActor()).append(",");
      sb.append(subtitleLine.getMarginL()).append(",");
      sb.append(subtitleLine.getMarginR()).append(",");
      sb.append(subtitleLine.getMarginV()).append(",");
      sb.append(subtitleLine.getEffect()).append(",");
      // t still holds form feeds here; the replace at the end turns them into \N.
      sb.append(t);
    } else if (subtitleLine.getEffect().startsWith("@fly")) {
      String t = null;
      if (withChildren) {
        t = collectText("\f", true).replaceAll("\\\\[Nn]", "\f");
      } else {
        t = getDisplayText(true, "ASS").replaceAll("\\\\[Nn]", "\f");
      }
      String mf = t.substring(0, t.lastIndexOf("}") + 1);
      String ms = t.substring(t.lastIndexOf("}") + 1);
      if (ms.length() == 0)
        return "";
      int per = 25;
      if (subtitleLine.getEffect().matches("@fly@\\d+")) {
        per = Integer.parseInt(
            subtitleLine.getEffect().substring(subtitleLine.getEffect().lastIndexOf("@") + 1));
        if (per > 99)
          per = 99;
      }
      Point p = subtitleLine.getPosition();
      // Same per-character step as the typewriter branch. Each line here runs to the block end and
      // reveals only character i, which moves in from (200,400) to the line position during the
      // first 400 ms.
      int dur = (int) ((endTime - startTime) * (per / 100.0f) / ms.length());
      for (int i = 1; i < ms.length(); i++) {
        sb.append("Dialogue: ").append(Project.getInstance().getLayerCount() - layer).append(",");
        sb.append(TimeFormat.format(startTime + dur * i, 200, 0)).append(",");
        sb.append(TimeFormat.format(endTime, 200, 0)).append(",");
        sb.append(subtitleLine.getStyle()).append(",");
        sb.append(subtitleLine.getActor()).append(",");
        sb.append(subtitleLine.getMarginL()).append(",");
        sb.append(subtitleLine.getMarginR()).append(",");
        sb.append(subtitleLine.getMarginV()).append(",");
        sb.append("@--,");
        // The move tag takes the place of any fade tag, so an override block with no fade gets no
        // movement.
        sb.append(mf.replaceAll("\\\\fad\\(\\d+,\\d+\\)",
            String.format("\\\\move(200,400,%d,%d,0,400)", p.x, p.y)));
        sb.append("{\\alphaff}");
        // Only character i-1 is visible. For ms "abc" and i = 2, the text is
        // {\alphaff}a{\alpha00}b{\alphaff}c.
        sb.append(ms.substring(0, i - 1));
        sb.append("{\\alpha00}");
        sb.append(ms.substring(i - 1, i));
        sb.append("{\\alphaff}");
        sb.append(ms.substring(i));
        if (Project.getInstance().getAlignMode().equals("B"))
          for (int j = layer; j < Project.getInstance().getLayerCount(); j++)
            sb.append("\\N ");
        sb.append("\r\n");
      }
      // The closing line reveals the last character with the same movement.
      sb.append("Dialogue: ").append(Project.getInstance().getLayerCount() - layer).append(",");
      sb.append(TimeFormat.format(startTime + dur * ms.length(), 200, 0)).append(",");
      sb.append(TimeFormat.format(endTime, 200, 0)).append(",");
      sb.append(subtitleLine.getStyle()).append(",");
      sb.append(subtitleLine.getActor()).append(",");
      sb.append(subtitleLine.getMarginL()).append(",");
      sb.append(subtitleLine.getMarginR()).append(",");
      sb.append(subtitleLine.getMarginV()).append(",");
      sb.append("@--,");
      sb.append(mf.replaceAll("\\\\fad\\(\\d+,\\d+\\)",
          String.format("\\\\move(200,400,%d,%d,0,400)", p.x, p.y)));
      sb.append("{\\alphaff}");
      // Everything before the last character stays hidden, and the last character is shown.
      sb.append(ms.substring(0, ms.length() - 1));
      sb.append("{\\alpha00}");
      sb.append(ms.substring(ms.length() - 1));
      if (Project.getInstance().getAlignMode().equals("B"))
        for (int i = layer; i < Project.getInstance().getLayerCount(); i++)
          sb.append("\\N ");
      sb.append("\r\n");
      sb.append("Comment: ").append(Project.getInstance().getLayerCount() - layer).append(",");
      sb.append(TimeFormat.format(startTime, 200, 0)).append(",");
      sb.append(TimeFormat.format(endTime, 200, 0)).append(",");
      sb.append(subtitleLine.getStyle()).append(",");
      sb.append(subtitleLine.getActor()).append(",");
      sb.append(subtitleLine.getMarginL()).append(",");
      sb.append(subtitleLine.getMarginR()).append(",");
      sb.append(subtitleLine.getMarginV()).append(",");
      sb.append(subtitleLine.getEffect()).append(",");
      sb.append(t);
    }
    // Turns the form-feed placeholders back into ASS hard line breaks.
    return sb.toString().replace("\f", "\\N");
  }

  /**
   * Enables or disables the outline drawn around the block.
   *
   */
  public final void setOutlined(boolean outlined) {
    this.outlined = outlined;
  }

  protected final void paintComponent(Graphics graphics) {
    // All drawing goes to this copy, so composite, stroke and font changes do not reach the
    // graphics passed in.
    Graphics2D g = (Graphics2D) graphics.create();
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
    // Fully opaque blocks use the shared SrcOver composite; partial alpha is used while fading in
    // or out.
    if (alpha == 1) {
      g.setComposite(AlphaComposite.SrcOver);
    } else {
      g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
    }
    final Stroke originalStroke = g.getStroke();
    g.setColor(Palette.fillColor(group));
    g.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 5, 6);

    if (this.waveform != null && getWidth() > 10) {
      g.setColor(Palette.fillColor(group));
      Polygon p = new Polygon();

      // The waveform polygon is anchored on the bottom edge at both ends so it fills as an area.
      p.addPoint(0, getHeight() - 1);
      // The loop starts at 1 because byte 0 is the rate divisor, not a sample.
      for (int i = 1; i < waveform.length; i++) {
        // Sample bytes are scaled against 180, so a value of 90 covers half the block height.
        int h = (int) ((((float) waveform[i]) / 180) * getHeight());
        // The first byte is a rate divisor, not a sample: sample i sits at 1000 / waveform[0] * i
        // ms, in integer arithmetic. For example, a value of 10 places a sample every 100 ms.
        p.addPoint(ColorMapper.toPixels((long) (1000 / waveform[0] * i)), getHeight() - h - 1);
      }
      p.addPoint(getWidth(), getHeight() - 1);
      g.fillPolygon(p);
    }
    if (this.audioSize > 0) {
      // audio indicator
      g.setColor(Palette.fillColor(group));
      // The bar under the block shows the preview audio length on the same time scale as the
      // block.
      g.fillRect(1, getHeight() - 6, ColorMapper.toPixels((long) audioLength), 2);
    }
    // Render text (if applicable)
    if (getWidth() > 16) {
      if (!highlighted && !Preferences.getInstance().isAccentTextEnabled()) {
        g.setColor(Palette.textColor);
      } else {
        g.setColor(Palette.accentColor(group));
      }
      // without a waveform the text is clipped to the block
      if (waveform == null) {
        g.setFont(Fonts.labelFont);
        FontMetrics fontMetrics = g.getFontMetrics();

        // The raw text without markup is what gets drawn on the block.
        String cString = getDisplayText(false, null);
        int height = getHeight();
        Rectangle tempIcon = new Rectangle(getWidth(), getHeight());

        // layoutCompoundLabel clips the text to the block width, adding an ellipsis when it does
        // not fit.
        String clippedString =
            SwingUtilities.layoutCompoundLabel(fontMetrics, cString, null, SwingConstants.CENTER,
                SwingConstants.LEFT, SwingConstants.CENTER, height,
                tempIcon, emptyRect, emptyRect, 0);
        // The text is drawn at x 10, with its baseline 5 px below the middle of the row.
        g.drawString(clippedString, 10, Project.getInstance().getRowHeight() / 2 + 5);
      } else {
        g.setFont(Fonts.waveformFont);
        String r = getDisplayText(false, null);
        g.drawString(r, 5, 15);
      }
    }
    // Child blocks get no resize handles; they take their size from the parent.
    if (showHandles && !isChild) {
      // RESIZE HANDLES
      g.setColor(Palette.accentColor(group));
      g.fillRect(1, 1, handleWidth, getHeight() - 2);
      g.fillRect(getWidth() - (handleWidth + 1), 1, handleWidth, getHeight() - 2);
    }
    if (getWidth() > handleWidth) {
      g.setFont(Fonts.iconFont);
      g.setColor(Palette.tone0);
      if (isParent) {
        g.drawString("\uf175", getWidth() - 8, getHeight() - 4);
      }
      if (isChild) {
        g.drawString("\uf176", getWidth() - 8, 14);
      }
    }
    if (null != subtitleLine && subtitleLine.isLocked()) {
      // Locked
      g.setColor(Palette.accentColor(group));
      g.fillOval(3, 3, 4, 4);
    }
    if (null != subtitleLine && subtitleLine.getNote() != null) {
      // Notes
      g.setColor(Palette.accentColor(group));
      g.fillRect(4, getHeight() - 9, 3, 1);
      g.fillRect(4, getHeight() - 7, 3, 1);
      g.fillRect(4, getHeight() - 5, 3, 1);
    }
    if (selected) {
      g.setColor(Palette.selectionOverlay);
      g.fillRect(0, 0, getWidth(), getHeight());
    }
    if (outlined) {
      // draw outline
      g.setColor(Palette.outlineColor);
      g.setStroke(TimelinePane.getInstance().thickStroke);
      g.drawRoundRect(1, 1, getWidth() - 3, getHeight() - 3, 5, 6);
      g.setStroke(originalStroke);
    }
    if (marked) {
      // marker system
      if(EditorState.getInstance().getToolIndex() == 10) {
        g.setColor(Palette.markColor);
      }else if(EditorState.getInstance().getToolIndex() == 11) {
        g.setColor(Palette.altMarkColor);
      }
    } else if (highlighted) {
      g.setColor(Palette.accentColor(group));
      if (getWidth() > 16)
        g.fillRect(getWidth() / 2, 0, 1, 3);
    } else {
      g.setColor(Palette.borderColor);
    } // line color of the subtitle block
    g.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 5, 6);

    // -999 means no overlay. Values below -1000 select a flat tone fill keyed by imageIndex +
    // 10000, so -10002 gives tone2. Any other value is the x offset of the overlay image.
    if (imageIndex != -999) {
      if (imageIndex < -1000) {
        // Any key outside -4 to 4 falls through to the background color.
        switch (imageIndex + 10000) {
          case 4:
          case -4:
            g.setColor(Palette.tone4);
            break;
          case 3:
          case -3:
            g.setColor(Palette.tone3);
            break;
          case 2:
          case -2:
            g.setColor(Palette.tone2);
            break;
          case 1:
          case -1:
            g.setColor(Palette.tone1);
            break;
          case 0:
            g.setColor(Palette.tone0);
            break;
          default:
            g.setColor(Palette.background);
            break;
        }
        g.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 5, 6);
      } else {
        // The overlay image is drawn 40 px wide, starting at x = imageIndex.
        g.drawImage(Images.overlayImage, imageIndex, 0, 40, getHeight(), null);
      }
    }
    // This graphics is a copy made above, so disposing it leaves Swing's own graphics for the
    // border and the children.
    g.dispose();
  }

  /**
   * Updates the overlay index rendered over the block.
   */
  public final void setImageIndex(int index) {
    this.imageIndex = index;
    // The parent repaints the block's area, which also draws any siblings that overlap it.
    if (this.isVisible() && this.getParent() != null)
      this.getParent().repaint(this.getX(), this.getY(), this.getWidth(), this.getHeight());
  }

  /**
   * Returns the overlay index rendered over the block.
   */
  public final int getImageIndex() {
    return this.imageIndex;
  }

  /**
   * Updates the alpha used while painting the block.
   */
  public final void setAlpha(float alpha) {
    // Alpha is clamped to 0..1 because AlphaComposite.getInstance rejects values outside that
    // range.
    if (alpha < 0)
      alpha = 0;
    if (alpha > 1)
      alpha = 1;
    this.alpha = alpha;
    if (this.isVisible() && this.getParent() != null)
      this.getParent().repaint(this.getX(), this.getY(), this.getWidth(), this.getHeight());
  }

  /**
   * Returns the alpha used while painting the block.
   */
  public final float getAlpha() {
    return this.alpha;
  }

  /**
   * Publishes the horizontal extent of this block to the selection state, or clears it when the
   * handles are hidden.
   */
  public final void updateScrollRange() {
    // Only the block showing handles publishes its extent; the -1 pair means no range.
    if (showHandles) {
      TimelinePane.getInstance().highlightRange[0] = this.getX();
      TimelinePane.getInstance().highlightRange[1] = this.getX() + getWidth() - 1;
      TimelinePane.getInstance().repaintView(false);
    } else {
      TimelinePane.getInstance().highlightRange[0] = -1;
      TimelinePane.getInstance().highlightRange[1] = -1;
      TimelinePane.getInstance().repaintView(false);
    }
  }

  /**
   * Applies a new location and keeps linked blocks aligned.
   */
  public final void setLocation(int x, int y) {
    // Every move, including moves made by layout, pulls the children along and publishes the range
    // again.
    super.setLocation(x, y);
    syncChildren();
    updateScrollRange();
  }

  /**
   * Applies a new size and keeps linked blocks aligned.
   */
  public final void setSize(int width, int height) {
    super.setSize(width, height);
    syncChildren();
    updateScrollRange();
  }

  /**
   * Applies new bounds and keeps linked blocks aligned.
   */
  public final void setBounds(int x, int y, int width, int height) {
    super.setBounds(x, y, width, height);
    syncChildren();
    updateScrollRange();
  }

  /**
   * Updates the block start time and visual bounds.
   *
   * @param time new start time in milliseconds
   */
  public final boolean setStartTime(long time) {
    // The start must stay non-negative and strictly before the end, so zero-length blocks cannot
    // be made this way.
    if (time >= 0 && time < endTime) {
      startTime = time;
      // The height is one pixel less than the row height, which leaves a gap between stacked rows.
      this.setBounds(ColorMapper.toPixels(startTime), getY(), ColorMapper.toPixels(endTime - startTime),
          Project.getInstance().getRowHeight() - 1);
      syncChildren();
      updateScrollRange();
      return true;
    }
    return false;
  }

  /**
   * Updates the block end time and visual bounds.
   *
   * @param time new end time in milliseconds
   */
  public final boolean setEndTime(long time) {
    // The end must be at least 1 ms and strictly after the start.
    if (time >= 1 && time > startTime) {
      endTime = time;
      // The width is the pixel end minus the current x, so x must already match startTime.
      this.setSize(ColorMapper.toPixels(endTime) - getX(), Project.getInstance().getRowHeight() - 1);
      syncChildren();
      updateScrollRange();
      return true;
    }
    return false;
  }

  /**
   * Moves the block to a new start time while preserving its existing duration.
   */
  public final boolean shiftTo(long time) {
    // Negative starts are rejected. There is no upper limit, and the end moves by the same amount.
    if (time < 0)
      return false;
    // The duration is captured before startTime changes, so it is kept exactly: moving a 0 to 1500
    // block to 4000 gives 4000 to 5500.
    long diff = endTime - startTime;
    startTime = time;
    endTime = time + diff;
    this.setLocation(ColorMapper.toPixels(startTime), getY());
    syncChildren();
    updateScrollRange();
    return true;
  }

  /**
   * Links the given block to this block as a child.
   */
  public final void addChild(TimelineBlock p) {
    isParent = true;
    // The child is flagged before it moves, so it drops its handles at once.
    p.setChild(true);
    // The shift comes before setEndTime because setEndTime only accepts times after the child's
    // current start.
    p.shiftTo(startTime);
    p.setEndTime(endTime);
    p.parentTrack = this;
    if (children == null) {
      // The list is created on the first child and set back to null when the last child leaves.
      children = new Vector();
    }
    children.add(p);
  }

  /**
   * Removes a child block from this track and updates linked-state indicators.
   */
  public final void removeChild(TimelineBlock p) {
    // Only a listed child is unlinked; any other block is left unchanged.
    if (children.contains(p)) {
      p.setChild(false);
      children.removeElement(p);
    }
    // An empty child list is turned back into null, which the other child methods read as "not a
    // parent".
    if (children.size() == 0) {
      isParent = false;
      children = null;
    }
    repaint();
  }

  /**
   * Returns a delimited list of linked child block names for this parent track.
   */
  public final String getChildNames() {
    if (isParent && children != null) {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < children.size(); i++) {
        // Names are joined with "@@@", and a delimiter follows every name including the last one.
        sb.append(((TimelineBlock) children.get(i)).getName()).append("@@@");
      }
      return sb.toString();
    } else {
      return "";
    }
  }

  /**
   * Marks this block as a linked child track and updates visual state.
   */
  public final void setChild(boolean c) {
    // Clearing the flag also drops the parent link. Setting it leaves parentTrack for the caller
    // to set, as addChild does.
    this.isChild = c;
    if (!this.isChild)
      parentTrack = null;
    repaint();
  }

  /**
   * Returns whether this block is displayed as a linked child track.
   */
  public final boolean isChild() {
    return isChild;
  }

  /**
   * Removes all child links from this parent track.
   */
  public final void clearChildren() {
    if (children != null) {
      for (int i = 0; i < children.size(); i++) {
        ((TimelineBlock) children.get(i)).setChild(false);
      }
      isParent = false;
      children = null;
    }
  }

  /**
   * Returns whether this block is displayed as a linked parent track.
   */
  public final boolean isParent() {
    return isParent;
  }

  /**
   * Updates whether this block is displayed as a linked parent track.
   */
  public final void setParent(boolean p) {
    this.isParent = p;
  }

  /**
   * Returns the linked parent track for this child block.
   */
  public final TimelineBlock getParentTrack() {
    return parentTrack;
  }

  /**
   * Returns whether this parent track already contains a child block with the given timeline name.
   */
  public final boolean hasChildNamed(String name) {
    if (children != null) {
      for (int i = 0; i < children.size(); i++) {
        // Children are matched by block name, which is unique per block.
        if (name.equals(((TimelineBlock) children.get(i)).getName()))
          return true;
      }
      return false;
    } else {
      return false;
    }
  }

  /**
   * Returns whether the given block is part of this parent track's child chain.
   */
  public final boolean hasChild(TimelineBlock p) {
    if (children != null && p != null) {
      return children.contains(p);
    } else {
      return false;
    }
  }

  /**
   * Synchronizes child-block geometry and times with this parent track.
   */
  public final void syncChildren() {
    if (isParent && children != null) {
      for (int i = 0; i < children.size(); i++) {
        TimelineBlock p = (TimelineBlock) children.get(i);
        // Children take the parent's x and width but keep their own y, so each stays on its own
        // layer.
        p.setBounds(this.getX(), p.getY(), this.getWidth(), this.getHeight());
        // Times are assigned directly rather than through the setters, which would revalidate and
        // call back into syncChildren and updateScrollRange.
        p.startTime = this.startTime;
        p.endTime = this.endTime;
      }
    }
  }

  /**
   * Scrolls the timeline to this block and starts playback from its start time, stopping at its
   * end time.
   */
  public final void play() {
    VideoPlayer.getInstance();
    // The stop time is set before seeking so playback halts at this block's end.
    VideoPlayer.getInstance().setStopTime(this.endTime);
    TimelinePane.getInstance().scrollRectToVisible(this.getBounds());
    new SeekThread(this.startTime, 0).start();
  }

  /**
   * Disposes the block and removes linked-child references.
   * When {@code immediate} is set and the block lies in the visible area, it is handed to
   * {@link BlockFader#fadeOut(TimelineBlock)}; otherwise to
   * {@link BlockRemover#remove(TimelineBlock)}.
   *
   * @param immediate whether a visible block is removed through the view manager
   */
  public final void dispose(boolean immediate) {
    outlined = false;
    // Links are undone while parent and children are still intact, before the line model and audio
    // are released.
    if (isChild && parentTrack != null) {
      parentTrack.removeChild(this);
    }
    if (isParent) {
      clearChildren();
    }
    // From here on the block has no line model, and getDisplayText returns only the raw text.
    subtitleLine.release();
    subtitleLine = null;
    neighbors = null;
    waveform = null;
    if (clip != null) {
      clip.close();
      clip = null;
    }
    // Only a visible block gets the fade-out; off-screen blocks are removed straight away.
    if (immediate && TimelinePane.getInstance().getVisibleRect().intersects(this.getBounds())) {
      BlockFader.fadeOut(this);
    } else {
      BlockRemover.remove(this);
    }
  }

  /**
   * Displays the text editor dialog for this subtitle block.
   */
  public final void openEditor() {
    if (editorDialog == null) {
      // A single editor dialog is shared by all blocks and created on first use.
      editorDialog = new EditorDialog();
    }
    Rectangle bounds = this.getBounds();
    // The dialog width is used so the whole editing area is scrolled into view, with a 5 px
    // margin.
    bounds.setSize(editorDialog.getWidth(), bounds.height);
    bounds.grow(5, 5);
    TimelinePane.getInstance().scrollRectToVisible(bounds);
    // Playback stays suspended while the editor is open.
    VideoPlayer.getInstance().setSuspended(true);
    editorDialog.setBlock(this);
    editorDialog.setVisible(true);
  }

  /** Observable interface. */
  public final void update(Observable o, Object arg) {
    if (o instanceof TimeSource) {
      // Set highlight if framestamp is inside this subtitle span
      TimeSource ts = (TimeSource) o;
      // The span is half-open: a time equal to endTime already counts as outside. Selected blocks
      // are never highlighted.
      if (ts.getTime() >= startTime && ts.getTime() < endTime && !highlighted && !selected) {
        // layerVisible is indexed directly by the 1-based layer.
        if (BlockManager.getInstance().layerVisible[layer]) {
          highlighted = true;
          // The flag changes at once, but the repaint is posted to the Swing thread.
          SwingUtilities.invokeLater(new ShowTask(this));
        }
      }
      if (ts.getTime() < startTime || ts.getTime() >= endTime) {
        if (highlighted) {
          highlighted = false;
          SwingUtilities.invokeLater(new HideTask(this));
        }
      }
      // play audio
      if (!BlockManager.getInstance().isAudioSuppressed() && VideoPlayer.getInstance().isPlaying()
        && BlockManager.getInstance().getCursorTime().getTime() >= startTime
        && BlockManager.getInstance().getCursorTime().getTime() < endTime) {
        // The +1 keeps the start position above zero, which playFrom requires.
        playFrom(BlockManager.getInstance().getCursorTime().getTime() - startTime + 1);
      }

    }
  }

  /**
   * Returns debug text describing the block's timing, layer, group, links and text.
   */
  public final String toString() {
    StringBuilder s = new StringBuilder();
    s.append("[");
    s.append(TimeFormat.format(startTime, 100, 0));
    s.append("-");
    s.append(TimeFormat.format(endTime, 100, 0));
    s.append("]@Layer");
    s.append(layer);
    s.append("@group=");
    s.append(group);
    s.append("|ismother=");
    s.append(isParent);
    s.append("|ischild=");
    s.append(isChild);
    s.append("|text=");
    s.append(getDisplayText(false, ""));

    return s.toString();
  }

  /**
   * Blocks are ordered by start time, then by layer number, then by end time.
   */
  public int compareTo(Object o) {
    TimelineBlock s = (TimelineBlock) o;
    // Start time decides first, so the sort in the editors gives timeline order.
    if (startTime > s.startTime)
      return 1;
    else if (startTime < s.startTime)
      return -1;
    else if (startTime == s.startTime) {
      if (layer > s.layer)
        return 1;
      else if (layer < s.layer)
        return -1;
      else if (layer == s.layer) {
        // Blocks with the same start, layer and end compare equal.
        return Long.compare(endTime, s.endTime);
      }
    }
    return 0;
  }

  /**
   * Links this block with the blocks on the same layer that end where it starts or start where it
   * ends, dropping its previous neighbor links first.
   */
  void updateNeighbors() {
    // Back-links from the old neighbors are cleared first, so they no longer point at this block
    // after it moves.
    if (neighbors[0] != null) {
      neighbors[0].neighbors[1] = null;
    }
    if (neighbors[1] != null) {
      neighbors[1].neighbors[0] = null;
    }
    neighbors[0] = null;
    neighbors[1] = null;
    // Every block is scanned on every call. When several blocks touch the same edge, the last one
    // in list order becomes the neighbor.
    for (int i = 0; i < BlockManager.getInstance().getBlocks().size(); i++) {
      TimelineBlock other = (TimelineBlock) BlockManager.getInstance().getBlocks().get(i);
      // The block itself and its own children are skipped, since children share its exact times
      // and layer.
      if (!other.getName().equals(getName()) && !hasChildNamed(other.getName())) {
        if (startTime == other.endTime && layer == other.layer) {
          neighbors[0] = other;
          other.neighbors[1] = this;
        }
        if (endTime == other.startTime && layer == other.layer) {
          neighbors[1] = other;
          other.neighbors[0] = this;
        }
      }
    }
  }

  /** Returns the block itself; the mouse handlers reach their owner through it. */
  static TimelineBlock getBlock(TimelineBlock b) {
    return b;
  }

  /** Fills the ripple neighbors of a block at the start of a drag. */
  static void beginDrag(TimelineBlock b) {
    b.updateNeighbors();
  }
}
