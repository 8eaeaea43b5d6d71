/*
 * Writes the current search engine table to a UTF-8 ini file, either at the path held in
 * StaticVariables.filename or at a path picked in a save dialog. fileSave first copies an existing
 * target to the first free numbered .bak file, and falls back to fileSaveAs when no path is set or
 * the file is gone. Both routes end in speichern, which builds the text with getContent from
 * shared static state (header, version, options and the table model rows). Only after a successful
 * write does speichern store the new path, clear the changed flag and update the status line.
 */
package libs.file;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import libs.FileChooserListOrDetailView;

import velvoVik.StaticSystemProperties;
import velvoVik.StaticVariables;

/**
 * Save the search.ini file
 * the different methods for speichern and speichern unter
 * There is a browser for set the save path
 *
 */
public class IniWriter {

	/**
	 * if file is not 'null', the file will written else a dialog to choose the file will shown
	 * @param frame JFrame
	 */
	public void fileSave(JFrame frame){

		// An unset or empty path means no file has been opened or saved yet, so the user must
		// choose one.
		if (StaticVariables.filename == null || StaticVariables.filename.equals("")) {
			fileSaveAs(frame);
		} else {
			File filetemp = new File(StaticVariables.filename);
			// A remembered file that no longer exists has nothing to back up, so the dialog is
			// shown instead, and return keeps the write below from running.
			if (!filetemp.exists()) {
				fileSaveAs(frame);
				return;
			}

			// Make backup
			FileHandling filehand = new FileHandling();
			boolean fileExist = true;
			int i = 0;
			File filenew = null;

			// Probes name1.bak, name2.bak and so on, and stops at the first that does not exist;
			// with search.ini1.bak and search.ini2.bak present, i ends at 3 and the backup is
			// search.ini3.bak, the suffix being appended to the full name.
			while (fileExist) {
				i++;
				filenew = new File(StaticVariables.filename + i + ".bak");
				if (!filenew.exists()) {
					fileExist = false;
				}
			}

			// A failed backup is only logged, and the save still goes ahead.
			try {
				filehand.copyFile(filetemp, filenew, false);
			} catch (IOException e) {
				System.out.println(Messages.getString("IniWriter.2"));
				System.out.println(e.toString());
			}

			speichern(StaticVariables.filename, frame);
		}
	}

	/**
	 * JFileChooser as save dialog
	 * @param frame JFrame
	 */
	public void fileSaveAs(JFrame frame){

		File filename = null;
		filename = fileChooser(frame);
		// Null means the dialog was cancelled or the overwrite prompt was cancelled, and then
		// nothing is written.
		if (!(filename == null || filename.toString().equals(""))) {
			speichern(filename.toString(), frame);
		}

	}

