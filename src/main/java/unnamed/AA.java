/*
 * Runs a slideshow applet. A list of image names, per-slide pause times in milliseconds and mode
 * bytes is read from and written to a stream. A background thread loads the images through a
 * MediaTracker, then cycles through them forever, animating each transition. draw paints the
 * previous slide with the next one wiping or sliding in over it. The thread and draw share mImg,
 * mImg2, mCurrMode and mFactor. start must create the tracker before the thread fetches images.
 */
package unnamed;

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

public class AA extends XA implements Archivable, Runnable
{
	/**
	 * The two low bits pick the horizontal direction, the next two the vertical one, and
	 * SCROLL_MASK chooses sliding over wiping; e.g. mode 18 is SCROLL_MASK|MOVE_RIGHT, which
	 * slides the new image in from the left.
	 */
	final static byte NO_MOVE= 0;
	final static byte MOVE_LEFT= 1;
	final static byte MOVE_RIGHT= 2;
	final static byte HORIZ_MASK= 3;

	final static byte MOVE_UP= 4;
	final static byte MOVE_DOWN= 8;
	final static byte VERT_MASK= 12;

	final static byte SCROLL_MASK= 16;

    /**
     * start clears this flag and stop sets it; it is volatile so the animation loop sees the
     * change.
     */
    transient volatile boolean mFinished = false;
    transient volatile Thread thread;
	transient MediaTracker mTracker;
	transient Image mImg;
	transient Image mImg2;
   	transient double mFactor;
	transient int mCurrMode;

	public String []mNames;
	public short   []mDurations;
	public byte    []mMode;

	static TextArea tArea=null;

	transient boolean mImgRead = false;
	transient Image [] mImages;

	public void start()
	{
		mFinished = false;
		if (mTracker == null)
			mTracker = new MediaTracker(this);

		thread = new Thread(this);
		thread.start();	
    }

    public void stop()
    {
		mFinished = true;
    }

	protected boolean fetchImages() throws MalformedURLException
	{
		// With no names there is nothing to load, and this still counts as success; run then
		// returns at its empty-array check.
		if (mNames == null) return true;
		mImages = new Image[mNames.length];
		for (int i=0; i<mNames.length; i++)
		{
			URL codeBase = new URL(getCodeBase(), mNames[i]);
			Image img = getImage(codeBase);
			getAppletContext().showStatus("Loading:" + codeBase);

			// All images share tracker ID 0, so one waitForID blocks until every image has loaded
			// or failed.
			mTracker.addImage(img, 0);
			mImages[i] = img;
		}
			   
		try
		{
			mTracker.waitForID(0);
		}
		catch (InterruptedException e)
		{
			// An interrupted wait reports failure only if the tracker has already flagged an error
			// for ID 0.
			if (mTracker.isErrorID(0))
				return false;
		}
		return true;
	}

	public void run()
	{
		Thread t = Thread.currentThread();
		t.setPriority(Thread.MIN_PRIORITY);

		// Images are fetched once, and later restarts reuse mImages because mImgRead stays true.
		if (!mImgRead)
		{
	    	try
    		{
				if (!fetchImages()) return;
				mImgRead = true;
    		}
    		catch (Exception e)
    		{ mImgRead = false; getAppletContext().showStatus("Error: " + e); return; }
    	}
		if (mImages == null || mImages.length == 0) return;
		// Clearing the background image means the first transition reveals its slide over nothing.
		mImg = null;

		// A thread that start() has replaced ends, so a restart never leaves two running.
		while (!mFinished && thread == t)
		{
			for (int i=0; i<mImages.length && thread == t; i++)
			{
				mImg2 = mImages[i];
				mCurrMode= mMode[i];
				// Any direction bit animates the change in 12 steps of 150 ms, raising mFactor
				// from 1/12 to 1, so about 1.8 s pass before the slide's own pause begins.
				if ((mCurrMode&VERT_MASK)!=0||(mCurrMode&HORIZ_MASK)!=0)
					{
					for (int step=1; step<=12; ++step)
						{
						try {Thread.sleep(150);}
						catch(InterruptedException e) {}
						mFactor= (double)step/12.0D;
						repaint();
					}
				}
				else repaint();
				try {Thread.sleep(mDurations[i]);}
				catch(InterruptedException e) {}
				// Only after its pause does the shown slide become the background for the next
				// transition.
				mImg = mImg2;
			}
	    }
	}

