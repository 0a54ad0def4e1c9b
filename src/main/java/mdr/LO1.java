/*
 * Draws a line across a diagonal of the object's bounds. gradien MINUS goes top-left to
 * bottom-right, and PLUS goes bottom-left to top-right. Widths above one become a filled
 * parallelogram, shifted perpendicular to the line. contains always returns false.
 */
package mdr;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

public class LO1	extends GO1 implements DO1 {
	public static final boolean PLUS = true;
	public static final boolean MINUS = false;
	byte lineWid = 1;
	Color color = Color.black;
	boolean gradien;

	public Point getStart() {
		if (gradien == MINUS)	return new Point(0, 0);
		return new Point(0, height - 1);
	}

	public Point getEnd() {
		if (gradien == MINUS)	return new Point(width - 1, height - 1);
		return new Point(width - 1, 0);
	}

	public void paint(Graphics g) {
		Point start, end;
		start = getStart();
		end = getEnd();
		
		g.setColor(color);
		if (lineWid == 1)	{
			g.drawLine(start.x, start.y, end.x, end.y);
		}
		else if (lineWid > 1)	{
			int dx, dy, halfX, halfY;
			double dist;

			/* draw line with width */
			dist = Math.sqrt(height * height + width * width);
			// Example: width 30, height 40, lineWid 5 gives dist 50, dx 4 and dy 3. halfX 2 and
			// halfY 1 centre the band on the line. MINUS flips dx so the offset stays
			// perpendicular.
			dx = (int)(height * lineWid / dist);
			dy = (int)(width * lineWid / dist);

			if ((dx == 0) && (dy == 0))	{
				g.drawLine(start.x, start.y, end.x, end.y);
			}
			else {
				Polygon poly = new Polygon();

				if (gradien == MINUS) dx = - dx;
				halfX = dx / 2;
				halfY = dy / 2;

				poly.addPoint(start.x - halfX, start.y - halfY);
				poly.addPoint(start.x + (dx - halfX), start.y + (dy - halfY));
				poly.addPoint(end.x + (dx - halfX), end.y + (dy - halfY));
				poly.addPoint(end.x - halfX, end.y - halfY);

				g.fillPolygon(poly);
			}
		}
	}

	public boolean contains(int x, int y) { return false; }
}
