package libs;

import java.util.Enumeration;
import java.util.Vector;

import libs.komponenten.TableMaxID;
import libs.komponenten.UNIQUEID;

import velvoVik.StaticVariables;

/**
 * Clipboard for exactly one row. hauptfenster holds the visible cells and restlicheProperties
 * holds the other properties, each at index 0. Both are static, so every instance shares them.
 */
public class CopyCutPaste {

	private static Vector<Vector<String>> hauptfenster = new Vector<Vector<String>>();
	private static Vector<Vector<String>> restlicheProperties = new Vector<Vector<String>>();

	/**
	 * 
	 * Kopieren der Zeile und Restliche Werte. Anschließend wird noch die Paste Buttons bzw. Menu-Eintrag
	 * eingeschaltet
	 * 
	 * @param zeile Aktuelle Zeile
	 */
	public void copy(int zeile) {
		setClear();
		// Clones keep later edits of the table row out of the clipboard.
		hauptfenster.add((Vector<String>) StaticVariables.tableModel.getRowValues(zeile).clone());
		restlicheProperties.add((Vector<String>) StaticVariables.tableModel.getRestlicheProperties(zeile).clone());
		enabled();
	}

	/**
	 * Loeschen der gewaehlten Zeile. Anschließend wird noch die Paste Buttons
	 * bzw. Menu-Eintrag eingeschaltet
	 * 
	 * @param zeile Die aktuelle Zeile
	 */
	public void cut(int zeile) {
		setClear();
		hauptfenster.add((Vector<String>) StaticVariables.tableModel.getRowValues(zeile).clone());
		restlicheProperties.add((Vector<String>) StaticVariables.tableModel.getRestlicheProperties(zeile).clone());

		// After deleting, the same index stays selected, which is now the following row, or the
		// new last row if the last one was cut. Nothing is selected if the table is empty.
		if (StaticVariables.tableModel.getRowCount() > 0 && zeile >= 0) {
			StaticVariables.tableModel.deleteRow(zeile);
			if (zeile <= StaticVariables.tableModel.getRowCount() - 1)
				StaticVariables.table.setRowSelectionInterval(zeile, zeile);
			else if (StaticVariables.tableModel.getRowCount() > 0)
				StaticVariables.table.setRowSelectionInterval(StaticVariables.tableModel.getRowCount() - 1, StaticVariables.tableModel
					.getRowCount() - 1);
		}
		enabled();
	}

	/**
	 * Einfuegen eines Datensatz. Anschließend wird die Zeile selektiert
	 * 
	 * @param zeile Die aktuelle Zeile.
	 */
	@SuppressWarnings("unchecked")
	public void paste(int zeile) {
		// The clipboard copy is rewritten before each insert, either clearing UNIQUEID or setting
		// ID to max+1. The row itself is inserted as a clone, so repeated pastes each get their
		// own ID.
		if (getPasteEnabled()) {
			if (StaticVariables.UNIQUEID) {
				clearUNIQUEID();
			} else {
				setID();
			}
			StaticVariables.tableModel.insertRowPlusRestlicheProperties(
					(Vector<String>) hauptfenster.get(0).clone(), (Vector<String>) restlicheProperties.get(0).clone(), zeile);
		}
		// The selection is set even when nothing was pasted, provided zeile lies inside the table.
		if (StaticVariables.tableModel.getRowCount() > zeile)
			StaticVariables.table.setRowSelectionInterval(zeile, zeile);
	}

	// beim Wert in der Zwischenablage wird die UNIQUEID geleert,
	// damit der eingefuegte Datensatz keine doppelte UNIQUEID hat
	private void clearUNIQUEID() {

		UNIQUEID uni = new UNIQUEID();
		Vector<String> temp = new Vector<String>();

		temp = restlicheProperties.get(0);
		restlicheProperties.clear();
		restlicheProperties.add(uni.clearInVector(temp));

	}

	@SuppressWarnings("unchecked")
	private void setID() {
		Vector<String> temp = new Vector<String>();
		TableMaxID max = new TableMaxID();
		int IDMax = max.setIDMax();
		Enumeration enumera = restlicheProperties.get(0).elements();
		while (enumera.hasMoreElements()) {
			String prop = enumera.nextElement().toString();
			int index = prop.indexOf('=');
			// Only entries whose key before the first '=' is exactly "ID" change. For example, a
			// maximum ID of 41 gives "ID=42". Entries without '=' are copied unchanged.
			if (index >= 0 && prop.substring(0, index).equals("ID")) {
				prop = "ID=" + (IDMax + 1);
			}
			temp.add(prop);
		}

		restlicheProperties.clear();
		restlicheProperties.add(temp);
	}

	/**
	 * Emptied before every copy or cut, so the clipboard never holds more than one row.
	 */
	private void setClear() {
		hauptfenster.clear();
		restlicheProperties.clear();
		hauptfenster = null;
		restlicheProperties = null;
		hauptfenster = new Vector<Vector<String>>();
		restlicheProperties = new Vector<Vector<String>>();
	}

	// Statuskontrolle der Paste Knoepfe und Menu-Eintrag
	private void enabled() {
		// The paste menu entry and the toolbar button always get the same state.
		boolean test = getPasteEnabled();
		StaticVariables.paste.setEnabled(test);
		StaticVariables.pasteTool.setEnabled(test);
	}

	// prueft ob überhaupt ein Datensatz zum Einfuegen bereit steht
	public static boolean getPasteEnabled() {
		if (hauptfenster.isEmpty())
			return false;
		else
			return true;
	}
}
