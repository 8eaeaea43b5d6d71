package libs.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hilfen fuer Dateien: Verzeichnis einer Datei und Kopie (Backup)
 */
public class FileHandling {

	/**
	 * Verzeichnis, in dem die Datei liegt
	 * 
	 * @param filename Pfad der Datei
	 * @return das Verzeichnis, oder "" wenn die Datei keines hat
	 */
	public String currentdir(String filename) {
		String ret = new File(filename).getAbsoluteFile().getParent();
		if (ret == null) {
			ret = "";
		}
		return ret;
	}

	/**
	 * Datei kopieren
	 * 
	 * @param from Quelle
	 * @param to Ziel
	 * @param anhaengen true: an das Ziel anhaengen, false: Ziel neu schreiben
	 * @throws IOException bei Lese- oder Schreibfehler
	 */
	public void copyFile(File from, File to, boolean anhaengen) throws IOException {
		InputStream in = new FileInputStream(from);
		OutputStream out = null;
		try {
			out = new FileOutputStream(to, anhaengen);
			byte[] puffer = new byte[8192];
			int anzahl;
			while ((anzahl = in.read(puffer)) != -1) {
				out.write(puffer, 0, anzahl);
			}
		} finally {
			in.close();
			if (out != null) {
				out.close();
			}
		}
	}
}
