/*
 * Applet that loads its drawing from the file named by the "file" parameter, resolved against the
 * document base, and passes start, stop and mouse events on to the drawn objects. On mouse down
 * and mouse move it finds the object under the pointer with getObjectAt, shifts the event into
 * that object's coordinates and calls each of the object's actions. currObj remembers which object
 * was last under the pointer, so enter and exit calls fire only when that object changes.
 */
import java.applet.AppletStub;
import java.awt.Event;
import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;

public class AP extends CC implements AppletStub
{
	private DO currObj;

	public void init()
	{
		String fName=getParameter("file");
		if (fName==null) return;
		URL url = getDocumentBase();
		try {
			URLConnection conn= new URL(url, fName).openConnection();
			FilterInputStream inS = new BufferedInputStream(conn.getInputStream());
			read(inS);
			inS.close();
		}
		catch (Exception e) {
			// If opening or reading the file fails, the error only appears as a status message,
			// and init still returns normally.
			getAppletContext().showStatus(e.toString());
		}
    }

	public void start() {
		for (Enumeration e= objs.elements(); e.hasMoreElements();)
			((DO)e.nextElement()).start();

		repaint();
	}

	public void stop() {
		for (Enumeration e= objs.elements(); e.hasMoreElements();)
			((DO)e.nextElement()).stop();
	}

	public boolean postEvent (Event evt)
	{
		if (evt.id == Event.MOUSE_DOWN)
		{
			DO obj = getObjectAt(evt.x, evt.y);
			if(obj == null) return true;

			AC act[] = obj.getActions();
			if(act == null) return true;

			// translate changes evt itself, so the actions see coordinates relative to the
			// object's top-left corner.
			evt.translate(-obj.bounds().x,
						   -obj.bounds().y);
			for(int i=0; i<act.length; i++)
				act[i].mouseClicked(evt);
			return true;
		}
		else if (evt.id == Event.MOUSE_MOVE)
		{
			AC act[];
			DO obj = getObjectAt(evt.x, evt.y);
			if(obj != null)
			{
				act = obj.getActions();
				if(act != null)
				{
					evt.translate(-obj.bounds().x,
								  -obj.bounds().y);
					for(int i=0; i<act.length; i++)
						act[i].mouseMoved(evt);
					// Undoing the shift lets the exit and enter calls below start again from
					// container coordinates.
					evt.translate(obj.bounds().x,
					              obj.bounds().y);
				}
			}
			// If the pointer is over the same object as before, or over no object both times,
			// there is no exit or enter.
			if(obj == currObj) return true;
			if(currObj != null)
			{
				act = currObj.getActions();
				if(act != null)
				{
					for(int i=0; i<act.length; i++)
						act[i].mouseExited(evt);
				}
			}
			if(obj != null)
			{
				act = obj.getActions();
				if(act != null)
				{
					evt.translate(-obj.bounds().x, -obj.bounds().y);
					for(int i=0; i<act.length; i++)
						act[i].mouseEntered(evt);
					evt.translate(obj.bounds().x, obj.bounds().y);
				}
			}
			currObj = obj;
			return true;
		}
		return super.postEvent(evt);
	}

	public void appletResize(int width, int height)
	{
	}
}
