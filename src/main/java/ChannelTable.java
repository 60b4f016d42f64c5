/*
 * Shows a channel list in a sortable single-selection table whose model reads the same list
 * object, so Delete removes the selected channel from that list and refresh redraws it;
 * setChannels swaps the list in both places.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class ChannelTable extends JTable{
    
    
    List<Channel> channels;
    
    public ChannelTable(final List<Channel> channels){
        super(new ChannelTableModel(channels));
        setFillsViewportHeight(true);
        setAutoResizeMode(ChannelTable.AUTO_RESIZE_ALL_COLUMNS);
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setAutoCreateRowSorter(true);
        this.channels = channels;
        getColumnModel().getColumn(0).setPreferredWidth(5);
        getColumnModel().getColumn(0).setResizable(false);
        getColumnModel().getColumn(1).setPreferredWidth(170);

        addKeyListener(new KeyAdapter(){
           public void keyPressed(KeyEvent e){
                // Acts only with a row selected and the checkbox column focused.
                if(e.getKeyCode()==KeyEvent.VK_DELETE && getSelectedRow()>=0 && getSelectedColumn() == 0){
                    // channel name of the selected row, read from the model's name column
                    String name =getModel().getValueAt(convertRowIndexToModel(getSelectedRow()), 1).toString();
                    // Removes the first channel whose name equals the selected one exactly; any
                    // later duplicate stays.
                    for(int i =0;i<ChannelTable.this.channels.size();i++){
                        if(ChannelTable.this.channels.get(i).getChannelName().equals(name)){
                            ChannelTable.this.channels.remove(i);
                            break;
                        }
                    }
                    refresh();
                }
           } 
        });
    }
    
    
    public ChannelTableModel getChannelTableModel(){
        return (ChannelTableModel)getModel();
    }
    
    public void refresh(){
        int lastSelectedIndex = getSelectedRow();
        // The data-changed event clears the selection, so the selected view row is saved first and
        // restored afterwards.
        updateUI();
        getChannelTableModel().fireTableDataChanged();
        setNewSelection(lastSelectedIndex);
    }
    
    public void setChannels(List<Channel> channels){
        this.channels= channels;
        getChannelTableModel().channels = channels;
    }
    
    private void setNewSelection(int lastSelectedIndex){
        // Restores by view index; if the old row is now past the end the previous row is chosen,
        // e.g. row 4 selected and rows shrinking from 5 to 4 selects row 3.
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
