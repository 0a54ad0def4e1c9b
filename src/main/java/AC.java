/*
 * Base action whose write, read, mouse, initBy, start and stop methods do nothing until a subclass
 * overrides them. It holds the applet it acts for in a transient field, so Java serialization
 * leaves that field out.
 */
import java.applet.Applet;
import java.awt.Event;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AC implements Archivable, Cloneable
{
	protected transient Applet applet;

	public void write(OutputStream out) throws IOException
	{
	}

	public void read(InputStream inS) throws IOException
	{
	}

	public void mouseClicked(Event e)
	{
	}

	public void mouseMoved(Event e)
	{
	}
	public void mouseEntered(Event e)
	{
	}
	public void mouseExited(Event e)
	{
	}

	public Object clone() throws CloneNotSupportedException
	{
		// Object.clone copies each field, so the copy refers to the same applet.
		return super.clone();
	}

	public void initBy(DO pDO)
	{
	}

	public void setApplet(Applet _applet)
	{
		applet= _applet;
	}

	public Applet getApplet()
	{
		return applet;
	}

	/*
	* isikan fungsi ini jika butuh
	*/
	public void stop()
	{
	}

	/*
	 * isikan fungsi ini jika butuh
	 */
	public void start()
	{
	}
}
