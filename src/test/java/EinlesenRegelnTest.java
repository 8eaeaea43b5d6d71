/*
 * Checks how loading and importing treat lines without '=', ID numbering and foreign root
 * elements, by driving the real window through the Oberflaeche helpers and reading results from
 * the shared static table in StaticVariables. One window is started once for the whole class and
 * reused by every test. For that reason each test begins by opening a file of its own instead of
 * depending on what an earlier test left loaded. Imports and insertions pick a menu path by
 * message keys, then answer the file chooser with a prepared file.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import libs.file.Messages;
import velvoVik.StaticVariables;

/** Regeln beim Einlesen: Zeilen ohne '=', neue IDs beim Einfuegen, Wurzelelemente der Importe */
public class EinlesenRegelnTest {

	static SearchEdit frame;

	@BeforeAll
	static void starten() throws Exception {
		// starte writes a conf with startbildschirm=0 before launching, so no start screen blocks
		// the first file dialog.
		frame = Oberflaeche.starte();
	}

	/**
	 * The gap between 1001 and 1005 shows whether new IDs fill gaps or follow the highest one; the
	 * expected 1006 in the tests shows they follow the highest.
	 */
	static File mitIds(String name) throws Exception {
		File ini = Oberflaeche.schreibe(name, Oberflaeche.KOPF
				+ Oberflaeche.eintrag(1, "ID=1001", "Eins", "http://eins.example/?q=%s", "e", "0")
				+ Oberflaeche.eintrag(2, "ID=1005", "Fuenf", "http://fuenf.example/?q=%s", "f", "0"));
		// Goes through the open menu item; if the table had unsaved changes, oeffne answers the
		// discard question with No first.
		Oberflaeche.oeffne(frame, ini);
		return ini;
	}

	@Test
	public void zeilenOhneGleichheitszeichen() throws Exception {
		// ein bekannter Parameter ohne '=' wird als leerer Wert gelesen
		File gut = Oberflaeche.schreibe("bekannt.ini", Oberflaeche.KOPF
				+ "[Search Engine 1]\nID=1001\nName=Ohne Kuerzel\nURL=http://x.example/?q=%s\nKey\nQuery\nDeleted=0\n");
		// Name, URL, Key and Deleted do not show up among the remaining properties, so they end up
		// in the table; Key without '=' leaves column 2 empty.
		Oberflaeche.oeffne(frame, gut);
		assertEquals(1, StaticVariables.table.getRowCount());
		assertEquals("", StaticVariables.table.getValueAt(0, 2));
		// Only ID and the value-less Query stay in the remaining properties, in file order, and
		// Query is written back with an empty value.
		assertEquals("[ID=1001, Query=]", StaticVariables.tableModel.getRestlicheProperties(0).toString());

		// eine unbekannte Zeile ohne '=' weist die Datei ab
		File falsch = Oberflaeche.schreibe("unbekannt.ini", Oberflaeche.KOPF
				+ "[Search Engine 1]\nID=1001\nName=X\nirgendwas\n");
		Oberflaeche.oeffne(frame, falsch);
		// The unknown line rejects the whole file: the message must be closed, the table stays
		// empty and no file name is kept.
		assertEquals(Messages.getString("IniReader.43"), Oberflaeche.antworte(JOptionPane.OK_OPTION));
		assertEquals(0, StaticVariables.table.getRowCount());
		assertNull(StaticVariables.filename);
		// 13 is the line of "irgendwas" counted from 1: KOPF has nine lines, then the section
		// header, ID and Name lines.
		assertEquals(falsch + " -> 13: " + Messages.getString("IniReader.41") + " =: irgendwas", StaticVariables.labelStatuszeile.getText());
	}

	@Test
	public void importOhneGleichheitszeichenImKnoten() throws Exception {
		// Each node's NAME attribute holds a key=value text; "Verbtext" has no '=' and is the case
		// under test.
		File se = Oberflaeche.schreibe("ohneGleich.se", "<?xml version=\"1.0\"?><SearchEdit><name>Wetter</name><nameid>0</nameid><key>wt</key>"
				+ "<url>http://wetter.example/?q=%s</url><deleted>0</deleted><separator>0</separator>"
				+ "<node NAME=\"ID=7\" /><node NAME=\"Verbtext\" /><node NAME=\"Search Type=0\" /></SearchEdit>");
		// Datei mit IDs: der Eintrag bekommt die naechste freie ID, der Knoten ohne '=' faellt weg
		mitIds("knotenIds.ini");
		// With row 0 selected the imported entry lands at index 1, between the two loaded rows, as
		// the checks below expect.
		Oberflaeche.waehleZeile(0);
		Oberflaeche.ueberMenue(frame, se, "MainMenuToolbar.24", "MainMenuToolbar1.2", "MainMenuToolbar2.2");
		assertEquals(3, StaticVariables.table.getRowCount());
		// ID=7 is below the highest ID 1005 and becomes 1006; "Verbtext" is dropped and "Search
		// Type=0" is kept.
		assertEquals("[ID=1006, Search Type=0]", StaticVariables.tableModel.getRestlicheProperties(1).toString());

		// Datei mit UNIQUEIDs: die ID wird zur leeren UNIQUEID
		Oberflaeche.oeffne(frame, Oberflaeche.schreibe("knotenUnique.ini", Oberflaeche.KOPF
				+ Oberflaeche.eintrag(1, "UNIQUEID=AA11", "Eins", "http://eins.example/?q=%s", "e", "0")));
		// One row is loaded and one imported, so two rows; the imported entry again sits right
		// after the selected row 0.
		Oberflaeche.waehleZeile(0);
		Oberflaeche.ueberMenue(frame, se, "MainMenuToolbar.24", "MainMenuToolbar1.2", "MainMenuToolbar2.2");
		assertEquals(2, StaticVariables.table.getRowCount());
		// In a file whose entries carry UNIQUEID, the node's ID is not copied; the entry gets an
		// empty UNIQUEID instead.
		assertEquals("[UNIQUEID=, Search Type=0]", StaticVariables.tableModel.getRestlicheProperties(1).toString());
	}

