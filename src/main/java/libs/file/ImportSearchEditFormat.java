/*
 * Imports a single search entry stored as a SearchEdit XML file with the .se extension into the
 * shared table. open lets the user pick an existing .se file and hands it to importSearchEdit,
 * which checks for a SearchEdit root and reads six main fields plus the NAME attributes of the
 * node children. importSearchEdit then gives ID entries fresh numbers from TableMaxID and inserts
 * the row below the current selection. Parse errors or a wrong root name are reported and leave
 * the table unchanged.
 */
package libs.file;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import libs.FileChooserListOrDetailView;
import libs.komponenten.TableMaxID;
import libs.komponenten.UNIQUEID;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import velvoVik.StaticVariables;

public class ImportSearchEditFormat {

    /**
     * Base for renumbered IDs; each ID= entry takes IDMax+1 and then advances it.
     */
    private int IDMax = -1;

    public void open(JFrame frame) {
        File filename = null;

        filename = fileChooser(frame);
        // Skips the import when the dialog was cancelled or the chosen file did not exist.
        if (filename != null && !filename.toString().equals("")) {
            importSearchEdit(frame, filename);
        }

    }


    /**
     * Single-selection open dialog that returns the chosen file only if it exists; a missing file
     * is logged and reported and gives null, as cancelling does.
     */
    @SuppressWarnings("static-access")
    private File fileChooser(JFrame frame) {
        File filename = null;
        JFileChooser chooser = new JFileChooser(getStartPath());
        chooser.setMultiSelectionEnabled(false);
        chooser.setDialogTitle(Messages.getString("ImportSearchEditFormat2.0")); //$NON-NLS-1$
        chooser.setFileHidingEnabled(false);

        FileChooserListOrDetailView detail = new FileChooserListOrDetailView();
        // A missing FileChooserDetailListView property reads as "0", so the detail view is the
        // default.
        if (ConfigProperties.SearchEditProps.getProperty("FileChooserDetailListView", "0").equals("0")) { //$NON-NLS-1$ //$NON-NLS-2$
            detail.showDetailsView(chooser.getComponents());
        }

        chooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File file) {
                // Accepts only names ending in .se, in any letter case; directories stay visible
                // for navigation.
                String[] extensions = new String[]{"se"};
                if (file.isDirectory()) {
                    return true;
                }

                boolean found = false;
                int index = 0;
                while (!found && index < extensions.length) {
                    if (file.getName().toUpperCase().endsWith("." + extensions[index].toUpperCase())) {
                        found = true;
                    }
                    index++;
                }
                return found;
            }

