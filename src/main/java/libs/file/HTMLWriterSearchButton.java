package libs.file;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import libs.DateTime;

import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import velvoVik.StaticProgramName;
import velvoVik.StaticVariables;

/**
 * Writes an XHTML 1.0 Transitional page that lists every search entry twice. First comes a list of
 * links whose href starts with "/button/Search,", then a list of links whose href starts with
 * "/edit/Search,". Each inner vector of ret supplies the link text and title from index 2 and the
 * quoted href argument from index 3. The page ends with a footer showing the program version, and
 * the outcome is shown in the status label and on standard output.
 */
public class HTMLWriterSearchButton
{
	public void write (Vector<Vector<String>> ret, String filename)
	{	
		new DateTime();
		Document doc = new Document();
		Format format = Format.getPrettyFormat();
		
		XMLOutputter xmlOut = new XMLOutputter (format);
		
		// <!DOCTYPE html PUBLIC "-//W3C//DTD XHTML 1.0 Transitional//EN" "http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd">
		DocType docType = new DocType ("html", "-//W3C//DTD XHTML 1.0 Transitional//EN", "http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		// The DOCTYPE is set on the document, so the output begins with the XHTML declaration.
		doc.setDocType (docType);
		
		// Each element is given this namespace, so it is written only once, on html, and the
		// children need no prefix.
		Namespace ns = Namespace.getNamespace ("http://www.w3.org/1999/xhtml"); //$NON-NLS-1$
		
		Element root = new Element ("html"); //$NON-NLS-1$
		doc.setRootElement (root);
		root.setNamespace (ns);
		
		// The meta tag declares utf-8, which is also the default encoding of JDOM's pretty Format.
		Element head = new Element ("head", ns) //$NON-NLS-1$
		.addContent (new Element ("meta", ns) //$NON-NLS-1$
		.setAttribute ("http-equiv", "content-type") //$NON-NLS-1$ //$NON-NLS-2$
		.setAttribute ("content", "text/html; charset=utf-8")) //$NON-NLS-1$ //$NON-NLS-2$
		.addContent (new Element ("title", ns) //$NON-NLS-1$
		.addContent (Messages.getString("HTMLWriterSearchButton3.12"))); //$NON-NLS-1$
		
		root.addContent (head);
		
		Element body = new Element ("body", ns) //$NON-NLS-1$
		.setAttribute ("style", "background-color: #d2dae4") //$NON-NLS-1$ //$NON-NLS-2$
		.addContent (new Element ("h2", ns) //$NON-NLS-1$
		.setAttribute ("style", "text-decoration: underline;") //$NON-NLS-1$ //$NON-NLS-2$
		.addContent (Messages.getString("HTMLWriterSearchButton3.19"))) //$NON-NLS-1$
		.addContent (new Element ("h3", ns).addContent (Messages.getString("HTMLWriterSearchButton3.21"))); //$NON-NLS-1$
		
		Element ul = new Element ("ul", ns); //$NON-NLS-1$
		
		// Each entry needs at least four items, or elementAt(3) throws. For example, an entry with
		// "Web" at index 2 and "abc" at index 3 gives a link labelled Web whose href ends in
		// Search,"abc".
		for (int i=0; i<ret.size(); i++)
		{
			Vector<String> daten = new Vector<String>();
			// Only a copy of the entry is read, so ret itself is left as it is.
			daten.addAll (ret.elementAt (i));
			Element li = new Element ("li", ns) //$NON-NLS-1$
			.addContent (new Element ("a", ns) //$NON-NLS-1$
			.setAttribute ("href", "opera:/button/Search,\"" + daten.elementAt (3) + "\"") //$NON-NLS-1$ //$NON-NLS-2$
			.setAttribute ("title", daten.elementAt (2)).addContent (daten.elementAt (2))); //$NON-NLS-1$
			
			ul.addContent (li);
		}
		
		body.addContent (ul);
		ul = null;
		// A new ul is needed for the second list, because the first is already attached to body.
		ul = new Element ("ul", ns); //$NON-NLS-1$
		
		body.addContent (new Element ("h3", ns).addContent (Messages.getString("HTMLWriterSearchButton3.32"))); //$NON-NLS-1$
				
		// This loops over the same entries again, building the edit links.
		for (int i=0; i<ret.size(); i++)
		{
			Vector<String> daten = new Vector<String>();
			daten.addAll (ret.elementAt (i));
			Element li = new Element ("li", ns) //$NON-NLS-1$
			.addContent (new Element ("a", ns) //$NON-NLS-1$
			.setAttribute ("href", "opera:/edit/Search,\"" + daten.elementAt (3) + "\"") //$NON-NLS-1$ //$NON-NLS-2$
			.setAttribute ("title", daten.elementAt (2)).addContent (daten.elementAt (2))); //$NON-NLS-1$
			
			ul.addContent (li);		
		}
		
		body.addContent (ul);
		
		// Element.addContent returns the element it was called on, so br and then font are both
		// added to body. Inside font come the text, a strong link and the version string.
		body.addContent (new Element ("br", ns) //$NON-NLS-1$
		).addContent (new Element ("font", ns) //$NON-NLS-1$
		.setAttribute ("size", "-1") //$NON-NLS-1$ //$NON-NLS-2$
		.addContent ("Created by ") //$NON-NLS-1$
		.addContent (new Element ("strong", ns) //$NON-NLS-1$
		.addContent (new Element ("a", ns) //$NON-NLS-1$ 
		.setAttribute ("href", "http://project.example/") //$NON-NLS-1$ //$NON-NLS-2$
		.setAttribute ("target", "_blank") //$NON-NLS-1$ //$NON-NLS-2$
		.addContent ("Search") //$NON-NLS-1$
		.addContent (new Element ("span", ns) //$NON-NLS-1$
		.setAttribute ("style", "color: firebrick") //$NON-NLS-1$ //$NON-NLS-2$
		.addContent ("Edit")))) //$NON-NLS-1$
		.addContent ("version " + StaticProgramName.getVersion())); //$NON-NLS-1$
		
		root.addContent (body);
		
		// The stream is closed by try-with-resources. Errors are shown, not thrown.
		try (FileOutputStream out = new FileOutputStream (filename))
		{
			xmlOut.output (doc, out);
			StaticVariables.labelStatuszeile.setText (Messages.getString("HTMLWriterSearchButton3.57") + " " + filename + " " + Messages.getString("HTMLWriterSearchButton3.60")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			System.out.println (Messages.getString("HTMLWriterSearchButton3.61") + " " + filename + " " + Messages.getString("HTMLWriterSearchButton3.64")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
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
}
