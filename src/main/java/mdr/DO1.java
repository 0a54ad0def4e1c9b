/*
 * Declares the contract for a serializable drawable object inside a CC1: bounds, painting, hit
 * testing, actions, start/stop and visibility.
 */
package mdr;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

/** Draw Object interface */
public interface DO1 extends Serializable {
	void setContainer(CC1 cc);

	Rectangle bounds();

	void setBounds(Rectangle r);

	void paint(Graphics g);

	void repaint();

	boolean contains(int mouseX, int mouseY);

	AC1[] getActions();

	Container getParent();

	void start();

	void stop();

	void setVisible(boolean visible);

	boolean isVisible();
}
