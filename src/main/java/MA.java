/*
 * Routes mouse events and drawing to groups of AC objects, each group keyed by a screen Rectangle
 * in mMap. Mouse moves and clicks look for the first key rectangle that contains the point. They
 * fire exit and enter transitions through changeRect, using currRect as the shared hover state,
 * and then forward the event to every member of that group. Drawing hands each DA member a copy of
 * the properties with its rectangle under "bnd". write and read must stay in step: superclass
 * data, entry count, then four shorts and the group for each entry.
 */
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

public class MA extends AC implements DA {
  /**
   * Rectangle currently under the pointer, or null when the pointer is outside every key; it is
   * compared by identity with the mMap keys.
   */
  private transient Rectangle currRect;
  public Hashtable mMap = new Hashtable();

  // Methods

  public void setApplet(Applet _applet) {
    // Passes the applet down to every member of every group, so nested objects get the same applet
    // as this one.
    super.setApplet(_applet);
    Enumeration es = mMap.elements();
    while(es.hasMoreElements()) {
      AC acts[] = (AC[])es.nextElement();
      for(int i = 0; i < acts.length; i++) {
        acts[i].setApplet(_applet);
      }
    }
  }

  // Mouse handling

  public void mouseClicked(Event evt) {
    // With overlapping rectangles the winner depends on Hashtable enumeration order, which is
    // unspecified; a click outside all keys does nothing and leaves currRect unchanged.
    Enumeration es = mMap.keys();
    while(es.hasMoreElements()) {
      Rectangle rect;
      if((rect = (Rectangle)es.nextElement()).inside(evt.x, evt.y)) {
        changeRect(rect, evt);
        AC acts[] = (AC[])mMap.get(rect);
        for(int i = 0; i < acts.length; i++) {
          acts[i].mouseClicked(evt);
        }
        break;
      }
    }
  }
  public void mouseEntered(Event evt) {
    mouseMoved(evt);
  }
  public void mouseExited(Event evt){
    changeRect(null, evt);
  }
  public void mouseMoved(Event evt) {
    Enumeration es = mMap.keys();
    while(es.hasMoreElements()) {
      Rectangle rect;
      if((rect = (Rectangle)es.nextElement()).inside(evt.x, evt.y)) {
        changeRect(rect, evt);
        AC acts[] = (AC[])mMap.get(rect);
        for(int i = 0; i < acts.length; i++) {
          acts[i].mouseMoved(evt);
        }
        return;
      }
    }
    changeRect(null, evt);
  }
  private void changeRect(Rectangle rect, Event evt) {
    // The same rectangle, or null followed by null, means no transition, so moving within one area
    // does not repeat enter events.
    if(currRect == rect) {
      return;
    }
    if(currRect != null) {
      AC acts[] = (AC[])mMap.get(currRect);
      for(int i = 0; i < acts.length; i++) {
        acts[i].mouseExited(evt);
      }
    }
    if(rect != null) {
      AC acts[] = (AC[])mMap.get(rect);
      for(int i = 0; i < acts.length; i++) {
        acts[i].mouseEntered(evt);
      }
    }
    currRect = rect;
  }

  // Interface DA impl

  public void draw(Graphics g, Properties props) {
    // The copy keeps the per-rectangle "bnd" entry out of the caller's props.
    Properties areaProps = (Properties)props.clone();
    Enumeration es = mMap.keys();
    while(es.hasMoreElements()) {
      Rectangle aRect = (Rectangle)es.nextElement();
      AC acts[] = (AC[])mMap.get(aRect);
      for(int i = 0; i < acts.length; i++) {
        if(!(acts[i] instanceof DA)) {
          continue;
        }
        // Set inside the loop so each member sees the rectangle of its own group.
        areaProps.put("bnd", aRect);
        ((DA)acts[i]).draw(g, areaProps);
      }
    }
  }

  // Serialization

  public void write(OutputStream os) throws IOException {
    super.write(os);
    XtdDtOut dtOut = new XtdDtOut(os);
    dtOut.writeInt(mMap.size());
    Enumeration es = mMap.keys();
    while(es.hasMoreElements()) {
      Rectangle aRect = (Rectangle)es.nextElement();
      // Coordinates are stored as 16-bit shorts, so only values within -32768..32767 survive a
      // round trip.
      dtOut.writeShort((short)aRect.x);
      dtOut.writeShort((short)aRect.y);
      dtOut.writeShort((short)aRect.width);
      dtOut.writeShort((short)aRect.height);
      dtOut.writeObjs((AC[])mMap.get(aRect));
    }
  }
  public void read(InputStream is) throws IOException {
    super.read(is);
    XtdDtIn dtIn = new XtdDtIn(is);
    // Replaces the whole map, discarding any entries held before reading.
    mMap = new Hashtable();
    int mapSize = dtIn.readInt();
    for(int i = 0; i < mapSize; i++) {
      Rectangle aRect = new Rectangle();
      aRect.x = dtIn.readShort();
      aRect.y = dtIn.readShort();
      aRect.width = dtIn.readShort();
      aRect.height = dtIn.readShort();
      AC acts[] = dtIn.readActs(null);
      mMap.put(aRect, acts);
    }
  }
}
