/*
 * Repeating timer task that pulses a label's text colour between black and pure red.
 */
package libs.dialogs;

import java.awt.Color;
import java.util.TimerTask;

import javax.swing.JLabel;

public class FarbeTeamLabel extends TimerTask {
	
	private JLabel label;
	private int color = 0;
    private boolean zurueck = false;
	
	public FarbeTeamLabel(JLabel label) {
		this.label = label;
	}
	
	public void run() {
		// Steps of 5 land exactly on 0 and 255, so these checks reverse direction at each end.
		if(color == 255)
			zurueck = true;
		if(color == 0)
			zurueck = false;
		if(!zurueck)
			color += 5;
		else
			color -= 5;
		label.setForeground(new Color(color, 0, 0));
	}
	
}
