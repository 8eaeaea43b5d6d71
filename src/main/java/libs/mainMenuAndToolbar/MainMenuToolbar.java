/*
 * Builds the application's menu bar and toolbar, and handles every action they fire through one
 * shared listener. getMenu and getToolbar create the items and store most of them in
 * StaticVariables fields. Each of those items starts enabled only when StaticVariables.filename is
 * non-null and non-empty at build time. actionPerformed tells the sources apart by identity and
 * runs file open and save, row editing on StaticVariables.table and its model, import and export,
 * and the dialogs. A five-slot recent-files list is kept in two parallel arrays, loaded and saved
 * through FileHistoryProperties, and rebuilt into a submenu whenever its order changes; setFrame
 * must be called before any action that uses the frame, and StaticVariables.table must be set
 * before getMenu runs.
 */
package libs.mainMenuAndToolbar;

import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Timer;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

import libs.CopyCutPaste;
import libs.RessourceSearches;
import libs.VersionControl;
import libs.dialogs.WindowAboutBox;
import libs.dialogs.WindowDetails;
import libs.dialogs.WindowDoubleItems;
import libs.dialogs.WindowLicenseBox;
import libs.dialogs.WindowMultiSearches;
import libs.dialogs.WindowOperaButton;
import libs.dialogs.WindowsConfig;
import libs.file.ConfigProperties;
import libs.file.ExportOpenSearch;
import libs.file.ExportSearchEditFormat;
import libs.file.ImportOpenSearch;
import libs.file.ImportSearchEditFormat;
import libs.file.IniReader;
import libs.file.IniReaderInsert;
import libs.file.IniWriter;
import libs.file.Messages;
import libs.file.Resourcing;

import velvoVik.StaticVariables;

/**
 * Every item and button built here registers this one instance as its listener, so adding a
 * control means adding both its listener call and a matching branch in actionPerformed, or its
 * clicks do nothing.
 */
public class MainMenuToolbar implements ActionListener {
    /**
     * Parent window for every dialog opened here and owner of the wait cursor; it stays null until
     * setFrame is called, so actions that touch it need setFrame to have run first.
     */
    private JFrame frame;
    
    /**
     * Loader used for every icon in the menus and toolbar; each call passes the folder name
     * resource and an image file name.
     */
    Resourcing icon = new Resourcing();
    /**
     * Shared 2-pixel padding on all four sides of the toolbar buttons; the save button is the one
     * exception and gets its own insets.
     */
    Insets margins = new Insets(2, 2, 2, 2);
    private JMenuItem oeffnen;  
    private JMenuItem einstellungen;
    private JMenuItem beenden;
    private JMenuItem sucheImVerlauf;
    private JMenuItem findeInSeite;
    private JMenuItem ueber;
    private JMenuItem newVersionSearchEdit;
    private JMenuItem lizenz;
    /**
     * Recent-files submenu, kept as a field because actionPerformed and sortFileHistory clear and
     * refill it after the history order changes.
     */
    private JMenu dateien;
    // History Dateien
    private JMenuItem fileHistory[] = new JMenuItem[5];
    /**
     * Recent file paths, newest at index 0; this empty array is replaced by the one
     * FileHistoryProperties.init returns when the File menu is built, and it is indexed in
     * parallel with fileHistory.
     */
    private String fileHistoryPath[] = new String[5];

    public MainMenuToolbar() {
        super();
    }

    /**
     * Menus appear in the order they are added; createDateiMenu also loads the file history, and
     * bearbeitenMenu reads StaticVariables.table, so that field must already be set when this is
     * called.
     */
    public JMenuBar getMenu() {
    	JMenuBar menubar = new JMenuBar();
        menubar.add(createDateiMenu());
        menubar.add(bearbeitenMenu());
        menubar.add(extrasMenu());
        menubar.add(createHilfeMenu());
        return menubar;    	
    }
    
