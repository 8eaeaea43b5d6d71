package libs;

import java.io.IOException;

import libs.file.ConfigProperties;
import libs.file.Messages;

/**
 * 
 * <b>Öffnet einen Browser und öffnet eine Website.</b> <br>
 * <br>
 * <b>Funktionsprinzip:</b><br>
 * <br>
 * Bei Windows simples Öffnen eines Browsers über rundll32 und den dort
 * registrierten Standardbrowser.<br>
 * <br>
 * Unter Unix wird zuerst der eingestellte Browserpfad mit -remote openURL
 * aufgerufen. Schlägt das fehl, wird eine Liste bekannter Browser durchsucht;
 * der Opera Browser wird dabei mit dem Opera-spezifischen Parameter gestartet.<br>
 * <br>
 * 
 */
public class BrowserControl {

	private static final String WIN_ID = "Windows"; //$NON-NLS-1$
	private static final String WIN_PATH = "rundll32"; //$NON-NLS-1$
	/**
	 * With rundll32 the file-protocol handler opens the URL in the registered default browser.
	 */
	private static final String WIN_FLAG = "url.dll,FileProtocolHandler"; //$NON-NLS-1$
	private static String unixPath = ""; //$NON-NLS-1$
	private static String[] BROWSER = { "opera", "konqueror", "firefox", "mozilla", "netscape",
			"galeon" };
	private static final String UNIX_FLAG = "-remote openURL"; //$NON-NLS-1$

	/**
	 * Prufen des Betriebssystem und Öffnen der URL
	 * 
	 * @param url
	 *            z.B http://www.java.com/
	 */
	public static void displayURL(String url) {
		// On Windows the URL is handed to rundll32 and no exit code is checked. Elsewhere the
		// configured BrowserPath is tried first, then each BROWSER entry in order. The first one
		// that starts wins; if none starts, the method returns with console messages only.
		boolean windows = isWindowsPlatform();
		String cmd = null;
		try {
			if (windows) {
				// cmd = 'rundll32 url.dll,FileProtocolHandler http://...'
				cmd = WIN_PATH + " " + WIN_FLAG + " " + url; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				// exec(String) splits the command on whitespace, so a path or URL containing
				// spaces becomes several arguments.
				Runtime.getRuntime().exec(cmd);
			}
			else {
				// nun wird's zeitaufwendig...
				unixPath = ConfigProperties.SearchEditProps.getProperty("BrowserPath"); //$NON-NLS-1$

				Process p = null;
				/*
				 * Browserpfad aus den Einstellungen, der Browser wird mit
				 * -remote openURL angesprochen
				 */
				cmd = unixPath + ' ' + UNIX_FLAG + '(' + url + ')'; 
				// null means only that exec threw, for example when the program was not found. A
				// non-zero exit is handled in startBrowser().
				p = checkBrowser(cmd, unixPath);
				if (p == null) {
					// wenn der pfad falsch ist oder nicht aufgebaut ist
					System.out.println(Messages.getString("BrowserControl.14")); //$NON-NLS-1$

					// durchsuchen des arrays
					for (int i = 0; i <= BROWSER.length - 1; i++) {
						unixPath = BROWSER[i];

						// This one entry is started with -newpage and the bare URL instead of the
						// remote flag.
						if (BROWSER[i].equals("opera")) { //$NON-NLS-1$
							String flag = "-newpage"; //$NON-NLS-1$
							cmd = unixPath + ' ' + flag + ' ' + url; 
						}
						else {
							// wenn der Browser kein Opera ist
							String flag = UNIX_FLAG;
							cmd = unixPath + ' ' + flag + '(' + url + ')'; 
						}

						p = checkBrowser(cmd, unixPath);

						if (p != null) {
							startBrowser(url, unixPath, cmd, p);
							return;
						}

					}

					return;
				}
				startBrowser(url, unixPath, cmd, p);
			}
		}
		catch (IOException e) {
			System.err.println(Messages.getString("BrowserControl.17") + "=" + cmd); //$NON-NLS-1$ //$NON-NLS-2$
			System.err.println(Messages.getString("BrowserControl.19") + " " + e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}

	/**
	 * 
	 * Führt den Befehl aus, um zu prüfen, ob der jeweilige Browser gestartet
	 * werden kann
	 * 
	 * @param cmd
	 *            Der Befehl für die Konsole
	 * @param unix_path
	 *            Der jeweilige Browser
	 * @return Prozess, oder null wenn der Befehl nicht ausgeführt werden konnte.
	 */
	private static Process checkBrowser(String cmd, String unix_path) {
		Process p = null;
		try {
			p = Runtime.getRuntime().exec(cmd);
		}
		catch (IOException e) {
			System.out.println(Messages.getString("BrowserControl.21") + " " + unix_path //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					+ " " + Messages.getString("BrowserControl.24")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		return p;
	}

	/**
	 * Start des Browser
	 * 
	 * @param url
	 * @param pfad
	 * @param cmd
	 * @param p
	 */
	private static int startBrowser(String url, String pfad, String cmd, Process p)
			throws IOException {
		// Waits for the first process. Exit code 0 means the command reached a browser. Otherwise
		// "path url" is started directly and not waited for. The returned code is always the first
		// process's, or 1 after an interrupt.
		int exitCode = 1;
		try {
			// wait for exit code -- if it's 0, command worked
			exitCode = p.waitFor();
			// if not 0, there was no browser or the browser is
			// not running
			if (exitCode != 0) {
				// cmd = 'mozilla <url>'
				cmd = pfad + " " + url; //$NON-NLS-1$
				p = Runtime.getRuntime().exec(cmd);
			}
		}
		catch (InterruptedException e) {
			System.err.println(Messages.getString("BrowserControl.26") + "'" + cmd + "'"); //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
			System.err.println("Fehler: " + e); //$NON-NLS-1$
		}
		return exitCode;
	}

	/**
	 * Prüfung, ob das Betriebssystem Windows ist
	 * 
	 * @return Boolean of Windows/Unix
	 */
	public static boolean isWindowsPlatform() {
		boolean retVal = false;
		String os = System.getProperty("os.name"); //$NON-NLS-1$
		// A missing os.name counts as non-Windows.
		if (os != null && os.startsWith(WIN_ID))
			retVal = true;
		else
			retVal = false;
		return retVal;
	}

}
