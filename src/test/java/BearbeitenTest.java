/*
 * Drives the table operations of the shared frame from Oberflaeche.starte: cell edits, copy, cut,
 * paste, moving and deleting rows. Each test first loads a fresh three-entry search.ini through
 * oeffne, so it never relies on rows left by another test. The enabled state of paste and
 * pasteTool sits in static fields of StaticVariables and carries over between tests. Changes come
 * through menu items, toolbar buttons, direct table calls on the event thread or real mouse and
 * key input. They are checked through the table, the model's remaining properties and the
 * selection.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import velvoVik.StaticVariables;

/** Zellen bearbeiten, Kopieren, Ausschneiden, Einfuegen, Verschieben und Loeschen */
public class BearbeitenTest {

	/**
	 * Shared by every test in the class; each oeffne loads a new file into this same frame.
	 */
	static SearchEdit frame;

	@BeforeAll
	static void starten() throws Exception {
		frame = Oberflaeche.starte();
		// Einfuegen geht erst, wenn etwas kopiert wurde
		oeffne("start.ini", "UNIQUEID=");
		// Checked right after start-up with nothing copied yet: both the menu item and the toolbar
		// button for paste must start disabled, and kopierenAusschneidenEinfuegen later checks
		// that a copy enables them.
		assertFalse(StaticVariables.paste.isEnabled() || StaticVariables.pasteTool.isEnabled());
	}

	/** Datei mit drei Eintraegen laden, id ist "UNIQUEID=" oder "ID=" */
	static void oeffne(String name, String id) throws Exception {
		// The id style follows the prefix: "UNIQUEID=" gives AA11, BB22 and CC33, while "ID="
		// gives 1001 to 1003, which einfuegenMitIdsGibtNaechsteFreieId needs to count the next
		// free id.
		boolean unique = id.startsWith("UNIQUEID");
		File ini = Oberflaeche.schreibe(name, Oberflaeche.KOPF
				+ Oberflaeche.eintrag(1, id + (unique ? "AA11" : "1001"), "Google", "http://google.example/?q=%s", "g", "17171")
				+ Oberflaeche.eintrag(2, id + (unique ? "BB22" : "1002"), "Wiki", "http://wiki.example/?q=%s", "w", "0")
				+ Oberflaeche.eintrag(3, id + (unique ? "CC33" : "1003"), "Karte", "http://karte.example/?q=%s", "k", "0"));
		Oberflaeche.oeffne(frame, ini);
	}

	/**
	 * The assertions read this string as a bracketed, comma-separated list, so
	 * startsWith("[UNIQUEID=,") means the first entry is a UNIQUEID with an empty value.
	 */
	static String props(int zeile) {
		return StaticVariables.tableModel.getRestlicheProperties(zeile).toString();
	}

	@Test
	public void zellenBearbeiten() throws Exception {
		oeffne("zellen.ini", "UNIQUEID=");
		// die Tabelle erfaehrt, welche Zeile sich geaendert hat
		List<String> ereignisse = new ArrayList<>();
		// Records the type and first row of each model event, for example "0:0" for an UPDATE of
		// row 0, so the name edit can be shown to fire exactly one event and no insert.
		StaticVariables.tableModel.addTableModelListener(e -> ereignisse.add(e.getType() + ":" + e.getFirstRow()));
		SwingUtilities.invokeAndWait(() -> StaticVariables.table.setValueAt("Google Web", 0, 0));
		assertEquals(List.of(TableModelEvent.UPDATE + ":0"), ereignisse);
		// Column 1 must read "0" after the name change, although the first entry was written with
		// 17171 as its last eintrag argument.
		assertEquals("0", StaticVariables.table.getValueAt(0, 1));
		assertTrue(StaticVariables.isFilechanged());

		// Unlike the name edit, changing the URL adds a row: three become four, the edited row
		// keeps its place with an empty UNIQUEID, and the former version is appended at row 3,
		// ticked in column 4 and keeping BB22.
		SwingUtilities.invokeAndWait(() -> StaticVariables.table.setValueAt("http://neu.example/?q=%s", 1, 3));
		assertEquals(4, StaticVariables.table.getRowCount());
		assertEquals("http://neu.example/?q=%s", StaticVariables.table.getValueAt(1, 3));
		assertTrue(props(1).startsWith("[UNIQUEID=,"), props(1));
		// die alte Fassung bleibt deaktiviert mit ihrer UNIQUEID
		assertEquals("http://wiki.example/?q=%s", StaticVariables.table.getValueAt(3, 3));
		assertEquals(true, StaticVariables.table.getValueAt(3, 4));
		assertTrue(props(3).startsWith("[UNIQUEID=BB22,"), props(3));
	}

