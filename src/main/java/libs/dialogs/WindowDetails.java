/*
 * Edits the currently selected row of the shared main table in a modal dialog and writes the
 * changes back when OK is pressed. The constructor builds the form, and getPanel1 calls
 * prepareData first to copy the row's six main values and its "key=value" extra properties into
 * parallel vectors. saveData rebuilds both lists from the widgets and replaces the row at the same
 * index. Before and after saving, generateHash digests the row's URL and Query values. If the
 * digests differ and the new properties yield a non-empty UNIQUEID, the old row snapshot is
 * appended and the edited row's properties are rewritten.
 */
package libs.dialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.text.Position;

import libs.MD5Hash;
import libs.WindowClosingAdapter;
import libs.file.Messages;
import libs.file.Resourcing;
import libs.komponenten.TableHauptfenster;
import libs.komponenten.UNIQUEID;

import velvoVik.StaticProgramName;
import velvoVik.StaticSystemProperties;
import velvoVik.StaticVariables;

/**
 * Listens to its own buttons, to key releases on several fields, and to mouse releases on the post
 * checkbox and both suggestion lists.
 */
public class WindowDetails extends JDialog implements ActionListener, KeyListener, MouseListener {
	
	private JButton OKButton;
	
	private JButton AbbrechenButton;

	/**
	 * Text fields for main columns 0 to 3, in the order saveData reads them back.
	 */
	private JTextField textfeldName;	
	private JTextField textfeldNameID;	
	private JTextField textfeldkey;	
	private JTextField textfeldURL;	
	
	/**
	 * Holds main column 4 ("1" when selected, otherwise "0"); the UNIQUEID branch in
	 * actionPerformed forces the same slot to "1" on the appended copy.
	 */
	private JCheckBox checkboxSuMaDeaktiviert;
	/**
	 * Holds main column 5, using the same "1"/"0" encoding.
	 */
	private JCheckBox checkboxTrennlinie;
	private JCheckBox checkboxIsPost = null;	

	/**
	 * Copy of the selected row's main values; indexes 0 to 5 feed the widgets built in getPanel1.
	 */
	private Vector<String> datenHauptfenster = null;
	/**
	 * Property names and values parsed from "name=value" strings; index i in both vectors, and in
	 * textfelderRestlicheProperties, belongs to the same property.
	 */
	private Vector<String> restlichePropertiesID = null;
	private Vector<String> restlicheProperties = null;	
	private JTextField[] textfelderRestlicheProperties = null;
	
	/**
	 * MD5 of URL plus Query taken when the dialog opens, read from the table model rather than the
	 * widgets; OK compares it with a fresh digest.
	 */
	private String firstHash = null;
	
	private JList listEncod;
	private JPopupMenu popEncod;
	/**
	 * Index into textfelderRestlicheProperties of the "Encoding" field, which drives the encoding
	 * popup.
	 */
	private int encodingTextfield;
	
	private JList listSearchType;
	private JPopupMenu popSearchType;
	/**
	 * Index of the "Search Type" field, which drives the search type popup.
	 */
	private int searchTypeTextfield;
	
	/**
	 * Table row being edited; set by prepareData and reused by saveData, generateHash and the OK
	 * handler.
	 */
	private int aktuelleZeile = 0;
	
	/**
	 * Index of the "Is post" property, whose value lives in a text field that is never shown and
	 * is kept in sync with checkboxIsPost.
	 */
	private int flagIsPost;
	
	/**
	 * Unmodified clones taken at open time: element 0 is the main row values, element 1 is the raw
	 * property strings.
	 */
	private Vector<Vector<String>> saveForUNIQUEID = null;
	
	public WindowDetails(JFrame frame) {
		// The final true makes the dialog modal, so the caller blocks until OK or Cancel hides it.
		super(frame, StaticProgramName.getProgramName() + " - " + Messages.getString("WindowDetails.1"), true); //$NON-NLS-1$ //$NON-NLS-2$
		addWindowListener(new WindowClosingAdapter(false));
		setResizable(false);
		Container contentPane = getContentPane();
		JPanel fenster = new JPanel();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.NORTHWEST;
	   	gbc.fill = GridBagConstraints.HORIZONTAL;
	   	contentPane.setLayout(new GridBagLayout());
		fenster.setLayout(new GridBagLayout());
		// getPanel1 must run before generateHash below, because prepareData inside it sets
		// aktuelleZeile.
		fenster.add(getPanel1(), gbc);
		fenster.add(getPanel2(), gbc);
		contentPane.add(fenster, gbc);
		pack();
		setLocationRelativeTo(getParent());
		// Reads the model row, not the text fields, so it captures the values as they were before
		// any edit.
		firstHash = generateHash();
	}

