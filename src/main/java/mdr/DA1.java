package mdr;

import java.awt.Graphics;
import java.util.Properties;

/** Draw Action interface */
public interface DA1 {
	/** Draw the object */
	void draw(Graphics g, Properties mProps);
}
