/*
 * Draws an image loaded from a path relative to the applet's code base, scaled to the object's
 * bounds. After the image is drawn, each action that is a DA1 draws over it. Those actions receive
 * the image and a bounds rectangle in a Properties object. setContainer must run before the first
 * paint, because it creates the MediaTracker that getImage uses.
 */
package mdr;

import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

public class IO1 extends GO1 implements DO1 {

	protected transient Image mImg;
	protected transient	MediaTracker mTracker;
    String  mImgName;	// a path relative to the code base

	IO1() {
	}

	public void setContainer(CC1 parent) {
		super.setContainer(parent);
		mTracker = new MediaTracker(parent);
	}

    public void paint(Graphics g) {
        // The load happens on the first paint. If the URL is malformed, mImg stays null and the
        // next paint tries again.
        if (mImg == null) {
            try {
                mImg = getImage(mImgName);
            } catch (java.net.MalformedURLException me) {
                ((Applet)getParent()).showStatus("Image not found :"+mImgName);
            }
        }

        if (mImg != null) {
            g.drawImage(mImg, 0, 0, bounds().width, bounds().height, getParent());
			if (mActs != null) {
				Properties props = new Properties();
				props.put("img", mImg);
				props.put("bnd", new Rectangle(0, 0, bounds().width, bounds().height));
				for (int i = 0; i < mActs.length; i++)
					if (mActs[i] instanceof DA1)
						((DA1)mActs[i]).draw(g, props);
			}
        }
    }

	protected Image getImage(String name) throws MalformedURLException {
		Image img;

		Applet app = (Applet)getParent();
		URL currURL = new URL(app.getCodeBase(), name); //url of the image under the code base
		img = Toolkit.getDefaultToolkit().getImage(currURL);
		mTracker.addImage(img, 0);
		try {
			// This blocks until the image is loaded. Every image is added under ID 0, so the wait
			// covers all images added to this tracker. An interrupt returns the image possibly
			// unfinished.
			mTracker.waitForID(0);
		} catch (InterruptedException ie) {
			;
		}
		return img;
	}
}
