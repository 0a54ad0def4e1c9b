/*
 * Holds one laid-out line as a list of spans with a bounds rectangle and a baseline offset.
 * setLayoutToText sizes the line from its spans' fonts, and the first span's alignment sets the
 * horizontal start that both paint and getXofCellIndex use, so hit-testing lines up with drawing.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class TL {
	public Vector<TD> cells = new Vector<TD>();
	Rectangle rect = new Rectangle();
	public int yoffset;

	public TL() {
	}

	public Rectangle bounds() {
		return rect;
	}

	public void setBounds(Rectangle r) {
		rect = r;
	}

	// return text width before cellLength letters
	private int getTextWidth(int cellLength)
	{
		// Width of the first cellLength characters across the spans: with span lengths 3 and 4 and
		// cellLength 5, the first span adds its full width and the second adds only its first 2
		// characters.
		int txtWid = 0;
		int currTotal = 0;
		Enumeration<TD> e = cells.elements();
		while (e.hasMoreElements() && currTotal < cellLength)
		{
			TD td = e.nextElement();
			if (currTotal + td.getTextLength() > cellLength)
			{
				txtWid += td.getTextWidth(cellLength - currTotal);
				return txtWid;
			}
			currTotal += td.getTextLength();
			txtWid += td.getTextWidth();
		}
		return txtWid;
	}

	public int getTextWidth()
	{
		int txtWid = 0;
		Enumeration<TD> e = cells.elements();
		while (e.hasMoreElements())
		{
			TD td = e.nextElement();
			txtWid += td.getTextWidth();
		}
		return txtWid;
	}

	public int getTextLength()
	{
		int len = 0;
		Enumeration<TD> e = cells.elements();
		while (e.hasMoreElements())
			len += e.nextElement().getTextLength();
		return len;
	}

	public int getAlignment() {
		try {
			// An empty line throws here and falls back to left alignment.
			return cells.elementAt(0).cell.align;
		} catch (Exception e) {
			return TC.LEFT_ALIGNED;
		}
	}

	/**
	 * For width 101 and text width 60, centered gives (101-60-1)/2 = 20 and right-aligned gives
	 * 40.
	 */
	private int getOffset() {
		int align = getAlignment();
		if (align == TC.LEFT_ALIGNED)
			return 0;
		else if (align == TC.CENTERED)
			return (bounds().width - getTextWidth() - 1) / 2;
		else
			return bounds().width - getTextWidth() - 1;
	}
	
	public int getXofCellIndex(int index)
	{
		return getOffset() + getTextWidth(index);
	}
	
	public void setLayoutToText()
	{
		int maxHeight = 0;
		byte maxLeading = 0;
		Enumeration<TD> e = cells.elements();
		while (e.hasMoreElements())
		{
			TD td = e.nextElement();
			int height;
			if ((height = td.cell.getFontMetrics().getHeight()) > maxHeight)
				maxHeight = height;
			if (td.cell.leading > maxLeading)
				maxLeading = td.cell.leading;
			int yoff;
			// yoffset is only raised here, so it ends as the largest ascent of any span, and text
			// is drawn on that baseline.
			if ((yoff = td.cell.getFontMetrics().getAscent()) > yoffset)
				yoffset = yoff;
		}
		// Height is the tallest font plus the largest leading of any span.
		rect.height = maxHeight + maxLeading;
	}
	
	public void paint(Graphics g)
	{
		int x = getOffset();
		Enumeration<TD> e = cells.elements();
		while (e.hasMoreElements()) {
			TD td = e.nextElement();
			if (td.cell.action != null) // cell with action
			{
				DA da = (DA)td.cell.action;
				Rectangle r = new Rectangle(x, yoffset + 1, td.getTextWidth(), bounds().height);
				Properties displInfo = new Properties();
				displInfo.put("bnd", r);
				displInfo.put("cell", td.cell);
				da.draw(g, displInfo);
			} else {
				g.setColor(td.cell.fg);
				if (td.cell.underlined)
					g.drawLine(x, yoffset + 1, x + td.getTextWidth(), yoffset + 1);
			}
			g.setFont(td.cell.font);
			String txt = td.getText();
			char[] ca = txt.toCharArray();
			for (int i = 0; i < ca.length; ++i)
			{
				// Characters are drawn one at a time, advancing by the same per-character width
				// that the width methods sum.
				g.drawString(String.valueOf(ca[i]), x, yoffset);
				x += g.getFontMetrics().charWidth(ca[i]);
			}
		}
	}
}
