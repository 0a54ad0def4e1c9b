package mdr;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Hashtable;

/**
 * Simple Win-icon style horizontal layout manager. Use this with the
 * addLayoutComponent(String constraints, Component comp) method, where
 * constraints is one of:
 * <ul>
 * <li>HorizLayout2.SPACE : causes a space to be inserted between this
 * component and the next</li>
 * <li>HorizLayout2.TIGHT : causes no space to be inserted between this
 * component and the next</li>
 * </ul>
 */
public class HorizLayout2 implements LayoutManager {
	public static final String TIGHT = "Tight";

	public static final String SPACE = "Space";

	/**
	 * A fixed 3-pixel margin on every side, inside the container's own insets.
	 */
	final Insets myInset = new Insets(3, 3, 3, 3);

	int mSpace = 8;

	/**
	 * We keep track of the style of each component through this hashtable.
	 * They're indexed by component, with the style string (from above)
	 * as the value for each component.
	 */
	Hashtable styleHash = new Hashtable();

	public HorizLayout2() {
		mSpace = 8;
	}
	
	/** Constructor with custom spacing */
	public HorizLayout2(int space) {
		mSpace = space;
	}
	
	public void addLayoutComponent(String style, Component comp) {
		styleHash.put(comp, style);
	}

	public void removeLayoutComponent(Component comp) {
		styleHash.remove(comp);
	}

	public Dimension preferredLayoutSize(Container target) {
		return minimumLayoutSize(target);
	}

	public Dimension minimumLayoutSize(Container target) {
		Insets insets = target.getInsets();
		Component[] comps = target.getComponents();
		int width = 0;
		int height = 0;

		/** Sum the component widths and find the tallest component. */
		for (int i = 0; i < comps.length; i++) {
			if (comps[i].getPreferredSize().height > height) {
				height = comps[i].getPreferredSize().height;
			}
			// A SPACE component adds mSpace after itself, even when it is last, so trailing space
			// counts in the size. Invisible components are counted too.
			width += getCompWidth(comps[i]);
		}

		width += insets.left + insets.right + myInset.left + myInset.right;
		height += insets.top + insets.bottom + myInset.top + myInset.bottom;

		return new Dimension(width, height);
	}

	public void layoutContainer(Container target) {
		Insets insets = target.getInsets();

		Component[] comps = target.getComponents();
		int height = 0;
		int y1;

		/** Find the tallest component. */
		for (int i = 0; i < comps.length; i++) {
			// Every component counts toward the height, visible or not.
			if (comps[i].getPreferredSize().height > height) {
				height = comps[i].getPreferredSize().height;
			}
		}

		/** Add the border sizes in. */
		height += insets.top + insets.bottom + myInset.top + myInset.bottom;
		// No free space is distributed; components pack from the left.
		int x1 = insets.left + myInset.left;

		for (int i = 0; i < comps.length; i++) {
			if (comps[i].isVisible()) {
				int x2 = comps[i].getPreferredSize().width;
				int y2 = comps[i].getPreferredSize().height;
				// Centers within tallest height plus both insets. For example, a tallest height of
				// 20 with zero container insets gives 26, so a 14-pixel component lands at y 6.
				y1 = (height - y2) / 2;

				comps[i].setBounds(x1, y1, x2, y2);

				/** Account for the move to the next component and space. */
				x1 += getCompWidth(comps[i]);
			}
		}
	}

	private int getCompWidth(Component c) {
		int width = c.getPreferredSize().width;
		if (SPACE.equals(styleHash.get(c))) {
			width += mSpace;
		}
		return width;
	}
}
