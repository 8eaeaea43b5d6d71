package libs.file;

public class IniReaderCheckStringsWithoutDelimiter {

	/**
	 * Names that may appear on a line without '='. Matching is exact and case-sensitive after
	 * trim, so "name" or "Is Post" is rejected and aborts the read.
	 */
	private String[] searchIniPara = { "UNIQUEID", //$NON-NLS-1$
			"ID", //$NON-NLS-1$
			"Name", //$NON-NLS-1$
			"Verbtext", //$NON-NLS-1$
			"URL", //$NON-NLS-1$
			"Query", //$NON-NLS-1$
			"Key", //$NON-NLS-1$
			"Is post", //$NON-NLS-1$
			"Has endseparator", //$NON-NLS-1$
			"Encoding", //$NON-NLS-1$
			"Search Type", //$NON-NLS-1$
			"Position", //$NON-NLS-1$
			"Nameid", //$NON-NLS-1$
			"Deleted", //$NON-NLS-1$
			"UseTLD" }; //$NON-NLS-1$
	
	
	/**
	 * Teste ob die Daten einer der bekannten Parameter einer Suchmaschine
	 * sind
	 *
	 * @param para
	 * @return
	 */
	public boolean checkIsStringASearchIniString(String para) {
		boolean ret = false;

		for (int i = 0; i < this.searchIniPara.length; i++) {
			if (para.trim().equals(this.searchIniPara[i])) {
				ret = true;
				break;
			}
		}
		return ret;
	}
	
}
