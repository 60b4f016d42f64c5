/*
 * Shows messages in a sortable Swing table whose MessageTableModel reads the same list. After
 * setMessages swaps the list, refresh fires the model's change event and restores the selection
 * near its old row.
 */
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class MessageTable extends JTable {

    /**
     * Kept pointing at the same list as the model by setMessages.
     */
    List<Message> messages;

    public MessageTable(List<Message> messages) {
        super(new MessageTableModel(messages));
        setFillsViewportHeight(true);
        setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setAutoCreateRowSorter(true);
        this.messages = messages;

        // Widths follow the model's Time, Channel, Poster, Message order, and last-column resizing
        // gives any extra width to Message.
        getColumnModel().getColumn(0).setPreferredWidth(50);
        getColumnModel().getColumn(1).setPreferredWidth(20);
        getColumnModel().getColumn(2).setPreferredWidth(50);
        getColumnModel().getColumn(3).setPreferredWidth(450);

    }

    public MessageTableModel getMessageTableModel() {
        return (MessageTableModel) getModel();
    }

    public void refresh() {
        // Read before the data-changed event, which clears the selection; -1 means nothing was
        // selected.
        int lastSelectedIndex = getSelectedRow();
        updateUI();
        getMessageTableModel().fireTableDataChanged();
        setNewSelection(lastSelectedIndex);
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
        // No event is fired here, so the view shows the new list only after refresh.
        getMessageTableModel().messages = messages;
    }

    /**
     * If the list shrank below the old index, the last row is chosen, e.g. old row 5 with 5 rows
     * left selects row 4.
     */
    private void setNewSelection(int lastSelectedIndex) {
        if (lastSelectedIndex != -1) {
            if (getRowCount() > 0) {
                if (getRowCount() > lastSelectedIndex) {
                    setRowSelectionInterval(lastSelectedIndex, lastSelectedIndex);
                } else {
                    setRowSelectionInterval(getRowCount() - 1, getRowCount() - 1);
                }
            }
        }
    }
}
