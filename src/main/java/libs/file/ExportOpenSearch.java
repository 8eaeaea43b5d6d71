/*
 * Saves the selected table row as an OpenSearch 1.1 description XML file. fileSaveAs calls
 * fileChooser, which picks a target, forces the .xml extension and asks before overwriting. It
 * then calls export. export first copies the encoding, query and method from the row's extra
 * properties into the three fields through restlichePropsAuslesen. It then builds a JDOM tree from
 * table columns 0 and 3 and those fields, and writes it. The result or error goes to both the
 * status label and standard output.
 */
package libs.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import libs.FileChooserListOrDetailView;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import velvoVik.StaticVariables;

public class ExportOpenSearch
{
	/**
	 * These are set only when a matching entry is found in restlichePropsAuslesen; otherwise they
	 * keep the value they had before.
	 */
	private String encoding = "";
	private String isPost = "";
	private String query = "";
	
	public void fileSaveAs (JFrame frame)
	{
		File filename = null;
		
		filename = fileChooser (frame);
		
		// The empty branch means a cancelled dialog, a null result or an empty name writes
		// nothing.
		if (filename == null || filename.toString().equals (""));
		else
			export (filename.toString(), frame);
	}
	
	
	/**
	 * Returns null when the dialog is cancelled, or when Cancel is chosen in the overwrite prompt.
	 */
	private File fileChooser (JFrame frame)
	{
		File filename = null;
				
		JFileChooser chooser = new JFileChooser(getStartPath());
		chooser.setMultiSelectionEnabled (false);
		chooser.setDialogTitle (Messages.getString("ExportOpenSearch2.3")); //$NON-NLS-1$
		chooser.setFileHidingEnabled (false);

		FileChooserListOrDetailView detail = new FileChooserListOrDetailView();
		// The default "0" means the detail view is shown unless the setting holds some other
		// value.
		if (ConfigProperties.SearchEditProps.getProperty ("FileChooserDetailListView", "0").equals ("0")) //$NON-NLS-1$ //$NON-NLS-2$
			detail.showDetailsView (chooser.getComponents());
		
		FileFilter filter1 = new FileFilter()
		{
			public boolean accept (File file)
			{
				String[] extensions = {"xml"}; //$NON-NLS-1$
				
				// Directories must pass the filter, or the user could not open them to move
				// through the tree.
				if (file.isDirectory())
					return true;
				
				boolean found = false;
				
				for (int i=0; !found && i<extensions.length; i++)
				{
					// The match ignores case, so "Feed.XML" is accepted as well as "feed.xml".
					found = file.getName().toUpperCase().endsWith ( "." + extensions[i].toUpperCase() ); //$NON-NLS-1$
				}
				return found;
			}
			
			public String getDescription()
			{
				return "*.xml   " + Messages.getString("ExportOpenSearch2.4") + " XML"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		};		
		chooser.setFileFilter (filter1);
		
		if (chooser.showSaveDialog (frame) == JFileChooser.APPROVE_OPTION)
		{
			String dateiname = null;
			// ".xml" is added only when missing: "engines" becomes "engines.xml", while "a.XML" is
			// kept as it is.
			if (chooser.getSelectedFile().toString().toLowerCase().endsWith(".xml")) //$NON-NLS-1$
			{
				dateiname = chooser.getSelectedFile().toString();
			}
			else
				dateiname = chooser.getSelectedFile() + ".xml"; //$NON-NLS-1$
			
			File filetemp = new File (dateiname);
			
			if (filetemp.exists())
			{
				int retVal = JOptionPane.showConfirmDialog (frame, Messages.getString("ExportOpenSearch2.8") + " \"" + filetemp + "\" " + Messages.getString("ExportOpenSearch2.11")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				
				// Cancel returns null, and Yes accepts the existing file. No, or closing the
				// prompt, opens a new chooser, and that nested call's result replaces this one.
				if (retVal == JOptionPane.CANCEL_OPTION);
				else if (retVal == JOptionPane.YES_OPTION)
					filename = filetemp;
				else
					filename = fileChooser (frame);
			}
			else
				filename = filetemp;		
		}
				
		// The list or detail view mode is saved after every dialog, whether it was approved or
		// not.
		detail.testAndSaveView (chooser.getComponents());
		
		return filename;
	}
	
	
	/**
	 * The folder of the open file wins over the stored FileChooserPath; with neither, the chooser
	 * gets an empty path.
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
		// Without a selected row nothing is written, even though a file name was already chosen.
		if (actualRow < 0) return;
		
		// This must run before the tree is built, because isPost, query and encoding are read
		// below.
		restlichePropsAuslesen (actualRow);
				
		Document doc = new Document();
		Format format = Format.getPrettyFormat();
		XMLOutputter xmlOut = new XMLOutputter(format);

		// Every element gets this namespace, so the output uses it as the default namespace with
		// no prefixes.
		Namespace ns = Namespace.getNamespace ("http://a9.com/-/spec/opensearch/1.1/"); //$NON-NLS-1$
		
		Element root = new Element ("OpenSearchDescription"); //$NON-NLS-1$
		doc.setRootElement (root);
		root.setNamespace (ns);
		
		Element name = new Element ("ShortName", ns); //$NON-NLS-1$
		// Column 0 supplies both ShortName and the Description below.
		name.setText ((String) StaticVariables.tableModel.getValueAt (actualRow, 0));
		root.addContent (name);
		
		Element descript = new Element ("Description", ns); //$NON-NLS-1$
		descript.setText ((String) StaticVariables.tableModel.getValueAt (actualRow, 0));
		root.addContent (descript);
		
		Element url = new Element ("Url", ns); //$NON-NLS-1$
		url.setAttribute ("type", "text/html"); //$NON-NLS-1$ //$NON-NLS-2$
		// The method attribute is left out when the row has no "Is post=" entry.
		if (isPost != null && isPost.length() > 0)
			url.setAttribute ("method", isPost); //$NON-NLS-1$
		// Column 3 is the search URL, with every "%s" turned into the OpenSearch placeholder:
		// "?q=%s" becomes "?q={searchTerms}".
		url.setAttribute ("template", replace ((String) StaticVariables.tableModel.getValueAt (actualRow, 3), "%s", "{searchTerms}")); //$NON-NLS-1$ //$NON-NLS-2$
		if (query != null && query.length() > 0)
		{
			Vector<String[]> vec = new Vector<String[]>();
			vec = prepareQuery (query);
			// prepareQuery returns names first and values second, and both branches there make the
			// two arrays the same length, so each index i pairs one name with its value.
			String[] names = vec.firstElement();
			String[] value = vec.lastElement();

			if (names.length == value.length)
			{
				for (int i=0; i<value.length; i++)
				{
					Element param = new Element ("Param", ns); //$NON-NLS-1$
					param.setAttribute ("name", names[i]); //$NON-NLS-1$
					param.setAttribute ("value", value[i]); //$NON-NLS-1$
					url.addContent (param);
				}
			}
			else
			{
				String message = Messages.getString("ExportOpenSearch2.26"); //$NON-NLS-1$
				System.out.println (message);
				StaticVariables.labelStatuszeile.setText (message);
			}
		}
		
		// Url is added after its Param children, so they are written inside it.
		root.addContent (url);

		// InputEncoding is written only when the row had an "Encoding=" entry, and then in upper
		// case.
		if (encoding != null && encoding.length() > 0)
		{
			Element encode = new Element ("InputEncoding", ns); //$NON-NLS-1$
			encode.setText (encoding);
			root.addContent (encode);
		}
				
		// try-with-resources closes the stream. A failed write is only reported and not thrown.
		try (FileOutputStream out = new FileOutputStream (filename))
		{
			xmlOut.output (doc, out);
			StaticVariables.labelStatuszeile.setText (Messages.getString("ExportOpenSearch2.28") + " " + filename + " " + Messages.getString("ExportOpenSearch2.31")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			System.out.println (Messages.getString("ExportOpenSearch2.32") + " " + filename + " " + Messages.getString("ExportOpenSearch2.35")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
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
	 * Each extra property is a "Key=value" string, and the prefixes must match exactly, including
	 * case and the space in "Is post".
	 */
	private void restlichePropsAuslesen (int aktuelleZeile)
	{
		Enumeration<?> enumera = StaticVariables.tableModel.getRestlicheProperties (aktuelleZeile).elements();
		while (enumera.hasMoreElements())
		{
			String prop = enumera.nextElement().toString();
			if (prop.startsWith("Encoding=")) { //$NON-NLS-1$
				int index = prop.indexOf ('=');
				// Only the first '=' splits the entry, so "Query=a=1&b=2" keeps "a=1&b=2" whole.
				encoding = prop.substring (index+1).toUpperCase();
			}
			if (prop.startsWith("Query=")) { //$NON-NLS-1$
				int index = prop.indexOf ('=');
				query = prop.substring (index+1);
			}
			if (prop.startsWith("Is post=")) { //$NON-NLS-1$
				int index = prop.indexOf ('=');
				if (prop.length() >= index)
				{
					// "1" gives POST; any other value, an empty one included, gives GET.
					if (prop.substring (index+1).equals ("1")) //$NON-NLS-1$
						isPost = "POST"; //$NON-NLS-1$
					else
						isPost = "GET"; //$NON-NLS-1$
				}
			}
		}
	}	// restlichePropsAuslesen
	
	
	/**
	 * The query is split on '&' and then each piece on '='. For example, "q=%s&lang=de" gives
	 * names [q, lang] and values [{searchTerms}, de]. A bare "flag" gives value "", and "a=b=c"
	 * gives an empty name and value.
	 */
	private Vector<String[]> prepareQuery (String query)
	{
		StringBuffer sb = new StringBuffer (100);
		sb.append (replace (query, "%s", "{searchTerms}")); //$NON-NLS-1$ //$NON-NLS-2$

		// "&" holds no regex metacharacters, so this is a plain split. Trailing empty pieces are
		// dropped, as String.split does.
		Pattern attrib = Pattern.compile ("&");
		String[] pieces = attrib.split (sb);
		
		Vector<String[]> vec = new Vector<String[]>();
		
		if (pieces.length > 0)
		{
			String[] name = new String[pieces.length];
			String[] value = new String[pieces.length];
			
			for (int i=0; i<pieces.length; i++)
			{
				attrib = Pattern.compile ("=");
				String[] variab = attrib.split (pieces[i]);
				if (variab.length == 2)
				{
					name[i] = variab[0];
					value[i] = variab[1];
				}
				else if (variab.length == 1)
				{
					name[i] = variab[0];
					value[i] = "";  //$NON-NLS-1$
				}
				else		
				{
					name[i] = "";  //$NON-NLS-1$
					value[i] = ""; //$NON-NLS-1$
					System.out.println (Messages.getString("ExportOpenSearch2.49")); //$NON-NLS-1$
				}
			}			
			vec.add (name);
			vec.add (value);

			return vec;
		}
		
		else if (pieces.length == 0)
		{
			String[] name = new String[1];
			String[] value = new String[1];
			
			name[0] = "";  //$NON-NLS-1$
			value[0] = "";  //$NON-NLS-1$
			vec.add (name);
			vec.add (value);
		}
		
		return vec;
	}
	
	
	/**
	 * Replaces every literal, non-overlapping occurrence from left to right without regex. pattern
	 * must not be empty: indexOf would keep returning s, and s would never advance.
	 */
	private String replace (String str, String pattern, String replace)
	{
		int s = 0;
		int e = 0;
		StringBuffer result = new StringBuffer();

		while ((e = str.indexOf (pattern, s)) >= 0)
		{
			result.append (str.substring (s, e));
			result.append (replace);
			s = e + pattern.length();
		}
		result.append (str.substring (s));
		
		return result.toString();
	}
	
}
