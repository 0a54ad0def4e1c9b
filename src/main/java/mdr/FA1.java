/*
 * Action that, while the mouse is over its object, draws a brightened or darkened copy of the
 * object's image. draw reads the image and bounds from the properties, starts a background thread
 * on the first active draw, and paints the filtered copy once run has built it. run grabs the
 * pixels, scales each channel by percent and repaints the applet. The filtered image is built once
 * per instance and reused.
 */
package mdr;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.util.Properties;

/** Filters the image brighter or darker */
public class FA1 extends AC1 implements DA1, Runnable
{
	/** Take the operation to be lighter or darker than normal */
	public boolean brighter = true;
	
	/** Use what % (0-100) brighter/darker */
	public byte percent;
/*
Non-public fields
*/
	transient private boolean active = false;
	
	transient private Image filterImg;
	
	transient private Image mImg;
	
	transient private Thread mThread;
/*
Constructors
*/
	FA1()
	{
	}
	
	public void mouseEntered(MouseEvent me)
	{
		active = true;
		
		applet.repaint();
	}
	
	public void mouseExited(MouseEvent me)
	{
		active = false;
		
		applet.repaint();
	}
	
	public void run()
  	{
  		int w = mImg.getWidth(applet);
  		int h = mImg.getHeight(applet);
		int[] pixels = new int[w * h];
		PixelGrabber pgrabber =
			new PixelGrabber(mImg, 0, 0, w, h, pixels, 0, w);
			
		try
		{
			pgrabber.grabPixels();
		} 
		catch(InterruptedException ex)
	    {
    		return;
        }

		for(int j = 0;j < h;j++)
		{
			for(int i = 0;i < w;i++)
			{
				int p = pixels[j * w + i];
				int r = (p >> 16) & 0xFF;
				int g = (p >> 8) & 0xFF;
				int b = (p >> 0) & 0xFF;
				int r1, g1, b1;
				if(brighter)
				{
					// Brighter moves each channel toward 255, e.g. r=100 at percent 20 gives
					// 255-155*80/100=131.
					r1 = 255 - (255 - r) * (100 - percent) / 100;
					g1 = 255 - (255 - g) * (100 - percent) / 100;
					b1 = 255 - (255 - b) * (100 - percent) / 100;
				}
				else
				{
					// Darker scales toward 0, e.g. 100 at percent 20 gives 80.
					r1 = (r * (100 - percent)) / 100;
					g1 = (g * (100 - percent)) / 100;
					b1 = (b * (100 - percent)) / 100;
				}

				// Clamping keeps channels within 0..255 when percent, a byte, lies outside 0..100.
				if(r1 < 0) r1 = 0;
				if(r1 > 255) r1 = 255;
				if(g1 < 0) g1 = 0;
				if(g1 > 255) g1 = 255;
				if(b1 < 0) b1 = 0;
				if(b1 > 255) b1 = 255;

				// The alpha of the source pixel is kept.
				pixels[j * w + i] = (p & 0XFF000000) | (r1 << 16) | (g1 << 8) | (b1);
			}
		}
        
        filterImg =
          Toolkit.getDefaultToolkit().createImage(
            new MemoryImageSource(w, h, pixels, 0, w));
		  
        applet.repaint();
  	}
	
	public void draw(Graphics g, Properties mProps)
	{
		Image img = (Image)mProps.get("img");
		Rectangle bounds = (Rectangle)mProps.get("bnd");

		if(active && (img != null))
		{
			if(filterImg == null)
			{
				// The thread check stops repeated draws from starting more threads before run has
				// finished.
				if(mThread == null)
				{
					mImg = img;
					mThread = new Thread(this);
					mThread.start();
				}
			}
			else
			{
				g.drawImage(
					filterImg, bounds.x, bounds.y, bounds.width, bounds.height, applet);
			}
		}
	}
}
