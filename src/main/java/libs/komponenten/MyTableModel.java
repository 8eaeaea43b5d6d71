package libs.komponenten;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import libs.file.Messages;

import velvoVik.StaticVariables;

/**
 * Table model over two parallel lists: reihen holds the six visible column values per row,
 * properties the remaining key=value entries per row. Row i of one belongs to row i of the other,
 * so every insert, delete or move must touch both.
 */
public class MyTableModel implements TableModel {

	private Vector<Vector<String>> reihen = new Vector<Vector<String>>();
	private Vector<Vector<String>> properties = new Vector<Vector<String>>();
	private Vector<TableModelListener> listeners = new Vector<TableModelListener>();

	// Daten in Model einfuegen
	public void add(Vector<String> datensatz) {
		// The new row's index is the old size, taken before appending. Only reihen grows here, so
		// the caller adds the matching properties with addRestlicheProperties.
		int index = reihen.size();
		reihen.add(datensatz);
		TableModelEvent e = new TableModelEvent(this, index, index,
				TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT);
		// Listener informieren (zB Views)
		int n = listeners.size();
		for (int i = 0; i < n; i++) {
			listeners.get(i).tableChanged(e);
		}
		// SaveFlag setzen
		StaticVariables.setFilechanged();
	}

	// Restliche Properties einhaengen
	public void addRestlicheProperties(Vector<String> datensatz) {
		// Appends to properties only. Call it once per add so both lists keep the same length.
		properties.add(datensatz);
	}

	// Clear tablemodel
	public void clear(boolean setFileChange) {
		// alten Inhalt loeschen
		reihen.clear();
		properties.clear();
		reihen = null;
		properties = null;
		// neuen Vector erzeugen
		reihen = new Vector<Vector<String>>();
		properties = new Vector<Vector<String>>();
		// Listener informieren (zB Views)
		TableModelEvent e = new TableModelEvent(this);
		// Listener informieren (zB Views)
		int n = listeners.size();
		// The event without a row range tells views that all rows changed.
		for (int i = 0; i < n; i++) {
			listeners.get(i).tableChanged(e);
		}
		// SaveFlag setzen
		if (setFileChange)
			StaticVariables.setFilechanged();
	}

	@Override
	public void addTableModelListener(TableModelListener l) {
		listeners.add(l);
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// Columns 4 and 5 report Boolean so JTable shows checkboxes, and getValueAt must return
		// Boolean for them to match.
		switch (columnIndex) {
		case 0:
			return String.class; // Fuer Such/Markierungsuntersuchungen Spalte
		// 0
		case 1:
			return String.class; // Fuer Group-Vergleiche Spalte 1
		case 2:
			return String.class; // Fuer Soundpadlabel Spalte 2
		case 3:
			return String.class; // Fuer Filenames Spalte 3
		case 4:
			return Boolean.class; // Checkbox fuer Active/Inactive
		case 5:
			return Boolean.class; // Property Alpha-Wert vorhanden ja/nein
		default:
			return null;
		}
	}

	@Override
	public int getColumnCount() {
		// Es gibt 6 Spalten:
		// 1.Such/Markierungsunterscheidung
		// 2.Gruppennummer
		// 3.Knopfbezeichnung
		// 4.Filename
		// 5.Aktivierungsstatus
		// 6.Alpha vorhanden ja/nein
		return 6;
	}

