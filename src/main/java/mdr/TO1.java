package mdr;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

// control all TC1 in this object (text box)

public class TO1 extends GO1 {

	/**
	 * Only cells is serialized; lines and mLineIdx are transient and rebuilt by resetLayout after
	 * loading.
	 */
	public Vector cells = new Vector();
	transient Vector lines = new Vector();

	/**
	 * Maps each TL1 to the text offset at which that line starts.
	 */
	protected transient Hashtable mLineIdx;	
	public transient TA1 txtAction;
		
	public TO1() {
		super();
		init();
	}
	
	/**
	 * Recreates the transient helpers; called by the constructor and again after deserialization.
	 */
	public void init() {
		mLineIdx = new Hashtable();
		txtAction = new TA1();
		txtAction.textObj = this;
	}
	
	public void setContainer(CC1 theApp) {
		super.setContainer(theApp);
		Enumeration emr = cells.elements();
		while (emr.hasMoreElements()) {
			TC1 aCell = (TC1)emr.nextElement();
			if (aCell.action != null)
				aCell.action.applet = theApp;
		}
	}

	/**
	 * Lines are kept top to bottom, so the scan stops at the first line starting below y. Returns
	 * the cell of the first character whose right edge lies past x, or null.
	 */
	public TC1 getCellAtXY(int x, int y) {
		Enumeration emr = lines.elements();
		while (emr.hasMoreElements()) {
			TL1 tl = (TL1)emr.nextElement();
			Rectangle tlr = tl.bounds();
			if (tlr.y > y)	// enough
				break;
			if (tlr.contains(x, y)) {
				Enumeration emr1 = tl.cells.elements();
				int indexOfText = 0;
				while (emr1.hasMoreElements()) {
					TD1 ts = (TD1)emr1.nextElement();
					int textLen = ts.getTextLength();
					int i, endIdx = indexOfText + textLen;
					// Runs to endIdx inclusive so the edge after the span's last character is also
					// tested.
					for (i = indexOfText; i < endIdx + 1; i++)
						if (tl.getXofCellIndex(i) > x)
							return ts.cell;
					indexOfText += ts.getTextLength();
				}	// while more run
			}	//hitted
		}
		return null;
	}
	
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		Enumeration emr = cells.elements();
		while (emr.hasMoreElements()) {
			TC1 aCell = (TC1)emr.nextElement();
			if (aCell.action != null)
				aCell.action.initBy(this);
		}
		// Must run before resetLayout, which clears mLineIdx.
		init();
		// The transient lines vector is null after defaultReadObject.
		lines = new Vector();
		resetLayout();	// don't save layout, new one for any kinds of screen
	}

	protected TL1 addTextLine(int x, int y, int width, int height) {
		Rectangle r = new Rectangle(x, y, width, height);
		TL1 tl = new TL1();
		tl.setBounds(r);
		lines.addElement(tl);
		return tl;
	}

	// wraps the text of all cells into lines, breaking at spaces, tabs and newlines
	public void resetLayout() {
		lines.removeAllElements();	// in undo/redo entry, reset index is needed
		mLineIdx.clear();
		// No cells gives no lines, so paint draws nothing and getCellAtXY returns null.
		if (cells.size() == 0) {
			height = 0;
			return;
		}

		TL1 tl = addTextLine(0, 0, bounds().width, bounds().height);
		int indexOfText = 0;
		mLineIdx.put(tl, new Integer(indexOfText));
		int acWidth = 0;
		// False while nothing has been placed on the current line; an overflow then means the word
		// cannot fit even on an empty line.
		boolean wrapped = false;	// check 1st overflow at first word in line. resource saving
		Enumeration emr = cells.elements();
		TD1 ts;
		int appWidth;
		while (emr.hasMoreElements()) {
			TC1 aCell = (TC1)emr.nextElement();
			ts = new TD1();
			ts.cell = aCell;
			ts.start = 0;
			int prev, lastStart, nextSpc, theLen = 0;
			lastStart = nextSpc = 0;
			// Splits the cell text into words that keep their trailing space, tab or newline, e.g.
			// "ab cd\n" gives "ab " and "cd\n".
			while (nextSpc < aCell.text.length()) {
				char c;
				while (nextSpc < aCell.text.length() && (c = aCell.text.charAt(nextSpc)) != ' ' && c != '\t' && c != '\n')
					nextSpc++;
				if (nextSpc < aCell.text.length())
					nextSpc++;	// for char[nextSpc], this is for the space length will be included in caculating next word
				String aWord = aCell.text.substring(lastStart, nextSpc);
				prev = theLen;
				theLen += aWord.length();
				ts.end = theLen;
				appWidth = ts.getTextWidth();
				boolean overflow = tl.bounds().width < acWidth + appWidth;
				// A word wider than the line stays on a line of its own.
				if (overflow && !wrapped) {
					overflow = false;
				}
				wrapped = true;
				if (overflow || aWord.charAt(aWord.length() - 1) == '\n') {
					Vector pushs = new Vector();
					if (overflow) {
						// The word starts the cell, so it may continue a word from earlier cells
						// with no separator between them. Those pieces are taken off the line
						// until a span ending in a space or tab is found.
						if (lastStart == 0) { // wrap at word index head
							// move the unbroken word tail of the line down to the next line
							try {
								while (true) {
									TD1 lastTS = (TD1)tl.cells.lastElement();
									c = lastTS.cell.text.charAt(lastTS.end - 1);
									if (c == ' ' || c == '\t')
										break;
									String compStr = lastTS.getText();
									int idx;
									if ((idx = compStr.lastIndexOf(' ')) == -1)
										idx = compStr.lastIndexOf('\t');
									if (idx == -1) {
										tl.cells.removeElement(lastTS);
										indexOfText -= lastTS.end - lastTS.start;
										pushs.addElement(lastTS);
										continue;
									}
									TD1 picket = new TD1();
									picket.cell = lastTS.cell;
									// idx is relative to the span text, so the split point is
									// offset by lastTS.start.
									picket.start = lastTS.start + idx + 1;
									picket.end = lastTS.end;
									pushs.addElement(picket);
									indexOfText -= lastTS.end - picket.start;
									lastTS.end = picket.start;
									break;
								}
							} catch (NoSuchElementException nsee) {
								// The whole line is one word: its spans stay there.
								for (int i = pushs.size() - 1; i >= 0; i--) {
									TD1 pushts = (TD1)pushs.elementAt(i);
									tl.cells.addElement(pushts);
									indexOfText += pushts.end - pushts.start;
								}
								pushs.removeAllElements();
							}
						}
						// the overflowing word goes to the next line
						nextSpc = lastStart;
						theLen = prev;
						ts.end = lastStart;
					}

					if (ts.start != ts.end) {
						tl.cells.addElement(ts);
						indexOfText += ts.end - ts.start;
					}
					// set TL's bounds
					tl.setLayoutToText();
					Rectangle r = tl.bounds();
					// The next line sits below the previous one, separated by the cell's leading.
					tl = addTextLine(r.x, r.y + r.height + ts.cell.leading, r.width, r.height);
					mLineIdx.put(tl, new Integer(indexOfText));
					acWidth = 0;
					// Pushed spans already fill the new line, so a later overflow wraps instead of
					// ending layout.
					wrapped = (pushs.size() > 0);
					// pushs was filled from the line end backwards.
					for (int i = pushs.size() - 1; i >= 0; i--) {	// get them back reverse
						TD1 pushts = (TD1)pushs.elementAt(i);
						tl.cells.addElement(pushts);
						indexOfText += pushts.end - pushts.start;
						acWidth += pushts.getTextWidth();
					}
					ts = new TD1();
					ts.cell = aCell;
					ts.start = theLen;
					ts.end = theLen;
				}
				lastStart = nextSpc;
			} // end while
			// Whatever is left of this cell stays on the line, and its width counts before the
			// next cell.
			acWidth += ts.getTextWidth();
			if (ts.start != ts.end) {
				tl.cells.addElement(ts);
				indexOfText += ts.end - ts.start;
			}
		}
		if (tl.cells.size() != 0)
			tl.setLayoutToText();
		else {
			// A trailing empty line, e.g. after a final newline, borrows the previous line's
			// height so it still takes vertical space.
			int tlIndex = lines.indexOf(tl);
			if (tlIndex > 0)
				tl.bounds().height = ((TL1)lines.elementAt(tlIndex - 1)).bounds().height;
		}
		height = tl.bounds().y + tl.bounds().height;
	}

	public void paint(Graphics g) {
		Enumeration emr = lines.elements();
		while (emr.hasMoreElements()) {
			TL1 tl = (TL1)emr.nextElement();
			Rectangle tlb = tl.bounds();
			// TL1 paints in its own coordinates; the offset is undone afterwards.
			g.translate(tlb.x, tlb.y);
			tl.paint(g);
			g.translate(-tlb.x, -tlb.y);
		}
	}

	public AC1[] getActions() {
		// txtAction always comes first, followed by mActs. A null mActs yields a one-element
		// array.
		int toalActs = (mActs != null)? mActs.length+1 : 1;
	 	AC1[] acs = new AC1[toalActs];	// for inherit action
		acs[0] = txtAction;
		for	(int i = 1; i < toalActs; i++)
			acs[i] = mActs[i-1];
		return acs;
	}
	
	public void repaint(int time) {
		getParent().repaint(time);
	}
}
