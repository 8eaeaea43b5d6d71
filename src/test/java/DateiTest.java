/*
 * Exercises the File menu on one shared frame: save and save as, importing a SearchEdit file and
 * an OpenSearch description, inserting another search.ini, exporting both formats and reading them
 * back, and adding standard searches. Each test writes its own file with oeffne, so the rows start
 * as Google and Wiki with UNIQUEIDs AA11 and BB22. Dialogs are reached through ueberMenue with a
 * file and a menu key path, and messages are answered through antworte. Results are read from the
 * written files as UTF-8 and from the table, the model's remaining properties and the selection.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import libs.file.Messages;
import velvoVik.StaticVariables;

/** Speichern, Importe, search.ini einfuegen, Exporte und Standardsuchen */
public class DateiTest {

	static SearchEdit frame;

	@BeforeAll
	static void starten() throws Exception {
		frame = Oberflaeche.starte();
	}

	/** eine search.ini mit UNIQUEIDs ueber Datei > Oeffnen laden */
	static File oeffne(String name) throws Exception {
		File ini = Oberflaeche.schreibe(name, Oberflaeche.KOPF
				+ Oberflaeche.eintrag(1, "UNIQUEID=AA11", "Google", "http://google.example/?q=%s", "g", "0")
				+ Oberflaeche.eintrag(2, "UNIQUEID=BB22", "Wiki", "http://wiki.example/?q=%s", "w", "0"));
		Oberflaeche.oeffne(frame, ini);
		// Opening must make the file the current one, which save and save as depend on.
		assertEquals(ini.getPath(), StaticVariables.filename);
		return ini;
	}

