package mdr;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Base for draw objects. Subclasses supply paint() and fill mActs; getActions() may return null
 * when there are no actions.
 */
public abstract class GO1 implements DO1 {
	protected int x, y, width, height;
	protected AC1[] mActs;

	/** Parent container. */
	 transient CC1 parent;

	boolean fShow = true;

	GO1() {
	}

	public void setContainer(CC1 container) {
		parent = container;

		// Get the list of actions from the derived class (DO1),
		// and add the applet as a container to each of them.
		AC1[] aActions = getActions();
		// A null action array means the object has no actions, so there is nothing to attach the
		// container to.
		if (! (aActions == null)) {
			for (int i = 0; i < aActions.length; i++) {
				aActions[i].setApplet(container);
			}
		}
	}

	/** Get the parent (container) of the draw object. */
	public Container getParent() {
		return parent;
	}

	public Color getBackground() {
		// parent stays null until setContainer() runs, so this and repaint() throw before then.
		return parent.getBackground();
	}

	public synchronized Rectangle bounds() {
		// A new Rectangle each call, so editing the result never moves the object; use setBounds()
		// for that.
		return new Rectangle(x, y, width, height);
	}

	public void setBounds(Rectangle rcNew) {
		x = rcNew.x;
		y = rcNew.y;
		width = rcNew.width;
		height = rcNew.height;
	}

	public void repaint() {
		parent.repaint();
	}

	/** Method to check whether coordinate (x, y) lies within the bounds. */
	public boolean contains(int x, int y) {
		// Rectangle.contains counts the left and top edges but not the right and bottom ones, and
		// is false for an empty size.
		if (bounds().contains(x, y))
			return true;
		return false;
	}

	public AC1[] getActions() {
		return mActs;
	}

	/** Default implementation. Do nothing. */
	public void start() {
	};

	/** Default implementation. Do nothing. */
	public void stop() {
	};

	/** Method to set visible/invisible. */
	public void setVisible(boolean fSet) {
		fShow = fSet;
	}

	/** Method to get the status of visibility. */
	public boolean isVisible() {
		return fShow;
	}

	/** Method to paint draw object. */
	abstract public void paint(Graphics g);
}
