/*
 * Base applet that holds a list of drawable objects and paints them, double-buffered, over a
 * background colour. read loads link colours, styles and underline flags into static fields shared
 * by every instance, then the background and a counted list of objects, each added and given this
 * container. update redraws into an off-screen image rebuilt on resize, and paint copies that
 * image out. Objects that are Components themselves are skipped when painting.
 */
package unnamed;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

public class CC extends Applet
{
	public Vector objs;

	Image offScreenImage;
	public Graphics offScreenGraphics;
	Dimension offDimension;

	public static Color LK_CLR, LKH_CLR;
	public static int LK_STY, LKH_STY;
	public static boolean LK_UL, LKH_UL;

	public Color mBg;
	
	public CC()
	{
		// A null layout lets child components keep the exact bounds their objects give them.
		setLayout(null);
		offScreenImage = null;
		offScreenGraphics = null;

		objs = new Vector();
	}

	public synchronized void addObj(Object obj)
	{
		objs.addElement(obj);
	}

	public DO getObjectAt(int x, int y)
	{
		try
		{
			// The search runs from last to first because later objects are drawn on top, so the
			// topmost one wins where objects overlap.
			for(int i=objs.size()-1; i>=0; i--)
			{
				DO obj=(DO)objs.elementAt(i);

				if(obj.contains(x,y))
					return obj;
			}
		}
		catch(ArrayIndexOutOfBoundsException ex)
		{
		}
		return null;
	}

	protected void drawObjects(Graphics g)
	{
		g.setColor(getForeground());

		for (Enumeration e= objs.elements();
			       e.hasMoreElements();)
		{
			DO obj= (DO)e.nextElement();
			Rectangle rBnd= obj.bounds();

			if (obj instanceof Component)
				continue;
			if(obj.isVisible())
			{
				// Each object paints in its own coordinates, and translating back keeps the next
				// object's offset correct.
				g.translate(rBnd.x,rBnd.y);
				obj.paint(g);
				g.translate(-rBnd.x,-rBnd.y);
			}
		}
	}

	public void paint(Graphics g)
	{
		if(offScreenImage != null)
		{
			g.drawImage(offScreenImage,0,0,this);
		}
		else draw(g);
   	}

	//menggambar ke layer OffScreen ("master image")
	protected final void draw(Graphics g)
	{
		g.setColor(mBg);
		g.fillRect(0,0,bounds().width,bounds().height);

		drawObjects(g);
	}

	//abstract seq: update(paint(g))
	public void update(Graphics g)
	{
		Dimension d = size();
		if(offScreenGraphics == null ||
		   !(offDimension.width==d.width &&
		   offDimension.height==d.height))
		{
			offDimension = d;
			if (offScreenGraphics != null) offScreenGraphics.dispose();
			offScreenImage = createImage(d.width,d.height);
			offScreenGraphics = offScreenImage.getGraphics();
		}

		if(offScreenGraphics != null)
		{
			draw(offScreenGraphics);
		}

		paint(g);
	}

	public void read(InputStream inS)
	{
		try {
			XtdDtIn iS= new XtdDtIn(inS);

			LK_CLR = new Color(iS.readInt());
			LKH_CLR = new Color(iS.readInt());
			LK_STY = iS.readInt();
			LKH_STY = iS.readInt();
			LK_UL= iS.readBoolean();
			LKH_UL= iS.readBoolean();

			mBg = new Color(iS.readInt());

			// Null entries are skipped, so the list can hold fewer objects than the stored count.
			int i, iCount= iS.readInt();
			for(i=0; i<iCount; ++i)
			{
				DO obj= (DO) iS.readObject();
				if(obj == null) continue;
				addObj(obj);
				obj.setContainer(this);
			}
		}
		catch (IOException e)
		{
			// A read failure leaves the objects loaded so far in place and only reports the
			// problem in the status bar.
			getAppletContext().showStatus("Error: The .mdr file is incompatible");
		}
	}

	public static Font getDefaultFont()
	{
		String fontList[] = Toolkit.getDefaultToolkit().getFontList();
		return new Font(fontList[0], Font.PLAIN, 10);
	}

}
