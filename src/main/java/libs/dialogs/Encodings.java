package libs.dialogs;

/**
 * Die Zeichensaetze, wie Opera sie in der search.ini schreibt
 */
public class Encodings {

	public String[] getEncodings() {
		String[] ret = {
		"utf-8", //$NON-NLS-1$
		"iso-8859-1", //$NON-NLS-1$
		"iso-8859-2", //$NON-NLS-1$
		"iso-8859-5", //$NON-NLS-1$
		"iso-8859-7", //$NON-NLS-1$
		"iso-8859-15", //$NON-NLS-1$
		"windows-1250", //$NON-NLS-1$
		"windows-1251", //$NON-NLS-1$
		"windows-1252", //$NON-NLS-1$
		"koi8-r", //$NON-NLS-1$
		"big5", //$NON-NLS-1$
		"gb2312", //$NON-NLS-1$
		"shift_jis", //$NON-NLS-1$
		"euc-jp", //$NON-NLS-1$
		"euc-kr", //$NON-NLS-1$
		"us-ascii" }; //$NON-NLS-1$
		return ret;
	}
}
