package libs.komponenten;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import libs.file.Messages;
import libs.file.ReadLanguageFile;

import velvoVik.StaticVariables;

/**
 * Builds the main table and keeps the JTable and its model in StaticVariables, where MyTableModel
 * and the listeners here reach them.
 */
public class TableHauptfenster {

	// Drag & Drop, erste und aktuelle Zeile beim Draggen
	private int dragTargetRow = -1;
	private int dragFirstRow = -1;

	/**
	 * Each call creates a new model and table and replaces the static ones.
	 */
	public JScrollPane getTable() {

		// Hole datenmodel aus einzelner Klasse
		StaticVariables.tableModel = new MyTableModel();
		// neue Tabelle mit selbst definiertem Datenmodell erzeugen
		StaticVariables.table = new JTable(StaticVariables.tableModel);
		// The renderer is registered for Object. Columns 4 and 5 report Boolean and keep JTable's
		// checkbox renderer, so only columns 0 to 3 use TableRenderer.
		StaticVariables.table.setDefaultRenderer(Object.class, new TableRenderer());

		// Spaltenueberschriften nicht veraenderbar
		JTableHeader header = StaticVariables.table.getTableHeader();
		header.setReorderingAllowed(false);

		// Editieren bei Fokusverlust beenden
		StaticVariables.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		// Tasten (Strg+C, Strg+V, ...) starten kein Editieren, sie gehoeren dem Menue
		StaticVariables.table.putClientProperty("JTable.autoStartsEdit", Boolean.FALSE);

		// Spaltenbreiten setzen
		TableColumn col = StaticVariables.table.getColumnModel().getColumn(0);
		col.setPreferredWidth(30);
		col = StaticVariables.table.getColumnModel().getColumn(1);
		col.setPreferredWidth(30);
		col = StaticVariables.table.getColumnModel().getColumn(2);
		col.setPreferredWidth(5);
		col = StaticVariables.table.getColumnModel().getColumn(3);
		col.setPreferredWidth(250);
		col = StaticVariables.table.getColumnModel().getColumn(4);
		col.setPreferredWidth(20);
		col = StaticVariables.table.getColumnModel().getColumn(5);
		col.setPreferredWidth(20);
		// Nur einzelne Row-Selection gestattet
		StaticVariables.table
				.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Drag and drop ermoeglichen
		StaticVariables.table.setDragEnabled(true);
		// Listener-Klasse registrieren (siehe auch weiter unten in der Klasse)
		new DropTarget(StaticVariables.table, new RowDropTargetListener());
		// A value of -1 means no row is highlighted as the drop target.
		dragTargetRow = -1;

		// Table in ScrollPane einfuegen
		JScrollPane sp = new JScrollPane(StaticVariables.table);
		sp.setPreferredSize(new Dimension(390, 190));

		// Selection-Listener damit gesamtstatusfenster klappt.
		SelectionListener listener = new SelectionListener(StaticVariables.table);
		// Registered on both the row and the column selection model, so the status line also
		// refreshes when only the column changes.
		StaticVariables.table.getSelectionModel().addListSelectionListener(listener);
		StaticVariables.table.getColumnModel().getSelectionModel()
				.addListSelectionListener(listener);

		// KeyListener aktiv, damit auch Texte in der Status-Zeile stimmen.
		// 38 = PFEIL-HOCH, 40 = PFEIL-RUNTER, 10 = ENTER
		setKeyAktion(KeyEvent.VK_DOWN);
		setKeyAktion(KeyEvent.VK_UP);
		setKeyAktion(KeyEvent.VK_ENTER);

		return sp;

	}

