/*
 * Imports an OpenSearch description XML file, chosen by the user, into the shared search table as
 * new rows. open calls fileChooser, which returns an existing .xml file or null, and then passes
 * that file to importOpenSearch. importOpenSearch parses the file with JDOM and checks the root
 * element and its namespace. Each Url child of type text/html then becomes one row, and its
 * template goes through modifyURL, which uses replace and killKlammerTeile to turn {searchTerms}
 * into %s and drop query parts that still hold braces. Rows go below the selected row of the
 * StaticVariables table, and IDMax carries the running ID counter through the loop.
 */
package libs.file;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import libs.FileChooserListOrDetailView;
import libs.komponenten.TableMaxID;
import libs.komponenten.UNIQUEID;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

import velvoVik.StaticVariables;

public class ImportOpenSearch {

    /**
     * Starting point for generated IDs, reloaded from TableMaxID at each import; each generated
     * ID= entry takes IDMax+1 and then advances it.
     */
    private int IDMax = -1;

    public void open(JFrame frame) {
        File filename = null;

        // The result is null when the dialog is cancelled or the chosen file does not exist, and
        // both that case and an empty path skip the import.
        filename = fileChooser(frame);
        if (filename != null && !filename.toString().equals("")) {
            importOpenSearch(frame, filename);
        }
    }


    /**
     * Shows a single-selection open dialog that starts at getStartPath and returns the chosen file
     * only if it exists; a missing file is logged and reported in an error dialog and gives null,
     * as cancelling does.
     */
    @SuppressWarnings("static-access")
    private File fileChooser(JFrame frame) {
        File filename = null;
        JFileChooser chooser = new JFileChooser(getStartPath());
        chooser.setMultiSelectionEnabled(false);
        chooser.setDialogTitle(Messages.getString("ImportOpenSearch2.0")); //$NON-NLS-1$
        chooser.setFileHidingEnabled(false);

        FileChooserListOrDetailView detail = new FileChooserListOrDetailView();
        // The detail view is the default, because a missing FileChooserDetailListView property
        // reads as "0".
        if (ConfigProperties.SearchEditProps.getProperty("FileChooserDetailListView", "0").equals("0")) { //$NON-NLS-1$ //$NON-NLS-2$
            detail.showDetailsView(chooser.getComponents());
        }

        chooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String[] extensions = new String[]{"xml"};
                // Directories are always accepted so the user can navigate into them.
                if (file.isDirectory()) {
                    return true;
                }

                boolean found = false;
                int index = 0;
                while (!found && index < extensions.length) {
                    // Both sides are upper-cased, so "Search.XML" matches as well as "search.xml".
                    if (file.getName().toUpperCase().endsWith("." + extensions[index].toUpperCase())) { //$NON-NLS-1$
                        found = true;
                    }
                    index++;
                }
                return found;
            }

