import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Properties;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import libs.file.Messages;
import velvoVik.StaticVariables;

/**
 * Hilfen fuer die Tests: das Programm starten wie ein Mensch, Menues klicken
 * und die modalen Dialoge (Dateiauswahl, Meldungen) beantworten.
 * Jede Testklasse laeuft in einer eigenen JVM im Ordner target/test-run.
 */
public class Oberflaeche {

	static final String KOPF = "Opera Preferences version 2.1\n; Test\n\n[Version]\nFile Version=1\n\n[Options]\nSearch Engine=0\n\n";

	/** ein Eintrag im Format der search.ini */
	static String eintrag(int nr, String id, String name, String url, String key, String nameid) {
		// The id is passed whole, as "ID=..." or "UNIQUEID=...", so each test chooses the key. The
		// trailing blank line lets entries be chained.
		return "[Search Engine " + nr + "]\n" + id + "\nName=" + name + "\nURL=" + url + "\nQuery=\nKey=" + key
				+ "\nIs post=0\nHas endseparator=0\nEncoding=utf-8\nSearch Type=0\nPosition=-1\nNameid=" + nameid + "\nDeleted=0\n\n";
	}

	/** Datei unter dem Arbeitsordner (target/test-run) schreiben */
	static File schreibe(String name, String inhalt) throws IOException {
		// An absolute path, so it compares equal to StaticVariables.filename and to the paths
		// stored in the conf.
		File file = new File(name).getAbsoluteFile();
		Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		out.write(inhalt);
		out.close();
		return file;
	}

	/** searchedit.conf mit den Schluessel-Wert-Paaren schreiben, dann SearchEdit.main starten */
	static SearchEdit starteMit(String[] conf, String... args) throws Exception {
		Properties props = new Properties();
		// Pairs of key and value. An odd last element is ignored. The file is replaced, so earlier
		// settings are lost.
		for (int i = 0; i + 1 < conf.length; i += 2) {
			props.setProperty(conf[i], conf[i + 1]);
		}
		FileOutputStream out = new FileOutputStream("searchedit.conf");
		props.store(out, null);
		out.close();
		SearchEdit.main(args);
		// main can return before its window is shown, so the event queue is drained before the
		// frames are searched.
		warte();
		for (Frame f : Frame.getFrames()) {
			if (f instanceof SearchEdit && f.isShowing()) {
				return (SearchEdit) f;
			}
		}
		throw new AssertionError("kein Hauptfenster");
	}

	/** searchedit.conf lesen, wie das Programm sie beim Beenden geschrieben hat */
	static Properties liesConf() throws IOException {
		Properties conf = new Properties();
		FileInputStream in = new FileInputStream("searchedit.conf");
		conf.load(in);
		in.close();
		return conf;
	}

	/** ohne Startbildschirm starten */
	static SearchEdit starte(String... args) throws Exception {
		return starteMit(new String[] { "startbildschirm", "0" }, args);
	}

	/** System.exit des Programms abfangen, damit die Test-JVM weiterlaeuft (Java 17 erlaubt noch einen SecurityManager) */
	@SuppressWarnings("removal")
	static void verbieteExit() {
		// Replaces any earlier manager. The empty checkPermission lets every other check pass.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				// nur das Programm (Ereignis-Thread) wird gehalten, Surefire darf seine JVM beenden
				if (SwingUtilities.isEventDispatchThread()) {
					throw new SecurityException("System.exit(" + status + ") im Test");
				}
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
	}

