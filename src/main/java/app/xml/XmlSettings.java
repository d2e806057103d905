/*
 * One shared instance keeps the XML sequence export's settings for the running program. Each
 * setter stores its argument as given, with no checks, so null or out-of-range values pass
 * straight through to whatever reads them.
 */
package app.xml;

import app.style.LegendEntry;

/**
 * The project's settings for the XML sequence export.
 */
public final class XmlSettings {

	/**
	 * Created when the class loads; the private constructor keeps it the only instance.
	 */
	private static final XmlSettings instance = new XmlSettings();

	private String previewText = "";
	private String outputPath = "";
	private String seqName = "";
	private LegendEntry renderStyle = new LegendEntry("Default");
	/**
	 * A fresh instance starts at 25 frames per second and a 1920 by 1080 frame.
	 */
	private float framerate = 25.0F;
	private int width = 1920;
	private int height = 1080;

	public static XmlSettings getInstance() {
		return instance;
	}

	private XmlSettings() {
	}

	public final String getPreviewText() { return previewText; }
	public final void setPreviewText(String text) { previewText = text; }
	public final String getOutputPath() { return outputPath; }
	public final void setOutputPath(String path) { outputPath = path; }
	public final String getSeqName() { return seqName; }
	public final void setSeqName(String name) { seqName = name; }
	public final LegendEntry getRenderStyle() { return renderStyle; }
	public final void setRenderStyle(LegendEntry style) { renderStyle = style; }
	public final float getFramerate() { return framerate; }
	public final void setFramerate(float fps) { framerate = fps; }
	public final int getWidth() { return width; }
	public final void setWidth(int width) { this.width = width; }
	public final int getHeight() { return height; }
	public final void setHeight(int height) { this.height = height; }
}
