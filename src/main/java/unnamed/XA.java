/*
 * Double-buffers an applet: subclasses implement draw, update renders into an off-screen image
 * sized to the applet and copies it to the screen, and paint reuses the last image without
 * redrawing, drawing directly only before any image exists.
 */
package unnamed;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

abstract public class XA extends Applet {
	Image offScreenImage = null;
	Graphics offScreenGraphics = null;
	Dimension offDimension;

	public final void paint(Graphics g) {
		if (offScreenImage != null)
			g.drawImage(offScreenImage, 0, 0, this);
		else
			draw(g);
	}

	abstract protected void draw(Graphics g);

	public void update(Graphics g) {
		Dimension d = size();
		// The buffer is recreated whenever the applet's size differs from the size it was made
		// for.
		if (offScreenGraphics == null ||
				offDimension.width != d.width || offDimension.height != d.height) {
			offDimension = d;
			if (offScreenGraphics != null) offScreenGraphics.dispose();
			if (offScreenImage != null) offScreenImage.flush();
			offScreenImage = createImage(d.width, d.height);
			offScreenGraphics = offScreenImage.getGraphics();
		}

		if (offScreenGraphics != null)
			draw(offScreenGraphics);

		if (offScreenImage != null)
			g.drawImage(offScreenImage, 0, 0, this);
		else
			draw(g);
	}

	public void reshape(int x, int y, int w, int h) {
		super.reshape(x, y, w, h);
		repaint();
	}

}
