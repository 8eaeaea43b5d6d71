/*
 * Saves the selected table row to a .se XML file in the program's own format. fileSaveAs,
 * fileChooser and getStartPath follow the same choose, extend and confirm-overwrite flow as the
 * OpenSearch export. export writes three document comments, then a SearchEdit root that carries
 * program, version, build, file version and save time attributes. It adds one child for each table
 * column 0 to 5, then a node element for each extra property from restlicheProps. The result or
 * error goes to the status label and standard output.
 */
package libs.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import libs.DateTime;
import libs.FileChooserListOrDetailView;

import org.jdom.Comment;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import velvoVik.StaticProgramName;
import velvoVik.StaticVariables;

public class ExportSearchEditFormat
{
	public void fileSaveAs (JFrame frame)
	{
		File filename = null;
		
		filename = fileChooser (frame);
		
		// Nothing is exported when the chooser yields null, which covers cancel, or an empty name.
		if (filename == null || filename.toString().equals (""));
		else
			export (filename.toString(), frame);
	}
	
	
	private File fileChooser (JFrame frame)
	{
		File filename = null;
				
		JFileChooser chooser = new JFileChooser (getStartPath());
		chooser.setMultiSelectionEnabled (false);
		chooser.setDialogTitle (Messages.getString("ExportSearchEditFormat2.0")); //$NON-NLS-1$
		chooser.setFileHidingEnabled (false);

		FileChooserListOrDetailView detail = new FileChooserListOrDetailView();
		if (ConfigProperties.SearchEditProps.getProperty ("FileChooserDetailListView", "0").equals ("0")) //$NON-NLS-1$ //$NON-NLS-2$
			detail.showDetailsView (chooser.getComponents());
		
		FileFilter filter1 = new FileFilter()
		{
			// Directories pass so the user can navigate, and ".se" is matched without regard to
			// case.
			public boolean accept (File file)
			{
				String[] extensions = {"se"}; //$NON-NLS-1$
				
				if (file.isDirectory())
					return true;
				
				boolean found = false;
				
				for (int i=0; !found && i<extensions.length; i++)
				{
					found = file.getName().toUpperCase().endsWith ( "." + extensions[i].toUpperCase() ); //$NON-NLS-1$
				}
				return found;
			}
			
			public String getDescription()
			{
				return "*.se   " + Messages.getString("ExportSearchEditFormat2.2") + " SE"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		};		
		chooser.setFileFilter (filter1);
		
		if (chooser.showSaveDialog (frame) == JFileChooser.APPROVE_OPTION)
		{
			String dateiname = null;
			// ".se" is added only when missing: "list" becomes "list.se".
			if (chooser.getSelectedFile().toString().toLowerCase().endsWith(".se")) //$NON-NLS-1$
			{
				dateiname = chooser.getSelectedFile().toString();
			}
			else
				dateiname = chooser.getSelectedFile() + ".se"; //$NON-NLS-1$
			
			File filetemp = new File (dateiname);
			
			if (filetemp.exists())
			{
				int retVal = JOptionPane.showConfirmDialog (frame, Messages.getString("ExportSearchEditFormat2.6") + " \"" + filetemp + "\" " + Messages.getString("ExportSearchEditFormat2.9")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				
				// Cancel returns null and Yes overwrites; No or closing the prompt reopens the
				// chooser, and its answer becomes the result.
				if (retVal == JOptionPane.CANCEL_OPTION);
				else if (retVal == JOptionPane.YES_OPTION)
					filename = filetemp;
				else
					filename = fileChooser (frame);
			}
			else
				filename = filetemp;		
		}
				
		// The view mode is saved after each dialog, approved or not.
		detail.testAndSaveView (chooser.getComponents());
		
		return filename;
	}
	
	
	/**
	 * The open file's folder comes first, then the stored FileChooserPath, then an empty string.
	 */
	private String getStartPath()
	{
		String path = null;
		
		if ( (StaticVariables.filename != null) && !(StaticVariables.filename.equals ("")) )
		{
			FileHandling getPath = new FileHandling();
			path = getPath.currentdir (StaticVariables.filename);
		}
		else
			path = ConfigProperties.SearchEditProps.getProperty ("FileChooserPath", ""); //$NON-NLS-1$ //$NON-NLS-2$
		
		return path;
	}
	
	
	private void export (String filename, JFrame frame)
	{
		int actualRow = StaticVariables.table.getSelectedRow();
		// Without a selected row the chosen file is never created.
		if (actualRow < 0) return;
				
		DateTime date = new DateTime();
		Document doc = new Document();
		Format format = Format.getPrettyFormat();
		XMLOutputter xmlOut = new XMLOutputter(format);

		// These comments are added before the root element, so they are written ahead of it in the
		// file.
		doc.addContent (new Comment ("Diese Datei wurde mit " + StaticProgramName.getProgramNamePlusVersionAndBuild() + " erstellt.")); //$NON-NLS-1$ //$NON-NLS-2$
		doc.addContent (new Comment (StaticProgramName.getProgramName() + " steht unter GPL.")); //$NON-NLS-1$
		doc.addContent (new Comment ("Download: http://project.example/")); //$NON-NLS-1$
		
		Element root = new Element ("SearchEdit"); //$NON-NLS-1$
		doc.setRootElement (root);
		
		root.setAttribute ("PROGRAMSTRING", StaticProgramName.getProgramName()); //$NON-NLS-1$
		root.setAttribute ("VERSION", StaticProgramName.getVersion()); //$NON-NLS-1$
		root.setAttribute ("BUILD", StaticProgramName.getBuild()); //$NON-NLS-1$
		root.setAttribute ("FILEVERSION", StaticProgramName.getSearchEditFileVersion());
		// SAVED stores the time this export was built.
		root.setAttribute ("SAVED", date.getDateTime()); //$NON-NLS-1$
		
		Element name = new Element ("name"); //$NON-NLS-1$
		name.setText ((String) StaticVariables.tableModel.getValueAt (actualRow, 0));
		root.addContent (name);
		
		Element nameid = new Element ("nameid"); //$NON-NLS-1$
		nameid.setText ((String) StaticVariables.tableModel.getValueAt (actualRow, 1));
		root.addContent (nameid);
		
		Element key = new Element ("key"); //$NON-NLS-1$
		key.setText ((String) StaticVariables.tableModel.getValueAt (actualRow, 2));
		root.addContent (key);
		
		Element url = new Element ("url"); //$NON-NLS-1$
		url.setText ((String) StaticVariables.tableModel.getValueAt (actualRow, 3));
		root.addContent (url);
		
		Element delete = new Element ("deleted"); //$NON-NLS-1$
		// The deleted column becomes a flag: the text "false" gives "0" and any other text gives
		// "1". The cell must not be null, because toString is called on it.
		if (StaticVariables.tableModel.getValueAt (actualRow, 4).toString().equals ("false")) //$NON-NLS-1$
			delete.setText ("0"); //$NON-NLS-1$
		else
			delete.setText ("1"); //$NON-NLS-1$
		root.addContent (delete);
		
		Element sep = new Element ("separator"); //$NON-NLS-1$
		// The separator column follows the same rule: "false" gives "0" and anything else gives
		// "1".
		if (StaticVariables.tableModel.getValueAt (actualRow, 5).toString().equals ("false")) //$NON-NLS-1$
			sep.setText ("0"); //$NON-NLS-1$
		else
			sep.setText ("1"); //$NON-NLS-1$
		root.addContent (sep);
					
		// This is called after the fixed children, so the node elements always follow separator.
		restlicheProps (root, actualRow);
		
		try (FileOutputStream out = new FileOutputStream (filename))
		{
			xmlOut.output (doc, out);
			StaticVariables.labelStatuszeile.setText (Messages.getString("ExportSearchEditFormat2.32") + " " + filename + " " + Messages.getString("ExportSearchEditFormat2.35")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			System.out.println (Messages.getString("ExportSearchEditFormat2.36") + " " + filename + " " + Messages.getString("ExportSearchEditFormat2.39")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		}
		catch (FileNotFoundException e)
		{
			System.out.println (e.toString());
			StaticVariables.labelStatuszeile.setText (e.toString());
		}
		catch (IOException e)
		{
			System.out.println (e.toString());
			StaticVariables.labelStatuszeile.setText (e.toString());
		}		
	}
	
	
	/**
	 * Each extra property is stored whole, as "key=value", in the NAME attribute of its own node
	 * element, in the order the model gives them. An entry that starts with "ID=" is preceded by a
	 * comment.
	 */
	private void restlicheProps (Element root, int aktuelleZeile)
	{
		Enumeration<?> enumera = StaticVariables.tableModel.getRestlicheProperties(aktuelleZeile).elements();
		int zaehler = 0;
		while (enumera.hasMoreElements())
		{
			String prop = enumera.nextElement().toString();
			if (prop.startsWith("ID=")) //$NON-NLS-1$
			{
				root.addContent (new Comment (Messages.getString("ExportSearchEditFormat2.41"))); //$NON-NLS-1$
			}
			Element child = new Element ("node"); //$NON-NLS-1$
			child.setAttribute ("NAME", prop); //$NON-NLS-1$
			root.addContent (child);
			zaehler++;
		}
	}
	
}
