package app.ui2;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;

import javax.swing.JPanel;

import app.style.LegendEntry;
import shading.ColorMapper;

/**
 * The block preview of the parameter dialog: the video frame (or black), an optional grid and the
 * parameter text in the block's style at the block's position, scaled to the panel.
 */
@SuppressWarnings("serial")
final class PreviewPanel extends JPanel {
	
	private ParameterDialog owner;
	
	PreviewPanel(ParameterDialog owner) {
		this.owner = owner;
		setBackground(Palette.background);
	}
	
	@Override
	protected final void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// Fits the frame with a 5 px margin each side and keeps its aspect ratio: 1920x1080 in a
		// 490x290 panel gives min(0.25, 0.259) = 0.25, drawn at 480x270.
		double scale = Math.min((getWidth() - 10) / (double) owner.width, (getHeight() - 10) / (double) owner.height);
		int w = (int) (owner.width * scale), h = (int) (owner.height * scale);
		// Centres the scaled frame; the black fill shows where it lies even without an image.
		int x0 = (getWidth() - w) / 2, y0 = (getHeight() - h) / 2;
		g2.setColor(Color.BLACK);
		g2.fillRect(x0, y0, w, h);
		if (owner.imageCheck.isSelected() && owner.image != null) {
			g2.drawImage(owner.image, x0, y0, w, h, null);
		}
		if (owner.gridCheck.isSelected()) {
			g2.setColor(Palette.tone3);
			for (int i = 1; i < 3; i++) {
				g2.drawLine(x0 + w * i / 3, y0, x0 + w * i / 3, y0 + h);
				g2.drawLine(x0, y0 + h * i / 3, x0 + w, y0 + h * i / 3);
			}
		}
		// The text is anchored on the block's position as the style's alignment says (1..3 by the
		// bottom line, 7..9 by the top, left/centre/right), override blocks left out.
		LegendEntry style = owner.getStyle();
		// The family is the second comma field of the style line; the scaled size is at least 1 so
		// a tiny panel still gets a usable font.
		g2.setFont(new Font(style.toString().split(",")[1], style.getStyle(), Math.max(1, (int) Math.round(style.getSize() * scale))));
		FontMetrics fm = g2.getFontMetrics();
		Point pos = owner.block.getLine().getPosition();
		// Override blocks are stripped; the -1 limit keeps trailing empty lines, so the line count
		// matches the text.
		String[] lines = owner.paramArea.getText().replaceAll("\\{[^}]*\\}", "").split("\n", -1);
		// a is 0..8: a / 3 picks the bottom, middle or top anchor and a % 3 picks left, centre or
		// right.
		int a = style.getAlignment() - 1;
		int y = y0 + (int) (pos.y * scale) + (a / 3 == 0 ? -fm.getDescent() - (lines.length - 1) * fm.getHeight()
				: a / 3 == 1 ? fm.getAscent() - lines.length * fm.getHeight() / 2 : fm.getAscent());
		for (String line : lines) {
			// a % 3 of 0, 1 or 2 shifts the line left by none, half or all of its width.
			int x = x0 + (int) (pos.x * scale) - fm.stringWidth(line) * (a % 3) / 2;
			// Shadow first, then the four diagonal border copies, then the fill, so later layers
			// cover earlier ones.
			g2.setColor(ColorMapper.toColor(style.getShadowColor()));
			g2.drawString(line, x + 2, y + 2);
			g2.setColor(ColorMapper.toColor(style.getBorderColor()));
			for (int d = 0; d < 4; d++) {
				g2.drawString(line, x + (d < 2 ? -1 : 1), y + (d % 2 == 0 ? -1 : 1));
			}
			g2.setColor(ColorMapper.toColor(style.getFillColor()));
			g2.drawString(line, x, y);
			y += fm.getHeight();
		}
		// The status follows each repaint, e.g. a scale of 0.25 shows "25%".
		owner.statusLabel.setText(String.format("%dx%d  %d%%", owner.imageSize.width, owner.imageSize.height, Math.round(scale * 100)));
	}
}
