/*
 * Places a container's children in a single column in child order, each at its preferred height.
 * Width comes from the widest preferred width plus insets, not from the container's width. Spare
 * height is split into equal gaps above, between and below the children. The constraint string
 * given with each child chooses its horizontal placement: FILLED, also used when none was given,
 * stretches it to the column width, while LEFT, CENTER and RIGHT keep its preferred width.
 */
package mdr;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Hashtable;

public class VertLayout implements LayoutManager {

	public static final String LEFT = "Left";
	public static final String CENTER = "Center";
	public static final String RIGHT = "Right";
	public static final String FILLED = "Filled";

	Hashtable styleHash = new Hashtable();

	public void addLayoutComponent(String str, Component comp) {
		// Components added without a string constraint never reach this method, have no entry
		// here, and are laid out as FILLED.
		styleHash.put(comp, str);
	}
	public void removeLayoutComponent(Component comp) {
		styleHash.remove(comp);
	}
	public Dimension preferredLayoutSize(Container parent) {
		return minimumLayoutSize(parent);
	}
	public Dimension minimumLayoutSize(Container parent) {
		// Every child counts, visible or not, and the preferred size equals this minimum.
		Component[] cAry = parent.getComponents();
		int allWidth = 0, allHeight = 0;
		for (int i = 0; i < cAry.length; i++) {
			if (cAry[i].getPreferredSize().width > allWidth) allWidth = cAry[i].getPreferredSize().width;
			allHeight += cAry[i].getPreferredSize().height;
		}
		Insets in = parent.getInsets();
		allWidth += in.left + in.right;
		allHeight += in.top + in.bottom;
		return new Dimension(allWidth, allHeight);
	}
	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		Component[] cAry = parent.getComponents();
		int allWidth = 0, allHeight = 0;
		for (int i = 0; i < cAry.length; i++) {
			if (cAry[i].getPreferredSize().width > allWidth) allWidth = cAry[i].getPreferredSize().width;
			allHeight += cAry[i].getPreferredSize().height;
		}
		allWidth += in.left + in.right;
		allHeight += in.top + in.bottom;
		int spareHeight = parent.getBounds().height - allHeight;
		if (spareHeight < 0) spareHeight = 0;
		// Invisible children still count toward the gaps; for example, 300 spare pixels and 2
		// children give gaps of 100.
		int interval = spareHeight / (cAry.length + 1);

		int y = in.top + interval;
		for (int i = 0; i < cAry.length; i++) {
			if (cAry[i].isVisible()) {
				int width, height, x;
				height = cAry[i].getPreferredSize().height;
				String style;
				if ((style = (String)styleHash.get(cAry[i])) == null) {style = FILLED;}
				if (style.equals(FILLED)) {
					// The filled width is the widest preferred width, so a container wider than
					// that leaves space on the right.
					width = allWidth - in.left - in.right;
				}
				else {
					width = cAry[i].getPreferredSize().width;
				}
				if (style.equals(LEFT)) {
					x = in.left;
				}
				else if (style.equals(CENTER)) {
					// allWidth includes both insets; for example, insets of 10 and 10 with a
					// widest child of 100 give allWidth 120, so a 60-wide child gets x = 30.
					x = (allWidth - width)/2;
				}
				else if (style.equals(RIGHT)) {
					x = allWidth - width - in.right;
				}
				else {	// default is LEFT.
					x = in.left;
				}
				cAry[i].setBounds(x, y, width, height);
				y += height + interval;
			}
		}
	}
}
