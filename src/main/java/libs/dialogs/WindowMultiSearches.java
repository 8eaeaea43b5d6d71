/*
 * Builds a modal dialog that combines several existing searches from the shared search table into
 * one new search entry. The constructor builds four stacked panels. getData copies the eligible
 * rows of StaticVariables.tableModel into a local checkbox table and fills the list of search
 * numbers that the frame-position editor offers. On OK, testOK validates the chosen mode, and
 * createUrl builds a javascript: URL. In tab mode that URL opens the checked searches one after
 * another; in frame mode it writes a frameset of two or four of them. setzteSuchmaschine then
 * inserts the result as a new row in the shared model below the current selection. The two radio
 * buttons switch modes through itemStateChanged.
 */
package libs.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import libs.WindowClosingAdapter;
import libs.file.Messages;
import libs.file.Resourcing;
import libs.komponenten.TableMaxID;

import velvoVik.StaticProgramName;
import velvoVik.StaticVariables;

/**
 * The dialog is its own listener for both buttons and both radio buttons. All state lives in
 * fields that the panel builders and getData fill.
 */
public class WindowMultiSearches extends JDialog implements ActionListener, ItemListener {
	
	//comboBox fuer die JTable
	private String[] combo;
	/**
	 * Marker for "no search" in the frame-position combo. It is combo[0], every position row
	 * starts with it, and testOK and createUrl compare against it to find empty positions.
	 */
	private String comboKeineSuche = Messages.getString("WindowMultiSearches3.0");
	
	/**
	 * Assigned in the panel builders; actionPerformed and itemStateChanged tell events apart by
	 * comparing the event source with these references.
	 */
	private JButton OKButton, AbbrechenButton;
	private JRadioButton radiobuttonTabs, radiobuttonFrames;
	private JLabel labelOberstesFrame;
	private JComboBox comboBoxOberstesFrame;
	/**
	 * Both text fields must be non-empty for testOK to pass. Their text becomes the name and the
	 * shortcut of the new search, and the name also becomes the frameset title.
	 */
	private JTextField textfeldNameSuche = null;
	private JTextField textfeldkuerzelSuche = null;
	/**
	 * Lists the eligible searches. Each row is a vector of selection flag ("1", "0" or ""), search
	 * number, name and URL.
	 */
	private JTable table;
	private MyTableModel tableModel;	
	//Hier merken wir uns im Konstruktor die Groessen der 1. Spaltenelemente,
	//um nach Tabwechsel nachher die Tabellenbreite wieder herstellen zu koennen
	private String firstTableColumn = Messages.getString("WindowMultiSearches3.1");
	/**
	 * These defaults are replaced in getSearchTablePanel by the real widths of column 0.
	 * itemStateChanged saves them when frame mode hides the column and uses them when tab mode
	 * shows it again.
	 */
	private int firstTableColumnMaxSize = 2000;
	private int firstTableColumnPrefSize = 60;
	
	/**
	 * Position table for frame mode. It has four rows, each holding a position label and the
	 * chosen search number or the marker.
	 */
	private JTable tableForFrame;
	private MyTableModelForFrameTable tableModelForFrame;	
	
	/**
	 * The build order matters. getSearchTablePanel must run before getData, because getData adds
	 * rows to tableModel, which is created there. getRadioButtonPanel must run after getData,
	 * because its frame table needs the filled combo array. It also selects the tabs button, whose
	 * listener already uses table.
	 */
	public WindowMultiSearches(JFrame frame) {
		super(frame, StaticProgramName.getProgramName()+" - "+Messages.getString("WindowMultiSearches3.3"), true);
			
		addWindowListener(new WindowClosingAdapter(false));
		setResizable(false);
		
		Container contentPane = getContentPane();
		JPanel fenster = new JPanel();
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;

		
		contentPane.setLayout(new GridBagLayout());
		fenster.setLayout(new GridBagLayout());

		fenster.add(getSearchTablePanel(), constraints);
		//um die Combobox fuer die Frame-Bezuege fuellen zu koennen
		getData();
		fenster.add(getRadioButtonPanel(), constraints);
		fenster.add(getnewSearchParametersPanel(), constraints);
		fenster.add(getButtonPanel(), constraints);

		contentPane.add(fenster, constraints);
		pack();
		setLocationRelativeTo(getParent());
		
	}
	
	/**
	 * Builds the name and shortcut inputs inside an etched border.
	 */
	private JPanel getnewSearchParametersPanel() {

		JPanel fenster = new JPanel();
		fenster.setLayout(new GridBagLayout());
		
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.weightx = 1; 
		constraints.gridwidth = 2;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridheight = 1;
		constraints.insets = new Insets(5,10,5,10);
		
		Component c = new JLabel(Messages.getString("WindowMultiSearches3.4")+":", SwingConstants.LEFT);
		c.setFont(new Font("SansSerif", Font.BOLD, 12));
		fenster.add(c, constraints);
		
		constraints.gridwidth = GridBagConstraints.REMAINDER; 
		textfeldNameSuche = new JTextField("", 20);
		// Presets a default name. Caret position 0 keeps the start of the text visible in the
		// 20-column field.
		textfeldNameSuche.setText(Messages.getString("WindowMultiSearches3.6"));
		textfeldNameSuche.setCaretPosition(0);
		fenster.add(textfeldNameSuche, constraints);
		
		constraints.gridwidth = 2;
		c = new JLabel(Messages.getString("WindowMultiSearches3.7")+":", SwingConstants.LEFT);
		c.setFont(new Font("SansSerif", Font.BOLD, 12));
		fenster.add(c, constraints);
		
		constraints.gridwidth = GridBagConstraints.REMAINDER; 
		textfeldkuerzelSuche = new JTextField("", 10);		
		fenster.add(textfeldkuerzelSuche, constraints);
		
		Border bd1 = BorderFactory.createEtchedBorder();
		fenster.setBorder(bd1);
		
		return fenster;
		
	}


