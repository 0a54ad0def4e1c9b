/*
 * Draws an image file scaled to fit the component while keeping its aspect ratio, anchored at the
 * top-left corner. getImage reloads the file through the Toolkit and waits on a MediaTracker on
 * every call. The preferred, minimum and maximum sizes are all the image's natural size.
 */
package mdr;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

public class ImageCanvas extends XtdCanvas {
	Image img;
	String filename;

	public void setImageName(String name) {
		filename = name;
	}

	public Image getImage() {
		img = Toolkit.getDefaultToolkit().getImage(filename);
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(img, 0);
		try {
			tracker.waitForID(0);
		} catch (InterruptedException ie) {
			;
		}
		return img;
	}

	public Dimension getPreferredSize() {
		Image img = getImage();
		return new Dimension(img.getWidth(this), img.getHeight(this));
	}

	public Dimension getMaximumSize() {
		return getPreferredSize();
	}	

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	public void draw(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, getBounds().width, getBounds().height);

		if (filename == null) return;

		Image img = getImage();
		if (img != null) {
			int w, h;
			w = img.getWidth(this);
			h = img.getHeight(this);
			// scale to fit the bounds, keeping the aspect ratio
			double rate = (double)h / w;
			int width, height;
			// Example: a 200x100 image has rate 0.5. In 100x100 bounds, 1.0 > 0.5, so it draws
			// 100x50. In 300x100 bounds, 0.33 < 0.5, so it draws 200x100.
			if ((double)this.getBounds().height / this.getBounds().width > rate) {
				width = this.getBounds().width;
				height = (int)(rate * width);
			}
			else {
				height = this.getBounds().height;
				width = (int)(height / rate);
			}
			g.drawImage(img, 0, 0, width, height, this);
		}
	}

}
