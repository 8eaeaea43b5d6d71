package libs.komponenten;

import java.util.Enumeration;

import velvoVik.StaticVariables;

public class TableMaxID {

	// Hoechste vorhandene ID Nummer ermitteln
	private int IDMax = -1;

	/**
	 * Returns the highest ID value of at least 1001 over all rows, or 1000 when there is none.
	 * Example: IDs 1003 and 1010 give 1010.
	 */
	public int setIDMax() {
		int rows = StaticVariables.tableModel.getRowCount();
		// Properties durchsuchen
		for (int i = 0; i < rows; i++) {

			int id = -1;

			// Restliche Properties nach ID durchsuchen
			Enumeration<?> enumera = StaticVariables.tableModel.getRestlicheProperties(i)
					.elements();
			while (enumera.hasMoreElements()) {
				String prop = (enumera.nextElement()).toString();
				int index = prop.indexOf('=');
				if (index >= 0) {
					// Schluessel vor '=', Wert danach
					if (prop.substring(0, index).equals("ID")) {
						// If a row has several ID entries, the last one counts. A non-numeric
						// value throws NumberFormatException.
						id = Integer.valueOf(prop.substring(index + 1));
					}
				}
			}
			// ID vorhanden, dann IDMax berechnen
			if ((id > -1) && (id >= 1001)) {
				if (id > IDMax) {
					IDMax = id;
				}
			}
		}
		if (IDMax < 1000)
			IDMax = 1000; // keine ID=, Start bei 1001
		return IDMax;
	}
}
