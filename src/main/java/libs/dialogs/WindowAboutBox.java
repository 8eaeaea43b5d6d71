package libs.dialogs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import libs.BrowserControl;
import libs.WindowClosingAdapter;
import libs.file.Messages;
import libs.file.Resourcing;

import velvoVik.StaticProgramName;
import velvoVik.StaticSystemProperties;

/**
 * Erstellen der Informationen
 * 
 * Dies sind die Informationen des Systems sowie die für das Programm
 */
public class WindowAboutBox extends JDialog implements ActionListener,
		MouseListener {

	private JLabel labelURL;

	private JButton OKButton;

	private JLabel labelTeam;

	/**
	 * Einstellungen des About Boxes
	 * 
	 * @param frame
	 *            JFrame
	 * @param t
	 *            Timer für den Farbwechsel des Team-Labels
	 */
	public WindowAboutBox(JFrame frame, Timer t) {
		// The dialog is modal. The constructor does not show it; the caller does.
		super(frame, StaticProgramName.getProgramName(), true);
		this.addWindowListener(new WindowClosingAdapter(false));
		this.setResizable(false); // keine größenänderung
		Resourcing icon = new Resourcing();

		// initialisiere das Fenster mit den Informationen
		Container contentPane = this.getContentPane();

		JPanel fenster = new JPanel();
		fenster.setLayout(new GridBagLayout());

		GridBagConstraints constraints = new GridBagConstraints();
		// Wie oft besetze ich den Platz in Spalten und Reihen
		constraints.gridwidth = 2; // 2 Spalten beansruchen
		constraints.anchor = GridBagConstraints.CENTER; // Mitte
		// Abstand der bereich
		constraints.insets = new Insets(0, 20, 0, 10); // oben, links, unten, rechts

		// The icon spans 5 rows, one for each text row to its right: name, two info lines, team,
		// and the row with the link.
		constraints.gridheight = 5; // 5 Reihen beansruchen
		// Icon
		Component c = new JLabel(new ImageIcon(icon.loadImageResource(
				"resource", "SearchEdit_Icon62.png"))); //$NON-NLS-1$ //$NON-NLS-2$
		// GridBagLayout copies the constraints on add, so changing the shared object afterwards
		// only affects later components.
		fenster.add(c, constraints);

		constraints.gridwidth = GridBagConstraints.REMAINDER; // Rest der Reihe
		constraints.anchor = GridBagConstraints.SOUTHWEST;
		constraints.gridheight = 1; // 1 Reihe
		constraints.insets = new Insets(10, 15, 0, 10); // Textfeld vonm rand und
		// vom icon absetzen
		c = new JLabel(StaticProgramName.getProgramNamePlusVersionAndBuild(),
				SwingConstants.LEFT);
		c.setFont(new Font("SansSerif", Font.BOLD, 12)); //$NON-NLS-1$
		fenster.add(c, constraints);

		constraints.gridwidth = GridBagConstraints.REMAINDER; // Rest der Reihe
		constraints.anchor = GridBagConstraints.SOUTHWEST;
		constraints.gridheight = 1; // 1 Reihe
		constraints.insets = new Insets(0, 15, 0, 10); // Textfeld vom icon
		// absetzen
		c = new JLabel(Messages.getString("WindowAboutBox.3"), SwingConstants.LEFT); //$NON-NLS-1$
		c.setFont(new Font("SansSerif", Font.ITALIC, 12)); //$NON-NLS-1$
		fenster.add(c, constraints);

		constraints.gridwidth = GridBagConstraints.REMAINDER; // Rest der Reihe
		constraints.anchor = GridBagConstraints.SOUTHWEST;
		constraints.gridheight = 1; // 1 Reihe
		constraints.insets = new Insets(5, 15, 0, 10);
		c = new JLabel(Messages.getString("WindowAboutBox.5"), SwingConstants.LEFT); //$NON-NLS-1$
		c.setFont(new Font("SansSerif", Font.PLAIN, 12)); //$NON-NLS-1$
		fenster.add(c, constraints);

		constraints.gridwidth = GridBagConstraints.REMAINDER; // Rest der Reihe
		constraints.insets = new Insets(5, 15, 0, 10); //! 1 oben, 2 links, 3 unten, 4 rechts
		constraints.gridheight = 1; // 1 hoch
		labelTeam = new JLabel(Messages.getString("WindowAboutBox2.0")+": Tom, Lena, Rupert", SwingConstants.LEFT); //$NON-NLS-1$
		labelTeam.setFont(new Font("SansSerif", Font.ITALIC, 11)); //$NON-NLS-1$
		fenster.add(labelTeam, constraints);
		
		// With width 2, this label and the URL label, which takes the rest of the row, share one
		// row.
		constraints.gridwidth = 2; // 2 breit
		constraints.insets = new Insets(5, 15, 20, 10); // &uml;ber der line
		constraints.gridheight = 1; // 1 hoch
		c = new JLabel(Messages.getString("WindowAboutBox.7")+"  ", SwingConstants.LEFT); //$NON-NLS-1$
		c.setFont(new Font("SansSerif", Font.PLAIN, 11)); //$NON-NLS-1$
		fenster.add(c, constraints);
		constraints.gridwidth = GridBagConstraints.REMAINDER; // Rest der Reihe
		constraints.gridheight = 1; // 1 hoch
		constraints.insets = new Insets(5, 0, 20, 10);
		labelURL = new JLabel("<html> <a href=\"http://team-page.example/\"> http://team-page.example/</a></html>", //$NON-NLS-1$
				SwingConstants.LEFT);
		labelURL.setCursor(new Cursor(Cursor.HAND_CURSOR));
		labelURL.setFont(new Font("SansSerif", Font.PLAIN, 11)); //$NON-NLS-1$
		// This dialog handles the clicks. mouseClicked checks the source.
		labelURL.addMouseListener(this);
		fenster.add(labelURL, constraints);

		final int rand = 5;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.gridheight = 10; // 10 hoch
		constraints.insets = new Insets(0, rand, 5, rand);
		// The 10 rows and 35 columns set the preferred size of the text area before pack.
		JTextArea textausgabe = new JTextArea("", 10, 35); //$NON-NLS-1$
		textausgabe.setLineWrap(false);
		textausgabe.setWrapStyleWord(true);
		textausgabe.setEditable(false);
		JScrollPane sp = new JScrollPane(textausgabe);
		fenster.add(sp, constraints);

		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 5, 5, 5); // oben, links, unten, rechts
		OKButton = new JButton(Messages.getString("WindowAboutBox.13")); //$NON-NLS-1$
		OKButton.addActionListener(this);
		fenster.add(OKButton, constraints);

		constraints.gridwidth = GridBagConstraints.REMAINDER;
		// echte Border
		Border bd1 = BorderFactory.createEtchedBorder();
		fenster.setBorder(bd1);

		textausgabe.append(systemeigenschaften());
		// Appending leaves the caret at the end. Moving it to 0 scrolls the view back to the top.
		textausgabe.setCaretPosition(0); // Cursor an den Anfang setzen

		// Fenster hinzufügen
		contentPane.add(fenster);

		// setzen der richtigen Größe
		this.pack();

		// This call comes after pack because centering needs the final window size.
		this.setLocationRelativeTo(this.getParent()); // Mache das Fenster rel
		// zu seinem Parent
		// Scroll leiste an die Fensterbreite anpassen, falls das Fenster breiter ist
		int breite = this.getWidth();
		// Example: a window 500 wide gives 500 - 10 - 25 = 465. The scroll pane only widens when
		// 465 is more than its current width.
		if ((breite - (2 * rand) - 25) > sp.getWidth()) {
			sp.setPreferredSize(new Dimension(breite - (2 * rand) - 25, sp
					.getHeight()));
		}

		// Farbwechsel des Team-Labels
		FarbeTeamLabel timer = new FarbeTeamLabel(this.labelTeam);
		// Runs every 50 ms with no initial delay, so one full fade up and down takes 102 ticks,
		// about 5.1 s.
		t.schedule(timer, 0, 50);
	}

	/**
	 * Systemeigenschaften
	 * 
	 * @return alle Systemeigenschaften, eine pro Zeile
	 */
	private String systemeigenschaften() {

		// StringBuffer starts with room for 1000 chars and grows as needed. The lines come in the
		// key order of Properties, which is not sorted.
		StringBuffer ret = new StringBuffer(1000);

		// System properties
		Properties props = System.getProperties();
		Enumeration<?> e;
		for (e = props.keys(); e.hasMoreElements();) {
			// Every key is cast to String.
			String name = (String) e.nextElement();
			ret.append(name + " = " + props.get(name) + StaticSystemProperties.linesep); //$NON-NLS-1$
		}
		return ret.toString();
	}

	public void actionPerformed(ActionEvent arg) {
		if (arg.getSource() instanceof JButton) {
			// Only the OK button closes and disposes the dialog.
			if (arg.getSource() == OKButton) {
				this.setVisible(false);
				this.dispose();
			}
		}
	}

	public void mouseClicked(MouseEvent arg) {
		if (arg.getSource() == labelURL) {
			BrowserControl.displayURL("http://team-page.example"); //$NON-NLS-1$
		}
	}

	public void mousePressed(MouseEvent arg) {
	}

	public void mouseReleased(MouseEvent arg) {
	}

	public void mouseEntered(MouseEvent arg) {
	}

	public void mouseExited(MouseEvent arg) {
	}

}
