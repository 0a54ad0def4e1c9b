/*
 * Receiver for tool button actions and positioned help display requests.
 */
package mdr;

import java.awt.event.ActionEvent;

public interface ToolListener {
	public void actionPerformed(ActionEvent ae);

	public void showHelp(HelpOwner ho, int x, int y);	// null for clear
}
