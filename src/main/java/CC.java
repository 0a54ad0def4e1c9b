/*
 * Applet that holds drawable objects in a vector, in back-to-front drawing order. update redraws
 * the background and the objects into an off-screen image sized to the applet, and paint copies
 * that image, drawing directly only before the buffer exists. read loads the shared link styling
 * fields, the background colour and the object list from a stream, and attaches each object to
 * this container. getObjectAt hit-tests from the top-most object down.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

public class CC extends Applet {
  public Vector objs;
  Image offScreenImage;
  public Graphics offScreenGraphics; // for buffered container architecture
  Dimension offDimension;

  /**
   * These are static, so they are shared by every instance and set from the stream by read;
   * loading another container overwrites them for all.
   */
  public static Color LK_CLR, LKH_CLR;
  public static int LK_STY, LKH_STY;
  public static boolean LK_UL, LKH_UL;

  public Color mBg;

  public CC() {
    setLayout(null);
    offScreenImage=null;
    offScreenGraphics=null;
    objs=new Vector();
  }

  public synchronized void addObj(Object o) { objs.addElement(o); }

  public synchronized boolean removeObj(Object o) { return objs.removeElement(o); }

  public DO getObjectAt(int x, int y) {
    // an element may be removed while scanning, so catch index errors
    try {
      for ( int i=objs.size()-1; i>=0; i-- ) { // back to front
        DO obj=(DO)objs.elementAt(i);
        // Returns the first match from the end, which is the object drawn last and so on top; null
        // if nothing contains the point.
        if ( obj.contains(x,y) ) return obj;
      }
    } catch (ArrayIndexOutOfBoundsException e) {}
    return null;
  }

  public Enumeration getObjects() { return objs.elements(); }

  protected void drawObjects(Graphics g) {
    g.setColor(getForeground());
    for ( Enumeration e=objs.elements(); e.hasMoreElements(); ) {
      DO obj=(DO)e.nextElement();
      Rectangle bounds=obj.bounds();
      // Components are skipped because AWT paints them itself as children of this applet, and
      // hidden objects are skipped. The translate lets each object paint in its own coordinates
      // and is undone afterwards.
      if ( !(obj instanceof Component) && obj.isVisible() ) {
        g.translate(bounds.x,bounds.y);
        obj.paint(g);
        g.translate(-bounds.x,-bounds.y);
      }
    }
  }

  public void paint(Graphics g) {
    if ( offScreenImage!=null ) {
      g.drawImage(offScreenImage,0,0,this);
    } else {
      drawBackground(g);
      drawObjects(g);
    }
  }

  protected final void draw(Graphics g) {
   // double-buffered container architecture -- inhibit subclass to overide.
   // pls override drawBackground/drawObjects in subclass to change the
   // drawings.
    drawBackground(g);
    drawObjects(g);
  }

  /**
  * Paint the background. override this if you want fancy background
  */
  protected void drawBackground(Graphics g) {
    g.setColor(mBg);
    g.fillRect(0,0,bounds().width,bounds().height);
  }

  public void update(Graphics g) {
    Dimension d=size();
    // The buffer is built on the first update and rebuilt whenever the applet size changes, with
    // the old Graphics disposed first.
    if ( offScreenGraphics==null || offDimension.width!=d.width
        || offDimension.height!=d.height ) {
      offDimension=d;
      if ( offScreenGraphics!=null ) offScreenGraphics.dispose();
      offScreenImage=createImage(d.width,d.height);
      offScreenGraphics=offScreenImage.getGraphics();
    }
    if ( offScreenGraphics!=null ) {
      drawBackground(offScreenGraphics);
      drawObjects(offScreenGraphics);
    }
    // offScreenImage is set by now, so paint only copies the buffer to the screen.
    paint(g);
  }
  public void read(InputStream is) {
    try {
      XtdDtIn dtIn=new XtdDtIn(is);
      DO o;
      // read the global variables
      LK_CLR=new Color(dtIn.readInt());
      LKH_CLR=new Color(dtIn.readInt());
      LK_STY=dtIn.readInt();
      LKH_STY=dtIn.readInt();
      LK_UL=dtIn.readBoolean();
      LKH_UL=dtIn.readBoolean();

      mBg=new Color(dtIn.readInt());

      int n=dtIn.readInt();
      // Null entries are skipped, and each object is added before it is attached, so setContainer
      // sees it already in the list.
      for ( int i=0; i<n; i++ )
        if ( (o=(DO)dtIn.readObject())!=null ) {
          addObj(o);
          o.setContainer(this);
        }
    }
    catch (IOException e) {
      // A read error stops loading; objects read before it stay in the list.
      getAppletContext().showStatus("Error: The .mdr file is incompatible");
    }
  }

}