	/** Menueeintrag ueber die Texte der Menues suchen, z.B. menue(frame, "MainMenuToolbar.24", "MainMenuToolbar.25") */
	static JMenuItem menue(SearchEdit frame, String... keys) {
		// If several top menus share the text, the last one wins.
		Container ebene = null;
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
			if (frame.getJMenuBar().getMenu(i).getText().equals(Messages.getString(keys[0]))) {
				ebene = frame.getJMenuBar().getMenu(i);
			}
		}
		// With a single key, the top menu itself is returned.
		JMenuItem ret = (JMenuItem) ebene;
		for (int k = 1; k < keys.length; k++) {
			JMenu menu = (JMenu) ret;
			ret = null;
			for (Component c : menu.getMenuComponents()) {
				// manche Eintraege haengen "..." an ihren Text
				if (c instanceof JMenuItem && (((JMenuItem) c).getText().equals(Messages.getString(keys[k]))
						|| ((JMenuItem) c).getText().equals(Messages.getString(keys[k]) + "..."))) {
					ret = (JMenuItem) c;
				}
			}
		}
		if (ret == null) {
			throw new AssertionError("Menue fehlt: " + String.join(" > ", keys));
		}
		return ret;
	}

	/** klicken wie mit der Maus, ohne auf modale Dialoge zu warten */
	static void klicke(AbstractButton knopf) {
		// invokeLater, so a modal dialog opened by the click does not block the test thread.
		// Answer it with antworte or waehleDatei.
		SwingUtilities.invokeLater(knopf::doClick);
	}

	/** warten, bis die Ereignis-Warteschlange leer ist */
	static void warte() throws Exception {
		// Three rounds, so events posted while handling earlier events are processed as well.
		for (int i = 0; i < 3; i++) {
			SwingUtilities.invokeAndWait(() -> { });
		}
	}

	/** das erste sichtbare Fenster, das eine Komponente der Klasse enthaelt (oder selbst ist) */
	static <T> T wartAuf(Class<T> klasse) throws Exception {
		return wartAuf(klasse, c -> true);
	}

	/** das erste sichtbare Fenster mit einer Komponente der Klasse, die die Bedingung erfuellt */
	static <T> T wartAuf(Class<T> klasse, Predicate<T> passt) throws Exception {
		// Up to 200 rounds at 50 ms, about 10 s.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				// Only showing windows are searched, so hidden or closed dialogs are skipped.
				if (w.isShowing()) {
					T c = finde(w, klasse, passt);
					if (c != null) {
						return c;
					}
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("kein Fenster mit " + klasse.getSimpleName());
	}

	/** Komponente der Klasse im Container suchen */
	static <T> T finde(Component wurzel, Class<T> klasse) {
		return finde(wurzel, klasse, c -> true);
	}

	/** Komponente der Klasse im Container suchen, die die Bedingung erfuellt */
	static <T> T finde(Component wurzel, Class<T> klasse, Predicate<T> passt) {
		// Depth-first search that checks the root before its children.
		if (klasse.isInstance(wurzel) && passt.test(klasse.cast(wurzel))) {
			return klasse.cast(wurzel);
		}
		if (wurzel instanceof Container) {
			for (Component c : ((Container) wurzel).getComponents()) {
				T ret = finde(c, klasse, passt);
				if (ret != null) {
					return ret;
				}
			}
		}
		return null;
	}

	/** Knopf mit dem Text im Fenster der Komponente suchen */
	static AbstractButton knopf(Component fenster, String text) {
		// The whole window is searched, so a button outside the given component is found too.
		// Returns null if there is none.
		Window w = fenster instanceof Window ? (Window) fenster : SwingUtilities.getWindowAncestor(fenster);
		return finde(w, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/** die gezeigte Dateiauswahl mit der Datei bestaetigen */
	static void waehleDatei(File file) throws Exception {
		JFileChooser chooser = wartAuf(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			// Closes the chooser as the open button would, with the file as the choice.
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		warte();
	}

	/** Menueeintrag klicken und die Dateiauswahl mit der Datei bestaetigen */
	static void ueberMenue(SearchEdit frame, File file, String... keys) throws Exception {
		klicke(menue(frame, keys));
		waehleDatei(file);
	}

	/** search.ini ueber Datei > Oeffnen laden; Aenderungen an der vorigen Datei werden verworfen */
	static void oeffne(SearchEdit frame, File ini) throws Exception {
		// Read before the click. A changed file makes the program ask first, and that question is
		// answered with No.
		boolean geaendert = StaticVariables.isFilechanged();
		klicke(menue(frame, "MainMenuToolbar.24", "MainMenuToolbar.25"));
		if (geaendert) {
			antworte(JOptionPane.NO_OPTION);
		}
		waehleDatei(ini);
	}

	/** Zeile der Tabelle waehlen, wie mit der Maus */
	static void waehleZeile(int zeile) throws Exception {
		SwingUtilities.invokeAndWait(() -> StaticVariables.table.setRowSelectionInterval(zeile, zeile));
	}

	/** die gezeigte Meldung mit der Antwort schliessen; gibt ihren Text zurueck */
	static String antworte(int antwort) throws Exception {
		JOptionPane pane = wartAuf(JOptionPane.class);
		// Read before answering, because setting the value closes the dialog.
		String text = String.valueOf(pane.getMessage());
		// The Integer is compared with the JOptionPane option constants, as a pressed button would
		// be.
		SwingUtilities.invokeAndWait(() -> pane.setValue(Integer.valueOf(antwort)));
		warte();
		return text;
	}
}
