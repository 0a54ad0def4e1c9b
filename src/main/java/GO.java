/*
 * Base for drawable objects. It holds bounds, a visibility flag, the owning container and an array
 * of actions. Attaching to a container passes it to each action, start and stop pass on to each
 * action, and repaint asks the container to redraw. It stores the bounds as four shorts followed
 * by the actions; subclasses call super read and write first and then add their own fields.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class GO implements DO { // GO stands for general obejct.

  protected int x, y, width, height;
  public AC[] mActs;
  transient CC parent;
  transient boolean fShow=true;

  GO() {
  }

  public void setContainer(CC container) {
    parent=container;
    AC[] acts=getActions();
    // No actions is allowed; the parent is still set.
    if ( acts==null ) return;
    for ( int i=0; i<acts.length; i++ ) acts[i].setApplet(container);
  }

  public Container getParent() { return parent; }

  /**
   * parent is set only by setContainer, so this and repaint need that call first.
   */
  public Color getBackground() { return parent.getBackground(); }

  public synchronized Rectangle bounds() {
    // A new Rectangle on each call, so callers can change it without moving the object.
    return new Rectangle(x,y,width,height);
  }

  public void setBounds(Rectangle rect) {
    x=rect.x;
    y=rect.y;
    width=rect.width;
    height=rect.height;
  }

  public void repaint() { parent.repaint(); }

  public boolean contains(int _x, int _y) {
    if ( bounds().inside(_x,_y) ) return true;
    return false;
  }

  public abstract void paint(Graphics g);

  public AC[] getActions() { return mActs; }

  public void start() { // start the actions
    if ( mActs==null ) return;
    for ( int i=0; i<mActs.length; i++ ) mActs[i].start();
  }

  public void stop() { // stop the actions
    if ( mActs==null ) return;
    for ( int i=0; i<mActs.length; i++ ) mActs[i].stop();
  }

  public void read(InputStream is) throws IOException {
    XtdDtIn dtIn=new XtdDtIn(is);
    // Bounds are stored as shorts, so values outside -32768 to 32767 wrap when written: 40000
    // comes back as -25536.
    x=dtIn.readShort(); y=dtIn.readShort();
    width=dtIn.readShort(); height=dtIn.readShort();
    mActs=dtIn.readActs(this);
  }

  public void write(OutputStream os) throws IOException {
    XtdDtOut dtOut=new XtdDtOut(os);
    dtOut.writeShort((short)x);
    dtOut.writeShort((short)y);
    dtOut.writeShort((short)width);
    dtOut.writeShort((short)height);
    dtOut.writeObjs(mActs);
  }

  public void setVisible(boolean show) { fShow=show; }

  public boolean isVisible() { return fShow; }

}
