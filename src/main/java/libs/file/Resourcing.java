package libs.file;

import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Laden von Bildern und Texten aus dem Klassenpfad (Jar-Datei)
 */
public class Resourcing {

	/**
	 * Bild aus dem Klassenpfad laden
	 * 
	 * @param folder Ordner der Ressource, z.B. 'resource'
	 * @param file Dateiname des Bildes
	 * @return das Bild oder null, wenn es nicht gelesen werden kann
	 */
	public Image loadImageResource(String folder, String file) {
		Image ret = null;
		InputStream in = getClass().getResourceAsStream("/" + folder + "/" + file);
		if (in == null) {
			System.out.println(folder + "/" + file + " " + Messages.getString("Resourcing.0"));
			return null;
		}
		try {
			ret = ImageIO.read(in);
			in.close();
		} catch (IOException e) {
			System.out.println(e.toString());
		}
		return ret;
	}

	/**
	 * Text aus dem Klassenpfad laden, die Bytes werden als ISO-8859-1 gelesen
	 * 
	 * @param folder Ordner der Ressource
	 * @param file Dateiname
	 * @return der Text
	 * @throws IOException wenn die Ressource fehlt oder nicht gelesen werden kann
	 */
	public String loadTextResource(String folder, String file) throws IOException {
		InputStream in = getClass().getResourceAsStream("/" + folder + "/" + file);
		if (in == null) {
			throw new IOException(folder + "/" + file + " " + Messages.getString("Resourcing.0"));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] puffer = new byte[4096];
		int anzahl;
		while ((anzahl = in.read(puffer)) != -1) {
			out.write(puffer, 0, anzahl);
		}
		in.close();
		return out.toString("ISO-8859-1");
	}
}
