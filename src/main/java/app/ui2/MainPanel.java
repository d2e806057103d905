/*
 * Singleton container that stacks four full-size child panels (edit, style, pipe, analysis) with
 * only one visible at a time. It paints a tab bar of icon glyphs along a bottom strip barHeight
 * pixels tall. Tab numbers are 1-based: selectTab updates currentTab and the child panels'
 * visibility. The mouse listeners set hovered and hoveredTab, which make paintChildren draw the
 * hovered tab's title in a strip across the top. The constructor registers the style and analysis
 * panels as observers of the style catalog, the project and the project state.
 */
package app.ui2;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

import fonts.Fonts;
import app.style.StyleCatalog;
import org.daltanix.main.ProjectState;
import settings.Project;
import text.Strings2;

public final class MainPanel extends JPanel
{
	/**
	 * barHeight is also read by the tab mouse listeners to decide whether the pointer is in the
	 * bar. It must match the space that setBounds leaves below the children.
	 */
	int barHeight = 38;
    boolean hovered = false;

    /**
     * tabCount must equal the lengths of tabTitles and tabIcons. currentTab and hoveredTab run
     * from 1 to tabCount and are used as array index minus one.
     */
    int tabCount = 4;
    private int currentTab = 1;
    int hoveredTab = 1;

	private String[] tabTitles = {Strings2.tabEdit, Strings2.tabStyle, Strings2.tabPipe, Strings2.tabAnalysis};
	/**
	 * Glyph strings drawn with Fonts.tabFont, one per tab in the same order as tabTitles.
	 */
	private String[] tabIcons = {"\uf27a", "\uf031", "\uf0ca", "\uf1de"};

    public final EditPanel editPanel;
    private PipePanel pipePanel;
	private StylePanel stylePanel;
	private AnalysisPanel analysisPanel;

	/**
	 * The instance is created eagerly, so all four child panels and the observer registrations
	 * exist once the class is initialized.
	 */
	private static final MainPanel instance = new MainPanel();
		
	public static MainPanel getInstance(){return instance;}
	private MainPanel()
    {
		setLayout(null);
		setBackground(Palette.background);

		this.editPanel = new EditPanel();
        this.stylePanel = new StylePanel();
		this.pipePanel = new PipePanel();
		this.analysisPanel = new AnalysisPanel();
		// Only the edit panel starts visible, matching currentTab starting at 1.
		this.stylePanel.setVisible(false);
		this.pipePanel.setVisible(false);
		this.analysisPanel.setVisible(false);

		add(this.editPanel);
		add(this.stylePanel);
		add(this.pipePanel);
		add(this.analysisPanel);
        
        StyleCatalog.getInstance().addObserver(MainPanel.this.stylePanel);
		Project.getInstance().addObserver(this.analysisPanel);
		ProjectState.getInstance().addObserver(this.analysisPanel);
		addMouseListener(new TabMouseListener(this));
        addMouseMotionListener(new TabMouseMotionListener(this));
    }

	@Override
	public final void setBounds(int x, int y, int w, int h)
    {
		// Each child starts at (1,1), is w-2 wide and h-barHeight tall, leaving a 1 px frame and
		// the bottom bar. For example, 800×600 gives 798×562 children.
		this.editPanel.setBounds(1, 1, w - 2, h - this.barHeight);
		this.pipePanel.setBounds(1, 1, w - 2, h - this.barHeight);
        this.stylePanel.setBounds(1, 1, w - 2, h - this.barHeight);
		this.analysisPanel.setBounds(1, 1, w - 2, h - this.barHeight);

        super.setBounds(x, y, w, h);
    }

	@Override
	protected final void paintChildren(Graphics g)
    {
        super.paintChildren(g);

		Graphics2D g2 = (Graphics2D)g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        g2.setColor(Palette.selectedTabBackground);
        // Highlight for the current tab: at width 800 with 4 tabs each slot is 200 px, so tab 2
        // fills from x 201, 201 px wide. Integer division leaves any leftover pixels on the right
        // outside the last slot.
        g2.fillRect(getWidth() / this.tabCount * (this.currentTab - 1) + 1, getHeight() - this.barHeight, getWidth() / this.tabCount + 1, this.barHeight);

        g2.setFont(Fonts.tabFont);
        g2.setColor(Palette.textColor);
        // Tabs other than the current one are drawn in the normal text color. The icon x is
        // (int)(slot*(i+0.5))-5, so the first icon lands at 95 when the slot is 200.
        for (int i = 0; i < this.tabCount; i++)
            if (i + 1 != this.currentTab) 
				g2.drawString(this.tabIcons[i], (int)(getWidth() / this.tabCount * (i + 0.5F)) - 5, getHeight() - this.barHeight + 24);

		g2.setColor(Palette.selectedTextColor);
        g2.drawString(this.tabIcons[this.currentTab - 1], (int)(getWidth() / this.tabCount * (this.currentTab - 0.5F)) - 5, getHeight() - this.barHeight + 24);
       
		// Painted after the children, so the 35 px title strip overlays the top of the visible
		// child panel.
		if (this.hovered)
        {
			g2.setColor(Palette.titleBarBackground);
			g2.fillRect(1, 1, getWidth() - 2, 35);

			g2.setFont(Fonts.tabFont);
			g2.setFont(Fonts.titleFont);
			g2.setColor(Palette.titleTextColor);
			g2.drawString(this.tabTitles[this.hoveredTab - 1], 10, 25);
		}
        
        // A 1 px outline in the background color is drawn last, over everything along the edge.
        g2.setColor(Palette.background);
        g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        g2.dispose();
    }

	/**
	 * Values outside 1–4 are ignored. Each valid branch sets currentTab, requests a repaint and
	 * makes exactly one child visible.
	 */
	public final void selectTab(int index) {
		if (index == 1) {
			this.currentTab = 1;
            repaint();
            this.editPanel.setVisible(true);
			this.pipePanel.setVisible(false);
            this.stylePanel.setVisible(false);
            this.analysisPanel.setVisible(false);
		} else if (index == 2) {
			this.currentTab = 2;
            repaint();
            this.editPanel.setVisible(false);
			this.pipePanel.setVisible(false);
            this.stylePanel.setVisible(true);
			this.analysisPanel.setVisible(false);
		} else if (index == 3) {
			this.currentTab = 3;
            repaint();
            this.editPanel.setVisible(false);
			this.pipePanel.setVisible(true);
			this.stylePanel.setVisible(false);
            this.analysisPanel.setVisible(false);
		} else if (index == 4) {
			this.currentTab = 4;
            repaint();
            this.editPanel.setVisible(false);
			this.pipePanel.setVisible(false);
			this.stylePanel.setVisible(false);
            this.analysisPanel.setVisible(true);
		}
	}
	/**
	 * Wraps from the last tab back to tab 1.
	 */
	public final void selectNextTab() {
		if (this.currentTab == this.tabCount)
            selectTab(1);
        else
            selectTab(this.currentTab + 1);
	}
}
