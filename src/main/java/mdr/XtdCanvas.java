/*
 * Gives a canvas flicker-free redraws. update renders draw into an off-screen image, which it
 * recreates when the canvas size differs from the last one, and paint blits that image. Before any
 * buffer exists, paint calls draw on the screen directly.
 */
package mdr;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public abstract class XtdCanvas extends Canvas
{
	Image offScreenImage = null;
	Graphics offScreenGraphics = null;
	Dimension offDimension;

	public final void paint(Graphics g)
	{
		if(offScreenImage != null)
		{
			g.drawImage(offScreenImage,0,0, this);
			return;
		}
		draw(g);
   	}

	protected abstract void draw(Graphics g);


	public void update(Graphics g)
	{
		Dimension d = getSize();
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

	public void setBounds(int x, int y, int w, int h)
	{
		super.setBounds(x, y, w, h);
		// The repaint call routes through update, so a resize replaces the buffer with one of
		// matching dimensions.
		repaint();
	}
}
