/*
 * Draws a rectangle object in its own local coordinates, from (0,0) to its bounds' width and
 * height. It can fill the interior, then draws a border lineWid pixels thick in one of several
 * styles chosen by lineStyle.
 */
package mdr;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class RO1 extends GO1 implements DO1 {

    
    //
    // Attributes
    //
    
    // Rectangle Object specific values
    byte lineWid;
    /**
     * 1 and 2 draw a two-tone bevel, 3 and 4 draw double etched lines, and any other value draws a
     * plain border.
     */
    byte lineStyle;

    Color color;
    boolean filling;

    //
    // Operations
    //
    RO1() {
	// lineStyle is left at 0, so new objects get a plain one-pixel gray border.
	lineWid = 1;
	color = Color.gray;
	filling = false;
    }
        
    public void paint(Graphics g) {
	// The fill stops one pixel short of the width and height.
	if (filling) {
	    Rectangle bnds = bounds();
	    g.setColor(color);
	    g.fillRect(0,0, bnds.width-1, bnds.height-1);
	}
    
        Rectangle bnds = new Rectangle();
        bnds.x = 0;
	bnds.y = 0;
	bnds.width = bounds().width;
	bnds.height = bounds().height;
	
	g.setColor(color);

	// Styles 1 and 2 swap which side is darker: style 1 darkens the right and bottom bands and
	// brightens the top and left, and style 2 does the reverse.
	if (lineStyle == 1 || lineStyle == 2) {
	    int x[] = new int[4];
	    int y[] = new int[4];

	    // for right and bottom planes
	    if (lineStyle == 1) g.setColor(color.darker());
	    else g.setColor(color.brighter());
	    // right plane
	    g.fillRect(bnds.x+bnds.width-lineWid, bnds.y, lineWid, bnds.height);	

	    // bottom plane
	    g.fillRect(bnds.x, bnds.y+bnds.height-lineWid, bnds.width, lineWid);
	    
	    // for top and left planes
	    if (lineStyle == 1) g.setColor(color.brighter());
	    else g.setColor(color.darker());
	    // top plane
	    x[0] = bnds.x; x[1] = bnds.x + bnds.width; 
	    // The top band is a trapezoid whose right end slants to meet the right band. For a 100 by
	    // 50 box with lineWid 2, its corners are (0,0), (100,0), (98,2) and (0,2).
	    x[2] = bnds.x + bnds.width - lineWid; x[3] = bnds.x;
	    y[0] = bnds.y; y[1] = bnds.y; 
	    y[2] = bnds.y + lineWid; y[3] = bnds.y + lineWid;
	    g.fillPolygon(x, y, 4);

	    // left plane
	    x[0] = bnds.x; x[1] = bnds.x + lineWid; 
	    // With the same numbers, the left band runs (0,0), (2,0), (2,48), (0,50), so its lower end
	    // slants into the bottom band.
	    x[2] = bnds.x + lineWid; x[3] = bnds.x;
	    y[0] = bnds.y; y[1] = bnds.y; 
	    y[2] = bnds.y + bnds.height - lineWid; y[3] = bnds.y + bnds.height;
	    g.fillPolygon(x, y, 4);
	    
	    g.setColor(color);
	} else if (lineStyle == 3 || lineStyle == 4) {
	    // for outer right/bottom and inner left/top lines
	    if (lineStyle == 3) g.setColor(color.brighter());
	    else g.setColor(color.darker());
	    // Styles 3 and 4 use opposite shades for the outer right and bottom edges and the inner
	    // left and top edges, and the reverse for the other four lines.
	    g.drawLine(bnds.x + bnds.width - 1, bnds.y, 
		       bnds.x + bnds.width - 1, bnds.y + bnds.height - 1);
	    g.drawLine(bnds.x + bnds.width - 1, bnds.y + bnds.height - 1, 
		       bnds.x, bnds.y + bnds.height - 1);
	    g.drawLine(bnds.x + 1 + lineWid, bnds.y + bnds.height - lineWid + 1, 
		       bnds.x + 1 + lineWid, bnds.y + 1 + lineWid); 
	    g.drawLine(bnds.x + 1 + lineWid, bnds.y + 1 + lineWid, 
		       bnds.x + bnds.width - lineWid + 1, bnds.y + 1 + lineWid);
	    
	    // for outer top/left and inner bottom/right lines
	    if (lineStyle == 3) g.setColor(color.darker());
	    else g.setColor(color.brighter());
	    g.drawLine(bnds.x, bnds.y, 
		       bnds.x + bnds.width, bnds.y);
	    g.drawLine(bnds.x, bnds.y, 
		       bnds.x, bnds.y + bnds.height);

	    g.drawLine(bnds.x + 1 + lineWid, 
		       bnds.y + bnds.height - lineWid - 2,
	    	       bnds.x + bnds.width - lineWid, 
		       bnds.y + bnds.height - lineWid - 2);
	    
	    g.drawLine(bnds.x + bnds.width - lineWid - 2, 
		       bnds.y + bnds.height - lineWid,
	    	       bnds.x + bnds.width - lineWid - 2, 
		       bnds.y + 1 + lineWid);

	    // The base color then fills the band between the outer and inner lines on all four sides,
	    // starting one pixel inside the edge.
	    g.setColor(color);
	    // for top plane
	    g.fillRect(bnds.x+1, bnds.y+1, bnds.width - 2, lineWid);

	    // for left plane
	    g.fillRect(bnds.x+1, bnds.y+1, lineWid, bnds.height - 2);

	    // for right plane
	    g.fillRect(bnds.x+bnds.width-lineWid-1, bnds.y+1, lineWid, bnds.height - 2);

	    // for bottom plane
	    g.fillRect(bnds.x+1, bnds.y+bnds.height-lineWid-1, bnds.width - 2, lineWid);
	} else {
	    // plain border
	    g.fillRect(bnds.x, bnds.y, bnds.width, lineWid);
	    // The four bands overlap at the corners, each lineWid by lineWid.
	    g.fillRect(bnds.x, bnds.y, lineWid, bnds.height);
	    g.fillRect(bnds.x+bnds.width-lineWid, bnds.y, lineWid, bnds.height);
	    g.fillRect(bnds.x, bnds.y+bnds.height-lineWid, bnds.width, lineWid);
	}
    }
}
