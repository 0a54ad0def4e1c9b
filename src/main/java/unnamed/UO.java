/*
 * Embeds a component named by its class: setContainer loads and instantiates it, adds it to the
 * container and, for an applet, installs this object as its stub before init. The object then
 * forwards visibility, bounds, start and stop to the component and answers stub queries from its
 * parent, while read and write store the class name and parameters.
 */
package unnamed;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

public class UO extends GO implements DO, AppletStub {
	public String mName;
	public Hashtable<String, String> mParams;
	transient Component mComp;

	public UO() {
		mParams = new Hashtable<String, String>();
	}

	public void setContainer(CC cont) {
		super.setContainer(cont);
		// With no class name nothing is created and mComp stays null, which the forwarding methods
		// check for.
		if (mName == null) return;
		try {
			Class<? extends Component> compClass = Class.forName(mName, false,
					UO.class.getClassLoader()).asSubclass(Component.class);
			mComp = compClass.newInstance();
			cont.add(mComp);
			if (mComp instanceof Applet) {
				((Applet)mComp).setStub(this);
				((Applet)mComp).init();
			}
			mComp.reshape(x, y, width, height);
		}
		catch (Exception e) {
			// Any failure to load, create or add the component only shows the exception text in
			// the status bar.
			parent.getAppletContext().showStatus(e.toString());
		}
	}

	public void setVisible(boolean isVisible) {
		super.setVisible(isVisible);
		if (mComp != null) mComp.show(isVisible);
	}

	public void setBounds(Rectangle _rect) {
		super.setBounds(_rect);
		if (mComp != null) mComp.reshape(_rect.x, _rect.y,
										 _rect.width, _rect.height);
	}

	public void start() {
		super.start();
		if (mComp instanceof Applet) ((Applet)mComp).start();
	}

	public void stop() {
		super.stop();
		if (mComp instanceof Applet) ((Applet)mComp).stop();
	}

	/**
	 * Draws nothing; the embedded component paints itself.
	 */
	public void paint(Graphics g) {
	}

	public boolean isActive() {
		return parent.isActive();
	}

	public URL getDocumentBase() {
		return parent.getDocumentBase();
	}

	public URL getCodeBase() {
		return parent.getCodeBase();
	}

	public String getParameter(String _nm) {
		// Names match case-insensitively by scanning every key, so "Speed" finds a value stored
		// under "speed".
		Enumeration keys = mParams.keys();
		while (keys.hasMoreElements()) {
			String nm = (String)keys.nextElement();
			if (nm.equalsIgnoreCase(_nm))
				return mParams.get(nm);
		}
		return null;
	}

	public AppletContext getAppletContext() {
		return parent.getAppletContext();
	}

	public void appletResize(int width, int height) {
	}

	public void read(InputStream in) throws IOException {
		super.read(in);
		XtdDtIn din = new XtdDtIn(in);
		mName = din.readStr();
		// A short count is followed by key and value strings; entries are added to the existing
		// table.
		int len = din.readShort();
		for (int i = 0; i < len; ++i) {
			String key = din.readStr();
			mParams.put(key, din.readStr());
		}
	}

	public void write(OutputStream out) throws IOException {
		super.write(out);
		XtdDtOut dout = new XtdDtOut(out);
		dout.writeStr(mName);
		dout.writeShort(mParams.size());
		for (Enumeration<String> keys = mParams.keys(); keys.hasMoreElements();) {
			String key = keys.nextElement();
			dout.writeStr(key);
			dout.writeStr(mParams.get(key));
		}
	}

}