	@Test
	public void einfuegenVergibtFreieIds() throws Exception {
		// Leaves 1001 and 1005 loaded, so 1005 is taken and the highest ID when the second file is
		// inserted.
		mitIds("ids.ini");
		File zweite = Oberflaeche.schreibe("ids2.ini", Oberflaeche.KOPF
				+ Oberflaeche.eintrag(1, "ID=3", "Drei", "http://drei.example/?q=%s", "d", "0")
				+ Oberflaeche.eintrag(2, "ID=2000", "Zweitausend", "http://zt.example/?q=%s", "z", "0")
				+ Oberflaeche.eintrag(3, "ID=1005", "Fuenf wieder", "http://fw.example/?q=%s", "fw", "0"));
		// Two loaded rows plus three inserted give five, with the inserted entries at indexes 2 to
		// 4.
		Oberflaeche.ueberMenue(frame, zweite, "MainMenuToolbar.24", "MainMenuToolbar1.2", "MainMenuToolbar1.3");
		assertEquals(5, StaticVariables.table.getRowCount());
		// niedrigere oder vergebene IDs bekommen die naechste freie, hoehere bleiben
		assertTrue(StaticVariables.tableModel.getRestlicheProperties(2).contains("ID=1006"));
		// 2000 is above the highest ID 1005 and is kept, which raises the highest ID to 2000.
		assertTrue(StaticVariables.tableModel.getRestlicheProperties(3).contains("ID=2000"));
		// 1005 is already taken and the highest ID is now 2000, so the third entry gets 2001.
		assertTrue(StaticVariables.tableModel.getRestlicheProperties(4).contains("ID=2001"));
	}

	@Test
	public void importeWeisenFremdeWurzelnAb() throws Exception {
		mitIds("wurzel.ini");
		// The root element is not SearchEdit, so the importer shows the path followed by its
		// message.
		File se = Oberflaeche.schreibe("fremd.se", "<?xml version=\"1.0\"?><Anderes><name>X</name></Anderes>");
		Oberflaeche.ueberMenue(frame, se, "MainMenuToolbar.24", "MainMenuToolbar1.2", "MainMenuToolbar2.2");
		assertEquals(se + " " + Messages.getString("ImportSearchEditFormat2.16"), Oberflaeche.antworte(JOptionPane.OK_OPTION));

		// Cut-off XML fails while parsing and gives a different message than a wrong root.
		File keinXml = Oberflaeche.schreibe("kaputt.se", "<SearchEdit><name>");
		Oberflaeche.ueberMenue(frame, keinXml, "MainMenuToolbar.24", "MainMenuToolbar1.2", "MainMenuToolbar2.2");
		assertEquals(keinXml + " " + Messages.getString("ImportSearchEditFormat2.11"), Oberflaeche.antworte(JOptionPane.OK_OPTION));

		// The OpenSearch importer rejects a SearchEdit root even though it carries a namespace.
		File os = Oberflaeche.schreibe("fremd.xml", "<?xml version=\"1.0\"?><SearchEdit xmlns=\"http://a9.com/-/spec/opensearch/1.1/\"/>");
		Oberflaeche.ueberMenue(frame, os, "MainMenuToolbar.24", "MainMenuToolbar1.2", "MainMenuToolbar2.3");
		assertEquals(os + " " + Messages.getString("ImportOpenSearch2.22"), Oberflaeche.antworte(JOptionPane.OK_OPTION));

		// An OpenSearchDescription root in the other namespace also ends in a message.
		File alt = Oberflaeche.schreibe("alt.xml", "<?xml version=\"1.0\"?><OpenSearchDescription xmlns=\"http://a9.com/-/spec/opensearch/1.0/\">"
				+ "<ShortName>Alt</ShortName><Url type=\"text/html\" template=\"http://alt.example/?q={searchTerms}\"/></OpenSearchDescription>");
		Oberflaeche.ueberMenue(frame, alt, "MainMenuToolbar.24", "MainMenuToolbar1.2", "MainMenuToolbar2.3");
		assertEquals(alt + " " + Messages.getString("ImportOpenSearch2.29"), Oberflaeche.antworte(JOptionPane.OK_OPTION));

		// None of the four imports added a row; only the two entries from mitIds remain.
		assertEquals(2, StaticVariables.table.getRowCount());
	}
}
