/*
 * Shows a modal dialog that finds duplicate rows in the program's shared main table,
 * StaticVariables.tableModel, and deletes the ones the user ticks. The user picks comparison
 * fields with checkboxes, and the search button runs suchen. It reads every main-table row and
 * keeps each row with no earlier match as a reference. It lists each later row that agrees with an
 * earlier reference on all selected fields, along with that reference's 1-based line number. The
 * list lives in the inner MyTableModel and is painted by TableRenderer; the delete button removes
 * the ticked lines from the main table, updates the shared status label and closes the dialog.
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
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import libs.WindowClosingAdapter;
import libs.file.Messages;
import libs.file.Resourcing;

import velvoVik.StaticProgramName;
import velvoVik.StaticVariables;

/**
 * Serves as the ActionListener for all three buttons, telling them apart by event source in
 * actionPerformed.
 */
public class WindowDoubleItems extends JDialog implements ActionListener
{
	private JButton DeleteButton;
	private JButton AbbrechenButton;
	private JButton SuchenButton;
	private JCheckBox checkboxName;
	private JCheckBox checkboxUrl;
	private JCheckBox checkboxQuery;
	private JCheckBox checkboxIsPost;
	private JCheckBox checkboxSuchTyp;
	private JCheckBox  checkboxID;
	private JCheckBox  checkboxUNIQUEID;
	public JTable table;
  public MyTableModel tableModel;
	/**
	 * Builds the whole dialog at once; suchen and actionPerformed rely on the checkbox, button and
	 * table fields that getCheckBoxPanel and getButtonPanel assign here.
	 */
	public WindowDoubleItems(JFrame frame)
	{
        // The true argument makes the dialog modal, so while it is shown it blocks input to the
        // owner frame until Cancel or Delete disposes it.
        super(frame, StaticProgramName.getProgramName() + " - " + Messages.getString("WindowDoubleItems2.1"), true);
        addWindowListener(new WindowClosingAdapter(false));
        setResizable(false);
        Container contentPane = getContentPane();
        JPanel fenster = new JPanel();
        GridBagConstraints constraints = new GridBagConstraints();
        // REMAINDER gives each panel a full row, so the checkbox panel stacks above the button
        // panel.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;        
	    contentPane.setLayout(new GridBagLayout());
	    fenster.setLayout(new GridBagLayout());
	    fenster.add(getCheckBoxPanel(),constraints);  
	    fenster.add(getButtonPanel(),constraints);  
	    contentPane.add(fenster,constraints);
        // pack must run first so the dialog has its final size when it is centred over the owner.
        pack();
        setLocationRelativeTo(getParent());		        			
	}

