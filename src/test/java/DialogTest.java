/*
 * Drives the dialogs for duplicates, details, the Opera button page and multi-searches on one
 * shared frame. oeffne loads four entries built to overlap: rows 0 and 2 share name and URL, and
 * rows 1 and 3 share only the URL, so each duplicate criterion yields a different hit count.
 * Dialog controls are found by type plus label, tooltip or size and changed on the event thread.
 * Messages are answered through antworte, whose returned text is compared with the expected
 * message.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import libs.dialogs.WindowDetails;
import libs.dialogs.WindowDoubleItems;
import libs.dialogs.WindowMultiSearches;
import libs.dialogs.WindowOperaButton;
import libs.dialogs.WindowOperaButtonHelp;
import libs.file.Messages;
import velvoVik.StaticVariables;

/** Doppelte, Details, Opera-Knopfseite, Mehrfachsuche und die Kriterien der Doppelten-Suche */
public class DialogTest {

	static SearchEdit frame;

	@BeforeAll
	static void starten() throws Exception {
		frame = Oberflaeche.starte();
	}

	/** Datei laden: Google, Wiki, Google noch einmal (doppelt), Karte mit der URL von Wiki */
	static void oeffne(String name) throws Exception {
		File ini = Oberflaeche.schreibe(name, Oberflaeche.KOPF
				+ Oberflaeche.eintrag(1, "UNIQUEID=AA11", "Google", "http://google.example/?q=%s", "g", "0")
				+ Oberflaeche.eintrag(2, "UNIQUEID=BB22", "Wiki", "http://wiki.example/?q=%s", "w", "0")
				+ Oberflaeche.eintrag(3, "UNIQUEID=CC33", "Google", "http://google.example/?q=%s", "g2", "0")
				+ Oberflaeche.eintrag(4, "UNIQUEID=DD44", "Karte", "http://wiki.example/?q=%s", "k", "0"));
		Oberflaeche.oeffne(frame, ini);
	}

	static void setze(JCheckBox box, boolean an) throws Exception {
		// Sets the box on the event thread without clicking it.
		SwingUtilities.invokeAndWait(() -> box.setSelected(an));
	}

	static JCheckBox kriterium(WindowDoubleItems dlg, String key) {
		// The check box whose label equals the message text for key.
		return Oberflaeche.finde(dlg, JCheckBox.class, c -> c.getText().equals(Messages.getString(key)));
	}

	@Test
	public void doppelteFindenUndLoeschen() throws Exception {
		oeffne("doppelt.ini");
		Oberflaeche.klicke(Oberflaeche.menue(frame, "MainMenuToolbar.39", "MainMenuToolbar2.0"));
		WindowDoubleItems dlg = Oberflaeche.wartAuf(WindowDoubleItems.class);
		JTable treffer = Oberflaeche.finde(dlg, JTable.class);
		Oberflaeche.klicke(Oberflaeche.knopf(dlg, Messages.getString("WindowDoubleItems2.18")));
		Oberflaeche.warte();
		// Name, URL und Suchtyp gleich: nur Zeile 3
		assertEquals(1, treffer.getRowCount());
		assertEquals("3", treffer.getModel().getValueAt(0, 1));
		SwingUtilities.invokeAndWait(() -> treffer.getModel().setValueAt(true, 0, 0));
		// Ticking the hit and deleting leaves three rows, with Karte moved up from row 3 to row 2.
		Oberflaeche.klicke(Oberflaeche.knopf(dlg, Messages.getString("WindowDoubleItems2.19")));
		Oberflaeche.warte();
		assertEquals(3, StaticVariables.table.getRowCount());
		assertEquals("Karte", StaticVariables.table.getValueAt(2, 0));
	}

