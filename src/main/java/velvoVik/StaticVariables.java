/*
 * Program-wide static state that every part of the program reads and writes directly. It holds the
 * table and its model, the status label, the file header, version and options buffers, the current
 * filename, a read-canceled flag and a dirty flag. It also keeps references to the menu items and
 * toolbar buttons. activateDeactivateMenuToolboxbar enables or disables those controls from
 * filename and setReadCanceled, so every control field it touches must be assigned before it is
 * first called. The dirty flag changes only through its setter and clearer.
 */
package velvoVik;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import libs.file.Messages;
import libs.komponenten.MyTableModel;

public class StaticVariables {

	public static JTable table; // erstelle Table
	public static MyTableModel tableModel;

	public static JLabel labelStatuszeile;

	public static StringBuffer fileHeader = new StringBuffer("");

	/**
	 * 1000 is only the initial capacity, and the buffer grows as text is appended.
	 */
	public static StringBuffer fileVersion = new StringBuffer(1000);

	public static StringBuffer fileOptions = new StringBuffer(1000);

	// SearchEdit Option
	public static boolean UNIQUEID = true;

	/**
	 * Null or "" both mean that no file is open, and activateDeactivateMenuToolboxbar treats them
	 * the same way.
	 */
	public static String filename = null;

	/**
	 * When true, this overrides an open filename and disables all file-dependent controls.
	 */
	public static boolean setReadCanceled = false;

	/**
	 * The field is private so that changes pass through setFilechanged and clearFilechanged, which
	 * log only when the value actually flips.
	 */
	private static boolean filechanged = false;

	// Menu Programm
	public static JMenuItem speichern;
	public static JMenuItem speichernAls;
	public static JMenuItem copy;
	public static JMenuItem cut;
	public static JMenuItem paste;
	public static JMenuItem nodeUp;
	public static JMenuItem nodeDown;
	public static JMenuItem nodeDelete;
	public static JMenuItem doubleDelete;
	public static JMenuItem details;;
	public static JMenuItem insertSearchIni;
	public static JMenuItem importOpensearch;
	public static JMenuItem exportOpensearch;
	public static JMenuItem importSearchEdit;
	public static JMenuItem exportSearchEdit;
	public static JMenuItem operaButton;
	public static JMenuItem multiSearches;
	public static JMenu insertSuMas;

	// Toolbar Buttons
	public static JButton oeffnenTool;
	public static JButton speichernTool;
	public static JButton copyTool;
	public static JButton cutTool;
	public static JButton pasteTool;
	public static JButton nodeUpTool;
	public static JButton nodeDownTool;
	public static JButton nodeDeleteTool;
	public static JButton detailsTool;

	// Filechanged
	public static boolean isFilechanged() {
		return filechanged;
	}

	/**
	 * A message is printed only on the change from false to true, so repeated edits log once until
	 * the flag is cleared.
	 */
	public static void setFilechanged() {
		if (!filechanged) {
			filechanged = true;
			System.out.println(Messages.getString("StaticVariables.1"));
		}
	}

	/**
	 * A message is printed only on the change from true to false, so clearing an unchanged file
	 * prints nothing.
	 */
	public static void clearFilechanged() {
		if (filechanged) {
			filechanged = false;
			System.out.println(Messages.getString("StaticVariables.2"));
		}
	}

	// Aktivieren und Deaktivieren der Menus und Toolbars je nach geoeffneter Datei oder nicht