	/**
	 * The listeners are added before radiobuttonTabs.setSelected(true). That selection therefore
	 * runs itemStateChanged once, which greys out the frame controls from the start.
	 */
	private JPanel getRadioButtonPanel(){
		
		JPanel fenster = new JPanel();
		fenster.setLayout(new GridBagLayout());
		
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.weightx = 1; 
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridheight = 1;
		constraints.insets = new Insets(5,10,10,10);
		
		radiobuttonTabs = new JRadioButton(Messages.getString("WindowMultiSearches3.9"));
		radiobuttonTabs.addItemListener(this);
		fenster.add(radiobuttonTabs, constraints);
		
		constraints.insets = new Insets(2,10,2,10);
		constraints.gridwidth = GridBagConstraints.REMAINDER;		
		radiobuttonFrames = new JRadioButton(Messages.getString("WindowMultiSearches3.10"));
		radiobuttonFrames.addItemListener(this);
		fenster.add(radiobuttonFrames, constraints);
		
		// The group keeps the two modes exclusive, so testOK and createUrl see at most one of them
		// selected.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(radiobuttonFrames);
		buttonGroup.add(radiobuttonTabs);

		constraints.insets = new Insets(2,30,5,10);
		JPanel newPanel = new JPanel();
		newPanel.setLayout(new BorderLayout());
		// The BorderLayout wrapper holds the frame controls at its east side, below the indented
		// radio button.
		newPanel.add(getFramesTablePanel(),BorderLayout.EAST);
		fenster.add(newPanel, constraints);
		
		radiobuttonTabs.setSelected(true);
		
		Border bd1 = BorderFactory.createEtchedBorder();
		fenster.setBorder(bd1);
		
		return fenster;
	
		
	}
	
	
	/**
	 * Builds the top-frame height combo and the position table. The combo array must already be
	 * filled, because both the cell editor and the initial rows read it.
	 */
	private JPanel getFramesTablePanel(){
		
		JPanel fenster = new JPanel();
		fenster.setLayout(new GridBagLayout());
		
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.weightx = 1; 
		constraints.gridwidth = 2;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridheight = 1;
		constraints.insets = new Insets(3,10,5,10);
		
		labelOberstesFrame = new JLabel(Messages.getString("WindowMultiSearches3.11")+":", SwingConstants.LEFT);
		labelOberstesFrame.setFont(new Font("SansSerif", Font.BOLD, 12));
		fenster.add(labelOberstesFrame, constraints);

		constraints.gridwidth = GridBagConstraints.REMAINDER;
		// Every entry has exactly two digits before the percent sign. createUrl relies on this
		// when it reads the first two characters.
		comboBoxOberstesFrame = new JComboBox<Object>(new Object[] {"10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%"});
		comboBoxOberstesFrame.setToolTipText(Messages.getString("WindowMultiSearches3.22"));
		comboBoxOberstesFrame.setMaximumRowCount(5);
		// Index 4 preselects "50%".
		comboBoxOberstesFrame.setSelectedIndex(4);
		comboBoxOberstesFrame.setEditable(false);
		fenster.add(comboBoxOberstesFrame, constraints);
		
		
		//Tabelle
		constraints.gridwidth = 3;
		tableModelForFrame = new MyTableModelForFrameTable();

		tableForFrame = new JTable(tableModelForFrame);
		tableForFrame.setDefaultRenderer(Object.class, new TableRendererForFrameTable());
		// Only column 1 gets the combo editor. Its list is the marker followed by every eligible
		// search number.
		tableForFrame.getColumnModel().getColumn(1).setCellEditor(new ComboboxEditorForFrameTable(combo));
		// With this client property, an open edit is stopped when focus leaves the table, for
		// example when OK is clicked. The chosen number then reaches the model before testOK reads
		// it.
		tableForFrame.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		tableForFrame.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		JTableHeader header = tableForFrame.getTableHeader();
		header.setReorderingAllowed(false);		
		
		//Resize Mode fuer die Spalten
		tableForFrame.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		//Spaltenbreite fuer alle Spalten festlegen
		TableColumn col = tableForFrame.getColumnModel().getColumn(0);
		col.setPreferredWidth(157);
		col = tableForFrame.getColumnModel().getColumn(1);
		col.setPreferredWidth(150);
		// Texthoehe mit 2 pixel Extra Abstand
		tableForFrame.setRowHeight(tableForFrame.getRowHeight()+2);
		
		JScrollPane sp = new JScrollPane(tableForFrame);
		//Groesse der Scrollpane!!
		sp.setPreferredSize(new Dimension(310 , 105));
		fenster.add(sp, constraints);
		
		
		//Anfangsreihen hinzufuegen
		Vector<String> set = new Vector<String>();		
		// Adds four rows, one per position label, each starting with combo[0], so every position
		// begins empty.
		String[] positionString = {Messages.getString("WindowMultiSearches3.24"), Messages.getString("WindowMultiSearches3.25"), Messages.getString("WindowMultiSearches3.26"), Messages.getString("WindowMultiSearches3.27")};
		for (int i = 0; i < 4; i++){
			set = null;
			set = new Vector<String>();
			set.clear();
			set.add(positionString[i]);
			set.add(combo[0]);
			tableModelForFrame.add(set);		
		}
		
		
		return fenster;
	}
	
	
	/**
	 * Builds the search table with fixed column widths, then records the widths of column 0 for
	 * later mode switches.
	 */
	private JPanel getSearchTablePanel(){
		
		JPanel fenster = new JPanel();
		fenster.setLayout(new GridBagLayout());
		
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.weightx = 1; 
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridheight = 1;
		constraints.insets = new Insets(15,10,10,10);
		
		Component c = new JLabel("<html><b><u>"+Messages.getString("WindowMultiSearches3.29")+":</u></b></html>", SwingConstants.LEFT);
		fenster.add(c, constraints);
		
		constraints.insets = new Insets(5,10,5,10);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		JSeparator separator = new JSeparator();
		fenster.add(separator, constraints);		
		
		//Tabelle
		tableModel = new MyTableModel();
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		table = new JTable(tableModel);	
		// This renderer is registered for Object only. Column 0 reports Boolean, so JTable draws
		// it with its own checkbox renderer, and TableRenderer paints the three text columns.
		table.setDefaultRenderer(Object.class, new TableRenderer());
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		JTableHeader header = table.getTableHeader();
		header.setReorderingAllowed(false);		
		
		//Resize Mode fuer die Spalten
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		//Spaltenbreite fuer alle Spalten festlegen
		TableColumn col = table.getColumnModel().getColumn(0);
		col.setPreferredWidth(60);
		col = table.getColumnModel().getColumn(1);
		col.setPreferredWidth(60);
		col = table.getColumnModel().getColumn(2);
		col.setPreferredWidth(100);
		col = table.getColumnModel().getColumn(3);
		col.setPreferredWidth(320);
				
		
		JScrollPane sp = new JScrollPane(table);
		//Groesse der Scrollpane!!
		sp.setPreferredSize(new Dimension(420, 200));
		fenster.add(sp, constraints);
		
		//Breite der Spalte merken, die wir bei TabOption spaeter brauchen
		firstTableColumnMaxSize = table.getColumn(firstTableColumn).getMaxWidth();
		// getColumn looks up the column by its header value, which getColumnName returns as
		// firstTableColumn for column 0.
		firstTableColumnPrefSize = table.getColumn(firstTableColumn).getPreferredWidth();
		
		//Rand drumherum
		Border bd1 = BorderFactory.createEtchedBorder();
		fenster.setBorder(bd1);
		
		return fenster;
		
	}

