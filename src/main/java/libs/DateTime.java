package libs;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Datum und Uhrzeit zum Zeitpunkt der Erzeugung
 */
public class DateTime {

	private Date datum;

	public DateTime() {
		datum = new Date();
	}

	/**
	 * @return Datum und Uhrzeit als Text, z.B. 2008-05-17 14:03:22
	 */
	public String getDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(datum);
	}
}
