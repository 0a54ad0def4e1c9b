/*
 * Runs a slide show in its own thread, changing images on a timer with an animated transition.
 * start() creates the MediaTracker and launches run(), which loads each named image from the code
 * base and then cycles through them in a loop until stop() sets mFinished. For a moving slide,
 * run() raises mFactor from 1/12 to 1 in twelve steps and repaints after each step; draw() then
 * uses mFactor and mCurrMode to slide or uncover the new image (mImg2) over the previous one
 * (mImg). run() writes mImg, mImg2, mFactor and mCurrMode, and painting reads them.
 */
package mdr;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Shape;
import java.net.MalformedURLException;

public class AA1 extends XA1 implements Runnable 
{                                                    
	/**
	 * The mode bits: the low two bits give the horizontal direction, the next two the vertical,
	 * and 0x10 makes the new image slide in instead of being uncovered by a growing clip; for
	 * example 0x12 slides in moving right.
	 */
	static final byte NO_MOVE=0;
	static final byte MOVE_LEFT=1; 
	static final byte MOVE_RIGHT=2;
	static final byte HORIZ_MASK=3;
	static final byte MOVE_UP=4; 
	static final byte MOVE_DOWN=8;
	static final byte VERT_MASK=0xC;
	static final byte SCROLL_MASK=0x10;
	
	transient volatile boolean	mFinished=false;
	transient volatile Thread	thread;
	transient MediaTracker	mTracker;
	transient Image		mImg;
	transient Image		mImg2;
	transient double		mFactor;
	transient int		mCurrMode;
	
	/**
	 * These are parallel arrays indexed by slide, and mDurations and mMode must be at least as
	 * long as mNames; each duration is a hold time in milliseconds.
	 */
	String[] mNames;
	short[]	mDurations;
	byte[]	mMode;
	
	public void start()
	{
		mFinished=false;
		// getImage(String) waits on this tracker, so start() must run before any image is loaded.
		mTracker=new MediaTracker(this);
		thread=new Thread(this);
		thread.start();
	}
	public void stop()
	{
		mFinished=true;
	}
	protected Image getImage(String name)
	throws MalformedURLException
	{
		Image img;
		// The name is resolved against getCodeBase(), and the call waits on tracker ID 0 until the
		// image is loaded; an interrupt only ends the wait early.
		img=getImage(getCodeBase(),name);
		mTracker.addImage(img,0);
		try{
			mTracker.waitForID(0);
		}catch(InterruptedException ex){}
		return img;
	}
	public void run()
	{
		// With no names there is nothing to show, so the thread ends at once.
		if(mNames==null) return;
		try{
			for(int i=0;i<mNames.length;i++)
				getImage(mNames[i]);
			// The first slide therefore animates over an empty background.
			mImg=null;
			// A thread that start() has replaced ends, so a restart never leaves two running.
			while(!mFinished&&thread==Thread.currentThread())
			{
				for(int i=0;i<mNames.length&&thread==Thread.currentThread();i++)
				{
					mImg2=getImage(mNames[i]);
					mCurrMode=mMode[i];
					// A mode with only the 0x10 bit set, or 0, has no direction, so it gets a
					// single repaint and no animation.
					if((mCurrMode&VERT_MASK)!=0||(mCurrMode&HORIZ_MASK)!=0)
					{
						// Twelve steps of 150 ms make a transition last about 1.8 s, and mFactor
						// goes 1/12, 2/12, up to 1.
						int count=12;
						for(int f=1;f<=count;f++)
						{
							try{
								Thread.sleep(150);
							}catch(InterruptedException ex){}
							mFactor=(double)f/count;
							repaint();
						}
					}
					else
						repaint();
					try{
						Thread.sleep(mDurations[i]);
					}catch(InterruptedException ex){}
					// The slide that was just shown becomes the backdrop for the next transition.
					mImg=mImg2;
				}
			}
		}catch(MalformedURLException ex){}
	}
	public void draw(Graphics g)
	{
		int width=getBounds().width;
		int height=getBounds().height;
		
		if(mImg!=null)
		{
			g.drawImage(mImg,0,0,width,height,this);
		}
		if(mImg2!=null)
		{
			// Sliding: with width 200 and mFactor 0.5, MOVE_RIGHT gives xmove -100, so the image
			// enters from the left; MOVE_LEFT gives +100, so it enters from the right; at mFactor
			// 1 the offset is 0.
			if((mCurrMode&SCROLL_MASK)!=0)
			{
				int xmove=0;
				int ymove=0;
				if((mCurrMode&HORIZ_MASK)==MOVE_RIGHT)
					xmove=(int)((mFactor-1)*width);
				else if((mCurrMode&HORIZ_MASK)==MOVE_LEFT)
					xmove=-(int)((mFactor-1)*width);
					
				if((mCurrMode&VERT_MASK)==MOVE_DOWN)
					ymove=(int)((mFactor-1)*height);
				else if((mCurrMode&VERT_MASK)==MOVE_UP)
					ymove=-(int)((mFactor-1)*height);
				Shape oldClip=g.getClip();
				g.setClip(0,0,width,height);
				g.drawImage(mImg2,xmove,ymove,width,height,this);
				g.setClip(oldClip);
			}
			else
			{
				// Uncovering: with width 200 and mFactor 0.5, MOVE_RIGHT clips to x 0..99 and
				// MOVE_LEFT clips to 100..199, so the uncovered part grows from that edge.
				int minX,maxX,minY,maxY;
				if((mCurrMode&HORIZ_MASK)==MOVE_RIGHT)
				{
					minX=0;
					maxX=(int)(mFactor*width)-1;;
				}
				else if((mCurrMode&HORIZ_MASK)==MOVE_LEFT)
				{
					minX=width-(int)(mFactor*width);
					maxX=width-1;
				}
				else
				{
					minX=0;
					maxX=width-1;
				}
				if((mCurrMode&VERT_MASK)==MOVE_DOWN)
				{
					minY=0;
					maxY=(int)(mFactor*height)-1;
				}
				else if((mCurrMode&VERT_MASK)==MOVE_UP)
				{
					minY=height-(int)(mFactor*height);
					maxY=height-1;
				}
				else
				{
					minY=0;
					maxY=height-1;
				}
				Shape oldClip=g.getClip();
				g.setClip(minX,minY,maxX-minX+1,maxY-minY+1);
				g.drawImage(mImg2,0,0,width,height,this);
				g.setClip(oldClip);
			}
		}
		else
		{
			// Until the first slide is set, only a light gray outline is drawn.
			g.setColor(Color.lightGray);
			g.drawRect(0,0,width-1,height-1);
		}
	}
}
