package mdr;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;

public class PreviewAnimatorObj extends AO1 {
    /**
     * Treats name as a local file path and blocks until the image has loaded. An interrupt ends
     * the wait early, and the image may be incomplete.
     */
    protected Image getImage(final String name) throws MalformedURLException {
	final Image img;
	final String prefix = "file:///";
	URL anURL;

	anURL = new URL(prefix + name);	
	img = Toolkit.getDefaultToolkit().getImage(anURL);
	
	/* Image objects are loaded asynchronously, so wait with the
	   MediaTracker until the image is fully loaded. */
	mTracker.addImage(img, 0);
	try {
	    mTracker.waitForID(0);
	} catch(final InterruptedException e) {
	}

	return img;
    }
}