	public static void activateDeactivateMenuToolboxbar() {
		// With a file open, every listed control is enabled except paste, which follows
		// libs.CopyCutPaste.getPasteEnabled(). oeffnenTool is never touched here.
		if (filename != null && !filename.equals("")) {

			speichern.setEnabled(true);
			speichernAls.setEnabled(true);
			copy.setEnabled(true);
			cut.setEnabled(true);
			// The menu item and the toolbar button for paste check the same call, so they stay in
			// step.
			if ((libs.CopyCutPaste.getPasteEnabled() == true)) {
				paste.setEnabled(true);
			} else {
				paste.setEnabled(false);
			}

			nodeUp.setEnabled(true);
			nodeDown.setEnabled(true);
			nodeDelete.setEnabled(true);
			doubleDelete.setEnabled(true);
			details.setEnabled(true);

			speichernTool.setEnabled(true);
			copyTool.setEnabled(true);
			cutTool.setEnabled(true);
			if ((libs.CopyCutPaste.getPasteEnabled() == true)) {
				pasteTool.setEnabled(true);
			} else {
				pasteTool.setEnabled(false);
			}

			nodeUpTool.setEnabled(true);
			nodeDownTool.setEnabled(true);
			nodeDeleteTool.setEnabled(true);
			detailsTool.setEnabled(true);

			insertSearchIni.setEnabled(true);
			importOpensearch.setEnabled(true);
			exportOpensearch.setEnabled(true);
			StaticVariables.importSearchEdit.setEnabled(true);
			StaticVariables.exportSearchEdit.setEnabled(true);
			StaticVariables.insertSuMas.setEnabled(true);
			StaticVariables.operaButton.setEnabled(true); // Opera-Button
			StaticVariables.multiSearches.setEnabled(true); // Optionen-Button MultiSearches

		} else {
			// With no file open, paste is disabled whatever the clipboard state is.
			speichern.setEnabled(false);
			speichernAls.setEnabled(false);
			copy.setEnabled(false);
			cut.setEnabled(false);
			paste.setEnabled(false);

			nodeUp.setEnabled(false);
			nodeDown.setEnabled(false);
			nodeDelete.setEnabled(false);
			doubleDelete.setEnabled(false);
			details.setEnabled(false);

			speichernTool.setEnabled(false);
			copyTool.setEnabled(false);
			cutTool.setEnabled(false);
			pasteTool.setEnabled(false);

			nodeUpTool.setEnabled(false);
			nodeDownTool.setEnabled(false);
			nodeDeleteTool.setEnabled(false);
			detailsTool.setEnabled(false);

			insertSearchIni.setEnabled(false);
			importOpensearch.setEnabled(false);
			exportOpensearch.setEnabled(false);
			StaticVariables.importSearchEdit.setEnabled(false);
			StaticVariables.exportSearchEdit.setEnabled(false);
			StaticVariables.insertSuMas.setEnabled(false);
			StaticVariables.operaButton.setEnabled(false); // Opera-Button
			StaticVariables.multiSearches.setEnabled(false); // Optionen-Button MultiSearches
		}

		// This check runs after either branch, so a canceled read wins. For example, filename
		// "a.ini" with setReadCanceled true ends with every control below disabled. It disables
		// the same set as the no-file branch.
		if (StaticVariables.setReadCanceled == true) {
			speichern.setEnabled(false);
			speichernAls.setEnabled(false);
			copy.setEnabled(false);
			cut.setEnabled(false);
			paste.setEnabled(false);

			nodeUp.setEnabled(false);
			nodeDown.setEnabled(false);
			nodeDelete.setEnabled(false);
			doubleDelete.setEnabled(false);
			details.setEnabled(false);

			speichernTool.setEnabled(false);
			copyTool.setEnabled(false);
			cutTool.setEnabled(false);
			pasteTool.setEnabled(false);

			nodeUpTool.setEnabled(false);
			nodeDownTool.setEnabled(false);
			nodeDeleteTool.setEnabled(false);
			detailsTool.setEnabled(false);

			insertSearchIni.setEnabled(false);
			importOpensearch.setEnabled(false);
			exportOpensearch.setEnabled(false);
			StaticVariables.importSearchEdit.setEnabled(false);
			StaticVariables.exportSearchEdit.setEnabled(false);
			StaticVariables.insertSuMas.setEnabled(false);
			StaticVariables.operaButton.setEnabled(false); // Opera-Button
			StaticVariables.multiSearches.setEnabled(false); // Optionen-Button MultiSearches
		}

	}
}
