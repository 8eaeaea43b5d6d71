package libs.dialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import libs.BrowserControl;
import libs.FileChooserListOrDetailView;
import libs.WindowClosingAdapter;
import libs.file.ConfigProperties;
import libs.file.FileHandling;
import libs.file.Messages;
import libs.file.ReadLanguageFile;
import libs.file.Resourcing;

import velvoVik.StaticVariables;

/**
 * <b>WindowsConfig</b> erzeugt einen Dialog, um alles grundlegende
 * für die Arbeit mit diesem Programm einzustellen.
 */
public class WindowsConfig extends JDialog implements ActionListener, MouseListener {

	/**
	 * Variable: Sprache wurde geändert
	 */
	private boolean						spracheGeaendert	= false;
	/**
	 * Variable: intere Variable der Sprache zum Vergleich
	 */
	private int							firstLanguage;
	/**
	 * Variable: Pfad der externen Sprachdatei
	 */
	private String						firstExternLanguage;
	/**
	 * Button zum Bestätigen des Dialoges
	 */
	private JButton						OKButton;
	/**
	 * Button zum Abbrechen des Dialoges
	 */
	private JButton						AbbrechenButton;
	/**
	 * Die ComboBox in der man die internen Sprachen auswählen kann
	 */
	private JComboBox					languageComboBox;
	/**
	 * Das Textfeld für die Dateiangabe der externen Sprach-Datei
	 */
	private JTextField					textfeldLanguageFile;
	/**
	 * Button zum filechooser
	 */
	private JButton						buttonFilechooser;
	/**
	 * Das Textfeld für die Dateiangabe des externen Browser
	 */
	private JTextField					textfeldBrowserPath;
	/**
	 * Button zum filechooser, der den Pfad zum externen Programm rausfindet
	 */
	private JButton						buttonFilechooser2;
	/**
	 * Der URL zum Forum
	 */
	private JLabel						labelURL;
	/**
	 * Das Textfeld für die Dateiangabe der externen Sprach-Datei der Opera-Sprache
	 */
	private JTextField					textfeldOperaLanguageFile;
	/**
	 * Button zum filechooser für Opera
	 */
	private JButton						buttonFilechooser3;
	/**
	 * Checkbox für den Start-Bildschirm
	 */
	private JCheckBox					checkboxStartbildschirm;
	/**
	 * Checkbox um leere Keys zu speichern
	 */
	private JCheckBox					checkboxEmptyKeys;

	/**
	 * Erzeugt den Dialog und gibt diesem alle benötigten Komponenten speziell die zwei Panels.
	 * 
	 * @param owner
	 *            JFrame, das den neuen Dialog erzeugen wird.
	 */
	public WindowsConfig(final JFrame owner) {
		// The dialog is modal, so a caller's setVisible(true) blocks until OK or Cancel disposes
		// it. The constructor does not show it.
		super(owner, Messages.getString("WindowsConfig1.0"), true);
		addWindowListener(new WindowClosingAdapter(false));
		setResizable(false);
		final Container contentPane = getContentPane();

		// Hauptpanel für den Dialog erzeugen
		final JPanel fenster = new JPanel();

		// neue Variablen zum Anbgeben der Eigenschaften des Dialoges
		final GridBagConstraints constraints = new GridBagConstraints();
		// REMAINDER puts each panel on its own row, so the tab panel sits above the button panel.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;

		// neues LayoutManager für den Dialog festlegen und dann auch für das
		// neue Hauptpanel
		contentPane.setLayout(new GridBagLayout());
		fenster.setLayout(new GridBagLayout());
		// die beiden Panel-Objekte zum Hauptpanel hinzufügen
		fenster.add(panel1(), constraints);
		fenster.add(panel2(), constraints);
		// jetzt noch das Hauptpanel zum Dialog hinzufügen
		contentPane.add(fenster, constraints);
		// The size must be known before centering, so pack runs before setLocationRelativeTo.
		pack();
		setLocationRelativeTo(getParent());
	}

