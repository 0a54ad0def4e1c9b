/*
 * Hover effect that lightens or darkens one rectangle of an image by a percentage. Mouse entry
 * sets a flag and repaints; the next draw call hands the image to a background thread, which
 * rewrites the pixels and repaints, and later draw calls paint that cached result while the
 * pointer stays over the part. The filtered image is never cleared, so the work is done at most
 * once.
 */
package unnamed;

import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * FA は イメージのフィルタ効果を表すアクション。
 *
 * <p>画像の指定領域を明るく何%にするか暗くするか、増幅するフィルタ。
 */

public class FA extends AC implements DA, Runnable {
public boolean brighter=true;
/**
 * Signed byte, so a negative value pushes channels past their range; the clamping in run brings
 * them back to 0..255.
 */
public byte percent;
	private transient boolean active=false;
	private transient Image filterImg;
	private transient Image mImg;
	private transient Thread mThread;
	private transient Rectangle mBounds;


	public void mouseEntered( Event evt ) {
		active=true;
		applet.repaint();
	}
	public void mouseExited( Event evt ) {
		active=false;
		applet.repaint();
	}
	public void run() {
		int w=mBounds.width;
		int h=mBounds.height;
		int pixels[]=new int[w*h];
		PixelGrabber grabber=new PixelGrabber(mImg,mBounds.x,mBounds.y,w,h,pixels,0,w);
		int r,g,b;
		try {
			grabber.grabPixels();
		} catch (InterruptedException e) {
			return;
		}
		for( int j=0 ; j<h ; j++ ) {
			for( int i=0 ; i<w ; i++ ) {
				int p=pixels[j*w+i];
				int red=(p>>16)&0xff;
				int green=(p>>8)&0xff;
				int blue=p&0xff;
				// Brighter shrinks the distance to 255: red 100 at 20 percent gives
				// 255-(155*80/100)=131. Darker scales toward 0: 100*80/100=80.
				if( brighter ) {
					r=255-((255-red)*(100-percent)/100);
					g=255-((255-green)*(100-percent)/100);
					b=255-((255-blue)*(100-percent)/100);
				} else {
					r=(red*(100-percent)/100);
					g=(green*(100-percent)/100);
					b=(blue*(100-percent)/100);			
				}
				if( r<0 ) r=0;
				if( r>255 ) r=255;
				if( g<0 ) g=0;
				if( g>255 ) g=255;
				if( b<0 ) b=0;
				if( b>255 ) b=255;
				// Alpha is kept from the source pixel.
				pixels[j*w+i]=(p&0xff000000)|(r<<16)|(g<<8)|b;
			}
		}
		filterImg=Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(w,h,pixels,0,w));
		applet.repaint();
	}
	public void draw( Graphics g , Properties prop ) {
		Image img=(Image)prop.get("img");
		// Refreshed on every call and read by run, so the thread grabs whatever rectangle was
		// passed most recently.
		mBounds=(Rectangle)prop.get("bnd");
		if( active && img!=null ) {
			// Nothing is drawn while the thread works; mThread stays set afterwards, so only one
			// thread is ever started.
			if( filterImg==null ) {
				if( mThread==null ) {
					mImg=img;
					mThread=new Thread(this);
					mThread.start();
				}
			} else {
				g.drawImage(filterImg,mBounds.x,mBounds.y,mBounds.width,mBounds.height,applet);
			}
		}
	}
	/**
	 * These fields follow the base action's data in this exact order, which write must mirror.
	 */
	public void read( InputStream i ) throws IOException {
		super.read(i);
		DataInputStream dis=new DataInputStream(i);
		brighter=dis.readBoolean();
		percent=dis.readByte();
	}
	public void write( OutputStream o ) throws IOException {
		super.write(o);
		DataOutputStream dos=new DataOutputStream(o);
		dos.writeBoolean(brighter);
		dos.writeByte(percent);
	}
}
