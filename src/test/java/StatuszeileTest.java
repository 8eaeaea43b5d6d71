/*
 * Writes an Opera language file mapping id 55555 to a text, and an ini whose second entry has an
 * empty name and that id. It then starts the program without a splash screen and selects each row
 * in turn. Row 2 shows the Opera name looked up by id, while row 1 shows its own name.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import velvoVik.StaticVariables;

/** Statuszeile mit dem Namen aus der Opera-Sprachdatei fuer eine Nameid */
public class StatuszeileTest {

	@Test
	public void nameAusOperaSprachdatei() throws Exception {
		File lng = Oberflaeche.schreibe("opera.lng", "[Translation]\n55555=\"Find in this page\"\n");
		File ini = Oberflaeche.schreibe("status.ini", Oberflaeche.KOPF
				+ Oberflaeche.eintrag(1, "UNIQUEID=AA", "Google", "http://google.example/?q=%s", "g", "0")
				+ Oberflaeche.eintrag(2, "UNIQUEID=BB", "", "http://find.example/?q=%s", "f", "55555"));
		Oberflaeche.starteMit(new String[] { "startbildschirm", "0", "OperaLanguageFile", lng.getPath() }, ini.getPath());

		// invokeAndWait lets the selection change finish on the Swing event thread before the
		// status line is read.
		SwingUtilities.invokeAndWait(() -> StaticVariables.table.setRowSelectionInterval(1, 1));
		assertEquals("Line: 2 - Opera name: Find in this page", StaticVariables.labelStatuszeile.getText());
		SwingUtilities.invokeAndWait(() -> StaticVariables.table.setRowSelectionInterval(0, 0));
		assertEquals("Line: 1 - Google", StaticVariables.labelStatuszeile.getText());
	}
}
