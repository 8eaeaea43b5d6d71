package libs.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Get a config properties
 * Default properties for messages from properties
 * 
 * variable: SearchEditLanguage
 * file: resource/languages/language_en_GB.properties
 * 
 * the internal properties file is loaded from the classpath (jar file)
 */

public class Messages {
	private static final String BUNDLE_NAME = "resource.languages.language_de_DE"; //$NON-NLS-1$ 
	private static Properties languageProps;
	
	// use by SearchEdit
	private static String languageFile = ConfigProperties.SearchEditProps.getProperty("SearchEditLanguageFile", "");
	
	/**
	 * Get the actual language file
	 */
	public static void getActualLanguage() {
		readSearchEditConfig();
	}
	
	/**
	 * get the translation from language file
	 * @param key The key for the translation in the language file
	 * @return the translation or a English translation or if not translation accept the '!key!'
	 */
	public static String getString(String key) {
		String ret;		
		// languageProps stays null until readSearchEditConfig has run, so this must not be called
		// before that. The lookup order is the active language, then the English resource, then
		// the key in exclamation marks, e.g. "IniWriter.8" becomes "!IniWriter.8!".
		ret = languageProps.getProperty(key, null);
		if (ret == null) {
			ret = getEnglishProp(key);
		}
		if (ret == null) {
			ret = '!' + key + '!';
		}
		return ret;
	}
	
	/**
	 * Get from every property a GB English language
	 * @param key 		Key
	 * @return the English translation or null
	 */
	private static String getEnglishProp(String key){
		String temp     = null;
		Properties tempProps 	= new Properties();
					
		// The English file is read from the classpath again on every miss.
		try (InputStream propIn = Messages.class.getResourceAsStream("/resource/languages/language_en_GB.properties")) {
			tempProps.load(propIn);
								
		} catch (FileNotFoundException e){
			System.out.println(e.toString());
		} catch (IOException e){
			System.out.println(e.toString());
		}		
		temp = tempProps.getProperty(key, null);
		return temp;
	}
	
	public static void readSearchEditConfig() {
		String props = null;

		// The previous language is dropped before loading, so if the load fails every text falls
		// back to English.
		languageProps = new Properties();
		FileInputStream propInFile = null;
		boolean ladeVonIntern = false;

		// prüfe ob sprachenfile existiert
		if (languageFile == null || languageFile.equals("")) {
			// An empty or non-existent external file falls back to the language resource in the
			// jar.
			ladeVonIntern = true;
		} else {
			File file = new File(languageFile);
			if (!file.exists()) {				
				ladeVonIntern = true;
			}
		}

		if (ladeVonIntern) {
			// Lade von intern

			try (InputStream propIn = Messages.class.getResourceAsStream("/"+ConfigProperties.SearchEditProps.getProperty("SearchEditLanguage", "resource/languages/language_en_GB")+".properties")) {
				if (propIn != null) languageProps.load(propIn); // fehlt die Sprache im jar, gelten die englischen Texte

				// An empty language setting is written back as the English resource path.
				if (ConfigProperties.SearchEditProps.getProperty("SearchEditLanguage", "").length() < 1) {
					ConfigProperties.SearchEditProps.setProperty("SearchEditLanguage", "resource/languages/language_en_GB");
				}
			} catch (FileNotFoundException e) {
				System.out.println(e.toString());
			} catch (IOException e) {
				System.out.println(e.toString());
			}

		} else {
			// Lade von externem file

			try {
				propInFile = new FileInputStream(languageFile);
				languageProps.load(propInFile);

				if (ConfigProperties.SearchEditProps.getProperty(
						"SearchEditLanguage", "").length() < 1) {
					ConfigProperties.SearchEditProps.setProperty("SearchEditLanguage", "resource/languages/language_en_GB");
				}
			} catch (FileNotFoundException e) {
				System.out.println(e.toString());
			} catch (IOException e) {
				System.out.println(e.toString());
			} finally {
				try {
					if (propInFile != null) {
						propInFile.close();
					}
				} catch (IOException e) {
					System.out.println(e.toString());
				}
			}
		}
	}
	
	/**
	 * set the new Language File
	 * @param languageFile
	 */
	public static void setLanguageFile(String languageFile) {
		// Takes effect only on the next readSearchEditConfig call.
		Messages.languageFile = languageFile;
	}
}
