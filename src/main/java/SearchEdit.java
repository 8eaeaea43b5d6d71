/*
 * Starts the desktop application. main first reads the stored settings and the language, then
 * builds the main frame: a status label at the bottom, the table in the centre, and the toolbar
 * and menu bar on top. It can show a splash window on a separate thread while the language file
 * loads, and it sizes and places the frame from stored settings or centres it. It waits for the
 * splash thread to end before showing the frame, then opens a file named as the first argument.
 * The status label is kept in StaticVariables.labelStatuszeile so other classes can update it.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import libs.WindowClosingAdapter;
import libs.dialogs.WindowStartbildschirm;
import libs.file.ConfigProperties;
import libs.file.IniReader;
import libs.file.Messages;
import libs.file.ReadLanguageFile;
import libs.file.Resourcing;
import libs.komponenten.TableHauptfenster;
import libs.mainMenuAndToolbar.MainMenuToolbar;

import velvoVik.StaticProgramName;
import velvoVik.StaticVariables;

public class SearchEdit extends JFrame {

	/**
	 * Set by starting only when the splash screen is enabled, otherwise null; main polls it before
	 * showing the frame.
	 */
	static Thread threadStartbildschirm = null;

	public SearchEdit() {
		super(StaticProgramName.getProgramNamePlusVersionWithoutBuild());
		JPanel hauptFenster = new JPanel();
		hauptFenster.setLayout(new BorderLayout());
		// getStatuspanel creates the shared status label, so main can only read labelStatuszeile
		// after this constructor has run.
		hauptFenster.add(getStatuspanel(), BorderLayout.SOUTH);
		hauptFenster.add(getArbeitspanel(), BorderLayout.CENTER);
		setContentPane(hauptFenster);
		// pack sizes the frame before the toolbar is added; frameLocation later replaces this size
		// with a stored or default one.
		pack();
		MainMenuToolbar menuToolbar = new MainMenuToolbar();
		menuToolbar.setFrame(this);
		setJMenuBar(menuToolbar.getMenu());
		hauptFenster.add(menuToolbar.getToolbar(), BorderLayout.NORTH);
		// With true, closing asks whether to save changes, writes the settings and ends the
		// program.
		addWindowListener(new WindowClosingAdapter(true));
	}

	private Component getArbeitspanel() {
		JPanel arbeitsPanel = new JPanel();
		arbeitsPanel.setLayout(new BorderLayout());
		arbeitsPanel.add(getTablePanel(), BorderLayout.CENTER);
		return arbeitsPanel;
	}

	private Component getTablePanel() {
		JPanel tablePanel = new JPanel();
		tablePanel.setLayout(new BorderLayout());
		TableHauptfenster table = new TableHauptfenster();
		tablePanel.add(table.getTable(), BorderLayout.CENTER);
		return tablePanel;
	}

	private Component getStatuspanel() {
		JPanel statusPanel = new JPanel();
		// A new label replaces the static one, so every class that updates the status line reaches
		// this frame's label.
		StaticVariables.labelStatuszeile = new JLabel();
		StaticVariables.labelStatuszeile.setText(Messages.getString("SearchEdit.0")); //$NON-NLS-1$
		StaticVariables.labelStatuszeile.setHorizontalAlignment(SwingConstants.LEFT);
		statusPanel.setLayout(new BorderLayout());
		statusPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		statusPanel.add(StaticVariables.labelStatuszeile, BorderLayout.NORTH);
		return statusPanel;
	}

	private static void starting(final JFrame frame) {
		// A missing "startbildschirm" property counts as "1", so the splash screen is on unless it
		// has been turned off.
		if (ConfigProperties.SearchEditProps.getProperty("startbildschirm", "1").equals("1")) {
			threadStartbildschirm = new Thread() {
	
				@Override
				public void run() {
					frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
					new WindowStartbildschirm(StaticProgramName.getProgramNamePlusVersionAndBuild(), 2000, frame);
					frame.toFront();
					frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			};
			threadStartbildschirm.start();
		}
		// Runs on the calling thread while the splash thread, if any, is still running.
		ReadLanguageFile.readOperaLanguageFile();
	}

	private static void frameLocation(SearchEdit frame) {
		// Stored geometry is used only when all four properties are non-empty; a non-numeric value
		// makes Integer.valueOf throw NumberFormatException.
		if (!ConfigProperties.SearchEditProps.getProperty("MainWindowX", "").equals("") && //$NON-NLS-1$ //$NON-NLS-2$
				!ConfigProperties.SearchEditProps.getProperty("MainWindowY", "").equals("") && //$NON-NLS-1$ //$NON-NLS-2$
				!ConfigProperties.SearchEditProps.getProperty("MainWindowHeight", "").equals("") && //$NON-NLS-1$ //$NON-NLS-2$
				!ConfigProperties.SearchEditProps.getProperty("MainWindowWidth", "").equals("")) { //$NON-NLS-1$ //$NON-NLS-2$
			frame.setLocation(new Point(
					(Integer.valueOf(ConfigProperties.SearchEditProps.getProperty("MainWindowX"))).intValue(), //$NON-NLS-1$
					(Integer.valueOf(ConfigProperties.SearchEditProps.getProperty("MainWindowY"))).intValue())); //$NON-NLS-1$
			frame.setSize((Integer.valueOf(ConfigProperties.SearchEditProps.getProperty("MainWindowWidth"))).intValue(), //$NON-NLS-1$
					(Integer.valueOf(ConfigProperties.SearchEditProps.getProperty("MainWindowHeight"))).intValue()); //$NON-NLS-1$
		}
		else {
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			// On a screen smaller than 640x480 the packed size is kept. Centring example: a
			// 1920x1080 screen and a 640x480 frame give location (640, 300).
			if (d.width >= 640 && d.height >= 480) {
				frame.setSize(640, 480);
			}
			frame.setLocation((d.width - frame.getSize().width) / 2, (d.height - frame.getSize().height) / 2);
		}
	}

	private static void kommandozeilenParameter(String filename, SearchEdit frame) {
		File file = new File(filename);
		// An existing file is opened and the menu and toolbar states refreshed; otherwise an error
		// dialog and console messages report it.
		if (file.exists()) {
			IniReader reader = new IniReader();
			reader.openFromConsole(frame, file);
			StaticVariables.activateDeactivateMenuToolboxbar();
		}
		else {
			JOptionPane.showMessageDialog(frame, file + " " + Messages.getString("SearchEdit.18"), Messages.getString("SearchEdit.19"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					JOptionPane.ERROR_MESSAGE);
			System.out.println(Messages.getString("SearchEdit.20")); //$NON-NLS-1$
			System.out.println(file + " " + Messages.getString("SearchEdit.22")); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public static void main(String[] args) {
		ConfigProperties.readSearchEditConfig();
		Messages.getActualLanguage();
		System.out.println(Messages.getString("SearchEdit.23")); //$NON-NLS-1$
		SearchEdit frame = new SearchEdit();
		frame.setResizable(true);
		starting(frame);
		frameLocation(frame);
		Resourcing icon = new Resourcing();
		frame.setIconImage(icon.loadImageResource("resource", "Opera_find16.png"));
		icon=null;
		// Polls every 50 ms until the splash thread ends, so the frame appears only after the
		// splash window.
		if (threadStartbildschirm!=null){
			while(threadStartbildschirm.isAlive()){
				try{
					Thread.sleep(50);
				}
				catch (InterruptedException e) {
					System.out.println(e.toString());
				}
			}
		}
		frame.setVisible(true);
		// The frame does not close by itself, so WindowClosingAdapter decides and can cancel after
		// the save prompt.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		System.out.println(Messages.getString("SearchEdit.26")); //$NON-NLS-1$
		// The status text is replaced only if it still equals the SearchEdit.27 message, leaving
		// any other status set during startup.
		if (StaticVariables.labelStatuszeile.getText().equals(Messages.getString("SearchEdit.27"))) //$NON-NLS-1$
			StaticVariables.labelStatuszeile.setText(Messages.getString("SearchEdit.28")); //$NON-NLS-1$
		if (args.length > 0) {
			kommandozeilenParameter(args[0], frame);
		}
	}
}
