package mdr;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 *
 * The unit a TO1-Object consists of.  A text line consisting of a Vector
 * containing TD1-Objects and the correct Bounds-Rectangle.  Bounds
 * -Rectangle is given relative to the TO1-Object.
 * @see TO1
 * @see TD1
 */
public class TL1 {
    public Vector				cells;
    Rectangle 				rect;
    /**
     * The line start is drawn at <tt>y = bounds.y + yoffset<tt>.
     * This makes it easier to have various cell font-sizes within one line.
     */
    public int				yoffset;

    TL1() {
	cells = new Vector();
	rect = new Rectangle();
    }
    public Rectangle bounds() {
	return rect;
    }
    public void setBounds(Rectangle r) {
	rect = r;
    }
    /**
     * Returns the x coord in pixels for a character index within the line,
     * without the offset due to line alignment.
     */
    private int getTextWidth(int localIndex) {
	int	width = 0;
	int	length = 0;

	// Sums whole cell widths until the cell holding localIndex. For cells "ab","cde" and index 3,
	// this is the width of "ab" plus that of "c".
	for (Enumeration cs = cells.elements(); cs.hasMoreElements() &&length < localIndex; ) {
	    TD1	textCell;

	    textCell = (TD1) cs.nextElement();
	    // An index exactly at a cell boundary counts the earlier cell fully.
	    if (length + textCell.getTextLength() > localIndex ) {
		width += textCell.getTextWidth(localIndex - length);
		break;
	    }
	    else {
		length += textCell.getTextLength();
		width += textCell.getTextWidth();
	    }
	}
	return width;
    }

    public int getTextWidth() {
	int	width = 0;

	for (Enumeration cs = cells.elements(); cs.hasMoreElements(); ) {
	    TD1	textCell;
	    textCell = (TD1) cs.nextElement();
	    width += textCell.getTextWidth();
	}
	return width;
    }
    public int getTextLength() {
	int	length = 0;

	for (Enumeration cs = cells.elements(); cs.hasMoreElements(); ) {
	    TD1	textCell;
	    textCell = (TD1) cs.nextElement();
	    length += textCell.getTextLength();
	}
	return length;
    }
    public int getAlignment() {
	TD1	r;

	// The line takes its alignment from its first cell. An empty line throws here, which is caught
	// and treated as left aligned.
	try {
	    r = (TD1) cells.elementAt(0);
	    return r.cell.align;
	}
	catch (Exception ex) {
	    return TC1.LEFT_ALIGNED;
	}
    }
    private int getOffset() {
	int 			alignment;

	alignment = getAlignment();
	if (alignment == TC1.LEFT_ALIGNED)
	    return 0;
	else if (alignment == TC1.CENTERED)
	    return (bounds().width - getTextWidth() - 1) / 2;
	else
	    return bounds().width - getTextWidth() - 1;
    }
    /**
     * Returns x for a cell index
     */
    public int getXofCellIndex(int cellIndex) {
	return getOffset() + getTextWidth(cellIndex);
    }
    /**
     * Sets bounds of line to size of text.
     */
    public void setLayoutToText() {
	int	currLeading,textHeight;
	byte	textLeading;

	// yoffset starts again from 0, so it follows the largest ascent of the cells now in the line.
	currLeading = textHeight = textLeading = 0;
	yoffset = 0;
	for (Enumeration cs = cells.elements(); cs.hasMoreElements(); ) {
	    TD1		textCell;

	    textCell = (TD1) cs.nextElement();
	    if ((currLeading = textCell.cell.getFontMetrics().getHeight()) > textHeight)
		textHeight = currLeading;
	    if (textCell.cell.leading > textLeading)
		textLeading = textCell.cell.leading;
	    /* line start y */
	    if (yoffset <  (currLeading = textCell.cell.getFontMetrics().getAscent()))
		yoffset = currLeading;
	}
	// Height is the tallest font height plus the largest leading among the cells.
	bounds().height = textHeight + textLeading;
    }
    public void paint(Graphics g) {
	Shape		oldClip;
	int 		xStart;

	oldClip = g.getClip();
	// Clip to the line, in coordinates relative to the line; the old clip is restored after
	// drawing.
	g.clipRect(0,0,bounds().width,bounds().height);
	xStart = getOffset();
	for (Enumeration cs = cells.elements(); cs.hasMoreElements(); ) {
	    TD1	textCell;

	    textCell = (TD1) cs.nextElement();
	    if (textCell.cell.action != null) {
		// Cell actions here must be DA1. They get the cell rectangle under "bnd" and the cell
		// under "cell", and the text is still drawn afterwards.
		DA1 ac = (DA1) textCell.cell.action;
		Rectangle trect = new Rectangle(xStart,yoffset+1,
		    textCell.getTextWidth(),bounds().height);
		Properties props = new Properties();
		props.put("bnd",trect);
		props.put("cell",textCell.cell);
		ac.draw(g,props);
	    }
	    else {
		g.setColor(textCell.cell.fg);
		if (textCell.cell.underlined)
		    g.drawLine(xStart,yoffset+1,xStart + textCell.getTextWidth(),yoffset+1);
	    }
	    g.setFont(textCell.cell.font);
	    // yoffset is the baseline, which is why it tracks the largest ascent.
	    g.drawString(textCell.getText(),xStart,yoffset);
	    xStart += textCell.getTextWidth();
	}
	g.setClip(oldClip);
    }
}
