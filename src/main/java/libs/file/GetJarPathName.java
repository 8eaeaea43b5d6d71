package libs.file;

import java.io.File;

public class GetJarPathName
{
	// returns the current working directory, taken as the parent of ".."
	
	final String testClass = "SearchEdit.class";

	
	/**
	 * Working directory /home/u gives /home/u/.., whose parent is /home/u.
	 */
	public String getPath()
	{
		File fil = new File ("..");
		fil = new File (fil.getAbsolutePath());
		fil = new File (fil.getParent());
				
		return fil.toString();
	}
	
	
}
