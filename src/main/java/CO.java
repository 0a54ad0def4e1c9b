/*
 * Wraps an AWT component as a drawable object. Attaching it to a container adds the component as a
 * child and, for an applet component, gives it the container as its stub and calls init. Bounds,
 * visibility and start/stop are passed on to the component, and paint does nothing because AWT
 * draws the component. The component is stored as an archived object after the superclass data.
 */
import java.applet.Applet;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
* 包封一个AWT GUI构件作为一个对象。
* <BR> <B>注意：</B>可以由mComp变量直接地存取该AWT构件。
*/
public class CO extends GO implements DO {

  public Component mComp;

  public void setContainer(CC cc) {
    super.setContainer(cc);
    if ( mComp!=null ) {
      cc.add(mComp);
      if ( mComp instanceof Applet ) {
        // if the component is an applet, pass its stub and call its init()
        Applet applet=(Applet)mComp;
        // The cast needs the container to implement AppletStub, and must come before init so the
        // child applet can reach its context.
        applet.setStub((AppletStub)cc);
        applet.init();
      }
      // Applies the bounds that were read from the stream before this object was attached.
      mComp.reshape(x,y,width,height);
    }
  }

  public void setVisible(boolean show) {
    super.setVisible(show);
    if ( mComp!=null ) mComp.show(show);
  }

  public void setBounds(Rectangle rect) {
    super.setBounds(rect);
    if ( mComp!=null ) mComp.reshape(rect.x,rect.y,rect.width,rect.height);
  }

  public void start() {
    super.start();
    if ( mComp instanceof Applet ) ((Applet)mComp).start();
  }

  public void stop() {
    super.stop();
    if ( mComp instanceof Applet ) ((Applet)mComp).stop();
  }

  public void paint(Graphics g) {
  }

  public void read(InputStream is) throws IOException {
    super.read(is);
    XtdDtIn dtIn=new XtdDtIn(is);
    mComp=(Component)dtIn.readObject();
  }

  public void write(OutputStream os) throws IOException {
    super.write(os);
    XtdDtOut dtOut=new XtdDtOut(os);
    // The cast needs mComp to implement Archivable.
    dtOut.writeObject((Archivable)mComp);
  }
}
