/*
 * Wraps a real AWT component as a document object, mirroring visibility and bounds changes onto
 * it. When given a container, the object adds the component to it at the object's bounds. A
 * component that is an applet gets the container as its stub, which must implement AppletStub, and
 * is initialised there, then started and stopped with the object. The object paints nothing
 * itself, and the component is stored after the inherited data.
 */
package unnamed;

import java.applet.Applet;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;

public class CO extends GO implements DO
{
	public Component mComp;

	/*
	* Meng-visible-kan/invisible-kan Component.
	* Ini sama lain dgn menyembunyi dlm layer paling atas.
	*/
	public void setVisible(boolean bVisible)
	{
		super.setVisible(bVisible);

		if (mComp!=null) mComp.show(bVisible);
	}

	public void setBounds(Rectangle r)
	{
		super.setBounds(r);

		if (mComp!=null)
			mComp.reshape(r.x, r.y, r.width, r.height);
	}

	public void setContainer(CC pCont)
	{
		super.setContainer(pCont);
		if(mComp != null)
		{
			pCont.add(mComp);
			if (mComp instanceof Applet)
			{
				Applet applet= (Applet)mComp;
				applet.setStub((AppletStub)pCont);
				applet.init();
			}
			mComp.reshape(x,y,width,height);
		}
	}

	public void start()
	{
		super.start();
		if (mComp instanceof Applet)
			((Applet)mComp).start();
	}

	public void stop()
	{
		super.stop();
		if (mComp instanceof Applet)
			((Applet)mComp).stop();
	}

	public void paint(Graphics g)
	{
	}

	public void read(InputStream inS) throws IOException
	{
		// superclass
		super.read(inS);

		// local members
		XtdDtIn iS= new XtdDtIn(inS);

		mComp = (Component) iS.readObject();
	}

	public void write(java.io.OutputStream outS) throws IOException
	{
		// superclass
		super.write(outS);

		// local members
		XtdDtOut oS= new XtdDtOut(outS);

		oS.writeObject((Archivable) mComp);
	}
}