	/**
	 * JFileChooser as save dialog
	 * @param frame JFrame
	 */
	private File fileChooser(JFrame frame){
		File filename = null;

		JFileChooser chooser = new JFileChooser(getStartPath());

		chooser.setMultiSelectionEnabled(false);
		chooser.setDialogTitle(Messages.getString("IniWriter.1")); //$NON-NLS-1$
		chooser.setFileHidingEnabled(false);

		FileChooserListOrDetailView detail = new FileChooserListOrDetailView();
		// A value of "0", which is also the default when the property is absent, switches the
		// chooser to details view before it is shown.
		if ((ConfigProperties.SearchEditProps.getProperty("FileChooserDetailListView", "0")).equals("0")) { //$NON-NLS-1$ //$NON-NLS-2$
			detail.showDetailsView(chooser.getComponents());
		}

		chooser.setFileFilter(new FileFilter() {

			// Directories are always accepted so the user can navigate, and files match
			// case-insensitively, so SEARCH.INI passes.
			public boolean accept(File file) {
				String[] extensions = new String[] { "ini" };
				if (file.isDirectory()) {
					return true;
				}
				boolean chk = false;
				int i = 0;
				while (!chk && i < extensions.length) {
					chk = file.getName().toUpperCase()
							.endsWith("." + extensions[i].toUpperCase());
					i++;
				}
				return chk;
			}

			// The description of this filter
			public String getDescription() {
				return "*.ini   " + Messages.getString("IniWriter.8"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		});

		// The filter only affects the listing, so a typed name without .ini is returned unchanged.
		if (chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
			File filetemp = chooser.getSelectedFile();
			if (filetemp.exists()) {

				int retVal = JOptionPane.showConfirmDialog(frame, Messages.getString("IniWriter.9") + " \"" + filetemp //$NON-NLS-1$ //$NON-NLS-2$
						+ "\" " + Messages.getString("IniWriter.12"));
				// Yes keeps the chosen existing file, No reopens the dialog recursively and
				// returns whatever that round yields, and Cancel leaves filename null.
				if (retVal != JOptionPane.CANCEL_OPTION) {
					if (retVal == JOptionPane.YES_OPTION) {
						filename = filetemp;
					} else {
						filename = fileChooser(frame);
					}
				}
			} else {
				filename = filetemp;
			}
		}
		// Called whether or not a file was chosen, including after a cancel.
		detail.testAndSaveView(chooser.getComponents());
		return filename;
	}

	/**
	 * return the start directory path for the filechooser
	 * @return String start path
	 */
	private String getStartPath(){
		String path = null;
		// Starts in the directory of the current file when there is one, otherwise in the stored
		// FileChooserPath, which defaults to an empty string.
		if (StaticVariables.filename == null || StaticVariables.filename.equals("")) {
			path = ConfigProperties.SearchEditProps.getProperty("FileChooserPath", ""); //$NON-NLS-1$
		} else {
			FileHandling getPath = new FileHandling();
			path = getPath.currentdir(StaticVariables.filename);
		}
		return path;
	}

	/**
	 * write the data into the file
	 * @param filename String
	 * @param frame JFrame
	 */
	private void speichern(String filename,JFrame frame){
		StringBuffer sb = getContent(frame);

		try (Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename), "UTF8"))) { //$NON-NLS-1$
			out.write(sb.toString());
			out.close(); // vor der Meldung schliessen, damit ein Schreibfehler nicht als gespeichert gilt
			// These updates run only after write and close succeed, so a failed save keeps the old
			// path and leaves the changed flag set.
			StaticVariables.filename = null;
			StaticVariables.filename = filename.toString();
			StaticVariables.clearFilechanged();
			StaticVariables.labelStatuszeile.setText(filename + " " + Messages.getString("IniWriter.18")); //$NON-NLS-1$ //$NON-NLS-2$

			System.out.println(filename + " " + Messages.getString("IniWriter.20")); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (UnsupportedEncodingException e){
			System.out.println(e.toString());
			JOptionPane.showMessageDialog(frame,e.toString(),Messages.getString("IniWriter3.0"),JOptionPane.ERROR_MESSAGE);
		} catch (IOException e){
			System.out.println(e.toString());
			JOptionPane.showMessageDialog(frame,e.toString(),Messages.getString("IniWriter3.21"),JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * collect data for the file
	 * @param frame JFrame
	 * @return StringBuffer
	 */
	private StringBuffer getContent(JFrame frame){
		// remove the editor to save whatever was in a cellEditor
		if (StaticVariables.table.isEditing()) StaticVariables.table.getCellEditor().stopCellEditing();

		// With saveEmptyKeys at its default "1", enabled rows without a key only trigger a
		// warning, and saving still continues.
		if ((ConfigProperties.SearchEditProps.getProperty("saveEmptyKeys", "1")).equals("1")){
			// Test if a key an empty filed contain
			if (!testKey()){
				JOptionPane.showMessageDialog(frame,Messages.getString("IniWriter2.0"),Messages.getString("IniWriter2.1"),JOptionPane.WARNING_MESSAGE);
			}
		}

		StringBuffer sb = new StringBuffer(10000);
		sb.append(StaticVariables.fileHeader.toString());
		sb.append(StaticSystemProperties.linesep);
		sb.append(StaticVariables.fileVersion.toString());
		sb.append(StaticSystemProperties.linesep);
		if (StaticVariables.fileOptions != null && StaticVariables.fileOptions.length() > 0) {
			sb.append(StaticVariables.fileOptions.toString());
			sb.append(StaticSystemProperties.linesep);
		}

		// Each row becomes a section numbered from 1 by its position, so sections are renumbered
		// on every save.
		if (StaticVariables.tableModel.getRowCount() > 0) {
			for (int i = 0; StaticVariables.tableModel.getRowCount() > i; i++) {
				sb.append("[Search Engine " + (i + 1) + "]");
				sb.append(StaticSystemProperties.linesep);

				Vector<String> daten = null;
				daten = StaticVariables.tableModel.getRowValues(i);
				// Columns 0 to 5 hold name, nameid, key, url, deleted and separator, but they are
				// written in the order Name, URL, Key, remaining properties, Has endseparator,
				// Nameid, Deleted.
				String name 		= daten.get(0).toString();
				String nameid 		= daten.get(1).toString();
				String key			= daten.get(2).toString();
				String url 			= daten.get(3).toString();
				String geloescht 	= daten.get(4).toString();
				String seperator 	= daten.get(5).toString();

				sb.append("Name=");
				sb.append(name);
				sb.append(StaticSystemProperties.linesep);

				sb.append("URL=");
				sb.append(url);
				sb.append(StaticSystemProperties.linesep);

				sb.append("Key=");
				sb.append(key);
				sb.append(StaticSystemProperties.linesep);

				// The remaining properties are appended as they are, one line per element.
				Enumeration<?> enumera = StaticVariables.tableModel.getRestlicheProperties(i).elements();
				while (enumera.hasMoreElements()) {
					sb.append(enumera.nextElement());
					sb.append(StaticSystemProperties.linesep);
				}

				// An empty separator value is written as "0".
				if (seperator == null || seperator.equals("")){
					seperator = "0";
				}

				sb.append("Has endseparator=");
				sb.append(seperator);
				sb.append(StaticSystemProperties.linesep);

				sb.append("Nameid=");
				sb.append(nameid);
				sb.append(StaticSystemProperties.linesep);

				// An empty deleted value is written as "0" as well.
				if (geloescht == null || geloescht.equals("")){
					geloescht = "0";
				}

				sb.append("Deleted=");
				sb.append(geloescht);
				sb.append(StaticSystemProperties.linesep);
				// letzte Zeile nicht extra füllen.
				if( (StaticVariables.tableModel.getRowCount()-1) > i){
					sb.append(StaticSystemProperties.linesep);
				}
			}
		}
		return sb;
	}

	/**
	 * Test if all enabled entry a key have
	 * @return boolean
	 */
	private boolean testKey(){
		boolean ret = true;
		if (StaticVariables.tableModel.getRowCount() != 0) {
			for (int i = 0; i < StaticVariables.tableModel.getRowCount(); i++) {
				// A row whose column 4 reads "true" is skipped, so only rows without that flag
				// need a key.
				String deaktiviert = StaticVariables.tableModel.getValueAt(i, 4).toString();
				if (!deaktiviert.equals("true")) {
					// Once any checked row lacks a key, ret stays false; the loop does not stop
					// early but the result cannot turn back to true.
					if ((StaticVariables.tableModel.getValueAt(i, 2) == null || StaticVariables.tableModel.getValueAt(i, 2).equals(""))) {
						ret = false;
						}
				}
			}
		} else {
			ret = true;
		}
		return ret;
	}
}
