/*
 * Shows one image in a window sized to that image; the constructor blocks until the image from the
 * given file path has loaded.
 */
package mdr;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Window;
import java.net.MalformedURLException;
import java.net.URL;

public class LogoW extends Window{

	//Attribute
	String mImgName;
	transient Image mImg;

	//Constructor
	public LogoW(String imgName){
		super(new Frame(""));
		mImgName = imgName;

		//Wait for loading image
		MediaTracker tracker = new MediaTracker(this);
		URL urlRaw = null;
		try{
			urlRaw = new URL("file:///" + mImgName);
		}catch(MalformedURLException e){
			e.printStackTrace();
		}
		mImg = Toolkit.getDefaultToolkit().getImage(urlRaw);

		tracker.addImage(mImg, 0);
		try{
			// An interrupted wait is ignored and construction goes on.
			tracker.waitForID(0);
		}catch(InterruptedException e){
		}
	}

	public Dimension getPreferredSize(){
		// If loading failed, getWidth and getHeight return -1.
		return new Dimension(mImg.getWidth(this), mImg.getHeight(this));
	}

	//Paint
	public void paint(Graphics g){
		g.drawImage(mImg, 0, 0, this);
	}

}