	/**
	 * Builds the OK and cancel buttons, with icons loaded through Resourcing from the "resource"
	 * folder.
	 */
	private JPanel getButtonPanel() { 		

		Resourcing icon = new Resourcing();	
		
		// JButtons.
		JPanel fenster = new JPanel(); 	
		GridBagConstraints constraints = new GridBagConstraints();
		fenster.setLayout(new GridBagLayout()); 
		constraints.gridwidth = 2; 
		constraints.gridheight = 1;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(10,10,10,10);
		constraints.weightx = 1;		
		
		OKButton = new JButton(Messages.getString("WindowMultiSearches3.31")); 
		OKButton.setIcon(new ImageIcon(icon.loadImageResource("resource", "button_ok.png")));
		OKButton.addActionListener(this);
		fenster.add(OKButton, constraints); 
		
		constraints.anchor = GridBagConstraints.NORTHEAST;
		AbbrechenButton = new JButton(Messages.getString("WindowMultiSearches3.34")); 
		AbbrechenButton.setIcon(new ImageIcon(icon.loadImageResource("resource", "remove.png")));
		AbbrechenButton.addActionListener(this);
		fenster.add(AbbrechenButton, constraints);
		
		//Rand drumherum
		Border bd1 = BorderFactory.createEtchedBorder();
		fenster.setBorder(bd1);

		return fenster;
	}
	

	/**
	 * Scans the "key=value" strings of a shared row and returns true if any "Is post" entry has
	 * the value "1" after trimming. Entries without '=' are skipped. For example, "Is post= 1"
	 * gives true and "Is post=0" gives false.
	 */
	private boolean testIsPost(int row) {
		
		boolean ret = false;

		Enumeration<?> enumera = StaticVariables.tableModel.getRestlicheProperties(row).elements();
		while (enumera.hasMoreElements()) {
			String prop = enumera.nextElement().toString();
			int index = prop.indexOf('=');
			if (index >= 0) {
				// The key must match exactly, with no trimming, while the value is trimmed.
				if (prop.substring(0, index).equals("Is post")) {
					if (prop.substring(index + 1).trim().equals("1")) {
						ret = true;
					}
				}
			}
		}
		return ret;
	}	
	

	/**
	 * Walks every row of the shared table. Rows whose column 4 is "true", rows flagged by
	 * testIsPost, and rows with an empty or javascript: URL are skipped. The rest are copied into
	 * tableModel.
	 */
	private void getData() {
		// With zero rows the loop is skipped and combo holds only the marker.
		int rows = StaticVariables.table.getRowCount();
		if(rows>0){
			for (int i=0;i<rows;i++ ){
				Vector<String> data= new Vector<String>();
				
				//Wenn die URL nur aus Javascript kommt, dann die Tabellenzeile nicht hinzufuegen!!
				if (!StaticVariables.tableModel.getValueAt(i,4).toString().equalsIgnoreCase("true")){
					
					// Zeigt an, ob das Postparameter gesetzt wurde
					boolean foundPostproperties = testIsPost(i);
					
					// Searches with POST parameters are never offered for combining.
					if (!foundPostproperties){
					
						// The check is case-insensitive, so "JavaScript:..." is excluded as well.
						if ((StaticVariables.tableModel.getValueAt(i, 3).toString().length()>=1)
								&& (!StaticVariables.tableModel.getValueAt(i, 3).toString().toLowerCase().startsWith("javascript"))){			
							
							//Die Auswahlspalte ist anfangs immer unselektiert
							data.add("");
							// The number is the shared row index plus one. setzteSuchmaschine and
							// createUrl subtract 1 to get back to the shared row, so this
							// numbering must stay aligned with StaticVariables.tableModel.
							data.add(String.valueOf(i+1));
							//Name
							data.add(StaticVariables.tableModel.getValueAt(i,0).toString());
							//URL
							data.add(StaticVariables.tableModel.getValueAt(i, 3).toString());							
							// The first cell starts as "", which getValueAt reads as false because
							// only "1" counts as checked.
							tableModel.add(data);
						}
					}
				} 
			}
		}
		
		//Combobox-Array fuellen
		combo = new String[tableModel.getRowCount()+1];
		// Index 0 is the marker, followed by the search numbers in table order. For example,
		// eligible shared rows 1 and 4 give {marker, "2", "5"}.
		combo[0] = comboKeineSuche;
		for (int i=0; i<tableModel.getRowCount(); i++){
			combo[i+1] = tableModel.getValueAt(i, 1).toString();
		}	
	}

	
	
