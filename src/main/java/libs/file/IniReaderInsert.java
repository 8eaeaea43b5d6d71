package libs.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import libs.FileChooserListOrDetailView;
import libs.komponenten.TableMaxID;
import libs.komponenten.UNIQUEID;

import velvoVik.StaticSystemProperties;
import velvoVik.StaticVariables;

/**
 * Appends the search engines of an ini file to the rows already in the table. Each ID is moved
 * above the highest ID in use, and header, comment, version and Options lines are skipped.
 */
public class IniReaderInsert {
	
	/**
	 * Highest ID assigned so far. It is set from TableMaxID at the start of each read and raised
	 * with every ID written.
	 */
	private int IDMax = -1;
	
	private boolean	readOptions		= false;
	
	
	/**
	 * Datei als Array in die Tabelle einfuegen
	 *
	 */
	public void open(JFrame frame) {
		
		File filename = null;
	
		/* FileChooser erstellen und Datei auswählen */
		filename = fileChooser(frame);
	
		if (filename != null && ! filename.toString().equals("")) {
			iniLesen(frame, filename);
		}
	
	}
	
	
	/**
	 * Datei als Array in die Tabelle einfuegen
	 *
	 */
	public void openFromConsole(JFrame frame, File file) {

		if (file != null && ! file.toString().equals("")) {
			iniLesen(frame, file);
		}

	}
	
	
	/**
	 * Datei-Chooser
	 *
	 * @param frame
	 * @return gewaehlte Datei
	 */
	private File fileChooser(JFrame frame) {

		File filename = null; // Name der Datei
		/* Datei auswaehlen fuer oeffnen */
		JFileChooser chooser = new JFileChooser(getStartPath());
		chooser.setMultiSelectionEnabled(false);
		
		chooser.setDialogTitle(Messages.getString("IniReaderInsert1.2")); //$NON-NLS-1$
		chooser.setFileHidingEnabled(false);
//		Anzeige des FileChoosers verandern
		FileChooserListOrDetailView detail = new FileChooserListOrDetailView();
		// A missing property counts as "0", so the details view is the default.
		if (ConfigProperties.SearchEditProps.getProperty("FileChooserDetailListView", "0").equals("0")) {
			detail.showDetailsView(chooser.getComponents());
		}

		/* Eigenen Dateifilter bei FileChooser einstellen */
		chooser.setFileFilter(new FileFilter() {

			// Directories must pass so the user can browse into them. Files match ".ini" in any
			// case.
			public boolean accept(File file) {
				String[] extensions = new String[] { "ini" }; //$NON-NLS-1$
				if (file.isDirectory()) {
					return true;
				}
				boolean found = false;
				for (int i = 0; ! found && i < extensions.length; i++) {
					/* Endung pruefen auf gross/klein */
					found = file.getName().toUpperCase().endsWith("." + extensions[i].toUpperCase()); //$NON-NLS-1$
				}
				return found;
			}

			public String getDescription() {
				return "*.ini   " + Messages.getString("IniReaderInsert1.6"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		});

		/**
		 * FileChooser anzeigen und Datei auswaehlen
		 */
		if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
			// A typed name that does not exist yields null, so nothing is inserted.
			File filetemp = chooser.getSelectedFile();
			if (filetemp.exists()) {
				filename = filetemp;
			} else {
				filename = null;
				
				/* Ausgabe, dass Datei nicht existiert */
				System.out.println(filetemp + " " + Messages.getString("IniReaderInsert1.8")); //$NON-NLS-1$ //$NON-NLS-2$
				JOptionPane.showMessageDialog(frame, filetemp + " " + Messages.getString("IniReaderInsert1.10"), Messages.getString("IniReaderInsert1.11"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		detail.testAndSaveView(chooser.getComponents());
		return filename;
	}

	
	/**
	 * Wenn ein Dateiname gesetzt ist, dann diesen, ansonsten den Pfad aus den
	 * ini-Options holen
	 * @return
	 */
	private String getStartPath() {

		String path = null;

		// Opens in the folder of the file currently loaded. With none loaded it opens the
		// configured FileChooserPath, or "" if that is not set.
		if (StaticVariables.filename != null && ! StaticVariables.filename.equals("")) {
			FileHandling getPath = new FileHandling();
			path = getPath.currentdir(StaticVariables.filename);
		} else {
			path = ConfigProperties.SearchEditProps.getProperty("FileChooserPath",""); //$NON-NLS-1$
		}

		return path;

	}

	
	/**
	 * Inhalt der Datei in Tabelle einlesen
	 * @param frame
	 * @param filename
	 */
	private void iniLesen(JFrame frame, File filename) {
		
		// Klasse um das Max der IDs zu ermitteln
		TableMaxID max = new TableMaxID();
		// The ID maximum is read once per file; every ID from this file is then placed above the
		// value returned here.
		this.IDMax = max.setIDMax();
		
		// akt. Zeile des Models ermitteln, um hinterher darauf zu springen
		int actualRow = StaticVariables.tableModel.getRowCount();
		
//		Daten-Variablen zuruecksetzen
		String name = ""; //$NON-NLS-1$
		String nameid = ""; //$NON-NLS-1$
		String key = ""; //$NON-NLS-1$
		String url = ""; //$NON-NLS-1$
		String geloescht = ""; //$NON-NLS-1$
		String endsep = ""; //$NON-NLS-1$
		
		String line = null; // Zeilendaten

		Vector<String> properties = new Vector<String>();
		int zeile = 0;

		/* Daten fuer einzulesende ini-Datei */
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(filename), "UTF8"); //$NON-NLS-1$
				BufferedReader f = new BufferedReader(in)) {
			/* Datei bis zum Ende einlesen */
			while ((line = f.readLine()) != null) {
				zeile++;
				line = line.trim();
				// leere Zeilen lessen und weiter
				if (line.equals("")) { //$NON-NLS-1$
					continue;
				}
				
				// Ueberpruefen ob Opera-Header vorhanden ist
				if (line.length() >= 26 && (line.substring(0, 25).equals("Opera Preferences version") || line.substring(1, 26).equals("Opera Preferences version"))) { //$NON-NLS-1$ //$NON-NLS-2$
					// Header lines are skipped, so the header of the file already loaded stays as
					// it is.
					continue;
					// wenn Opera-Header fehlt, dann wird diese Meldung ausgegeben - Datei kann nicht geoeffnet werden
				} else {
					// zeile also counts blank lines, so this fires only when the first physical
					// line is non-blank and no header. Nothing has been added to the table yet.
					if (zeile == 1) {
						System.out.println(Messages.getString("IniReaderInsert1.24") + " " + filename); //$NON-NLS-1$ //$NON-NLS-2$
						JOptionPane.showMessageDialog(frame, filename + " " + Messages.getString("IniReaderInsert1.27"), Messages.getString("IniReaderInsert1.28"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
						StaticVariables.labelStatuszeile.setText(" ");
						throw new IOException(Messages.getString("IniReaderInsert1.30")); //$NON-NLS-1$
					}
				}
				
				/* [Options-Abschnitt ueberspringen */
				if (line.length() >= 9 && line.substring(0, 8).equals("[Options")) { //$NON-NLS-1$
					readOptions = true;
					continue;
				} else if (readOptions) {
					// Blank lines were skipped above, so only a line starting with "[" ends the
					// Options block here.
					if (line.length() >= 1) {
						if (line.startsWith("[")) { //$NON-NLS-1$
							readOptions = false;
						} else {
							continue;
						}
					} else {
						readOptions = false;
					}
				}
				
				/* Kommentar in Datei? */
				/* Versionskommentar in Datei? */
				/* [Version */
				/* Koennte Versionskommentar in 'opera6.ini' sein */
				/* File Version */
				if (line.startsWith(";") || (line.length() >= 9 && line.substring(0, 8).equals("[Version")) || (line.length() >= 13 && line.substring(0, 12).equals("File Version"))) { //$NON-NLS-1$ //$NON-NLS-2$
					// Comment, [Version and File Version lines are dropped; fileHeader and
					// fileVersion keep the loaded file's text.
					continue;
				}

				/*
				 * Anfang des Datenbereiches - zugehoerigen Eintrag in properties
				 * und im allg. Datenbereich speichern
				 */
				/* [Search Engine */
				if (line.length() >= 15 && line.substring(0, 14).equals("[Search Engine")) { //$NON-NLS-1$
					/* Array fuer Tabelleneintrag? */
					Vector<String> row = new Vector<String>();

					/* Zelleninhalte in erzeugtes Array einfuegen */
					row.addElement(name);
					row.addElement(nameid);
					row.addElement(key);
					row.addElement(url);
					row.addElement(geloescht);
					row.addElement(endsep);

					/* Aktuelle Zeile hinzufuegen */
					StaticVariables.tableModel.add(row);
					// Flushes the record gathered since the previous [Search Engine line. The
					// first flush is the empty record removed at actualRow after the loop.
					StaticVariables.tableModel.addRestlicheProperties(properties);

					/* jetzt alle Daten zuruecksetzen */
					name = ""; //$NON-NLS-1$
					nameid = ""; //$NON-NLS-1$
					key = ""; //$NON-NLS-1$
					url = ""; //$NON-NLS-1$
					geloescht = ""; //$NON-NLS-1$
					endsep = ""; //$NON-NLS-1$
					
					properties = null;
					// A new Vector is created instead of clearing the old one, which has been
					// handed to the table model.
					properties = new Vector<String>();
					continue;
				}

				/* Wenn kein '=' vorhanden, dann nur bekannte Parameter ohne Wert zulassen */
				int index = line.indexOf('=');
				if (index < 0) { /* Es wurde kein '=' gefunden */
					// Known names are accepted without a value, as in IniReader; any other line
					// without '=' aborts.
					IniReaderCheckStringsWithoutDelimiter check = new IniReaderCheckStringsWithoutDelimiter();
					if (check.checkIsStringASearchIniString(line.trim())) {
						if (line.trim().equals("Name")) { //$NON-NLS-1$
							name = ""; //$NON-NLS-1$
							
						} else if (line.trim().equals("Nameid")) { //$NON-NLS-1$
							nameid = ""; //$NON-NLS-1$
							
						} else if (line.trim().equals("URL")) { //$NON-NLS-1$
							url = ""; //$NON-NLS-1$
							
						} else if (line.trim().equals("Key")) { //$NON-NLS-1$
							key = ""; //$NON-NLS-1$
							
						} else if (line.trim().equals("Deleted")) { //$NON-NLS-1$
							geloescht = "0";
							
						} else if (line.trim().equals("Has endseparator")) { //$NON-NLS-1$
							endsep = "0";
							
						} else {
							properties.add(line.trim() + "=");
						}
						
						System.out.println(zeile + ": " + Messages.getString("IniReaderInsert1.41") + " =: " + line); //$NON-NLS-1$ //$NON-NLS-2$
						continue;
					} else {
						System.out.println(zeile + ": " + Messages.getString("IniReaderInsert1.41") + " =: " + line); //$NON-NLS-1$ //$NON-NLS-2$
						
						JOptionPane.showMessageDialog(frame, Messages.getString("IniReaderInsert1.43"), Messages.getString("IniReaderInsert1.28"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
						StaticVariables.labelStatuszeile.setText(filename.toString() + " -> " + zeile + ": " + Messages.getString("IniReaderInsert1.41") + " =: " + line); //$NON-NLS-1$ //$NON-NLS-2$
						
						// Rows flushed before this line stay in the table; the handler below only
						// logs.
						throw new IOException(Messages.getString("IniReaderInsert1.43")); //$NON-NLS-1$
					}
				}

				/* Name-Eintrag? */
				if (line.length() >= index && line.substring(0, index).trim().equals("Name")) { //$NON-NLS-1$
					name = line.substring(index + 1).trim();
					
				/* Nameid? */
				} else if (line.length() >= index && line.substring(0, index).trim().equals("Nameid")) { //$NON-NLS-1$
					nameid = line.substring(index + 1).trim();

				/* URL-Eintrag? */
				} else if (line.length() >= index && line.substring(0, index).trim().equals("URL")) { //$NON-NLS-1$
					url = line.substring(index + 1).trim();

				/* Key-Eintrag? */
				} else if (line.length() >= index && line.substring(0, index).trim().equals("Key")) { //$NON-NLS-1$
					key = line.substring(index + 1).trim();

				/* Deleted? */
				} else if (line.length() >= index && line.substring(0, index).trim().equals("Deleted")) { //$NON-NLS-1$
					// testBoolean reduces the value to "0" or "1".
					geloescht = testBoolean(line.substring(index + 1).trim());
						
				/* Has endseparator? */
				} else if (line.length() >= index && line.substring(0, index).trim().equals("Has endseparator")) { //$NON-NLS-1$
					endsep = testBoolean(line.substring(index + 1).trim());
						
				} else {
					// ID auf einen noch nicht vergebenen Wert setzen
					if (line.length() >= index && line.substring(0, index).trim().equals("ID")) {
						// A value that is not an int leaves id at 0. It then gets the next free ID
						// unless IDMax is below 0.
						int id = 0;
						try {
							id = Integer.valueOf(line.substring(index + 1).trim());
						} catch (NumberFormatException e) {
							// keine gueltige Zahl: die naechste freie ID bekommen
							System.out.println(e.toString());
						}
						
						// With IDMax 10, "ID=12" is kept and IDMax becomes 12. A later "ID=5" or
						// "ID=x" then becomes "ID=13".
						if (id > this.IDMax) {
							this.IDMax = id;
							line = "ID=" + id;
						} else {
							line = "ID=" + (this.IDMax + 1);
							this.IDMax = this.IDMax + 1;
						}
						// Position des '=' in der neuen Zeile
						index = line.indexOf('=');
					}

					// Stored in normalized "key=value" form, split at the first '='.
					properties.add(line.substring(0, index).trim() + "=" + line.substring(index + 1).trim()); //$NON-NLS-1$
				}

			}
		
			/* letzte Zeile hinzufuegen */
			Vector<String> row = new Vector<String>();

			/* Zelleninhalte in erzeugtes Array einfuegen */
			row.addElement(name);
			row.addElement(nameid);
			row.addElement(key);
			row.addElement(url);
			row.addElement(geloescht);
			row.addElement(endsep);

			/* Aktuelle Zeile hinzufuegen */
			StaticVariables.tableModel.add(row);
			StaticVariables.tableModel.addRestlicheProperties(properties);

			// actualRow is the row count before reading, so this index holds the record flushed by
			// the first [Search Engine line. That record is empty unless keys came before that
			// line. After removal the file's first entry takes its place and is selected.
			if (StaticVariables.tableModel.getRowCount() > actualRow) {
				StaticVariables.tableModel.deleteRow(actualRow);
				
				// Neue Datei-Eintrag als selektierten Eintrag eintragen
				if (StaticVariables.tableModel.getRowCount() > actualRow) {
					StaticVariables.table.setRowSelectionInterval(actualRow, actualRow);
				}
				
			}
			
			/* Ausgabe, dass Datei erfolgreich eingelesen wurde */
			StaticVariables.labelStatuszeile.setText(filename + " " + Messages.getString("IniReaderInsert1.51")); //$NON-NLS-1$ //$NON-NLS-2$
			System.out.println(filename + " " + Messages.getString("IniReaderInsert1.53")); //$NON-NLS-1$ //$NON-NLS-2$
			
			// teste ob UNIQUIDs doppelt vorhanden
			if (StaticVariables.UNIQUEID) {
				UNIQUEID uni = new UNIQUEID();
				Vector<String> vecUNIQUEID = new Vector<String>();
				
				// Do all line-UNIQUEIDs
				for(int i = 0; i < StaticVariables.tableModel.getRowCount(); i++) {
					vecUNIQUEID.add(uni.getUNIQUEID(StaticVariables.tableModel.getRestlicheProperties(i)));
				}
				
				// Compare all line-UNIQUEIDs
				boolean doppeltUNIQUEID = false;
				
				for (int y = 0; y < vecUNIQUEID.size(); y++) {
					for (int i = 0; i < vecUNIQUEID.size(); i++) {
						// Wenn Z. nicht gleich Index ist
						if (i == y) {
							continue;
						}
						
						// Wenn schon doppelt vorhanden, dann nichts mehr machen
						if (doppeltUNIQUEID) {
							continue;
						}
						
						// teste auf Laenge und gleiche UNIQUEIDs
						if (vecUNIQUEID.get(i) != null && vecUNIQUEID.get(i).length() > 0 && vecUNIQUEID.get(i).equals(vecUNIQUEID.get(y))) {
							// Null or empty UNIQUEIDs never count as duplicates. The search stops
							// at the first equal pair.
							doppeltUNIQUEID = true;
							break;
						}
						
					}
					
					if (doppeltUNIQUEID) {
						break;
					}
				}
				
				if (doppeltUNIQUEID) {
					// This only informs the user; no row is changed or removed.
					JOptionPane.showMessageDialog(frame, Messages.getString("IniReaderInsert3.14") + StaticSystemProperties.linesep + Messages.getString("IniReaderInsert3.15"), Messages.getString("IniReaderInsert3.16"), JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}

		/* Bei Codierungsfehler Fehlermeldung ausgeben */
		} catch (UnsupportedEncodingException e) {
			// This catch must stay before the IOException catch, because
			// UnsupportedEncodingException is a subclass of IOException.
			System.out.println(e.toString());
		}
		/* Bei Einlesefehler Fehlermeldung ausgeben */
		catch (IOException e) {
			// Errors are only logged; rows inserted before the failure remain and no row is
			// selected.
			System.out.println(e.toString());
		}

		return;
	}

	
	/**
	 * teste ob 1 oder 0
	 * @return
	 */
	private String testBoolean(String wert) {
		
		// Any int other than 0 becomes "1". A value that is 0, not a number or outside int range
		// becomes "0", e.g. "-3" gives "1" and "yes" gives "0".
		int testVar = 0;
		
		try {
			// wenn keine gueltige Zahl zum Umrechnen, dann soll zumindestens false bleiben
			testVar = Integer.parseInt(wert);
		} catch (NumberFormatException e) {
			System.out.println(e.toString());
		}
		
		// Zahlen ungleich 0 sollen immer 1 werden
		if (testVar != 0) {
			testVar = 1;
		}
		
		return Integer.toString(testVar);
	}
	
}