	/**
	 * Die Methode 'panel1()' erzeugt das erste Panel und gibt es dann zurück.
	 * 
	 * @return <b>JPanel</b> - das erste Panel
	 */
	private JPanel panel1() {
		final JPanel ret = new JPanel();

		// neue Variablen zum Anbgeben der Eigenschaften des Dialoges
		final GridBagConstraints constraints = new GridBagConstraints();
		// neuer LayoutManager für das Panel festlegen
		ret.setLayout(new GridBagLayout());

		// bestimme Eigenschaften festlegen
		constraints.gridheight = 1;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 1.0D;
		constraints.weighty = 1.0D;
		constraints.ipady = 0;
		constraints.insets = new Insets(10, 5, 10, 5);
		// begrenze das vertikale Ausdehnen
		constraints.weighty = 0.0D;

		final JPanel panelTab1 = new JPanel();
		// neuer LayoutManager für das Panel festlegen
		panelTab1.setLayout(new GridBagLayout());
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.ipady = 0;
		constraints.insets = new Insets(5, 5, 5, 5);

		final JTabbedPane tp = new JTabbedPane();
		panelTab1.setLayout(new GridBagLayout());
		// Tabs on the left give each tab a full-width label.
		tp.setTabPlacement(SwingConstants.LEFT);

		tp.addTab(Messages.getString("WindowsConfig1.1"), getPanelTab1());
		tp.addTab(Messages.getString("WindowsConfig2.0"), getPanelTab2());

		constraints.insets = new Insets(5, 5, 5, 5);
		ret.add(tp, constraints);

		// evtl. fehlender Rand wird jetzt noch erzeugt und zum Schluß zum
		// Hauptpanel hinzugefügt
		final Border bd1 = BorderFactory.createEtchedBorder();
		ret.setBorder(bd1);
		return ret;
	}