	/**
	 * Handlerroutine
	 */
	public void actionPerformed(ActionEvent event) {
		
		// Cancel closes the dialog without touching the shared table.
		if (event.getSource() == AbbrechenButton)  {
			
			setVisible(false); 
			dispose();
			
		} if (event.getSource() == OKButton) {
			
			// The dialog closes only if testOK passes. On failure testOK has already shown an
			// error and the dialog stays open.
			if (testOK()){				
				String url= createUrl();				
				setzteSuchmaschine(url);				
				setVisible(false); 
				dispose();
			}
			
		}
	}
	

	
	//adds the combined search to the search table
	private void setzteSuchmaschine(String url) {
		
		// Builds the six-value row in the column order of the shared model: name, "0", shortcut,
		// URL, "0", "0".
		Vector<String> properties = new Vector<String>();		
		properties.addElement(textfeldNameSuche.getText());
		properties.addElement("0");
		properties.addElement(textfeldkuerzelSuche.getText());
		properties.addElement(url);
		properties.addElement("0");
		properties.addElement("0");

		//restliche properties der neuen Suche setzen
		Vector<String> restlicheProperties = new Vector<String>(); 		
		// The new row gets either an empty UNIQUEID entry or an ID one above the current maximum
		// from TableMaxID.
		if (StaticVariables.UNIQUEID) {
			restlicheProperties.addElement("UNIQUEID=");
		} else {
			TableMaxID max = new TableMaxID();
			int IDMax = max.setIDMax();
			restlicheProperties.addElement("ID=" + (IDMax+1));			
		}
		restlicheProperties.addElement("Verbtext=0");
		restlicheProperties.addElement("Query=");
		restlicheProperties.addElement("Is post=0");
		restlicheProperties.addElement("Search Type=0");			
		restlicheProperties.addElement("Position=-1");
		
		// get Encoding from one of the searches combined. default = null
		int zeile = 0;
		// Takes the first checked row and converts its search number back to a shared row index.
		// If nothing is checked, which frame mode allows, zeile stays 0 and the encoding comes
		// from shared row 0.
		for (int i = 0; i < tableModel.getRowCount(); i++) {			
			if (tableModel.getValueAt(i, 0).toString().equals("true")) {
				//Suchnummern beginnen bei 1, Tabellenzeilen bei 0
				zeile = Integer.valueOf(tableModel.getValueAt(i, 1).toString()) - 1;
				break;
			}
		}
		// Copies the first Encoding entry of that shared row. If there is none, an empty
		// "Encoding=" is stored.
		Enumeration<?> enumera = StaticVariables.tableModel.getRestlicheProperties(zeile).elements();
		String encoding = null;
		while (enumera.hasMoreElements()) {			
			String prop = enumera.nextElement().toString();			
			int index = prop.indexOf('=');
			if (index >= 0) {
				if (prop.substring(0, index).equals("Encoding")) {
					encoding = prop.substring(index + 1).trim();					
					break;
				}
			}
		}			
		// Encoding setzen
		if (encoding != null) {						
			restlicheProperties.addElement("Encoding=" + encoding);
		} else {			
			restlicheProperties.addElement("Encoding=");
		}
			
		// getSelectedRow returns -1 without a selection, so the new row is then inserted at index
		// 0. Otherwise it goes directly below the selection: for example, with row 4 selected it
		// is inserted at 5.
		int actualRow = StaticVariables.table.getSelectedRow();		

		// The else branch runs only when the selected index is not below the row count; there the
		// row is appended together with its properties.
		if (StaticVariables.tableModel.getRowCount() > actualRow) {			
			StaticVariables.tableModel.insertRowPlusRestlicheProperties(properties, restlicheProperties, actualRow+1);
		} else {
			StaticVariables.tableModel.add(properties);
			StaticVariables.tableModel.addRestlicheProperties(restlicheProperties);
		}
		
		// Selects the new row when its index exists.
		if (StaticVariables.tableModel.getRowCount() > actualRow + 1) {
			StaticVariables.table.setRowSelectionInterval(actualRow + 1,
					actualRow + 1);
		}		
		
	}

	
	
