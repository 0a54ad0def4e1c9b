/*
 * Image object. On start, a new thread loads the image named relative to the container's code
 * base, waits on the MediaTracker made in setContainer, and repaints; until then a grey Loading
 * frame is drawn. Once loaded, the image is scaled to the bounds and each drawing action paints
 * over it, getting the image and a rectangle of the local bounds. The name is stored after the
 * superclass data.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

/** Image Object */

public class IO extends GO implements DO, Runnable {

  protected transient Image mImg;
  protected transient MediaTracker mTracker;

  public String mImgName;

  private transient boolean mRead=false;
  private transient Thread mThread;

  public void setContainer(CC cc) {
    super.setContainer(cc);
    // The tracker is made here, so setContainer must run before start.
    mTracker=new MediaTracker(cc);
  }

  public void start() {
    super.start();
    mThread=new Thread(this);
    mThread.start();
  }

  public void stop() {
    super.stop();
    // Only drops the reference; a load already in progress still completes.
    mThread=null;
  }

  public void run() {
    try {
      mImg=getImage(mImgName);
      repaint();
    } catch (MalformedURLException e) {
      ((Applet)getParent()).getAppletContext().showStatus("Cannot access "+mImgName);
    }
  }

  public void paint(Graphics g) {
    if ( mRead && mImg!=null ) {
      g.drawImage(mImg,0,0,bounds().width,bounds().height,getParent());
      if ( mActs!=null ) for ( int i=0; i<mActs.length; i++ )
        if ( mActs[i] instanceof DA ) {
          // A fresh map for each action, with the keys that FA.draw reads.
          Properties props=new Properties();
          props.put("img",mImg);
          // The rectangle starts at 0,0 because the container translates the Graphics to this
          // object's origin before painting.
          props.put("bnd",new Rectangle(0,0,bounds().width,bounds().height));
          ((DA)mActs[i]).draw(g,props);
        }
    } else {
      g.setColor(Color.lightGray);
      g.drawRect(0,0,bounds().width,bounds().height);
      g.drawString("Loading",0,12);
    }
  }

  protected Image getImage(String fname) throws MalformedURLException {
    Applet applet=(Applet)getParent();
    Image img=applet.getImage(new URL(applet.getCodeBase(),fname));
    mTracker.addImage(img,0);
    try { mTracker.waitForID(0); }
    catch (InterruptedException e) { return null;}
    mRead=true;
    return img;
  }

  public void read(InputStream is) throws IOException {
    super.read(is);
    XtdDtIn dtIn=new XtdDtIn(is);
    mImgName=dtIn.readStr();
  }

  public void write(OutputStream os) throws IOException {
    super.write(os);
    XtdDtOut dtOut=new XtdDtOut(os);
    dtOut.writeStr(mImgName);
  }
}
