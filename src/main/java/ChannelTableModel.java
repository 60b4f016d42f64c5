/*
 * Table model exposing a list of channels as two columns, an editable active flag and a read-only
 * name, reading the list live so changes made to it elsewhere appear after a data-changed event.
 */
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class ChannelTableModel extends AbstractTableModel {
    
    String[] columnNames;
    List<Channel> channels;
    boolean[] enableColumn;
    
    public ChannelTableModel(List<Channel> channels){
        this.channels = channels;
        columnNames = new String[]{"Use","Channel name"};
        enableColumn= new boolean[]{true, false};
    }
    
    public void tableChanged(TableModelEvent e){
    }
    
    public String getColumnName(int col){
        return columnNames[col];
    }
    
    public int getRowCount(){
        return channels.size();
    }
    
    public Class getColumnClass(int c){
        // Reads row 0 to pick the column type; the placeholders from getValueAt keep this working
        // on an empty list, giving Boolean for column 0 so it renders as a checkbox.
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
        // Rows past the end of the list get placeholders instead of throwing.
        if(channels.size() < row + 1){
            if(col==0)
                return false;
            else
                return "";
        }
        Channel channel = this.channels.get(row);
        
        switch(col){
            case 0: 
                return channel.isActive();
            case 1:
                return channel.getChannelName();
        }   
        return "";
    }
    
    public void setValueAt(Object value, int row, int col){
        Channel channel = this.channels.get(row);
        switch(col){
            case 0:
                // The submitted value is ignored and the flag is toggled, which matches a checkbox
                // edit because the editor submits the opposite of the current state.
                channel.setActive(!channel.isActive());
                fireTableDataChanged();
                break;
        }
    }

   
}
