/*
 * Builds a weekday picker of seven checkboxes, Monday to Sunday, with an OK button and select-all
 * and select-none labels. Callers attach their own OK action through addOkListener and move the
 * choice in and out as a seven-element boolean array, index 0 for Monday through 6 for Sunday, via
 * setSelection and getSelection. The label clicks go to SelectAllListener, which sets the checkbox
 * fields directly and tells the two labels apart by their component names.
 */
package app.ui3;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import settings.Preferences;
import app.ui2.Palette;
import text.Messages;
import text.Strings;

public final class DayPanel extends JPanel {
	// ----FIELDS----
	JCheckBox dayMon;
	JCheckBox dayTue;
	JCheckBox dayWed;
	JCheckBox dayThu;
	JCheckBox dayFri;
	JCheckBox daySat;
	JCheckBox daySun;

	private JButton okButton;
	private JLabel lblAll;
	private JLabel lblNo;
	private JPanel selectPanel;
	
	// ----CONSTRUCTOR----
	public DayPanel() {
		setLayout(new BorderLayout(0, 0));
		// Chinese UI languages get a narrower panel, 140 instead of 200 pixels wide; the height
		// stays 240 either way.
		if (Preferences.getInstance().getLanguage().startsWith("zh")) {
			setPreferredSize(new Dimension(140, 240));
		} else {
			setPreferredSize(new Dimension(200, 240));
		}
		
		JPanel panel = new JPanel();
		add(panel);
		// One column of seven rows, filled in the order the checkboxes are added below, Monday
		// first.
		panel.setLayout(new GridLayout(7, 1, 0, 0));
		
		dayMon = new JCheckBox(Strings.mon);
		// Every day starts checked, so a panel nobody touches reports all seven days.
		dayMon.setSelected(true);
		dayMon.setFocusable(false);
		panel.add(dayMon);
		
		dayTue = new JCheckBox(Strings.tue);
		dayTue.setSelected(true);
		dayTue.setFocusable(false);
		panel.add(dayTue);
		
		dayWed = new JCheckBox(Strings.wed);
		dayWed.setSelected(true);
		dayWed.setFocusable(false);
		panel.add(dayWed);
		
		dayThu = new JCheckBox(Strings.thu);
		dayThu.setSelected(true);
		dayThu.setFocusable(false);
		panel.add(dayThu);
		
		dayFri = new JCheckBox(Strings.fri);
		dayFri.setSelected(true);
		dayFri.setFocusable(false);
		panel.add(dayFri);
		
		daySat = new JCheckBox(Strings.sat);
		daySat.setSelected(true);
		daySat.setFocusable(false);
		panel.add(daySat);
		
		daySun = new JCheckBox(Strings.sun);
		daySun.setSelected(true);
		daySun.setFocusable(false);
		panel.add(daySun);
		
		JPanel buttonPanel = new JPanel();
		FlowLayout flowLayout = (FlowLayout) buttonPanel.getLayout();
		flowLayout.setAlignment(FlowLayout.RIGHT);
		add(buttonPanel, BorderLayout.SOUTH);
		
		okButton = new JButton(Messages.ok);
		okButton.setPreferredSize(new Dimension(60, 28));
		okButton.setFocusable(false);
		buttonPanel.add(okButton);
		
		selectPanel = new JPanel();
		FlowLayout selectLayout = (FlowLayout) selectPanel.getLayout();
		selectLayout.setAlignment(FlowLayout.LEFT);
		add(selectPanel, BorderLayout.NORTH);
		
		SelectAllListener listener = new SelectAllListener(this);
		
		lblAll = new JLabel(Strings.selectAll);
		// SelectAllListener compares against this name and "allno" below, so renaming either label
		// breaks select all or select none.
		lblAll.setName("all");
		lblAll.setForeground(Palette.labelColor);
		lblAll.addMouseListener(listener);
		selectPanel.add(lblAll);
		
		lblNo = new JLabel(Strings.selectNone);
		lblNo.setName("allno");
		lblNo.setForeground(Palette.labelColor);
		lblNo.addMouseListener(listener);
		selectPanel.add(lblNo);
	}
	
	// ----PUBLIC METHODS----
	public final void addOkListener(ActionListener l) {
		okButton.addActionListener(l);
	}
	
	public final void setSelection(boolean[] selects) {
		// Arrays of any other length are ignored and the checkboxes keep their current state.
		if (selects.length == 7) {
			dayMon.setSelected(selects[0]);
			dayTue.setSelected(selects[1]);
			dayWed.setSelected(selects[2]);
			dayThu.setSelected(selects[3]);
			dayFri.setSelected(selects[4]);
			daySat.setSelected(selects[5]);
			daySun.setSelected(selects[6]);
		}
	}
	
	/**
	 * Fills the caller's array instead of returning a new one; it needs at least seven elements,
	 * otherwise the write to the first missing index throws ArrayIndexOutOfBoundsException, and
	 * elements past index 6 are left as they were.
	 */
	public final void getSelection(boolean[] selects) {
		if (dayMon.isSelected()) {
			selects[0] = true;
		} else {
			selects[0] = false;
		}
		if (dayTue.isSelected()) {
			selects[1] = true;
		} else {
			selects[1] = false;
		}
		if (dayWed.isSelected()) {
			selects[2] = true;
		} else {
			selects[2] = false;
		}
		if (dayThu.isSelected()) {
			selects[3] = true;
		} else {
			selects[3] = false;
		}
		if (dayFri.isSelected()) {
			selects[4] = true;
		} else {
			selects[4] = false;
		}
		if (daySat.isSelected()) {
			selects[5] = true;
		} else {
			selects[5] = false;
		}
		if (daySun.isSelected()) {
			selects[6] = true;
		} else {
			selects[6] = false;
		}
	}
}
