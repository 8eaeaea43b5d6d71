/*
 * Shows the GPLv3 logo, a bold heading with the program name, the license text in a read-only
 * scrolling area and an OK button, all in a modal dialog. The constructor builds the grid row by
 * row, loads the text, packs, centers the dialog over its owner and then widens the scroll pane if
 * there is room. The OK button is the only control, and pressing it hides and disposes the dialog.
 */
package libs.dialogs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

import libs.WindowClosingAdapter;
import libs.file.Messages;
import libs.file.Resourcing;

import velvoVik.StaticProgramName;

/**
 * Lizenzbox
 */
public class WindowLicenseBox extends JDialog implements ActionListener{
	
	/**
	 * Kept as a field so actionPerformed can match the event source against it.
	 */
	private JButton OKButton = null;
	
	public WindowLicenseBox(JFrame frame)
	{
		super(frame, StaticProgramName.getProgramName(), true);
		this.addWindowListener(new WindowClosingAdapter(false));
		this.setResizable(false);
		Resourcing icon = new Resourcing();
		
		Container contentPane = this.getContentPane();
		JPanel fenster = new JPanel();
		fenster.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		
		// 1. Zeile
		constraints.gridwidth = 2;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets =   new Insets(10,20,10,10); //oben,links,unten,rechts
		constraints.gridheight=1;
		// The logo spans two grid columns, so the heading added next with REMAINDER sits to its
		// right on the same row.
		Component label = new JLabel(new ImageIcon(icon.loadImageResource("resource", "gplv3-127x51.png")));
		fenster.add(label, constraints);
		
		// 1. Zeile rechte Seite
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridheight=1;
		constraints.insets = new Insets(10,15,0,0); //oben,links,unten,rechts	
		label = new JLabel(Messages.getString("WindowLicenseBox.2")+" "+StaticProgramName.getProgramName(),JLabel.LEFT ); //$NON-NLS-1$ //$NON-NLS-2$
		label.setFont(new Font("SansSerif", Font.BOLD, 12)); //$NON-NLS-1$
		fenster.add(label, constraints);
		
		// Used as the left and right inset of the scroll pane and counted twice in the width check
		// at the end of the constructor.
		int rand = 5; //Pixel f√ºr Rand bei der Breitenbesrechnung
		
		// 2. Zeile
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.gridheight=10;
		constraints.insets = new Insets(0,rand,5,rand); //oben,links,unten,rechts
		// Fifteen rows by forty columns give the preferred size used by pack; with line wrapping
		// off, long lines scroll sideways and word-wrap style has no effect.
		JTextArea textausgabe = new JTextArea("",15,40); //$NON-NLS-1$
		textausgabe.setLineWrap(false);
		textausgabe.setWrapStyleWord(true);
		textausgabe.setEditable(false);
		JScrollPane sp = new JScrollPane(textausgabe);
		fenster.add(sp, constraints);	
		
		// 3. Zeile Button
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.CENTER;	
		constraints.insets = new Insets(0,5,5,5); //oben,links,unten,rechts			
		OKButton =  new JButton(Messages.getString("WindowLicenseBox.6")); //$NON-NLS-1$
		OKButton.addActionListener(this);
		fenster.add(OKButton, constraints);
		
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		Border border = BorderFactory.createEtchedBorder();
		fenster.setBorder(border);
		
		// Lizenzdatei einlesen
		Resourcing res = new Resourcing();
		try {
			// Each loaded char is turned back into one Latin-1 byte and the bytes are decoded as
			// UTF-8, so UTF-8 text that was read one byte per char comes out right: the two chars
			// "Ã¤" become bytes C3 A4, which decode to "ä".
			byte[] deBytes = res.loadTextResource("resource", "license").getBytes("ISO-8859-1");  //$NON-NLS-1$//$NON-NLS-2$
			textausgabe.setText(new String(deBytes, "UTF-8")); //$NON-NLS-1$
			// Moves the caret to the start, so the scroll pane opens at the top of the text and
			// not at its end.
			textausgabe.setCaretPosition(0);
		} catch(IOException ex) {
			// If loading fails the text area stays empty, and the dialog still opens.
			System.out.println(ex.toString());
		}
		
		contentPane.add(fenster);
		// Packing comes first so that centering uses the dialog's final size.
		this.pack();
		this.setLocationRelativeTo(this.getParent());
		
		// Breite von scrollpane justieren
		int breite = this.getWidth();
		// For example, a dialog width of 500 gives 500 − 10 − 25 = 465; a scroll pane only 440
		// wide is then set to 465 at its current height.
		if ((breite - (rand * 2) - 25) > sp.getWidth())
			sp.setPreferredSize (new Dimension(breite - (rand * 2) - 25, sp.getHeight()));
	}
	
	public void actionPerformed(ActionEvent event)
	{
		if ((event.getSource() instanceof JButton) && (event.getSource()==OKButton))
		{
			this.setVisible(false);
			this.dispose();
		}
	}
}
