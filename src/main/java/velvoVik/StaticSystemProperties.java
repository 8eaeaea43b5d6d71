package velvoVik;

/**
 * Systemeigenschaften, die im ganzen Programm gebraucht werden
 */
public class StaticSystemProperties {

	// Zeilenende des Systems
	public static final String linesep = System.getProperty("line.separator");

	// Trenner in Dateipfaden
	public static final String filesep = System.getProperty("file.separator");
}
