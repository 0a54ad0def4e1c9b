/*
 * Plays a sound from the sounds folder under the code base each time the pointer enters the
 * object; its one stored field, the file name, follows the base data.
 */
package unnamed;

import java.awt.Event;
import java.io.IOException;
import java.io.InputStream;

public class AU extends AC
{
	public String audioName;

	public void mouseEntered(Event e)
	{
		applet.play(applet.getCodeBase(), "sounds/"+audioName);
	}

	public void read(InputStream inS) throws IOException
	{
		// superclass
		super.read(inS);

		// read audio name
		XtdDtIn iS= new XtdDtIn(inS);
		audioName = iS.readStr();
	}

	public void write(java.io.OutputStream outS) throws IOException
	{
		// superclass
		super.write(outS);

		// write audio name
		XtdDtOut oS= new XtdDtOut(outS);
		oS.writeStr(audioName);
	}
}
