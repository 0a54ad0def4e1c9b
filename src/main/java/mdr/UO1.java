/*
 * A drawing object that embeds a component named by class. When it is given a container, it loads
 * mName, creates an instance through the no-argument constructor, adds it at the object's bounds
 * and, for an Applet, becomes its AppletStub and calls init. start and stop are forwarded to the
 * applet, while document base, code base, context and active state come from parent. Any failure
 * is shown on the status line.
 */
package mdr;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Graphics;
import java.net.URL;
import java.util.Hashtable;

public class UO1 extends GO1 implements DO1, AppletStub {

/**
 * Transient, so it is not serialized with the object; setContainer rebuilds it from mName.
 */
transient Component mComp;
String mName;
// that's a dictionary to hold parameters of an embedded applet:
Hashtable mParams = new Hashtable();

public void setContainer(CC1 cc) {
  super.setContainer(cc);
  if (mName == null)
	return;
  try {
	Class cls = Class.forName(mName);
	mComp = (Component) cls.newInstance();
	cc.add(mComp);
	if (mComp instanceof Applet) {
	  Applet applet = (Applet)mComp;
	  applet.setStub(this);
	  applet.init();
	}
	mComp.setBounds(bounds());
  }
  catch (Exception e) {
	parent.getAppletContext().showStatus(e.toString());
  }
}

public void start() {
  super.start();
  if (mComp instanceof Applet)
	((Applet)mComp).start();
}

public void stop() {
  super.stop();
  if (mComp instanceof Applet)
	((Applet)mComp).stop();
}

public void paint(Graphics g) {}

public boolean isActive() {
  return parent.isActive();
}

public URL getDocumentBase() {
  return parent.getDocumentBase();
}

public URL getCodeBase() {
  return parent.getCodeBase();
}

public void appletResize(int width, int height) {}

/**
 * Returns null for any name that has no entry in mParams.
 */
public String getParameter(String lbl) {
  return (String) mParams.get(lbl);
}

public AppletContext getAppletContext() {
  return parent.getAppletContext();
}

}
