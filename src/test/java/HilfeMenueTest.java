/*
 * Drives the help menu actions: a version check against a local HTTP server process, the about box
 * link handed to a browser script, and the license text. At startup System.out is teed into a
 * buffer, so tests can poll what the program prints. The version server is a separate Java
 * process, and setting the JVM's http proxy properties to its port sends this JVM's plain HTTP
 * requests to it. The static server process is replaced on each versionServer call and destroyed
 * after all tests.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import libs.VersionControl;
import libs.dialogs.WindowAboutBox;
import libs.dialogs.WindowLicenseBox;
import libs.file.Messages;

/** Ueber, Lizenz und neue Version aus dem Hilfe-Menue, mit den Stand-ins aus stubs/ */
public class HilfeMenueTest {

	/**
	 * Resolved against the working directory and made absolute, so child processes get a full
	 * path.
	 */
	static final File STUBS = new File("../../stubs").getAbsoluteFile();
	static SearchEdit frame;
	/**
	 * Filled byte by byte by the tee set up in starten; read with toString("UTF-8").
	 */
	static ByteArrayOutputStream ausgabe = new ByteArrayOutputStream();
	static Process server;

	@BeforeAll
	static void starten() throws Exception {
		// Ausgabe des Programms mitlesen, aber weiter an Surefire geben
		PrintStream alt = System.out;
		// Each byte goes to the buffer and to the former stream; autoflush is on.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				ausgabe.write(b);
				alt.write(b);
			}
		}, true));
		// BrowserPath points at browser.sh, so opening a link runs that script, which the about
		// test expects to write the URL into browser.log.
		frame = Oberflaeche.starteMit(new String[] { "startbildschirm", "0", "BrowserPath", new File(STUBS, "browser.sh").getPath() });
	}

	@AfterAll
	static void beenden() {
		// Stays null when no test started a server.
		if (server != null) {
			server.destroy();
		}
	}

	/** Versionsserver aus stubs/ mit dem Ordner starten und die JVM ueber den Proxy auf ihn lenken */
	static void versionServer(File ordner) throws Exception {
		if (server != null) {
			server.destroy();
			// waitFor makes sure the old process has ended before a new one starts.
			server.waitFor();
		}
		// Port 0 lets the system choose a free port; it is closed at once so the server process
		// can bind it.
		ServerSocket frei = new ServerSocket(0);
		int port = frei.getLocalPort();
		frei.close();
		// Passing a .java file to the java launcher runs it from source; its output goes to
		// versionserver.log.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", new File(STUBS, "VersionServer.java").getPath(),
				String.valueOf(port), ordner.getPath()).redirectErrorStream(true).redirectOutput(new File("versionserver.log")).start();
		// Tries to connect up to 200 times at 50 ms, about ten seconds, until the server accepts.
		for (int i = 0; i < 200; i++) {
			try {
				new Socket("127.0.0.1", port).close();
				break;
			} catch (IOException e) {
				Thread.sleep(50);
			}
		}
		// These system properties hold for the whole JVM, so the program's request goes through
		// this address.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	@Test
	public void neueVersionVomServer() throws Exception {
		versionServer(new File(STUBS, "versionserver"));
		Oberflaeche.klicke(Oberflaeche.menue(frame, "MainMenuToolbar.59", "MainMenuToolbar3.97"));
		// The expected version is read from the same file the server hands out; trim drops a
		// trailing newline.
		String version = new String(Files.readAllBytes(new File(STUBS, "versionserver/versionfile/version").toPath()), "UTF-8");
		// The check prints asynchronously, so the buffer is polled for up to about ten seconds.
		for (int i = 0; i < 200 && !ausgabe.toString("UTF-8").contains(version.trim()); i++) {
			Thread.sleep(50);
		}
		assertTrue(ausgabe.toString("UTF-8").contains(version.trim()), ausgabe.toString("UTF-8"));

		// ohne Versionsdatei antwortet der Server 404, das Programm meldet es
		File leer = new File("leer").getAbsoluteFile();
		leer.mkdirs();
		versionServer(leer);
		Oberflaeche.klicke(Oberflaeche.menue(frame, "MainMenuToolbar.59", "MainMenuToolbar3.97"));
		// The text shown for an empty folder is "Not Found", matching the 404 answer.
		assertEquals("Not Found", Oberflaeche.antworte(JOptionPane.OK_OPTION));

		// Server nicht erreichbar: eine Meldung, danach ist die Pruefung zu Ende
		server.destroy();
		server.waitFor();
		Oberflaeche.klicke(Oberflaeche.menue(frame, "MainMenuToolbar.59", "MainMenuToolbar3.97"));
		assertEquals("Verbindungsabbruch. Dienst nicht verf\u00fcgbar?", Oberflaeche.antworte(JOptionPane.OK_OPTION));
		// Threads that are VersionControl instances are the running check; waits up to about two
		// seconds for all of them to end.
		for (int i = 0; i < 40 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof VersionControl); i++) {
			Thread.sleep(50);
		}
		assertFalse(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof VersionControl));
	}

	@Test
	public void ueberDenLinkInDenBrowser() throws Exception {
		File log = new File("browser.log");
		// A leftover log would make the comparison below pass or fail on stale content.
		log.delete();
		Oberflaeche.klicke(Oberflaeche.menue(frame, "MainMenuToolbar.59", "MainMenuToolbar.60"));
		WindowAboutBox about = Oberflaeche.wartAuf(WindowAboutBox.class);
		JLabel link = Oberflaeche.finde(about, JLabel.class, l -> String.valueOf(l.getText()).contains("team-page.example"));
		// A single click (count 1) at (5,5) is sent on the event thread, as a mouse click would
		// be.
		SwingUtilities.invokeAndWait(() -> link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
		// The browser script wrote exactly the URL and a newline.
		assertEquals("http://team-page.example\n", new String(Files.readAllBytes(log.toPath()), "UTF-8"));
		Oberflaeche.klicke(Oberflaeche.knopf(about, Messages.getString("WindowAboutBox.13")));
		Oberflaeche.warte();
		assertTrue(!about.isShowing());
	}

	@Test
	public void lizenzText() throws Exception {
		Oberflaeche.klicke(Oberflaeche.menue(frame, "MainMenuToolbar.59", "MainMenuToolbar.63"));
		WindowLicenseBox box = Oberflaeche.wartAuf(WindowLicenseBox.class);
		String text = Oberflaeche.finde(box, JTextArea.class).getText();
		// The text is passed as the failure message so a mismatch shows what was loaded.
		assertTrue(text.contains("GNU General Public License, version 3"), text);
		Oberflaeche.klicke(Oberflaeche.knopf(box, Messages.getString("WindowLicenseBox.6")));
		Oberflaeche.warte();
	}
}