	/**
	 * Returns the javascript: URL for the selected mode. In frame mode it returns "" when the
	 * first two positions are not both set, and null when neither button is selected.
	 */
	private String createUrl(){ 

		String url;
		
		url= null;
		
		//Tabs	
		if ( radiobuttonTabs.isSelected() ){
						
			//Alle URLs der selektierten Suchen sammeln mit Ausnahme des ersten Elements
			Vector<String> myurl = new Vector<String>();
			// In tab mode, the first checked URL replaces the current page through location.href,
			// and each further one is opened by window.open inside setTimeout with delay 0.
			StringBuffer sb = new StringBuffer(2000);	
            
		
			// Get url of first search
            String firsturl = null;
			boolean first = false;
			for (int i=0; i<tableModel.getRowCount(); i++){
				if ( tableModel.getValueAt(i, 0).toString().equals("true") ) {
					if (!first){
						firsturl = tableModel.getValueAt(i, 3).toString().replace("%s", "'+b+'");
						first = true;
					} else {						
						myurl.add(tableModel.getValueAt(i, 3).toString().replace("%s", "'+b+'"));
					} 
				}
			}						
			
			//Einsatz: Das selektierte Wort wird in einer Variablen - hier b genannt - gespeichert.
			//Anschliessend wird location.href der erste ausgewaehlte Suchstring mit "b" zugewiesen
			//Danach werden alle weiteren angeklickten Suchanfragen mittels window.open und setTimeout geoeffnet
			sb.append("javascript:b=" + "'%s';");		
			// For two checked URLs A and B the result reads:
			// javascript:b='%s';location.href='A';window.setTimeout(function(){window.open('B');},0);void(0);
			// with %s left literal only in b='%s'.
			sb.append("location.href='" + firsturl + "';");		
			for (int i=0; i<myurl.size(); i++){
				sb.append("window.setTimeout(function(){");
				sb.append("window.open('" + myurl.elementAt(i) + "');");
				sb.append("},0);");
			}			
			sb.append("void(0);");
			
			//url
			url = sb.toString();		
			return url;
			
		//Frames	
		} if ( radiobuttonFrames.isSelected() ) {
			
			//Alle URLs der selektierten Suchen sammeln, nur die Reihenfolge beruecksichtigen
			Vector<String> myurl = new Vector<String>();
			StringBuffer sb = new StringBuffer(2000);	
		
			//Anzahl Frames: 0, 2 oder 4
			int frames = 0;
			
			//zaehlt, wie viele Frames besetzt sind, wichtig bei der Positionierung der Frames
			if (	(!tableModelForFrame.getValueAt(0, 1).equals(comboKeineSuche))
				&&	(!tableModelForFrame.getValueAt(1, 1).equals(comboKeineSuche))	
				&&	(!tableModelForFrame.getValueAt(2, 1).equals(comboKeineSuche))	
				&&	(!tableModelForFrame.getValueAt(3, 1).equals(comboKeineSuche)) ){
				
				// Four frames need all four positions set. Two frames need positions 0 and 1. For
				// example, positions 0 to 2 set with 3 empty gives 2, and position 2 is ignored.
				frames=4;
			} else if (!tableModelForFrame.getValueAt(0, 1).equals(comboKeineSuche)
					&& !tableModelForFrame.getValueAt(1, 1).equals(comboKeineSuche)) {

				frames = 2;
			}
			
			// testOK already rejects this case, so OK never reaches it.
			if (frames == 0 ){
				return "";
			}
			
			//Alle Inhalte von Positionsfeld 1 bis 4 herholen und in der Reihenfolge der 
			//Position hinzufuegen
			for (int i = 0; i < tableModelForFrame.getRowCount(); i++ ){
				// Only the first two or four positions are read, in position order.
				if ( i < frames ) {
					
					try {					
						// The combo entry is parsed as a search number, and subtracting one gives
						// the shared row. If parsing or lookup throws, the message is printed and
						// that position is skipped, which shortens the list.
						int suche = Integer.valueOf(tableModelForFrame.getValueAt(i, 1).toString());
						
						//Weil die erste Suche bei 1 anfaengt, hier aber bei 0
						suche--;
						
						// Double quotes are used here because the frame URLs end up inside the
						// double-quoted document.write string, while src attributes use single
						// quotes.
						myurl.add(StaticVariables.tableModel.getValueAt(suche, 3).toString().replace("%s", "\"+b+\""));
										
					} catch (Exception e){
						
						System.out.println(Messages.getString("WindowMultiSearches3.76"));
						
					}
				}				
			}
			

			//Bei 4 Frames Reihenfolge anders, also Element 2 an die zweite Stelle, und 3 loeschen
			if (frames == 4) {					
				// Reorders the list for row-major frame filling. [p0,p1,p2,p3] becomes
				// [p0,p2,p1,p2,p3] after the insert and [p0,p2,p1,p3] after remove(3), so
				// positions 0 and 2 fill the top row and 1 and 3 the bottom row.
				myurl.insertElementAt(myurl.elementAt(2), 1);
				myurl.remove(3);
			}
			
			// b holds the escaped search term. The page then writes a frameset document whose
			// title is the new search name followed by b.
			sb.append("javascript:(function() {var b=" + "escape(\"%s\");"); 	 	
			sb.append("document.write(\"<!DOCTYPE HTML PUBLIC '-//W3C//DTD HTML 4.01 Frameset//EN' " +
				"'http://www.w3.org/TR/html4/frameset.dtd'>" +
				"<html><head><title>" + textfeldNameSuche.getText() + " - \"+b+\"" + "</title></head><frameset rows='");
			sb.append(comboBoxOberstesFrame.getSelectedItem() + ",");			
			// For "30%", substring(0, 2) gives 30, so rows becomes '30%,70%'.
			int unten = Integer.valueOf(comboBoxOberstesFrame.getSelectedItem().toString().substring(0, 2));
			sb.append(100-unten);
			sb.append("%'");
			// Four frames add two equal columns, giving a 2x2 grid; two frames stay as stacked
			// rows.
			if (frames == 4) sb.append(" cols='50%, 50%'");
			sb.append(">");		
				

			for (int i=0; i<myurl.size(); i++){
				sb.append("<frame src='" + myurl.elementAt(i) + "'>");
			}		
			
			// Closes the document.write string and immediately calls the wrapping function.
			sb.append("</frameset></html>\");})()");
			
			//url
			url = sb.toString();		
			return url;
			
		}
		
		return url;
		
	}

	
	
