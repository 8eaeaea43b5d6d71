/*
 * Lists rows of the shared main table (StaticVariables.table and tableModel) that can serve as
 * buttons, lets the user tick rows, edit their names and pick an HTML file, then hands the ticked
 * rows to HTMLWriterSearchButton. The constructor must build the panels first, because
 * getTablePanel creates table and tableModel and getFileNamePanel creates the path field. Only
 * then does getData copy the qualifying rows into MyTableModel and the default path get filled in.
 * Saving runs through actionPerformed, which asks before overwriting a file, and then save, which
 * checks the ticks and names before it writes anything.
 */
package libs.dialogs;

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
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import libs.FileChooserListOrDetailView;
import libs.WindowClosingAdapter;
import libs.file.ConfigProperties;
import libs.file.GetJarPathName;
import libs.file.HTMLWriterSearchButton;
import libs.file.Messages;
import libs.file.ReadLanguageFile;
import libs.file.Resourcing;

import velvoVik.StaticProgramName;
import velvoVik.StaticSystemProperties;
import velvoVik.StaticVariables;

	/**
	 * Dialog zum Speichern ausgewaehlter Tabelleneintraege als Button-HTML-Datei
	 */
	public class WindowOperaButton extends JDialog implements ActionListener {

		private JButton fileButton, abbrechenButton;
		private JTextField textfeldHtmlFile;
		private JButton  buttonFilechooser, buttonAll, buttonNone, buttonHelp;
		/**
		 * Shared with the Enter-key action and the button handlers, which read the selection and
		 * edit state from it.
		 */
		public JTable table;
		public MyTableModel tableModel;
		
		public WindowOperaButton(JFrame frame)
		{
			super(frame, StaticProgramName.getProgramName() + " - " + Messages.getString("WindowOperaButton3.1"), true); //$NON-NLS-1$ //$NON-NLS-2$
			this.addWindowListener(new WindowClosingAdapter(false));
			this.setResizable(false);
			Container contentPane = this.getContentPane();
			JPanel fenster = new JPanel();
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.anchor = GridBagConstraints.NORTHWEST;	
			constraints.fill = GridBagConstraints.HORIZONTAL;
			
			// GUI-Layout
			contentPane.setLayout (new GridBagLayout());
			fenster.setLayout (new GridBagLayout());
			
			fenster.add(getTablePanel(), constraints);
			fenster.add(getFileNamePanel(), constraints);
			fenster.add(getButtonPanel(), constraints);
			
			contentPane.add(fenster, constraints);

			this.pack();
			this.setLocationRelativeTo(this.getParent());
			
			// Runs after pack, so the dialog size does not depend on how many rows are loaded.
			getData();
			
			// Vorgabe fuer Dateinamen: button.html im Programmverzeichnis
			GetJarPathName path = new GetJarPathName();
			String jarPath = path.getPath();
			String file = null;
			// Avoids a doubled separator: "/opt/app/" and "/opt/app" both give
			// "/opt/app/button.html".
			if (jarPath.endsWith(StaticSystemProperties.filesep)) file = jarPath+"button.html"; //$NON-NLS-1$
			else file = jarPath + StaticSystemProperties.filesep +"button.html";  //$NON-NLS-1$
			textfeldHtmlFile.setText(file);
		}
		
		/**
		 * Panel mit der Tabelle
		 * @return JPanel
		 */
		private JPanel getTablePanel(){
			JPanel fenster = new JPanel();
			GridBagConstraints constraints = new GridBagConstraints();
			fenster.setLayout(new GridBagLayout());
			
			// 1. Zeile
			constraints.weightx=1.0;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridheight=1;
			constraints.insets =   new Insets(15,10,10,10); //oben,links,unten,rechts
			Component label = new JLabel("<html><b><u>" + Messages.getString("WindowOperaButton3.4") + ":</u></b></html>", JLabel.LEFT ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			fenster.add(label, constraints);
			
			// 2. Zeile
			constraints.insets =   new Insets(2,10,2,10); //oben,links,unten,rechts
			constraints.anchor = GridBagConstraints.NORTHWEST;	
			constraints.fill = GridBagConstraints.HORIZONTAL;
			fenster.add(new JSeparator(), constraints);
			
			// 3. Zeile
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			label = new JLabel(Messages.getString("WindowOperaButton3.6") + ":" ); //$NON-NLS-1$ //$NON-NLS-2$
			label.setFont(new Font("SansSerif", Font.BOLD, 12)); //$NON-NLS-1$
			fenster.add(label, constraints);
			
			// 4. Zeile
			tableModel = new MyTableModel ();
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.insets =   new Insets(2,10,5,10); //oben,links,unten,rechts
			table = new JTable(tableModel);
			// JTable has no default renderer for String, so the three String columns fall back to
			// this Object renderer, while the Boolean column keeps the built-in checkbox renderer.
			table.setDefaultRenderer(Object.class, new TableRenderer());
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			JTableHeader header = table.getTableHeader();
			header.setReorderingAllowed(false);
			// With auto-resize off, the preferred widths below (50 + 60 + 100 + 320 = 530) stay
			// fixed, so the table is wider than the 420-pixel scroll pane and scrolls sideways.
			table.setAutoResizeMode ( JTable.AUTO_RESIZE_OFF );
			
			// Spaltenbreiten eintragen
			table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE); //$NON-NLS-1$
			TableColumn col;
			col = table.getColumnModel().getColumn(0);
			col.setPreferredWidth(50);
			col = table.getColumnModel().getColumn(1);
			col.setPreferredWidth(60);
			col = table.getColumnModel().getColumn(2);
			col.setPreferredWidth(100);
			col = table.getColumnModel().getColumn(3);
			col.setPreferredWidth(320);
			
			JScrollPane sp = new JScrollPane(table);
			sp.setPreferredSize(new Dimension (420, 200));
			
			fenster.add (sp, constraints); 
			// Must follow the creation of table, because setKeyAktion rebinds the table's own
			// action map.
			setKeyAktion(KeyEvent.VK_ENTER);  // Taste ENTER vor Aktionen fangen in Tabelle
			
			// 5. Zeile Buttons
			constraints.fill = GridBagConstraints.NONE;
			constraints.weightx=0.0;
			constraints.gridwidth = 2;
			buttonAll = new JButton(Messages.getString("WindowOperaButton3.9")); //$NON-NLS-1$
			buttonAll.addActionListener(this);
			fenster.add (buttonAll, constraints);	
			constraints.gridwidth = 2;
			buttonNone = new JButton(Messages.getString("WindowOperaButton3.10")); //$NON-NLS-1$
			buttonNone.addActionListener(this);
			fenster.add (buttonNone, constraints);
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.anchor = GridBagConstraints.EAST;		
			buttonHelp= new JButton(Messages.getString("WindowOperaButton3.11") + "..."); //$NON-NLS-1$ //$NON-NLS-2$
			buttonHelp.addActionListener(this);
			fenster.add (buttonHelp, constraints);	
			
			Border border = BorderFactory.createEtchedBorder();
			fenster.setBorder(border);	
			
			return fenster;
		}
		
		/**
		 * Panel f√ºr Dateieingabe
		 * @return JPanel
		 */
		private JPanel getFileNamePanel(){
			JPanel fenster = new JPanel();
			GridBagConstraints constraints = new GridBagConstraints();
			fenster.setLayout(new GridBagLayout());
		
			// 1. Zeile:
			constraints.anchor = GridBagConstraints.WEST;
			constraints.weightx=0.5;
			constraints.gridwidth = 2;
			constraints.insets =   new Insets(5,10,5,10); //oben,links,unten,rechts
			Component label = new JLabel(Messages.getString("WindowOperaButton3.13") + ":" ,JLabel.LEFT ); //$NON-NLS-1$ //$NON-NLS-2$
			fenster.add(label, constraints);
			constraints.gridwidth = 2;
			textfeldHtmlFile = new JTextField("",20);	 //$NON-NLS-1$
			textfeldHtmlFile.setToolTipText(Messages.getString("WindowOperaButton3.15")); //$NON-NLS-1$
			fenster.add(textfeldHtmlFile, constraints);
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			buttonFilechooser = new JButton (" ... "); //$NON-NLS-1$
			buttonFilechooser.addActionListener(this);
			fenster.add(buttonFilechooser, constraints);
			
			Border border = BorderFactory.createEtchedBorder();
			fenster.setBorder(border);
			return fenster;
		}
		
		/**
		 * Panel mit OK und Abrechen Button
		 * @return JPanel
		 */
		private JPanel getButtonPanel(){
			Resourcing icon = new Resourcing();
			JPanel fenster = new JPanel();
			GridBagConstraints constraints = new GridBagConstraints();
			fenster.setLayout(new GridBagLayout());
			
			constraints.gridwidth = 2;
			constraints.gridheight=1;
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.insets =   new Insets(10,10,10,10); //oben,links,unten,rechts
			constraints.weightx = 1.0;
			fileButton =  new JButton(Messages.getString("WindowOperaButton3.16")); //$NON-NLS-1$
			fileButton.setIcon(new ImageIcon(icon.loadImageResource("resource", "button_ok.png")));	 //$NON-NLS-1$ //$NON-NLS-2$
			fileButton.addActionListener(this);
			fenster.add(fileButton, constraints);
			constraints.anchor = GridBagConstraints.NORTHEAST;
			abbrechenButton =  new JButton(Messages.getString("WindowOperaButton3.17")); //$NON-NLS-1$
			abbrechenButton.setIcon(new ImageIcon(icon.loadImageResource("resource", "remove.png")));	 //$NON-NLS-1$ //$NON-NLS-2$
			abbrechenButton.addActionListener(this);
			fenster.add(abbrechenButton, constraints);
			Border border = BorderFactory.createEtchedBorder();
			fenster.setBorder(border);	
			return fenster;
		}
		
		public void actionPerformed(ActionEvent event)
		{			
			// The branches are independent ifs, so each button triggers only its own block.
			if (event.getSource() instanceof JButton) {
				if (event.getSource() == abbrechenButton) {
					this.setVisible(false);
					this.dispose();
				}
				
				if (event.getSource() == buttonFilechooser) {
					String file = fileChooser(this);
					if ((file != null) && (file.length()>0)) textfeldHtmlFile.setText(file);
				}
				
				if (event.getSource() == buttonHelp) {
					// Ends any open cell edit so the table shows its stored values while the help
					// window is open.
					table.removeEditor();  // laufende Bearbeitung beenden
					WindowOperaButtonHelp help = new WindowOperaButtonHelp(this);
					help.setVisible(true);
				}
				
				if (event.getSource() == buttonAll) {
					// Alle anklicken
					int rows = table.getRowCount();
					if (rows>0){
						// Tabelle vorhanden
						for (int j=0; j<rows; j++) tableModel.setValueAt("true", j, 0); //$NON-NLS-1$
					}
					table.repaint();
				}
				
				if (event.getSource() == buttonNone) {
					// Alle abwaehlen
					int rows = table.getRowCount();
					if (rows>0){
						// Tabelle vorhanden
						for (int j=0; j<rows; j++) tableModel.setValueAt("false", j, 0); //$NON-NLS-1$
					}
					table.repaint();
				}
				
				if (event.getSource() == fileButton) {
					// Dialog schlie√üen:  Speichern
					table.removeEditor();  // laufende Bearbeitung beenden
					boolean keinError = true;
					if (textfeldHtmlFile.getText().length()<=0) {
						JOptionPane.showMessageDialog(this, Messages.getString("WindowOperaButton3.24"), Messages.getString("WindowOperaButton3.25"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
						// The dialog stays open so the user can enter a path.
						return;
					}
					File file = new File (textfeldHtmlFile.getText());
					if (file.exists()) {
						int retVal=-1;
						retVal = JOptionPane.showConfirmDialog(this, Messages.getString("WindowOperaButton3.20") + " " +  //$NON-NLS-1$ //$NON-NLS-2$
								textfeldHtmlFile.getText() + " " + Messages.getString("WindowOperaButton3.23")); //$NON-NLS-1$ //$NON-NLS-2$
					// Only a Yes answer goes on; No, Cancel or closing the prompt keeps the dialog
					// open without saving.
					if (retVal == JOptionPane.CANCEL_OPTION || retVal == JOptionPane.NO_OPTION || retVal == JOptionPane.CLOSED_OPTION) return;
					if (retVal == JOptionPane.OK_OPTION) {
						keinError = save();
					}
				}
				else
				{
					keinError = save();
				}
				// The dialog closes only after save succeeds; a failed check inside save leaves it
				// open.
				if (keinError) {
					this.setVisible(false);
					this.dispose();
				}
				}
			}	
		}
		
		/**
		 * Tabelle speichern
		 */
	private boolean save() {
		// With no rows, save returns false without a message and the dialog stays open.
		int rows = table.getRowCount();
		if (rows>0){
			boolean nameB = false;
			boolean hakenB = false;
			// The first pass only validates: hakenB notes any ticked row, and nameB notes a ticked
			// row whose name is empty.
			for (int i=0; i<rows; i++){
				// Column 0 comes back as a Boolean, so toString gives "true" or "false".
				String haken = tableModel.getValueAt(i, 0).toString();
				if (haken.equals("true"))  //$NON-NLS-1$
				{
					hakenB = true;
					String name = tableModel.getValueAt(i, 2).toString();
					if (name.length()<1) nameB = true;
				}
			}
			if (!hakenB)  {
				// Keine Zeile angehakt
				JOptionPane.showMessageDialog(this, Messages.getString("WindowOperaButton3.27"), Messages.getString("WindowOperaButton3.28"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
				return false;
			}
			else
				if (nameB)  
				{
					// Kein Button-Name
					JOptionPane.showMessageDialog(this, Messages.getString("WindowOperaButton3.29"), Messages.getString("WindowOperaButton3.30"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
					return false;
				}
				else
				{
					// The second pass collects the model's own row vectors, each holding tick
					// ("1"), row number, name and URL in that order; with rows 0 and 2 ticked out
					// of 3, two vectors go to the writer.
					Vector<Vector<String>> ret = new Vector<>();
					for (int row=0; row<rows; row++){
						String  haken = tableModel.getValueAt(row, 0).toString();
						if (haken.equals("true"))  //$NON-NLS-1$
						{
							ret.add(tableModel.getRowValues(row));
						}
					}
					HTMLWriterSearchButton writer = new HTMLWriterSearchButton();
					writer.write(ret, textfeldHtmlFile.getText());
					return true;
				}
		}
		else {
			return false;
		}
	}
		
	
		/**
		 * Test ob es sich um einen Post aus Property handel: Hier wird nichts eingefuegt
		 * @param row
		 */
		private boolean testIsPost(int row){
			boolean ret=false;
			// Each remaining property is read as a "key=value" string, and every entry is checked,
			// so any match anywhere makes the result true.
			Enumeration<?> enumera= StaticVariables.tableModel.getRestlicheProperties(row).elements();
			while(enumera.hasMoreElements()){
				String prop= enumera.nextElement().toString();
				int index=prop.indexOf('=');
				// The key must equal "Is post" exactly, while spaces around the value are trimmed:
				// "Is post= 1" matches, but "Is post =1" does not.
				if ((index>=0) && (prop.substring(0,index).equals("Is post")) && (prop.substring(index+1).trim().equals("1"))) ret=true; //$NON-NLS-1$ //$NON-NLS-2$
			}
			return ret;
		}
		
		/**
		 * Daten aus Tabelle einlesen
		 *
		 */
		private void getData(){		
			String name;
			// Rows qualify only if main-table column 4 is not "true", they are not posts by
			// testIsPost, and column 3 is non-empty and does not start with "javascript" in any
			// case.
			int rows = StaticVariables.table.getRowCount();
			if (rows>0){
				// Tabelle vorhanden
				for (int i=0; i<rows; i++){
					Vector<String> data = new Vector<>();
					
					// Testen ob es sich um POST handelt oder eine angegebene Postvariable ist
					if (	(!StaticVariables.tableModel.getValueAt(i, 4).toString().equalsIgnoreCase("true")) && (!testIsPost(i)) //$NON-NLS-1$
					  && (StaticVariables.tableModel.getValueAt(i, 3).toString().length()>=1)
					  && !StaticVariables.tableModel.getValueAt(i, 3).toString().toLowerCase().startsWith("javascript"))  //$NON-NLS-1$
						{
						// Test ob Name in Zelle steht
						if ((StaticVariables.tableModel.getValueAt(i, 0).toString().length()<1) && (!StaticVariables.tableModel.getValueAt(i, 1).toString().equals("0"))){ //$NON-NLS-1$
							// kein Name vergeben
							String ret = ReadLanguageFile.operaLanguageProperties.getProperty(StaticVariables.table.getValueAt(i, 1).toString(),"");   //$NON-NLS-1$
							if (ret !=null && ret.length()>0)
								if (ret.startsWith("\"",0) && ret.endsWith("\""))   //$NON-NLS-1$//$NON-NLS-2$
									ret = ret.substring(1,ret.length()-1);
							if (ret == null || ret.length() == 0) name="---";   //$NON-NLS-1$
							else name = ret;
						}
						else {
							name = StaticVariables.tableModel.getValueAt(i, 0).toString();
						}
						// Rows with no name are shown as "---", so they are visible and can be
						// renamed before saving.
						if ((name==null) || (name.length()==0)) name="---";  //$NON-NLS-1$
						
						// Haken
						data.add(""); //$NON-NLS-1$
						
						// Zeile
						data.add(i+1+""); //$NON-NLS-1$
						
						// Name
						data.add(name);	
							
						// URL
						data.add(StaticVariables.tableModel.getValueAt(i, 3).toString());
						
						// Hinzufuegen
						tableModel.add(data);
					}
				}
			}
		}
		
		/**
		 * Filechooser
		 * @return String
		 */
		private String fileChooser (JDialog dialog)
		{
			StringBuffer ret = new StringBuffer(100);
			GetJarPathName path = new GetJarPathName();
			String file = path.getPath();
			// Starts in the program's directory and shows hidden files.
			JFileChooser chooser = new JFileChooser(file);
			chooser.setMultiSelectionEnabled(false);
			chooser.setDialogTitle(Messages.getString("WindowOperaButton3.42") + "..."); //$NON-NLS-1$ //$NON-NLS-2$
			chooser.setFileHidingEnabled(false);
			
			FileChooserListOrDetailView detail = new FileChooserListOrDetailView();
			// With the option unset, its default "0" opens the chooser in detail view.
			if (ConfigProperties.SearchEditProps.getProperty("FileChooserDetailListView","0").equals("0")) detail.showDetailsView(chooser.getComponents()); //$NON-NLS-1$ //$NON-NLS-2$
		    if  (chooser.showSaveDialog(dialog) == JFileChooser.APPROVE_OPTION) {
		    	File filetemp = chooser.getSelectedFile();
		    	ret.append(filetemp.toString());
		    	// The check is case-sensitive: "/tmp/b" becomes "/tmp/b.html", "/tmp/b.html" stays
		    	// as it is, and "B.HTML" becomes "B.HTML.html".
		    	if (!(ret.substring(ret.length()-5, ret.length()).equals(".html"))) { //$NON-NLS-1$
		    		ret.append(".html"); //$NON-NLS-1$
		    	}
		    }
		    // Runs whether or not a file was chosen; when the chooser is cancelled the result is
		    // an empty string, which the caller ignores.
		    detail.testAndSaveView(chooser.getComponents());
		    return ret.toString();
		}
		
		/**
		 * Each row is a Vector<String> holding tick ("1", "0" or ""), row number, name and URL;
		 * column 0 is shown as a Boolean but stored as text.
		 */
		@SuppressWarnings("unchecked")
		//TableModel Bauen
		class MyTableModel implements TableModel {
			
			// 1. Spalte = Schreibzeile y/n, 2. Spalte = Zeilennr., 3. Spalte = Button-Name, 4. Spalte = URL 
			private Vector<Vector<String>> reihen = new Vector<>();
			private Vector<TableModelListener> listeners = new Vector<>();

			public void addTableModelListener(TableModelListener l) {
				listeners.add(l);
			}

			public void removeTableModelListener(TableModelListener l) {
				listeners.remove(l);
			}
			/**
			 * Sends an INSERT event for the new last index so that an attached JTable grows by one
			 * row.
			 */
			@SuppressWarnings("hiding")
			public void add (Vector<String> datensatz) {
				int index = reihen.size(); // Index des neuen Elements
				reihen.add(datensatz);
				TableModelEvent tableEvent = new TableModelEvent(this,index,index,TableModelEvent.ALL_COLUMNS,TableModelEvent.INSERT);
				int n = listeners.size();
				for (int i = 0; i < n; i++) {
					listeners.get(i).tableChanged(tableEvent);
				}
			}
			/**
			 * Replaces the row list with an empty one and tells the listeners through an event at
			 * index 0.
			 */
			public void clear(){
				reihen.clear();
				reihen=null;
				reihen = new Vector<>();
				int index = reihen.size(); // Index des neuen Elements
				TableModelEvent tableEvent = new TableModelEvent(this,index,index,TableModelEvent.ALL_COLUMNS,TableModelEvent.INSERT);
				int n = listeners.size();
				for (int i = 0; i < n; i++) {
					listeners.get(i).tableChanged(tableEvent);
				}
			}
			/**
			 * Returning Boolean for column 0 makes JTable use a checkbox to render and edit it.
			 */
			public Class<?> getColumnClass(int columnIndex) {
				switch (columnIndex) {
					case 0:
						return Boolean.class;
					case 1:
						return String.class;
					case 2:
						return String.class;
					case 3:
						return String.class;
					default:
						return null;
				}
			}
			public int getColumnCount() {
				return 4;
			}
			public String getColumnName(int columnIndex) {
				switch (columnIndex) {
					case 0:
						return Messages.getString("WindowOperaButton3.46"); //$NON-NLS-1$
					case 1:
						return Messages.getString("WindowOperaButton3.47"); //$NON-NLS-1$
					case 2:
						return Messages.getString("WindowOperaButton3.48"); //$NON-NLS-1$
					case 3:
						return Messages.getString("WindowOperaButton3.49"); //$NON-NLS-1$
					default:
						return null;
				}
			}
			public int getRowCount() {
				return reihen.size();
			}
			public Object getValueAt(int rowIndex, int columnIndex) {

				Vector<String> daten = new Vector<>();
				daten = reihen.get(rowIndex);
				switch (columnIndex) {
					case 0:
						// Only the stored "1" counts as ticked; "0" and the initial "" both read
						// as false.
						if (daten.get(columnIndex).equals("1")) return Boolean.TRUE; //$NON-NLS-1$
						else return Boolean.FALSE;
					case 1:
						return daten.get(columnIndex);
					case 2:
						return daten.get(columnIndex);
					case 3:
						return daten.get(columnIndex);
					default:
						return null;
				}
			}
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				// Only the tick and the button name can be edited; the row number and URL are
				// read-only.
				if (columnIndex==0 || columnIndex==2) return true;
				else return false;
			}

			/**
			 * Puts the new text in place at the column index of the row vector; column 0 stores
			 * "1" for "true" and "0" for anything else. The row is then put back at its own index,
			 * and no listener is notified.
			 */
			@SuppressWarnings("hiding")
			public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
				
				Vector<String> daten = new Vector<>();
				daten = reihen.get(rowIndex);
				String dataTest = daten.elementAt(columnIndex);  // Inhalt der aktuellen Zelle
				daten.removeElementAt(columnIndex);
				if (columnIndex == 0){
					// Spalte1 -> Boolean
					String temp = new String();
					if (aValue.toString().equals("true")) temp="1"; //$NON-NLS-1$
					else temp="0"; //$NON-NLS-1$
					daten.insertElementAt(temp, columnIndex);
				}
				else daten.insertElementAt(aValue.toString(), columnIndex);
				reihen.removeElementAt(rowIndex);
				reihen.insertElementAt(daten, rowIndex);
			}
			/**
			 * Gives back the stored vector itself, which save passes straight to the writer.
			 */
			public Vector<String> getRowValues(int rowIndex) {
				return reihen.get(rowIndex);
			}
		}
		
		// Innere Klasse, um Farben der Table zu bestimmen
		class TableRenderer extends DefaultTableCellRenderer {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ){
				Color spalte1 = new Color (231,231,255);	
				Color selected = new Color (204,204,255);
				super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

				// Zeilenhintergrund-Farbe setzen	
				if(column==1) {
					setForeground(Color.BLUE);	
					setBackground(spalte1);
				}
				else {
					setForeground(Color.BLACK);
					setBackground(Color.WHITE);
				}		
				if (isSelected) setBackground(selected);	
				return this;
			}	
		}
		
		// Enter -> nach unten springen
		private void setKeyAktion(int tastenCode) {
			// Finds the action key bound to the plain key in the ancestor input map and puts a new
			// action under that key, so the existing binding stays and now does this.
			InputMap im = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			KeyStroke taste = KeyStroke.getKeyStroke(tastenCode, 0);
			Object tasteFunktion = im.get(taste);
			Action tasteAktion = table.getActionMap().get(tasteFunktion);

			//Taste neu belegen
			tasteAktion = new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					int zeile = table.getSelectedRow();
					switch (tastenCode) {
					case  KeyEvent.VK_ENTER:  if (table.isEditing()) {
						table.getCellEditor().stopCellEditing();
						table.removeEditor();
					}
					// Moves down one row and stops on the last one: with 5 rows and row 4 selected
					// nothing moves, and with no selection (−1) row 0 is selected.
					if (zeile+1 < table.getRowCount()) table.setRowSelectionInterval(zeile+1, zeile+1);
					break;
					}
				}
			};
			table.getActionMap().put(tasteFunktion, tasteAktion);
		}
	}