	@Test
	public void doppelteNachKriterien() throws Exception {
		oeffne("kriterien.ini");
		Oberflaeche.klicke(Oberflaeche.menue(frame, "MainMenuToolbar.39", "MainMenuToolbar2.0"));
		WindowDoubleItems dlg = Oberflaeche.wartAuf(WindowDoubleItems.class);
		JTable treffer = Oberflaeche.finde(dlg, JTable.class);
		Runnable suchen = () -> Oberflaeche.klicke(Oberflaeche.knopf(dlg, Messages.getString("WindowDoubleItems2.18")));

		// nur die URL: auch Karte (gleiche URL wie Wiki) ist doppelt
		setze(kriterium(dlg, "WindowDoubleItems2.6"), false);
		setze(kriterium(dlg, "WindowDoubleItems2.14"), false);
		suchen.run();
		Oberflaeche.warte();
		// With only the URL compared, the Google copy (3) and Karte (4), which shares Wiki's URL,
		// are both hits.
		assertEquals(2, treffer.getRowCount());
		assertEquals("4", treffer.getModel().getValueAt(1, 1));

		// nur die UNIQUEID: alle verschieden
		setze(kriterium(dlg, "WindowDoubleItems2.8"), false);
		setze(kriterium(dlg, "WindowDoubleItems3.0"), true);
		suchen.run();
		Oberflaeche.warte();
		// All four UNIQUEIDs differ, so there are no hits.
		assertEquals(0, treffer.getRowCount());

		// kein Kriterium: Fehlermeldung
		setze(kriterium(dlg, "WindowDoubleItems3.0"), false);
		suchen.run();
		// With every criterion off, searching shows this message.
		assertEquals(Messages.getString("WindowDoubleItems2.22"), Oberflaeche.antworte(JOptionPane.OK_OPTION));
		Oberflaeche.klicke(Oberflaeche.knopf(dlg, Messages.getString("WindowDoubleItems2.20")));
		Oberflaeche.warte();
	}

	/** Taste losgelassen im Feld (an seine Listener, ohne den Fokus zu brauchen) */
	static void tippe(JTextField feld) {
		// A synthetic release of key 1 handed straight to each KeyListener, so the field's
		// listeners run without focus or the event queue; callers run it on the event thread.
		KeyEvent e = new KeyEvent(feld, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_1, '1');
		for (java.awt.event.KeyListener l : feld.getKeyListeners()) {
			l.keyReleased(e);
		}
	}

