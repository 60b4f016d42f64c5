/*
 * Table model presenting search objects as three columns: an active flag and the search text, both
 * editable, and a read-only match counter. It reads the list it was given live, and edits are
 * written straight into the search objects.
 */
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class CounterTableModel extends AbstractTableModel {
    
    String[] columnNames;
    List<SearchObject> data;
    boolean[] enableColumn;
    
    public CounterTableModel(List<SearchObject> data){
        this.data= data;
        columnNames = new String[]{"Use","Text","Counter"};
        enableColumn= new boolean[]{true, true, false};
    }
    
    public void tableChanged(TableModelEvent e){
    }
    
    public String getColumnName(int col){
        return columnNames[col];
    }
    
    public int getRowCount(){
        return data.size();
    }
    
    public Class getColumnClass(int c){
        // Types come from row 0; on an empty list every column reads as an empty string, so all
        // columns are typed as String until a row exists.
        return getValueAt(0,c).getClass();
    }
    
    public boolean isCellEditable(int row, int col){
        return enableColumn[col];
    }
    
    public void setEnableColumn(boolean enableColumn, int column){
        this.enableColumn[column]= enableColumn;
    }
    
    public int getColumnCount(){
        return columnNames.length;
    }
    
    public Object getValueAt(int row, int col){
        if(data.size() < row + 1){
            return "";
        }
        
        SearchObject so = data.get(row);
        
        switch(col){
            case 0:
                return so.isActive();
            case 1:
                return so.getSearchtext();
            case 2:
                return so.getCounter();
        }
        return "";
    }
    
    public void setValueAt(Object value, int row, int col){
        SearchObject so = data.get(row);
        switch(col){
            case 0:
                // The submitted value is ignored and the flag is toggled, matching a checkbox
                // edit.
                so.setActive(!so.isActive());
                fireTableDataChanged();
                break;
            case 1:
                // Stores the string form of the edited cell as the new search text.
                so.setSearchtext(value.toString());
                fireTableDataChanged();
        }
    }
    
    
    
}
