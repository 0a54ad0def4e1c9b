/*
 * Paints an oval inside the RO bounds, reading color, lineWid, lineStyle and filling inherited
 * from RO. Unfilled ovals use a single drawOval when lineWid is 1 and otherwise trace the ellipse
 * with dots. Filled ovals layer one, three or six offset fillOval calls in brighter, darker and
 * base colours to give bevelled styles.
 */
import java.awt.Graphics;
import java.awt.Rectangle;

public class OO extends RO {

  public void paint(Graphics g) {
    // Check if this is to filling the shape or just drawing the line
    if(!filling) {

      Rectangle bnd = new Rectangle();
      bnd.x = 0;
      bnd.y = 0;
      bnd.width = bounds().width;
      bnd.height = bounds().height;
      g.setColor(color);
      if(lineWid == 1) {
        g.drawOval(bnd.x, bnd.y, bnd.width - 1, bnd.height - 1);
        return;
      }
      // Thick outline: trace the ellipse with filled dots of the line width
      int  lw = lineWid + 1;
      // Dot diameter lw is lineWid+1. The first pass steps along x and places a dot above and
      // below the centre line. The second pass steps along y and places dots left and right,
      // covering gaps where the curve is steep for one axis. Example with width 100 and lw 3: hh
      // is 97 and majPlus is -97, so i=0 gives (0-97)/97=-1 and part 0 at the left tip, while
      // endPt 97 keeps each dot inside the bounds.
      int  px = bnd.x;
      int  py = bnd.y;
      int  pw = bnd.width;
      int  ph = bnd.height;

      int majPlus = lw - 2 * px - pw;
      int minPlus = lw - 2 * py - ph;
      double hh = pw - lw;
      double vv = ph - lw;
      int endPt = px + pw - lw;
      double base = py + ph / 2.0 - lw / 2.0;
      // We may iterate by the width
      for(int i = px; i <= endPt; i++) {
        double part = (vv / 2) * Math.sqrt(1 - Math.pow((2 * i + majPlus) / hh, 2));
        int temp = (int)Math.ceil(base + part);
        g.fillOval(i, temp, lw, lw);
        temp = (int)(base - part);
        g.fillOval(i, temp, lw, lw);
      }

      endPt = py + ph - lw;
      base = px + pw / 2.0 - lw / 2.0;
      // According to the height
      for(int i = py; i <= endPt; i++) {
        double part = (hh / 2) * Math.sqrt(1 - Math.pow((2 * i + minPlus) / vv, 2));
        int temp = (int)Math.ceil(base + part);
        g.fillOval(temp, i, lw, lw);
        temp = (int)(base - part);
        g.fillOval(temp, i, lw, lw);
      }
      return;
    }

    // Filling oval
    Rectangle bnd = bounds();
    // Styles 1 and 4 put the brighter copy at top-left and the darker one at bottom-right for a
    // raised edge; style 4 adds an inner oval inset by lineWid with the colours swapped. Styles 2
    // and 3 mirror this.
    if(lineStyle == 1 || lineStyle == 4) {
      g.setColor(color.brighter());
      g.fillOval(0, 0, bnd.width - 3, bnd.height - 3);
      g.setColor(color.darker());
      g.fillOval(2, 2, bnd.width - 3, bnd.height - 3);
      g.setColor(color);
      g.fillOval(1, 1, bnd.width - 3, bnd.height - 3);
      if(lineStyle == 4) {
        g.setColor(color.darker());
        g.fillOval(lineWid + 1, lineWid + 1, bnd.width - 2 * lineWid - 5, bnd.height - 2 * lineWid - 5);
        g.setColor(color.brighter());
        g.fillOval(lineWid + 3, lineWid + 3, bnd.width - 2 * lineWid - 5, bnd.height - 2 * lineWid - 5);
        g.setColor(color);
        g.fillOval(lineWid + 2, lineWid + 2, bnd.width - 2 * lineWid - 5, bnd.height - 2 * lineWid - 5);
      }
    } else if(lineStyle == 2 || lineStyle == 3) {
      g.setColor(color.darker());
      g.fillOval(0, 0, bnd.width - 3, bnd.height - 3);
      g.setColor(color.brighter());
      g.fillOval(2, 2, bnd.width - 3, bnd.height - 3);
      g.setColor(color);
      g.fillOval(1, 1, bnd.width - 3, bnd.height - 3);
      if(lineStyle == 3) {
        g.setColor(color.brighter());
        g.fillOval(lineWid + 1, lineWid + 1, bnd.width - 2 * lineWid - 5, bnd.height - 2 * lineWid - 5);
        g.setColor(color.darker());
        g.fillOval(lineWid + 3, lineWid + 3, bnd.width - 2 * lineWid - 5, bnd.height - 2 * lineWid - 5);
        g.setColor(color);
        g.fillOval(lineWid + 2, lineWid + 2, bnd.width - 2 * lineWid - 5, bnd.height - 2 * lineWid - 5);
      }
    } else {
      g.setColor(color);
      g.fillOval(0, 0, bnd.width - 1, bnd.height - 1);
    }
  }
}
