/*
 * A link action: a click resolves URLName against the applet's document base and asks the applet
 * context to show that page, and a malformed name puts an error in the status bar instead.
 * Hovering shows the name in the status bar and switches the enclosing Frame's cursor to a hand
 * until the pointer leaves.
 */
package unnamed;

import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class UA extends AC {
	public String URLName;

	public UA() {
	}

	public void mouseClicked(Event evt) {
		if (applet == null || URLName == null)
			return;
		try {
			URL url = new URL(applet.getDocumentBase(), URLName);
			applet.getAppletContext().showDocument(url);
		} catch (MalformedURLException e) {
			applet.getAppletContext().showStatus("Cannot access " + URLName);
		}
	}

	public void mouseEntered(Event evt) {
		applet.getAppletContext().showStatus(URLName);
		Component frm;
		// Walks up the parents from the applet to the first Frame; if none is found, the cursor
		// stays unchanged.
		for (frm = applet.getParent(); frm != null &&
			 !(frm instanceof Frame); frm = frm.getParent())
				 ;
		if (frm != null) ((Frame)frm).setCursor(Frame.HAND_CURSOR);
	}

	public void mouseExited(Event evt)
	{
		applet.getAppletContext().showStatus("");
		Component frm;
		for (frm = applet.getParent(); frm != null &&
			 !(frm instanceof Frame); frm = frm.getParent())
				 ;
		if (frm != null) ((Frame)frm).setCursor(Frame.DEFAULT_CURSOR);
	}

	public void read(InputStream in) throws IOException {
		super.read(in);
		XtdDtIn din = new XtdDtIn(in);
		URLName = din.readStr();
	}

	public void write(OutputStream out) throws IOException {
		super.write(out);
		XtdDtOut dout = new XtdDtOut(out);
		dout.writeStr(URLName);
	}

}
