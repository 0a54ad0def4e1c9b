/*
 * Groups draw objects: painting shifts the Graphics origin to each member's top-left bounds
 * corner, paints the member, then shifts back, and setting the container also hands it to every
 * member.
 */
package mdr;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class GroupObj extends GO1 implements DO1
{
  Vector actObjs;
    GroupObj()
    {
	    actObjs = new Vector<DO1>();
    }

    public void paint(Graphics g)
    {
	Enumeration<DO1> e = actObjs.elements();

	while (e.hasMoreElements())
	{
	    DO1 obj = e.nextElement();

	    Rectangle rcoffset = obj.bounds();
	    g.translate(rcoffset.x, rcoffset.y);
	    obj.paint(g);
	    // Undoing the shift keeps offsets from adding up across members, so each one is placed
	    // relative to the group's own origin.
	    g.translate(-rcoffset.x, -rcoffset.y);	// reset
	}
    }

    public void setContainer(CC1 pParent)
    {
	super.setContainer(pParent);

	// pass down
	Enumeration<DO1> e = actObjs.elements();
	while (e.hasMoreElements())
	    e.nextElement().setContainer(pParent);
    }
}
