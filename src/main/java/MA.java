import java.applet.Applet;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Keys are hit rectangles and values are AC arrays. Mouse events go to the array whose rectangle
 * holds the point, and drawing passes each DA its rectangle under "bnd".
 */
public class MA extends AC implements DA {
  private transient Rectangle currRect;
  public Hashtable mMap = new Hashtable();

  // Methods

  public void setApplet(Applet x) {
    super.setApplet(x);
    Enumeration es = mMap.elements();
    while(es.hasMoreElements()) {
      AC ja[] = (AC[])es.nextElement();
      for(int i = 0; i < ja.length; i++) {
        ja[i].setApplet(x);
      }
    }
  }

  // Mouse handling

  public void mouseClicked(Event x) {
    Enumeration es = mMap.keys();
    while(es.hasMoreElements()) {
      Rectangle a;
      // Hashtable enumeration order is unspecified. If rectangles overlap, which one wins is not
      // fixed, and only that first match gets the click.
      if((a = (Rectangle)es.nextElement()).inside(x.x, x.y)) {
        // Switching rectangles first means exit and enter handlers fire before the click is
        // forwarded.
        changeRect(a, x);
        AC ja[] = (AC[])mMap.get(a);
        for(int i = 0; i < ja.length; i++) {
          ja[i].mouseClicked(x);
        }
        break;
      }
    }
  }
  public void mouseEntered(Event x) {
    mouseMoved(x);
  }
  public void mouseExited(Event x){
    changeRect(null, x);
  }
  public void mouseMoved(Event x) {
    Enumeration es = mMap.keys();
    while(es.hasMoreElements()) {
      Rectangle a;
      if((a = (Rectangle)es.nextElement()).inside(x.x, x.y)) {
        changeRect(a, x);
        AC ja[] = (AC[])mMap.get(a);
        for(int i = 0; i < ja.length; i++) {
          ja[i].mouseMoved(x);
        }
        return;
      }
    }
    // Nothing is under the pointer, so the current rectangle is left and its exit handlers fire.
    changeRect(null, x);
  }
  private void changeRect(Rectangle x, Event e) {
    // Moving within the same rectangle fires no further enter or exit events.
    if(currRect == x) {
      return;
    }
    if(currRect != null) {
      AC ja[] = (AC[])mMap.get(currRect);
      for(int i = 0; i < ja.length; i++) {
        ja[i].mouseExited(e);
      }
    }
    if(x != null) {
      AC ja[] = (AC[])mMap.get(x);
      for(int i = 0; i < ja.length; i++) {
        ja[i].mouseEntered(e);
      }
    }
    currRect = x;
  }

  // Interface DA impl

  public void draw(Graphics path, Properties info) {
    // The copy keeps the per-rectangle "bnd" entry out of the caller's info.
    Properties particleInfo = (Properties)info.clone();
    Enumeration es = mMap.keys();
    while(es.hasMoreElements()) {
      Rectangle aRect = (Rectangle)es.nextElement();
      AC ja[] = (AC[])mMap.get(aRect);
      for(int i = 0; i < ja.length; i++) {
        if(!(ja[i] instanceof DA)) {
          continue;
        }
        particleInfo.put("bnd", aRect);
        ((DA)ja[i]).draw(path, particleInfo);
      }
    }
  }

  // Serialization

  public void write(OutputStream o) throws IOException {
    super.write(o);
    XtdDtOut oo = new XtdDtOut(o);
    oo.writeInt(mMap.size());
    Enumeration es = mMap.keys();
    while(es.hasMoreElements()) {
      Rectangle aRect = (Rectangle)es.nextElement();
      // Each field is cut to a short, so values outside -32768..32767 do not survive. The order x,
      // y, width, height, actions must match read.
      oo.writeShort((short)aRect.x);
      oo.writeShort((short)aRect.y);
      oo.writeShort((short)aRect.width);
      oo.writeShort((short)aRect.height);
      oo.writeObjs((AC[])mMap.get(aRect));
    }
  }
  public void read(InputStream in) throws IOException {
    super.read(in);
    XtdDtIn ii = new XtdDtIn(in);
    // Reading replaces the whole map instead of merging into it.
    mMap = new Hashtable();
    int imMapSize = ii.readInt();
    for(int i = 0; i < imMapSize; i++) {
      Rectangle aRect = new Rectangle();
      aRect.x = ii.readShort();
      aRect.y = ii.readShort();
      aRect.width = ii.readShort();
      aRect.height = ii.readShort();
      AC ja[] = ii.readActs(null);
      mMap.put(aRect, ja);
    }
  }
}
