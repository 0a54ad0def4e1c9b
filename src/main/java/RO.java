/*
 * Paints a rectangle of the current bounds size at origin 0,0, with an optional solid fill and a
 * border chosen by lineStyle. Style 0 and any unlisted value draw plain bands, 1 and 2 draw
 * bevelled bands, and 3 and 4 draw a double-edged groove. lineWid sets the band thickness and
 * color the base colour, with brighter and darker shades for light and shadow. read and write
 * handle these four fields in the same order after the superclass data, and contains reports hits
 * only for filled shapes.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RO extends GO implements DO {
  public byte lineWid = 1;
  public byte lineStyle = 0; // 0:Solid, 1:Raised, 2:Sunk
  public Color color = Color.gray;
  public boolean filling   = false;

  public void paint(Graphics g) {
    // Filling the color, if needed
    if(filling) {
      Rectangle bnd = bounds();
      g.setColor(color);
      g.fillRect(0, 0, bnd.width - 1, bnd.height - 1);
    }
    Rectangle bnd = new Rectangle();
    bnd.x = 0;
    bnd.y = 0;
    bnd.width = bounds().width;
    bnd.height = bounds().height;
    g.setColor(color);

    // Border painting
    if(lineStyle == 1 || lineStyle == 2) {
      // Style 1 shades right and bottom darker and top and left brighter; style 2 swaps the
      // shades.
      int  xPts[] = new int[4];
      int  yPts[] = new int[4];
        // Right and bottom bands
      if(lineStyle == 1) {
        g.setColor(color.darker());
      } else {
        g.setColor(color.brighter());
      }
      g.fillRect(bnd.x + bnd.width - lineWid, bnd.y, lineWid, bnd.height); 
      g.fillRect(bnd.x, bnd.y + bnd.height - lineWid, bnd.width, lineWid); 
      if(lineStyle == 1) {
        g.setColor(color.brighter());
      } else {
        g.setColor(color.darker());
      }
      // The top band is a trapezoid from (0,0) to (width,0) back to (width-lineWid, lineWid), so
      // its end meets the right band on a diagonal; for example, width 50 and lineWid 2 give the
      // points (0,0), (50,0), (48,2) and (0,2).
      xPts[0] = bnd.x;
      xPts[1] = bnd.x + bnd.width;
      xPts[2] = bnd.x + bnd.width - lineWid;
      xPts[3] = bnd.x;
      yPts[0] = bnd.y;
      yPts[1] = bnd.y;
      yPts[2] = bnd.y + lineWid;
      yPts[3] = bnd.y + lineWid;
      g.fillPolygon(xPts, yPts, 4);
      xPts[0] = bnd.x;
      xPts[1] = bnd.x + lineWid;
      xPts[2] = bnd.x + lineWid;
      xPts[3] = bnd.x;
      yPts[0] = bnd.y;
      yPts[1] = bnd.y;
      yPts[2] = bnd.y + bnd.height - lineWid;
      yPts[3] = bnd.y + bnd.height;
      g.fillPolygon (xPts, yPts, 4);
      g.setColor(color);
    } else if(lineStyle == 3 || lineStyle == 4) {
      // Style 3 draws the outer right/bottom lines and the inner left/top lines brighter and the
      // others darker; style 4 swaps them.
      if(lineStyle == 3) {
        g.setColor(color.brighter());
      } else {
        g.setColor(color.darker());
      }
        // Outer right and bottom edges
      g.drawLine(bnd.x + bnd.width - 1, bnd.y, bnd.x + bnd.width - 1, bnd.y + bnd.height - 1);
      g.drawLine(bnd.x + bnd.width - 1, bnd.y + bnd.height - 1, bnd.x, bnd.y + bnd.height - 1);
        // Inner left and top edges
      g.drawLine(bnd.x + 1 + lineWid, bnd.y + bnd.height - lineWid + 1, bnd.x + 1 + lineWid, bnd.y + 1 + lineWid);
      g.drawLine(bnd.x + 1 + lineWid, bnd.y + 1 + lineWid, bnd.x + bnd.width - lineWid + 1, bnd.y + 1 + lineWid);
      
      if(lineStyle == 3) {
        g.setColor(color.darker());
      } else {
        g.setColor(color.brighter());
      }
        // Outer top and left edges
      g.drawLine(bnd.x, bnd.y, bnd.x + bnd.width, bnd.y);
      g.drawLine(bnd.x, bnd.y, bnd.x, bnd.y + bnd.height);
        // Inner bottom and right edges
      g.drawLine(bnd.x + 1 + lineWid, bnd.y + bnd.height - lineWid - 2, bnd.x + bnd.width - lineWid, bnd.y + bnd.height - lineWid - 2);
      g.drawLine(bnd.x + bnd.width - lineWid - 2, bnd.y + bnd.height - lineWid, bnd.x + bnd.width - lineWid - 2, bnd.y + 1 + lineWid);
      g.setColor(color);
        // Filling the band between the edges
      g.fillRect(bnd.x + 1, bnd.y + 1, bnd.width - 2, lineWid);
      g.fillRect(bnd.x + 1, bnd.y + 1, lineWid, bnd.height - 2);
      g.fillRect(bnd.x + bnd.width - lineWid - 1, bnd.y + 1, lineWid, bnd.height - 2);
      g.fillRect(bnd.x + 1, bnd.y + bnd.height - lineWid - 1, bnd.width - 2, lineWid);
    } else {
      // Any other style, including 0, draws four solid bands of lineWid along the inside of the
      // edges.
      g.fillRect(bnd.x, bnd.y, bnd.width, lineWid); 
      g.fillRect(bnd.x, bnd.y, lineWid, bnd.height); 
      g.fillRect(bnd.x + bnd.width - lineWid, bnd.y, lineWid, bnd.height); 
      g.fillRect(bnd.x, bnd.y + bnd.height - lineWid, bnd.width, lineWid);
    }
  }

  // Override
  public void read(InputStream is) throws IOException {
    super.read(is);

    DataInputStream dataIn = new DataInputStream(is);
    lineWid = dataIn.readByte();
    lineStyle = dataIn.readByte();
    // The colour is stored as getRGB; new Color(int) builds an opaque colour from the low 24 bits,
    // so alpha is not kept.
    color = new Color(dataIn.readInt());
    filling = dataIn.readBoolean();
  }
  public void write(OutputStream os) throws IOException {
    super.write(os);

    DataOutputStream dataOut = new DataOutputStream(os);
    dataOut.writeByte(lineWid);
    dataOut.writeByte(lineStyle);
    dataOut.writeInt(color.getRGB());
    dataOut.writeBoolean(filling);
  }
  
  public boolean contains(int x, int y) {
    // An outline-only rectangle reports no point as inside.
    return filling ? super.contains(x, y) : false;
  }
}
