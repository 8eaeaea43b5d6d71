/*
 * Opens files through the open menu item: a file without the expected header is rejected, a valid
 * file fills the table and the title. When the table has unsaved changes, answering Yes to the
 * question saves to the old file first and answering No drops the changes. After a rejected file
 * the table belongs to no file and counts as unchanged.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import libs.file.Messages;
import velvoVik.StaticVariables;

/** search.ini ueber Datei > Oeffnen laden, Dateien ohne Opera-Kopf abweisen */
public class OeffnenTest {

	@Test
	public void oeffnenUeberMenueUndDateiOhneOperaKopf() throws Exception {
		SearchEdit frame = Oberflaeche.starte();
		// Right after start the status line shows the program's start text.
		assertEquals(Messages.getString("SearchEdit.28"), StaticVariables.labelStatuszeile.getText());

		// Datei ohne Opera-Kopf wird abgewiesen
		File falsch = Oberflaeche.schreibe("ohneKopf.ini", "[Search Engine 1]\nName=X\nURL=http://x.example/\n");
		Oberflaeche.oeffne(frame, falsch);
		// The message is the path followed by the rejection text; the table stays empty and no
		// file name is kept.
		assertEquals(falsch + " " + Messages.getString("IniReader.27"), Oberflaeche.antworte(JOptionPane.OK_OPTION));
		assertEquals(0, StaticVariables.table.getRowCount());
		assertNull(StaticVariables.filename);

		// richtige Datei
		File ini = Oberflaeche.schreibe("offen.ini", Oberflaeche.KOPF
				+ Oberflaeche.eintrag(1, "ID=1001", "Suche", "http://suche.example/?q=%s", "s", "0"));
		Oberflaeche.oeffne(frame, ini);
		assertEquals(1, StaticVariables.table.getRowCount());
		assertEquals("Suche", StaticVariables.table.getValueAt(0, 0));
		assertEquals(ini.getPath(), StaticVariables.filename);
		assertTrue(frame.getTitle().endsWith(ini.getPath()));

		// geaendert, Frage vor dem Oeffnen mit Ja: erst speichern, dann die andere Datei oeffnen
		File zweite = Oberflaeche.schreibe("zweite.ini", Oberflaeche.KOPF
				+ Oberflaeche.eintrag(1, "ID=1001", "Zweite", "http://zweite.example/?q=%s", "z", "0"));
		// Editing a cell marks the file as changed, so the next open asks first.
		SwingUtilities.invokeAndWait(() -> StaticVariables.table.setValueAt("Suche Neu", 0, 0));
		Oberflaeche.klicke(Oberflaeche.menue(frame, "MainMenuToolbar.24", "MainMenuToolbar.25"));
		// Yes saves the edit into offen.ini before the file chooser appears.
		Oberflaeche.antworte(JOptionPane.YES_OPTION);
		Oberflaeche.waehleDatei(zweite);
		// The new name was written into the old file, not into zweite.ini.
		assertTrue(Files.readString(ini.toPath()).contains("Name=Suche Neu"));
		assertEquals(zweite.getPath(), StaticVariables.filename);

		// geaendert, Frage mit Nein, dann eine Datei ohne Opera-Kopf: die leere Tabelle gehoert zu keiner Datei mehr
		SwingUtilities.invokeAndWait(() -> StaticVariables.table.setValueAt("Zweite Neu", 0, 0));
		// oeffne sees the change and answers No, then picks the file without header, whose message
		// is closed next.
		Oberflaeche.oeffne(frame, falsch);
		Oberflaeche.antworte(JOptionPane.OK_OPTION);
		assertNull(StaticVariables.filename);
		// After the rejected file no name is kept and the changed flag is cleared.
		assertFalse(StaticVariables.isFilechanged());
	}
}
