/*
 * Loads a list of images named relative to the code base, then cycles through them on a
 * low-priority background thread, holding each for its own time in milliseconds. For modes with
 * direction bits, it reveals or slides the incoming image over the previous one in twelve steps.
 * run sets mImg (the image underneath), mImg2 (the incoming one), mCurrMode and mFactor, and draw
 * reads them on each repaint. start must run first because it creates the MediaTracker that
 * fetchImages uses. read and write store a count, then a name, duration and mode for each entry,
 * with -1 standing for no list.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.TextArea;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class AA extends XA implements Archivable, Runnable {

  /**
   * stop only sets this flag and the outer loop is the only place that tests it, so the thread
   * finishes its current pass over the images before it ends.
   */
  transient volatile boolean mFinished=false;
  /**
   * Each start replaces this reference, and a running thread keeps going only while it is still
   * the one stored here.
   */
  transient volatile Thread thread;
  transient MediaTracker mTracker;
  transient Image mImg, mImg2;
  /**
   * Progress of the current transition, j/12, so it runs from 1/12 up to exactly 1.0 on the last
   * step.
   */
  transient double mFactor;
  transient int mCurrMode;

  /** no moving */
  static final byte NO_MOVE=0;
  /** moving direction flags */
  static final byte MOVE_LEFT=1, MOVE_RIGHT=2, HORIZ_MASK=3, MOVE_UP=4,
  MOVE_DOWN=8, VERT_MASK=12;
  /** horizontal or vertical scrolling */
  static final byte SCROLL_MASK=16;

  /**
   * mNames, mDurations and mMode are parallel arrays indexed by image and must have the same
   * length; read always builds them together.
   */
  public String[] mNames;
  public short[] mDurations;
  public byte[] mMode;
  static TextArea tArea=null;
  /**
   * Set only after a successful load, so a later start skips fetching again.
   */
  transient boolean mImgRead=false;
  transient Image[] mImages;

  public void start() {
    mFinished=false;

    if ( mTracker==null ) mTracker=new MediaTracker(this);
    thread=new Thread(this);
    thread.start();
  }

  public void stop() { mFinished=true; }

  protected boolean fetchImages() throws MalformedURLException {
    if ( mNames==null ) return true; // no images to load
    mImages=new Image[mNames.length];
    for ( int i=0; i<mNames.length; i++ ) {
      URL url=new URL(getCodeBase(),mNames[i]);
      Image img=getImage(url);
      getAppletContext().showStatus("Loading:"+url);
      // Every image goes under tracker ID 0, so the single waitForID below waits for the whole
      // set.
      mTracker.addImage(img,0);
      mImages[i]=img;
    }
    try { mTracker.waitForID(0); }
    catch (InterruptedException e) { if ( mTracker.isErrorID(0) ) return false; }
    return true;
  }

  public void run() {
    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

    // A malformed name throws from the URL constructor; the catch reports it on the status line
    // and ends the thread with nothing shown.
    if ( !mImgRead ) try {
      if ( !fetchImages() ) return;
      mImgRead=true;
    } catch (Exception e) {mImgRead=false; getAppletContext().showStatus("Error: "+e); return; }
    // A null name list counts as a successful load but leaves mImages null, so the thread stops
    // here.
    if ( mImages==null || mImages.length==0 ) return; // no images to show
    // Starts with nothing underneath, so the first image enters over the plain background.
    mImg=null;

    // A thread that start() has replaced ends, so a restart never leaves two running.
    while ( !mFinished && thread==Thread.currentThread() ) {
      // Also checks the thread identity, so a thread replaced by a restart quits in the middle of
      // a pass.
      for ( int i=0; i<mImages.length && thread==Thread.currentThread(); i++ ) {
        mImg2=mImages[i];
        mCurrMode=mMode[i];

        // Any direction bit gives an animated transition; a mode with none is drawn once, all at
        // once.
        if ( (mCurrMode&VERT_MASK)!=0 || (mCurrMode&HORIZ_MASK)!=0 ) {
          // if scrolling or translating...
          for ( int j=1; j<=12; j++ ) {
            try { Thread.sleep(150); }
            catch (InterruptedException e){}
            mFactor=(double)j/12;
            repaint();
          }
        } else repaint();

        try { Thread.sleep(mDurations[i]); }
        catch (InterruptedException e) {}
        // After the hold, the incoming image becomes the one underneath for the next transition.
        mImg=mImg2;
      }
    }
  }

  public void draw(Graphics g) {
    int w=bounds().width,h=bounds().height;
    if ( !mImgRead ) {
      g.setColor(Color.lightGray);
      g.drawRect(0,0,w-1,h-1);
      g.drawString("Loading",0,12);
      return;
    }
    // The previous image is drawn first so the incoming one can cover it partly during a
    // transition.
    if ( mImg!=null ) g.drawImage(mImg,0,0,w,h,this);
    if ( mImg2!=null ) {
      // Scroll mode slides the whole image in from outside. For MOVE_RIGHT with w=120 and
      // mFactor=0.25, x=(0.25-1)*120=-90, so the image starts off to the left and reaches x=0 when
      // mFactor is 1.
      if ( (mCurrMode&SCROLL_MASK)!=0 ) {
        int x=0,y=0;
        if ( (mCurrMode&HORIZ_MASK)==MOVE_RIGHT ) x=(int)((mFactor-1)*w);
        else if ( (mCurrMode&HORIZ_MASK)==MOVE_LEFT ) x=-(int)((mFactor-1)*w);
        if ( (mCurrMode&VERT_MASK)==MOVE_DOWN ) y=(int)((mFactor-1)*h);
        else if ( (mCurrMode&VERT_MASK)==MOVE_UP ) y=-(int)((mFactor-1)*h);
        // The child Graphics is clipped to w by h, so the off-set image cannot spill past the
        // area.
        Graphics g2=g.create(0,0,w,h);
        g2.drawImage(mImg2,x,y,w,h,this);
        g2.dispose();
      } else {
        // Wipe mode keeps the image in place and grows a clip rectangle. For MOVE_LEFT with w=120
        // and mFactor=0.25, minx=120-30=90 and maxx=119, so the right-most 30 pixels show first.
        int minx,miny,maxx,maxy;
        if ( (mCurrMode&HORIZ_MASK)==MOVE_RIGHT ) {
          minx=0; maxx=(int)(mFactor*w)-1;
        } else if ( (mCurrMode&HORIZ_MASK)==MOVE_LEFT ) {
          minx=w-(int)(mFactor*w); maxx=w-1;
        } else { minx=0; maxx=w-1; }
        if ( (mCurrMode&VERT_MASK)==MOVE_DOWN ) {
          miny=0; maxy=(int)(mFactor*h)-1;
        } else if ( (mCurrMode&VERT_MASK)==MOVE_UP ) {
          miny=h-(int)(mFactor*h); maxy=h-1;
        } else { miny=0; maxy=h-1; }

        Graphics g2=g.create(0,0,w,h);
        g2.clipRect(minx,miny,maxx-minx+1,maxy-miny+1);
        g2.drawImage(mImg2,0,0,w,h,this);
        g2.dispose();
      }
    }
  }

  public void read(InputStream is) throws IOException {
    XtdDtIn dtIn=new XtdDtIn(is);
    int n;
    // A count of -1 leaves the current arrays unchanged; the field order must match write.
    if ( (n=dtIn.readInt())==-1 ) return;
    mNames=new String[n]; mDurations=new short[n]; mMode=new byte[n];
    for ( int i=0; i<n; i++ ) {
      mNames[i]=dtIn.readStr();
      mDurations[i]=dtIn.readShort();
      mMode[i]=dtIn.readByte();
    }
  }

  public void write(OutputStream os) throws IOException {
    XtdDtOut dtOut=new XtdDtOut(os);
    if ( mNames==null ) { dtOut.writeInt(-1); return; }
    dtOut.writeInt(mNames.length);
    for ( int i=0; i<mNames.length; i++ ) {
      dtOut.writeStr(mNames[i]);
      dtOut.writeShort(mDurations[i]);
      dtOut.writeByte(mMode[i]);
    }
  }
}
