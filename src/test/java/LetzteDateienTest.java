/*
 * Checks the recent-files submenu: after two files are opened the newest is on top, choosing the
 * older entry loads it and moves it to the top, and quitting stores that order in searchedit.conf.
 * The test runs in its own JVM with exit blocked, so the conf can be read after quitting.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.Properties;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

import velvoVik.StaticVariables;

/** Untermenue der letzten Dateien - oeffnen, Reihenfolge, in searchedit.conf gespeichert */
public class LetzteDateienTest {

	/**
	 * Collects the item texts in menu order, one for each item.
	 */
	static String[] eintraege(JMenu menu) {
		String[] ret = new String[menu.getItemCount()];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = menu.getItem(i).getText();
		}
		return ret;
	}

	@Test
	public void letzteDateien() throws Exception {
		File a = Oberflaeche.schreibe("a.ini", Oberflaeche.KOPF + Oberflaeche.eintrag(1, "ID=1001", "A", "http://a.example/?q=%s", "a", "0"));
		File b = Oberflaeche.schreibe("b.ini", Oberflaeche.KOPF + Oberflaeche.eintrag(1, "ID=1001", "B", "http://b.example/?q=%s", "b", "0"));
		// Started after the files are written, with a conf holding only startbildschirm=0.
		SearchEdit frame = Oberflaeche.starte();
		Oberflaeche.verbieteExit();
		// Looked up while the menu texts are known; clicking it later quits and writes the conf.
		JMenuItem beenden = Oberflaeche.menue(frame, "MainMenuToolbar.24", "MainMenuToolbar.36");
		Oberflaeche.oeffne(frame, a);
		Oberflaeche.oeffne(frame, b);

		// The recent-files item is a submenu, so it is cast to JMenu to read its entries.
		JMenu letzte = (JMenu) Oberflaeche.menue(frame, "MainMenuToolbar.24", "MainMenuToolbar3.81");
		String[] liste = eintraege(letzte);
		assertEquals(2, liste.length);
		// Entries are numbered from "1 - ", newest first: b.ini was opened last.
		assertEquals(true, liste[0].startsWith("1 - ") && liste[0].endsWith("b.ini") && liste[1].startsWith("2 - ") && liste[1].endsWith("a.ini"));

		// die aeltere Datei oeffnen: sie wird geladen und rueckt nach oben
		Oberflaeche.klicke(letzte.getItem(1));
		Oberflaeche.warte();
		assertEquals(a.getPath(), StaticVariables.filename);
		assertEquals("A", StaticVariables.table.getValueAt(0, 0));
		liste = eintraege(letzte);
		assertEquals(true, liste[0].startsWith("1 - ") && liste[0].endsWith("a.ini") && liste[1].endsWith("b.ini"));

		// beim Beenden in searchedit.conf
		Oberflaeche.klicke(beenden);
		Oberflaeche.warte();
		Properties conf = Oberflaeche.liesConf();
		// SearchIniFile0 holds the newest entry, matching the top of the submenu.
		assertEquals(a.getPath(), conf.getProperty("SearchIniFile0"));
		assertEquals(b.getPath(), conf.getProperty("SearchIniFile1"));
	}
}
