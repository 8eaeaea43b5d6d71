/*
 * Checks a version file over HTTP in its own thread, with a timeout. run reports progress in the
 * status label and opens the connection. Helper thread t1 fetches the response message while run
 * polls every 100 ms; if the message is "OK", helper thread t2 reads the body into sb under the
 * same polling. The fields urlconn, response, in and sb are shared with the helper threads, and
 * response is volatile so the polling loop sees t1's write. Failures are shown as warning dialogs
 * and on the console.
 */
package libs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import velvoVik.StaticSystemProperties;
import velvoVik.StaticVariables;

public class VersionControl extends Thread {
	private String adresse = "http://searchedit.example/versionfile/version";

	/**
	 * Seconds; with 30 the polling loops stop after 300 passes of 100 ms.
	 */
	private int timeout = 30;

	private JFrame frame;

	// Die Verbindung, die von beiden Threads genutzt wird
	private HttpURLConnection urlconn = null;

	// Überprüfung, ob Response OK ergibt
	private volatile String response = null;

	// Inputstream vom BufferedReader
	private BufferedReader in = null;

	// Der StringBuffer
	private StringBuffer sb = new StringBuffer(10000);

	/**
	 * Konstruktor
	 * 
	 * @param frame
	 *            das Hauptfenster
	 */
	public VersionControl(JFrame frame) {
		this.frame = frame;
	}

	@Override
	public void run() {

		StaticVariables.labelStatuszeile.setText("Versuche Verbindung herzustellen...");

		try {
			URL url = new URL(adresse);
			urlconn = (HttpURLConnection) url.openConnection();

			urlconn.setDoInput(true);
			urlconn.setDoOutput(false);

			// The blocking getResponseMessage call runs in t1 so this thread can enforce the
			// timeout.
			Thread t1 = new Thread() {
				public void run() {
					try {
						response = urlconn.getResponseMessage();
					}
					catch (IOException e) {
						ioExcept();
					}
					catch (ThreadDeath td) {
						// Pflicht-Exception bei abrupten Thread-Abbruch
						throw td;
					}
				}
			};
			t1.start();

			int i = 0;
			do {
				i++;
				// Stops as soon as a message arrived or t1 ended without one.
				if (response != null || !t1.isAlive()) // t1 ohne Antwort zu Ende: die IOException ist schon gemeldet
					break;
				try {
					sleep(100);
				}
				catch (InterruptedException e) {
					System.out.println(e.toString());
				}
				// With timeout 30, i reaches 300 after about 30 s; the timeout text is not "OK",
				// so the later branch shows it in a dialog.
				if (i == timeout * 10) { // timeout in Sekunden, 100 ms je Durchlauf
					response = "Fehler: Timeout";
					if (t1.isAlive())
						t1.stop();
				}
			} while (true);
			// Only an exact "OK" response message leads to reading the body.
			if ("OK".equals(response)) {
				// Antwort einlesen: wieder einen Thread starten und auf dessen Ende warten.
				Thread t2 = new Thread() {
					public void run() {
						try {
							in = new BufferedReader(new InputStreamReader(urlconn.getInputStream()));

							String line;
							while ((line = in.readLine()) != null) {
								sb.append(line + StaticSystemProperties.linesep);
							}
							in.close();
						}
						catch (IOException e) {
							System.out.println(e.toString());
						}
						catch (ThreadDeath td) {
							// Pflicht-Exception bei abrupten Thread-Abbruch
							throw td;
						}
					}
				};
				t2.start();
				i = 0;
				do {
					i++;
					// Once t2 ends, the response message is read again into response.
					if (!t2.isAlive()) {
						response = urlconn.getResponseMessage();
						break;
					}
					try {
						sleep(100);
					}
					catch (InterruptedException e) {
						System.out.println(e.toString());
					}
					if (i == timeout * 10) { // timeout in Sekunden, 100 ms je Durchlauf
						response = "Fehler: Timeout";
						if (t2.isAlive()) {
							t2.stop();
						}
						JOptionPane.showMessageDialog(frame, response, "Fehler", JOptionPane.WARNING_MESSAGE);
						break;
					}
				} while (true);
			}
			else if (response != null) {
				System.out.println(response);
				JOptionPane.showMessageDialog(frame, response, "Fehler", JOptionPane.WARNING_MESSAGE);
			}
			urlconn.disconnect();
		}
		catch (MalformedURLException e) {
			StaticVariables.labelStatuszeile.setText("Verbindungsabbruch");
			System.out.println("Verbindungsabbruch");
			System.out.println("Malformed URL");
		}
		catch (IOException e) {
			ioExcept();
		}
		finally {
			try {
				if (in != null)
					in.close();
				if (urlconn != null)
					urlconn.disconnect();
			}
			catch (Exception e) {
			}
		}
		// Prints the collected body, which stays empty if nothing was read.
		System.out.println(sb.toString());
	}

	/**
	 * Fehlermeldung bei IOException.
	 */
	private void ioExcept() {
		StaticVariables.labelStatuszeile.setText("Verbindungsabbruch. Dienst nicht verfügbar?");
		System.out.println("Verbindungsabbruch");
		System.out.println("Dienst nicht verfügbar?");
		JOptionPane.showMessageDialog(frame, "Verbindungsabbruch. Dienst nicht verfügbar?", "Fehler",
				JOptionPane.WARNING_MESSAGE);
	}
}
