/*
 * Changes language and settings in the settings dialog, quits through the menu so the program
 * writes searchedit.conf, then starts the program in new JVMs to check which language file it
 * reads at startup. Quitting calls System.exit, so verbieteExit must be set before the quit item
 * is clicked. For the last case the test writes the conf itself, reusing the properties it read
 * back. The conf file in the working directory is shared with the child processes started by
 * neuerStart.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import libs.dialogs.WindowsConfig;
import libs.file.Messages;

/** Einstellungen - Sprache Deutsch, Startbildschirm und Warnung aus, Browserpfad; nach Beenden und Neustart wieder da */
public class EinstellungenTest {

	@Test
	public void deutschUndEinstellungenUeberNeustart() throws Exception {
		// An empty conf array writes a searchedit.conf without entries, so the program starts with
		// its defaults.
		SearchEdit frame = Oberflaeche.starteMit(new String[0]);
		Oberflaeche.verbieteExit();
		// die Menues behalten ihre Texte bis zum Neustart
		JMenuItem beenden = Oberflaeche.menue(frame, "MainMenuToolbar.24", "MainMenuToolbar.36");

		// The checkboxes and the text field are found below by their English label or tooltip, so
		// this happens before the language change is confirmed.
		Oberflaeche.klicke(Oberflaeche.menue(frame, "MainMenuToolbar.24", "MainMenuToolbar1.0"));
		WindowsConfig dlg = Oberflaeche.wartAuf(WindowsConfig.class);
		SwingUtilities.invokeAndWait(() -> {
			Oberflaeche.finde(dlg, JComboBox.class).setSelectedItem("Deutsch");
			Oberflaeche.finde(dlg, JCheckBox.class, c -> c.getText().equals(Messages.getString("WindowsConfig2.7"))).setSelected(false);
			Oberflaeche.finde(dlg, JCheckBox.class, c -> c.getText().equals(Messages.getString("WindowsConfig3.4"))).setSelected(false);
			Oberflaeche.finde(dlg, JTextField.class, t -> Messages.getString("WindowsConfig1.21").equals(t.getToolTipText())).setText("/opt/browser/opera");
		});
		Oberflaeche.klicke(Oberflaeche.knopf(dlg, Messages.getString("WindowsConfig1.25")));

		// Hinweis auf den Neustart, schon auf Deutsch
		assertEquals("Die neue Sprache wirkt ganz erst nach einem Neustart von SearchEdit.", Oberflaeche.antworte(JOptionPane.OK_OPTION));
		// Messages already returns German right after confirming; a menu lookup by key now would
		// search for German texts.
		assertEquals("Datei", Messages.getString("MainMenuToolbar.24"));

		// Beenden schreibt searchedit.conf
		Oberflaeche.klicke(beenden);
		// Lets the quit handler finish on the event thread; its System.exit is refused there, so
		// this JVM goes on and the conf can be read.
		Oberflaeche.warte();
		Properties conf = Oberflaeche.liesConf();
		assertEquals("resource/languages/language_de_DE", conf.getProperty("SearchEditLanguage"));
		// The two unchecked boxes are stored as "0".
		assertEquals("0", conf.getProperty("startbildschirm"));
		assertEquals("0", conf.getProperty("saveEmptyKeys"));
		assertEquals("/opt/browser/opera", conf.getProperty("BrowserPath"));

		// ein neuer Start liest die deutsche Sprachdatei
		String gelesen = neuerStart("SearchEdit ist bereit");
		// The output read so far is passed as the failure message, so a failure shows what the
		// child printed.
		assertTrue(gelesen.contains("SearchEdit startet\n"), gelesen);

		// eine Sprache, die nicht im Programm liegt: Start mit den englischen Texten
		conf.setProperty("SearchEditLanguage", "resource/languages/language_xx_XX");
		FileOutputStream out = new FileOutputStream("searchedit.conf");
		conf.store(out, null);
		out.close();
		// The language file named in the conf is missing, so startup falls back to the English
		// texts.
		gelesen = neuerStart("SearchEdit is ready");
		assertTrue(gelesen.contains("SearchEdit is starting\n"), gelesen);
	}

	/** SearchEdit in einer neuen JVM starten; gibt seine Ausgabe bis zur Zeile bereit zurueck */
	static String neuerStart(String bereit) throws Exception {
		// The child uses the same java binary, classpath and working directory and merges stderr
		// into stdout, so one reader sees all output.
		Process neu = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), "SearchEdit")
				.directory(new File(".")).redirectErrorStream(true).start();
		// Decoded as UTF-8 so German text with umlauts compares correctly.
		BufferedReader ausgabe = new BufferedReader(new InputStreamReader(neu.getInputStream(), "UTF-8"));
		StringBuilder gelesen = new StringBuilder();
		String line;
		// Returns the lines before the ready line; if that line never comes, the loop ends only
		// when the child closes its output.
		while ((line = ausgabe.readLine()) != null && !line.equals(bereit)) {
			gelesen.append(line).append('\n');
		}
		// The child has nothing more to show once ready and is stopped here.
		neu.destroy();
		return gelesen.toString();
	}
}
