package app.ui3;

import java.awt.BorderLayout;
import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

import debug.DebugLog;
import shading.ColorMapper;
import app.subtitle.LongPathSupport;
import app.ui2.Palette;

/**
 * un dialog flottant personnalise pour l UI 3, sans decoration,
 * toujours au dessus et deplacable par sa barre de titre
 */
public class OverlayDialog extends JDialog {
	/** le panel de contenu : panel translucide sur mac, JPanel normal sinon */
	private JPanel contentPanel = null;
	/** le label X pour fermer le dialog, cache pour certains dialogs */
	private JLabel closeLabel;
	/** le label du titre en haut du dialog */
	private JLabel titleLabel;
	/** position du dialog au debut du drag, null si on drag pas */
	Point dragOrigin = null;
	/** position souris a l ecran au debut du drag */
	Point dragStartScreen = null;
	/** cree un dialog flottant avec titre et bouton fermer. par defaut 500x200 */
	public OverlayDialog() {
		// No native frame, so the title panel below is the only way to drag the window and the
		// label X the only way to close it.
		setUndecorated(true);
		setBounds(100, 100, 500, 200);
		// The dialog never takes keyboard focus, so it floats above the main window without taking
		// keystrokes from it.
		setFocusableWindowState(false);
		setAlwaysOnTop(true);
		setBackground(Palette.background);
		// On mac the content is a rounded translucent panel; elsewhere it is an opaque panel with
		// a 2px border.
		if(DebugLog.isMac()){
			ColorMapper.clearBackground(this);
			if (LongPathSupport.isAppleJvm()) {
				// le fond de la fenetre ne sert pas a la deplacer
				getRootPane().putClientProperty("apple.awt.draggableWindowBackground", Boolean.FALSE);
			}
			contentPanel =new TranslucentPanel();
			
			((TranslucentPanel)contentPanel).setCornerRadius(16);
			((TranslucentPanel)contentPanel).setTranslucent(true);
		}else{
			contentPanel = new JPanel();
			contentPanel.setBackground(Palette.panelBackground);
			contentPanel.setBorder(new LineBorder(Palette.border, 2));
		}
		// Both branches must end with a BorderLayout: the title goes NORTH and addContent puts
		// content in CENTER.
		contentPanel.setLayout(new BorderLayout());
		setContentPane(contentPanel);
		
		//=== caption
		JPanel titlePanel = new JPanel(new BorderLayout(0, 0));
		titlePanel.setBorder(new CompoundBorder(new MatteBorder(0, 0, 1, 0, Palette.border), new EmptyBorder(2, 5, 2, 5)));
		titlePanel.setOpaque(false);
		// Drag state lives in dragOrigin and dragStartScreen on this dialog, set here on press and
		// read by the motion listener.
		titlePanel.addMouseListener(new DragPressListener(this));
		titlePanel.addMouseMotionListener(new DragMotionListener(this));
		getContentPane().add(titlePanel, BorderLayout.NORTH);
		
		titleLabel = new JLabel("-");
		titleLabel.setForeground(Palette.titleForeground);
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titlePanel.add(titleLabel);
		closeLabel = new JLabel("x");
		closeLabel.addMouseListener(new DialogCloseListener(this));
		// Close sits WEST and the title fills CENTER, so the title stays centred in the remaining
		// width.
		titlePanel.add(closeLabel, BorderLayout.WEST);
		
		if(DebugLog.isMac()){
			titlePanel.setOpaque(false);
			titlePanel.updateUI();
		}
	}
	@Override
	public void setTitle(String title) {
		// Shows the title in the custom label; with no decoration there is no native title bar to
		// write to.
		titleLabel.setText(title);
	}
	/** injecte le panel principal dans le content panel et rafraichit */
	public final void addContent(JPanel content) {
		// A second call puts the new panel in CENTER, replacing the one shown there.
		contentPanel.add(content, BorderLayout.CENTER);
		contentPanel.updateUI();
	}
	/** cache le X de fermeture */
	public final void hideCloseButton() {
		closeLabel.setVisible(false);
	}
}
