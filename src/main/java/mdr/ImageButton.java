/*
 * Provides a toolbar-style button that shows an image from the "mdr" folder under the application
 * directory. It has three visual states: highlighted, enabled and disabled. Selection flips its 3D
 * border between raised and sunken. Each setter repaints only when the value actually changes. Its
 * size comes from mSize rather than the image, and mSize defaults to 32 by 32.
 */
package mdr;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.io.File;

public class ImageButton extends ImageCanvas {
	Image highImg;

	boolean fHighlight;
	boolean fEnabled;
	boolean fSelected;
	boolean fImgChanged;

	Dimension mSize = new Dimension(32, 32);

	public ImageButton(String name) {
		super();

		setImageName(name);
		highImg = null;
		fHighlight = false;
		fEnabled = true;

		fImgChanged = true;
	}

	public Image getImage() {
		// Unlike ImageCanvas.getImage, this loads once and caches the image in img.
		if (img == null)	{
			String path = Application.getCurrApp().getAppDirectory();
			img = Toolkit.getDefaultToolkit().getImage(
						path + File.separator + "mdr" + File.separator + filename);

			MediaTracker tracker = new MediaTracker(this);
			tracker.addImage(img, 0);
			try {
				tracker.waitForID(0);
			} catch (InterruptedException ie) {
				;
			}
		}

		return img;
	}

	public Image getHighlightImg() {
		// fImgChanged starts true, so the first call always builds the brightened copy.
		if ((fImgChanged) || (highImg == null)) {
			if (img == null) {
				getImage();
			}
			BrightnessFilter filter = new BrightnessFilter(true, 20);
			highImg = createImage(new FilteredImageSource(img.getSource(), filter));
			fImgChanged = false;
		}

		return highImg;
	}

	public void draw(Graphics g) {
		int w, h;
		Image img;

		w = getBounds().width;
		h = getBounds().height;

		g.setColor(Color.lightGray);

		// Highlighted and enabled gets a double border. Enabled gets a single border. Disabled
		// gets a flat rectangle, drawn before the image so the image covers it.
		if (fHighlight && fEnabled) {
			img = getImage();
			if (img != null) {
				g.drawImage(img, 0, 0, w-1, h-1, Color.lightGray, this);
			}
			g.draw3DRect(0, 0, w - 1, h - 1, !fSelected);
			g.draw3DRect(1, 1, w - 3, h - 3, !fSelected);
		}
		else if (fEnabled) {
			img = getImage();
			if (img != null) {
				g.drawImage(img, 0, 0, w-1, h-1, Color.lightGray, this);
			}
			g.draw3DRect(0, 0, w - 1, h - 1, !fSelected);
		}
		else {
			img = getImage();
			g.drawRect(0, 0, w-1, h-1);
			if (img != null) 
				g.drawImage(img, 0, 0, w-1, h-1, Color.lightGray, this);
		}
	}

	public Dimension getPreferredSize() {
		return mSize;
	}

	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}	

	public void setBtnSize(Dimension size) {
		mSize = size;
	}

	public void setHighlight(boolean fValue) {
		if (fValue != fHighlight) {
			fHighlight = fValue;
			repaint();
		}
	}

	public void setEnabled(boolean fValue) {
		if (fValue != fEnabled) {
			fEnabled = fValue;
			repaint();
		}
	}

	public boolean getEnabled() { return fEnabled; }

	public void setSelected(boolean fValue) {
		if (fValue != fSelected) {
			fSelected = fValue;
			repaint();
		}
	}

	public boolean getSelected() { return fSelected; }

}
