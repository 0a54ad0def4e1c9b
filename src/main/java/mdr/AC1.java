/*
 * Base class for mouse-driven actions that are attached to drawn objects: every handler is empty,
 * so subclasses override only the events they need. clone() gives each editor and object its own
 * copy.
 */
package mdr;

import java.applet.Applet;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;

public class AC1 extends MouseAdapter 
    implements Serializable, MouseMotionListener, Cloneable
{
    /**
     * This field is transient, so a deserialized action has no applet until setApplet is called
     * again.
     */
    protected transient Applet applet=null;                                                
    public void mouseMoved(MouseEvent m)
    {
    }
    public void mouseDragged(MouseEvent m)
    {
    }
	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	public Object clone() throws CloneNotSupportedException {
		// Object.clone makes a shallow copy, so a clone refers to the same applet.
		return super.clone();
	}
	public void initBy(DO1 no)
	{
	}
	/**
	 * @param applet The applet to set.
	 */
	public void setApplet(Applet applet)
	{
		this.applet = applet;
	}
	/**
	 * @return Returns the applet.
	 */
	public Applet getApplet()
	{
		return this.applet;
	}
}
