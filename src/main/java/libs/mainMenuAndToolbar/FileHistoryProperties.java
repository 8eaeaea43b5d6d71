/*
 * Keeps a five-slot file history in ConfigProperties.SearchEditProps under keys SearchIniFile0 to
 * SearchIniFile4: init reads the slots and save writes them back.
 */
package libs.mainMenuAndToolbar;

import libs.file.ConfigProperties;

public class FileHistoryProperties {
	
	public String[] init() {

		String[] ret = new String[5];
		for (int i = 0; i < ret.length; i++) {
			String name = "SearchIniFile" + i;
			String file = ConfigProperties.SearchEditProps.getProperty(name,
					"");
			// A missing or empty value becomes null, and save writes null back as "", so an unused
			// slot round-trips.
			if (file == null || file.length() <= 0) {
				ret[i] = null;
				continue;
			}
			ret[i] = file;
		}

		return ret;
	}

	public void save(String[] fileHistoryPath) {
		// One key is written per array element, so a longer array writes keys that init never
		// reads.
		for (int i = 0; i < fileHistoryPath.length; i++) {

			String name = "SearchIniFile" + i;

			if (fileHistoryPath[i] == null) {
				ConfigProperties.SearchEditProps.setProperty(name, "");
			} else {
				ConfigProperties.SearchEditProps.setProperty(name,
						fileHistoryPath[i].toString());
			}
		}
	}
}
