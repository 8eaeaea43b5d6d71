package libs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JFrame;

import libs.file.ImportSearchEditFormat;
import libs.file.Messages;

/**
 * 
 * Laden einer Suchdatei (.se) aus der Jar-Datei.
 * 
 */
public class RessourceSearches {

	/**
	 * Laden einer .se-Ressource über eine temporäre Datei und Import der Suchen.
	 * 
	 * @param resource
	 *            Pfad der Ressource in der Jar-Datei
	 * @param frame
	 *            das aufrufenden Fenster.
	 */
	public void loadingSearch(String resource, JFrame frame) {

		try {
			// importSearchEdit needs a file, so the resource is copied byte by byte into a temp
			// file with the .se suffix. That file is deleted after the import.
			File file = File.createTempFile("temp", ".se");
			InputStream is = getClass().getResourceAsStream(resource);
			if (is != null) {
				FileOutputStream os = new FileOutputStream(file);
				int b;
				while ((b = is.read()) != -1) {
					os.write(b);
				}
				os.close();
				is.close();
				if (file != null) {
					ImportSearchEditFormat reader = new ImportSearchEditFormat();
					reader.importSearchEdit(frame, file);
				}
				else {
					System.out.println(Messages.getString("RessourceSearches3.2")); //$NON-NLS-1$
				}
				if (file.delete()) {
					System.out.println(Messages.getString("RessourceSearches3.3") + ": " + file.toString()); //$NON-NLS-1$ //$NON-NLS-2$	//$NON-NLS-3$				
				}
				else {
					System.out.println(Messages.getString("RessourceSearches3.5") + ": " //$NON-NLS-1$ //$NON-NLS-2$	//$NON-NLS-3$
							+ file.toString());
				}
			}
			else
				System.out.println(Messages.getString("RessourceSearches3.7")); //$NON-NLS-1$
		}
		catch (IOException e1) {
			System.out.println(e1.toString());
		}
	}

}
