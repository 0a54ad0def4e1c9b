/*
 * Paints an oval component in its own coordinates, either as an outline or as a filled shape. When
 * not filling, a one-pixel outline uses drawOval, and thicker outlines are built by stamping small
 * dots along the ellipse. When filling, lineStyle picks a bevel made of three offset fills in
 * brighter, darker and base colour, and styles 3 and 4 add an inner ring.
 */
package mdr;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class OO1 extends GO1 implements DO1 {
	/**
	 * Outline thickness in pixels. Filled styles 3 and 4 also use it as the inset of the inner
	 * ring.
	 */
	byte lineWid = 1;
	/**
	 * Only read while filling. Values 1 and 4 give a brighter top-left edge, 2 and 3 a darker one,
	 * and any other value gives a flat fill.
	 */
	byte lineStyle;
	Color color = Color.darkGray;
	boolean filling = false;
	
	OO1() {}

public void paint(Graphics g) {
	if (!filling) {
		Rectangle b = new Rectangle();
		b.x = 0;
		b.y = 0;
		b.width = this.bounds().width;
		b.height = this.bounds().height;
		g.setColor(color);
		// drawOval covers width+1 by height+1 pixels, so one is taken off each to stay inside the
		// bounds.
		if (lineWid == 1) g.drawOval(b.x,b.y,b.width-1,b.height-1);
		else {
			// thick outline: stamp a d-sized dot along the ellipse, sweeping x then y
			int d = lineWid+1;
			// The dot centres trace an ellipse with half-axes ax/2 and ay/2, and (bx+2*i)/ax maps
			// i from x..x+w-d onto -1..1. For example, with w=20 and d=4, ax=16, and i=8 gives 0,
			// so j2 is the full ay/2.
			int x = b.x;
			int y = b.y;
			int w = b.width;
			int h = b.height;
			int bx = d-2*x-w;
			int by = d-2*y-h;
			double ax = w-d;
			double ay = h-d;
			// Sweeping along x draws the top and bottom halves but leaves gaps where the curve is
			// steep. The second sweep along y fills the left and right sides.
			for (int i=x; i<=x+w-d; i++) {
				double j2 = (ay/2)*Math.sqrt(1-Math.pow((bx+2*i)/ax,2));
				double cy = y+h/2.0-d/2.0+j2;
				// Rounding the lower dot up and the upper dot down keeps both halves from pulling
				// inward.
				g.fillOval(i,(int)Math.ceil(cy),d,d);
				cy = y+h/2.0-d/2.0-j2;
				g.fillOval(i,(int)cy,d,d);
			}
			for (int i=y; i<=y+h-d; i++) {
				double j2 = (ax/2)*Math.sqrt(1-Math.pow((by+2*i)/ay,2));
				double cx = x+w/2.0-d/2.0+j2;
				g.fillOval((int)Math.ceil(cx),i,d,d);
				cx = x+w/2.0-d/2.0-j2;
				g.fillOval((int)cx,i,d,d);
			}
		}
	} else {
		Rectangle b = this.bounds();
		switch (lineStyle) {
		default:
			g.setColor(color);
			g.fillOval(0,0,b.width-1,b.height-1);
			break;
		// The raised bevel stacks a brighter oval at 0,0 and a darker one at 2,2, each 3 pixels
		// smaller. The base colour at 1,1 then covers the middle, so only a light top-left rim and
		// a dark bottom-right rim remain.
		case 1:
		case 4:
			g.setColor(color.brighter());
			g.fillOval(0,0,b.width-3,b.height-3);
			g.setColor(color.darker());
			g.fillOval(2,2,b.width-3,b.height-3);
			g.setColor(color);
			g.fillOval(1,1,b.width-3,b.height-3);
			// The inner ring repeats the three fills with the shading reversed, inset by lineWid.
			// For example, lineWid 2 on a 40-pixel oval gives 31-pixel fills at 3, 5 and 4.
			if (lineStyle == 4) {
				g.setColor(color.darker());
				g.fillOval(lineWid+1,lineWid+1,
					b.width-2*lineWid-5,
					b.height-2*lineWid-5);
				g.setColor(color.brighter());
				g.fillOval(lineWid+3,lineWid+3,
					b.width-2*lineWid-5,
					b.height-2*lineWid-5);
				g.setColor(color);
				g.fillOval(lineWid+2,lineWid+2,
					b.width-2*lineWid-5,
					b.height-2*lineWid-5);
			}
			break;
		// This is the sunken form: the same layering as above with darker and brighter swapped.
		case 2:
		case 3:
			g.setColor(color.darker());
			g.fillOval(0,0,b.width-3,b.height-3);
			g.setColor(color.brighter());
			g.fillOval(2,2,b.width-3,b.height-3);
			g.setColor(color);
			g.fillOval(1,1,b.width-3,b.height-3);
			if (lineStyle == 3) {
				g.setColor(color.brighter());
				g.fillOval(lineWid+1,lineWid+1,
					b.width-2*lineWid-5,
					b.height-2*lineWid-5);
				g.setColor(color.darker());
				g.fillOval(lineWid+3,lineWid+3,
					b.width-2*lineWid-5,
					b.height-2*lineWid-5);
				g.setColor(color);
				g.fillOval(lineWid+2,lineWid+2,
					b.width-2*lineWid-5,
					b.height-2*lineWid-5);
			}
			break;
		}
	}
}
}