            @Override
            public String getDescription() {
                return "*.xml   " + Messages.getString("ImportOpenSearch2.1") + " XML";  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }
        });

        if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
            File filetemp = chooser.getSelectedFile();
            if (filetemp.exists()) {
                filename = filetemp;
            } else {
                filename = null;
                System.out.println(filetemp + " " + Messages.getString("ImportOpenSearch2.4")); //$NON-NLS-1$ //$NON-NLS-2$
                JOptionPane.showMessageDialog(frame, filetemp + " " //$NON-NLS-1$
                        + Messages.getString("ImportOpenSearch2.6"), Messages.getString("ImportOpenSearch2.7"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        // Runs after every outcome, including cancel, so the chooser components are always handed
        // to testAndSaveView.
        detail.testAndSaveView(chooser.getComponents());
        return filename;
    }


    /**
     * Parses the file and adds one table row per text/html Url element; each failure path shows an
     * error dialog, logs, sets the status line and returns before any row is added.
     */
    @SuppressWarnings("unchecked")
    private void importOpenSearch(JFrame frame, File filename) {

        // Cell editing is ended before the selection is read; the selected row positions the new
        // rows, and with no selection getSelectedRow gives -1.
        StaticVariables.table.removeEditor();
        int actualRow = StaticVariables.table.getSelectedRow();

        // Hauptdaten
        String  name = ""; //$NON-NLS-1$
        // Lower-cased when read and shared by every row of this import.
        String  encode = ""; //$NON-NLS-1$
        // fuer eine Selectrow
        String  url = ""; //$NON-NLS-1$
        // "1" for POST, "0" otherwise.
        String  post = ""; //$NON-NLS-1$
        // fuer restliche Daten
        String  query = ""; //$NON-NLS-1$

        String saxDriverClass = null;
        Element rootElement = null;
        Document doc = null;

        // init xml
        try {
            SAXBuilder builder = null;
            if (saxDriverClass == null) {
                builder = new SAXBuilder();
            } else {
                builder = new SAXBuilder(""); //$NON-NLS-1$
            }
            // keine externen Entitaeten und DTDs laden
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
            // Any I/O or parse error lands in the catch below and aborts the import with the table
            // untouched.
            doc = builder.build(filename);
            rootElement = doc.getRootElement();
        } catch (Exception e) {
            System.out.println("initXml Exception: " + e.toString()); //$NON-NLS-1$
            JOptionPane.showMessageDialog(frame, filename + " " //$NON-NLS-1$
                    + Messages.getString("ImportOpenSearch2.17"), Messages.getString("ImportOpenSearch2.18"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
            StaticVariables.labelStatuszeile.setText(Messages.getString("ImportOpenSearch2.19")); //$NON-NLS-1$
            return;
        }

        if (rootElement != null) {
            // getName gives the local name, so a prefixed root still matches; the namespace is
            // checked separately next.
            if (!rootElement.getName().equals("OpenSearchDescription")) { //$NON-NLS-1$
                JOptionPane.showMessageDialog(frame, filename + " " //$NON-NLS-1$
                        + Messages.getString("ImportOpenSearch2.22"), Messages.getString("ImportOpenSearch2.23"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
                System.out.println(filename + "  " + Messages.getString("ImportOpenSearch2.25")); //$NON-NLS-1$ //$NON-NLS-2$
                StaticVariables.labelStatuszeile.setText(Messages.getString("ImportOpenSearch2.26")); //$NON-NLS-1$
                return;
            }

            Namespace ns = rootElement.getNamespace();
            // Only this namespace URI is accepted, and ns is then used for the ShortName, LongName
            // and InputEncoding lookups, so those elements are found only in that namespace.
            if (!ns.getURI().equals("http://a9.com/-/spec/opensearch/1.1/")) { //$NON-NLS-1$
                JOptionPane.showMessageDialog(frame, filename + " " //$NON-NLS-1$
                        + Messages.getString("ImportOpenSearch2.29"), Messages.getString("ImportOpenSearch2.30"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
                System.out.println(filename + "  " + Messages.getString("ImportOpenSearch2.32")); //$NON-NLS-1$ //$NON-NLS-2$
                StaticVariables.labelStatuszeile.setText(Messages.getString("ImportOpenSearch2.33")); //$NON-NLS-1$
                return;
            }

            // Daten
            Element nameElement = rootElement.getChild("ShortName", ns); //$NON-NLS-1$
            // ShortName wins over LongName; with neither, name is empty and every row gets an
            // empty first column.
            if (nameElement == null) {
                Element LongNameElement = rootElement.getChild("LongName", ns); //$NON-NLS-1$
                if (LongNameElement == null) {
                    name = ""; //$NON-NLS-1$
                } else {
                    name = LongNameElement.getText();
                }
            } else {
              name = nameElement.getText();
            }

            Element encodeElement = rootElement.getChild("InputEncoding", ns); //$NON-NLS-1$
            if (encodeElement == null) {
                encode = ""; //$NON-NLS-1$
            } else {
                encode = encodeElement.getText().toLowerCase();
            }

            // ID aus ID=0 ... übernehmen
            TableMaxID max = new TableMaxID();
            // setIDMax supplies the current highest table ID as the base for the ID= numbers
            // below.
            IDMax = max.setIDMax();
            List<Element> elementList = rootElement.getChildren();
            Iterator<Element> listIter = elementList.iterator();

            // Counts inserted rows and is the offset after actualRow where the next row goes.
            int zeile = 0; // nichts eingefuegt

            while (listIter.hasNext()) {
                Element element = listIter.next();
                Vector<String> hauptProps = new Vector<String>();
                Vector<String> restlicheProps = new Vector<String>();

                // Only Url elements whose type attribute is text/html, in any letter case, produce
                // a row; a missing or different type is skipped.
                if (element.getName().equals("Url") //$NON-NLS-1$
                    && element.getAttribute("type")!=null //$NON-NLS-1$
                    && element.getAttribute("type").getValue().toLowerCase().equals("text/html")) { //$NON-NLS-1$ //$NON-NLS-2$

                    // The template attribute is preferred and kept as is; only the fallback
                    // element text is lower-cased.
                    if(element.getAttribute("template")!=null) { //$NON-NLS-1$
                        url = element.getAttribute("template").getValue(); //$NON-NLS-1$
                    } else {
                        if(element.getText()!=null) {
                            url = element.getText().toLowerCase();
                        } else {
                            url = ""; //$NON-NLS-1$
                        }
                    }

                    query = ""; // Parameter je Url-Element neu sammeln //$NON-NLS-1$
                    if (element.getChildren()!=null) {

                        List<Element> urlList = element.getChildren();
                        Iterator<Element> listIterator = urlList.iterator();
                        while (listIterator.hasNext()) {
                            Element currentElement = listIterator.next();
                            // Each Param with both name and value adds name=value, joined by &.
                            // For example, Params q={searchTerms} and hl=de give
                            // "q={searchTerms}&hl=de", which modifyURL turns into "q=%s&hl=de".
                            if (currentElement.getName().equals("Param") //$NON-NLS-1$
                                && currentElement.getAttribute("name")!=null //$NON-NLS-1$
                                && currentElement.getAttribute("value")!=null) { //$NON-NLS-1$
                                if (query.length()==0) {
                                    query = currentElement.getAttribute("name").getValue() + "=" //$NON-NLS-1$ //$NON-NLS-2$
                                             + currentElement.getAttribute("value").getValue(); //$NON-NLS-1$
                                } else {
                                    query = query + "&" + currentElement.getAttribute("name").getValue() + "=" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                             + currentElement.getAttribute("value").getValue(); //$NON-NLS-1$
                                }
                            }
                        }
                    }
                    // POST_GET
                    if (element.getAttribute("method")!=null) { //$NON-NLS-1$
                        // The method comparison ignores case; an absent method or any method other
                        // than post counts as GET, "0".
                        if (element.getAttribute("method").getValue().toLowerCase().equals("post")) { //$NON-NLS-1$ //$NON-NLS-2$
                            post = "1"; //$NON-NLS-1$
                        } else {
                            post = "0"; //$NON-NLS-1$
                        }
                    } else {
                        post = "0"; //$NON-NLS-1$
                    }
                    // Both strings get the same clean-up, and an empty query stays "" because
                    // modifyURL returns "" for empty input.
                    url = modifyURL(url);
                    query = modifyURL(query);
                    // Hauptdaten
                    if(name!=null) {
                        hauptProps.add(name);
                    } else {
                        hauptProps.add(""); //$NON-NLS-1$
                    }
                    // The six main columns follow the order of the name, nameid, key, url, deleted
                    // and separator elements that ImportSearchEditFormat reads.
                    hauptProps.add("0"); //$NON-NLS-1$
                    hauptProps.add(""); //$NON-NLS-1$
                    hauptProps.add(url);
                    hauptProps.add("0"); //$NON-NLS-1$
                    hauptProps.add("0"); //$NON-NLS-1$

                    // restliche Daten
                    restlicheProps.add("Query="+query); //$NON-NLS-1$
                    // Each row gets its own number: with IDMax 41, the first matching Url gets
                    // ID=42 and the second gets ID=43.
                    restlicheProps.add("ID=" + (IDMax+1)); //$NON-NLS-1$
                    IDMax++;
                    restlicheProps.add("Is post="+post); //$NON-NLS-1$
                    if(encode!=null) {
                        restlicheProps.add("Encoding="+encode); //$NON-NLS-1$
                    } else {
                        restlicheProps.add("Encoding="); //$NON-NLS-1$
                    }
                    restlicheProps.add("Verbtext=0"); //$NON-NLS-1$
                    restlicheProps.add("Search Type=0"); //$NON-NLS-1$
                    restlicheProps.add("Position=-1"); //$NON-NLS-1$
                    UNIQUEID uni = new UNIQUEID();
                    // The StaticVariables.UNIQUEID flag picks which UNIQUEID method rewrites the
                    // ID entry; the other branch reloads IDMax from the table, passes IDMax+1 and
                    // then advances it.
                    if (StaticVariables.UNIQUEID) {
                        restlicheProps = uni.setUNIQUEIDdeleteID(restlicheProps);
                    } else {
                        IDMax = max.setIDMax();
                        restlicheProps = uni.setIDdeleteUNIQUEID(restlicheProps, IDMax + 1);
                        IDMax++;
                    }

                    // nachtraegliches Einfuegen in Tabelle
                    zeile++;
                    // Rows land right below the selection in document order. With row 4 selected
                    // and two matching Url elements, they go to rows 5 and 6; with no selection
                    // (actualRow -1), they start at row 0.
                    if(StaticVariables.tableModel.getRowCount()>actualRow) {
                        // Start wenn rowCount > 0, ab nachste Zeile
                        StaticVariables.tableModel.insertRowPlusRestlicheProperties(hauptProps, restlicheProps, actualRow + zeile);
                    } else {
                        // Otherwise the row and its remaining properties are appended at the end
                        // of the model.
                        StaticVariables.tableModel.add(hauptProps);
                        StaticVariables.tableModel.addRestlicheProperties(restlicheProps);
                    }
                }
            }
            // Selectrow setzen
            if (StaticVariables.tableModel.getRowCount()>actualRow+zeile) {
                StaticVariables.table.setRowSelectionInterval(actualRow+zeile, actualRow+zeile);
            }
            // This confirmation is shown even when no Url element matched.
            JOptionPane.showMessageDialog(frame, Messages.getString("ImportOpenSearch2.75")  //$NON-NLS-1$
                    + "\n" + Messages.getString("ImportOpenSearch2.77"), Messages.getString("ImportOpenSearch2.78"), JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * Turns {searchTerms} into %s; then, if a '{' is followed by more text, splits on &amp; or
     * else on & and drops every piece that still holds a brace. For example,
     * "s?q={searchTerms}&lang={language}" becomes "s?q=%s&lang={language}" and is returned as
     * "s?q=%s". Null or empty input returns "".
     */
    private String modifyURL(String url) {

        if(url!=null && url.length()>0) {

              // {searchTerms}  = %s             Suchbegriff (HTML-Form-Feldname=nn)
              //  Kodierung nn=%s

                StringBuffer sb = new StringBuffer(1000);
                sb.append(replace(url, "{searchTerms}", "%s")); //$NON-NLS-1$ //$NON-NLS-2$

             String newUrl = null;
             Pattern attrib = Pattern.compile("\\{");  //$NON-NLS-1$
             String [] pieces = attrib.split(sb);

             // Two or more pieces means a '{' that is not the last character is left after the
             // replace.
             if(pieces.length>1) {

                // falls klammern vorhanden &amp; loeschen
                // wenn ausser dem ersten &amp; noch Kommentare kommen, kommt keine Katastrophe,
                // es wird alles geloscht
                attrib = null;
                // Escaped &amp; separators are tried first, so such a string is split on the whole
                // entity rather than leaving "amp;" fragments.
                attrib = Pattern.compile("&amp;");  //$NON-NLS-1$
                pieces = null;
                pieces = attrib.split(sb);

                if (pieces.length>1) {
                    // falls klammern vorhanden loeschen
                    newUrl = killKlammerTeile(pieces, "&amp;"); //$NON-NLS-1$
                } else {
                    attrib = null;
                    attrib = Pattern.compile("&");  //$NON-NLS-1$
                    pieces = null;
                    pieces = attrib.split(sb);

                    if (pieces.length>1) {
                        // falls klammern vorhanden loeschen
                        newUrl = killKlammerTeile(pieces, "&"); //$NON-NLS-1$
                    } else {
                        // erstes pieces ist im Original
                        newUrl = pieces[0];
                    }
                }
            }
            // newUrl stays null when no brace piece was found, and sb then returns the replaced
            // text unchanged.
            if(newUrl!=null) {
                sb.delete(0, sb.length());
                sb.append(newUrl);
            }
            return sb.toString();
        }
        return ""; //$NON-NLS-1$
    }

    /**
     * Joins the pieces that contain no '{' with trenner and then removes the trailing separator.
     * For the pieces "a=1", "b={x}" and "c=2" with "&", it builds "a=1&c=2&" and returns
     * "a=1&c=2"; if every piece holds a brace, the result is empty.
     */
    private String killKlammerTeile(String[] pieces, String trenner) {

        int index = 0;
        StringBuffer sb = new StringBuffer(1000);
        for (int i=0; i<pieces.length; i++) {
            index = pieces[i].indexOf("{");  //$NON-NLS-1$
            if (!(index>=0)) {
                sb.append(pieces[i]+trenner);
            }
        }
        // letzten Trenner loeschen
        if(sb.length()>trenner.length()) {
            sb.delete(sb.length()-trenner.length(), sb.length());
        }
        return sb.toString();
    }

    /**
     * Replaces each literal occurrence of pattern, with no regex, by copying the text between
     * matches: "q={searchTerms}&r={searchTerms}" becomes "q=%s&r=%s".
     */
    private String replace(String str, String pattern, String replace) {
        int s = 0;
        int e = 0;
        StringBuffer result = new StringBuffer();

        while ((e = str.indexOf(pattern, s)) >= 0) {
            result.append(str.substring(s, e));
            result.append(replace);
            // The search resumes after the match, so inserted text is never searched again.
            s = e+pattern.length();
        }
        result.append(str.substring(s));
        return result.toString();
      }

    /**
     * The chooser starts in the directory of the currently loaded file, or, when no file is
     * loaded, in the FileChooserPath setting, which defaults to "".
     */
    private String getStartPath() {

        String path = null;
        if( (StaticVariables.filename==null) || (StaticVariables.filename.equals("")) ) { //$NON-NLS-1$
            path = ConfigProperties.SearchEditProps.getProperty("FileChooserPath", ""); //$NON-NLS-1$ //$NON-NLS-2$
        } else {
            FileHandling getPath = new FileHandling();
            path = getPath.currentdir(StaticVariables.filename);
        }
        return path;
    }
}