	@Test
	public void offenerEditorGehtNichtInDieNaechsteDatei() throws Exception {
		oeffne("editorAlt.ini", "UNIQUEID=");
		// Doppelklick und Tippen ohne Return, dann eine andere Datei oeffnen
		SwingUtilities.invokeAndWait(() -> {
			// The editor is started and typed into without committing, so the text exists only in
			// the editor when the next file is opened.
			StaticVariables.table.editCellAt(0, 0);
			((JTextField) StaticVariables.table.getEditorComponent()).setText("Getippt");
		});
		oeffne("editorNeu.ini", "ID=");
		// Loading the next file must end the edit without writing "Getippt" into it, so row 0 of
		// editorNeu.ini still reads "Google".
		assertFalse(StaticVariables.table.isEditing());
		assertEquals("Google", StaticVariables.table.getValueAt(0, 0));
	}

	@Test
	public void tastenKopierenUndEinfuegenInDerTabelle() throws Exception {
		oeffne("tasten.ini", "UNIQUEID=");
		// Zeile 2 mit der Maus anklicken, dann Strg+C und Strg+V
		Robot robot = new Robot();
		Point p = StaticVariables.table.getLocationOnScreen();
		Rectangle zelle = StaticVariables.table.getCellRect(1, 0, false);
		robot.mouseMove(p.x + zelle.x + 5, p.y + zelle.y + zelle.height / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		// Each shortcut is pressed and released while Control is held, and waitForIdle lets the
		// event thread handle it before the next key.
		for (int taste : new int[] { KeyEvent.VK_C, KeyEvent.VK_V }) {
			robot.keyPress(KeyEvent.VK_CONTROL);
			robot.keyPress(taste);
			robot.keyRelease(taste);
			robot.keyRelease(KeyEvent.VK_CONTROL);
			robot.waitForIdle();
		}
		Oberflaeche.warte();
		// The keystrokes must not open a cell editor; the copied Wiki goes below the selected row,
		// giving four rows with Wiki at row 2.
		assertFalse(StaticVariables.table.isEditing());
		assertEquals(4, StaticVariables.table.getRowCount());
		assertEquals("Wiki", StaticVariables.table.getValueAt(2, 0));
	}

	@Test
	public void kopierenAusschneidenEinfuegen() throws Exception {
		oeffne("kopieren.ini", "UNIQUEID=");
		Oberflaeche.waehleZeile(0);
		Oberflaeche.klicke(Oberflaeche.menue(frame, "MainMenuToolbar.39", "MainMenuToolbar3.84"));
		Oberflaeche.warte();
		assertTrue(StaticVariables.paste.isEnabled() && StaticVariables.pasteTool.isEnabled());
		Oberflaeche.waehleZeile(1);
		Oberflaeche.klicke(Oberflaeche.menue(frame, "MainMenuToolbar.39", "MainMenuToolbar3.86"));
		Oberflaeche.warte();
		// Pasting with row 1 selected puts the copy of Google at row 2 with an empty UNIQUEID and
		// selects it.
		assertEquals(4, StaticVariables.table.getRowCount());
		assertEquals("Google", StaticVariables.table.getValueAt(2, 0));
		assertTrue(props(2).startsWith("[UNIQUEID=,"), props(2));
		assertEquals(2, StaticVariables.table.getSelectedRow());

		// Ausschneiden entfernt die Zeile, Einfuegen setzt sie unter die gewaehlte
		Oberflaeche.waehleZeile(3);
		// Rows are now Google, Wiki, Google copy and Karte, so row 3 is Karte; cutting it leaves
		// three rows, and pasting with row 0 selected brings it back at row 1.
		Oberflaeche.klicke(StaticVariables.cutTool);
		Oberflaeche.warte();
		assertEquals(3, StaticVariables.table.getRowCount());
		Oberflaeche.waehleZeile(0);
		Oberflaeche.klicke(StaticVariables.pasteTool);
		Oberflaeche.warte();
		assertEquals("Karte", StaticVariables.table.getValueAt(1, 0));
	}

	@Test
	public void einfuegenNachdemDieTabelleLeerWurde() throws Exception {
		oeffne("leeren.ini", "UNIQUEID=");
		Oberflaeche.waehleZeile(2);
		// Karte is copied, then three deletes empty the table; with no row left the selection is
		// -1, and paste must still insert the copy at row 0.
		Oberflaeche.klicke(StaticVariables.copyTool);
		// alle Zeilen loeschen, dann einfuegen
		for (int i = 0; i < 3; i++) {
			Oberflaeche.klicke(StaticVariables.nodeDeleteTool);
		}
		Oberflaeche.warte();
		assertEquals(-1, StaticVariables.table.getSelectedRow());
		Oberflaeche.klicke(StaticVariables.pasteTool);
		Oberflaeche.warte();
		assertEquals(1, StaticVariables.table.getRowCount());
		assertEquals("Karte", StaticVariables.table.getValueAt(0, 0));

		// eine search.ini ohne Eintraege oeffnen, dann einfuegen
		oeffne("voll.ini", "UNIQUEID=");
		Oberflaeche.waehleZeile(2);
		// A file with only the header resets the selection to -1 although row 2 was selected, and
		// the copy made earlier still pastes as the only row.
		Oberflaeche.oeffne(frame, Oberflaeche.schreibe("ohneEintraege.ini", Oberflaeche.KOPF));
		assertEquals(-1, StaticVariables.table.getSelectedRow());
		Oberflaeche.klicke(StaticVariables.pasteTool);
		Oberflaeche.warte();
		assertEquals(1, StaticVariables.table.getRowCount());
	}

	@Test
	public void einfuegenMitIdsGibtNaechsteFreieId() throws Exception {
		// With numeric ids a pasted row gets the next free one: the highest present is 1003, so
		// the copy of Wiki gets 1004 while its source keeps 1002.
		oeffne("kopierenIds.ini", "ID=");
		Oberflaeche.waehleZeile(1);
		Oberflaeche.klicke(StaticVariables.copyTool);
		Oberflaeche.klicke(StaticVariables.pasteTool);
		Oberflaeche.warte();
		assertEquals("Wiki", StaticVariables.table.getValueAt(2, 0));
		assertTrue(props(2).startsWith("[ID=1004,"), props(2));
		assertTrue(props(1).startsWith("[ID=1002,"), props(1));
	}

	@Test
	public void verschiebenUndLoeschen() throws Exception {
		oeffne("verschieben.ini", "UNIQUEID=");
		// erste Zeile bleibt oben
		Oberflaeche.waehleZeile(0);
		Oberflaeche.klicke(Oberflaeche.menue(frame, "MainMenuToolbar.39", "MainMenuToolbar.40"));
		Oberflaeche.warte();
		assertEquals("Google", StaticVariables.table.getValueAt(0, 0));
		// Moving down swaps Google and Wiki; Google keeps its UNIQUEID AA11 and the selection
		// follows it to row 1.
		Oberflaeche.klicke(StaticVariables.nodeDownTool);
		Oberflaeche.warte();
		assertEquals("Wiki", StaticVariables.table.getValueAt(0, 0));
		assertEquals("Google", StaticVariables.table.getValueAt(1, 0));
		assertTrue(props(1).startsWith("[UNIQUEID=AA11,"), props(1));
		assertEquals(1, StaticVariables.table.getSelectedRow());
		// letzte Zeile bleibt unten
		Oberflaeche.waehleZeile(2);
		// The order is now Wiki, Google, Karte; down on the last row changes nothing, then up
		// swaps Karte with Google, giving Wiki, Karte, Google.
		Oberflaeche.klicke(StaticVariables.nodeDownTool);
		Oberflaeche.warte();
		assertEquals("Karte", StaticVariables.table.getValueAt(2, 0));
		Oberflaeche.klicke(StaticVariables.nodeUpTool);
		Oberflaeche.warte();
		assertEquals("Karte", StaticVariables.table.getValueAt(1, 0));

		// Loeschen: die Auswahl geht auf die naechste Zeile
		Oberflaeche.waehleZeile(0);
		// Deleting Wiki at row 0 leaves two rows and selects the row that moved into its place,
		// Karte.
		Oberflaeche.klicke(Oberflaeche.menue(frame, "MainMenuToolbar.39", "MainMenuToolbar.50"));
		Oberflaeche.warte();
		assertEquals(2, StaticVariables.table.getRowCount());
		assertEquals("Karte", StaticVariables.table.getValueAt(0, 0));
		assertEquals(0, StaticVariables.table.getSelectedRow());
	}
}
