/*
 * Checks quitting through the menu and through closing the window, on a frame started with a
 * one-entry search.ini. An unchanged file quits without asking and writes the window bounds and
 * the file's folder to searchedit.conf. After an edit both ways ask first: Cancel keeps the
 * program open, and Yes saves the edit and closes the frame.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import libs.file.Messages;
import velvoVik.StaticVariables;

/** Beenden ueber das Menue und das Schliessen des Fensters */
public class BeendenTest {

	@Test
	public void beendenSchreibtConfUndFragtBeiAenderungen() throws Exception {
		File ini = Oberflaeche.schreibe("beenden.ini", Oberflaeche.KOPF
				+ Oberflaeche.eintrag(1, "UNIQUEID=AA11", "Google", "http://google.example/?q=%s", "g", "0"));
		SearchEdit frame = Oberflaeche.starte(ini.getPath());
		Oberflaeche.verbieteExit();
		JMenuItem beenden = Oberflaeche.menue(frame, "MainMenuToolbar.24", "MainMenuToolbar.36");
		SwingUtilities.invokeAndWait(() -> frame.setBounds(50, 60, 700, 500));

		// unveraendert: ohne Frage beenden, Fensterplatz in searchedit.conf
		new File("searchedit.conf").delete();
		// searchedit.conf was deleted just before, so the values read back come from this quit:
		// 50, 60 and 700 from setBounds, and the folder of the ini.
		Oberflaeche.klicke(beenden);
		Oberflaeche.warte();
		Properties conf = Oberflaeche.liesConf();
		assertEquals("50", conf.getProperty("MainWindowX"));
		assertEquals("60", conf.getProperty("MainWindowY"));
		assertEquals("700", conf.getProperty("MainWindowWidth"));
		assertEquals(ini.getParent(), conf.getProperty("FileChooserPath"));

		// geaendert: Frage, Abbrechen laesst das Programm offen
		SwingUtilities.invokeAndWait(() -> StaticVariables.table.setValueAt("Neu", 0, 0));
		Oberflaeche.klicke(beenden);
		// The question joins two message texts around the file path with single spaces.
		assertEquals(Messages.getString("MainMenuToolbar.66") + " " + ini.getPath() + " " + Messages.getString("MainMenuToolbar.69"),
				Oberflaeche.antworte(JOptionPane.CANCEL_OPTION));
		assertTrue(frame.isShowing());

		// Schliessen des Fensters fragt ebenso
		SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		// The close event is posted with invokeLater rather than invokeAndWait, since waiting
		// would hold the calling thread until the modal question closes, before antworte could
		// answer it.
		assertEquals(Messages.getString("WindowClosingAdapter.2") + " " + ini.getPath() + " " + Messages.getString("WindowClosingAdapter.5"),
				Oberflaeche.antworte(JOptionPane.CANCEL_OPTION));
		assertTrue(frame.isShowing());
		// Cancel leaves the change pending.
		assertTrue(StaticVariables.isFilechanged());

		// Ja beim Schliessen des Fensters: speichern und beenden wie Datei > Beenden
		SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		// Yes both saves and quits: the file on disk gets Name=Neu and the frame is no longer
		// showing.
		Oberflaeche.antworte(JOptionPane.YES_OPTION);
		assertTrue(Files.readString(ini.toPath()).contains("Name=Neu"));
		assertFalse(frame.isShowing());
	}
}
