package libs.file;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Properties;

/**
 * read the Opera language file en zu SE Language Datei convert
 * 
 */
public class ReadLanguageFile {
	
	// speichert die Properties von Opera
	public static Properties operaLanguageProperties = new Properties();
	
	//use by SearchEdit
	private static String languageFile = ConfigProperties.SearchEditProps.getProperty("OperaLanguageFile", "");
	
	
	/**
	 * The fixed entries are filled first, so entries of the Opera file with the same key replace
	 * them. Without a configured file only the fixed entries remain.
	 */
	public static void readOperaLanguageFile() {
		
		firstInitialize();
		
		// if don't find the Opera language file, use only the Default String list
		if (languageFile.length() > 0) {
			try (FileInputStream propInFile = new FileInputStream(languageFile)) {
				operaLanguageProperties.load(propInFile);
				
			} catch (FileNotFoundException e1) {
				if (!(languageFile == null || languageFile.length() <= 0)) {
					System.out.println(e1.toString() + ": " + languageFile); //$NON-NLS-1$
				} else {
					System.out.println(e1.toString());
				}
			} catch (IOException e1) {
				if (!(languageFile == null || languageFile.length() <= 0)) {
					System.out.println(e1.toString() + ": " + languageFile);  //$NON-NLS-1$
				} else {
					System.out.println(e1.toString());
				}
			}
		}
		
		// Properties.load decodes bytes as ISO-8859-1, so a UTF-8 file arrives with one char per
		// byte, and this step re-decodes them. The fixed entries were converted the opposite way
		// in firstInitialize, so this step restores them unchanged.
		encodeToUTF8();		
	}
	
	/**
	 * encode the language properties to UTF-8 Charset
	 */
	private static void encodeToUTF8(){
		
		Enumeration<?> propnames = operaLanguageProperties.propertyNames();		
		String propname = null;
		String key = null;
		while (propnames.hasMoreElements()) {
			propname = (String) propnames.nextElement();
			key = operaLanguageProperties.getProperty(propname);
			try {
				// Example: "ä" read from a UTF-8 file arrives as the two chars "Ã¤". Their
				// ISO-8859-1 bytes C3 A4 decode to "ä" again.
				operaLanguageProperties.setProperty(propname, new String(key.getBytes("ISO-8859-1"), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				System.out.println(e.toString());
			}
		}
	}
	
	/**
	 * decode the language properties from UTF-8 to the ISO-8859-1 format
	 */
	private static void encodeToISO88591(){
		
		Enumeration<?> propnames = operaLanguageProperties.propertyNames();		
		String propname = null;
		String key = null;
		while (propnames.hasMoreElements()) {
			propname = (String) propnames.nextElement();
			key = operaLanguageProperties.getProperty(propname);
			try {
				// This is the inverse of encodeToUTF8: each UTF-8 byte becomes one char, so "ä"
				// turns into "Ã¤".
				operaLanguageProperties.setProperty(propname, new String(key.getBytes("UTF-8"), "ISO-8859-1"));
			} catch (UnsupportedEncodingException e) {
				System.out.println(e.toString());
			}
		}
	}
	
	/**
	 * First entries in the Properties 
	 */
	private static void firstInitialize(){
		// jetzt noch einige haendisch erzeugen 
		operaLanguageProperties.setProperty("17171", Messages.getString("ReadLanguageFile2.5")); //$NON-NLS-1$ //$NON-NLS-2$
		operaLanguageProperties.setProperty("-1752296930", Messages.getString("ReadLanguageFile2.7")); //$NON-NLS-1$ //$NON-NLS-2$
		operaLanguageProperties.setProperty("69676", Messages.getString("ReadLanguageFile2.9")); //$NON-NLS-1$ //$NON-NLS-2$
		operaLanguageProperties.setProperty("69678", Messages.getString("ReadLanguageFile2.11")); //$NON-NLS-1$ //$NON-NLS-2$
		operaLanguageProperties.setProperty("69679", Messages.getString("ReadLanguageFile2.13")); //$NON-NLS-1$ //$NON-NLS-2$
		operaLanguageProperties.setProperty("69680", Messages.getString("ReadLanguageFile2.15")); //$NON-NLS-1$ //$NON-NLS-2$
		operaLanguageProperties.setProperty("17183", Messages.getString("ReadLanguageFile2.17")); //$NON-NLS-1$ //$NON-NLS-2$
		operaLanguageProperties.setProperty("17188", Messages.getString("ReadLanguageFile2.19")); //$NON-NLS-1$ //$NON-NLS-2$
		operaLanguageProperties.setProperty("17203", Messages.getString("ReadLanguageFile2.21")); //$NON-NLS-1$ //$NON-NLS-2$
		operaLanguageProperties.setProperty("1099269918", Messages.getString("ReadLanguageFile2.23")); //$NON-NLS-1$ //$NON-NLS-2$
		operaLanguageProperties.setProperty("71103", Messages.getString("ReadLanguageFile2.25")); //$NON-NLS-1$ //$NON-NLS-2$
		operaLanguageProperties.setProperty("17182", Messages.getString("ReadLanguageFile2.27")); //$NON-NLS-1$ //$NON-NLS-2$
		operaLanguageProperties.setProperty("65187", Messages.getString("ReadLanguageFile2.29")); //$NON-NLS-1$ //$NON-NLS-2$
		operaLanguageProperties.setProperty("65188", Messages.getString("ReadLanguageFile2.31")); //$NON-NLS-1$ //$NON-NLS-2$
		operaLanguageProperties.setProperty("65186", Messages.getString("ReadLanguageFile2.33")); //$NON-NLS-1$ //$NON-NLS-2$
		operaLanguageProperties.setProperty("291960", Messages.getString("ReadLanguageFile2.35")); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Puts the fixed entries into the byte-per-char form, so the later UTF-8 pass in
		// readOperaLanguageFile leaves them intact.
		encodeToISO88591();
	}

	/**
	 * refresh the language properties from the language file
	 */
	public static void refreshLanguageFile(){
		// Starts from an empty set so keys of an earlier file do not remain. The file is not read
		// here. The fixed entries stay in the converted form until readOperaLanguageFile runs, and
		// that call uses the new path.
		operaLanguageProperties = null;
		operaLanguageProperties = new Properties();
		firstInitialize();		
		languageFile = ConfigProperties.SearchEditProps.getProperty("OperaLanguageFile", "");			
	}
}