  	/**
  	 * Runs the checks in a fixed order: tab selection count, frame positions, name, then shortcut.
  	 * The first failure shows an error dialog and returns false, so the user sees at most one
  	 * message per click.
  	 */
  	private boolean testOK(){
		
  		boolean ret = false;
  		boolean testTabs = false;
  		boolean testFrames = false;
  		boolean testName = false;
  		boolean testKuerzel = false;
  		
  		//Tabs
  		if (radiobuttonTabs.isSelected()){			

  			//Anzahl Tabelleneintragungen testen, die angehakt sind.
	  			int anzahl = 0;
				for (int i=0; i<tableModel.getRowCount(); i++){
					if ( tableModel.getValueAt(i, 0).toString().equals("true") ) {
						anzahl++;
					}
				}
				// check if less than two fields are selected
				if (anzahl <= 1) {
					// Zero or one checked search is rejected, because tab mode needs at least two.
					JOptionPane.showMessageDialog(this, Messages.getString("WindowMultiSearches3.89"), Messages.getString("WindowMultiSearches3.90"), JOptionPane.ERROR_MESSAGE);
					return false;
				} else testTabs = true;				
			
			} else testTabs = true;
  		
  		//Frames
  		if(radiobuttonFrames.isSelected()){

  			//Test, ob mindestens die ersten beiden Positionen belegt sind
  			if ( 	(tableModelForFrame.getValueAt(0, 1).equals(comboKeineSuche)
  						|| tableModelForFrame.getValueAt(1, 1).equals(comboKeineSuche))
  				&&  (tableModelForFrame.getValueAt(0, 1).equals(comboKeineSuche)
  						|| tableModelForFrame.getValueAt(1, 1).equals(comboKeineSuche)
  						|| tableModelForFrame.getValueAt(2, 1).equals(comboKeineSuche)
  						|| tableModelForFrame.getValueAt(3, 1).equals(comboKeineSuche))) {

  				// The condition reduces to "position 0 or 1 is empty". If either is empty, the
  				// second bracket is also true, so empty positions 2 or 3 alone never block.
  				JOptionPane.showMessageDialog(this, Messages.getString("WindowMultiSearches3.91"), Messages.getString("WindowMultiSearches3.92"), JOptionPane.ERROR_MESSAGE);
  				
  				return false;
  			} else {
  				testFrames = true;
  			}
		} else {
			testFrames = true;
		}
		
		//Test, ob Skriptname nicht leer ist
		if (textfeldNameSuche.getText().length() > 0) {
			testName = true;
		} else {

			JOptionPane.showMessageDialog(this, Messages.getString("WindowMultiSearches3.93"), Messages.getString("WindowMultiSearches3.94"), JOptionPane.ERROR_MESSAGE);
			
			return false;
		}
		
		//Test ob ein Kuerzel angegeben wurde
		if (textfeldkuerzelSuche.getText().length() > 0) {
			testKuerzel = true;
		} else {

			JOptionPane.showMessageDialog(this, Messages.getString("WindowMultiSearches3.95"), Messages.getString("WindowMultiSearches3.96"), JOptionPane.ERROR_MESSAGE);
			
			return false;
		}
		
		// Every flag is true whenever this point is reached, so ret becomes true.
		if ((testTabs == true) && (testFrames == true) && (testName == true) && (testKuerzel == true)) {
				
			ret = true;
			
		}
		
  		return ret;
  	}
    
  	
	/**
	 * Handlerroutine fuer den Wechsel zwischen Tabs und Frames
	 */
    public void itemStateChanged(ItemEvent event) {
		// Both the selection and the deselection of either button reach this handler. The branch
		// is chosen only by the source button.
		if(event.getSource() instanceof JRadioButton){
			
			if (event.getSource() == radiobuttonTabs){
				
				// Tab branch: greys out the frame controls and shows the checkbox column again.
				labelOberstesFrame.setEnabled(false);
				comboBoxOberstesFrame.setEnabled(false);
				tableForFrame.setEnabled(false);
				
				//Gegensatz: Width = 0 bedeutet AUtomatisch; max oder min Size bedeuten: so breit!
				table.getColumn(firstTableColumn).setMinWidth(60);
				// The maximum is restored before the preferred width, because TableColumn clamps
				// the preferred width to the current maximum, which is 0 while the column is
				// hidden.
				table.getColumn(firstTableColumn).setMaxWidth(firstTableColumnMaxSize);
				TableColumn col = table.getColumnModel().getColumn(0);
				col.setPreferredWidth(firstTableColumnPrefSize);				
				
			} else {
				
				labelOberstesFrame.setEnabled(true);
				comboBoxOberstesFrame.setEnabled(true);
				tableForFrame.setEnabled(true);
				
				// The widths are saved only when they are nonzero, so a second hiding pass does
				// not overwrite them with 0.
				if (table.getColumn(firstTableColumn).getMaxWidth() != 0 
						&& table.getColumn(firstTableColumn).getPreferredWidth() != 0 ){
					//Breite der Spalte merken, die wir spaeter brauchen
					firstTableColumnMaxSize = table.getColumn(firstTableColumn).getMaxWidth();
					firstTableColumnPrefSize = table.getColumn(firstTableColumn).getWidth();
				}
								
				//Gegensatz: Width = 0 bedeutet AUtomatisch; max oder min Size bedeuten: so breit!
				table.getColumn(firstTableColumn).setMinWidth(0);
				// A minimum and maximum of 0 hide the checkbox column in frame mode. Its values
				// stay in the model and are still read by setzteSuchmaschine for the encoding.
				table.getColumn(firstTableColumn).setMaxWidth(0);				
				
			}
			
		}
		
	}

	
	
	
	
	
	//Die kombinierbaren Suchen werden in einer Tabelle angezeigt
	//Vier Spalten: Auswahl, Nummer, Name, URL; die Nummernspalte mit eigenem Hintergrund
	class MyTableModel implements TableModel {

		
		// Trage Vectoren an Vectoren, damit wir als Datentyp nur Vectoren haben
		private Vector<Vector<String>> reihen = new Vector<Vector<String>>();
				
		// merke Listener
		private Vector<TableModelListener> listeners = new Vector<TableModelListener>();
					
		//Listener hinzufuegen
		public void addTableModelListener(TableModelListener l) {
			// JTable registers itself here when the model is assigned.
			listeners.add(l);		
		}
					
		//Hinzufuegen und Listener benachrichtigen
		public void add(Vector<String> datensatz) {
			// Each add fires an INSERT event for the new index only.
			int index = reihen.size();
			reihen.add(datensatz);
			
			//Wir haben eine Zeile geaendert. Schicke EVent an alle Listener
			TableModelEvent e = new TableModelEvent(this, index,index,TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT);
			int n = listeners.size();
			for (int i=0;i<n;i++) {
				listeners.get(i).tableChanged(e);
			}
		}
		
