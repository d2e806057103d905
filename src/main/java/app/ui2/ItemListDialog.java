/*
 * Builds a modal dialog for editing the project's filter list as a column of editable rows
 * followed by an add button. The constructor loads one row per existing filter; AddRowListener
 * adds blank rows, a shared RemoveRowListener deletes rows, and ConfirmListener reads the rows
 * back when OK is pressed, while Cancel discards changes.
 */
package app.ui2;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import app.subtitle.FileSystemUtils;
import app.ui.TextFilter;
import app.ui3.EditableRow;
import fonts.Fonts;
import org.daltanix.main.DaltaNix;
import org.daltanix.main.ProjectState;
import org.jdesktop.swingx.VerticalLayout;
import resources.Images;
import text.Messages;
import text.Strings2;

public final class ItemListDialog extends JDialog {
    /**
     * Created on the first addItem call and then reused for every row's remove control.
     */
    private MouseAdapter itemMouseListener;
    /**
     * Holds the rows in order with the add button kept as the last component; ConfirmListener and
     * RemoveRowListener read or change it directly.
     */
    JPanel itemPanel;
    public ItemListDialog() {
        this.setIconImage(Images.appIcon);
        this.setBounds(100, 100, 550, 365);
        this.setMinimumSize(new Dimension(500, 250));
        this.setTitle(Strings2.filterListTitle);
        // Application modal, so other windows of the application are blocked until it closes.
        this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        JScrollPane scrollPane;
        (scrollPane = new JScrollPane()).setBorder(new EmptyBorder(10, 10, 10, 10));
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        this.itemPanel = new JPanel(new VerticalLayout(10));
        scrollPane.setViewportView(this.itemPanel);
        JLabel addButton;
        (addButton = new JLabel("\uf067")).setFont(Fonts.addIconFont);
        addButton.setForeground(Palette.accentColor);
        addButton.setBorder(new LineBorder(Palette.accentColor, 2, true));
        addButton.setPreferredSize(new Dimension(100, 35));
        addButton.setHorizontalAlignment(SwingConstants.CENTER);
        addButton.addMouseListener(new AddRowListener(this));
        // Added before any rows, so addItem can insert each row just ahead of it.
        this.itemPanel.add(addButton);
        JPanel buttonPanel;
        (buttonPanel = new JPanel()).setLayout(new FlowLayout(FlowLayout.RIGHT));
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        JButton noButton;
        (noButton = new JButton(Messages.cancel)).addActionListener(new CancelListener(this));
        noButton.setActionCommand("Cancel");
        buttonPanel.add(noButton);
        JButton yesButton;
        (yesButton = new JButton(Messages.ok)).addActionListener(new ConfirmListener(this));
        yesButton.setActionCommand("OK");
        buttonPanel.add(yesButton);
        getRootPane().setDefaultButton(yesButton);
        // Rows are built only after the add button exists, since addItem inserts relative to it.
        for (TextFilter item:ProjectState.getInstance().getFilters())
            this.addItem(item);
        FileSystemUtils.centerRelativeTo(this, DaltaNix.mainFrame, 10);
    }
    /**
     * Accepts null for a blank row. Inserting at getComponentCount() - 1 keeps the add button
     * last: with two rows and the button the count is 3, so the new row goes to index 2.
     */
    final void addItem(TextFilter item) {
        if (this.itemMouseListener == null)
            this.itemMouseListener = new RemoveRowListener(this);
        EditableRow row;
        this.itemPanel.add(row = new EditableRow(item), this.itemPanel.getComponentCount() - 1);
        row.addRemoveListener(this.itemMouseListener);
        // Revalidating lets the layout and scroll pane pick up the new row.
        this.itemPanel.revalidate();
    }
}
