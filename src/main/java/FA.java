/*
 * Hover action that brightens or darkens an image region. Entering marks it active and repaints.
 * When draw gets an image and bounds in a properties map, it starts a background thread once, and
 * that thread builds a filtered copy; later draws paint the copy over the region while active. run
 * grabs the pixels, moves each colour channel toward white or black by percent and keeps alpha.
 * brighter and percent are stored after the superclass data.
 */
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
* Filter Action
*/
public class FA extends AC implements DA, Runnable {

  public boolean brighter=true;
  /**
   * Used as a 0 to 100 share. For percent 20 and red 100: brighter gives 255-155*80/100=131,
   * darker gives 100*80/100=80.
   */
  public byte percent;

  transient private boolean active=false;
  transient private Image filterImg, mImg;
  transient private Thread mThread;
  transient private Rectangle mBounds;

  public void mouseEntered(Event evt) {
    active=true;
    applet.repaint();
  }

  public void mouseExited(Event evt) {
    active=false;
    applet.repaint();
  }

  public void run() {
    // Uses the bounds and image from the draw call that started this thread.
    int w=mBounds.width, h=mBounds.height;
    int pixelList[]=new int[w*h];
    PixelGrabber pixelgrabber=new PixelGrabber(mImg,mBounds.x,mBounds.y,
      w,h,pixelList,0,w);
    try { pixelgrabber.grabPixels(); }
    catch (InterruptedException e) { return; }
    for ( int k=0; k<h; k++ ) {
      for ( int j=0; j<w; j++ ) {
        int rgb=pixelList[k*w+j];
        int r=rgb>>16&0xff;
        int g=rgb>>8&0xff;
        int b=rgb&0xff;
        int nr, ng, nb;
        if ( brighter ) { // move each channel towards white by percent
          nr=255-(255-r)*(100-percent)/100;
          ng=255-(255-g)*(100-percent)/100;
          nb=255-(255-b)*(100-percent)/100;
        } else { // move each channel towards black by percent
          nr=r*(100-percent)/100;
          ng=g*(100-percent)/100;
          nb=b*(100-percent)/100;
        }
        // Within 0 to 100 the formulas stay in range; the clamps keep other byte values, such as
        // negative ones, inside 0 to 255.
        if ( nr<0 ) nr=0;
        if ( nr>255 ) nr=255;
        if ( ng<0 ) ng=0;
        if ( ng>255 ) ng=255;
        if ( nb<0 ) nb=0;
        if ( nb>255 ) nb=255;
        // Keeps the top byte (alpha) of the original pixel and replaces only the colour bits.
        pixelList[k*w+j]=rgb&~0xffffff|nr<<16|ng<<8|nb;
      }
    }
    filterImg=Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(
      w, h, pixelList, 0, w));
    applet.repaint();
  }

  public void draw(Graphics g, Properties props) {
    Image img=(Image)props.get("img");
    mBounds=(Rectangle)props.get("bnd");
    if ( active && img!=null ) {
      // filterImg and mThread are never cleared, so the filter runs once and its result is reused
      // on every later hover. Nothing is drawn until the thread finishes and repaints.
      if ( filterImg==null ) {
        if ( mThread==null ) {
          mImg=img;
          mThread=new Thread(this);
          mThread.start();
        }
      } else g.drawImage(filterImg,mBounds.x,mBounds.y,mBounds.width,mBounds.height,applet);
    }
  }

  public void write(OutputStream os) throws IOException {
    super.write(os);
    DataOutputStream dataOut=new DataOutputStream(os);
    dataOut.writeBoolean(brighter);
    dataOut.writeByte(percent);
  }
  public void read(InputStream is) throws IOException {
    super.read(is);
    DataInputStream dataIn=new DataInputStream(is);
    brighter=dataIn.readBoolean();
    percent=dataIn.readByte();
  }
}