	/**
	 * Die Methode 'getPanelTab1()' erzeugt das erste Tab-Panel und gibt es dann zurück.
	 * 
	 * @return <b>JPanel</b> - das erste Tab-Panel
	 */
	private JPanel getPanelTab1() {
		// neue Variablen zum Anbgeben der Eigenschaften des Dialoges
		final GridBagConstraints constraints = new GridBagConstraints();
		// begrenze das vertikale Ausdehnen
		constraints.weighty = 0.0D;

		final JPanel panelTab1 = new JPanel();
		// neuer LayoutManager für das Panel festlegen
		panelTab1.setLayout(new GridBagLayout());
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.ipady = 0;
		constraints.insets = new Insets(5, 5, 5, 5);

		// neuer LayoutManager für das Panel festlegen
		panelTab1.setLayout(new GridBagLayout());
		// REMAINDER ends the row, so the title and the separator each take a full row.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		// JLabel für den Titel dieses Panel erzeugen und hinzufügen - fett und unterstrichen, mit HTML
		constraints.insets = new Insets(15, 10, 5, 10);
		// HTML in the label draws the title bold and underlined.
		Component c = new JLabel("<html><b><u>" + Messages.getString("WindowsConfig2.2") + ":</u></b></html>",
				SwingConstants.LEFT);
		panelTab1.add(c, constraints);
		constraints.insets = new Insets(10, 10, 10, 10);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		panelTab1.add(new JSeparator(), constraints);

		// der Gruppe sprache kommt jetzt
		constraints.fill = GridBagConstraints.EAST;
		constraints.gridwidth = 2;
		constraints.insets = new Insets(10, 5, 5, 5);
		c = new JLabel(Messages.getString("WindowsConfig1.2") + ":", SwingConstants.LEFT);
		panelTab1.add(c, constraints);
		// The label takes two columns and the combo box closes the row.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		// Array der auwählbaren Sprachen
		final String sprachen[] = {"English", "Deutsch", "Français", "Lëtzebuergesch"}; // $NON-NLS-3$ //$NON-NLS-4$
		// und die JComboBox mit der Auswahl der Sprachen
		languageComboBox = new JComboBox(sprachen);
		languageComboBox.setToolTipText(Messages.getString("WindowsConfig1.4"));
		// A limit of 5 is more than the four entries, so the list opens without a scroll bar.
		languageComboBox.setMaximumRowCount(5);
		// den eingestellten Eintrag in der ComboBox auswählen
		if (ConfigProperties.SearchEditProps.getProperty("SearchEditLanguage", "")
				.endsWith("_en_GB")) {
			languageComboBox.setSelectedIndex(0);
		} else if (ConfigProperties.SearchEditProps.getProperty("SearchEditLanguage", "")
				.endsWith("_de_DE")) {
			languageComboBox.setSelectedIndex(1);
		} else if (ConfigProperties.SearchEditProps.getProperty("SearchEditLanguage", "")
				.endsWith("_fr_FR")) {
			languageComboBox.setSelectedIndex(2);
		} else if (ConfigProperties.SearchEditProps.getProperty("SearchEditLanguage", "")
				.endsWith("_lb_LU")) {
			languageComboBox.setSelectedIndex(3);
		}
		// The listener is attached only after the stored language has been preselected, and before
		// the language file field exists. Attached earlier, the preselection would fire
		// actionPerformed, which clears textfeldLanguageFile while it is still null.
		languageComboBox.addActionListener(this);
		// The start index is taken after preselection. When no suffix matched, including a missing
		// property, the combo box keeps its first entry, English, so firstLanguage is 0.
		firstLanguage = languageComboBox.getSelectedIndex();
		panelTab1.add(languageComboBox, constraints);
		constraints.gridwidth = 2;
		constraints.insets = new Insets(10, 5, 5, 5);
		c = new JLabel(Messages.getString("WindowsConfig1.9") + ":", SwingConstants.LEFT);
		panelTab1.add(c, constraints);
		constraints.gridwidth = 2;
		// Das Textfeld für die externe Sprachdatei setzen
		textfeldLanguageFile = new JTextField("", 20);
		textfeldLanguageFile.setToolTipText(Messages.getString("WindowsConfig1.12"));
		textfeldLanguageFile.setText(ConfigProperties.SearchEditProps.getProperty("SearchEditLanguageFile",
				""));
		// This start value is compared in save(). An empty string stands for "no external file"
		// when the property is missing.
		firstExternLanguage = ConfigProperties.SearchEditProps.getProperty("SearchEditLanguageFile", "");
		panelTab1.add(textfeldLanguageFile, constraints);

		// und den Knopt dazu
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		buttonFilechooser = new JButton(" ... ");
		buttonFilechooser.addActionListener(this);
		panelTab1.add(buttonFilechooser, constraints);

		// den Link zum Forum setzen
		constraints.insets = new Insets(0, 5, 5, 5);
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		// An HTML link in a JLabel is not clickable by itself. mouseClicked opens the URL, so the
		// address here and the one in mouseClicked must be kept equal.
		labelURL = new JLabel("<html> <a href=\"http://forum.example/forums/forum.dml?id=10851&days=inf\">"
				+ Messages.getString("WindowsConfig2.5") + "</a></html>", SwingConstants.LEFT);
		labelURL.setCursor(new Cursor(Cursor.HAND_CURSOR));
		labelURL.setFont(new Font("SansSerif", Font.PLAIN, 11)); // $NON-NLS-4$
		labelURL.addMouseListener(this);
		panelTab1.add(labelURL, constraints);

		constraints.insets = new Insets(2, 80, 2, 80);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		final JSeparator sep = new JSeparator();
		sep.setForeground(Color.lightGray);
		panelTab1.add(sep, constraints);
		constraints.insets = new Insets(5, 10, 5, 10);
		constraints.fill = GridBagConstraints.EAST;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		// und noch die Textfeld für den Pfad zum Such-Programm
		constraints.gridwidth = 2;
		constraints.insets = new Insets(15, 5, 5, 5);
		c = new JLabel(Messages.getString("WindowsConfig1.18") + ":", SwingConstants.LEFT);
		panelTab1.add(c, constraints);

		// Das Textfeld für die externe Browser-Datei setzen
		constraints.gridwidth = 2;
		textfeldBrowserPath = new JTextField("", 20);
		textfeldBrowserPath.setToolTipText(Messages.getString("WindowsConfig1.21"));
		textfeldBrowserPath.setText(ConfigProperties.SearchEditProps.getProperty("BrowserPath", ""));
		panelTab1.add(textfeldBrowserPath, constraints);
		// und den Knopt dazu
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		buttonFilechooser2 = new JButton(" ... ");
		buttonFilechooser2.addActionListener(this);
		panelTab1.add(buttonFilechooser2, constraints);

		constraints.insets = new Insets(2, 80, 2, 80);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		JSeparator sep1 = new JSeparator();
		sep1.setForeground(Color.lightGray);
		panelTab1.add(sep1, constraints);
		constraints.insets = new Insets(5, 10, 5, 10);
		constraints.fill = GridBagConstraints.EAST;

		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.insets = new Insets(10, 5, 0, 5);
		c = new JLabel(Messages.getString("WindowsConfig3.0") + ":", SwingConstants.LEFT);
		c.setFont(new Font("SansSerif", Font.BOLD, 12)); // $NON-NLS-4$
		panelTab1.add(c, constraints);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridwidth = 2;
		constraints.insets = new Insets(5, 5, 5, 5);

		// The empty label fills the two label columns, so the checkbox lines up under the text
		// fields.
		c = new JLabel("", SwingConstants.LEFT);
		panelTab1.add(c, constraints);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		checkboxStartbildschirm = new JCheckBox(Messages.getString("WindowsConfig2.7"));
		// A missing property counts as "1", so the box starts checked. Any stored value other than
		// "1" unchecks it.
		if (ConfigProperties.SearchEditProps.getProperty("startbildschirm", "1").equals("1")) {
			checkboxStartbildschirm.setSelected(true);
		} else {
			checkboxStartbildschirm.setSelected(false);
		}
		checkboxStartbildschirm.setToolTipText(Messages.getString("WindowsConfig2.11"));
		checkboxStartbildschirm.setFont(new Font("SansSerif", Font.PLAIN, 12)); // $NON-NLS-4$
		panelTab1.add(checkboxStartbildschirm, constraints);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.insets = new Insets(10, 5, 0, 5);
		c = new JLabel(Messages.getString("WindowsConfig3.2") + ":", SwingConstants.LEFT);
		c.setFont(new Font("SansSerif", Font.BOLD, 12)); // $NON-NLS-4$
		panelTab1.add(c, constraints);

		// Only the last row gets vertical weight. It takes up the extra height, which keeps the
		// earlier rows at the top.
		constraints.weighty = 1.0D;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridwidth = 2;
		constraints.insets = new Insets(5, 5, 5, 5);

		c = new JLabel("", SwingConstants.LEFT);
		panelTab1.add(c, constraints);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		checkboxEmptyKeys = new JCheckBox(Messages.getString("WindowsConfig3.4"));
		// Same rule as the start screen box: checked when the property is missing or "1".
		if (ConfigProperties.SearchEditProps.getProperty("saveEmptyKeys", "1").equals("1")) {
			checkboxEmptyKeys.setSelected(true);
		} else {
			checkboxEmptyKeys.setSelected(false);
		}
		checkboxEmptyKeys.setToolTipText(Messages.getString("WindowsConfig3.8"));
		checkboxEmptyKeys.setFont(new Font("SansSerif", Font.PLAIN, 12)); // $NON-NLS-4$
		panelTab1.add(checkboxEmptyKeys, constraints);

		return panelTab1;
	}

