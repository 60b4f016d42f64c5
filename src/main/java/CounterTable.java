/*
 * Shows search objects in a sortable single-selection table backed by a model that reads the same
 * list, so refresh redraws after the list or its counters change; setSearchObjects replaces the
 * list in both table and model.
 */
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class CounterTable extends JTable{
    List<SearchObject> data;
    
    public CounterTable(final List<SearchObject> data){
        super(new CounterTableModel(data));
        setFillsViewportHeight(true);
        setAutoResizeMode(CounterTable.AUTO_RESIZE_ALL_COLUMNS);
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setAutoCreateRowSorter(true);
        this.data = data;
        getColumnModel().getColumn(0).setPreferredWidth(5);
        getColumnModel().getColumn(0).setResizable(false);
    }
    
    public CounterTableModel getCounterTableModel(){
        return (CounterTableModel)getModel();
    }
    
    public void refresh(){
        // Saves the selected view row because the data-changed event clears the selection.
        int lastSelectedIndex = getSelectedRow();
        updateUI();
        getCounterTableModel().fireTableDataChanged();
        setNewSelection(lastSelectedIndex);
    }
    
    public void setSearchObjects(List<SearchObject> searchObjects){
        this.data= searchObjects;
        getCounterTableModel().data = data;
    }
    
    private void setNewSelection(int lastSelectedIndex){
        // If the old row is gone the one before it is selected: row 2 of 3 selected, list shrinks
        // to 2 rows, row 1 is selected.
        if(lastSelectedIndex != -1 && getRowCount() > 0){
            if(getRowCount() > lastSelectedIndex){
                setRowSelectionInterval(lastSelectedIndex, lastSelectedIndex);
            }
            else{
                setRowSelectionInterval(lastSelectedIndex-1, lastSelectedIndex-1);
            }
        }
    }
}
