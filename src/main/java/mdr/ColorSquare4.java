package mdr;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/** Palette display
 */
class ColorSquare4 extends Canvas {  

	int xpos, ypos;
	float brightness = 1.0F;
	ColorPanel colorPanel;
	Image offScreenImage;
	Dimension offDimension;

	static final int COLNUM = 30;	// col num of color palette
	Dimension dim = new Dimension(210, 210);
	
	public void setColorPanel(ColorPanel colorPanel) {
		this.colorPanel = colorPanel;
	}

	public Dimension getPreferredSize() {
		return dim;
	}

	public Dimension getMinimumSize() {
		return dim;
	}

	/** Get size of saturation buffer 
	 */
	public float getXBuf() {
		return ((float)(dim.width/COLNUM))*COLNUM;
	}

	public float getYBuf() {
		return ((float)(dim.height/COLNUM))*COLNUM;
	}
	
	/** Transform hsb to xy-position on the palette
	 */
	public int getXPos() {
		float buf = getXBuf();
		return (int)(colorPanel.hsbsplColor[0] * buf);
	}

	public int getYPos() {
		float buf = getYBuf();
		return (int)(colorPanel.hsbsplColor[1] * buf);
	}

	/** Color drawing
	 */
	public void draw(Graphics g) {
		//-------------------------------------------------
		// Fill the palette with hue (x) / saturation (y) cells.
		//-------------------------------------------------
		
		float xbuf = getXBuf();
		float ybuf = getYBuf();
		int xcol = (int)(xbuf/COLNUM);	// The col size of color square
		int ycol = (int)(ybuf/COLNUM);
		float xHue, ySat;
		for (int x = 0; x <= (int)xbuf; x+= xcol) {
			xHue = x / xbuf;
			for (int y = 0; y <= (int)ybuf; y+= ycol) {
				ySat = y / ybuf;
				g.setColor(Color.getHSBColor(xHue, ySat, brightness));
				g.fillRect(x, y, xcol, ycol);
			}
		}	
    }
	
	/** Sample color selection
	 */
	public void getSampleColor(int x, int y) {
		float xbuf = getXBuf();
		float ybuf = getYBuf();
		int xcol = (int)(xbuf/COLNUM);
		int ycol = (int)(ybuf/COLNUM);
		float xHue = (x/xcol) * xcol / xbuf;
		float ySat = (y/ycol) * ycol / ybuf;
		if (xHue > 1 || ySat > 1 || xHue < 0 || ySat < 0) return;

		colorPanel.splColor = Color.getHSBColor(xHue, ySat, brightness);
		colorPanel.memorizeHSB(colorPanel.splColor);
		colorPanel.sample.setBackground(colorPanel.splColor);
		colorPanel.sample.repaint();
		colorPanel.brisb.setValue(colorPanel.getBright(colorPanel.splColor));
		
		xpos = x;
		ypos = y;
		repaint();
	}

	/** Updating the position of selected color.(To be possible to display the selected color point in this square.)
	 */
	public void setXYPos() {
		xpos = getXPos();
		ypos = getYPos();
		repaint();
	}

    public void paint(Graphics g) {
		// getting a updated extent
		Dimension d = getSize();
		
       	// remake the offScreen Graphics
		if ((offScreenImage == null) ||	(offDimension.width != d.width) || (offDimension.height != d.height)) {
			offDimension = d;
			offScreenImage = createImage(d.width, d.height);
			draw(offScreenImage.getGraphics());
		}

       	// paint buffered image
		g.drawImage(offScreenImage, 0, 0, this);
		
		// draw selected point
		g.setColor(Color.black);
		g.drawRect(xpos-2, ypos-2, 5, 5);
		g.setColor(Color.white);
		g.fillRect(xpos-1, ypos-1, 4, 4);
    }
}
