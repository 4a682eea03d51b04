/*
 * Base for search-result popups: a dialog listing one column of results, titled by the subclass's
 * category name, with a single-selection table and the inherited yes/no buttons. The constructor
 * stores the results. createPanel adds the column, fills one row per result, and passes each
 * selected row index to the subclass's selectElement, whose choice getSelectedElement returns.
 * showDialog keeps at most one such popup open through a static reference shared by every
 * subclass.
 */
package org.garmevio.editor.gui.popups;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.garmevio.editor.gui.search.UneditableTableModel;
import org.mdiutil.swing.GenericDialog;

public abstract class AbstractPopupSearchResultDialog<T> extends GenericDialog{
    /**
     * One-column table model whose rows follow the order of results, since setResults appends them
     * in list order and no sorter is set on the table.
     */
    protected final UneditableTableModel model = new UneditableTableModel();
    protected T selectedElement = null;
    protected JTable table;
    /**
     * WIDTH and HEIGHT are computed once, when the class loads, and size the table's scrollable
     * viewport.
     */
    protected static final int WIDTH;
    protected static final int HEIGHT;
    protected final int elementType;
    
    static{
        // The width is the preferred width of a label holding a fixed sample string, so it follows
        // the current font.
        JLabel label = new JLabel("0123456789012345678901234501234567890012345");
        WIDTH = (int)label.getPreferredSize().getWidth();
        // The height is the preferred height of a list with ten short rows, so about ten results
        // show before the table scrolls.
        Vector<String> v = new Vector<>(1);
        for(int i = 0;i<10;i++){
            v.add("ABCDE");
        }
        JList<String> list = new JList<>(v);
        HEIGHT = list.getPreferredSize().height;
    }
    /**
     * Static, so opening any search popup of any subclass disposes whichever one was shown last.
     */
    protected static JDialog currentDialog = null;
    
    protected List<T> results = null;
    public AbstractPopupSearchResultDialog(short elementType,List<T> results) {
        super();
        this.elementType = elementType;
        this.setResizable(true);
        this.results = results;
        setDialogTitle("Search Results");
    }
    /**
     * Appends one single-cell row per result; it must run after createPanel has added the column.
     */
    protected void setResults(){
        for(int i=0;i<results.size();i++){
            Vector<Object> row = new Vector<>();
            row.add(results.get(i));
            model.addRow(row);
        }
    }
    /**
     * The method opens the dialog, waits and returns the user input.
     * 
     * Overwritten here to take care about closing already open dialogs.
     * 
     * @return ID of the pressed button like GenericDialog.NO_OPTION
     */
    @Override
    public int showDialog(){
        // Dispose the previous popup and clear the reference before showing this one, so it never
        // points at a disposed dialog.
        if(currentDialog != null){ // close the current open popup
            currentDialog.dispose();
            currentDialog = null;
        }
        // Only a dialog-backed popup is recorded as current; the frame-backed case is shown
        // without being tracked.
        if(dialog != null){
            currentDialog = dialog;
            dialog.setVisible(true);
        }
        else{
            frame.setVisible(true);
        }
        return returnValue;
    }
    protected abstract String getCategoryName();
    @Override
    protected void createPanel() {
        Container pane = dialog.getContentPane();
        pane.setLayout(new BoxLayout(pane,BoxLayout.Y_AXIS));
        
        String categoryName = getCategoryName();
        JPanel resultsPanel = new JPanel();
        resultsPanel.setLayout(new BorderLayout());
        TitledBorder listBorder = BorderFactory.createTitledBorder(categoryName + " List");
        listBorder.setTitleColor(Color.GRAY);
        resultsPanel.setBorder(listBorder );
        pane.add(resultsPanel);
        
        JPanel listPanel = new JPanel();
        resultsPanel.add(listPanel,BorderLayout.CENTER);
        listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.Y_AXIS));

        // The column is added before setResults so that each one-element row fills it.
        model.addColumn(categoryName);
        setResults();
        table = new JTable(model);
        table.setShowHorizontalLines(false);
        table.setShowVerticalLines(false);
        table.setPreferredScrollableViewportSize(new Dimension(WIDTH, HEIGHT));
	DefaultListSelectionModel selModel = new DefaultListSelectionModel();
	selModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	table.setSelectionModel(selModel);

        listPanel.add(new JScrollPane(table));
	selModel.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // getSelectedRow returns -1 when the selection is cleared, so only real rows reach
                // selectElement. Those rows index results directly because they were added in the
                // same order.
                int index = table.getSelectedRow();
                if(index != -1 && index >= 0){
                    selectElement(index);
                }
            }

        });
        // Hook for subclasses to add components below the table; the default adds nothing.
        fillAdditionalContent(listPanel);
        pane.add(Box.createRigidArea(new Dimension(50, 20)));
        pane.add(createYesNoPanel());
        pane.add(Box.createHorizontalGlue());
        pane.add(Box.createVerticalGlue());
    }
    protected abstract void selectElement(int index);
    protected void fillAdditionalContent(JPanel listPanel){}

    public T getSelectedElement() {
        return selectedElement;
    }
}
