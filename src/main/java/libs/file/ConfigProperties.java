/*
 * Keeps one shared set of settings that is loaded from and saved to a file named searchedit.conf
 * in the working directory. readSearchEditConfig fills SearchEditProps. setPropertiesOnClose
 * records the folder of the open file and the geometry of the main window in that same object.
 * Those values only reach disk when writeSearchEditConfig runs afterwards. Each failure is printed
 * to standard output and never thrown.
 */
package libs.file;

import java.awt.Point;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JFrame;

import velvoVik.StaticVariables;

public class ConfigProperties
{
	/**
	 * Public and static, so the export dialogs read keys such as FileChooserPath and
	 * FileChooserDetailListView straight from it.
	 */
	public static Properties SearchEditProps = new Properties();
	/**
	 * A relative name, so it resolves against the working directory of the process.
	 */
	private static final String SearchEditConfig = "searchedit.conf";
	
	
	public static void readSearchEditConfig()
	{
		try (FileInputStream propInFile = new FileInputStream (SearchEditConfig))
		{
			// If the file is missing, the properties keep whatever they already held.
			SearchEditProps.load (propInFile);
		}
		catch (FileNotFoundException e1)
		{
			if (SearchEditConfig != null && SearchEditConfig.length() > 0)
				System.out.println (e1.toString() + ": " + SearchEditConfig);
			else			
				System.out.println (e1.toString());
		}
		catch (IOException e1)
		{
			if (SearchEditConfig != null && SearchEditConfig.length() > 0)
				System.out.println (e1.toString() + ": " + SearchEditConfig);
			else
				System.out.println (e1.toString());
		}
	}
	
				
	public static void writeSearchEditConfig()
	{
		try (FileOutputStream propOutFile = new FileOutputStream (SearchEditConfig))
		{
			String Comment = null;
			// With a null comment, Properties.store writes only its timestamp header line before
			// the entries.
			SearchEditProps.store (propOutFile, Comment);
			System.out.println (Messages.getString("ConfigProperties.1")); //$NON-NLS-1$
		}
		catch (FileNotFoundException e1)
		{
			System.out.println (e1.toString());
		}
		catch (IOException e1)
		{
			System.out.println (e1.toString());
		}
	}
	
	
	public static void setPropertiesOnClose (JFrame frame)
	{
		FileHandling getPath = new FileHandling();

		// FileChooserPath is replaced only while a file is open, so an earlier saved path survives
		// a session with no file.
		if ( (StaticVariables.filename != null) && !(StaticVariables.filename.equals ("")) )
			SearchEditProps.setProperty ("FileChooserPath", getPath.currentdir (StaticVariables.filename));

		// getLocationOnScreen needs the frame to be showing on screen.
		Point loc = frame.getLocationOnScreen();
		SearchEditProps.setProperty ("MainWindowX", String.valueOf (loc.x));
		SearchEditProps.setProperty ("MainWindowY", String.valueOf (loc.y));
		SearchEditProps.setProperty ("MainWindowHeight", String.valueOf (frame.getHeight()));
		SearchEditProps.setProperty ("MainWindowWidth", String.valueOf (frame.getWidth()));
	}
	
}
