package libs.dialogs;

import libs.file.Messages;

/**
 * Builds the display strings for the search type choices, each as "<number> - <text>".
 */
public class SearchTypes {

	private String standard;
	private String translator;

	public SearchTypes() {
		standard = Messages.getString("SearchTypes2.0");//$NON-NLS-1$
		translator = Messages.getString("SearchTypes2.1");//$NON-NLS-1$
	}

	/**
	 * Returns a new array on each call, in this order. Every entry from 100 to 121 shows the same
	 * translator text, so only the number prefix tells them apart. The texts come from Messages at
	 * call time, but standard and translator are fixed in the constructor.
	 */
	public String[] getSearchTypes() {
		String[] ret = {
		"0 - " + standard, //$NON-NLS-1$
		"12 - "+Messages.getString("SearchTypes2.7"), //$NON-NLS-1$
		"14 - "+Messages.getString("SearchTypes2.9"), //$NON-NLS-1$
		"40 - "+Messages.getString("SearchTypes3.1"), //$NON-NLS-1$
		"41 - "+Messages.getString("SearchTypes3.3"), //$NON-NLS-1$
		"50 - "+Messages.getString("SearchTypes2.11"), //$NON-NLS-1$
		"51 - "+Messages.getString("SearchTypes2.13"), //$NON-NLS-1$
		"52 - "+Messages.getString("SearchTypes2.15"), //$NON-NLS-1$
		"53 - "+Messages.getString("SearchTypes3.5"), //$NON-NLS-1$
		"54 - "+Messages.getString("SearchTypes3.7"), //$NON-NLS-1$
		"100 - " + translator, //$NON-NLS-1$
		"101 - " + translator, //$NON-NLS-1$
		"102 - " + translator, //$NON-NLS-1$
		"103 - " + translator, //$NON-NLS-1$
		"104 - " + translator, //$NON-NLS-1$
		"105 - " + translator, //$NON-NLS-1$
		"106 - " + translator, //$NON-NLS-1$
		"107 - " + translator, //$NON-NLS-1$
		"108 - " + translator, //$NON-NLS-1$
		"109 - " + translator, //$NON-NLS-1$
		"110 - " + translator, //$NON-NLS-1$
		"111 - " + translator, //$NON-NLS-1$
		"112 - " + translator, //$NON-NLS-1$
		"113 - " + translator, //$NON-NLS-1$
		"114 - " + translator, //$NON-NLS-1$
		"115 - " + translator, //$NON-NLS-1$
		"116 - " + translator, //$NON-NLS-1$
		"117 - " + translator, //$NON-NLS-1$
		"118 - " + translator, //$NON-NLS-1$
		"119 - " + translator, //$NON-NLS-1$
		"120 - " + translator, //$NON-NLS-1$
		"121 - " + translator }; //$NON-NLS-1$
		return ret;
	}
}