	static String lies(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	static String props(int zeile) {
		// Read by the assertions as a bracketed, comma-separated list with the UNIQUEID first, for
		// example "[UNIQUEID=, Search Type=0]".
		return StaticVariables.tableModel.getRestlicheProperties(zeile).toString();
	}

	@Test
	public void speichernUndSpeichernUnter() throws Exception {
		File ini = oeffne("speichern.ini");
		SwingUtilities.invokeAndWait(() -> {
			StaticVariables.table.setValueAt("Google Neu", 0, 0);
			// Clearing column 2 of row 1 leaves Wiki without a shortcut, which makes saving show a
			// warning first.
			StaticVariables.table.setValueAt("", 1, 2);
		});
		// Speichern: erst die Warnung wegen des leeren Kuerzels, dann Sicherung und Datei
		Oberflaeche.klicke(Oberflaeche.menue(frame, "MainMenuToolbar.24", "MainMenuToolbar.28"));
		assertEquals(Messages.getString("IniWriter2.0"), Oberflaeche.antworte(JOptionPane.OK_OPTION));
		// The backup beside the file, named with "1.bak" appended, holds the content from before
		// the save, still Name=Google.
		assertTrue(lies(new File(ini.getPath() + "1.bak")).contains("Name=Google\n"));
		String text = lies(ini);
		assertTrue(text.startsWith("Opera Preferences version 2.1"), text);
		assertTrue(text.contains("[Version]") && text.contains("[Options]") && text.contains("[Search Engine 2]"), text);
		assertTrue(text.contains("Name=Google Neu") && text.contains("Name=Wiki"), text);
		// A successful save clears the changed flag.
		assertTrue(!StaticVariables.isFilechanged());

		// Speichern unter: neue Datei, sie wird die aktuelle
		File neu = new File("speichernUnter.ini").getAbsoluteFile();
		// Deleted first so the comparison sees only what save as writes; one more dialog is
		// answered with OK, and the new path becomes the current file.
		neu.delete();
		Oberflaeche.ueberMenue(frame, neu, "MainMenuToolbar.24", "MainMenuToolbar.32");
		Oberflaeche.antworte(JOptionPane.OK_OPTION);
		assertEquals(lies(ini), lies(neu));
		assertEquals(neu.getPath(), StaticVariables.filename);
	}

	@Test
	public void speichernMitOffenemZelleneditor() throws Exception {
		File ini = oeffne("speichernEditor.ini");
		// Doppelklick und Tippen ohne Return, dann Datei > Speichern
		SwingUtilities.invokeAndWait(() -> {
			// The editor holds "Wiki Neu" without a commit; saving must carry it into both the
			// file and the table.
			StaticVariables.table.editCellAt(1, 0);
			((JTextField) StaticVariables.table.getEditorComponent()).setText("Wiki Neu");
		});
		Oberflaeche.klicke(Oberflaeche.menue(frame, "MainMenuToolbar.24", "MainMenuToolbar.28"));
		Oberflaeche.warte();
		assertTrue(lies(ini).contains("Name=Wiki Neu\n"), lies(ini));
		assertEquals("Wiki Neu", StaticVariables.table.getValueAt(1, 0));
	}

	@Test
	public void importSearchEditDatei() throws Exception {
		oeffne("importSe.ini");
		Oberflaeche.waehleZeile(0);
		File se = Oberflaeche.schreibe("eine.se", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<SearchEdit FILEVERSION=\"1\">"
				+ "<name>Wetter</name><nameid>0</nameid><key>wt</key><url>http://wetter.example/?q=%s</url><deleted>0</deleted>"
				+ "<separator>1</separator><node NAME=\"UNIQUEID=CC33\" /><node NAME=\"Search Type=0\" /></SearchEdit>");
		// With row 0 selected the imported entry goes to row 1 and becomes selected; separator 1
		// shows as true in column 5, and its UNIQUEID CC33 is emptied, leaving exactly [UNIQUEID=,
		// Search Type=0].
		Oberflaeche.ueberMenue(frame, se, "MainMenuToolbar.24", "MainMenuToolbar1.2", "MainMenuToolbar2.2");
		assertEquals(3, StaticVariables.table.getRowCount());
		assertEquals("Wetter", StaticVariables.table.getValueAt(1, 0));
		assertEquals("http://wetter.example/?q=%s", StaticVariables.table.getValueAt(1, 3));
		assertEquals(true, StaticVariables.table.getValueAt(1, 5));
		// die UNIQUEID wird beim Import geleert
		assertEquals("[UNIQUEID=, Search Type=0]", props(1));
		assertEquals(1, StaticVariables.table.getSelectedRow());
	}

	@Test
	public void importOpenSearch() throws Exception {
		oeffne("importOs.ini");
		Oberflaeche.waehleZeile(1);
		File xml = Oberflaeche.schreibe("os.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<OpenSearchDescription xmlns=\"http://a9.com/-/spec/opensearch/1.1/\"><ShortName>Katalog</ShortName>"
				+ "<InputEncoding>ISO-8859-1</InputEncoding>"
				+ "<Url type=\"text/html\" method=\"post\" template=\"http://katalog.example/find\">"
				+ "<Param name=\"q\" value=\"{searchTerms}\"/><Param name=\"lang\" value=\"de\"/></Url>"
				+ "<Url type=\"application/rss+xml\" template=\"http://katalog.example/rss?q={searchTerms}\"/></OpenSearchDescription>");
		// Only the text/html Url is used: its template becomes the URL, the two Params become
		// Query=q=%s&lang=de, post gives Is post=1 and the encoding is stored in lower case; with
		// row 1 selected the new row is row 2.
		Oberflaeche.ueberMenue(frame, xml, "MainMenuToolbar.24", "MainMenuToolbar1.2", "MainMenuToolbar2.3");
		Oberflaeche.antworte(JOptionPane.OK_OPTION);
		assertEquals(3, StaticVariables.table.getRowCount());
		assertEquals("Katalog", StaticVariables.table.getValueAt(2, 0));
		assertEquals("http://katalog.example/find", StaticVariables.table.getValueAt(2, 3));
		String p = props(2);
		assertTrue(p.contains("Query=q=%s&lang=de") && p.contains("Is post=1") && p.contains("Encoding=iso-8859-1"), p);
	}

	@Test
	public void searchIniEinfuegenMitDoppelterUniqueid() throws Exception {
		oeffne("einfuegen.ini");
		Oberflaeche.waehleZeile(0);
		File zweite = Oberflaeche.schreibe("zweite.ini", Oberflaeche.KOPF
				+ Oberflaeche.eintrag(1, "UNIQUEID=BB22", "Wiki Kopie", "http://wiki.example/?q=%s", "wk", "0")
				+ Oberflaeche.eintrag(2, "UNIQUEID=DD44", "Karten", "http://karten.example/?q=%s", "k", "0"));
		// BB22 is already in the table, so the insertion shows a message starting with
		// IniReaderInsert3.14; both entries are still added at rows 2 and 3, and the first of them
		// is selected.
		Oberflaeche.ueberMenue(frame, zweite, "MainMenuToolbar.24", "MainMenuToolbar1.2", "MainMenuToolbar1.3");
		String meldung = Oberflaeche.antworte(JOptionPane.OK_OPTION);
		assertTrue(meldung.startsWith(Messages.getString("IniReaderInsert3.14")), meldung);
		assertEquals(4, StaticVariables.table.getRowCount());
		assertEquals("Wiki Kopie", StaticVariables.table.getValueAt(2, 0));
		assertEquals("Karten", StaticVariables.table.getValueAt(3, 0));
		assertEquals(2, StaticVariables.table.getSelectedRow());
		// Eintraege ohne UNIQUEID (Opera 8) zaehlen als keine: die doppelte wird weiter gemeldet
		File opera8 = Oberflaeche.schreibe("opera8.ini", Oberflaeche.KOPF + Oberflaeche.eintrag(1, "ID=1001", "Alt", "http://alt.example/?q=%s", "a", "0"));
		// This file has only an ID= entry, yet the message again starts with the same text, and
		// one row is added for five in all.
		Oberflaeche.ueberMenue(frame, opera8, "MainMenuToolbar.24", "MainMenuToolbar1.2", "MainMenuToolbar1.3");
		meldung = Oberflaeche.antworte(JOptionPane.OK_OPTION);
		assertTrue(meldung.startsWith(Messages.getString("IniReaderInsert3.14")), meldung);
		assertEquals(5, StaticVariables.table.getRowCount());
	}

	@Test
	public void exportSearchEditUndZurueck() throws Exception {
		oeffne("exportSe.ini");
		Oberflaeche.waehleZeile(1);
		File se = new File("export.se").getAbsoluteFile();
		se.delete();
		Oberflaeche.ueberMenue(frame, se, "MainMenuToolbar.24", "MainMenuToolbar2.4", "MainMenuToolbar2.5");
		String text = lies(se);
		// Export keeps the UNIQUEID as a node, even though reading the file back clears it, as
		// importSearchEditDatei shows.
		assertTrue(text.contains("<name>Wiki</name>") && text.contains("<node NAME=\"UNIQUEID=BB22\" />"), text);
		// wieder einlesen: gleicher Eintrag hinter dem gewaehlten
		Oberflaeche.ueberMenue(frame, se, "MainMenuToolbar.24", "MainMenuToolbar1.2", "MainMenuToolbar2.2");
		assertEquals(3, StaticVariables.table.getRowCount());
		// Read back behind the selected row 1, the entry must give the same row values as its
		// source.
		assertEquals(StaticVariables.tableModel.getRowValues(1), StaticVariables.tableModel.getRowValues(2));
	}

	@Test
	public void exportOpenSearchUndZurueck() throws Exception {
		oeffne("exportOs.ini");
		Oberflaeche.waehleZeile(0);
		File xml = new File("export.xml").getAbsoluteFile();
		xml.delete();
		Oberflaeche.ueberMenue(frame, xml, "MainMenuToolbar.24", "MainMenuToolbar2.4", "MainMenuToolbar2.6");
		String text = lies(xml);
		// Export writes %s as {searchTerms}; importing turns it back into %s, and the new row
		// lands at 1, behind the selected Google.
		assertTrue(text.contains("template=\"http://google.example/?q={searchTerms}\""), text);
		Oberflaeche.ueberMenue(frame, xml, "MainMenuToolbar.24", "MainMenuToolbar1.2", "MainMenuToolbar2.3");
		Oberflaeche.antworte(JOptionPane.OK_OPTION);
		assertEquals(3, StaticVariables.table.getRowCount());
		assertEquals("Google", StaticVariables.table.getValueAt(1, 0));
		assertEquals("http://google.example/?q=%s", StaticVariables.table.getValueAt(1, 3));
	}

	@Test
	public void exportOpenSearchPostMitEinteiligerQuery() throws Exception {
		// The replace calls turn eintrag's empty Query and Is post=0 into a post entry with the
		// one-part query q=%s.
		File ini = Oberflaeche.schreibe("post.ini", Oberflaeche.KOPF + Oberflaeche.eintrag(1, "UNIQUEID=AA11", "Post",
				"http://post.example/find", "p", "0").replace("Query=\n", "Query=q=%s\n").replace("Is post=0", "Is post=1"));
		Oberflaeche.oeffne(frame, ini);
		Oberflaeche.waehleZeile(0);
		File xml = new File("post.xml").getAbsoluteFile();
		xml.delete();
		Oberflaeche.ueberMenue(frame, xml, "MainMenuToolbar.24", "MainMenuToolbar2.4", "MainMenuToolbar2.6");
		// The one-part query becomes a single Param, and after reading it back the trailing comma
		// in "Query=q=%s," shows that the query holds nothing more.
		assertTrue(lies(xml).contains("<Param name=\"q\" value=\"{searchTerms}\" />"), lies(xml));
		Oberflaeche.ueberMenue(frame, xml, "MainMenuToolbar.24", "MainMenuToolbar1.2", "MainMenuToolbar2.3");
		Oberflaeche.antworte(JOptionPane.OK_OPTION);
		assertTrue(props(1).contains("Query=q=%s,"), props(1));
	}

	@Test
	public void standardSuchenHinterDerGewaehltenZeile() throws Exception {
		oeffne("standard.ini");
		Oberflaeche.waehleZeile(0);
		// Both standard searches go between Google and Wiki, so Wiki moves from row 1 to row 3.
		Oberflaeche.klicke(Oberflaeche.menue(frame, "MainMenuToolbar3.87", "MainMenuToolbar3.90", "MainMenuToolbar3.91"));
		Oberflaeche.warte();
		Oberflaeche.klicke(Oberflaeche.menue(frame, "MainMenuToolbar3.87", "MainMenuToolbar3.90", "MainMenuToolbar3.92"));
		Oberflaeche.warte();
		assertEquals(4, StaticVariables.table.getRowCount());
		assertEquals("Search in history", StaticVariables.table.getValueAt(1, 0));
		assertTrue(props(1).contains("Search Type=14"), props(1));
		assertEquals("Find in page", StaticVariables.table.getValueAt(2, 0));
		assertTrue(props(2).contains("Search Type=12"), props(2));
		assertEquals("Wiki", StaticVariables.table.getValueAt(3, 0));
	}
}
