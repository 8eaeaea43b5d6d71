package libs.dialogs;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

import libs.file.Resourcing;

/**
 * Startbildschirm: zeigt Programmname und Version fuer die angegebene Zeit,
 * danach wird er geschlossen. Der Konstruktor kehrt erst nach dieser Zeit zurueck.
 */
public class WindowStartbildschirm extends JWindow {

	/**
	 * @param titel Programmname und Version
	 * @param millis Anzeigedauer in Millisekunden
	 * @param frame das Hauptfenster, ueber dem der Startbildschirm steht
	 */
	public WindowStartbildschirm(String titel, int millis, JFrame frame) {
		super(frame);
		Resourcing icon = new Resourcing();

		JPanel fenster = new JPanel();
		fenster.setLayout(new BorderLayout(15, 0));
		fenster.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
				BorderFactory.createEmptyBorder(20, 20, 20, 30))); //oben,links,unten,rechts
		fenster.add(new JLabel(new ImageIcon(icon.loadImageResource("resource", "SearchEdit_Icon62.png"))), BorderLayout.WEST);
		JLabel label = new JLabel(titel, SwingConstants.LEFT);
		label.setFont(new Font("SansSerif", Font.BOLD, 16)); //$NON-NLS-1$
		fenster.add(label, BorderLayout.CENTER);

		getContentPane().add(fenster);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);

		// Anzeigedauer abwarten, dann schliessen
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			System.out.println(e.toString());
		}
		setVisible(false);
		dispose();
	}
}
