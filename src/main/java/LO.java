/*
 * Draws a line corner to corner across its bounds: when gradien is true it runs from bottom-left
 * to top-right, and when false from top-left to bottom-right. A width of 1 uses drawLine, and
 * wider lines are filled as a four-point polygon offset at right angles to the line. contains
 * always returns false, so the container's hit test never picks a line. Width, colour and
 * direction are stored after the superclass data.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
* Line Object
*/
public class LO extends GO implements DO {

  public static final boolean PLUS=true, MINUS=false;

  public byte lineWid=1;
  public Color color=Color.black;
  // gradien - true for plus gradien, false for minus
  public boolean gradien;

  public Point getStart() {
    if ( !gradien )
      return new Point(0,0);
    else return new Point(0,height-1);
  }

  public Point getEnd() {
    if ( !gradien )
      return new Point(width-1,height-1);
    else return new Point(width-1,0);
  }

  public void paint(Graphics g) {
    Point start=getStart(), end=getEnd();

    g.setColor(color);
    // A width of zero or less draws nothing.
    if ( lineWid==1 )
      g.drawLine(start.x,start.y,end.x,end.y);
    else if ( lineWid > 1 ) {
      // The offset is the line's normal scaled to lineWid. For width 30, height 40 and lineWid 5:
      // d=50, dy=40*5/50=4 and dx=30*5/50=3.
      double d=Math.sqrt(height*height+width*width);
      int dy=(int)(height*lineWid/d), dx=(int)(width*lineWid/d);
      // For thin or near-degenerate lines both offsets round down to 0, so a plain line is drawn
      // instead.
      if ( dy==0 && dx==0 ) {
        g.drawLine(start.x,start.y,end.x,end.y);
        return;
      }
      Polygon p=new Polygon();
      // Flips the normal to match the descending direction: with dy=-4 and dx=3 the offset (-4,3)
      // is at right angles to (30,40).
      if ( !gradien ) dy=-dy; // for MINUS gradien
      // Splits the offset across the two sides of the line, with the odd pixel going to the second
      // side: an offset of 5 becomes 2 and 3.
      int dy1=dy/2, dx1=dx/2, dy2=dy-dy1, dx2=dx-dx1;
      p.addPoint(start.x-dy1,start.y-dx1);
      p.addPoint(start.x+dy2,start.y+dx2);
      p.addPoint(end.x+dy2,end.y+dx2);
      p.addPoint(end.x-dy1,end.y-dx1);
      g.fillPolygon(p);
    }
  }

  public boolean contains(int x, int y) { return false; }

  public void read(InputStream is) throws IOException {
    super.read(is);
    DataInputStream dataIn=new DataInputStream(is);
    lineWid=dataIn.readByte();
    color=new Color(dataIn.readInt());
    gradien=dataIn.readBoolean();
  }
  public void write(OutputStream os) throws IOException {
    super.write(os);
    DataOutputStream dataOut=new DataOutputStream(os);
    dataOut.writeByte(lineWid);
    dataOut.writeInt(color.getRGB());
    dataOut.writeBoolean(gradien);
  }
}
