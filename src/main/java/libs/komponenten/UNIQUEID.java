/*
 * Rewrites a row's property list, a vector of key=value strings, around its UNIQUEID and ID
 * entries. Each method walks the entries with an Enumeration, splits each one at its first '=' and
 * compares only the key. Entries without '=' are left out of every rewritten vector. The
 * vector-returning methods build a new vector and leave their input untouched, while the
 * table-model variant swaps the rewritten list into StaticVariables.tableModel.
 */
package libs.komponenten;

import java.util.Enumeration;
import java.util.Vector;

import velvoVik.StaticVariables;

public class UNIQUEID {

	public void setEmptyInTableModel(int zeile) {
		// properties
		Vector<String> ret = new Vector<String>();
		Enumeration<?> enumera = StaticVariables.tableModel.getRestlicheProperties(zeile).elements();
		while (enumera.hasMoreElements()) {
			String prop = (enumera.nextElement()).toString();
			int index = prop.indexOf('=');
			if (index >= 0) {
				if (prop.substring(0, index).equals("UNIQUEID")) {
					ret.add(prop.substring(0, index) + "=");
				} else {
					ret.add(prop);
				}
			}
		}

		// Datensatz loeschen
		Vector<String> hauptfenster = StaticVariables.tableModel.getRowValues(zeile);
		// The row values are read before deleteRow so they can be put back at the same index with
		// the new properties. Listeners see a DELETE and then an INSERT, and both calls set the
		// file-changed flag.
		StaticVariables.tableModel.deleteRow(zeile);

		// Neu einfuegen (Reihenfolge einhalten ;-)
		StaticVariables.tableModel.insertRowPlusRestlicheProperties(hauptfenster, ret, zeile);

	}

	public Vector<String> setEmptyInVector(Vector<String> input) {
		// properties
		Vector<String> ret = new Vector<String>();
		Enumeration<?> enumera = input.elements();
		while (enumera.hasMoreElements()) {
			String prop = (enumera.nextElement()).toString();
			int index = prop.indexOf('=');
			if (index >= 0) {
				if (prop.substring(0, index).equals("UNIQUEID")) {
					ret.add(prop.substring(0, index) + "=");
				} else {
					ret.add(prop);
				}
			}
		}
		return ret;
	}

	public String getUNIQUEID(Vector<String> input) {

		// properties
		String ret = null;
		// Stops at the first UNIQUEID key and returns its trimmed value, so "UNIQUEID=" yields an
		// empty string and a list without the key yields null.
		Enumeration<?> enumera = input.elements();
		while (enumera.hasMoreElements()) {
			String prop = (enumera.nextElement()).toString();
			int index = prop.indexOf('=');
			if (index >= 0) {
				if (prop.substring(0, index).equals("UNIQUEID")) {
					ret = prop.substring(index + 1).trim();
					break;
				}
			}
		}
		return ret;
	}

	public Vector<String> clearInVector(Vector<String> input) {

		Vector<String> ret = new Vector<String>();
		Enumeration<?> enumera = input.elements();
		while (enumera.hasMoreElements()) {
			String prop = (enumera.nextElement()).toString();
			int index = prop.indexOf('=');
			if (index >= 0) {
				if (prop.substring(0, index).equals("UNIQUEID")) {
					ret.add(prop.substring(0, index) + "=");
				} else {
					ret.add(prop);
				}
			}
		}
		return ret;

	}

	public Vector<String> setIDdeleteUNIQUEID(Vector<String> input, int IDMax) {

		Vector<String> ret = new Vector<String>();
		boolean vorhanden = false;
		Enumeration<?> enumera = input.elements();
		while (enumera.hasMoreElements()) {
			String prop = (enumera.nextElement()).toString();
			int index = prop.indexOf('=');
			if (index >= 0) {
				if (prop.substring(0, index).equals("UNIQUEID")
						|| prop.substring(0, index).equals("ID")) {
					// Only the first UNIQUEID or ID entry becomes the new ID, at its position, and
					// later ones are dropped: [A=1, UNIQUEID=x, ID=5] with 1001 gives [A=1,
					// ID=1001].
					if (!vorhanden) {
						ret.add("ID=" + IDMax);
					}
					vorhanden = true;
				} else {
					ret.add(prop);
				}
			}
		}
		return ret;

	}

	public Vector<String> setUNIQUEIDdeleteID(Vector<String> input) {

		Vector<String> ret = new Vector<String>();
		boolean vorhanden = false;
		Enumeration<?> enumera = input.elements();
		while (enumera.hasMoreElements()) {
			String prop = (enumera.nextElement()).toString();
			int index = prop.indexOf('=');
			if (index >= 0) {
				if (prop.substring(0, index).equals("UNIQUEID")
						|| prop.substring(0, index).equals("ID")) {
					// Same merge, but the surviving entry is an empty UNIQUEID, so [ID=5,
					// UNIQUEID=x] gives [UNIQUEID=].
					if (!vorhanden) {
						ret.add("UNIQUEID=");
					}
					vorhanden = true;
				} else {
					ret.add(prop);
				}
			}
		}
		return ret;

	}

}
