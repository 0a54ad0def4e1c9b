/*
 * Paints a raised 3D button in the background colour with its label centred in the chosen font and
 * foreground colour. It stores the text, font name, style, size and both colours after the
 * inherited data, in a fixed order.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.IOException;
import java.io.InputStream;

public class BO extends GO implements DO
{
	public String label;

	public String fName;
	public int fStyle;
	public int fSize;

	public Color fg;
	public Color bg;

	public void paint(Graphics g)
	{
		int w = bounds().width;
		int h = bounds().height;
		// A clipped copy of the graphics keeps the drawing inside the button and leaves the
		// caller's colour and font unchanged.
		Graphics gClip = g.create(0,0,w,h);

		gClip.setColor(bg);
		gClip.fill3DRect(0, 0, w-1, h-1, true);
		gClip.draw3DRect(0, 0, w-1, h-1, true);

		Font font = new Font(fName, fStyle, fSize);
		gClip.setFont(font);
		gClip.setColor(fg);
		FontMetrics fm = gClip.getFontMetrics();
		// The baseline centres the text vertically; e.g. height 30, ascent 12 and descent 3 give y
		// = (30+12-3)/2 = 19.
		gClip.drawString(label,
						  (w - fm.stringWidth(label))/2,
						  (h + fm.getMaxAscent()
						  		  - fm.getMaxDescent())/2
						  );
		gClip.dispose();
	}

	public void read(InputStream inS) throws IOException
	{
		// superclass
		super.read(inS);

		// local members
		XtdDtIn iS= new XtdDtIn(inS);

		label = iS.readStr();
		fName = iS.readStr();
		fStyle = iS.readInt();
		fSize = iS.readInt();

		// Colours travel as packed RGB ints, matching the getRGB values that write stores.
		fg = new Color(iS.readInt());
		bg = new Color(iS.readInt());
	}

	public void write(java.io.OutputStream outS) throws IOException
	{
		// superclass
		super.write(outS);

		// local members
		XtdDtOut oS= new XtdDtOut(outS);

		oS.writeStr(label);
		oS.writeStr(fName);
		oS.writeInt(fStyle);
		oS.writeInt(fSize);

		oS.writeInt(fg.getRGB());
		oS.writeInt(bg.getRGB());
	}
}
