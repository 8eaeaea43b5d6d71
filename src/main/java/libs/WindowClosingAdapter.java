package libs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import libs.file.ConfigProperties;
import libs.file.IniWriter;
import libs.file.Messages;

import velvoVik.StaticVariables;

/**
 * 
 * <b>Ein Listener, um das Hauptfenster und Tochterfenster zu schließen</b><br>
 * <b>Funktionsweise</b><br>
 * Als Parameter wird ein Boolean übergeben, ob es sich um das Hauptfenster
 * oder Tochterfenster handelt. Bei einem Parameter true wird bei Veränderungen
 * am File nachgefragt, ob gespeichert werden soll. Wird das Hauptfenster ohne
 * Speichern beendet, werden die Einstellungen geschrieben und das Programm
 * wird beendet. Bei false wird nur das Fenster geschlossen.
 * 
 */
public class WindowClosingAdapter extends WindowAdapter{

	// Programm beenden (Hauptfenster)
	private boolean exitSystem;

	/**
	 * Beenden des Programms. <b>Funktionsweise</b> wie oben nachlesen.
	 * 
	 * @param exitSystem
	 */
	public WindowClosingAdapter(boolean exitSystem) {
		this.exitSystem = exitSystem;
	}

	public WindowClosingAdapter() {
		this(false);
	}

	/**
	 * The main window prompts when the file has changed. Child windows are only hidden and
	 * disposed.
	 */
	public void windowClosing(WindowEvent event) {

		if (exitSystem) {
			// Stays -1 when nothing changed, so neither the cancel nor the save branch runs and
			// the exit branch does.
			int retVal = -1;
			// Prüfen, ob das File verändert wurde
			if (StaticVariables.isFilechanged()) {
				String abfragetext = null;
				if (StaticVariables.filename != null && !StaticVariables.filename.equals("")) {
					abfragetext = Messages.getString("WindowClosingAdapter.2") + " " //$NON-NLS-1$
							+ StaticVariables.filename + " " + Messages.getString("WindowClosingAdapter.5");
				}
				else {
					abfragetext = Messages.getString("WindowClosingAdapter.1"); //$NON-NLS-1$
				}
				// Closing this dialog gives CLOSED_OPTION (-1) and matches no branch below, so the
				// program keeps running.
				retVal = JOptionPane.showConfirmDialog(event.getWindow(), abfragetext);
			}

			// Programm nicht beenden
			if (retVal == JOptionPane.CANCEL_OPTION) {
				return;
			}
			// in Datei speichern
			if (retVal == JOptionPane.YES_OPTION) {
				IniWriter write = new IniWriter();
				write.fileSave((JFrame) event.getWindow());
			}

			// Programm beenden
			if (!StaticVariables.isFilechanged() || (retVal == JOptionPane.NO_OPTION) && exitSystem) {
				System.out.println(Messages.getString("WindowClosingAdapter.6")); //$NON-NLS-1$
				// Settings are collected from the window and written before System.exit.
				ConfigProperties.setPropertiesOnClose((JFrame) event.getWindow());
				ConfigProperties.writeSearchEditConfig();
				System.out.println(Messages.getString("WindowClosingAdapter.7")); //$NON-NLS-1$
				event.getWindow().setVisible(false);
				event.getWindow().dispose();
				System.exit(0);
			}
		}
		else {
			event.getWindow().setVisible(false);
			event.getWindow().dispose();
		}
	}
}
