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
 * <li>HorizLayout.TOP</li>
 * <li>HorizLayout.CENTER</li>
 * <li>HorizLayout.BOTTOM</li>
 * <li>HorizLayout.FILLED</li>
 * </ul>
 */
public class HorizLayout implements LayoutManager {
	public static final String TOP = "Top";

	public static final String CENTER = "Center";

	public static final String BOTTOM = "Bottom";

	public static final String FILLED = "Filled";

	/**
	 * We keep track of the style of each component through this hashtable.
	 * They're indexed by component, with the style string (from above)
	 * as the value for each component.
	 */
	Hashtable styleHash = new Hashtable();

	public HorizLayout() {
		;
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
		Component[] comps = target.getComponents();
		int width = 0;
		int height = 0;

		/** Sum the component widths and find the tallest component. */
		for (int i = 0; i < comps.length; i++) {
			// Invisible components are counted here too, although layoutContainer() places only
			// visible ones.
			if (comps[i].getPreferredSize().height > height) {
				height = comps[i].getPreferredSize().height;
			}
			width += comps[i].getPreferredSize().width;
		}

		Insets insets = target.getInsets();
		width += insets.left + insets.right;
		height += insets.top + insets.bottom;

		return new Dimension(width, height);
	}

	public void layoutContainer(Container target) {
		Insets insets = target.getInsets();

		Component[] comps = target.getComponents();
		int width = 0;
		int height = 0;
		int y1;

		/** Sum the component widths and find the tallest component. */
		for (int i = 0; i < comps.length; i++) {
			if (comps[i].getPreferredSize().height > height) {
				height = comps[i].getPreferredSize().height;
			}
			width += comps[i].getPreferredSize().width;
		}

		/** Add the border sizes in. */
		height += insets.top + insets.bottom;
		width += insets.left + insets.right;
 
		/** Determine the free horizontal space in the container. */
		int xSize = target.getBounds().width - width;
		if (xSize < 0) {
			xSize = 0;
		}

		/**
		 * xSize now contains a total amount of white space, so we'll divide
		 * it into equal spaces between the sides/components.
		 */
		int xSpaces = xSize / (comps.length + 1);
		int x1 = insets.left + xSpaces;

		for (int i = 0; i < comps.length; i++) {
			if (comps[i].isVisible()) {
				int x2 = comps[i].getPreferredSize().width;
				y1 = insets.top;
				String style;
				if ((style = (String) styleHash.get(comps[i])) == null) {
					// Components added without a style are laid out as FILLED.
					style = FILLED;
				}

				int y2;
				if (style.equals(FILLED)) {
					// All heights come from the tallest preferred height, not the container's
					// actual height. FILLED therefore stretches to the tallest component.
					y2 = height - insets.top - insets.bottom;
				} else {
					y2 = comps[i].getPreferredSize().height;
				}

				if (style.equals(TOP)) {
					y1 = insets.top;
				} else if (style.equals(CENTER)) {
					// Centers within the tallest height plus both insets, measured from the
					// container top.
					y1 = (height - y2) / 2;
				} else if (style.equals(BOTTOM)) {
					// Aligns to the bottom of that same band, not of the container.
					y1 = height - y2 - insets.bottom;
				} else {
					y1 = insets.top;
				}

				comps[i].setBounds(x1, y1, x2, y2);

				/** Account for the move to the next component and space. */
				x1 += x2 + xSpaces;
			}
		}
	}
}