	private JPanel getPanel1() {
		JPanel fenster = new JPanel();
		fenster.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 1;
		// Must run before any widget is filled, since every field below reads datenHauptfenster or
		// the property vectors.
		prepareData();
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.NORTHWEST;		
		gbc.gridheight = 1;
		gbc.insets = new Insets(15,10,10,10);
		
		Component c;
		// Shows the row number counted from one; for example, table row 0 appears as "#1".
		c = new JLabel("<html><b><u>" + Messages.getString("WindowDetails.2") + " #" + (aktuelleZeile+1) + ":</u></b></html>", JLabel.LEFT); //$NON-NLS-1$ //$NON-NLS-2$
		
		fenster.add(c, gbc);
		
		gbc.insets = new Insets(2,10,2,10);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		fenster.add(new JSeparator(), gbc);
		
		gbc.anchor = GridBagConstraints.NORTHWEST;		
		gbc.gridheight = 1;
		gbc.insets = new Insets(5,10,2,5);
		// Every row of the form uses an empty or text label spanning two cells, followed by a
		// component with REMAINDER, which gives a two-column layout.
		gbc.gridwidth = 2;
		c = new JLabel("", JLabel.LEFT); //$NON-NLS-1$
		fenster.add(c, gbc);
		
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		checkboxSuMaDeaktiviert = new JCheckBox(Messages.getString("WindowDetails.6")); //$NON-NLS-1$
		// Main column 4 is stored as the string "1" for selected; any other value leaves the box
		// clear.
		if (datenHauptfenster.elementAt(4).equals("1")) { //$NON-NLS-1$
			checkboxSuMaDeaktiviert.setSelected(true);
		} else {
			checkboxSuMaDeaktiviert.setSelected(false);
		}		
		checkboxSuMaDeaktiviert.setFont(new Font("SansSerif", Font.PLAIN, 12)); //$NON-NLS-1$
		fenster.add(checkboxSuMaDeaktiviert, gbc);
		
		gbc.insets = new Insets(2,80,2,80);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		JSeparator sep = new JSeparator();
		sep.setForeground(Color.lightGray);
		fenster.add(sep, gbc);
	   	
		gbc.insets = new Insets(5,10,5,10);
		gbc.fill = GridBagConstraints.EAST;
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		c = new JLabel(StaticVariables.tableModel.getColumnName(0), JLabel.LEFT);
		c.setFont(new Font("SansSerif", Font.PLAIN, 12)); //$NON-NLS-1$
		fenster.add(c, gbc);
				
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		textfeldName = new JTextField("", 30); //$NON-NLS-1$
		textfeldName.setToolTipText(Messages.getString("WindowDetails.11")); //$NON-NLS-1$
		textfeldName.setText(datenHauptfenster.elementAt(0));
		textfeldName.setCaretPosition(0);
		// Key releases here reset the ID field to "0" (see keyReleased).
		textfeldName.addKeyListener(this);
		fenster.add(textfeldName, gbc);

		gbc.gridwidth = 2;
		c = new JLabel(StaticVariables.tableModel.getColumnName(1), JLabel.LEFT);
		c.setFont(new Font("SansSerif", Font.PLAIN, 12)); //$NON-NLS-1$
		fenster.add(c, gbc);
		
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		textfeldNameID = new JTextField("", 30); //$NON-NLS-1$
		textfeldNameID.setToolTipText(Messages.getString("WindowDetails.14")); //$NON-NLS-1$
		textfeldNameID.setText(datenHauptfenster.elementAt(1));
		textfeldNameID.setCaretPosition(0);
		fenster.add(textfeldNameID, gbc);
		
		gbc.gridwidth = 2;
		c = new JLabel(StaticVariables.tableModel.getColumnName(2), JLabel.LEFT);
		c.setFont(new Font("SansSerif", Font.PLAIN, 12)); //$NON-NLS-1$
		fenster.add(c, gbc);
		
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		textfeldkey = new JTextField("", 10); //$NON-NLS-1$
		textfeldkey.setToolTipText(Messages.getString("WindowDetails.17")); //$NON-NLS-1$
		textfeldkey.setText(datenHauptfenster.elementAt(2));
		textfeldkey.setCaretPosition(0);
		fenster.add(textfeldkey, gbc);
		
		gbc.gridwidth = 2;
		c = new JLabel(StaticVariables.tableModel.getColumnName(3), JLabel.LEFT);
		c.setFont(new Font("SansSerif", Font.PLAIN, 12)); //$NON-NLS-1$
		fenster.add(c, gbc);
		
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		textfeldURL = new JTextField("", 30); //$NON-NLS-1$
		textfeldURL.setToolTipText(Messages.getString("WindowDetails.20")); //$NON-NLS-1$
		textfeldURL.setText(datenHauptfenster.elementAt(3));
		textfeldURL.setCaretPosition(0);
		fenster.add(textfeldURL, gbc);
		
		
		
		// One slot per property so saveData can read index i for every property, including "Is
		// post".
		textfelderRestlicheProperties = new JTextField[restlichePropertiesID.size()]; 
		
		for (int i = 0; i < restlichePropertiesID.size(); i++) {
			// "Is post" is shown as a checkbox instead of a text field.
			if (restlichePropertiesID.elementAt(i).equals("Is post")) { //$NON-NLS-1$
				
				gbc.gridwidth = 2;
				c = new JLabel("", JLabel.LEFT); //$NON-NLS-1$
				c.setFont(new Font("SansSerif", Font.PLAIN, 12)); //$NON-NLS-1$
				fenster.add(c, gbc);
				
				gbc.gridwidth = GridBagConstraints.REMAINDER;
				checkboxIsPost = new JCheckBox(Messages.getString("WindowDetails.24")); //$NON-NLS-1$
				if (restlicheProperties.elementAt(i).equals("1")) { //$NON-NLS-1$
					checkboxIsPost.setSelected(true);
				} else {
					checkboxIsPost.setSelected(false);
				}
				checkboxIsPost.setToolTipText(Messages.getString("WindowDetails.26")); //$NON-NLS-1$
				checkboxIsPost.setFont(new Font("SansSerif", Font.PLAIN, 12)); //$NON-NLS-1$
				checkboxIsPost.addMouseListener(this);
				checkboxIsPost.addKeyListener(this);
				fenster.add(checkboxIsPost, gbc);
				// This text field is created but never added to the panel; it only stores "1" or
				// "0" so that saveData can treat every property the same way.
				textfelderRestlicheProperties[i] = new JTextField("", 30); //$NON-NLS-1$
				textfelderRestlicheProperties[i].setText(restlicheProperties.elementAt(i));
				flagIsPost = i;
			} else {
				gbc.gridwidth = 2;
				c = new JLabel(getName(restlichePropertiesID.elementAt(i)), JLabel.LEFT);
				c.setFont(new Font("SansSerif", Font.PLAIN, 12)); //$NON-NLS-1$
				fenster.add(c, gbc);
				
				gbc.gridwidth = GridBagConstraints.REMAINDER;
				// Query, UNIQUEID, ICON and Suggest URL get 30 columns; all other properties get
				// 15.
				if (restlichePropertiesID.get(i).equals("Query")) { //$NON-NLS-1$
					textfelderRestlicheProperties[i] = new JTextField("", 30); //$NON-NLS-1$
				} else if (restlichePropertiesID.get(i).equals("UNIQUEID")) { //$NON-NLS-1$
					textfelderRestlicheProperties[i] = new JTextField("", 30); //$NON-NLS-1$
				} else if (restlichePropertiesID.get(i).equals("ICON")) { //$NON-NLS-1$
					textfelderRestlicheProperties[i] = new JTextField("", 30); //$NON-NLS-1$
				} else if (restlichePropertiesID.get(i).equals("Suggest URL")) { //$NON-NLS-1$
					textfelderRestlicheProperties[i] = new JTextField("", 30); //$NON-NLS-1$
				} else {
					textfelderRestlicheProperties[i] = new JTextField("", 15); //$NON-NLS-1$
				}
				
				// getToolTip returns null for unlisted names, which leaves the field without a
				// tooltip.
				textfelderRestlicheProperties[i].setToolTipText(getToolTip(restlichePropertiesID.elementAt(i)));
				textfelderRestlicheProperties[i].setText(restlicheProperties.elementAt(i));
				textfelderRestlicheProperties[i].setCaretPosition(0);
				fenster.add(textfelderRestlicheProperties[i], gbc);
				
				// Attaches a suggestion popup listing the available encodings; the list is not
				// focusable so typing stays in the text field.
				if (restlichePropertiesID.elementAt(i).equals("Encoding")) { //$NON-NLS-1$
					
					Encodings encod = new Encodings();
					
					listEncod = new JList(encod.getEncodings());
					JScrollPane scroll = new JScrollPane(listEncod);
					popEncod = new JPopupMenu();
					listEncod.setFocusable(false);
					
					scroll.getVerticalScrollBar().setFocusable(false);
					scroll.getHorizontalScrollBar().setFocusable(false);
					scroll.setBorder(null);
					popEncod.add(scroll);
					
					encodingTextfield = i;
					
					textfelderRestlicheProperties[i].addKeyListener(this);
					popEncod.addKeyListener(this);
					listEncod.addMouseListener(this);
					
				}
				
				// Same popup mechanism as Encoding, filled with search type entries instead.
				if (restlichePropertiesID.elementAt(i).equals("Search Type")) { //$NON-NLS-1$
					
					SearchTypes se = new SearchTypes();
					
					listSearchType = new JList(se.getSearchTypes());
					JScrollPane scroll = new JScrollPane(listSearchType);
					popSearchType = new JPopupMenu();
					listSearchType.setFocusable(false);
					
					scroll.getVerticalScrollBar().setFocusable(false);
					scroll.getHorizontalScrollBar().setFocusable(false);
					scroll.setBorder(null);
					popSearchType.add(scroll);
					searchTypeTextfield = i;
					
					textfelderRestlicheProperties[i].addKeyListener(this);
					popSearchType.addKeyListener(this);
					listSearchType.addMouseListener(this);
					
				}
			}
		}
		
		gbc.insets = new Insets(2,80,2,80);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		JSeparator sep1 = new JSeparator();
		sep1.setForeground(Color.lightGray);
		fenster.add(sep1, gbc);
		
		gbc.insets = new Insets(5,10,5,10);
		gbc.fill = GridBagConstraints.EAST;
		
		gbc.gridwidth = 2;
		c = new JLabel("", JLabel.LEFT); //$NON-NLS-1$
		fenster.add(c, gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		checkboxTrennlinie = new JCheckBox(Messages.getString("WindowDetails.34")); //$NON-NLS-1$
		checkboxTrennlinie.setToolTipText(Messages.getString("WindowDetails.35")); //$NON-NLS-1$
		// Main column 5 uses the same "1" encoding as column 4.
		if (datenHauptfenster.elementAt(5).equals("1")) { //$NON-NLS-1$
			checkboxTrennlinie.setSelected(true);
		} else {
			checkboxTrennlinie.setSelected(false);
		}
		checkboxTrennlinie.setFont(new Font("SansSerif", Font.PLAIN, 12)); //$NON-NLS-1$
		fenster.add(checkboxTrennlinie, gbc);

		Border bd1 = BorderFactory.createEtchedBorder();
		fenster.setBorder(bd1);		
		
		return fenster;
	}
	
	/**
	 * Builds the button row; both buttons report to actionPerformed, which tells them apart by
	 * source.
	 */
	private JPanel getPanel2() {
		
		Resourcing icon = new Resourcing();
		
		JPanel fenster = new JPanel();
		GridBagConstraints gbc = new GridBagConstraints();
		fenster.setLayout(new GridBagLayout());
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(10,10,10,10);
		gbc.weightx = 1;
		OKButton = new JButton(Messages.getString("WindowDetails.38")); //$NON-NLS-1$
		OKButton.setIcon(new ImageIcon(icon.loadImageResource("resource", "button_ok.png"))); //$NON-NLS-1$ //$NON-NLS-2$
		OKButton.addActionListener(this);
		fenster.add(OKButton, gbc);
		gbc.anchor = GridBagConstraints.NORTHEAST;
		AbbrechenButton = new JButton(Messages.getString("WindowDetails.41")); //$NON-NLS-1$
		AbbrechenButton.setIcon(new ImageIcon(icon.loadImageResource("resource", "remove.png"))); //$NON-NLS-1$ //$NON-NLS-2$
		AbbrechenButton.addActionListener(this);
		fenster.add(AbbrechenButton, gbc);
		
		
		Border bd1 = BorderFactory.createEtchedBorder();
		fenster.setBorder(bd1);
		return fenster;
	}
	
	/**
	 * Maps known property names to localized labels; any other name is shown unchanged.
	 */
	private String getName(String id) {
		String ret = null;
		
		if (id.equals("Query")) { //$NON-NLS-1$
			ret = Messages.getString("WindowDetails1.1"); //$NON-NLS-1$
		} else if (id.equals("Encoding")) { //$NON-NLS-1$
			ret = Messages.getString("WindowDetails1.3"); //$NON-NLS-1$
		} else if (id.equals("Search Type")) { //$NON-NLS-1$
			ret = Messages.getString("WindowDetails1.5"); //$NON-NLS-1$
		} else if (id.equals("Verbtext")) { //$NON-NLS-1$
			ret = Messages.getString("WindowDetails1.7"); //$NON-NLS-1$
		} else if (id.equals("Position")) { //$NON-NLS-1$
			ret = Messages.getString("WindowDetails1.9"); //$NON-NLS-1$
		} else if (id.equals("ID")) { //$NON-NLS-1$
			ret = Messages.getString("WindowDetails1.11"); //$NON-NLS-1$
		} else {
			ret = id;
		}
		
		return ret;
	}	
	
	/**
	 * Like getName, but only covers the six known names, so any other name yields null.
	 */
	private String getToolTip(String id) {
		String ret = null;
		
		if (id.equals("Query")) { //$NON-NLS-1$
			ret = Messages.getString("WindowDetails.45"); //$NON-NLS-1$
		} else if (id.equals("Encoding")) { //$NON-NLS-1$
			ret = Messages.getString("WindowDetails.47"); //$NON-NLS-1$
		} else if (id.equals("Search Type")) { //$NON-NLS-1$
			ret = Messages.getString("WindowDetails.49"); //$NON-NLS-1$
		} else if (id.equals("Verbtext")) { //$NON-NLS-1$
			ret = Messages.getString("WindowDetails.51"); //$NON-NLS-1$
		} else if (id.equals("Position")) { //$NON-NLS-1$
			ret = Messages.getString("WindowDetails.53"); //$NON-NLS-1$
		} else if (id.equals("ID")) { //$NON-NLS-1$
			ret = Messages.getString("WindowDetails.55"); //$NON-NLS-1$
		}
		
		return ret;
	}
	
	
	@SuppressWarnings("unchecked")
	private void prepareData() {
		// Returns early when no usable row is selected; in that case the data vectors stay null
		// for getPanel1.
		if (StaticVariables.table.getValueAt(StaticVariables.table.getSelectedRow(), 0) == null || StaticVariables.table.getSelectedRow() < 0) {
			return;
		}
		aktuelleZeile = StaticVariables.table.getSelectedRow();
		datenHauptfenster = new Vector<String>();
		
		// Copies the main values element by element, so later edits to datenHauptfenster do not
		// touch the model's vector.
		Enumeration enumera = StaticVariables.tableModel.getRowValues(aktuelleZeile).elements();
		while (enumera.hasMoreElements()) {
			datenHauptfenster.add((String)enumera.nextElement());
		}
		enumera = null;
		restlichePropertiesID = new Vector<String>();
		restlicheProperties = new Vector<String>();
		enumera = StaticVariables.tableModel.getRestlicheProperties(aktuelleZeile).elements();
		
		while (enumera.hasMoreElements()) {
			String prop = enumera.nextElement().toString();
			// Splits at the first '='; for example, "Query=a=b" gives name "Query" and value
			// "a=b". Strings without '=' are skipped, so saveData does not write them back.
			int index = prop.indexOf('=');
			if (index >= 0) {
				restlichePropertiesID.add(prop.substring(0, index));
				restlicheProperties.add(prop.substring(index+1));
			}
		}
		
		
		// Snapshots the row before editing so the OK handler can re-insert the original when the
		// digest changes.
		saveForUNIQUEID = new Vector<Vector<String>>();
		saveForUNIQUEID.add((Vector<String>)StaticVariables.tableModel.getRowValues(aktuelleZeile).clone());
		saveForUNIQUEID.add((Vector<String>)StaticVariables.tableModel.getRestlicheProperties(aktuelleZeile).clone());
	}
	
	/**
	 * Reads the widgets in the same order getPanel1 filled them and replaces the model row.
	 */
	private void saveData() {
		Vector<String> temp = new Vector<String>();
		temp.add(textfeldName.getText());
		temp.add(textfeldNameID.getText());
		temp.add(textfeldkey.getText());
		temp.add(textfeldURL.getText());
		
		if (checkboxSuMaDeaktiviert.isSelected()) {
			temp.add("1"); //$NON-NLS-1$
		} else {
			temp.add("0"); //$NON-NLS-1$
		}
		
		if (checkboxTrennlinie.isSelected()) {
			temp.add("1"); //$NON-NLS-1$
		} else {
			temp.add("0"); //$NON-NLS-1$
		}
		
		Vector<String> props = new Vector<String>();
		
		for (int i = 0; i < restlichePropertiesID.size(); i++) {
			// Rebuilds each property as "name=value" in the original order; "Is post" takes its
			// value from the hidden field synced with the checkbox.
			String uebergabe = restlichePropertiesID.get(i) + "=" + textfelderRestlicheProperties[i].getText(); //$NON-NLS-1$
			props.add(uebergabe);
		}
		
		// Deleting and then inserting at aktuelleZeile keeps the row at the same position in the
		// table.
		StaticVariables.tableModel.deleteRow(aktuelleZeile); // Zeile löschen und neu...
		StaticVariables.tableModel.insertRowPlusRestlicheProperties(temp, props, aktuelleZeile);
		
	}
	
	@SuppressWarnings("unchecked")
	private String generateHash() {
		String ret = ""; //$NON-NLS-1$
		StringBuffer sb = new StringBuffer(1000);
		sb.append(StaticVariables.tableModel.getRowValues(aktuelleZeile).elementAt(3) + StaticSystemProperties.linesep); // URL
		
		Enumeration enumera = StaticVariables.tableModel.getRestlicheProperties(aktuelleZeile).elements();
		while (enumera.hasMoreElements()) {
			String prop = enumera.nextElement().toString();
			int index = prop.indexOf('=');
			if (index >= 0) {
				if (prop.substring(0, index).equals("Query")) { //$NON-NLS-1$
					sb.append(prop.substring(index + 1).trim());
				}
			}
		}
		
		try {
			ret = MD5Hash.MD5(sb.toString());
		} catch (NoSuchAlgorithmException e) {
			System.out.println(e.toString());
		} catch (UnsupportedEncodingException e) {
			System.out.println(e.toString());
		}
		
		return ret;
	}

	public void actionPerformed(ActionEvent arg0) {
		
		if (arg0.getSource() instanceof JButton) {
			
			if (arg0.getSource() == OKButton) {
				
				saveData();
				
				String nextHash = generateHash();
				
				// A changed URL or Query gives a different digest, because saveData has already
				// written the new values to the same row index.
				if (!nextHash.equals(firstHash)) {
					UNIQUEID uni = new UNIQUEID();
					
					// Runs the UNIQUEID lookup on the edited row's properties; only a non-null,
					// non-empty result triggers the copy below.
					String uniqueid = uni.getUNIQUEID(StaticVariables.tableModel.getRestlicheProperties(aktuelleZeile));
					if (uniqueid != null && uniqueid.length() > 0) {
						Vector<String> vec = new Vector<String>();
						vec = saveForUNIQUEID.elementAt(0);
						// Replaces main column 4 of the old snapshot with "1" before the snapshot
						// is appended as a new last row.
						vec.removeElementAt(4);
						vec.insertElementAt("1", 4); //$NON-NLS-1$
						int rows = StaticVariables.tableModel.getRowCount();
						// Appends the pre-edit row, with its original properties, after all
						// existing rows, so aktuelleZeile still points at the edited row.
						StaticVariables.tableModel.insertRowPlusRestlicheProperties(vec, saveForUNIQUEID.elementAt(1), rows);						
						// The edited row is rebuilt with the property vector returned by
						// setEmptyInVector, again deleted and re-inserted at the same index.
						Vector<String> delete = uni.setEmptyInVector(StaticVariables.tableModel.getRestlicheProperties(aktuelleZeile));
						Vector<String> hauptfenster = (Vector<String>)StaticVariables.tableModel.getRowValues(aktuelleZeile).clone();
						StaticVariables.tableModel.deleteRow(aktuelleZeile);
						StaticVariables.tableModel.insertRowPlusRestlicheProperties(hauptfenster, delete, aktuelleZeile);
						
					}
				}
				
				setVisible(false);
				dispose();
				// Re-selects the edited row only when the table has rows, because
				// setRowSelectionInterval needs a valid index.
				if (StaticVariables.tableModel.getRowCount() > 0) {
					StaticVariables.table.setRowSelectionInterval(aktuelleZeile, aktuelleZeile);
				}
				
				
				TableHauptfenster tab = new TableHauptfenster();
				// Refreshes the status line text for the edited row.
				StaticVariables.labelStatuszeile.setText(tab.getLabelText(StaticVariables.table, aktuelleZeile));
				
				
			}
			
			// Cancel closes without calling saveData, so the model keeps its values.
			if (arg0.getSource() == AbbrechenButton) {
				setVisible(false);
				dispose();
			}
		}
		
	}

	public void keyPressed(KeyEvent e) {
		
	}

	/**
	 * Handles typing in the name field, the space key on the post checkbox, and keyboard
	 * navigation of both suggestion popups.
	 */
	public void keyReleased(KeyEvent e) {
		
		if (e.getSource() == textfeldName) { 
			// The compared object is the text field itself, not its text, so every key release in
			// the name field sets the ID field to "0".
			if (!textfeldNameID.equals("0")) { //$NON-NLS-1$
				textfeldNameID.setText("0"); //$NON-NLS-1$
			}
		}
		
		// Sets the hidden field to the opposite of the checkbox state read at this moment.
		if (e.getSource() == checkboxIsPost && e.getKeyCode() == KeyEvent.VK_SPACE) {
			if (!checkboxIsPost.isSelected()) {
				textfelderRestlicheProperties[flagIsPost].setText("1"); //$NON-NLS-1$
			} else {
				textfelderRestlicheProperties[flagIsPost].setText("0"); //$NON-NLS-1$
			}
		}
		
		// Any key released in the Encoding field lands here. Enter copies the highlighted entry,
		// Up and Down move the highlight, Escape hides the popup, and other keys search the list.
		if (e.getSource() == textfelderRestlicheProperties[encodingTextfield]) {
			switch(e.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					if (popEncod.isShowing()) {
						textfelderRestlicheProperties[encodingTextfield].setText(listEncod.getSelectedValue().toString());
					}
					break;
				case KeyEvent.VK_DOWN:
					listEncod.setSelectedIndex(listEncod.getSelectedIndex() + 1);
					listEncod.ensureIndexIsVisible(listEncod.getSelectedIndex());
					break;
				case KeyEvent.VK_UP:
					listEncod.setSelectedIndex(listEncod.getSelectedIndex() - 1);
					listEncod.ensureIndexIsVisible(listEncod.getSelectedIndex());
					break;
				case KeyEvent.VK_ESCAPE:
					popEncod.setVisible(false);
					break;
				default:
					// -2 marks empty input: the popup then opens with the first entry selected. -1
					// means getNextMatch found no entry starting with the typed prefix, and the
					// popup is hidden.
					int index = -1;
					if (!textfelderRestlicheProperties[encodingTextfield].getText().equals("")) { //$NON-NLS-1$
						// getNextMatch searches from index 1 onward for a case-insensitive prefix
						// match and wraps around to the start.
						index = listEncod.getNextMatch(textfelderRestlicheProperties[encodingTextfield].getText(), 1, Position.Bias.Forward);
					} else {
						index = -2;
					}
					
					if (index == -2) {
						listEncod.setSelectedIndex(0);
						listEncod.ensureIndexIsVisible(0);
						// Shows the popup directly below the field, at y equal to the field
						// height.
						popEncod.show(textfelderRestlicheProperties[encodingTextfield], 0, textfelderRestlicheProperties[encodingTextfield].getHeight());
					} else if (index != -1) {
						listEncod.setSelectedIndex(index);
						listEncod.ensureIndexIsVisible(index);
						popEncod.show(textfelderRestlicheProperties[encodingTextfield], 0, textfelderRestlicheProperties[encodingTextfield].getHeight());
					} else {
						popEncod.setVisible(false);
					}
					// Showing the popup may move focus, so focus is returned to the field to keep
					// typing working.
					textfelderRestlicheProperties[encodingTextfield].requestFocus();
					break;
			}
			// Hides the popup once the field text exactly equals the highlighted entry, for
			// example right after Enter copied it.
			if (listEncod.getSelectedValue() != null && listEncod.getSelectedValue().equals(textfelderRestlicheProperties[encodingTextfield].getText())) {
				popEncod.setVisible(false);
			}
		}
		
		// Mirrors the Encoding handling for the Search Type field.
		if (e.getSource() == textfelderRestlicheProperties[searchTypeTextfield]) {
			switch(e.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					if (popSearchType.isShowing()) {
						String temp = listSearchType.getSelectedValue().toString();
						// Entries are read as "value - description": the text before the first '-'
						// is trimmed and stored, so "X - text" gives "X".
						int index = temp.indexOf('-');
						textfelderRestlicheProperties[searchTypeTextfield].setText(temp.substring(0, index).trim());
						popSearchType.setVisible(false);
					}
					break;
				case KeyEvent.VK_DOWN:
					listSearchType.setSelectedIndex(listSearchType.getSelectedIndex() + 1);
					listSearchType.ensureIndexIsVisible(listSearchType.getSelectedIndex());
					break;
				case KeyEvent.VK_UP:
					listSearchType.setSelectedIndex(listSearchType.getSelectedIndex() - 1);
					listSearchType.ensureIndexIsVisible(listSearchType.getSelectedIndex());
					break;
				case KeyEvent.VK_ESCAPE:
					popSearchType.setVisible(false);
					break;
				default:
					int index = -1;
					if (!textfelderRestlicheProperties[searchTypeTextfield].getText().equals("")) { //$NON-NLS-1$
						index = listSearchType.getNextMatch(textfelderRestlicheProperties[searchTypeTextfield].getText(), 1, Position.Bias.Forward);
					} else {
						index = -2;
					}
					
					if (index == -2) {
						listSearchType.setSelectedIndex(0);
						listSearchType.ensureIndexIsVisible(0);
						popSearchType.show(textfelderRestlicheProperties[searchTypeTextfield], 0, textfelderRestlicheProperties[searchTypeTextfield].getHeight());
					} else if (index != -1) {
						listSearchType.setSelectedIndex(index);
						listSearchType.ensureIndexIsVisible(index);
						popSearchType.show(textfelderRestlicheProperties[searchTypeTextfield], 0, textfelderRestlicheProperties[searchTypeTextfield].getHeight());
					} else {
						popSearchType.setVisible(false);
					}
					textfelderRestlicheProperties[searchTypeTextfield].requestFocus();
					break;
			}
			
			if (listSearchType.getSelectedValue() != null && listSearchType.getSelectedValue().equals(textfelderRestlicheProperties[searchTypeTextfield].getText())) {
				popSearchType.setVisible(false);
			}
		}
	}

	public void keyTyped(KeyEvent e) {
	
	}

	public void mouseClicked(MouseEvent arg0) {
		
	}

	public void mouseEntered(MouseEvent arg0) {
		
	}

	public void mouseExited(MouseEvent arg0) {
		
	}

	public void mousePressed(MouseEvent arg0) {
		
	}
	
	/**
	 * A mouse click on the checkbox or on a list entry ends up here.
	 */
	public void mouseReleased(MouseEvent arg0) {
		if (arg0.getSource() == checkboxIsPost) {
			// Copies the checkbox's current selection into the hidden "Is post" field as "1" or
			// "0".
			if (checkboxIsPost.isSelected()) {
				textfelderRestlicheProperties[flagIsPost].setText("1"); //$NON-NLS-1$
			} else {
				textfelderRestlicheProperties[flagIsPost].setText("0"); //$NON-NLS-1$
			}
		}
		if (arg0.getSource() == listEncod) {			
			// Picking an encoding with the mouse copies it whole, closes the popup and returns
			// focus to the field.
			textfelderRestlicheProperties[encodingTextfield].setText(listEncod.getSelectedValue().toString());
			popEncod.setVisible(false);
			textfelderRestlicheProperties[encodingTextfield].requestFocus();
		}
		if (arg0.getSource() == listSearchType) {			
			// Uses the same "value - description" split as the Enter key handler.
			String temp = listSearchType.getSelectedValue().toString();
			int index = temp.indexOf('-');
			textfelderRestlicheProperties[searchTypeTextfield].setText(temp.substring(0, index).trim());
			
			popSearchType.setVisible(false);
			textfelderRestlicheProperties[searchTypeTextfield].requestFocus();
		}
	}
}
