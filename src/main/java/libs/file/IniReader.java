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

import velvoVik.StaticProgramName;
import velvoVik.StaticSystemProperties;
import velvoVik.StaticVariables;

public class IniReader {
	
	/**
	 * Only the first UNIQUEID or ID key seen by this instance sets StaticVariables.UNIQUEID. After
	 * that this flag stays false, so later files read through the same instance keep the default
	 * of true.
	 */
	private boolean	readUNIQUEID	= true;
	/**
	 * Kept across lines so that the lines after an [Options header are collected until the block
	 * ends.
	 */
	private boolean	readOptions		= false;
	
	/**
	 * Datei als Array in die Tabelle auslesen
	 *
	 */
	public void open(JFrame frame) {
		
		File filename = null;
	
		/* FileChooser erstellen und Datei auswaehlen */
		filename = fileChooser(frame);
	
		if (filename != null && ! filename.toString().equals("")) {
			iniLesen(frame, filename);
		}
	
	}
	
	
	/**
	 * Datei als Array in die Tabelle auslesen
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
		
		chooser.setDialogTitle(Messages.getString("IniReader.2")); //$NON-NLS-1$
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
			// case, e.g. "SEARCH.INI".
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
				return "*.ini   " + Messages.getString("IniReader.6"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		});

		/**
		 * FileChooser anzeigen und Datei auswaehlen
		 */
		if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
			// A typed name that does not exist yields null, so nothing is read and the table stays
			// unchanged.
			File filetemp = chooser.getSelectedFile();
			if (filetemp.exists()) {
				filename = filetemp;
			} else {
				filename = null;
				
				/* Ausgabe, dass Datei nicht existiert */
				System.out.println(filetemp + " " + Messages.getString("IniReader.8")); //$NON-NLS-1$ //$NON-NLS-2$
				JOptionPane.showMessageDialog(frame, filetemp + " " + Messages.getString("IniReader.10"), Messages.getString("IniReader.11"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		// Runs after approve and cancel alike.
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
		
		// wenn read canceld = false, dann darf nicht read unterbrochen werden
		StaticVariables.setReadCanceled = true;
		
		// Comment lines go to fileHeader only until the first [Version line; later comments are
		// dropped.
		boolean	readComment = true;

		// The table is emptied before the file is checked, so a rejected file leaves an empty
		// table.
		StaticVariables.table.removeEditor(); // laufende Bearbeitung verwerfen
		StaticVariables.tableModel.clear(false); // Tabelle leeren
		
		// This is the default when the file has no UNIQUEID or ID key.
		StaticVariables.UNIQUEID = true;
		
		String name = ""; //$NON-NLS-1$
		String nameid = ""; //$NON-NLS-1$
		String key = ""; //$NON-NLS-1$
		String url = ""; //$NON-NLS-1$
		String geloescht = ""; //$NON-NLS-1$
		String endsep = ""; //$NON-NLS-1$
		
		String line = null; // Zeilendaten

		Vector<String> properties = new Vector<String>();

		int zeile = 0;

		// Header zuruecksetzen
		StaticVariables.fileHeader.setLength(0);
		StaticVariables.fileVersion.setLength(0);

		/* Daten fuer einzulesende ini-Datei */
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(filename), "UTF8"); //$NON-NLS-1$
				BufferedReader f = new BufferedReader(in)) {
			/* Datei bis zum Ende einlesen */
			while ((line = f.readLine()) != null) {
				zeile++;
				// Trimming first lets indented keys and section headers match the prefix tests
				// below.
				line = line.trim();

				/* [Options-Abschnitt bis zum naechsten Abschnitt oder bis zur Leerzeile merken */
				if (line.length() >= 9 && line.substring(0, 8).equals("[Options")) { //$NON-NLS-1$
					// The first 8 characters must be "[Options" and at least one more must follow,
					// e.g. "[Options]" (9 characters). This test runs before the blank-line skip,
					// so a blank line or the next "[" line ends the block.
					readOptions = true;
					StaticVariables.fileOptions.append(line);
					StaticVariables.fileOptions.append(StaticSystemProperties.linesep);
					continue;
				} else if (readOptions) {
					if (line.length() >= 1) {
						if (line.startsWith("[")) { //$NON-NLS-1$
							readOptions = false;
						} else {
							StaticVariables.fileOptions.append(line);
							StaticVariables.fileOptions.append(StaticSystemProperties.linesep);
							continue;
						}
					} else {
						readOptions = false;
					}
				}
				
				// leere Zeilen lessen und weiter
				if (line.equals("")) { //$NON-NLS-1$
					continue;
				}

				// Ueberpruefen ob Opera-Header vorhanden ist
				if (line.length() >= 26 && (line.substring(0, 25).equals("Opera Preferences version") || line.substring(1, 26).equals("Opera Preferences version"))) { //$NON-NLS-1$ //$NON-NLS-2$
					// The header text may start at the first or the second character, e.g. after a
					// byte order mark, which the UTF-8 reader keeps and trim() does not remove. At
					// least 26 characters are needed, so the 25-character text alone is rejected.
					StaticVariables.fileHeader.append(line.toString());
					StaticVariables.fileHeader.append(StaticSystemProperties.linesep);
					// fileOptions is not reset at the start of a read. Clearing it here drops
					// Options text from an earlier file, so only an Options block after the header
					// is kept.
					StaticVariables.fileOptions.delete(0, StaticVariables.fileOptions.length());
					continue;
					// wenn Opera-Header fehlt, dann wird diese Meldung ausgegeben - Datei kann nicht geoeffnet werden
				} else {
					// zeile also counts blank lines, so this fires only when the very first
					// physical line is non-blank and no header.
					if (zeile == 1) {
						System.out.println(Messages.getString("IniReader.25") + filename); //$NON-NLS-1$
						JOptionPane.showMessageDialog(frame, filename + " " + Messages.getString("IniReader.27"), Messages.getString("IniReader.28"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
						StaticVariables.labelStatuszeile.setText(" ");
						throw new IOException(Messages.getString("IniReader.30")); //$NON-NLS-1$
					}
				}

				/* Kommentar in Datei? */
				if (line.startsWith(";")) { //$NON-NLS-1$
					/* Kommentar an Stringbuffer anhaengen */
					if (readComment) {
						StaticVariables.fileHeader.append(line);
						StaticVariables.fileHeader.append(StaticSystemProperties.linesep);
					}
					continue;
				}

				/* Versionskommentar in Datei? */
				/* [Version */
				if (line.length() >= 9 && line.substring(0, 8).equals("[Version")) { //$NON-NLS-1$
					StaticVariables.fileVersion.append(line);
					StaticVariables.fileVersion.append(StaticSystemProperties.linesep);
					readComment = false; // verhindert das Lesen von weiteren
					                     // Kommentaren
					continue;
				}

				/* Koennte Versionskommentar in 'opera6.ini' sein */
				/* File Version */
				if (line.length() >= 13 && line.substring(0, 12).equals("File Version")) { //$NON-NLS-1$
					StaticVariables.fileVersion.append(line);
					StaticVariables.fileVersion.append(StaticSystemProperties.linesep);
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
					// first such line flushes an empty record, which deleteRow(0) removes after
					// the loop. The field order must match the final flush below.
					StaticVariables.tableModel.addRestlicheProperties(properties);

					/* jetzt alle Daten zuruecksetzen */
					name = ""; //$NON-NLS-1$
					nameid = ""; //$NON-NLS-1$
					key = ""; //$NON-NLS-1$
					url = ""; //$NON-NLS-1$
					geloescht = ""; //$NON-NLS-1$
					endsep = ""; //$NON-NLS-1$

//					Vector fuer sonstige Properties loeschen
					properties = null;
					// A new Vector is created instead of clearing the old one, which has been
					// handed to the table model.
					properties = new Vector<String>();
					continue;
				}

				/* Wenn kein '=' vorhanden, dann nur bekannte Parameter ohne Wert zulassen */
				int index = line.indexOf('=');
				if (index < 0) { /* Es wurde kein '=' gefunden */
					// Names known to IniReaderCheckStringsWithoutDelimiter are accepted without a
					// value. The six column fields get "" or "0", and others are stored with an
					// empty value, e.g. "Query" becomes "Query=". Any other line without '='
					// aborts the whole read.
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
						
						System.out.println(zeile + ": " + Messages.getString("IniReader.41") + " =: " + line); //$NON-NLS-1$ //$NON-NLS-2$
						continue;
					} else {
						System.out.println(zeile + ": " + Messages.getString("IniReader.41") + " =: " + line); //$NON-NLS-1$ //$NON-NLS-2$
						// On abort the table, change flag and file name are cleared, so a
						// half-read file is neither shown nor saved under its name.
						StaticVariables.tableModel.clear(false);
						
						JOptionPane.showMessageDialog(frame, Messages.getString("IniReader.43"), Messages.getString("IniReader.11"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
						StaticVariables.labelStatuszeile.setText(filename.toString() + " -> " + zeile + ": " + Messages.getString("IniReader.41") + " =: " + line); //$NON-NLS-1$ //$NON-NLS-2$
						StaticVariables.clearFilechanged();
						// Datei wurde nicht geladen
						StaticVariables.filename = null;
						
						throw new IOException(Messages.getString("IniReader.43")); //$NON-NLS-1$
					}
				}

				/* Name-Eintrag? */
				if (line.length() >= index && line.substring(0, index).trim().equals("Name")) { //$NON-NLS-1$
					// The line is split at the first '=' and both sides are trimmed, so later '='
					// stay in the value, e.g. "Query = a=b" gives key "Query" and value "a=b".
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
					// Any other key is stored in normalized "key=value" form, e.g. "Is post = 0"
					// becomes "Is post=0".
					properties.add(line.substring(0, index).trim() + "=" + line.substring(index + 1).trim()); //$NON-NLS-1$

//					Pruefen ob UNIQUEID vorhanden
					if (readUNIQUEID) {
						// The first UNIQUEID or ID key decides: UNIQUEID sets
						// StaticVariables.UNIQUEID true, ID sets it false.
						if (line.substring(0, index).trim().equals("UNIQUEID")) {
							StaticVariables.UNIQUEID = true;
							readUNIQUEID = false;
						} else if (line.substring(0, index).trim().equals("ID")) {
							StaticVariables.UNIQUEID = false;
							readUNIQUEID = false;
						}
					}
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
			// Flushes the last section, which has no following [Search Engine line to trigger it.
			StaticVariables.tableModel.addRestlicheProperties(properties);

			// 1. Eintrag entfernen, da vor dem ersten Abschnitt immer ein
			// leerer Eintrag hinzugefuegt wird.
			StaticVariables.tableModel.deleteRow(0);
		
//			ersten Eintrag selektieren
			if (StaticVariables.tableModel.getRowCount() > 0) {
				// A file without any section leaves the table empty, so nothing is selected.
				StaticVariables.table.setRowSelectionInterval(0, 0);
			}
			
			StaticVariables.filename = null;
			StaticVariables.filename = filename.toString();
			
			// The freshly loaded file counts as unchanged.
			StaticVariables.clearFilechanged();

			/* Ausgabe, dass Datei erfolgreich eingelesen wurde */
			StaticVariables.labelStatuszeile.setText(filename + " " + Messages.getString("IniReader.51")); //$NON-NLS-1$ //$NON-NLS-2$
			System.out.println(filename + " " + Messages.getString("IniReader.53")); //$NON-NLS-1$ //$NON-NLS-2$

			// Pfad in Fenstertitel anfuegen
			if (frame != null) {
				frame.setTitle(StaticProgramName.getProgramNamePlusVersionWithoutBuild() + " - " + filename.toString()); //$NON-NLS-1$
			}

//			wenn read canceld = false, dann darf nicht unterbrochen werden
			StaticVariables.setReadCanceled = false;
			
			// On any failure the handlers below run instead and setReadCanceled stays true.
			return;
		}
		/* Bei Codierungsfehler Fehlermeldung ausgeben */
		catch (UnsupportedEncodingException e) {
			// This catch must stay before the IOException catch, because
			// UnsupportedEncodingException is a subclass of IOException.
			System.out.println(e.toString());
		}
		/* Bei Einlesefehler Fehlermeldung ausgeben */
		catch (IOException e) {
			// Reached for a missing or unreadable file and for the header and missing-'=' aborts
			// thrown above.
			System.out.println(e.toString());
			// Datei wurde nicht geladen: keine halbe Tabelle, nicht unter altem Namen speichern
			StaticVariables.tableModel.clear(false);
			StaticVariables.clearFilechanged();
			StaticVariables.filename = null;
		}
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