	@Override
	public String getColumnName(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return Messages.getString("MyTableModel.0");
		case 1:
			return Messages.getString("MyTableModel.1");
		case 2:
			return Messages.getString("MyTableModel.2");
		case 3:
			return Messages.getString("MyTableModel.3");
		case 4:
			return Messages.getString("MyTableModel.4");
		case 5:
			return Messages.getString("MyTableModel.5");
		default:
			return null;
		}
	}

	@Override
	public int getRowCount() {
		return reihen.size();
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Only column 1 is read-only. The checkbox columns are editable too.
		if (columnIndex == 1)
			return false; // Spalte 1 (Ausgeblendete Group ID) ist nicht
		else
			// aenderbar.
			return true;
	}

	@Override
	public void removeTableModelListener(TableModelListener l) {
		listeners.remove(l);
	}

	// Methoden zum erzeugen der Spalten
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Vector<String> daten = new Vector<String>();
		// Cells are stored as strings. Columns 4 and 5 are turned into Boolean below.
		daten = reihen.get(rowIndex);
		switch (columnIndex) {
		case 0:
			return daten.get(columnIndex);
		case 1:
			return daten.get(columnIndex);
		case 2:
			return daten.get(columnIndex);
		case 3:
			return daten.get(columnIndex);
		case 4:
			// Any stored value other than "1", including "0", reads as false.
			if (daten.get(columnIndex).equals("1"))
				return true; // boolean-checkbox
			else
				return false;
		case 5:
			if (daten.get(columnIndex).equals("1"))
				return true; // boolean-checkbox
			else
				return false;
		default:
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

		// Daten lesen
		Vector<String> daten = new Vector<String>();
		// daten is the stored row itself, not a copy, so the edits below change the model
		// directly. dataTest keeps the old value for the change checks.
		daten = reihen.get(rowIndex);
		// The old filename is read before the edit. The copied row in the UNIQUEID branch below
		// gets this name.
		String datenForUNIQUEID = reihen.get(rowIndex).get(3);

		// Werte testen
		String dataTest = daten.elementAt(columnIndex);

		// Daten veraendern
		daten.removeElementAt(columnIndex);
		if (columnIndex != 4 && columnIndex != 5) {
			daten.insertElementAt(aValue.toString(), columnIndex);
		} else {
			String temp = new String();
			// Checkbox values arrive as Boolean. "true" is stored as "1" and anything else as "0".
			if (aValue.toString().equals("true")) {
				temp = "1";
			} else {
				temp = "0";
			}
			daten.insertElementAt(temp, columnIndex);
			// bei Aenderung der Spalte 4 (inaktiv / aktiv) Gesamt-Table
			// repainten
			if (columnIndex == 4) {
				// The renderer greys whole rows by column 4, so the whole table is repainted, not
				// just this cell.
				StaticVariables.table.repaint();
			}
		}

		// wenn in der Spalte 0 etwas geaendert wird, wird die Gruppennummer
		// (Spalte 1) auf 0 zurueckgesetzt.
		if (columnIndex == 0 && !dataTest.equals(aValue)) {
			daten.removeElementAt(1);
			daten.insertElementAt("0",1);
		}

		// Daten notspeichern
		Vector<Vector<String>> replace = new Vector<Vector<String>>();
		replace = reihen;
		replace.removeElementAt(rowIndex);
		replace.insertElementAt(daten, rowIndex);
		reihen = replace;

		// Text in Statuszeile neu setzen bei Aenderung in
		// Spalte 0 oder 1
		if ((columnIndex == 0) || (columnIndex == 1)) {
			// getLabelText uses no instance state, so a fresh TableHauptfenster is enough to build
			// the status text.
			TableHauptfenster tab = new TableHauptfenster();
			StaticVariables.labelStatuszeile.setText(tab.getLabelText(
					StaticVariables.table, rowIndex));
		}

		// Statusfenster updaten
		TableModelEvent e = new TableModelEvent(this, rowIndex, rowIndex,
				TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE);
		// Listeners are told about the update even when the value did not change. The file flag
		// below is set only on a real change.
		int n = listeners.size();
		for (int i = 0; i < n; i++) {
			listeners.get(i).tableChanged(e);
		}

		// Wenn der Wert veraendert wurde, Filechanged setzen
		if (!dataTest.equals(daten.elementAt(columnIndex))) {

			/* wenn columnIndex = 3 (Filename) wurde, da muss UNIQUEID UPDATE */

			if (columnIndex == 3 && StaticVariables.UNIQUEID) {

				UNIQUEID uni = new UNIQUEID();

				String uniqueid = uni.getUNIQUEID(properties.elementAt(rowIndex));

				// Only a row with a non-empty UNIQUEID gets the extra record. getUNIQUEID returns
				// null when the key is missing.
				if ((uniqueid != null) && (uniqueid.length() > 0)) { // ist
																		// vorhanden
																		// also
																		// Alten
																		// DATENSATZ
																		// zusaetzlich
																		// anlegen

					// Alten Datensatz anhaengen
					Vector<String> deactivated = (Vector<String>) reihen.get(rowIndex).clone();
					// The clone is taken after the edit, so it carries the current values except
					// two. Column 4 is forced to "1" and column 3 goes back to the old filename.
					// Example: renaming a.wav to b.wav leaves this row as b.wav and appends a grey
					// row for a.wav.
					deactivated.removeElementAt(4); // 4 ist die Spalte
													// aktiv/inaktiv
					deactivated.insertElementAt("1", 4);
					deactivated.removeElementAt(columnIndex); // Alten Datensatz
																// mit altem
																// Namen
																// versehen
					deactivated.insertElementAt(datenForUNIQUEID.toString(), columnIndex);
					// add() appends the copy at the end and fires its own INSERT event.
					add(deactivated);

					// Restliche Properties fuer den alten Datensatz kopieren
					Vector<String> restlicheProperties = new Vector<String>();
					restlicheProperties = (Vector<String>) properties.get(rowIndex).clone();
					// Appended right after add() so the new last row has its properties at the
					// same index. The copy keeps the UNIQUEID.
					properties.add(restlicheProperties);

					// UNIQUEID der geaenderten Zeile leeren
					Vector<String> ret = uni.setEmptyInVector(properties.elementAt(rowIndex));
					properties.removeElementAt(rowIndex);
					properties.insertElementAt(ret, rowIndex);

				}

			}
			StaticVariables.setFilechanged();
		}
	}

	// Methoden zum manipulieren des Models
	// Daten einer Reihe loeschen
	public void deleteRow(int rowIndex) {
		// Both lists drop the same index to stay aligned.
		reihen.removeElementAt(rowIndex);
		properties.removeElementAt(rowIndex);
		int index = reihen.size();
		TableModelEvent e = new TableModelEvent(this, rowIndex, rowIndex,
				TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE);
		int n = listeners.size();
		for (int i = 0; i < n; i++) {
			listeners.get(i).tableChanged(e);
		}
		// SaveFlag setzen
		StaticVariables.setFilechanged();
	}

	// Zwei Daten/Dateneintraege im TableModel tauschen.
	public void dataSwap(int oldRow, int newRow) {
		Vector<String> daten = new Vector<String>();
		// This is a move, not a swap. The row is taken out and reinserted, which shifts the rows
		// in between. Example: rows A B C D with dataSwap(0, 2) become B C A D.
		if ((oldRow >= 0) && (newRow >= 0) && (oldRow <= reihen.size())
				&& (newRow <= reihen.size())) {
			// Alte Zeile in Zwischendaten speichern, Alte loeschen und neue
			// setzen
			daten = reihen.get(oldRow);
			reihen.removeElementAt(oldRow);
			reihen.insertElementAt(daten, newRow);
			daten = null;
			daten = new Vector<String>();
			daten = properties.get(oldRow);
			properties.removeElementAt(oldRow);
			properties.insertElementAt(daten, newRow);
		}
		// Statusfenster updaten
		int index = reihen.size();
		// The event and file flag are sent even when the bounds check above skipped the move.
		TableModelEvent e = new TableModelEvent(this, oldRow, newRow,
				TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT);
		int n = listeners.size();
		for (int i = 0; i < n; i++) {
			listeners.get(i).tableChanged(e);
		}
		// SaveFlag setzen
		StaticVariables.setFilechanged();
	}

	// Nur Spaltenwerte einer Zeile zurueckgeben
	public Vector<String> getRowValues(int rowIndex) {
		// Returns the stored row itself. Changes made through it reach the model without any
		// event.
		return reihen.get(rowIndex);
	}

	// Nur Restliche Properties einer Zeile zurueckgeben
	public Vector<String> getRestlicheProperties(int rowIndex) {
		return properties.get(rowIndex);
	}

	// Daten inkl. Properties einfuegen
	public void insertRowPlusRestlicheProperties(Vector<String> rowValues,
			Vector<String> props, int rowIndex) {
		// rowIndex may range from 0 to getRowCount(), and both lists get the entry at the same
		// position.
		reihen.insertElementAt(rowValues, rowIndex);
		properties.insertElementAt(props, rowIndex);
		// Listener informieren (zB Views)
		TableModelEvent e = new TableModelEvent(this, rowIndex, rowIndex,
				TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT);
		int n = listeners.size();
		for (int i = 0; i < n; i++) {
			listeners.get(i).tableChanged(e);
		}
		// SaveFlag setzen
		StaticVariables.setFilechanged();
	}

}
