package libs.mainMenuAndToolbar;

public class ShortPathName {

	// Lange Pfade in der Mitte kuerzen: Anfang und Ende bleiben sichtbar
	public String shortName(String longName) {
		StringBuffer sb = new StringBuffer(100);
		// Over 53 characters, keep 25 at each end plus "...", giving exactly 53.
		if (longName.length() > 53) {
			sb.append(longName.substring(0, 25)
					+ "...");
			sb.append(longName.substring(longName.length()
					- 25));
	    } else {
		  sb.append(longName);
	    }
		return sb.toString();
	}
}
