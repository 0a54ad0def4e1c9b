/*
 * A clickable action that opens URLName, resolved against the applet's document base, through the
 * applet context, and reports a malformed URL on the status line. Entering shows the name and a
 * hand cursor, and exiting clears both. Each handler does nothing while applet is null.
 */
package mdr;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

public class UA1 extends AC1 {

public String URLName;

UA1() {
}

public void mouseClicked(MouseEvent event) {
  if (applet == null)
	return;
  if (URLName != null) {
	try {
	  URL url = new URL(applet.getDocumentBase(), URLName);
	  applet.getAppletContext().showDocument(url);
	}
	catch (MalformedURLException ex) {
	  applet.getAppletContext().showStatus("Cannot access " + URLName);
	}
  }
}

public void mouseEntered(MouseEvent event) {
  if (applet == null)
	return;
  applet.getAppletContext().showStatus(URLName);
  applet.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

public void mouseExited(MouseEvent event) {
  if (applet == null)
	return;
  applet.getAppletContext().showStatus("");
  applet.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
}

}
