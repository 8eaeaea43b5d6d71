package libs;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

import libs.file.ConfigProperties;

/**
 * Walks a file chooser's component tree to switch to the details view or to record which view is
 * active.
 */
public class FileChooserListOrDetailView {

	/**
	 * Listansicht oder Detailansicht auswaehlen
	 * 
	 * @param comp
	 */
	@SuppressWarnings("unchecked")
	public void showDetailsView(Component[] comp) {

		for (int x = 0; x < comp.length; x++) {
			if (comp[x] instanceof JToggleButton) {
				// The details button is recognised by its look-and-feel icon. return ends only the
				// current recursion level, so outer levels keep scanning.
				if (((JToggleButton) comp[x]).getIcon().equals(UIManager.getIcon("FileChooser.detailsViewIcon"))) {
					((JToggleButton) comp[x]).doClick();
					return;
				}
			}
			if (comp[x] instanceof Container) {
				showDetailsView(((Container) comp[x]).getComponents());
			}
		}
	}

	/**
	 * Suche der Liste oder Detailansicht. Diese Einstellung wird dann beim
	 * Beenden gespeichert
	 * 
	 * @param comp
	 *            Die einzelnen Komponenten
	 */
	@SuppressWarnings("unchecked")
	public void testAndSaveView(Component[] comp) {

		for (int x = 0; x < comp.length; x++) {
			try {
				// "1" means a JList was found and "0" a JTable. Later matches overwrite earlier
				// ones, so with both present "0" wins.
				if (findComp(comp[x], Class.forName("javax.swing.JList"), null) != null) {
					ConfigProperties.SearchEditProps.setProperty("FileChooserDetailListView", "1");
				}
				if (findComp(comp[x], Class.forName("javax.swing.JTable"), null) != null) {
					ConfigProperties.SearchEditProps.setProperty("FileChooserDetailListView", "0");
				}
			}
			catch (ClassNotFoundException e) {
				System.out.println(e.toString());
			}
		}
	}

	/**
	 * Rekursive Suche des Components, welches der Class entspricht.
	 * 
	 * @param obj
	 *            Das Panel wo gesucht wird
	 * @param cls
	 *            Die Class
	 * @param name
	 *            Der Name des Items (wird nicht ausgewertet)
	 * @return Rueckgabewert
	 */
	@SuppressWarnings("unchecked")
	private Object findComp(Object obj, Class cls, String name) {

		// The search is depth-first and returns the first match. null and non-JComponent children
		// end a branch. name is not used.
		if (obj == null || !(obj instanceof JComponent))
			return null;

		Object ret = null;
		JComponent jc = (JComponent) obj;

		// Klasse überprüfen
		if (cls.isInstance(jc))
			return jc;

		// Bei allen Container-Komponenten rekursiv Code ausführen
		for (int i = 0; i < jc.getComponentCount(); i++) {
			ret = findComp(jc.getComponent(i), cls, name);
			if (ret != null)
				return ret;
		}
		return ret;
	}
}