	/**
	 * Wraps the existing action of a key so the status line follows the selection. The key must
	 * already have a binding in this input map, since the wrapper calls the previous action
	 * without a check.
	 */
	private void setKeyAktion(final int tastenCode) {

		InputMap im = StaticVariables.table.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		KeyStroke taste = KeyStroke.getKeyStroke(tastenCode, 0);

		// alte Aktion merken
		Object tasteFunktion = im.get(taste);
		// The new action is stored under the old action's key, so every keystroke bound to that
		// key gets the wrapper.
		final Action alteTasteAktion = StaticVariables.table.getActionMap().get(
				tasteFunktion);

		// neue Aktion, alte ausfuehren
		Action tasteAktion = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The old action runs first so the selection has already moved when the status
				// text is read.
				alteTasteAktion.actionPerformed(e);
				StaticVariables.table.getSelectedRow();
				if (tastenCode == KeyEvent.VK_UP || tastenCode == KeyEvent.VK_DOWN || tastenCode == KeyEvent.VK_ENTER) {
					if ((StaticVariables.table.getSelectedRow() >= 0)
							&& (StaticVariables.table.getValueAt(StaticVariables.table.getSelectedRow(),0) != null)) {
						// Skipped when nothing is selected or column 0 is null, since getLabelText
						// needs a column 0 string.
						StaticVariables.labelStatuszeile.setText(getLabelText(
								StaticVariables.table, StaticVariables.table.getSelectedRow()));
					}
				}
			}
		};

		// neue Aktion setzen
		StaticVariables.table.getActionMap().put(tasteFunktion, tasteAktion);

	}

	// Listener um beim Selektieren das Statusfenster anzeigen zu koennen.
	class SelectionListener implements ListSelectionListener {
		private JTable table;

		// Constructor fuer Tabelle
		SelectionListener(JTable table) {
			this.table = table;
		}

		public void valueChanged(ListSelectionEvent e) {
			// Intermediate events while the selection is still changing are ignored. The text is
			// set once it settles.
			if (!e.getValueIsAdjusting()) {
				// Gewaehlte Zeile herausbekommen
				int row = table.getSelectedRow();
				// wenn Bereich OK, rowtext uebernehmen
				if ((row >= 0)
						&& ((StaticVariables.tableModel.getRowCount() - 1) >= row)) {
					// Zeile darf keine Dummyzeile sein und es muss
					// eine im Suchbegriff stehen
					if (table.getValueAt(row, 0) != null) {
						StaticVariables.labelStatuszeile.setText(getLabelText(table, row));
					}
				}
			}
		}
	}

	// Text fuer Statuszeile zurueckgeben
	public String getLabelText(JTable table, int row) {

		// Column 0 must be a non-null String, and the callers check for null first.
		String SuMa = (String) table.getValueAt(row, 0);

		String ret = "";
		// Group "0" means no group text. Any other value is looked up as a key in the language
		// properties, and a missing key gives "".
		if (table.getValueAt(row, 1).toString().equals("0")) {
			ret = "";
		} else {

			ret = ReadLanguageFile.operaLanguageProperties.getProperty(
					table.getValueAt(row, 1).toString(), "");

			// umschliessende Anfuehrungszeichen entfernen
			if (ret != null && ret.length() > 0) {

				// Surrounding double quotes are stripped, so a value stored as "Drums" in quotes
				// becomes Drums.
				if (ret.startsWith("\"", 0) && ret.endsWith("\"")) {
					ret = ret.substring(1, ret.length() - 1);
				}

			}

		}

		String retString = "";

		// Such/Markiertext + Gruppentext vorhanden
		if (SuMa.length() > 0 && ret.length() > 0) {
			retString = SuMa + " (" + Messages.getString("TableHauptfenster2.7")
			+ ": " + ret + ")";
		}
		// Nur Such/Markiertext vorhanden
		if (SuMa.length() > 0 && ret.length() <= 0) {
			retString = SuMa;
		}
		// Nur Gruppentext vorhanden
		if (SuMa.length() <= 0 && ret.length() > 0) {
			retString = Messages.getString("TableHauptfenster2.10") + ": " + ret;
		}

		// Hauptzeile mit Zeilennummer
		String zeile = Messages.getString("TableHauptfenster2.13") + ": " + (row + 1);

		// Row numbers are shown one-based. Example: row 2 with column 0 "abc" and group text "X"
		// gives "<row label>: 3 - abc (<group label>: X)", with both labels taken from Messages.
		if (retString.length() > 0) {
			retString = zeile + " - " + retString;
		} else {
			retString = zeile;
		}

		return retString;
	}

	// -------------------------------------------------
	// einfache DropTargetListener-Klasse fuer Drag & Drop von Zeilen
	private class RowDropTargetListener implements DropTargetListener {

		/**
		 * Accepts when the table has focus and the pointer is over a row, or when any row is
		 * selected. The source row is the selected row, otherwise the row under the pointer.
		 */
		public void dragEnter(DropTargetDragEvent dtde) {

			// Zeile unter dem Mauszeiger
			int targetRow = StaticVariables.table.rowAtPoint(dtde.getLocation());
			// Ist eine Zeile selektiert?
			int selectedRow = StaticVariables.table.getSelectedRow();
			if ((StaticVariables.table.hasFocus() && (targetRow >= 0)) || (selectedRow >= 0)) {
				dtde.acceptDrag(DnDConstants.ACTION_COPY);
				dragFirstRow = StaticVariables.table.getSelectedRow();
				if (dragFirstRow < 0)
					dragFirstRow = StaticVariables.table.rowAtPoint(dtde.getLocation());
			} else {
				dtde.rejectDrag();
			}
		}

		public void dragExit(DropTargetEvent dte) {
			// zu vergleichende Zeile zuruecksetzen
			dragTargetRow = -1;
			// Table neu malen
			StaticVariables.table.repaint();

			// Mauszeiger zuruecksetzen
			StaticVariables.table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			if (StaticVariables.table.getSelectedRow() >= 0) {
				// Zeile darf keine Dummyzeile sein und es muss eine im
				// Suchbegriff stehen
				if (StaticVariables.table.getValueAt(StaticVariables.table.getSelectedRow(),0) != null) {
					StaticVariables.labelStatuszeile.setText(getLabelText(
							StaticVariables.table, StaticVariables.table.getSelectedRow()));
				}
			}

		}

		public void dragOver(DropTargetDragEvent dtde) {
			int dragRow = StaticVariables.table
					.rowAtPoint(dtde.getLocation());
			// Repaints only when the hovered row changes, so the highlight follows the pointer
			// without redrawing on every move event.
			if (dragTargetRow != dragRow) {
				dragTargetRow = dragRow;
				StaticVariables.table.repaint();
			}
			// Dropping onto the source row itself is refused.
			if (dragRow != dragFirstRow)
				dtde.acceptDrag(DnDConstants.ACTION_COPY);
			else
				dtde.rejectDrag();
		}

		public void dropActionChanged(DropTargetDragEvent dtde) {
		}

		public void drop(DropTargetDropEvent dtde) {
			Transferable tr = dtde.getTransferable();
			try {
				// Only string data is accepted, which JTable's drag export provides. The row that
				// moves comes from dragFirstRow, not from the transferred text, and the selection
				// follows it to the drop row.
				if (tr.isDataFlavorSupported(DataFlavor.stringFlavor)) {
					dtde.acceptDrop(DnDConstants.ACTION_COPY);
					StaticVariables.tableModel.getRowValues(dragFirstRow);

					// Aktuelle Zeile zurueckholen
					int newRow = StaticVariables.table.rowAtPoint(dtde
							.getLocation());

					// Datensatz-Swap im Modell
					StaticVariables.tableModel.dataSwap(dragFirstRow, newRow);

					// Row-Selection auf gedroppte Zeile
					StaticVariables.table.setRowSelectionInterval(newRow, newRow);

					// Fenster aktualisieren
					StaticVariables.table.repaint();
					StaticVariables.table.updateUI();

					// alles OK
					dtde.getDropTargetContext().dropComplete(true);
					// Reset only after a successful drop, because dropComplete(true) is reached
					// only when no exception was thrown.
					dragFirstRow = -1;

				}
			} catch (RuntimeException e) {
				// A RuntimeException during the move is printed and the drop is left uncompleted.
				// The cleanup below still runs.
				System.out.println(e.toString());
			}
			// zu vergleichende Zeile zuruecksetzen
			dragTargetRow = -1;
			if (StaticVariables.table.getSelectedRow() >= 0) {
				// Zeile darf keine Dummyzeile sein und es muss eine im
				// Suchbegriff stehen
				if (StaticVariables.table.getValueAt(StaticVariables.table.getSelectedRow(),0) != null) {
					StaticVariables.labelStatuszeile.setText(getLabelText(
							StaticVariables.table, StaticVariables.table.getSelectedRow()));
				}
			}
		}
	}

	// -----------------------------------------------------
	// Renderer fuer die Tabellenzellen
	class TableRenderer extends DefaultTableCellRenderer {
		/**
		 * Colours are applied in order and the last one wins: column colours, then selection, then
		 * drop-target green, then grey text for rows whose column 4 is true.
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			// Farben selbst setzen
			Color spalte1 = new Color(231, 231, 255);
			Color selected = new Color(204, 204, 255);

			super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);

			if (column == 0) {
				setForeground(Color.BLUE);
				setBackground(spalte1);
			} else {
				setForeground(Color.BLACK);
				setBackground(Color.WHITE);
			}

			if (isSelected) {
				setBackground(selected); // bei selektieren
			}
			// Zeile an der Cursor-Position beim Drag&Drop (Aktuelle Zeile)
			if (row == dragTargetRow && dragTargetRow != dragFirstRow) {
				// The source row is never highlighted as a target.
				setBackground(new Color(204, 255, 204));
			}
			// Uses the view row as the model index, which holds while the table has no sorter.
			// getValueAt gives a Boolean, so "false" means a stored "0", and any other value greys
			// the row.
			if (!StaticVariables.tableModel.getValueAt(row,4).toString().equals("false")) { // Spalte 4 gesetzt
				setForeground(Color.GRAY);
			}
			return this;
		}
	}
}