	/**
	 * In this grid a gridwidth of REMAINDER ends the current row, while a gridwidth of 2 leaves
	 * room for the next component on the same row.
	 */
	private JPanel getCheckBoxPanel() 
	{
        JPanel fenster = new JPanel();
        fenster.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.weightx = 1.0;  
        constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridheight = 1;  
		// The larger top inset is meant only for the heading and is reduced straight after it.
		constraints.insets = new Insets(15, 10, 10, 10);   
        Component label = new JLabel("<html><b><u>" + Messages.getString("WindowDoubleItems2.3") + ":</u></b></html>", SwingConstants.LEFT);
        fenster.add(label,constraints);
        constraints.insets = new Insets(2, 10, 2, 10);   
        constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;  
        fenster.add(new JSeparator(), constraints);  
        constraints.gridwidth = GridBagConstraints.REMAINDER;  
        label = new JLabel(Messages.getString("WindowDoubleItems2.5"));
        label.setFont(new Font("SansSerif", Font.BOLD, 12));
        fenster.add(label,constraints); 
        constraints.gridwidth = GridBagConstraints.REMAINDER;
		checkboxName = new JCheckBox(Messages.getString("WindowDoubleItems2.6") );
		checkboxName.setToolTipText(Messages.getString("WindowDoubleItems2.7") );
		checkboxName.setFont( new Font("SansSerif", Font.PLAIN, 12));
		// Name, URL and search type start ticked, so a first search compares on those three
		// fields.
		checkboxName.setSelected(true);
		fenster.add(checkboxName,constraints);	
        // URL, query and is-post share one row because only the last of the three uses REMAINDER.
        constraints.gridwidth = 2;
		checkboxUrl = new JCheckBox(Messages.getString("WindowDoubleItems2.8") );
		checkboxUrl.setToolTipText( Messages.getString("WindowDoubleItems2.9") );
		checkboxUrl.setFont( new Font("SansSerif", Font.PLAIN, 12));
		checkboxUrl.setSelected(true);
		fenster.add(checkboxUrl,constraints);	
        constraints.gridwidth = 2;
		checkboxQuery = new JCheckBox(Messages.getString("WindowDoubleItems2.10") );
		checkboxQuery.setToolTipText( Messages.getString("WindowDoubleItems2.11") );
		checkboxQuery.setFont( new Font("SansSerif", Font.PLAIN, 12));
		checkboxQuery.setEnabled(true);
		fenster.add(checkboxQuery,constraints);	
        constraints.gridwidth = GridBagConstraints.REMAINDER;
		checkboxIsPost = new JCheckBox(Messages.getString("WindowDoubleItems2.12") );
		checkboxIsPost.setToolTipText( Messages.getString("WindowDoubleItems2.13") );
		checkboxIsPost.setFont( new Font("SansSerif", Font.PLAIN, 12));
		checkboxIsPost.setEnabled(true);
		fenster.add(checkboxIsPost,constraints);	
        // Search type, unique id and ID form the next row in the same way.
        constraints.gridwidth = 2;
		checkboxSuchTyp = new JCheckBox(Messages.getString("WindowDoubleItems2.14") );
		checkboxSuchTyp.setToolTipText( Messages.getString("WindowDoubleItems2.15") );
		checkboxSuchTyp.setFont( new Font("SansSerif", Font.PLAIN, 12));
		checkboxSuchTyp.setEnabled(true);
		checkboxSuchTyp.setSelected(true);
		fenster.add(checkboxSuchTyp,constraints);
		constraints.gridwidth = 2;
	  checkboxUNIQUEID = new JCheckBox(Messages.getString("WindowDoubleItems3.0") );
		checkboxUNIQUEID.setToolTipText( Messages.getString("WindowDoubleItems3.1") );
		checkboxUNIQUEID.setFont( new Font("SansSerif", Font.PLAIN, 12));
		// Exactly one of the unique-id and ID boxes is enabled, chosen by
		// StaticVariables.UNIQUEID; neither starts ticked, so the disabled one can never take part
		// in a search.
		if(StaticVariables.UNIQUEID)
			{
				checkboxUNIQUEID.setEnabled(true);
			}
		else
			{
				checkboxUNIQUEID.setEnabled(false);
			}
		fenster.add(checkboxUNIQUEID, constraints);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
		checkboxID = new JCheckBox(Messages.getString("WindowDoubleItems2.16") );
		checkboxID.setToolTipText( Messages.getString("WindowDoubleItems2.17") );
		checkboxID.setFont( new Font("SansSerif", Font.PLAIN, 12));
		if(!StaticVariables.UNIQUEID)
			{
				checkboxID.setEnabled(true);
			}
		else
			{
				checkboxID.setEnabled(false);
			}
		fenster.add(checkboxID,constraints);	
		
        constraints.gridwidth = GridBagConstraints.REMAINDER;
		SuchenButton = new JButton(Messages.getString("WindowDoubleItems2.18"));
		SuchenButton.addActionListener(this);
		fenster.add(SuchenButton,constraints);
        constraints.insets = new Insets(5, 10, 5, 10);   
        constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;  
        fenster.add(new JSeparator(), constraints);  
		// The model must exist before the JTable, which builds its columns from the model's five
		// columns; those are then sized below by index 0 to 4.
		tableModel = new MyTableModel();
	  constraints.gridwidth = GridBagConstraints.REMAINDER;
    table = new JTable( tableModel );
    // Registered for Object, so it paints the String columns; column 0 reports Boolean and so gets
    // JTable's own checkbox renderer and editor.
    table.setDefaultRenderer(Object.class, new TableRenderer());
  	table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);  
		JTableHeader header = table.getTableHeader();
		header.setReorderingAllowed(false);
    // With auto-resize off the columns keep their preferred widths, 580 pixels in total, which is
    // wider than the 420-pixel scroll pane, so a horizontal scrollbar appears.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    TableColumn col = table.getColumnModel().getColumn(0);
    col.setPreferredWidth(50);
    col = table.getColumnModel().getColumn(1);
    col.setPreferredWidth(50);
    col = table.getColumnModel().getColumn(2);
    col.setPreferredWidth(60);
  	col = table.getColumnModel().getColumn(3);
  	col.setPreferredWidth(100);
  	col = table.getColumnModel().getColumn(4);
  	col.setPreferredWidth(320);
	  JScrollPane sp = new JScrollPane( table );
	  sp.setPreferredSize( new Dimension( 420, 200 ) );
    fenster.add( sp, constraints );		
        Border bd1 = BorderFactory.createEtchedBorder();
        fenster.setBorder(bd1);
        return fenster;	
	}
		
	/**
	 * Delete is anchored left and Cancel right; weightx 1 lets both cells share the spare width,
	 * so the two buttons sit at opposite edges.
	 */
	private JPanel getButtonPanel() 
	{
	   Resourcing icon = new Resourcing();
	   
	   JPanel fenster = new JPanel();
	   GridBagConstraints constraints = new GridBagConstraints();
	   fenster.setLayout(new GridBagLayout());
	   constraints.gridwidth = 2;
	   constraints.gridheight = 1;
	   constraints.anchor = GridBagConstraints.NORTHWEST;
	   constraints.insets = new Insets(10, 10, 10, 10);
	   constraints.weightx = 1.0d;
	   
	   DeleteButton = new JButton(Messages.getString("WindowDoubleItems2.19"));
	   DeleteButton.setIcon(new ImageIcon(icon.loadImageResource("resource", "button_ok.png")));
	   DeleteButton.addActionListener(this);
	   fenster.add(DeleteButton,constraints);
	 
	   constraints.anchor = GridBagConstraints.NORTHEAST;
	   AbbrechenButton = new JButton(Messages.getString("WindowDoubleItems2.20"));
	   AbbrechenButton.setIcon(new ImageIcon(icon.loadImageResource("resource", "remove.png")));
	   AbbrechenButton.addActionListener(this);
	   fenster.add(AbbrechenButton,constraints);
	   Border bd1 = BorderFactory.createEtchedBorder();
	   fenster.setBorder(bd1);
	   return fenster;	
	 }

	/**
	 * Sucht gem‰ﬂ den angew‰hlten Kriterien die Duplikate raus	 
	 */
	public void suchen() 
	  {
	
	  // Vor jeder Suche erstmal die Anzeigetabelle leeren
		tableModel.clear();
			
		// With no criterion ticked no comparison would run, every row would keep a false flag and
		// be listed as a duplicate; instead an error is shown, after the result table has already
		// been cleared.
		if( checkboxID.isSelected() == false &&			
				checkboxIsPost.isSelected() == false &&
				checkboxName.isSelected() == false &&
				checkboxQuery.isSelected() == false &&
				checkboxUrl.isSelected() == false &&
				checkboxSuchTyp.isSelected() == false &&
        checkboxUNIQUEID.isSelected() == false)
		{
			System.out.println( Messages.getString("WindowDoubleItems2.21") );
			JOptionPane.showMessageDialog(
							       this,
							       Messages.getString("WindowDoubleItems2.22"),
							       Messages.getString("WindowDoubleItems2.23"),
							       JOptionPane.ERROR_MESSAGE );			
			return;
		}
		// Variable f¸r die Ergebnistabelle	
		Vector<Integer> ergebnis = new Vector<Integer>();	  
		// Variablen f¸r alle Tabellenfelder
		Vector<String> name = new Vector<String>();
		Vector<String> url = new Vector<String>();
		Vector<String> query = new Vector<String>();
		Vector<String> post = new Vector<String>(); 
		Vector<String> id = new Vector<String>();
		Vector<String> suchtyp = new Vector<String>();
		Vector<String> ursprungszeile = new Vector<String>();
    Vector<String> uniqueid = new Vector<String>();
		
		// Each parallel vector below gets one entry per main-table row, all indexed by the row's
		// 0-based position.
		int rows = StaticVariables.tableModel.getRowCount();
		
		for (int i=0;  i < rows; i++)
		{	
		  ergebnis.add(i);
		  // Tabellenfelder einlesen
		  name.add( (String) StaticVariables.tableModel.getValueAt(i, 0) );
		  // Name comes from column 0 and URL from column 3 of the main model; the casts require
		  // String values in those columns.
		  url.add( (String) StaticVariables.tableModel.getValueAt(i, 3) );
		  // Abfragewert, akt. Spalte
		  query.add(getData("Query=", i));
		  // Antwort bekomme ich als String
		  post.add(getData("Is post=", i));
		  // These fields are parsed from the row's remaining key=value properties; a row lacking a
		  // key gets an empty string, so two rows that both lack it compare as equal.
		  id.add(getData("ID=", i));
		  //SuchTyp schauen
		  suchtyp.add(getData("Search Type=", i));
      uniqueid.add(getData("UNIQUEID=", i));
		}

		// Hauptver‰nderungsflags setzen
		boolean[] deleteFlag = new boolean[rows];
		// deleteFlag[i] true means row i has been settled as a reference that later rows may
		// match; false means it is not processed yet or was found to be a duplicate, and the false
		// rows are what the result list shows.
		for (int i=0;  i < deleteFlag.length; i++ )	deleteFlag[i] = false;

		// Guards the parallel vectors against differing lengths before they are all indexed with
		// the same row number.
		if((name.size() == rows) && 
				(url.size() == rows) && 
				(query.size() == rows) && 
		  	(post.size() == rows) && 
		  	(id.size() == rows) &&
        (uniqueid.size() == rows))
		{
		  boolean soFar = false;
			// Den gesamten Vector durchsuchen
			for(int y = 0; y < name.size(); y++)
			{
				// Um nachher diese Eintrge in der Spalte Ursprung zu setzen
				Vector<Integer> ursprung = new Vector<Integer>();
        	// Candidate reference rows for row y; each selected criterion drops the rows that fail
        	// it, so a row survives only if it matched y on every criterion checked so far.
        	boolean[] gleichBisher = new  boolean[rows];
					for (int i=0;  i < rows; i++ )	
						gleichBisher[i] = true;
				// Criteria run in a fixed order: URL, name, ID, unique id, query, search type,
				// is-post. The first one that finds no surviving candidate marks y as a reference,
				// and the later ones find none either because all candidates are already dropped.
				if(checkboxUrl.isSelected())
				{
					soFar = false;
					// der Vergleich
					for(int i = 0; i < name.size(); i++)
					{
						// Only earlier rows can pass the deleteFlag test, since later rows are not
						// processed yet, and duplicates fail it too, so y is compared against
						// reference rows alone.
						if((gleichBisher[i] == true) && i != y && 
								deleteFlag[i] == true && 
								url.get(i).equals(url.get(y)))
						{
							soFar = true;
							// Jetzt muﬂ ich den hier entdeckten Eintrag f¸r den ursprung ablegen
							ursprung.add(i);
						}
						else				
						{
							// Any failing row, including y itself and unflagged rows, is dropped
							// for all remaining criteria of this y.
							gleichBisher[i] = false;
						}
					}
					// Es fand sich kein Eintrag, der exakt gleich war
					if( !soFar )
						deleteFlag[y] = true;		
				}

				// Same narrowing step on the name, applied only to candidates that passed the URL
				// step when that box was ticked.
				if(checkboxName.isSelected())
				{
					soFar = false;
					// der Vergleich
					for(int i = 0; i < name.size(); i++)
					{
						if((gleichBisher[i] == true) && i != y && 
								deleteFlag[i] == true && 
								name.get(i).equals(name.get(y))) 
						{
							soFar = true;
							// Jetzt muﬂ ich den hier entdeckten Eintrag f¸r den ursprung ablegen
							ursprung.add(i);
						}
						else				
						{
							gleichBisher[i] = false;
						}
							
					}
					// Es fand sich kein Eintrag, der exakt gleich war
					if( !soFar ) deleteFlag[y] = true;		
				}

				// Same step on the ID value parsed by getData.
				if(checkboxID.isSelected())
				{
					soFar = false;
					// der Vergleich
					for(int i = 0; i < name.size(); i++)
					{
						if((gleichBisher[i] == true) && i != y && 
								deleteFlag[i] == true && 
								id.get(i).equals(id.get(y))) 
						{
							soFar = true;
							// Jetzt muﬂ ich den hier entdeckten Eintrag f¸r den ursprung ablegen
							ursprung.add(i);
						}
						else				
						{
							gleichBisher[i] = false;
						}
							
					}
					// Es fand sich kein Eintrag, der exakt gleich war
					if( !soFar ) deleteFlag[y] = true;		
				}

				// Only one of unique id and ID can be ticked, since the other box is disabled when
				// the dialog is built.
				if(checkboxUNIQUEID.isSelected())
				{
					soFar = false;
					// der Vergleich
					for(int i = 0; i < name.size(); i++)
					{
						if((gleichBisher[i] == true) && i != y && 
								deleteFlag[i] == true && 
								uniqueid.get(i).equals(uniqueid.get(y))) 
						{
							soFar = true;
							// Jetzt muﬂ ich den hier entdeckten Eintrag f¸r den ursprung ablegen
							ursprung.add(i);
						}
						else				
						{
							gleichBisher[i] = false;
						}
							
					}
					// Es fand sich kein Eintrag, der exakt gleich war
					if( !soFar ) deleteFlag[y] = true;		
				}

				// Same step on the query value.
				if(checkboxQuery.isSelected())
				{
					soFar = false;
					// der Vergleich
					for(int i = 0; i < name.size(); i++)
					{
						if((gleichBisher[i]==true) && i!=y && 
								deleteFlag[i] == true && 
								query.get(i).equals(query.get(y)) )
						{
							soFar = true;
							// Jetzt muﬂ ich den hier entdeckten Eintrag f¸r den ursprung ablegen
							ursprung.add(i);
						}
						else				
						{
								gleichBisher[i] = false;
						}
							
					}
					// Es fand sich kein Eintrag, der exakt gleich war
					if( !soFar ) deleteFlag[y] = true;		
				}
	      
				// Same step on the search type value.
				if(checkboxSuchTyp.isSelected())
				{
					soFar = false;
					// der Vergleich
					for(int i = 0; i < name.size(); i++)
					{
						if((gleichBisher[i] == true) && i != y && 
							deleteFlag[i] == true && 
							suchtyp.get(i).equals(suchtyp.get(y)))
						{
							soFar = true;
							// Jetzt muﬂ ich den hier entdeckten Eintrag f¸r den ursprung ablegen
							ursprung.add(i);
						}
						else				
						{
							gleichBisher[i] = false;
						}
							
					}
					// Es fand sich kein Eintrag, der exakt gleich war
					if( !soFar ) deleteFlag[y] = true;		
				}

				// Same step on the is-post value, compared as text.
				if(checkboxIsPost.isSelected())
				{
					soFar = false;
					// der Vergleich
					for(int i = 0; i < name.size(); i++)
					{
						if((gleichBisher[i] == true) && i!=y && 
							deleteFlag[i] == true && 
							post.get(i).equals(post.get(y)) )
						{
							soFar = true;
							// Jetzt muﬂ ich den hier entdeckten Eintrag f¸r den ursprung ablegen
							ursprung.add(i);			  
						}
						else
						{
							gleichBisher[i] = false;
						}	
					}
					// Es fand sich kein Eintrag, der exakt gleich war
					if( !soFar ) deleteFlag[y] = true;		
				}
				
			  // ursprung collects matches from every criterion in order, so for a listed row its
			  // last entry comes from the final selected criterion and is a reference agreeing
			  // with y on all of them. E.g. rows 0 and 1 share URL "A" with only URL ticked: row 0
			  // becomes a reference, row 1 matches it, ursprung is [0] and the origin is "1".
			  ursprungszeile.add(getUrsprung(ursprung, name.size(), deleteFlag[y]));
			}
		
    // die Vektoren sind alle gleich lang
		// Da ich auch Zeilen markieren, werde ich nur die Ergebnistabelle beschreiben, wo das Delete Flag nicht gesetzt ist.
			for( int i=0; i < ergebnis.size(); i++ )
				{
				if( !deleteFlag[i] )
					{
				  Vector<String> row = new Vector<String>();
				  // Aktuelle ist unselektiert
				  row.addElement("0");
				  // Aktuelle Zeilenmarkierung (jeweils +1, damit Zeile1 auf 1 steht)
				  int zeile = ergebnis.get(i) + 1;
				  // The column order must match MyTableModel: tick state, 1-based line, origin
				  // line, name, URL; the delete handler reads the line number back from column 1.
				  row.addElement(""+zeile);
				  // Ursprungszeile
				  row.addElement(ursprungszeile.get(i));
				  // Name
				  row.addElement(name.get(ergebnis.get(i)));
				  // Url
				  row.addElement(url.get(ergebnis.get(i)));
					// Each add fires an insert event, so the table shows the row at once.
					tableModel.add(row);
					}
				}
		}
		else
		{
			// Reports a length mismatch on the console and leaves the result table empty.
			System.out.println( Messages.getString("WindowDoubleItems2.28") );
		}
	}
	// eine Hilfsfunktion, um den Ursprung zu finden
	private String getUrsprung(Vector<Integer> temp, int anzahlZeilen, boolean b) 
	{
		// Turns the last recorded match index into a 1-based line number, e.g. [0, 3] gives "4";
		// an empty list or a zero row count yields an empty string.
		StringBuffer ret = new StringBuffer(5);
		// Was ist der neueste Eintrag im Vector temp?
		if( temp.size()>0 && anzahlZeilen>0 )
		{
			int zeile = temp.get(temp.size()-1)+1;
			ret.append(zeile+"");					
		}
		return ret.toString();
	}
	// Letzte Hilfsfunktion, um alle Daten aus einer Spalte zu finden
	private String getData(String abfragewert, int aktuelleZeile)
	{
	  // Scans every property of the row as text; a property starting with the key yields
	  // everything after its first '=', e.g. "Query=a=b" gives "a=b". If several start with the
	  // key the last one wins, and if none does the result is an empty string. "UNIQUEID=x" does
	  // not match the key "ID=" because startsWith tests from the first character.
	  Enumeration<?> enumera = StaticVariables.tableModel.getRestlicheProperties(aktuelleZeile).elements();
	  String ret = "";
	  while (enumera.hasMoreElements()) 
	  {
	    String prop = enumera.nextElement().toString();
			if (prop.startsWith(abfragewert))
			{
				int index = prop.indexOf('=');
				ret = prop.substring(index + 1);
			}
		}
	  return ret;     
	}
		

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent event)
	{
		// The source is compared against each of the three button fields in turn.
		if (event.getSource() instanceof JButton)
		{
			if (event.getSource() == AbbrechenButton)
			{
				// Cancel closes the dialog without touching the main table.
				this.setVisible(false);
				this.dispose();
			}
			if (event.getSource() == SuchenButton)
			{
				suchen();
			}
			if (event.getSource() == DeleteButton)
			{
				Vector<Integer> ergebnis = new Vector<Integer>();	
				// An empty result list, as when no search was run, just closes the dialog.
				int rows = tableModel.getRowCount();
			  if (rows<1)
					{
					  this.setVisible(false);
						this.dispose();
						return; 
					}
			  int korrektor = 0;
			  int label = 0;
				for(int i=0; i<rows; i++)
				  {
						// Column 0 comes back as a Boolean, whose text "true" parses back to true.
						boolean delete = Boolean.valueOf((tableModel.getValueAt(i, 0)).toString()).booleanValue();
					
					if(delete == true) 
					  {
						int zeile = Integer.valueOf((tableModel.getValueAt(i, 1)).toString()).intValue();
						// nun muﬂ gelˆscht werden zeile-->Zeile 1 ist im Index eigentlich 0....
						StaticVariables.tableModel.deleteRow(zeile-korrektor-1);
						korrektor++;
						label++;
						}
					delete = false;
				  }
				// Reselects the first remaining row; the size check is needed because selecting
				// row 0 of an empty table throws.
				if (StaticVariables.tableModel.getRowCount()>0)
					StaticVariables.table.setRowSelectionInterval(0,0);
				
				// label holds the number of rows deleted, shown on the shared status line.
				StaticVariables.labelStatuszeile.setText(Messages.getString("WindowDoubleItems2.32") + ": " + label);
			  this.setVisible(false);
				this.dispose();
			}
		}
		
				  
	}
	
	// _______________________________________________________________________
	
	/**
	 * Personalisiertes TableModel
	 */
	class MyTableModel implements TableModel 
		{
			/**
			 * Each row is a Vector of five Strings; column 0 stores "1" or "0" for the tick.
			 */
			private Vector<Vector<String>> reihen = new Vector<Vector<String>>();
			/**
			 * The JTable registers itself here when it is given this model; add and clear notify
			 * these listeners.
			 */
			private Vector<TableModelListener> listeners = new Vector<TableModelListener>();
			/* (non-Javadoc)
			 * @see javax.swing.table.TableModel#addTableModelListener(javax.swing.event.TableModelListener)
			 */
			public void addTableModelListener(TableModelListener l) {
							listeners.add( l );
			}

			/* (non-Javadoc)
			 * @see javax.swing.table.TableModel#removeTableModelListener(javax.swing.event.TableModelListener)
			 */
			public void removeTableModelListener(TableModelListener l) {
							listeners.remove( l );
			}
			 // Diese Methode benutze ich um den Vector<Vector<String>> "reihen" zu f¸llen
			public void add( Vector<String> datensatz ) {
							// The insert event names the new row's index, which is the size before
							// adding.
							int index = reihen.size();					
					    reihen.add( datensatz );
							TableModelEvent e = new TableModelEvent( this, index, index, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT );
							int n = listeners.size();
							for( int i = 0; i < n; i++ ) 
								{
									listeners.get( i ).tableChanged( e );
								}
					  }
      // Benutze ich um die Tabelle zuleeren
      public void clear() {
				// A fresh vector replaces the old one; the event built from the source alone tells
				// listeners that all rows changed.
				reihen.clear();
				reihen = null;
				reihen = new Vector<Vector<String>>();
				TableModelEvent e = new TableModelEvent( this );
				int n = listeners.size();
				for( int i = 0; i < n; i++ ) 
					{
						listeners.get( i ).tableChanged( e );
					}
      }
			/* (non-Javadoc)
			 * @see javax.swing.table.TableModel#getColumnClass(int)
			 */
			public Class<?> getColumnClass(int columnIndex) 
			{
			  // Reporting Boolean for column 0 makes JTable draw and edit it as a checkbox.
			  switch( columnIndex )
				{
				case 0: return Boolean.class;
				case 1: return String.class;
				case 2: return String.class;
				case 3: return String.class;
				case 4: return String.class;
				default: return null;	
				}			
			}

			/* (non-Javadoc)
			 * @see javax.swing.table.TableModel#getColumnCount()
			 */
			public int getColumnCount() {
				// Five columns, matching the five entries suchen puts into each row.
				return 5;
			}

			/* (non-Javadoc)
			 * @see javax.swing.table.TableModel#getColumnName(int)
			 */
			public String getColumnName(int columnIndex) 
				{
					switch( columnIndex )
					{
					case 0: return Messages.getString("WindowDoubleItems2.35");
					case 1: return Messages.getString("WindowDoubleItems2.36");
					case 2: return Messages.getString("WindowDoubleItems3.3");
					case 3: return Messages.getString("WindowDoubleItems2.37");
					case 4: return Messages.getString("WindowDoubleItems2.38");
					default: break;	
					}
					return null;			
				}

			/* (non-Javadoc)
			 * @see javax.swing.table.TableModel#getRowCount()
			 */
			public int getRowCount() {
				return reihen.size();
			}

			/* (non-Javadoc)
			 * @see javax.swing.table.TableModel#getValueAt(int, int)
			 */
			public Object getValueAt(int rowIndex, int columnIndex) 
			{
				Vector<String> daten = new Vector<String>();
				daten = reihen.get(rowIndex);
				// Ich hole mir die richtige Zeile vom meinem "Datenpool" und schiebe als n‰chstes dann den String bzw. boolean oder was auch immer zur¸ck
				// Damit die Formatierung passt
			  switch( columnIndex )
				{
				// The stored "1" or "0" becomes a Boolean for the checkbox; the other columns
				// return their String as stored.
				case 0: if(daten.get(columnIndex).equals("1"))
				  			  {return Boolean.TRUE;}
				        else
				          {return Boolean.FALSE;}         
				case 1: return daten.get(columnIndex);
				case 2: return daten.get(columnIndex);
				case 3: return daten.get(columnIndex);     
				case 4: return daten.get(columnIndex);
				default: return null;	
				}
			}

			/* (non-Javadoc)
			 * @see javax.swing.table.TableModel#isCellEditable(int, int)
			 */
			public boolean isCellEditable(int rowIndex, int columnIndex) 
				{
				  // Only the tick column can be edited, so through the table setValueAt is reached
				  // for column 0 only.
				  if (columnIndex == 0 )
					  {return true;}
					return false;
				}

			/* (non-Javadoc)
			 * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
			 */
			public void setValueAt(Object aValue, int rowIndex, int columnIndex) 
			{
				Vector<String> daten = new Vector<String>();		
				daten = reihen.get(rowIndex);
				// jetzt wird ein String rausgeschrieben
				String dataTest = daten.elementAt(columnIndex);
				// The old value is removed and the new one inserted at the same index, so the row
				// keeps five entries in order.
				daten.removeElementAt(columnIndex);
				// ich muﬂ daten neu bef¸llen
				// ich muﬂ wissen um was es sich handelt in der Editzelle
				
				// Vorteil, ich kann aus einem String machen was ich will , das muﬂ aber genau gleich sein
				// Irgendwie Mist, denn er schiebt "false" zur¸ck
				if (columnIndex == 0)
					{
					String temp = new String();  
					// The checkbox editor passes a Boolean; its text "true" is stored as "1",
					// anything else as "0".
					if( aValue.toString().equals("true") )
						temp="1";
					else
					  temp="0";
					daten.insertElementAt(temp, columnIndex);
					}
				else
					{
					  // Das wuerde bedeuten, dass die Spalte nicht editierbar ist
					  daten.insertElementAt(aValue.toString(), columnIndex);
					}        
				// replace refers to the same vector as reihen, so the row is taken out and put
				// back at the same index; the row itself was already changed in place above.
				Vector<Vector<String>> replace = new Vector<Vector<String>>();
				replace = reihen;
				// wird gelˆscht
				replace.removeElementAt(rowIndex);
				replace.insertElementAt(daten, rowIndex);
				reihen = replace;
			}
		}
	
	class TableRenderer extends DefaultTableCellRenderer
	{
    /**
     * The superclass call first applies the value and the default look, which the branches below
     * then override; the colours are created anew on each call.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected, boolean hasFocus, int row,
        int column)
    {     
        Color spalte1 = new Color(231, 231, 255);
        Color spalte2 = new Color(222, 255, 218);
        Color selected = new Color(204,  204,   255);
    
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // Columns 1 and 2, the line and origin numbers, get blue text on their own tinted
        // backgrounds; any other column is black on white.
        if (column == 1)
        {
          setForeground( Color.BLUE );
          setBackground(spalte1);
        }
        else
        if (column == 2)
        {
          setForeground( Color.BLUE );
          setBackground(spalte2);
        }
        else
        {
        	setForeground( Color.BLACK );
        	setBackground(Color.WHITE);    	
        }
        // Selection replaces the column tint, so a selected row shows in one colour across all
        // cells.
        if (isSelected == true)
        {
        	setBackground(selected);          	
        }
    	return this;
    }
	}

}
