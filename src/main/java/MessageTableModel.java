/*
 * Supplies a four-column view of a message list to a JTable, reading each cell straight from the
 * shared list on demand. Rows past the end of the list yield an empty string, and editing stays
 * off for every column until setEnableColumn turns one on.
 */
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class MessageTableModel extends AbstractTableModel {

    List<Message> messages;
    String[] columnNames;

    /**
     * One flag per column, read by isCellEditable; all start false.
     */
    boolean[] enableColumn;

    public MessageTableModel(List<Message> messages) {
        this.messages = messages;
        columnNames = new String[]{"Time", "Channel", "Poster", "Message"};
        enableColumn = new boolean[]{false, false, false, false};
    }

    public void tableChanged(TableModelEvent e) {

    }

    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    @Override
    public int getRowCount() {
        return messages.size();
    }

    @Override
    public Class getColumnClass(int c) {
        // The class comes from row 0, and with an empty list getValueAt returns "" there, so every
        // column then reports String.
        return getValueAt(0, c).getClass();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return enableColumn[col];
    }

    public void setEnableColumn(boolean enable, int column) {
        enableColumn[column] = enable;
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public Object getValueAt(int row, int col) {
        // Example: with 3 messages, row 3 gives 3 < 4, so the empty string is returned instead of
        // an index error.
        if (messages.size() < row + 1) {
            return "";
        } else {
            Message message = messages.get(row);
            switch (col) {
                case 0:
                    return message.getTime();
                case 1:
                    return message.getChannel();
                case 2:
                    return message.getPoster();
                case 3:
                    return message.getMessage();
                default:
                    return "";
            }
        }
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        Message message = messages.get(row);
        switch (col) {

        }
    }

}
