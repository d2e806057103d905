/*
 * Renders an animated panel in two stages: a subclass draws its frame into an off-screen ARGB
 * buffer through beginPaint, and paintComponent then adds bars and a level tint, blurs the buffer
 * and copies it to the screen, masked to a rounded shape when the panel is not opaque. The buffer
 * starts as 1x1 and is replaced on each resize by ResizeBufferListener. Level, mode, active and
 * hovered are plain state that subclasses and their listeners read to choose colours and motion.
 */
package app.ui3;

import com.jhlabs.composite.AddComposite;
import com.jhlabs.image.BoxBlurFilter;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import app.ui2.Palette;
import fonts.Fonts;

public class AnimatedPanel extends JPanel {
	private int cornerRadius = 12;
	private boolean outlined = false;
    private int topBarWidth = 0;
    private int bottomBarWidth = 0;
    
	/**
	 * Off-screen frame shared with subclasses; on resize it becomes the panel size plus 8 by 3
	 * pixels, which leaves room for the bottom bar that reaches 3 pixels below the panel.
	 */
	protected BufferedImage buffer = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
	/**
	 * Additive blending, used both for the shapes subclasses draw and for the level tint, so
	 * overlapping colours brighten instead of covering each other.
	 */
	protected Composite blendComposite = new AddComposite(1.0f);
	protected BoxBlurFilter blurLarge = new BoxBlurFilter(12, 2, 2);	// sharp 
	protected BoxBlurFilter blurSmall = new BoxBlurFilter(8, 8, 2);		// whitish
    
	/**
	 * Built lazily on the first tinted paint from Palette.foreground at alpha 180 and then kept,
	 * so later changes to that palette colour are not picked up.
	 */
	private Color tintColor;
	
    /**
     * -1 means no mode: the click and tick listeners only cycle or emit while it is 0 or higher.
     */
    private int mode = -1;
    private boolean active = false;
    /**
     * Percentage 0..100 shown as the label and the tint width; a negative level hides both and
     * selects the large blur.
     */
    private int level = 0;
    private boolean hovered = false;

	public AnimatedPanel() {
	    this.addComponentListener(new ResizeBufferListener(this));
	}
	public final void setLargeCorners(int cornerSize) {
		this.cornerRadius = 16;
	}
    /**
     * Show an outline border around the panel.
     * @param outline
     */
	public final void setOutlined(boolean outline) {
		this.outlined = outline;
	}
	public void start() {/* override this */}
    
	/**
	 * Subclasses draw the frame into buffer here and return its graphics, which paintComponent
	 * keeps drawing on and then disposes.
	 */
	protected Graphics2D beginPaint() {return null;}

	@Override
    protected void paintComponent(Graphics g) {
        
        // -- prerender '3D' layer
		Graphics2D g2d;
		g2d = beginPaint();
        // The bar colour depends on the large blur radius: the initial 12 gives the bar fill,
        // while SpinnerPanel.start lowers it to 3, giving the field fill.
        g2d.setComposite(AlphaComposite.SrcOver);
        
        // draw/fill background        
        if (this.blurLarge.getHRadius() < 5)
        	g2d.setColor(Palette.fieldFill);
        else
        	g2d.setColor(Palette.barFill);

        // draw bars at the top and bottom edge
            if (this.topBarWidth > 0) g2d.fillRoundRect((getWidth() / 2) - ((this.topBarWidth+18) / 2), 0,
            		this.topBarWidth+18, 27, this.topBarWidth, 15);
            // Both bars are centred horizontally, 18 px wider than the set width and 27 px tall;
            // the bottom one starts 24 px above the panel bottom, so its last 3 px fall into the
            // buffer's extra rows.
            if (this.bottomBarWidth > 0) g2d.fillRoundRect((getWidth() / 2) - ((this.bottomBarWidth+18) / 2), getHeight() - 24,
            		this.bottomBarWidth+18, 27, this.bottomBarWidth, 15);
            
        // if not opaque, we fill out corners; transparent
        if (!isOpaque()) {
        	g.setColor(Palette.clearColor);
        	g.fillRect(0, 0, getWidth(), getHeight());
        }
        
        // render the prerendered image
        Graphics2D g2;
        g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
        g2.setComposite(AlphaComposite.SrcOver);
        
        if (this.level >= 0) {
	        // The blur runs before the tint is added, so the tint edge stays sharp.
	        blurSmall.filter(this.buffer, this.buffer);
	
	        if (this.level > 0) {
	            g2d.setComposite(this.blendComposite);
	            if (this.tintColor == null) {
	            	this.tintColor = new Color(Palette.foreground.getRed(), Palette.foreground.getGreen(), Palette.foreground.getBlue(), 180);
	            }
	            g2d.setColor(tintColor);
	            // The tint spans level percent of the width: level 40 on a 200 px panel fills x
	            // 0..80, and the next line adds a 2 px edge at 78..80 that is drawn twice and so
	            // shows brighter under additive blending.
	            g2d.fillRect(0, 0, (int) (this.level * 0.01f * getWidth()), getHeight());
	            g2d.fillRect((int) (this.level * 0.01f * getWidth()) - 2, 0, 2, getHeight());
	        }
        } else {
	        blurLarge.filter(this.buffer, this.buffer); // this is sharper
        }
        // The buffer graphics are released before the buffer is copied out; g itself belongs to
        // Swing and is not disposed.
        g2d.dispose();
        
        if (isOpaque())
        	g2.drawImage(this.buffer, 0, 0, null);
        else {
	        // fill base with color
	        g2.setBackground(Palette.clearColor);
	        g2.clearRect(0, 0, getWidth(), getHeight());
	        g2.setColor(Palette.baseFill);
	        // SrcIn below keeps buffer pixels only where this rounded base was drawn, so the
	        // blurred frame takes the rounded shape.
	        g2.fillRoundRect(0, 0, getWidth()-1, getHeight()-1, cornerRadius, cornerRadius);
	        
	        // mask the image by our base shape
	        g2.setComposite(AlphaComposite.SrcIn);
	        g2.drawImage(this.buffer, 0, 0, null);
        }

        // -- render label
        // set default blending mode as normal
        g2.setComposite(AlphaComposite.SrcOver);
        // anti on
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (this.level >= 0) {
            g2.setFont(Fonts.percent);
            g2.setColor(Palette.textShadow);
            // The shadow is drawn one pixel right and down, then the text on top of it.
            g2.drawString(this.level + "%", 21, 50);
            g2.setColor(Palette.textColor);
            g2.drawString(this.level + "%", 20, 49);
        }
        if (this.outlined) {
            g2.setColor(Palette.outline);
            g2.drawRoundRect(0, 0, getWidth()-1, getHeight()-1, cornerRadius, cornerRadius);
        }
    }
    public final void setTopBarWidth(int width) {
    	this.topBarWidth = width;
	}
    public final void setBottomBarWidth(int width) {
    	this.bottomBarWidth = width;
	}
    public final void setLevel(int level) {
    	this.level = level;
    }
    public final int getLevel() {
    	return this.level;
    }
    public final void setActive(boolean active) {
    	this.active = active;
    }
    public final boolean isActive() {
    	return this.active;
    }
    public final void setMode(int mode) {
    	this.mode = mode;
    }
    public final int getMode() {
    	return this.mode;
    }
    public final void setHovered(boolean hovered) {
    	this.hovered = hovered;
    }
    public final boolean isHovered() {
    	return this.hovered;
    }
}