		//Vector an reihen leeren bzw neuen anlegen. Listener bekommt automatisch ein Event
		public void clear() {
					
			reihen.clear();
			
			reihen = null;
			
			reihen = new Vector<Vector<String>>();
			
			int index = reihen.size(); 
			//Wir haben eine Zeile geaendert. Schicke EVent an alle Listener
			TableModelEvent e = new TableModelEvent(this, index,index,TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT);
			int n = listeners.size();
			for (int i=0;i<n;i++) {
				listeners.get(i).tableChanged(e);
			}
					
		}

		//Klasse der Spalte benennen
		public Class<?> getColumnClass(int columnIndex) {
			
			// Boolean for column 0 makes JTable use its checkbox renderer and editor there.
			switch (columnIndex) {
	          case 0:  return Boolean.class; 
	          case 1:  return String.class;
	          case 2:  return String.class;
	          case 3:  return String.class;
	          default: return null;
			}
			
		}

		//Anzahl der Spalten (4)
		public int getColumnCount() {
				return 4;
		}

		//Spaltenname
		public String getColumnName(int columnIndex) {
			switch (columnIndex) {
		          // Column 0's header is firstTableColumn, the key that the width code passes to
		          // getColumn.
		          case 0: return firstTableColumn;
		          case 1: return Messages.getString("WindowMultiSearches3.97");
		          case 2: return Messages.getString("WindowMultiSearches3.98");
		          case 3: return Messages.getString("WindowMultiSearches3.99");
		          default: return null;
			}
		}

		//Laenge der reihen, also Anzahl der Zeilen
		public int getRowCount() {
			return reihen.size();
		}
		
		//Inhalt einer Zelle
		public Object getValueAt(int rowIndex, int columnIndex) {
			// Column 0 maps the stored "1" to true and anything else, including the initial "", to
			// false.
			Vector<String> daten = new Vector<String>();
			daten = reihen.get(rowIndex);
			switch (columnIndex) { 
			
				case 0: 
					
					String zelle = daten.get(columnIndex);
					if (zelle.equals("1")) {
						return true;
					} else {
						return false;
					}
		            
				
				case 1: return daten.get(columnIndex);
		         
		        case 2: return daten.get(columnIndex);
		         
		        case 3: return daten.get(columnIndex);
				        
			}
			return null;
		}

		//Sind Zellen editierbar, nur die erste
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			
			// Only the checkbox column is editable.
			if (columnIndex == 0) {
				return true;
			} else {
				return false;
			}
		}

		//Listener entfernen
		public void removeTableModelListener(TableModelListener l) {
			listeners.remove(l);
			
		}

		//Inhalt einer Zelle setzen
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			// Replaces one string in the row vector in place. Column 0 stores "1" for a true value
			// and "0" otherwise, which getValueAt reads back as a Boolean.
			Vector<String> daten = new Vector<String>();
			daten = reihen.get(rowIndex);					
			String dataTest = daten.elementAt(columnIndex);
			daten.removeElementAt(columnIndex);
			
			// beim Hinzufuegen den String hinzufuegen, bei true "1", bei false "0"
			if (columnIndex == 0){
									
				String temp = new String();
		        if (aValue.toString().equals("true")){
		        	
		        	temp="1";
		        } else {
		        	 
		        	temp="0";
		        }
		        
		        daten.insertElementAt(temp, columnIndex);
		        
			} else {
				daten.insertElementAt(aValue.toString(), columnIndex);
			}
						
