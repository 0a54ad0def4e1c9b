/*
 * Draws a rectangle of the object's size, optionally filled, with a border in one of five styles,
 * and stores its fields after the superclass's in a binary stream; read and write must keep the
 * same field order.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;

public class RO extends GO implements DO {
	public byte lineWid = 1;
	// 0 plain, 1 extruded, 2 reverted
	// 3 recessed, 4 inverted recessed
	public byte lineStyle = 0;
	public Color color = Color.gray;
	public boolean filling = false;

	public RO() {
	}

	public void paint(Graphics g) {
		if (filling) {
			Rectangle r = bounds();
			g.setColor(color);
			// The fill covers width-1 by height-1 pixels from the local origin, whatever the
			// border style.
			g.fillRect(0, 0, r.width - 1, r.height - 1);
		}

		Rectangle r = new Rectangle();
		r.x = 0;
		r.y = 0;
		r.width = bounds().width;
		r.height = bounds().height;
		g.setColor(color);
		// Styles 1 and 2 shade the right and bottom bands one way and the mitred top and left
		// bands the other way; style 1 darkens right and bottom, and style 2 brightens them.
		if (lineStyle == 1 || lineStyle == 2) {
			int[] x = new int[4];
			int[] y = new int[4];

			if (lineStyle == 1)
				g.setColor(color.darker());
			else
				g.setColor(color.brighter());

			g.fillRect(r.x + r.width - lineWid, r.y, lineWid, r.height);
			g.fillRect(r.x, r.y + r.height - lineWid, r.width, lineWid);
			if (lineStyle == 1)
				g.setColor(color.brighter());
			else
				g.setColor(color.darker());
			// With lineWid 2 and width 10 the top band has corners (0,0), (10,0), (8,2), (0,2), so
			// its 45-degree cut paints the upper triangle of the corner square the right band
			// drew.
			x[0] = r.x;
			x[1] = r.x + r.width;
			x[2] = r.x + r.width - lineWid;
			x[3] = r.x;
			y[0] = r.y;
			y[1] = r.y;
			y[2] = r.y + lineWid;
			y[3] = r.y + lineWid;
			g.fillPolygon(x, y, 4);
			x[0] = r.x;
			x[1] = r.x + lineWid;
			x[2] = r.x + lineWid;
			x[3] = r.x;
			y[0] = r.y;
			y[1] = r.y;
			y[2] = r.y + r.height - lineWid;
			y[3] = r.y + r.height;
			g.fillPolygon(x, y, 4);
			g.setColor(color);
		} else if (lineStyle == 3 || lineStyle == 4) {
			// Styles 3 and 4 draw an outer and an inner one-pixel outline whose halves take
			// opposite shades, then fill a lineWid band in the base color just inside the outer
			// edge; style 4 swaps the shades of style 3.
			if (lineStyle == 3)
				g.setColor(color.brighter());
			else
				g.setColor(color.darker());
			g.drawLine(r.x + r.width - 1, r.y,
					r.x + r.width - 1, r.y + r.height - 1);
			g.drawLine(r.x + r.width - 1, r.y + r.height - 1,
					r.x, r.y + r.height - 1);
			g.drawLine(r.x + 1 + lineWid, r.y + r.height - lineWid + 1,
					r.x + 1 + lineWid, r.y + 1 + lineWid);
			g.drawLine(r.x + 1 + lineWid, r.y + 1 + lineWid,
					r.x + r.width - lineWid + 1, r.y + 1 + lineWid);

			if (lineStyle == 3)
				g.setColor(color.darker());
			else
				g.setColor(color.brighter());
			g.drawLine(r.x, r.y, r.x + r.width, r.y);
			g.drawLine(r.x, r.y, r.x, r.y + r.height);
			g.drawLine(r.x + 1 + lineWid, r.y + r.height - lineWid - 2,
					r.x + r.width - lineWid, r.y + r.height - lineWid - 2);
			g.drawLine(r.x + r.width - lineWid - 2, r.y + r.height - lineWid,
					r.x + r.width - lineWid - 2, r.y + 1 + lineWid);
			g.setColor(color);
			g.fillRect(r.x + 1, r.y + 1, r.width - 2, lineWid);
			g.fillRect(r.x + 1, r.y + 1, lineWid, r.height - 2);
			g.fillRect(r.x + r.width - lineWid - 1, r.y + 1,
					lineWid, r.height - 2);
			g.fillRect(r.x + 1, r.y + r.height - lineWid - 1,
					r.width - 2, lineWid);
		} else {
			// Any other style value is drawn plain, as four solid lineWid bands along the inside
			// of the edges.
			g.fillRect(r.x, r.y, r.width, lineWid);
			g.fillRect(r.x, r.y, lineWid, r.height);
			g.fillRect(r.x + r.width - lineWid, r.y, lineWid, r.height);
			g.fillRect(r.x, r.y + r.height - lineWid, r.width, lineWid);
		}
	}

	/**
	 * An unfilled rectangle reports no point as inside it; a filled one uses the superclass test.
	 */
	public boolean contains(int x, int y) {
		if (filling) {
			return super.contains(x, y);
		} else {
			return false;
		}
	}

	public void read(InputStream in) throws IOException {
		super.read(in);
		DataInputStream din = new DataInputStream(in);
		lineWid = din.readByte();
		lineStyle = din.readByte();
		color = new Color(din.readInt());
		filling = din.readBoolean();
	}

	public void write(OutputStream out) throws IOException {
		super.write(out);
		DataOutputStream dout = new DataOutputStream(out);
		dout.writeByte(lineWid);
		dout.writeByte(lineStyle);
		dout.writeInt(color.getRGB());
		dout.writeBoolean(filling);
	}
}
