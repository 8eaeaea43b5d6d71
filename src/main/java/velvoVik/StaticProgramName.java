/*
 * Holds the program name, version, build number and file-format version as constants behind static
 * getters. The display methods join these values with spaces. The build variant also adds a
 * localized label from Messages before the build number.
 */
package velvoVik;

import libs.file.Messages;

public class StaticProgramName {
	
	private final static String version = "0.4.1";
	private final static String build = "089";
	private final static String programName = "SearchEdit";
		
	private final static String searchEditFileVersion = "1";
	
	// Anzeige Programmversion
	public static String getProgramNamePlusVersionAndBuild() {
		// An empty build drops both the label and the number. With the current values the result
		// is "SearchEdit 0.4.1 <label> 089".
		if (StaticProgramName.getBuild().length() == 0)
			return (StaticProgramName.getProgramName() + " " + getVersion());

		return (StaticProgramName.getProgramName() + " " + getVersion() + " "
				+ Messages.getString("StaticProgramName.5") + " " + getBuild());
	}

	public static String getProgramNamePlusVersionWithoutBuild() {
		return (StaticProgramName.getProgramName() + " " + getVersion());
	}

	public static String getProgramName() {
		return programName;
	}

	public static String getVersion() {
		return version;
	}

	public static String getBuild() {
		return build;
	}

	public static String getSearchEditFileVersion() {
		return searchEditFileVersion;
	}
}