			// replace refers to reihen itself, so the same row vector is removed and put back at
			// its index.
			Vector<Vector<String>> replace = new Vector<Vector<String>>();
			replace = reihen;
			replace.removeElementAt(rowIndex);
			replace.insertElementAt(daten, rowIndex);
			reihen = replace;
			
		}
		
		
	}
	
	
	
	
	/**
	 * Renderer fuer Tabelle zum Einfaerben der zweiten Tabellenspalte sowie der auswaehlten Zeile
	 *
	 */

	class TableRenderer extends DefaultTableCellRenderer {
		
		/**
		 * Paints column 1 blue on a light background and the other columns black on white. A
		 * selected row overrides the background. The label configured by super is returned.
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table,
				 Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			
			Color spalte1 = new Color(231,231,255);
			Color selected = new Color(204,204,255);

			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			if (column == 1) {
				setForeground(Color.BLUE);
				setBackground(spalte1);				
			}else {
				setForeground(Color.BLACK);
				setBackground(Color.WHITE);
			}
			
			if(isSelected) {
				setBackground(selected);
			}

			return this;
		}
		
	}
	
	
	
	/**
	 * 
	 * TableModle fuer das JTable Positionen in Frames-Tab
	 * 
	 *
	 */
	class MyTableModelForFrameTable implements TableModel {

		
		// Trage Vectoren an Vectoren, damit wir als Datentyp nur Vectoren haben
		private Vector<Vector<String>> reihen = new Vector<Vector<String>>();
				
		// merke Listener
		private Vector<TableModelListener> listeners = new Vector<TableModelListener>();
					
		//Listener hinzufuegen
		public void addTableModelListener(TableModelListener l) {
			listeners.add(l);		
		}
					
		//Hinzufuegen und Listener benachrichtigen
		public void add(Vector<String> datensatz) {
			// Each add fires an INSERT event for the new index only.
			int index = reihen.size();
			reihen.add(datensatz);
			
			//Wir haben eine Zeile geaendert. Schicke EVent an alle Listener
			TableModelEvent e = new TableModelEvent(this, index,index,TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT);
			int n = listeners.size();
			for (int i=0;i<n;i++) {
				listeners.get(i).tableChanged(e);
			}
		}
		
		//Vector an reihen leeren bzw neuen anlegen. Listener bekommt automatisch ein Event
		public void clear() {
					
			reihen.clear();
			
			reihen = null;
			
			reihen = new Vector<Vector<String>>();
			
			int index = reihen.size(); 
			//Wir haben eine Zeile geaendert. Schicke EVent an alle Listener
			TableModelEvent e = new TableModelEvent(this, index,index,TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT);
			int n = listeners.size();
			for (int i=0;i<n;i++) {
				listeners.get(i).tableChanged(e);
			}
					
		}

		//Klasse der Spalte benennen
		public Class<?> getColumnClass(int columnIndex) {
			
			switch (columnIndex) {
	          case 0:  return String.class; 
	          case 1:  return String.class;	          
	          default: return null;
			}
			
		}

		//Anzahl der Spalten (2)
		public int getColumnCount() {
				return 2;
		}

		//Spaltenname
		public String getColumnName(int columnIndex) {
			switch (columnIndex) {
		          case 0: return Messages.getString("WindowMultiSearches3.100");
		          case 1: return "# "+Messages.getString("WindowMultiSearches3.102");	          
		          default: return null;
			}
		}

		//Laenge der reihen, also Anzahl der Zeilen
		public int getRowCount() {
			return reihen.size();
		}
		
		//Inhalt einer Zelle
		public Object getValueAt(int rowIndex, int columnIndex) {
			// Column 0 holds the position label; column 1 holds the marker or a search number
			// string.
			Vector<String> daten = new Vector<String>();
			daten = reihen.get(rowIndex);
			switch (columnIndex) { 
			
				case 0: 
					return daten.get(columnIndex);
		        case 1: return daten.get(columnIndex);	         		         
			}
			return null;
		}

		//Sind Zellen editierbar, nur die zweite
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			
			// Only the search-number column is editable, through ComboboxEditorForFrameTable.
			if (columnIndex == 1) {
				return true;
			} else {
				return false;
			}
		}

		//Listener entfernen
		public void removeTableModelListener(TableModelListener l) {
			listeners.remove(l);
			
		}

		//Inhalt einer Zelle setzen
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			// Stores the editor value as a string, so createUrl can parse it later with
			// Integer.valueOf.
			Vector<String> daten = new Vector<String>();
			daten = reihen.get(rowIndex);					
			String dataTest = daten.elementAt(columnIndex);
			daten.removeElementAt(columnIndex);
			daten.insertElementAt(aValue.toString(), columnIndex);
						
			Vector<Vector<String>> replace = new Vector<Vector<String>>();
			replace = reihen;
			replace.removeElementAt(rowIndex);
			replace.insertElementAt(daten, rowIndex);
			reihen = replace;
			
		}
		
		
	}
	
	
	
	

	/**
	 * Edits a position cell with a combo box listing the marker and the search numbers.
	 */
	public class ComboboxEditorForFrameTable extends AbstractCellEditor implements TableCellEditor {
	    JComboBox comboBox;
	    String value;
	    String initialValue;

	    public ComboboxEditorForFrameTable(String[] data) {
	      init(data);
	    }

	    @SuppressWarnings("unchecked")
		private void init(Object[] data) {
	    	comboBox = new JComboBox(data);
	    	comboBox.addActionListener(new ActionListener() {
	    		public void actionPerformed(ActionEvent e) {
	    			// value follows each pick in the combo; getCellEditorValue returns it when
	    			// editing stops.
	    			value = (String) comboBox.getSelectedItem();
	    		}
	    	});
	      comboBox.setBackground(Color.WHITE);
	      // Centers the list entries to match the centered column 1 cells.
	      comboBox.setRenderer(new AlignedListCellRenderer(SwingConstants.CENTER));	      
	    }

	    public Object getCellEditorValue() {
	      return value;
	    }

	    @Override
		public void cancelCellEditing() {
	      // Cancelling restores the value from the start of the edit before notifying listeners.
	      value = initialValue;
	      super.cancelCellEditing();
	    }

	    public Component getTableCellEditorComponent(JTable table, Object value,
	        boolean isSelected, int row, int column) {
	      // Seeds both the current and the initial value from the cell text and shows that entry
	      // in the combo.
	      this.value = initialValue = value.toString();
	      comboBox.setSelectedItem(value);
	      return comboBox;
	    }	   
	    
	 
	}

	
	
	/**
	 * Applies one fixed horizontal alignment, given at construction, to every list entry.
	 */
	class AlignedListCellRenderer extends DefaultListCellRenderer {
		private int align;

		public AlignedListCellRenderer(int align) {
			super();
			this.align = align;
		}

		@Override
		public Component getListCellRendererComponent(JList list,
				Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			JLabel lbl = (JLabel) super.getListCellRendererComponent(list, value, index,
					isSelected, cellHasFocus);
			lbl.setHorizontalAlignment(align);
			return lbl;
		}
		
		
	}
	
	

	/**
	 * Renderer fuer Positions-Tabelle zum Einfaerben der Zelle jeweils der ersten Spalte 
	 *
	 */

	class TableRendererForFrameTable extends DefaultTableCellRenderer {
		
		/**
		 * Colors cells by the enabled state of tableForFrame, so frame mode shows blue labels and
		 * tab mode shows grey ones. Column 1 is centered.
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table,
				 Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			
			Color spalte1 = new Color(231,231,255);
			Color selected = new Color(204,204,255);
			Color spalte1Deactivated = new Color(225,225,225);
			Color selectedDeactivated = new Color(204,204,204);

			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			if (column == 0) {				
				if (tableForFrame.isEnabled()){
					setForeground(Color.BLUE);
					setBackground(spalte1);
				} else {
					setForeground(Color.LIGHT_GRAY);
					setBackground(spalte1Deactivated);
				}
				
			}else {
				if (tableForFrame.isEnabled()){
					setForeground(Color.BLACK);
				} else {
					setForeground(Color.LIGHT_GRAY);
				}
				setBackground(Color.WHITE);
				
			}
			
			// Selection keeps a grey background while the table is disabled, so the frame table
			// still looks inactive.
			if(isSelected) {
				if (tableForFrame.isEnabled()){
					setBackground(selected);
				} else {
					setBackground(selectedDeactivated);
				}
			}
			
			if (column == 1) {
				setHorizontalAlignment(SwingConstants.CENTER);
			} else {
				setHorizontalAlignment(SwingConstants.LEFT);
			}

			return this;
		}
		
	}
	
	
	
}