    /**
     * Each button is stored in a StaticVariables field so other code can reach it later, gets this
     * instance as listener, and starts enabled only if a file name is set at the moment the
     * toolbar is built.
     */
    public JToolBar getToolbar() {
    	
    	//Create a toolbar.
    	final JToolBar ret = new JToolBar(Messages.getString("MainMenuToolbar.0"));
    	
    	// Datei öffnen
    	StaticVariables.oeffnenTool = new JButton();
    	StaticVariables.oeffnenTool.setToolTipText(Messages.getString("MainMenuToolbar.1"));
    	StaticVariables.oeffnenTool.setIcon(new ImageIcon(icon.loadImageResource("resource", "folder.png")));
    	StaticVariables.oeffnenTool.setMargin(margins);
        // add Listener
    	StaticVariables.oeffnenTool.addActionListener(this);
    	ret.add(StaticVariables.oeffnenTool);
    	
    	// Datei speichern
    	StaticVariables.speichernTool = new JButton();
    	StaticVariables.speichernTool.setToolTipText(Messages.getString("MainMenuToolbar.4"));
    	StaticVariables.speichernTool.setIcon(new ImageIcon(icon.loadImageResource("resource", "filesave.png")));
        // The save button uses its own uneven padding (4 top, 2 left, 3 bottom, 3 right) instead
        // of the shared margins.
        Insets marginsSpeichern = new Insets(4, 2, 3, 3);
    	StaticVariables.speichernTool.setMargin(marginsSpeichern);
    	// add Listener
    	StaticVariables.speichernTool.addActionListener(this);
    	// Button Speichern deaktivieren, wenn keine Datei geöffnet
   		if(StaticVariables.filename == null || StaticVariables.filename.equals(""))
    			StaticVariables.speichernTool.setEnabled(false);
   		else StaticVariables.speichernTool.setEnabled(true);
    	ret.add(StaticVariables.speichernTool);

    	// Separators split the buttons into groups: open and save, copy-cut-paste, move up and
    	// down, delete, and details.
    	ret.addSeparator();
    	
    	// Zeile kopieren
    	StaticVariables.copyTool = new JButton();
    	StaticVariables.copyTool.setToolTipText(Messages.getString("MainMenuToolbar3.78"));
    	StaticVariables.copyTool.setIcon(new ImageIcon(icon.loadImageResource("resource", "editcopy.png")));
    	StaticVariables.copyTool.setMargin(margins);
        // add Listener
    	StaticVariables.copyTool.addActionListener(this);
        // Button Kopiere deaktivieren, wenn keine Datei geöffnet
   		if(StaticVariables.filename == null || StaticVariables.filename.equals(""))
   			StaticVariables.copyTool.setEnabled(false);
   		else StaticVariables.copyTool.setEnabled(true);
    	ret.add(StaticVariables.copyTool);

    	// Zeile ausschneiden
    	StaticVariables.cutTool = new JButton();
    	StaticVariables.cutTool.setToolTipText(Messages.getString("MainMenuToolbar3.79"));
    	StaticVariables.cutTool.setIcon(new ImageIcon(icon.loadImageResource("resource", "editcut.png")));
    	StaticVariables.cutTool.setMargin(margins);
        // add Listener
    	StaticVariables.cutTool.addActionListener(this);
    	// Button Ausschneiden deaktivieren, wenn keine Datei geöffnet
   		if(StaticVariables.filename == null || StaticVariables.filename.equals(""))
   			StaticVariables.cutTool.setEnabled(false);
   		else StaticVariables.cutTool.setEnabled(true);
    	ret.add(StaticVariables.cutTool);

    	// Zeile einfügen
    	StaticVariables.pasteTool = new JButton();
    	StaticVariables.pasteTool.setToolTipText(Messages.getString("MainMenuToolbar3.80"));
    	StaticVariables.pasteTool.setIcon(new ImageIcon(icon.loadImageResource("resource", "editpaste.png")));
    	StaticVariables.pasteTool.setMargin(margins);
        // add Listener
    	StaticVariables.pasteTool.addActionListener(this);
    	// Button Einfügen deaktivieren, wenn keine Datei geöffnet
   		if(StaticVariables.filename == null || StaticVariables.filename.equals(""))
   			StaticVariables.pasteTool.setEnabled(false);
   		else StaticVariables.pasteTool.setEnabled(true);
    	ret.add(StaticVariables.pasteTool);

    	ret.addSeparator();
    	
    	// Zeile nach oben
    	StaticVariables.nodeUpTool = new JButton();
    	StaticVariables.nodeUpTool.setToolTipText(Messages.getString("MainMenuToolbar.8"));
    	StaticVariables.nodeUpTool.setIcon(new ImageIcon(icon.loadImageResource("resource", "up.png")));
    	StaticVariables.nodeUpTool.setMargin(margins);
        // add Listener
    	StaticVariables.nodeUpTool.addActionListener(this);
    	// Button Zeile nach oben deaktivieren, wenn keine Datei geöffnet
   		if(StaticVariables.filename == null || StaticVariables.filename.equals(""))
   			StaticVariables.nodeUpTool.setEnabled(false);
   		else StaticVariables.nodeUpTool.setEnabled(true);
    	ret.add(StaticVariables.nodeUpTool);

    	// Zeile nach unten
    	StaticVariables.nodeDownTool = new JButton();
    	StaticVariables.nodeDownTool.setToolTipText(Messages.getString("MainMenuToolbar.12"));
    	StaticVariables.nodeDownTool.setIcon(new ImageIcon(icon.loadImageResource("resource", "down.png")));
    	StaticVariables.nodeDownTool.setMargin(margins);
        // add Listener
    	StaticVariables.nodeDownTool.addActionListener(this);
    	// Button Zeile nach unten deaktivieren, wenn keine Datei geöffnet
   		if(StaticVariables.filename == null || StaticVariables.filename.equals(""))
   			StaticVariables.nodeDownTool.setEnabled(false);
   		else StaticVariables.nodeDownTool.setEnabled(true);
    	ret.add(StaticVariables.nodeDownTool);

    	ret.addSeparator();
    	
    	// Zeile löschen
    	StaticVariables.nodeDeleteTool = new JButton();
    	StaticVariables.nodeDeleteTool.setToolTipText(Messages.getString("MainMenuToolbar.16"));
    	StaticVariables.nodeDeleteTool.setIcon(new ImageIcon(icon.loadImageResource("resource", "remove.png")));
    	StaticVariables.nodeDeleteTool.setMargin(margins);
        // add Listener
    	StaticVariables.nodeDeleteTool.addActionListener(this);
    	// Button Zeile löschen deaktivieren, wenn keine Datei geöffnet
   		if(StaticVariables.filename == null || StaticVariables.filename.equals(""))
   			StaticVariables.nodeDeleteTool.setEnabled(false);
   		else StaticVariables.nodeDeleteTool.setEnabled(true);
    	ret.add(StaticVariables.nodeDeleteTool);

    	ret.addSeparator();
    	
    	// Zeile Details
    	StaticVariables.detailsTool = new JButton();
    	StaticVariables.detailsTool.setToolTipText(Messages.getString("MainMenuToolbar.20"));
    	StaticVariables.detailsTool.setIcon(new ImageIcon(icon.loadImageResource("resource", "detaileditor.png")));
    	StaticVariables.detailsTool.setMargin(margins);
        // add Listener
    	StaticVariables.detailsTool.addActionListener(this);
    	// Button Details deaktivieren, wenn keine Datei geöffnet
   		if(StaticVariables.filename == null || StaticVariables.filename.equals(""))
   			StaticVariables.detailsTool.setEnabled(false);
   		else StaticVariables.detailsTool.setEnabled(true);
    	ret.add(StaticVariables.detailsTool);

        return ret;
    }
    
