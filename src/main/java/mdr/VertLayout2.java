/*
 * Stacks a container's components from top to bottom, each at its own preferred size and pinned to
 * the left inset. The reported size is the widest preferred width by the sum of all preferred
 * heights, plus the insets, and it serves as both the minimum and the preferred size.
 */
package mdr;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Hashtable;

public class VertLayout2 implements LayoutManager
{
	Hashtable styleHash = new Hashtable();

	public VertLayout2()
	{
	}

	public void addLayoutComponent(String s, Component comp)
	{
		// Stores the constraint string for each component, and removeLayoutComponent drops that
		// entry.
		styleHash.put(comp, s);
	}

	public void removeLayoutComponent(Component comp)
	{
		styleHash.remove(comp);
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		return minimumLayoutSize(parent);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		Component[] c = parent.getComponents();
		int minWidth = 0;
		int minHeight = 0;

		// get maximum width and sum of height
		for (int i = 0; i < c.length; i++)
		{
			if (c[i].getPreferredSize().width > minWidth)
				minWidth = c[i].getPreferredSize().width;

			minHeight = minHeight + c[i].getPreferredSize().height;
		}
		//Add both the insets into preferred sized
		Insets ins = parent.getInsets();

		minWidth = minWidth + ins.left + ins.right;
		minHeight = minHeight + ins.top + ins.bottom;

		return new Dimension(minWidth, minHeight);
	}

	public void layoutContainer(Container parent)
	{
		Insets ins = parent.getInsets();

		Component c[] = parent.getComponents();
		// yPos starts at the top inset and grows by each visible component's preferred height, so
		// hidden components take no room; e.g. with top inset 5 and heights 20 and 30, the
		// components land at y=5 and y=25.
		int yPos = ins.top;

		for (int i = 0; i < c.length; i++)
		{
			if (c[i].isVisible() == true)
			{
				int prefH = c[i].getPreferredSize().height;
				int prefW = c[i].getPreferredSize().width;
				int xPos = ins.left;

				c[i].setBounds(xPos, yPos, prefW, prefH);
				yPos += prefH;
			}
		}
	}

}
