import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Rectangle shape painted relative to its own origin. lineWid is the border thickness and
 * lineStyle picks the border effect. Only filled shapes take hits.
 */
public class RO extends GO implements DO {
  public byte lineWid = 1;
  public byte lineStyle = 0; // 0:Solid, 1:Raised, 2:Sunk
  public Color color = Color.gray;
  public boolean filling   = false;

  public void paint(Graphics p) {
    // Filling the color, if needed
    if(filling) {
      Rectangle bnd = bounds();
      p.setColor(color);
      p.fillRect(0, 0, bnd.width - 1, bnd.height - 1);
    }
    Rectangle bnd = new Rectangle();
    bnd.x = 0;
    bnd.y = 0;
    bnd.width = bounds().width;
    bnd.height = bounds().height;
    p.setColor(color);

    // Border painting
    if(lineStyle == 1 || lineStyle == 2) {
      int  xPts[] = new int[4];
      int  yPts[] = new int[4];
        // Right and bottom bands
      if(lineStyle == 1) {
        p.setColor(color.darker());
      } else {
        p.setColor(color.brighter());
      }
      // The bottom and right bands go first. The top-left trapezoids drawn after them cover the
      // shared corners with a diagonal join.
      p.fillRect(bnd.x + bnd.width - lineWid, bnd.y, lineWid, bnd.height); 
      p.fillRect(bnd.x, bnd.y + bnd.height - lineWid, bnd.width, lineWid); 
      if(lineStyle == 1) {
        p.setColor(color.brighter());
      } else {
        p.setColor(color.darker());
      }
      // For width 100 and lineWid 3, the top band spans x 0..100 at y=0 and narrows to 0..97 at
      // y=3.
      xPts[0] = bnd.x;
      xPts[1] = bnd.x + bnd.width;
      xPts[2] = bnd.x + bnd.width - lineWid;
      xPts[3] = bnd.x;
      yPts[0] = bnd.y;
      yPts[1] = bnd.y;
      yPts[2] = bnd.y + lineWid;
      yPts[3] = bnd.y + lineWid;
      p.fillPolygon(xPts, yPts, 4);
      xPts[0] = bnd.x;
      xPts[1] = bnd.x + lineWid;
      xPts[2] = bnd.x + lineWid;
      xPts[3] = bnd.x;
      yPts[0] = bnd.y;
      yPts[1] = bnd.y;
      yPts[2] = bnd.y + bnd.height - lineWid;
      yPts[3] = bnd.y + bnd.height;
      p.fillPolygon (xPts, yPts, 4);
      p.setColor(color);
    } else if(lineStyle == 3 || lineStyle == 4) {
      // Styles 3 and 4 draw 1-pixel outer and inner lines in opposite shades. The base-colour band
      // is filled between the lines without covering them.
      if(lineStyle == 3) {
        p.setColor(color.brighter());
      } else {
        p.setColor(color.darker());
      }
        // Outer right and bottom edges
      p.drawLine(bnd.x + bnd.width - 1, bnd.y, bnd.x + bnd.width - 1, bnd.y + bnd.height - 1);
      p.drawLine(bnd.x + bnd.width - 1, bnd.y + bnd.height - 1, bnd.x, bnd.y + bnd.height - 1);
        // Inner left and top edges
      p.drawLine(bnd.x + 1 + lineWid, bnd.y + bnd.height - lineWid + 1, bnd.x + 1 + lineWid, bnd.y + 1 + lineWid);
      p.drawLine(bnd.x + 1 + lineWid, bnd.y + 1 + lineWid, bnd.x + bnd.width - lineWid + 1, bnd.y + 1 + lineWid);
      
      if(lineStyle == 3) {
        p.setColor(color.darker());
      } else {
        p.setColor(color.brighter());
      }
        // Outer top and left edges
      p.drawLine(bnd.x, bnd.y, bnd.x + bnd.width, bnd.y);
      p.drawLine(bnd.x, bnd.y, bnd.x, bnd.y + bnd.height);
        // Inner bottom and right edges
      p.drawLine(bnd.x + 1 + lineWid, bnd.y + bnd.height - lineWid - 2, bnd.x + bnd.width - lineWid, bnd.y + bnd.height - lineWid - 2);
      p.drawLine(bnd.x + bnd.width - lineWid - 2, bnd.y + bnd.height - lineWid, bnd.x + bnd.width - lineWid - 2, bnd.y + 1 + lineWid);
      p.setColor(color);
        // Filling the band between the edges
      p.fillRect(bnd.x + 1, bnd.y + 1, bnd.width - 2, lineWid);
      p.fillRect(bnd.x + 1, bnd.y + 1, lineWid, bnd.height - 2);
      p.fillRect(bnd.x + bnd.width - lineWid - 1, bnd.y + 1, lineWid, bnd.height - 2);
      p.fillRect(bnd.x + 1, bnd.y + bnd.height - lineWid - 1, bnd.width - 2, lineWid);
    } else {
      // Solid border: four bands lineWid thick, all inside the bounds.
      p.fillRect(bnd.x, bnd.y, bnd.width, lineWid); 
      p.fillRect(bnd.x, bnd.y, lineWid, bnd.height); 
      p.fillRect(bnd.x + bnd.width - lineWid, bnd.y, lineWid, bnd.height); 
      p.fillRect(bnd.x, bnd.y + bnd.height - lineWid, bnd.width, lineWid);
    }
  }

  // Override
  public void read(InputStream in) throws IOException {
    super.read(in);

    DataInputStream ii = new DataInputStream(in);
    // The fields read lineWid, lineStyle, RGB int, filling, in write's order. new Color(int)
    // ignores alpha, so the colour comes back opaque.
    lineWid = ii.readByte();
    lineStyle = ii.readByte();
    color = new Color(ii.readInt());
    filling = ii.readBoolean();
  }
  public void write(OutputStream o) throws IOException {
    super.write(o);

    DataOutputStream oo = new DataOutputStream(o);
    oo.writeByte(lineWid);
    oo.writeByte(lineStyle);
    oo.writeInt(color.getRGB());
    oo.writeBoolean(filling);
  }
  
  /**
   * Outline-only shapes never report a hit, so clicks pass through them.
   */
  public boolean contains(int x, int y) {
    return filling ? super.contains(x, y) : false;
  }
}