	/**
	 * Die Methode 'getPanelTab2()' erzeugt das zweite Tab-Panel und gibt es dann zurück.
	 * 
	 * @return <b>JPanel</b> - das zweite Tab-Panel
	 */
	private JPanel getPanelTab2() {
		// neue Variablen zum Anbgeben der Eigenschaften des Dialoges
		final GridBagConstraints constraints = new GridBagConstraints();
		// begrenze das vertikale Ausdehnen
		constraints.weighty = 0.0D;

		final JPanel panelTab2 = new JPanel();
		// neuer LayoutManager für das Panel festlegen
		panelTab2.setLayout(new GridBagLayout());
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.ipady = 0;

		// neuer LayoutManager für das Panel festlegen
		panelTab2.setLayout(new GridBagLayout());
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		// JLabel für den Titel dieses Panel erzeugen und hinzufügen - fett und unterstrichen, mit HTML
		constraints.insets = new Insets(15, 10, 5, 10);
		Component c = new JLabel("<html><b><u>" + Messages.getString("WindowsConfig2.13") + ":</u></b></html>",
				SwingConstants.LEFT);
		panelTab2.add(c, constraints);
		constraints.insets = new Insets(10, 10, 10, 10);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		panelTab2.add(new JSeparator(), constraints);

		constraints.fill = GridBagConstraints.EAST;
		// Vertical weight on the only input row pushes it to the top of the tab.
		constraints.weighty = 1.0D;
		constraints.gridwidth = 2;
		constraints.insets = new Insets(10, 5, 5, 5);
		c = new JLabel(Messages.getString("WindowsConfig2.15") + ":", SwingConstants.LEFT);
		panelTab2.add(c, constraints);
		constraints.gridwidth = 2;
		// Das Textfeld für die Opera-Sprachdatei setzen
		textfeldOperaLanguageFile = new JTextField("", 20);
		textfeldOperaLanguageFile.setToolTipText(Messages.getString("WindowsConfig2.17"));
		textfeldOperaLanguageFile.setText(ConfigProperties.SearchEditProps.getProperty("OperaLanguageFile",
				""));
		panelTab2.add(textfeldOperaLanguageFile, constraints);
		// und den Knopf dazu
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		buttonFilechooser3 = new JButton(" ... ");
		buttonFilechooser3.addActionListener(this);
		panelTab2.add(buttonFilechooser3, constraints);

		return panelTab2;
	}

