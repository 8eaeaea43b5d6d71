/*
 * Writes a two-entry ini file, starts the program with the splash screen switched on and that file
 * as argument, and checks the loaded state. A watcher thread polls the open windows while the
 * program starts, and is joined before the assertions. The test then checks that the splash
 * appeared, the table rows, the window title, the status line and the enabled save action.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

import libs.dialogs.WindowStartbildschirm;
import libs.file.Messages;
import velvoVik.StaticVariables;

/** Start mit Startbildschirm und einer search.ini als Argument */
public class StartTest {

	@Test
	public void startMitSplashUndDateiAlsArgument() throws Exception {
		File ini = Oberflaeche.schreibe("start.ini", Oberflaeche.KOPF
				+ Oberflaeche.eintrag(1, "UNIQUEID=AA", "Google", "http://google.example/?q=%s", "g", "0")
				+ Oberflaeche.eintrag(2, "UNIQUEID=BB", "Wiki", "http://wiki.example/?q=%s", "w", "0"));
		// Startbildschirm ist eingeschaltet: er muss erscheinen, bevor main zurueckkehrt
		AtomicBoolean splash = new AtomicBoolean();
		Thread beobachter = new Thread(() -> {
			// Polls at most 100 times with 30 ms pauses, about three seconds, and stops early once
			// a showing WindowStartbildschirm is seen.
			for (int i = 0; i < 100 && !splash.get(); i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof WindowStartbildschirm && w.isShowing()) {
						splash.set(true);
					}
				}
				try {
					Thread.sleep(30);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		beobachter.start();
		SearchEdit frame = Oberflaeche.starteMit(new String[] { "startbildschirm", "1" }, ini.getPath());
		// Joining first means the flag holds the watcher's final value when it is asserted.
		beobachter.join();

		assertTrue(splash.get(), "Startbildschirm gezeigt");
		assertEquals(2, StaticVariables.table.getRowCount());
		// Row index 1 is the second ini entry, and column 0 holds its name.
		assertEquals("Wiki", StaticVariables.table.getValueAt(1, 0));
		assertTrue(frame.getTitle().endsWith(" - " + ini.getPath()), frame.getTitle());
		assertEquals(ini.getPath() + " " + Messages.getString("IniReader.51"), StaticVariables.labelStatuszeile.getText());
		assertTrue(StaticVariables.speichern.isEnabled());
	}

}