	@Test
	public void detailsAendern() throws Exception {
		oeffne("details.ini");
		Oberflaeche.waehleZeile(1);
		Oberflaeche.klicke(StaticVariables.detailsTool);
		WindowDetails dlg = Oberflaeche.wartAuf(WindowDetails.class);
		// The fields are told apart by their tooltip texts.
		JTextField url = Oberflaeche.finde(dlg, JTextField.class, t -> Messages.getString("WindowDetails.20").equals(t.getToolTipText()));
		JTextField kodierung = Oberflaeche.finde(dlg, JTextField.class, t -> Messages.getString("WindowDetails.47").equals(t.getToolTipText()));
		JTextField suchtyp = Oberflaeche.finde(dlg, JTextField.class, t -> Messages.getString("WindowDetails.49").equals(t.getToolTipText()));
		SwingUtilities.invokeAndWait(() -> {
			url.setText("http://wiki2.example/?q=%s");
			kodierung.setText("iso-8859-");
			tippe(kodierung);
		});
		// die Liste der Kodierungen zeigt den Treffer, ein Klick uebernimmt ihn
		JList<?> liste = Oberflaeche.wartAuf(JList.class);
		// For the prefix "iso-8859-" the list selects iso-8859-1; choosing index 0 and sending a
		// release takes utf-8, the first entry in the order of Encodings.getEncodings.
		assertEquals("iso-8859-1", liste.getSelectedValue());
		SwingUtilities.invokeAndWait(() -> {
			liste.setSelectedIndex(0);
			liste.dispatchEvent(new MouseEvent(liste, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
		});
		assertEquals("utf-8", kodierung.getText());
		SwingUtilities.invokeAndWait(() -> {
			suchtyp.setText("1");
			tippe(suchtyp);
		});
		// Waits for a list with more than 20 entries, which the 16 encodings can never fill, so it
		// is the search type list; its index 1 gives 12.
		JList<?> typen = Oberflaeche.wartAuf(JList.class, l -> l.getModel().getSize() > 20);
		SwingUtilities.invokeAndWait(() -> {
			typen.setSelectedIndex(1);
			typen.dispatchEvent(new MouseEvent(typen, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
		});
		assertEquals("12", suchtyp.getText());

		Oberflaeche.klicke(Oberflaeche.knopf(dlg, Messages.getString("WindowDetails.38")));
		Oberflaeche.warte();
		// neue URL und leere UNIQUEID, die alte Fassung deaktiviert am Ende
		assertEquals("http://wiki2.example/?q=%s", StaticVariables.table.getValueAt(1, 3));
		String props = StaticVariables.tableModel.getRestlicheProperties(1).toString();
		assertTrue(props.contains("UNIQUEID=,") && props.contains("Encoding=utf-8") && props.contains("Search Type=12"), props);
		assertEquals(5, StaticVariables.table.getRowCount());
		assertEquals("http://wiki.example/?q=%s", StaticVariables.table.getValueAt(4, 3));
		assertEquals(true, StaticVariables.table.getValueAt(4, 4));
		assertTrue(StaticVariables.tableModel.getRestlicheProperties(4).contains("UNIQUEID=BB22"));
	}

	@Test
	public void operaKnopfseite() throws Exception {
		oeffne("knopf.ini");
		Oberflaeche.klicke(Oberflaeche.menue(frame, "MainMenuToolbar.24", "MainMenuToolbar2.4", "MainMenuToolbar3.82"));
		WindowOperaButton dlg = Oberflaeche.wartAuf(WindowOperaButton.class);
		JTable tabelle = Oberflaeche.finde(dlg, JTable.class);
		File html = new File("knoepfe.html").getAbsoluteFile();
		html.delete();
		SwingUtilities.invokeAndWait(() -> Oberflaeche.finde(dlg, JTextField.class).setText(html.getPath()));

		// keine Suche angekreuzt
		Oberflaeche.klicke(Oberflaeche.knopf(dlg, Messages.getString("WindowOperaButton3.16")));
		// With no row ticked, the button labeled WindowOperaButton3.16 shows this message.
		assertEquals(Messages.getString("WindowOperaButton3.27"), Oberflaeche.antworte(JOptionPane.OK_OPTION));

		// Hilfe
		Oberflaeche.klicke(Oberflaeche.knopf(dlg, Messages.getString("WindowOperaButton3.11") + "..."));
		WindowOperaButtonHelp hilfe = Oberflaeche.wartAuf(WindowOperaButtonHelp.class);
		Oberflaeche.klicke(Oberflaeche.knopf(hilfe, Messages.getString("WindowOperaButtonHelp.2")));
		Oberflaeche.warte();

		// The model takes the string "true"; ticking only row 1 makes the page hold both Opera
		// links for Wiki's URL, with quotes written as &quot;, and no Google link.
		SwingUtilities.invokeAndWait(() -> tabelle.getModel().setValueAt("true", 1, 0));
		Oberflaeche.klicke(Oberflaeche.knopf(dlg, Messages.getString("WindowOperaButton3.16")));
		Oberflaeche.warte();
		String text = new String(Files.readAllBytes(html.toPath()), "UTF-8");
		assertTrue(text.contains("href=\"opera:/button/Search,&quot;http://wiki.example/?q=%s&quot;\"")
				&& text.contains("href=\"opera:/edit/Search,&quot;http://wiki.example/?q=%s&quot;\""), text);
		assertTrue(text.contains(">Wiki</a>") && !text.contains(">Google</a>"), text);
	}

	@Test
	public void mehrfachsuche() throws Exception {
		oeffne("mehrfach.ini");
		Oberflaeche.waehleZeile(0);
		Oberflaeche.klicke(Oberflaeche.menue(frame, "MainMenuToolbar3.87", "MainMenuToolbar3.88"));
		WindowMultiSearches dlg = Oberflaeche.wartAuf(WindowMultiSearches.class);
		// The searches table is the one with a row for each of the four entries and four columns.
		JTable suchen = Oberflaeche.finde(dlg, JTable.class, t -> t.getRowCount() == 4 && t.getColumnCount() == 4);
		JTextField name = Oberflaeche.finde(dlg, JTextField.class, t -> t.getText().equals(Messages.getString("WindowMultiSearches3.6")));
		// The shortcut field is the other field that starts empty.
		JTextField kuerzel = Oberflaeche.finde(dlg, JTextField.class, t -> t != name && t.getText().isEmpty());
		javax.swing.AbstractButton ok = Oberflaeche.knopf(dlg, Messages.getString("WindowMultiSearches3.31"));

		// weniger als zwei Suchen
		SwingUtilities.invokeAndWait(() -> suchen.getModel().setValueAt("true", 0, 0));
		Oberflaeche.klicke(ok);
		// Fewer than two ticked searches give this message.
		assertEquals(Messages.getString("WindowMultiSearches3.89"), Oberflaeche.antworte(JOptionPane.OK_OPTION));

		SwingUtilities.invokeAndWait(() -> {
			suchen.getModel().setValueAt("true", 1, 0);
			name.setText("Beide");
			kuerzel.setText("bd");
		});
		Oberflaeche.klicke(ok);
		Oberflaeche.warte();
		// The combined search is inserted behind the selected row 0; its javascript: URL splices
		// the term b into each URL in place of %s, Wiki's through window.open.
		assertEquals(5, StaticVariables.table.getRowCount());
		assertEquals("Beide", StaticVariables.table.getValueAt(1, 0));
		assertEquals("bd", StaticVariables.table.getValueAt(1, 2));
		String url = (String) StaticVariables.table.getValueAt(1, 3);
		assertTrue(url.startsWith("javascript:") && url.contains("http://google.example/?q='+b+'")
				&& url.contains("window.open('http://wiki.example/?q='+b+'')"), url);

		// Frames mit Position 1 und 2
		Oberflaeche.waehleZeile(0);
		Oberflaeche.klicke(Oberflaeche.menue(frame, "MainMenuToolbar3.87", "MainMenuToolbar3.88"));
		WindowMultiSearches dlg2 = Oberflaeche.wartAuf(WindowMultiSearches.class);
		JTable frames2 = Oberflaeche.finde(dlg2, JTable.class, t -> t.getColumnCount() == 2);
		JTextField name2 = Oberflaeche.finde(dlg2, JTextField.class, t -> t.getText().equals(Messages.getString("WindowMultiSearches3.6")));
		JTextField kuerzel2 = Oberflaeche.finde(dlg2, JTextField.class, t -> t != name2 && t.getText().isEmpty());
		SwingUtilities.invokeAndWait(() -> {
			// The frame variant takes a position for each search in the two-column table; the
			// resulting URL builds a frameset with one frame per URL, splicing b with double
			// quotes.
			Oberflaeche.finde(dlg2, JRadioButton.class, r -> r.getText().equals(Messages.getString("WindowMultiSearches3.10"))).doClick();
			frames2.getModel().setValueAt("1", 0, 1);
			frames2.getModel().setValueAt("3", 1, 1);
			kuerzel2.setText("fr");
		});
		Oberflaeche.klicke(Oberflaeche.knopf(dlg2, Messages.getString("WindowMultiSearches3.31")));
		Oberflaeche.warte();
		url = (String) StaticVariables.table.getValueAt(1, 3);
		assertTrue(url.contains("<frameset rows='") && url.contains("<frame src='http://google.example/?q=\"+b+\"'>")
				&& url.contains("<frame src='http://wiki.example/?q=\"+b+\"'>"), url);
	}
}