    private JMenu createDateiMenu() {
        // Erstelle das MenÃ¼ 'Datei'
        JMenu ret = new JMenu(Messages.getString("MainMenuToolbar.24"));
        
        // Erstelle den MenÃ¼eintrag 'Ã–ffnen'
        oeffnen = new JMenuItem(Messages.getString("MainMenuToolbar.25"));
        oeffnen.setIcon(new ImageIcon(icon.loadImageResource("resource", "folder.png")));
        // Ctrl O
        oeffnen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
        // fÃ¼ge AktionsEreignis hinzu
        oeffnen.addActionListener(this);
        ret.add(oeffnen);
        
        // History dateien
        FileHistoryProperties hist = new FileHistoryProperties();
        // The stored paths replace the empty array; the loop then builds one item per slot and
        // skips null paths, so a history holding two paths shows two entries numbered 1 and 2.
        fileHistoryPath = hist.init();

        // Filled once here and refilled from fileHistoryPath whenever the open handler or
        // sortFileHistory changes the order.
        dateien = new JMenu(Messages.getString("MainMenuToolbar3.81"));
        dateien.setIcon(new ImageIcon(icon.loadImageResource("resource", "letzteDateien.png")));
        	int i;
    		for(i = 0; i < fileHistoryPath.length; i++) {
    			fileHistory[i] = insertFileHistory(fileHistoryPath[i], i);
    			if(fileHistory[i] != null) dateien.add(fileHistory[i]);
    		}
        ret.add(dateien);

        ret.addSeparator();

        // Erstelle den MenÃ¼eintrag 'Speichern'
        StaticVariables.speichern = new JMenuItem(Messages.getString("MainMenuToolbar.28"));
        StaticVariables.speichern.setIcon(new ImageIcon(icon.loadImageResource("resource", "filesave.png")));
        // Ctrl S
        StaticVariables.speichern.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
        // fÃ¼ge AktionsEreignis hinzu
        StaticVariables.speichern.addActionListener(this);
        // Speichern deaktivieren, wenn keine Datei geÃ¶ffnet
   		if(StaticVariables.filename == null || StaticVariables.filename.equals(""))
    			StaticVariables.speichern.setEnabled(false);
   		else StaticVariables.speichern.setEnabled(true);

    	// Save and save-as share the same enable rule as the other file-dependent items and are
    	// kept in StaticVariables so their state can change once a file is opened.
    	ret.add(StaticVariables.speichern);
        
        // Erstelle den MenÃ¼eintrag 'Speichern unter'
        StaticVariables.speichernAls = new JMenuItem(Messages.getString("MainMenuToolbar.32"));
        StaticVariables.speichernAls.setIcon(new ImageIcon(icon.loadImageResource("resource", "filesaveas.png")));
        // Ctrl shift S
        StaticVariables.speichernAls.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
        // fÃ¼ge AktionsEreignis hinzu
        StaticVariables.speichernAls.addActionListener(this);
    	// Speichern unter deaktivieren, wenn keine Datei geÃ¶ffnet
   		if(StaticVariables.filename == null || StaticVariables.filename.equals(""))
    			StaticVariables.speichernAls.setEnabled(false);
   		else StaticVariables.speichernAls.setEnabled(true);

    	ret.add(StaticVariables.speichernAls);
    	
        ret.addSeparator();
        
        // Erstelle den MenÃ¼eintrag 'Importieren'
        ret.add(InsertMenu());
        
        // Erstelle den MenÃ¼eintrag 'Exportieren'
        ret.add(ExportMenu());
        
        ret.addSeparator();
        
        // Erstelle den MenÃ¼eintrag 'Einstellungen'
        einstellungen = new JMenuItem(Messages.getString("MainMenuToolbar1.0") + "...");
        einstellungen.setIcon(new ImageIcon(icon.loadImageResource("resource", "config1.png")));
        // Ctrl P
        einstellungen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK));
        // fÃ¼ge AktionsEreignis hinzu
        einstellungen.addActionListener(this);
        ret.add(einstellungen);
        
        ret.addSeparator();
        
        // Erstelle den MenÃ¼eintrag 'Beenden'
        beenden = new JMenuItem(Messages.getString("MainMenuToolbar.36"));
        beenden.setIcon(new ImageIcon(icon.loadImageResource("resource", "quit.png")));
        // Ctrl Q
        beenden.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.CTRL_MASK));
        // fÃ¼ge AktionsEreignis hinzu
        beenden.addActionListener(this);
        ret.add(beenden);

        return  ret;
    }

    /**
     * Builds one history entry labelled with its one-based position and a shortened path: slot 0
     * gives a label starting with 1 - followed by ShortPathName's result. A null path yields null,
     * which every caller skips instead of adding.
     */
    private JMenuItem insertFileHistory(String path, int nummer) {
    	JMenuItem ret = null;
    	String menuItemName = null;
    	if(path != null) {
    		ShortPathName name = new ShortPathName();
    		menuItemName = (nummer + 1) + " - " + name.shortName(path);
    		ret = new JMenuItem(menuItemName);
    		// fÃ¼ge AktionsEreignis hinzu
    		ret.addActionListener(this);
    	}
    	return ret;
    }
    
    /**
     * Builds the import submenu; its three entries are stored in StaticVariables and are enabled
     * only when a file name is set at build time.
     */
    private JMenuItem InsertMenu() {
    	JMenu ret = new JMenu(Messages.getString("MainMenuToolbar1.2"));
    	ret.setIcon(new ImageIcon(icon.loadImageResource("resource", "import.png")));

        // Erstelle den MenÃ¼eintrag 'SearchEdit'
        StaticVariables.importSearchEdit = new JMenuItem(Messages.getString("MainMenuToolbar2.2"));
        StaticVariables.importSearchEdit.setIcon(new ImageIcon(icon.loadImageResource("resource", "searchedit-datei.png")));
        // fÃ¼ge AktionsEreignis hinzu
        StaticVariables.importSearchEdit.addActionListener(this);
    	// 'importSearchEdit' deaktivieren, wenn keine Datei geÃ¶ffnet
   		if(StaticVariables.filename == null || StaticVariables.filename.equals(""))
    			StaticVariables.importSearchEdit.setEnabled(false);
   		else StaticVariables.importSearchEdit.setEnabled(true);
    	ret.add(StaticVariables.importSearchEdit);

        // Erstelle den MenÃ¼eintrag 'opensearch'
        StaticVariables.importOpensearch = new JMenuItem(Messages.getString("MainMenuToolbar2.3"));
        StaticVariables.importOpensearch.setIcon(new ImageIcon(icon.loadImageResource("resource", "opensearch.png")));
        // fÃ¼ge AktionsEreignis hinzu
        StaticVariables.importOpensearch.addActionListener(this);
    	// 'importOpensearch' deaktivieren, wenn keine Datei geÃ¶ffnet
   		if(StaticVariables.filename == null || StaticVariables.filename.equals(""))
    			StaticVariables.importOpensearch.setEnabled(false);
   		else StaticVariables.importOpensearch.setEnabled(true);
   		ret.add(StaticVariables.importOpensearch);

    	ret.addSeparator();

    	// SearchEdit Ini
    	StaticVariables.insertSearchIni = new JMenuItem(Messages.getString("MainMenuToolbar1.3"));
    	StaticVariables.insertSearchIni.setIcon(new ImageIcon(icon.loadImageResource("resource", "merge.png")));
        // fÃ¼ge AktionsEreignis hinzu
    	StaticVariables.insertSearchIni.addActionListener(this);
    	// 'insertSearchIni' deaktivieren, wenn keine Datei geÃ¶ffnet
   		if(StaticVariables.filename == null || StaticVariables.filename.equals(""))
    			StaticVariables.insertSearchIni.setEnabled(false);
   		else StaticVariables.insertSearchIni.setEnabled(true);
   		ret.add(StaticVariables.insertSearchIni);

    	return ret;
    }

    /**
     * Builds the export submenu, including the entry that opens WindowOperaButton; like the import
     * entries, each one starts disabled without a file name.
     */
    private JMenuItem ExportMenu() {
    	JMenu ret = new JMenu(Messages.getString("MainMenuToolbar2.4"));
    	ret.setIcon(new ImageIcon(icon.loadImageResource("resource", "export.png")));

        // Erstelle den MenÃ¼eintrag 'SearchEdit'
        StaticVariables.exportSearchEdit = new JMenuItem(Messages.getString("MainMenuToolbar2.5"));
        StaticVariables.exportSearchEdit.setIcon(new ImageIcon(icon.loadImageResource("resource", "searchedit-datei.png")));
        // fÃ¼ge AktionsEreignis hinzu
        StaticVariables.exportSearchEdit.addActionListener(this);
    	// 'exportSearchEdit' deaktivieren, wenn keine Datei geÃ¶ffnet
   		if(StaticVariables.filename == null || StaticVariables.filename.equals(""))
    			StaticVariables.exportSearchEdit.setEnabled(false);
   		else StaticVariables.exportSearchEdit.setEnabled(true);
    	ret.add(StaticVariables.exportSearchEdit);

        // Erstelle den MenÃ¼eintrag 'opensearch'
    	StaticVariables.exportOpensearch = new JMenuItem(Messages.getString("MainMenuToolbar2.6"));
    	StaticVariables.exportOpensearch.setIcon(new ImageIcon(icon.loadImageResource("resource", "opensearch.png")));
        // fÃ¼ge AktionsEreignis hinzu
    	StaticVariables.exportOpensearch.addActionListener(this);
    	// 'exportOpensearch' deaktivieren, wenn keine Datei geÃ¶ffnet
   		if(StaticVariables.filename == null || StaticVariables.filename.equals(""))
    			StaticVariables.exportOpensearch.setEnabled(false);
   		else StaticVariables.exportOpensearch.setEnabled(true);
        ret.add(StaticVariables.exportOpensearch);
        
        ret.addSeparator();
        
        // Erstelle den MenÃ¼eintrag 'operaButton'
    	StaticVariables.operaButton = new JMenuItem(Messages.getString("MainMenuToolbar3.82") + "...");
    	StaticVariables.operaButton.setIcon(new ImageIcon(icon.loadImageResource("resource", "searchaddon.png")));
        // fÃ¼ge AktionsEreignis hinzu
    	StaticVariables.operaButton.addActionListener(this);
    	// 'operaButton' deaktivieren, wenn keine Datei geÃ¶ffnet
   		if(StaticVariables.filename == null || StaticVariables.filename.equals(""))
    			StaticVariables.operaButton.setEnabled(false);
   		else StaticVariables.operaButton.setEnabled(true);
        ret.add(StaticVariables.operaButton);

    	return ret;
    }

    /**
     * Builds the edit menu. For each accelerator the table could also claim, it first overrides
     * the table's binding so the key press reaches the menu item.
     */
    private JMenu bearbeitenMenu() {
        // Erstelle das MenÃ¼ 'Bearbeiten'
        JMenu ret = new JMenu(Messages.getString("MainMenuToolbar.39"));

        // Bindings in this map fire while focus is anywhere inside the table. Putting the name
        // none for a keystroke replaces the table's own binding, such as its Ctrl C copy, with a
        // name that has no action, so the menu accelerator handles the key instead. A null
        // StaticVariables.table throws a NullPointerException here.
        InputMap im = StaticVariables.table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);


        // Erstelle den MenÃ¼eintrag 'Kopieren'
        StaticVariables.copy = new JMenuItem(Messages.getString("MainMenuToolbar3.84"));
        StaticVariables.copy.setIcon(new ImageIcon(icon.loadImageResource("resource", "editcopy.png")));
        // Cntl C
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK), "none");
        StaticVariables.copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
        // fÃ¼ge AktionsEreignis hinzu
        StaticVariables.copy.addActionListener(this);
    	// Button Kopieren deaktivieren, wenn keine Datei geÃ¶ffnet
   		if(StaticVariables.filename == null || StaticVariables.filename.equals(""))
   			StaticVariables.copy.setEnabled(false);
   		else StaticVariables.copy.setEnabled(true);
        ret.add(StaticVariables.copy);

        // Erstelle den MenÃ¼eintrag 'Ausschneiden'
        StaticVariables.cut = new JMenuItem(Messages.getString("MainMenuToolbar3.85"));
        StaticVariables.cut.setIcon(new ImageIcon(icon.loadImageResource("resource", "editcut.png")));
        // Ctrl X
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK), "none");
        StaticVariables.cut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
        // fÃ¼ge AktionsEreignis hinzu
        StaticVariables.cut.addActionListener(this);
    	// Button Ausschneiden deaktivieren, wenn keine Datei geÃ¶ffnet
   		if(StaticVariables.filename == null || StaticVariables.filename.equals(""))
   			StaticVariables.cut.setEnabled(false);
   		else StaticVariables.cut.setEnabled(true);
        ret.add(StaticVariables.cut);

        // Erstelle den MenÃ¼eintrag 'EinfÃ¼gen'
        StaticVariables.paste = new JMenuItem(Messages.getString("MainMenuToolbar3.86"));
        StaticVariables.paste.setIcon(new ImageIcon(icon.loadImageResource("resource", "editpaste.png")));
        // Ctrl V
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK), "none");
        StaticVariables.paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK));
        // fÃ¼ge AktionsEreignis hinzu
        StaticVariables.paste.addActionListener(this);
    	// Button EinfÃ¼gen deaktivieren, wenn keine Datei geÃ¶ffnet
   		if(StaticVariables.filename == null || StaticVariables.filename.equals(""))
   			StaticVariables.paste.setEnabled(false);
   		else StaticVariables.paste.setEnabled(true);
        ret.add(StaticVariables.paste);

    	ret.addSeparator();

        // Erstelle den MenÃ¼eintrag 'Zeile nach oben'
        StaticVariables.nodeUp = new JMenuItem(Messages.getString("MainMenuToolbar.40"));
        StaticVariables.nodeUp.setIcon(new ImageIcon(icon.loadImageResource("resource", "up.png")));
        // Ctrl Shift Pfeil nach oben
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK), "none");
        StaticVariables.nodeUp.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_UP, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
        // fÃ¼ge AktionsEreignis hinzu
        StaticVariables.nodeUp.addActionListener(this);
    	// Button Zeile nach oben deaktivieren, wenn keine Datei geÃ¶ffnet
   		if(StaticVariables.filename == null || StaticVariables.filename.equals(""))
   			StaticVariables.nodeUp.setEnabled(false);
   		else StaticVariables.nodeUp.setEnabled(true);
        ret.add(StaticVariables.nodeUp);

        // Erstelle den MenÃ¼eintrag 'Zeile nach unten'
        StaticVariables.nodeDown = new JMenuItem(Messages.getString("MainMenuToolbar.45"));
        StaticVariables.nodeDown.setIcon(new ImageIcon(icon.loadImageResource("resource", "down.png")));
        // Ctrl Shift Pfeil nach unten
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK), "none");
        StaticVariables.nodeDown.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
        // fÃ¼ge AktionsEreignis hinzu
        StaticVariables.nodeDown.addActionListener(this);
    	// Button Zeile nach unten deaktivieren, wenn keine Datei geÃ¶ffnet
   		if(StaticVariables.filename == null || StaticVariables.filename.equals(""))
   			StaticVariables.nodeDown.setEnabled(false);
   		else StaticVariables.nodeDown.setEnabled(true);
        ret.add(StaticVariables.nodeDown);

        ret.addSeparator();

        // Erstelle den MenÃ¼eintrag 'Zeile lÃ¶schen'
        StaticVariables.nodeDelete = new JMenuItem(Messages.getString("MainMenuToolbar.50"));
        StaticVariables.nodeDelete.setIcon(new ImageIcon(icon.loadImageResource("resource", "remove.png")));
        // Ctrl Shift Entf
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK), "none");
        StaticVariables.nodeDelete.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
        // fÃ¼ge AktionsEreignis hinzu
        StaticVariables.nodeDelete.addActionListener(this);
    	// Button Zeile lÃ¶schen deaktivieren, wenn keine Datei geÃ¶ffnet
   		if(StaticVariables.filename == null || StaticVariables.filename.equals(""))
   			StaticVariables.nodeDelete.setEnabled(false);
   		else StaticVariables.nodeDelete.setEnabled(true);
        ret.add(StaticVariables.nodeDelete);

        // Erstelle den MenÃ¼eintrag 'Doppelte lÃ¶schen'
        StaticVariables.doubleDelete = new JMenuItem(Messages.getString("MainMenuToolbar2.0") + "...");
        StaticVariables.doubleDelete.setIcon(new ImageIcon(icon.loadImageResource("resource", "duplicate.png")));
        // fÃ¼ge AktionsEreignis hinzu
        StaticVariables.doubleDelete.addActionListener(this);
    	// Button Doubletten lÃ¶schen deaktivieren, wenn keine Datei geÃ¶ffnet
   		if(StaticVariables.filename == null || StaticVariables.filename.equals(""))
   			StaticVariables.doubleDelete.setEnabled(false);
   		else StaticVariables.doubleDelete.setEnabled(true);
        ret.add(StaticVariables.doubleDelete);

        ret.addSeparator();

        // Erstelle den MenÃ¼eintrag 'Details'
        StaticVariables.details = new JMenuItem(Messages.getString("MainMenuToolbar.55"));
        StaticVariables.details.setIcon(new ImageIcon(icon.loadImageResource("resource", "detaileditor.png")));
        // Ctrl E
        StaticVariables.details.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK));
        // fÃ¼ge AktionsEreignis hinzu
        StaticVariables.details.addActionListener(this);
    	// Button Details deaktivieren, wenn keine Datei geÃ¶ffnet
   		if(StaticVariables.filename == null || StaticVariables.filename.equals(""))
   			StaticVariables.details.setEnabled(false);
   		else StaticVariables.details.setEnabled(true);
    	ret.add(StaticVariables.details);

        return  ret;
    }

    /**
     * Builds the extras menu from the standard-searches submenu followed by the multi-search
     * entry.
     */
    private JMenu extrasMenu() {
        // Erstelle das MenÃ¼ 'Extras'
        JMenu ret = new JMenu(Messages.getString("MainMenuToolbar3.87"));
        
        ret.add(insertStandardSuMasMenu());

        ret.addSeparator();

    	// MultiSearches
    	StaticVariables.multiSearches = new JMenuItem(Messages.getString("MainMenuToolbar3.88") + "...");
    	StaticVariables.multiSearches.setIcon(new ImageIcon(icon.loadImageResource("resource", "multisearch.png")));
        // fÃ¼ge AktionsEreignis hinzu
    	StaticVariables.multiSearches.addActionListener(this);
   		if(StaticVariables.filename == null || StaticVariables.filename.equals(""))
   			StaticVariables.multiSearches.setEnabled(false);
   		else StaticVariables.multiSearches.setEnabled(true);
    	ret.add(StaticVariables.multiSearches);

        return ret;
    }

    /**
     * Submenu of bundled searches. Only the submenu itself follows the file-name rule; its two
     * entries are never disabled here, but a disabled submenu cannot be opened to reach them.
     */
    private JMenu insertStandardSuMasMenu() {
    	// SearchesEinfügen
    	StaticVariables.insertSuMas = new JMenu(Messages.getString("MainMenuToolbar3.90"));
    	StaticVariables.insertSuMas.setIcon(new ImageIcon(icon.loadImageResource("resource", "operasearch.png")));
    	// 'insertStandardSuMas' deaktivieren, wenn keine Datei geoeffnet
   		if(StaticVariables.filename == null || StaticVariables.filename.equals(""))
   			StaticVariables.insertSuMas.setEnabled(false);
   		else StaticVariables.insertSuMas.setEnabled(true);
   		// SuchenImVerlauf
   		sucheImVerlauf = new JMenuItem(Messages.getString("MainMenuToolbar3.91"));
   		sucheImVerlauf.addActionListener(this);
   		StaticVariables.insertSuMas.add(sucheImVerlauf);
        //  FindeAufSeite
   		findeInSeite = new JMenuItem(Messages.getString("MainMenuToolbar3.92"));
   		findeInSeite.addActionListener(this);
   		StaticVariables.insertSuMas.add(findeInSeite);
    	// Returns the shared field itself, so StaticVariables.insertSuMas and the menu entry added
    	// to Extras are the same object.
    	return StaticVariables.insertSuMas;
    }
    
    /**
     * Help entries do not depend on an open file and are never disabled here.
     */
    private JMenu createHilfeMenu() {

        // Erstelle das MenÃ¼ 'Hilfe'
        JMenu ret = new JMenu(Messages.getString("MainMenuToolbar.59"));

        ueber = new JMenuItem(Messages.getString("MainMenuToolbar.60"));
        ueber.setIcon(new ImageIcon(icon.loadImageResource("resource", "Opera_find16.png")));
        ueber.addActionListener(this);
        ret.add(ueber);

        // add neue Version suchen
        newVersionSearchEdit = new JMenuItem(Messages.getString("MainMenuToolbar3.97"));
        newVersionSearchEdit.addActionListener(this);
        ret.add(newVersionSearchEdit);

        ret.addSeparator();
        
        // add Lizenz
        lizenz = new JMenuItem(Messages.getString("MainMenuToolbar.63"));
        lizenz.addActionListener(this);
        ret.add(lizenz);

        return  ret;
    }
    
    /**
     * Dispatches by comparing the event source by identity in a series of separate if blocks
     * rather than else-if. Each source is one distinct object, so it matches at most one block and
     * passes through the others. Events whose source is neither a JMenuItem nor a JButton are
     * ignored.
     */
    public void actionPerformed(ActionEvent e) {
	boolean	result;

    	if (e.getSource() instanceof JMenuItem || e.getSource() instanceof JButton) {
   	
    	    if (e.getSource() == oeffnen || e.getSource() == StaticVariables.oeffnenTool) {    		
    	    		// Unsaved changes are offered for saving first; a cancel, a closed dialog or a
    	    		// save that leaves the file marked changed stops the open here.
    	    		if(StaticVariables.isFilechanged() == true) {
    	    			result = getResultGoOn();
    	    			if(result == false) return;
    	    		}
    	    		
    	    		// for History
    	    		String filenameAlt = StaticVariables.filename;
    	    		
    	    		// Null is mapped to the empty string so the equals calls below cannot throw.
    	    		if(filenameAlt == null) filenameAlt = "";
    	    		
    	    		IniReader reader = new IniReader();
    	    		// The file name is read again after the open; if it is unchanged, no new file
    	    		// took effect and the history is left alone.
    	    		reader.open(frame);
    	    		// Called right after the load so the shared menu and toolbar items can follow
    	    		// the new file state.
    	    		StaticVariables.activateDeactivateMenuToolboxbar();
    	    		
    	    		// for History
    	    		
    	    		String filenameNeu = StaticVariables.filename;

    	    		if(filenameNeu == null) filenameNeu = "";

    	    		// A path that is new to the history is pushed to the front and the oldest one
    	    		// is dropped; a path already in the history is only moved to the front by
    	    		// sortFileHistory. With history [a,b,c,d,e], opening f gives [f,a,b,c,d] and
    	    		// opening c gives [c,a,b,d,e].
    	    		if(filenameAlt.equals(filenameNeu) == false && 
    	    				filenameNeu.equals(fileHistoryPath[0]) == false &&
    	    				filenameNeu.equals(fileHistoryPath[1]) == false && 
    						filenameNeu.equals(fileHistoryPath[2]) == false && 
    						filenameNeu.equals(fileHistoryPath[3]) == false && 
    						filenameNeu.equals(fileHistoryPath[4]) == false) {
    					rotateFileHistoryPath();
    					// FileHistory Properties Speichern
    					FileHistoryProperties hist = new FileHistoryProperties();
    					// The new order is saved before the submenu is rebuilt, so the stored list
    					// and the visible one match.
    					hist.save(fileHistoryPath);
    			        // Items are recreated from the paths rather than moved, so each label gets
    			        // its new number.
    			        dateien.removeAll();
    					int i;
    					for(i = 0; i < fileHistoryPath.length; i++) {
    						fileHistory[i] = insertFileHistory(fileHistoryPath[i], i);
    						if(fileHistory[i] != null) dateien.add(fileHistory[i]);
    					}
    	    		}
    	    		else if(filenameAlt.equals(filenameNeu) == false) sortFileHistory(filenameNeu);
   	    }
    	    
    	    // The first slot is already at the front, so opening it needs no reordering and
    	    // sortFileHistory is not called.
    	    if(fileHistory[0] != null) {
    	    	if (e.getSource() == fileHistory[0]) {    		
    	    		boolean go = false;
        	    	if(StaticVariables.isFilechanged() == true) {
        	    		go = getResultGoOn();
        	    		if(go) openIniFromHistory(fileHistoryPath[0]);
        	    	} else openIniFromHistory(fileHistoryPath[0]);
        	    }
    	    }

    	    // Slots 1 to 4 open the file and then move it to the front. sortFileHistory skips
    	    // paths whose file no longer exists, so a missing entry keeps its place after
    	    // openIniFromHistory reports it.
    	    if(fileHistory[1] != null) {
    	    	if (e.getSource() == fileHistory[1]) {    	   
    	    		boolean go = false;
        	    	if(StaticVariables.isFilechanged() == true) {
        	    		go = getResultGoOn();
        	    		if(go) {
        	    			openIniFromHistory(fileHistoryPath[1]);
        	    			sortFileHistory(fileHistoryPath[1]);
        	    		}
        	    	} else {
        	    		openIniFromHistory(fileHistoryPath[1]);
        	    		sortFileHistory(fileHistoryPath[1]);
        	    	}
        	    }
        	}

    	    if(fileHistory[2] != null) {
    	    	if (e.getSource() == fileHistory[2]) {    		
    	    		boolean go = false;
        	    	if(StaticVariables.isFilechanged() == true) {
        	    		go = getResultGoOn();
        	    		if(go) {
        	    			openIniFromHistory(fileHistoryPath[2]);
        	    			sortFileHistory(fileHistoryPath[2]);
        	    		}
        	    	} else {
        	    		openIniFromHistory(fileHistoryPath[2]);
        	    		sortFileHistory(fileHistoryPath[2]);
        	    	}
        	    }
        	}

    	    if(fileHistory[3] != null) {
    	    	if (e.getSource() == fileHistory[3]) {    		 
    	    		boolean go = false;
        	    	if(StaticVariables.isFilechanged() == true) {
        	    		go = getResultGoOn();
        	    		if(go) {
        	    			openIniFromHistory(fileHistoryPath[3]);
        	    			sortFileHistory(fileHistoryPath[3]);
        	    		}
        	    	} else {
        	    		openIniFromHistory(fileHistoryPath[3]);
        	    		sortFileHistory(fileHistoryPath[3]);
        	    	}
        	    }
        	}

    	    if(fileHistory[4] != null) {
    	    	if (e.getSource() == fileHistory[4]) {    		
    	    		boolean go = false;
        	    	if(StaticVariables.isFilechanged() == true) {
        	    		go = getResultGoOn();
        	    		if(go) {
        	    			openIniFromHistory(fileHistoryPath[4]);
        	    			sortFileHistory(fileHistoryPath[4]);
        	    		}
        	    	} else {
        	    		openIniFromHistory(fileHistoryPath[4]);
        	    		sortFileHistory(fileHistoryPath[4]);
        	    	}
        	    }
        	}

    	    // Save and save-as both hand the work to IniWriter with the frame as parent.
    	    if(e.getSource() == StaticVariables.speichern || e.getSource() == StaticVariables.speichernTool) {
    	    	IniWriter write = new IniWriter();
	    		write.fileSave(frame);
    	    }
                
    	    if(e.getSource() == StaticVariables.speichernAls) {
    	    		IniWriter write = new IniWriter();
    	    		write.fileSaveAs(frame);
    	    }
            
            // Most dialog actions below first call removeEditor, so no in-place cell editor stays
            // open while a dialog or import works on the table.
            if(e.getSource() == einstellungen) {
                StaticVariables.table.removeEditor();
                // The wait cursor covers building the dialog and is reset once setVisible returns.
                frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                // Lade die Konfigurationsdaten Fenster
    			WindowsConfig dlg = new WindowsConfig(frame);
    			dlg.setVisible(true);
    			frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		    	
		    	// Sprachprops hat sich geändert
		    	if (dlg.isSpracheGeaendert()) {
		    		// Neue Sprache in Kraft setzen
		    		Messages.setLanguageFile(ConfigProperties.SearchEditProps.getProperty("SearchEditLanguageFile", ""));
		    		// Menu and toolbar labels were fixed when they were built, so they keep the
		    		// old language even after the new language file is set; this is why the notice
		    		// below tells the user to restart. A missing SearchEditLanguageFile property
		    		// yields the empty default.
		    		Messages.getActualLanguage();
		    	
		    		//Sprache hat sich geändert Hinweis, das ein Neustart erforderlich ist
		    		JOptionPane.showMessageDialog(frame, Messages.getString("MainMenuToolbar1.9"), Messages.getString("MainMenuToolbar1.10"), JOptionPane.INFORMATION_MESSAGE);
		    	}
            }
            
            // retVal starts at -1, which matches none of YES, NO or CANCEL, so with an unchanged
            // file there is no prompt and the exit branch below runs directly.
            if(e.getSource() == beenden) {
        		int retVal = -1;
            	if(StaticVariables.isFilechanged() == true) {
            		String abfragetext = null;
            		if(StaticVariables.filename != null && !StaticVariables.filename.equals("")) {
            			abfragetext = Messages.getString("MainMenuToolbar.66") + " " + StaticVariables.filename + " " + Messages.getString("MainMenuToolbar.69");
            		}
            		else abfragetext = Messages.getString("MainMenuToolbar.65");
            		// The prompt names the current file when one is set, otherwise a generic text
            		// is shown; the dialog offers yes, no and cancel.
            		retVal = JOptionPane.showConfirmDialog(frame, abfragetext);
            	}
            	// Outcomes: cancel returns; yes saves and exits only if the save cleared the
            	// changed flag; no exits without saving. Closing the dialog leaves the file
            	// changed and matches no option, so nothing happens.
            	if(retVal == JOptionPane.CANCEL_OPTION) return;
            	if(retVal == JOptionPane.YES_OPTION) {
            		IniWriter write = new IniWriter();
            		write.fileSave(frame);
            	}
            	if(StaticVariables.isFilechanged() == false || retVal == JOptionPane.NO_OPTION) {
            		// Both configuration steps must finish before System.exit(0), which ends the
            		// JVM and never returns here.
            		System.out.println(Messages.getString("MainMenuToolbar.70"));
            		// properties für OnClose
            		ConfigProperties.setPropertiesOnClose(frame);
            		// SearchEditProps
            		ConfigProperties.writeSearchEditConfig();
            		System.out.println(Messages.getString("MainMenuToolbar.71"));
            		System.exit(0);
            	}
            }

            // von Edit
            // Zeile Copy
            if((e.getSource() == StaticVariables.copy || e.getSource() == StaticVariables.copyTool) && StaticVariables.table.getSelectedRow() >= 0) {
            	/* Copy the selected Row */
            	CopyCutPaste copy = new CopyCutPaste();
            	// Reached only with a selected row, because getSelectedRow returns -1 when nothing
            	// is selected; cut below uses the same guard.
            	copy.copy(StaticVariables.table.getSelectedRow());	
            }

            // Zeile Cut
            if((e.getSource() == StaticVariables.cut || e.getSource() == StaticVariables.cutTool ) && StaticVariables.table.getSelectedRow() >= 0) {
            	/* Cut the selected Row */
            	CopyCutPaste cut = new CopyCutPaste();
            	cut.cut(StaticVariables.table.getSelectedRow());	
            }

            // Zeile Paste
            if(e.getSource() == StaticVariables.paste || e.getSource() == StaticVariables.pasteTool ) {
            	CopyCutPaste paste = new CopyCutPaste();
           		// Pastes below the selection, so selected row 3 pastes at index 4; with nothing
           		// selected it pastes at the top, index 0.
           		if(StaticVariables.table.getSelectedRow() >= 0) paste.paste(StaticVariables.table.getSelectedRow() + 1);
           		else paste.paste(0);
            }

            // Zeile nach oben
            if((e.getSource() == StaticVariables.nodeUp) || (e.getSource() == StaticVariables.nodeUpTool)) {
            	// The editor is removed before rows swap so an open editor is not left over a row
            	// that now holds other data.
            	StaticVariables.table.removeEditor();
            	// Row 0 has nothing above it; with row 2 selected, rows 2 and 1 swap and the
            	// selection follows to row 1.
            	if(StaticVariables.table.getSelectedRow() > 0) {
    		    	int actualRow = StaticVariables.table.getSelectedRow();
    		    	StaticVariables.tableModel.dataSwap(actualRow, actualRow - 1);
    		    	StaticVariables.table.setRowSelectionInterval(actualRow - 1,actualRow - 1);
            	}
            }

            // Zeile nach unten
            if(e.getSource() == StaticVariables.nodeDown  || e.getSource() == StaticVariables.nodeDownTool) {
            	StaticVariables.table.removeEditor();
            	// The last row cannot move down: with 5 rows, selected row 4 fails the check,
            	// while selected row 2 swaps with row 3 and the selection moves to 3.
            	if(StaticVariables.table.getSelectedRow() >= 0 && StaticVariables.table.getSelectedRow() < StaticVariables.tableModel.getRowCount() - 1) {
    		    	int actualRow = StaticVariables.table.getSelectedRow();
    		    	StaticVariables.tableModel.dataSwap(actualRow, actualRow + 1);
    		    	StaticVariables.table.setRowSelectionInterval(actualRow + 1, actualRow + 1);
            	}
            }
            
            // Zeile lÃ¶schen
            if(e.getSource() == StaticVariables.nodeDelete || e.getSource() == StaticVariables.nodeDeleteTool) {
            	StaticVariables.table.removeEditor();
            	// Guards against an empty table and against no selection before anything is
            	// deleted.
            	if(StaticVariables.tableModel.getRowCount() > 0 && StaticVariables.table.getSelectedRow() >= 0) {
            		int sel = StaticVariables.table.getSelectedRow();
                	StaticVariables.tableModel.deleteRow(StaticVariables.table.getSelectedRow());
                	// The selection stays on the same index if a row still exists there, else
                	// moves to the new last row. Deleting row 4 of 5 leaves 4 rows and selects row
                	// 3; deleting the only row leaves nothing to select.
                	if(sel <= (StaticVariables.tableModel.getRowCount() - 1)) {
            	    	StaticVariables.table.setRowSelectionInterval(sel, sel);            			
                	} else if (StaticVariables.tableModel.getRowCount() > 0)
            	    	StaticVariables.table.setRowSelectionInterval(StaticVariables.tableModel.getRowCount() - 1, StaticVariables.tableModel.getRowCount() - 1);
            	}
            }
            
            // doubletten  lÃ¶schen
            if(e.getSource() == StaticVariables.doubleDelete) {
            	StaticVariables.table.removeEditor();
            	// The duplicates, Opera button and multi-search dialogs all need at least one row
            	// and show the same error message when the table is empty.
            	if(StaticVariables.tableModel.getRowCount() > 0) {
            		frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            		WindowDoubleItems dlg = new WindowDoubleItems(frame);
            		dlg.setVisible(true);
            		frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            	} else {
            		JOptionPane.showMessageDialog(frame, Messages.getString("MainMenuToolbar2.7"), Messages.getString("MainMenuToolbar2.8"), JOptionPane.ERROR_MESSAGE);
            	}
            }
            
            // Zeile Details
            if((e.getSource() == StaticVariables.details || e.getSource() == StaticVariables.detailsTool) && StaticVariables.tableModel.getRowCount() > 0) {
            	// Details opens only when rows exist; with an empty table the action is ignored
            	// without any message.
            	StaticVariables.table.removeEditor();
            	frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            	WindowDetails dlg = new WindowDetails(frame);
            	dlg.setVisible(true);
            	frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }

            // Importiere SearchEdit Datei
            if(e.getSource() == StaticVariables.importSearchEdit) {
            	StaticVariables.table.removeEditor();
            	// Each import and export class is given the frame and does the rest of its work
            	// itself; this handler only ends cell editing first.
            	ImportSearchEditFormat reader = new ImportSearchEditFormat();
            	reader.open(frame);
            }
            
            // Insert SearchIni
            if(e.getSource() == StaticVariables.insertSearchIni) {
            	StaticVariables.table.removeEditor();
        		IniReaderInsert reader = new IniReaderInsert();
        		reader.open(frame);
            }

            // Importiere openSearch Datei
            if(e.getSource() == StaticVariables.importOpensearch) {
            	StaticVariables.table.removeEditor();
            	ImportOpenSearch reader = new ImportOpenSearch();
            	reader.open(frame);
            }

            // Exportiere SearchEdit Datei
            if(e.getSource() == StaticVariables.exportSearchEdit) {
            	StaticVariables.table.removeEditor();
        		ExportSearchEditFormat writer = new ExportSearchEditFormat();
        		writer.fileSaveAs(frame);
            }
            
            // Exportiere openSearch Datei
            if(e.getSource() == StaticVariables.exportOpensearch) {
            	StaticVariables.table.removeEditor();
        		ExportOpenSearch writer = new ExportOpenSearch();
        		writer.fileSaveAs(frame);
            }
            
            // WindowOperaButton
            if(e.getSource() == StaticVariables.operaButton) {
            	StaticVariables.table.removeEditor();
            	if(StaticVariables.tableModel.getRowCount() > 0) {
            		frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            		WindowOperaButton dlg = new WindowOperaButton(frame);
            		dlg.setVisible(true);
            		frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            	} else {
            		JOptionPane.showMessageDialog(frame, Messages.getString("MainMenuToolbar2.7"), Messages.getString("MainMenuToolbar2.8"), JOptionPane.ERROR_MESSAGE);
            	}
            }

            // Lade Standard-Suchen
            // Lade SuchenImVerlauf
            if(e.getSource() == sucheImVerlauf ) {
            	// Each standard search loads from a fixed resource path, one per entry of the
            	// submenu built in insertStandardSuMasMenu.
            	StaticVariables.table.removeEditor();
        		RessourceSearches res = new RessourceSearches();
        		res.loadingSearch("/resource/searches/verlauf.se", frame);
            }
            // Lade FindeInSeite
            if(e.getSource() == findeInSeite ) {
            	StaticVariables.table.removeEditor();
       		RessourceSearches res = new RessourceSearches();
       		res.loadingSearch("/resource/searches/seite.se", frame);
            }

            // WindowMultiSearches
            if(e.getSource() == StaticVariables.multiSearches) {
            	StaticVariables.table.removeEditor();
            	if(StaticVariables.tableModel.getRowCount() > 0) {
            		frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            		WindowMultiSearches dlg = new WindowMultiSearches(frame);
            		dlg.setVisible(true);
            		frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            	} else {
            		JOptionPane.showMessageDialog(frame, Messages.getString("MainMenuToolbar2.7"), Messages.getString("MainMenuToolbar2.8"), JOptionPane.ERROR_MESSAGE);
            	}
            }

            if(e.getSource() == ueber) {
            	frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            	
		    	/* Bild was läuft */
            	Timer t = new Timer();
            	
            	// lade Über dlg
            	WindowAboutBox dlg = new WindowAboutBox(frame, t);
                // The Timer is handed to the about box and cancelled after setVisible returns; a
                // java.util.Timer thread is not a daemon by default, so an uncancelled one could
                // keep the JVM running.
                dlg.setVisible(true);
            	
            	frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            	
            	// Bild Timer ende
            	t.cancel();
            }
    	    
            if(e.getSource() == newVersionSearchEdit) {
            	VersionControl control = new VersionControl(frame);
        		control.start();
            }
           
            if(e.getSource() == lizenz) {
            	// Same cursor pattern as the other dialogs: wait cursor while the licence box is
            	// built, default again once setVisible returns.
            	frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            	WindowLicenseBox dlg = new WindowLicenseBox(frame);
            	dlg.setVisible(true);
            	frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }

    	}
    }
    
    /**
     * Opens a history path only if the file still exists; otherwise it shows an error naming the
     * file and prints a line to standard output. The history order is not changed here.
     */
    private void openIniFromHistory(String path) {
    	
    	File file = new File(path);
    	
    	if(file.exists()) {
    		IniReader reader = new IniReader();
    		reader.openFromConsole(frame, file);
    		StaticVariables.activateDeactivateMenuToolboxbar();
    	} else {
    		JOptionPane.showMessageDialog(frame, file + " " + Messages.getString("MainMenuToolbar3.94"), Messages.getString("MainMenuToolbar3.95"), JOptionPane.ERROR_MESSAGE);
    		System.out.println(file + " " + Messages.getString("MainMenuToolbar3.96"));
    	}
    }
    
    /**
     * Shifts every path one slot toward the end, dropping index 4, and puts the current file name
     * at index 0; it does nothing when no file name is set. With [a,b,c,d,e] and current file f,
     * the result is [f,a,b,c,d].
     */
    private void rotateFileHistoryPath() {
    	if(StaticVariables.filename == null) return;
    	
		fileHistoryPath[4] = fileHistoryPath[3];
		fileHistoryPath[3] = fileHistoryPath[2];
		fileHistoryPath[2] = fileHistoryPath[1];
		fileHistoryPath[1] = fileHistoryPath[0];
		fileHistoryPath[0] = StaticVariables.filename.toString();
    }

    /**
     * Moves a path already in the history to the front and shifts the entries before it down one
     * slot, then saves and rebuilds the submenu. With the path at index 2, [a,b,c,d,e] becomes
     * [c,a,b,d,e]; entries after the moved one keep their places.
     */
    private void sortFileHistory(String path) {
    	if(path == null || !new File(path).exists()) return; // nicht gefundene Datei nicht nach oben
    		
        int i;
		// finde die zeile wo der Filename steht. ermittle den Index
		int zeile = -1;
		for(i = 0; i < fileHistoryPath.length; i++) {
				// Finds the first slot holding the path; null slots are skipped so they never
				// match.
				if(fileHistoryPath[i] != null && path.equals(fileHistoryPath[i]) == true) {
				zeile = i;
				break;
			}
		}
		if(zeile <= 0) return; // wenn Pfad nicht in HistoryPath oder fÃ¼r das Erste Item nicht neu Sortieren

			// The found entry is held aside because the shifting loop overwrites its slot.
			JMenuItem glichErstesItem = fileHistory[zeile];
			String gleichErsterPfad = fileHistoryPath[zeile];
			
			// Copies from the found slot toward the front, each entry one slot down. The menu
			// items move with their paths, although the rebuild below replaces them all.
			for(i = 0; i < zeile; i++) {
				fileHistoryPath[zeile - i] = fileHistoryPath[zeile - i - 1];
				fileHistory[zeile - i] = fileHistory[zeile - i - 1];
			}
			fileHistory[0] = glichErstesItem;
			fileHistoryPath[0] = gleichErsterPfad;
			
			// FileHistory Properties Speichern
			FileHistoryProperties hist = new FileHistoryProperties();
			// Saved before the rebuild so the stored order matches what the submenu will show.
			hist.save(fileHistoryPath);

            // FileHistory updaten
	        dateien.removeAll();
			// Every item is recreated so labels are renumbered; the moved path now shows as entry
			// 1.
			for(i = 0; i < fileHistoryPath.length; i++) {
				fileHistory[i] = insertFileHistory(fileHistoryPath[i], i);
				if(fileHistory[i] != null) dateien.add(fileHistory[i]);
			}
	}
    
    /**
     * Asks whether to save unsaved changes and returns true when the caller may go on. No returns
     * true; yes saves and returns true only if the changed flag is cleared; cancel or closing the
     * dialog returns false.
     */
    private boolean getResultGoOn() {
    	boolean ret = false;
    	
        int retVal = -1;
        String abfragetext = null;
        // The prompt names the file when one is set, otherwise a generic text is used.
        if(StaticVariables.filename != null && !StaticVariables.filename.equals("")) {
        	abfragetext = Messages.getString("MainMenuToolbar.74") + " " + StaticVariables.filename + " " + Messages.getString("MainMenuToolbar.77");
        }
        else abfragetext = Messages.getString("MainMenuToolbar.73");
        retVal = JOptionPane.showConfirmDialog(frame, abfragetext);
        if(retVal == JOptionPane.CANCEL_OPTION) ret = false;
        if(retVal == JOptionPane.YES_OPTION) {
        	IniWriter write = new IniWriter();
        	write.fileSave(frame);
        	// If the file is still marked changed after fileSave, false is returned and the caller
        	// stops.
        	ret = !StaticVariables.isFilechanged();
        }
		if(retVal == JOptionPane.NO_OPTION) {
			ret = true;
		}
     	return ret;
    }

	/**
	 * Must be called before any action that uses the frame, such as the cursor changes, dialogs
	 * and file open or save.
	 */
	public void setFrame(JFrame frame) {
		this.frame = frame;
	}
}