            @Override
            public String getDescription() {
                return "*.se   " + Messages.getString("ImportSearchEditFormat2.1") +" SE";  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }
        });

        if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
            File filetemp = chooser.getSelectedFile();
            if (filetemp.exists()) {
                filename = filetemp;

            } else {
                filename = null;
                System.out.println(filetemp + " " + Messages.getString("ImportSearchEditFormat2.4")); //$NON-NLS-1$ //$NON-NLS-2$
                JOptionPane.showMessageDialog(frame, filetemp + " " //$NON-NLS-1$
                        + Messages.getString("ImportSearchEditFormat2.6"), Messages.getString("ImportSearchEditFormat2.7"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        // Called after every outcome, including cancel.
        detail.testAndSaveView(chooser.getComponents());
        return filename;
    }

    /**
     * Public, so it can also be called with a file directly; one file always yields at most one
     * row.
     */
    @SuppressWarnings("unchecked")
    public void importSearchEdit(JFrame frame, File filename) {
        // Ends cell editing before the selection that positions the new row is read; with no
        // selection this gives -1.
        StaticVariables.table.removeEditor();
        int actualRow = StaticVariables.table.getSelectedRow();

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
            // Any I/O or parse error lands in the catch below and aborts with the table untouched.
            doc = builder.build(filename);
            rootElement = doc.getRootElement();
        } catch (Exception e) {
            System.out.println("initXml Exception: " + e.toString()); //$NON-NLS-1$
            JOptionPane.showMessageDialog(frame, filename + " " //$NON-NLS-1$
                    + Messages.getString("ImportSearchEditFormat2.11"), Messages.getString("ImportSearchEditFormat2.12"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
            StaticVariables.labelStatuszeile.setText(Messages.getString("ImportSearchEditFormat2.13")); //$NON-NLS-1$
            return;
        }

        if (rootElement != null) {
            // Only the root name is checked, with no namespace, and the getChild calls below also
            // look up children without a namespace.
            if (!rootElement.getName().equals("SearchEdit")) { //$NON-NLS-1$
                JOptionPane.showMessageDialog(frame, filename + " " //$NON-NLS-1$
                        + Messages.getString("ImportSearchEditFormat2.16"), Messages.getString("ImportSearchEditFormat2.17"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
                System.out.println(filename +" "+ Messages.getString("ImportSearchEditFormat2.19")); //$NON-NLS-1$ //$NON-NLS-2$
                StaticVariables.labelStatuszeile.setText(Messages.getString("ImportSearchEditFormat2.20")); //$NON-NLS-1$
                return;
            }

            // Each missing element adds "", so hauptProps always holds six entries in name,
            // nameid, key, url, deleted, separator order.
            Vector<String> hauptProps = new Vector<String>();
            Vector<String> restlicheProps = new Vector<String>();

            Element el = rootElement.getChild("name"); //$NON-NLS-1$
            if (el != null) {
                hauptProps.add(el.getText());
            } else {
                hauptProps.add(""); //$NON-NLS-1$
            }
            el = rootElement.getChild("nameid"); //$NON-NLS-1$
            if (el != null) {
                hauptProps.add(el.getText());
            } else {
                hauptProps.add(""); //$NON-NLS-1$
            }
            el = rootElement.getChild("key"); //$NON-NLS-1$
            if (el != null) {
                hauptProps.add(el.getText());
            } else {
                hauptProps.add(""); //$NON-NLS-1$
            }
            el = rootElement.getChild("url"); //$NON-NLS-1$
            if (el != null) {
                hauptProps.add(el.getText());
            } else {
                hauptProps.add(""); //$NON-NLS-1$
            }
            el = rootElement.getChild("deleted"); //$NON-NLS-1$
            if (el != null) {
                hauptProps.add(el.getText());
            } else {
                hauptProps.add(""); //$NON-NLS-1$
            }
            el = rootElement.getChild("separator"); //$NON-NLS-1$
            if (el != null) {
                hauptProps.add(el.getText());
            } else {
                hauptProps.add(""); //$NON-NLS-1$
            }

            // ID rausnehmen oder erneuern
            TableMaxID max = new TableMaxID();
            IDMax = max.setIDMax();
            // Only node children that carry NAME contribute, and their values are copied as they
            // are, except that an entry starting with "ID=" gets a fresh number. With IDMax 41, a
            // stored "ID=7" becomes "ID=42".
            List<Element> queriesList = rootElement.getChildren("node"); //$NON-NLS-1$
            if (queriesList!=null && queriesList.size() > 0) {
                Iterator<Element> listIterator = queriesList.iterator();
                while (listIterator.hasNext()) {
                    Element currentElement = listIterator.next();
                    if (currentElement.getName().equals("node") //$NON-NLS-1$
                        && currentElement.getAttribute("NAME") != null) { //$NON-NLS-1$
                        if( currentElement.getAttribute("NAME").getValue().startsWith("ID=")) { //$NON-NLS-1$ //$NON-NLS-2$
                            restlicheProps.add("ID=" + (IDMax+1)); //$NON-NLS-1$
                            IDMax++;
                        } else {
                            restlicheProps.add(currentElement.getAttribute("NAME").getValue()); //$NON-NLS-1$
                        }
                    }
                }
            }

            // unikale ID oder keine ID
            UNIQUEID uni = new UNIQUEID();
            // The StaticVariables.UNIQUEID flag picks the UNIQUEID method; the other branch
            // reloads IDMax from the table and passes IDMax+1.
            if (StaticVariables.UNIQUEID) {
                restlicheProps = uni.setUNIQUEIDdeleteID(restlicheProps);
            } else {
                IDMax = max.setIDMax();
                restlicheProps = uni.setIDdeleteUNIQUEID(restlicheProps, IDMax + 1);
                IDMax++;
            }

            // nachtraegliches Einfuegen in Tabelle
            if(StaticVariables.tableModel.getRowCount()>actualRow) {

                // bei ListIter Start wenn rowCount > 0, ab nachste Zeile
                StaticVariables.tableModel.insertRowPlusRestlicheProperties(hauptProps, restlicheProps, actualRow + 1);
            } else {
                // Otherwise the row and its properties are appended at the end.
                StaticVariables.tableModel.add(hauptProps);
                StaticVariables.tableModel.addRestlicheProperties(restlicheProps);
            }

            // Selects the new row when that index exists.
            if (StaticVariables.tableModel.getRowCount()>actualRow+1) {
                StaticVariables.table.setRowSelectionInterval(actualRow+1, actualRow+1);
            }

            // The file name is shown with a message on the status line and on the console after
            // the row is added.
            StaticVariables.labelStatuszeile.setText(filename +" "+ Messages.getString("ImportSearchEditFormat2.41")); //$NON-NLS-1$ //$NON-NLS-2$
            System.out.println(filename +" "+ Messages.getString("ImportSearchEditFormat2.43")); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }
    }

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
