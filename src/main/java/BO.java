/*
 * Paints a raised 3-D box filling its bounds in the background colour, with the label centred in
 * the stored font and foreground colour, and reads and writes these settings after the superclass
 * data in one shared order.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BO extends GO implements DO {
  public String label;
  public String fName; // font name
  public int fStyle, fSize; // font style & size
  public Color fg, bg;

  public void paint(Graphics g) {
    int w=bounds().width,h=bounds().height;
    Graphics g2=g.create(0,0,w,h);
    g2.setColor(bg);
    g2.fill3DRect(0,0,w-1,h-1,true);
    g2.draw3DRect(0,0,w-1,h-1,true);

    g2.setFont(new Font(fName,fStyle,fSize));
    g2.setColor(fg);

    FontMetrics fm=g2.getFontMetrics();
    // x is half the spare width, and the baseline centres the ascent-to-descent box vertically.
    // For h=30, ascent 12 and descent 3, y=(30+12-3)/2=19.
    g2.drawString(label,(w-fm.stringWidth(label))/2,
      (h+fm.getMaxAscent()-fm.getMaxDescent())/2);

    g2.dispose();
  }

  public void read(InputStream is) throws IOException {
    super.read(is);
    XtdDtIn dtIn=new XtdDtIn(is);
    label=dtIn.readStr();
    fName=dtIn.readStr();
    fStyle=dtIn.readInt();
    fSize=dtIn.readInt();
    // Colours are stored as the int from getRGB and rebuilt with new Color(int), which uses only
    // the red, green and blue bits.
    fg=new Color(dtIn.readInt());
    bg=new Color(dtIn.readInt());
  }

  public void write(OutputStream os) throws IOException {
    super.write(os);
    XtdDtOut dtOut=new XtdDtOut(os);
    dtOut.writeStr(label);
    dtOut.writeStr(fName);
    dtOut.writeInt(fStyle);
    dtOut.writeInt(fSize);
    dtOut.writeInt(fg.getRGB());
    dtOut.writeInt(bg.getRGB());
  }
}
