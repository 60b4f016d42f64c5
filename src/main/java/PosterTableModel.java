/*
 * Feeds a two-column table of posters: an active checkbox and the name. Cells are read from the
 * shared list on demand, and an edit of column 0 flips that poster's active flag and fires a full
 * data-changed event.
 */
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class PosterTableModel extends AbstractTableModel {

    List<Poster> posters;
    String[] columnNames;

    boolean[] enableColumn;

    public PosterTableModel(List<Poster> posters) {
        this.posters = posters;
        columnNames = new String[]{"", "Poster name"};
        // Only the active checkbox column starts editable.
        enableColumn = new boolean[]{true, false};
    }

    public void tableChanged(TableModelEvent e) {
        System.out.println("table changed");
    }

    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    @Override
    public int getRowCount() {
        return posters.size();
    }

    @Override
    public Class getColumnClass(int c) {
        // Row 0 decides the class; column 0 yields Boolean even for an empty list, which makes
        // JTable draw it as a checkbox.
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
        if (posters.size() < row + 1) {
            // Out-of-range rows return false for column 0 so that column keeps its Boolean class.
            return (col == 0 ? false : "");
        } else {
            Poster poster = this.posters.get(row);
            switch (col) {
                case 0:
                    return poster.isActive();
                case 1:
                    return poster.getPosterName();
                default:
                    return "";
            }
        }
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        Poster poster = this.posters.get(row);
        switch (col) {
            case 0:
                // The passed value is ignored and the flag is toggled, e.g. active true becomes
                // false whatever the checkbox sent.
                poster.setActive(!poster.isActive());
                fireTableDataChanged();
                break;
            default:
                break;
        }
    }

}
