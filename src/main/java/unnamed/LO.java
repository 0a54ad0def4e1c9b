/*
 * Line part drawn corner to corner across its bounds: gradien false runs top-left to bottom-right,
 * true runs bottom-left to top-right. Widths above one are filled as a parallelogram offset
 * perpendicular to the line, and widths of zero or less draw nothing. Hit testing always fails, so
 * the line never catches the pointer.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;

/**
 * LO は物体 Line を表す。
 *
 */
 
public class LO extends GO implements DO {
	public static final boolean PLUS=true;
	public static final boolean MINUS=false;
	public byte lineWid=1;
	public Color color=Color.black;
	public boolean gradien;	// 傾きがプラスなら true

	public LO() {}

	public Point getStart() {
		if( !gradien ) {
			return new Point(0,0);
		} else {
			return new Point(0,height-1);
		}
	}
	public Point getEnd() {
		if( !gradien ) {
			return new Point(width-1,height-1);
		} else {
			return new Point(width-1,0);
		}
	}
	public void paint(Graphics g) {
		Point start=getStart();
		Point end=getEnd();
		g.setColor(color);
		if( lineWid == 1 ) {
			g.drawLine(start.x,start.y,end.x,end.y);
		} else if( lineWid > 1 ) {
			double len=Math.sqrt(height*height+width*width);
			// Offset of length lineWid perpendicular to the line: width 30, height 40, lineWid 5
			// gives len 50, dx 4, dy 3.
			int dx=(int)(height*lineWid/len);
			int dy=(int)(width*lineWid/len);
			if( dx==0 && dy==0 ) {	// dx,dy が0なら太さを考慮せずに線を引く
				g.drawLine(start.x,start.y,end.x,end.y);
				return;
			}
			Polygon pol=new Polygon();
			if( !gradien ) {	// MINUS
				// Negating dx keeps the offset perpendicular for the descending direction; the
				// halves below split it across both sides, the odd pixel going to the plus side.
				dx=-dx;
			}
			int dy1=dy/2;
			int dx1=dx/2;
			int dy2=dy-dy/2;
			int dx2=dx-dx/2;
			pol.addPoint(start.x-dx1,start.y-dy1);
			pol.addPoint(start.x+dx2,start.y+dy2);
			pol.addPoint(end.x+dx2,end.y+dy2);
			pol.addPoint(end.x-dx1,end.y-dy1);
			g.fillPolygon(pol);
		}
	}
	public boolean contains( int x,int y ) {
		return false;
	}
	public void read(InputStream i) throws IOException {
		super.read(i);
		DataInputStream dis=new DataInputStream(i);
		lineWid=dis.readByte();
		// new Color(int) ignores the alpha bits, so a color read back is opaque.
		color=new Color(dis.readInt());
		gradien=dis.readBoolean();
	}
	public void write(OutputStream o) throws IOException {
		super.write(o);
		DataOutputStream dos=new DataOutputStream(o);
		dos.writeByte(lineWid);
		dos.writeInt(color.getRGB());
		dos.writeBoolean(gradien);
	}
}