	public void draw(Graphics screen)
	{
		int wdt= bounds().width, hgt= bounds().height;

		if (!mImgRead)
		{
			screen.setColor(Color.lightGray);
			screen.drawRect(0, 0, wdt-1, hgt-1);
			screen.setFont(CC.getDefaultFont());
			screen.drawString("Loading", 0, 12);
			return;
		}
			   
		if (mImg != null)
			screen.drawImage(mImg, 0, 0, wdt, hgt, this);

		if (mImg2 != null)
		{
			if ((mCurrMode&SCROLL_MASK)!=0)
				{
				// The slide offset starts a full width or height away and reaches 0 at mFactor 1;
				// e.g. with width 200 and mFactor 0.25, iDx is -150 for MOVE_RIGHT and +150 for
				// MOVE_LEFT.
				int iDx=0, iDy=0;
				if ((mCurrMode&HORIZ_MASK)==MOVE_RIGHT)
					iDx= (int)((mFactor-1)*wdt);
				else if ((mCurrMode&HORIZ_MASK)==MOVE_LEFT)
					iDx= -(int)((mFactor-1)*wdt);
				if ((mCurrMode&VERT_MASK)==MOVE_DOWN)
					iDy= (int)((mFactor-1)*hgt);
				else if ((mCurrMode&VERT_MASK)==MOVE_UP)
					iDy= -(int)((mFactor-1)*hgt);
				Graphics gSlide=screen.create(0,0,wdt,hgt);
				gSlide.drawImage(mImg2, iDx, iDy, wdt, hgt, this);
				gSlide.dispose();
			}
			else
				{
				// A wipe reveals a growing strip from the edge named by the direction; e.g. width
				// 200, mFactor 0.5 and MOVE_LEFT give x1=100 and x2=199, exposing the right half.
				int x1,y1,x2,y2;
				if ((mCurrMode&HORIZ_MASK)==MOVE_RIGHT)
					{
					x1=0;
					x2=(int)(mFactor*wdt)-1;
				}
				else if ((mCurrMode&HORIZ_MASK)==MOVE_LEFT)
					{
					x1= wdt-(int)(mFactor*wdt);
					x2= wdt-1;
				}
				else 
					{x1=0; x2= wdt-1;}
							
				if ((mCurrMode&VERT_MASK)==MOVE_DOWN)
					{
					y1=0;
					y2=(int)(mFactor*hgt)-1;
				}
				else if ((mCurrMode&VERT_MASK)==MOVE_UP)
					{
					y1= hgt-(int)(mFactor*hgt);
					y2= hgt-1;
				}
				else
					{y1=0; y2= hgt-1;}
				Graphics gClip= screen.create(0,0,wdt,hgt);
				gClip.clipRect(x1, y1, x2-x1+1, y2-y1+1);
				gClip.drawImage(mImg2, 0, 0, wdt, hgt, this);
				gClip.dispose();
			}
		}								
	}

	public void read(InputStream inS) throws IOException
	{
		XtdDtIn iS= new XtdDtIn(inS);
		int i, iCount= iS.readInt();
		// A count of -1 stands for no list, matching write, and leaves the arrays as they were.
		if (iCount==-1) return;
		
		mNames = new String[iCount];
        mDurations = new short[iCount];
		mMode = new byte[iCount];
		for (i=0; i<iCount; ++i)
			{
        	mNames[i]= iS.readStr();
			// Each entry holds a name, a duration and a mode, in the same order that write uses.
			mDurations[i]= iS.readShort(); 
			mMode[i]= iS.readByte(); 
		}
	}

	public void write(OutputStream _out) throws IOException
	{
		XtdDtOut oS= new XtdDtOut(_out);
		if (mNames==null) { oS.writeInt(-1); return; }
		oS.writeInt(mNames.length);
		for (int i=0; i<mNames.length; ++i)
			{
			oS.writeStr(mNames[i]);
			oS.writeShort(mDurations[i]);
			oS.writeByte(mMode[i]);
		}
	}
}
