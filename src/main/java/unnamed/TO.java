/*
 * Word-wraps a list of styled text cells into lines within the object's width, paints them, finds
 * the cell under a point for its text action, and stores the cells in a binary stream. Lines are
 * transient and are built only by resetLayout, which also sets the object's height. read calls
 * resetLayout after loading, and changes to cells or width show only after another call.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

public class TO extends GO {
	public Vector<TC> cells = new Vector<TC>();
	transient Vector<TL> lines = new Vector<TL>();
	public transient TA txtAction;

	public TO() {
		init();
	}

	public void init()
	{
		txtAction = new TA();
		txtAction.textObj = this;
	}

	public void setContainer(CC appl) {
		super.setContainer(appl);

		Enumeration<TC> e = cells.elements();
		while (e.hasMoreElements()) {
			TC cell = e.nextElement();
			if (cell.action != null)
				cell.action.applet = appl;
		}
	}

	public TC getCellAtXY(int x, int y)
	{
		Enumeration<TL> en = lines.elements();
		while (en.hasMoreElements()) {
			TL line = en.nextElement();
			Rectangle r = line.bounds();
			// Lines are stacked top-down, so a line starting below y ends the search.
			if (r.y > y)
				return null;
			if (!r.inside(x, y))
				continue;
			Enumeration<TD> enCell = line.cells.elements();
			int cellPos = 0;
			while (enCell.hasMoreElements()) {
				TD td = enCell.nextElement();
				int endPos = cellPos + td.getTextLength();
				// Tests each character boundary of the span, including the one after its end; with
				// boundaries at 0, 7, 14 and 21, x = 10 first fails at 14 and picks this span.
				for (int i = cellPos; i < endPos + 1; ++i) {
					if (line.getXofCellIndex(i) > x)
						return td.cell;
				}
				cellPos += td.getTextLength();
			}
		}
		return null;
	}


	protected TL addTextLine(int x, int y, int wid, int height) {
		Rectangle r = new Rectangle(x, y, wid, height);
		TL line = new TL();
		line.setBounds(r);
		lines.addElement(line);
		return line;
	}

	public void resetLayout() {
		int cellInd;
		String txt;

		lines.removeAllElements();
		if (cells.size() == 0) {
			height = 0;
			return;
		}

		// no text restrictions yet
		TL actLine = addTextLine(0, 0, bounds().width, bounds().height);
		// x is the width already taken on the current line by spans that were added; wasSmthg
		// tells whether the line holds anything yet.
		int x = 0;
		boolean wasSmthg = false;
		Enumeration<TC> en = cells.elements();
		while (en.hasMoreElements()) {
			TC cell = en.nextElement();
			TD td = new TD();
			td.cell = cell;
			td.start = 0;
			int cellPos = 0;
			int i = 0;
			while (i < cell.text.length()) {
				// Scans one word up to and including its first space, tab or newline; ni is the
				// index after it.
				for (cellInd = i; cellInd < cell.text.length(); ++cellInd) {
					char ch = cell.text.charAt(cellInd);
					if (ch == ' ' || ch == '\t' || ch == '\n')
						break;
				}
				int ni = cellInd + (cellInd < cell.text.length() ? 1 : 0);
				txt = cell.text.substring(i, ni);
				cellPos += txt.length();
				td.end = cellPos;
				
				boolean notFit = actLine.bounds().width < x + td.getTextWidth();
				// A word that doesn't fit on a line with no content yet stays on a line of its own.
				if (notFit && !wasSmthg) {
					notFit = false;
				}
				wasSmthg = true;
				// Example, width 50, 10-pixel characters, cell "aaa bbb": "aaa " fits at 40, but
				// "bbb" would reach 70, so the span closes as 0..4 and "bbb" is scanned again from
				// index 4 on a new line.
				if (notFit || txt.charAt(txt.length() - 1) == '\n') {
					// step back until space found
					Vector<TD> excess = new Vector<TD>();
					if (notFit) {
						// A word at the start of a cell may continue the text of earlier spans, so
						// their characters after the last space or tab move off the line into
						// excess, splitting the span that holds that space or tab.
						if (i == 0) {
							try {
								for (;;) {
									TD tdp = actLine.cells.lastElement();
									char ch;
									if ((ch = tdp.cell.text.charAt(tdp.end - 1)) == ' '
											|| ch == '\t')
										break;
									String str = tdp.getText();
									int j;
									if ((j = str.lastIndexOf(' ')) == -1
											&& (j = str.lastIndexOf('\t')) == -1) {
										actLine.cells.removeElement(tdp);
										excess.addElement(tdp);
										continue;
									}
									TD tdc = new TD();
									tdc.cell = tdp.cell;
									tdc.start = tdp.start + j + 1;
									tdc.end = tdp.end;
									excess.addElement(tdc);
									tdp.end = tdc.start;
									break;
								}
							} catch (NoSuchElementException e) {
								// The whole line is one word: its spans stay there.
								for (int j = excess.size() - 1; j >= 0; j--)
									actLine.cells.addElement(excess.elementAt(j));
								excess.removeAllElements();
							}
						}

						// the word is laid out again on the next line
						ni = i;
						cellPos -= txt.length();
						td.end = i;
					}

					if (td.start != td.end)
						actLine.cells.addElement(td);
					actLine.setLayoutToText();
					// new line
					Rectangle rl = actLine.bounds();
					// The next line sits below this one by its height plus the current cell's
					// leading, and keeps its width.
					actLine = addTextLine(rl.x, rl.y + rl.height +
										  td.cell.leading, rl.width, rl.height);
					x = 0;
					wasSmthg = (excess.size() > 0);

					// excess was collected right to left, so adding it in reverse keeps reading
					// order while x advances past it.
					for (int j = excess.size() - 1; j >= 0; --j) {
						TD tdc = excess.elementAt(j);
						actLine.cells.addElement(tdc);
						x += tdc.getTextWidth();
					}
					td = new TD();
					td.cell = cell;
					td.start = cellPos;
					td.end = cellPos;
				}
				i = ni;
			}
			x += td.getTextWidth();
			if (td.start != td.end)
				actLine.cells.addElement(td);
		}

		// lay out the last line
		if (actLine.cells.size() != 0)
			actLine.setLayoutToText();
		else {
			// An empty last line, as after a trailing newline, takes the previous line's height.
			int i = lines.indexOf(actLine);
			if (i > 0) { // set line height to previous one
				actLine.bounds().height = lines.elementAt(i - 1).bounds().height;
			}
		}
		height = actLine.bounds().y + actLine.bounds().height;
	}

	public void paint(Graphics g) {
		Enumeration<TL> e = lines.elements();
		while (e.hasMoreElements())
		{
			TL line = e.nextElement();
			Rectangle r = line.bounds();
			// Each line paints in its own coordinates, with the origin moved to its corner and
			// restored afterwards.
			g.translate(r.x, r.y);
			line.paint(g);
			g.translate(-r.x, -r.y);
		}
	}

	public AC[] getActions() {
		// The text action comes first, then the superclass's mActs; two of those give an array of
		// three.
		int cntActs = (mActs != null ? mActs.length + 1 : 1);
		AC[] acts = new AC[cntActs];
		acts[0] = txtAction;
		for (int i = 1; i < cntActs; ++i)
			acts[i] = mActs[i - 1];
		return acts;
	}

	public void repaint(int time) {
		getParent().repaint(time);
	}

	public void read(InputStream in) throws IOException {
		super.read(in);
		// Per-cell field order must match write: text, font name, style, size, color, alignment,
		// leading, action, underline flag.
		XtdDtIn din = new XtdDtIn(in);
		int len = din.readInt();
		cells = new Vector<TC>();
		for (int i = 0; i < len; ++i)
		{
			TC cell = new TC();
			cell.text = din.readStr();
			cell.font = new Font(din.readStr(), din.readInt(), din.readInt());
			cell.fg = new Color(din.readInt());
			cell.align = din.readByte();
			cell.leading = din.readByte();
			cell.action = (AC)din.readObject();
			cell.underlined = din.readBoolean();
			if (cell.action != null)
				cell.action.initBy(this);
			cells.addElement(cell);
		}
		init();
		lines = new Vector<TL>();
		resetLayout();
	}

	public void write(OutputStream out) throws IOException {
		super.write(out);
		XtdDtOut dout = new XtdDtOut(out);
		dout.writeInt(cells.size());
		for (Enumeration<TC> e = cells.elements(); e.hasMoreElements();)
		{
			TC cell = e.nextElement();
			dout.writeStr(cell.text);
			dout.writeStr(cell.font.getName());
			dout.writeInt(cell.font.getStyle());
			dout.writeInt(cell.font.getSize());
			dout.writeInt(cell.fg.getRGB());
			dout.writeByte(cell.align);
			dout.writeByte(cell.leading);
			dout.writeObject(cell.action);
			dout.writeBoolean(cell.underlined);
		}
	}
}