	/**
	 * Die Methode 'panel2()' erzeugt das zweite Panel und gibt es dann zurück. Es wird der <b>OK</b> und der
	 * <b>Abbrechen</b>-Button hinzugefügt.
	 * 
	 * @return <b>JPanel</b> - das zweite Panel
	 */
	private JPanel panel2() {
		final JPanel ret = new JPanel();
		// neue Variable, mit der ich die Images erzeugen kann
		final Resourcing icon = new Resourcing();
		// neue Variablen zum Anbgeben der Eigenschaften des Dialoges
		final GridBagConstraints constraints = new GridBagConstraints();

		// neuen LayoutManager für das Panel festlegen
		ret.setLayout(new GridBagLayout());
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(10, 10, 10, 10);
		// With horizontal weight the two cells share the width. OK is anchored at the left and
		// Cancel at the right.
		constraints.weightx = 1.0D;

		// der OK-Button
		OKButton = new JButton(Messages.getString("WindowsConfig1.25"));
		// Both icons are loaded through Resourcing from the "resource" location.
		OKButton.setIcon(new ImageIcon(icon.loadImageResource("resource", "button_ok.png")));
		OKButton.addActionListener(this);
		ret.add(OKButton, constraints);

		// This anchor only affects Cancel. OK was already added with NORTHWEST.
		constraints.anchor = GridBagConstraints.NORTHEAST;
		AbbrechenButton = new JButton(Messages.getString("WindowsConfig1.28"));
		AbbrechenButton.setIcon(new ImageIcon(icon.loadImageResource("resource", "remove.png")));
		AbbrechenButton.addActionListener(this);
		ret.add(AbbrechenButton, constraints);

		// evtl. fehlender Rand wird jetzt noch erzeugt und zum Schluß zum
		// zweiten Panel hinzugefügt
		final Border bd1 = BorderFactory.createEtchedBorder();
		ret.setBorder(bd1);
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(final ActionEvent e) {
		// neuer Dateiname
		String file;

		// The sources are distinct components, so at most one branch runs for each event.
		if (e.getSource() instanceof JButton) {
			// wenn auf den Abbrechen-Button geclickt wird
			if (e.getSource() == AbbrechenButton) {
				// Cancel writes nothing. The file chooser buttons change only the text fields, so
				// their results are dropped as well.
				setVisible(false);
				dispose();
			}
			// Wenn auf den OK-Button geclickt wird
			if (e.getSource() == OKButton) {
				// Properties are written before the dialog is disposed. The caller can still read
				// isSpracheGeaendert afterwards, because it is a plain field.
				save();
				setVisible(false);
				dispose();
			}
			// Der Button für den die Datei für die externe Datei
			if (e.getSource() == buttonFilechooser) {
				file = fileChooser(this);
				if (file != null) {
					textfeldLanguageFile.setText(file);
				}
			}
			// Der Button für den die Datei für den externen Browser
			if (e.getSource() == buttonFilechooser2) {
				file = fileChooser(this);
				if (file != null) {
					textfeldBrowserPath.setText(file);
				}
			}
			// Der Button für den die Datei für die Opera-Sprache
			if (e.getSource() == buttonFilechooser3) {
				file = fileChooser(this);
				if (file != null) {
					textfeldOperaLanguageFile.setText(file);
				}
			}
		}
		// Any action event from the language combo box counts here, whether from the mouse or the
		// keyboard.
		if (e.getSource() instanceof JComboBox) {
			if (e.getSource() == languageComboBox) {
				// Picking an internal language empties the external language file field. If a file
				// was configured, save() then sees a change, stores an empty
				// "SearchEditLanguageFile" and sets spracheGeaendert.
				textfeldLanguageFile.setText("");
			}
		}
	}

	/**
	 * Die normalen Einstellungen der Sprache können jetzt hier gespeichert werden. Es wird geespeichert, ob
	 * eine Sprache geändert wurde und dann auch die Variable '<code>spracheGeaendert</code>' auf <b>true</b>
	 * gesetzt, damit die Sprache neu eingeladen werden kann.
	 */
	private void save() {
		// The language property is written only when the index differs from the start. Reopening
		// the dialog and pressing OK therefore leaves an unmatched stored value untouched.
		if (firstLanguage != languageComboBox.getSelectedIndex()) {
			// herausfinden, welche Sprache aktiviert wurde
			getLanguageProperty();
			spracheGeaendert = true;
		}
		// If the combo box was changed, this field was already cleared by actionPerformed. The
		// comparison is still against the value from when the dialog opened.
		if (!firstExternLanguage.equals(textfeldLanguageFile.getText())) {
			ConfigProperties.SearchEditProps.setProperty("SearchEditLanguageFile", textfeldLanguageFile.getText());
			spracheGeaendert = true;
		}
		// den Pfad zum externen Browser setzen
		ConfigProperties.SearchEditProps.setProperty("BrowserPath", textfeldBrowserPath.getText());
		// Den Start-Bildschirm vlt. anpassen
		if (checkboxStartbildschirm.isSelected()) {
			ConfigProperties.SearchEditProps.setProperty("startbildschirm", "1");
		} else {
			ConfigProperties.SearchEditProps.setProperty("startbildschirm", "0");
		}
		// Vlt. leere Keys speichern, os ja oder nein
		if (checkboxEmptyKeys.isSelected()) {
			ConfigProperties.SearchEditProps.setProperty("saveEmptyKeys", "1");
		} else {
			ConfigProperties.SearchEditProps.setProperty("saveEmptyKeys", "0");
		}

		// Opera-Sprachdatei speichern und in eigenem Thread neu einlesen
		if (!ConfigProperties.SearchEditProps.getProperty("OperaLanguageFile", "").equals(
				textfeldOperaLanguageFile.getText())) {
			ConfigProperties.SearchEditProps.setProperty("OperaLanguageFile",
					textfeldOperaLanguageFile.getText());
			// The reload runs on its own thread and is not joined, so save() returns and the
			// dialog closes while the files may still be read. refreshLanguageFile runs before
			// readOperaLanguageFile.
			Thread t1 = new Thread() {
				@Override
				public void run() {
					// alle Sprachen neu einlesen, damit die neue Opera-Sprachdatei auch benutzt wird
					ReadLanguageFile.refreshLanguageFile();
					// und die Opera-Sprachdatei wirklich neu einlesen
					ReadLanguageFile.readOperaLanguageFile();
				}
			};
			// Minimum priority keeps the background reload from competing with the event thread.
			t1.setPriority(Thread.MIN_PRIORITY);
			t1.start();
		}
	}

	/**
	 * Die Sprache, die zuvor im Combo-Fenster ausgewählt wurde, wird hier geholt und das Property fürs
	 * exportieren gesetzt.
	 */
	private void getLanguageProperty() {
		// herausfinden, welche Sprache aktiviert wurde
		switch (languageComboBox.getSelectedIndex()) {
			// Each stored value ends with the suffix that getPanelTab1 matches, so the choice is
			// restored the next time the dialog opens.
			case 0: // english
				ConfigProperties.SearchEditProps.setProperty("SearchEditLanguage",
						"resource/languages/language_en_GB");
				break;
			case 1: // deutsch
				ConfigProperties.SearchEditProps.setProperty("SearchEditLanguage",
						"resource/languages/language_de_DE");
				break;
			case 2: // französisch
				ConfigProperties.SearchEditProps.setProperty("SearchEditLanguage",
						"resource/languages/language_fr_FR");
				break;
			case 3: // luxembourgisch
				ConfigProperties.SearchEditProps.setProperty("SearchEditLanguage",
						"resource/languages/language_lb_LU");
				break;
			// Unreachable with four entries. It falls back to English, the same entry the combo
			// box shows for an unknown stored value.
			default: // englisch
				ConfigProperties.SearchEditProps.setProperty("SearchEditLanguage",
						"resource/languages/language_en_GB");
				break;
		}
	}

	/**
	 * Die Methode 'fileChooser()' benutzt den integrierten filechooser von Java, um Dateien auswählen zu
	 * können.
	 * 
	 * @param dialog
	 *            Dialog, auf dem der Filechooser dargestellt werden soll
	 * @return String - gibt den kompletten String zurück, auf den der aktuelle Pfad und der Name der Datei
	 *         zeigt
	 */
	private String fileChooser(final JDialog dialog) {
		File filename = null;
		String ret = null;
		// The chooser starts in the directory given by getStartPath.
		JFileChooser chooser = new JFileChooser(getStartPath());
		// nur eine Datei darf ausgewählt werden
		chooser.setMultiSelectionEnabled(false);
		// Titel des Filechooser-Dialoges setzen
		chooser.setDialogTitle(Messages.getString("WindowsConfig1.44"));
		// versteckte Dateien sollen auch angezeigt werden
		chooser.setFileHidingEnabled(false);
		// handelt es sich um eine Listen- oder eine Detailansicht?
		final FileChooserListOrDetailView detail = new FileChooserListOrDetailView();
		// A missing property counts as "0", which switches the chooser to the details view.
		if (ConfigProperties.SearchEditProps.getProperty("FileChooserDetailListView", "0").equals("0")) {
			detail.showDetailsView(chooser.getComponents());
		}
		// Cancelling the chooser also returns null. Callers only overwrite a field when the result
		// is not null.
		if (chooser.showOpenDialog(dialog) == JFileChooser.APPROVE_OPTION) {
			File filetemp = chooser.getSelectedFile();
			// Test, ob die Datei existiert
			if (filetemp.exists()) {
				filename = filetemp;
			} else {
				filename = null;
				// The same message goes to the console and to an error dialog in front of the
				// config dialog.
				System.out.println(filetemp + " " + Messages.getString("WindowsConfig1.46")); //$NON-NLS-1$
				JOptionPane.showMessageDialog(dialog, filetemp + " " + Messages.getString("WindowsConfig1.48"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						Messages.getString("WindowsConfig1.49"), JOptionPane.ERROR_MESSAGE);  //$NON-NLS-1$
			}
			if (filename != null) {
				ret = filename.toString();
			}
		}
		// The view state is passed on whether the chooser was approved or cancelled.
		detail.testAndSaveView(chooser.getComponents());
		return ret;
	}

	/**
	 * Die Methode 'getStartPath()' gibt den Pfad zurück, der als Startpfad beim FileChooser benutzt wird
	 * 
	 * @return String - Starpfad für den JFileChooser
	 */
	private String getStartPath() {
		String path = null;

		// The directory of the currently loaded file takes precedence. The stored
		// "FileChooserPath" is used only when no file name is set, and is empty when the property
		// is missing.
		if (StaticVariables.filename != null && !StaticVariables.filename.equals("")) { // $NON-NLS-1$
			final FileHandling getPath = new FileHandling();
			path = getPath.currentdir(StaticVariables.filename);
		} else {
			path = ConfigProperties.SearchEditProps.getProperty("FileChooserPath", "");
		}
		return path;
	}

	/*
	 * Wird zurückgegeben, ob die Sprache geändert wurde
	 */
	public boolean isSpracheGeaendert() {
		// This is meaningful once OK has been pressed, and stays false after Cancel.
		return spracheGeaendert;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(final MouseEvent e) {
		if (e.getSource() == labelURL) {
			// This must stay the same address as the one shown in labelURL.
			BrowserControl.displayURL("http://forum.example/forums/forum.dml?id=10851&days=inf"); //$NON-NLS-1$
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(final MouseEvent e) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(final MouseEvent e) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(final MouseEvent e) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(final MouseEvent e) {
	}

}
