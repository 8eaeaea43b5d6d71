/*
 * Builds a modal help dialog over the given owner dialog, with a bold heading, a scrollable
 * read-only wrapped help text and an OK button. The texts come from Messages keys, and the heading
 * key also forms part of the window title. The dialog listens to its own button, and OK hides and
 * disposes it.
 */
package libs.dialogs;

import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import libs.WindowClosingAdapter;
import libs.file.Messages;

import velvoVik.StaticProgramName;

/**
 * Hilfe zur Seite mit den Opera-Buttons
 */
public class WindowOperaButtonHelp extends JDialog implements ActionListener {

	/**
	 * Kept as a field so actionPerformed can compare the event source against it.
	 */
	private JButton OKButton = null;

	public WindowOperaButtonHelp(JDialog owner) {
		// Modal true: while shown, the owner gets no input until this dialog closes.
		super(owner, StaticProgramName.getProgramName() + " - " + Messages.getString("WindowOperaButtonHelp.0"), true); //$NON-NLS-1$ //$NON-NLS-2$
		this.addWindowListener(new WindowClosingAdapter(false));
		this.setResizable(false);

		Container contentPane = this.getContentPane();
		JPanel fenster = new JPanel();
		fenster.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();

		// 1. Zeile Ueberschrift
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		// One constraints object serves every row, and settings carry over, so gridwidth REMAINDER
		// keeps putting each added component on its own row.
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(10, 10, 5, 10); //oben,links,unten,rechts
		JLabel label = new JLabel(Messages.getString("WindowOperaButtonHelp.0"), JLabel.LEFT); //$NON-NLS-1$
		label.setFont(new Font("SansSerif", Font.BOLD, 12)); //$NON-NLS-1$
		fenster.add(label, constraints);

		// 2. Zeile Hilfetext
		constraints.anchor = GridBagConstraints.CENTER;
		// CENTER and these insets also apply to the OK button, since the constraints are not
		// reset.
		constraints.insets = new Insets(0, 5, 5, 5);
		JTextArea textausgabe = new JTextArea(Messages.getString("WindowOperaButtonHelp.1"), 12, 45); //$NON-NLS-1$
		textausgabe.setLineWrap(true);
		textausgabe.setWrapStyleWord(true);
		textausgabe.setEditable(false);
		// The caret sits at the start, so the scroll pane shows the top of the text.
		textausgabe.setCaretPosition(0);
		fenster.add(new JScrollPane(textausgabe), constraints);

		// 3. Zeile Button
		OKButton = new JButton(Messages.getString("WindowOperaButtonHelp.2")); //$NON-NLS-1$
		OKButton.addActionListener(this);
		fenster.add(OKButton, constraints);

		fenster.setBorder(BorderFactory.createEtchedBorder());
		contentPane.add(fenster);
		// Packing first fixes the size, so centering on the owner uses the real dimensions.
		this.pack();
		this.setLocationRelativeTo(this.getParent());
	}

	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == OKButton) {
			this.setVisible(false);
			this.dispose();
		}
	}
}
