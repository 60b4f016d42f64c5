/*
 * Shows posters in a sortable single-selection table driven by a PosterTableModel that reads the
 * same list. As with the message table, setPosters swaps the list without an event, and refresh
 * fires one and re-selects the old row or the last row.
 */
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class PosterTable extends JTable {

    List<Poster> posters;

    public PosterTable(List<Poster> posters) {
        super(new PosterTableModel(posters));
        setFillsViewportHeight(true);
        setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setAutoCreateRowSorter(true);
        this.posters = posters;

        // Column 0 holds the active checkbox, so it is kept narrow and fixed in width.
        getColumnModel().getColumn(0).setPreferredWidth(5);
        getColumnModel().getColumn(0).setResizable(false);
        getColumnModel().getColumn(1).setPreferredWidth(170);

    }

    public PosterTableModel getPosterTableModel() {
        return (PosterTableModel) getModel();
    }

	public void refresh() {
		// -1 when nothing is selected, in which case no row is re-selected.
		int lastSelectedIndex = getSelectedRow();
		updateUI();
		getPosterTableModel().fireTableDataChanged();
		setNewSelection(lastSelectedIndex);
	}

	public void setPosters(List<Poster> posters) {
        this.posters = posters;
        getPosterTableModel().posters = posters;
    }

	/**
	 * When the list shrank below the old index, the last row is selected instead.
	 */
	private void setNewSelection(int lastSelectedIndex) {
		if(lastSelectedIndex != -1){
			if(getRowCount() > 0){
				if (getRowCount() > lastSelectedIndex){
					setRowSelectionInterval(lastSelectedIndex, lastSelectedIndex);
				}else{
					setRowSelectionInterval(getRowCount() - 1, getRowCount() - 1);
				}
			}
		}
	}
}
