/*
 * Gathers the text pieces of every paragraph that touches an ActiveTextObj's selection, or its
 * caret when nothing is selected, so paragraph-wide settings can be applied to them. A line ends a
 * paragraph when its last piece's text ends in '\n'. The constructor finds the start and end
 * lines, walks back to the first line of the paragraph and forward to its last line, and collects
 * each line's pieces without duplicates. It then merges runs that share a cell into fresh TD1
 * entries in tlVector. setAlignment and setLeading split cells at those bounds and insert the
 * cut-off parts into the object's cell list, so only the covered text changes.
 */
package mdr;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * This class is used to work with paragraphs within an object.  It
 * is used as a helper for paragraph alignment settings, but may have
 * broader applicability.
 */
public class Paragraph {

	/**
	 * Object whose lines and cells are read here and, by the setters, changed.
	 */
	ActiveTextObj  theObj;
	/**
	 * Merged TD1 entries built by the constructor, each spanning start to end within its cell's
	 * text.
	 */
	Vector 		   tlVector;
	/**
	 * Left false on every early return, so callers must check isValid before using the cells.
	 */
	boolean 	   mValid;

	Paragraph(ActiveTextObj obj) {
		theObj= obj;
		tlVector=new Vector();

		int start, end;

		if (theObj.isSelected()) {
			start=theObj.getSelStart();
			end=theObj.getSelEnd();
		} else {
			start=theObj.getCurrIdx();
			end=theObj.getCurrIdx();
		}

		Vector cellVec=new Vector();

		TL1 startLine, endLine;

		int startIdx, endIdx;

		// An index past the last line is retried one character back; at index 0 there is nothing
		// to step back to, so construction stops.
		try {
			startLine=theObj.getLineAtTextIndex(start);
		}
		catch (ArrayIndexOutOfBoundsException e) {
			if (start>0) {
				start--;
				startLine=theObj.getLineAtTextIndex(start);
			} else
				return;
		}

		startIdx=theObj.getTextLines().indexOf(startLine);

		try {
			endLine=theObj.getLineAtTextIndex(end);
		}
		catch (ArrayIndexOutOfBoundsException e) {
			if (end>0) {
				System.err.println("end of text");
				end--;
				endLine=theObj.getLineAtTextIndex(end);
			} else
				return;
		}

		endIdx=theObj.getTextLines().indexOf(endLine);

		// walk back to the first line of the paragraph
		int startTmp=startIdx;
		try {
			while ((startTmp!=0) && (((TD1)(((TL1)theObj.getTextLines().elementAt(startTmp-1)).cells.lastElement())).cell.text.charAt(((TD1)
			((TL1)theObj.getTextLines().elementAt(startTmp-1)).cells.lastElement()).end-1)!='\n'))
				startTmp--;
			
		} catch (ArrayIndexOutOfBoundsException e) {
			mValid=false;
			return;
		}

		try {
			for (int i=startTmp; i<=startIdx; i++) {
				addTLDataToVector(((TL1)theObj.getTextLines().elementAt(i)).cells, cellVec);
			}
		} catch (ArrayIndexOutOfBoundsException e) { }

		// Adds only lines strictly between the start and end lines; reading past the last line
		// throws and simply ends the loop.
		try {
			int i=startIdx+1;
			TL1 line=(TL1)theObj.getTextLines().elementAt(i);
			while (i<endIdx) {
				addTLDataToVector(line.cells, cellVec);
				i++;
				line=(TL1)theObj.getTextLines().elementAt(i);
			}
		} catch (ArrayIndexOutOfBoundsException e) { }

		// walk forward to the last line of the paragraph
		int endTmp=endIdx;
		// Moves down until a line's last piece ends in '\n' or the last line is reached; a line
		// with no cells makes the paragraph invalid.
		try {
			TD1 td=(TD1)endLine.cells.lastElement();
			char c=td.cell.text.charAt(td.end-1);

			while (((c!='\n') && (endTmp!=theObj.getTextLines().size()-1))) {
				endTmp++;
				TL1 tlTmp=(TL1)theObj.getTextLines().elementAt(endTmp);
				td=(TD1)tlTmp.cells.lastElement();
				c=td.cell.text.charAt(td.end-1);
			}
		} catch (ArrayIndexOutOfBoundsException e) { 
		} catch (NoSuchElementException e) { 
			mValid=false;
			return; }

		try {
			// startLine is skipped here because the first loop already added it.
			for (int j=endIdx; j<=endTmp; j++) {
				TL1 line=(TL1)theObj.getTextLines().elementAt(j);
				if (line!=startLine)
					addTLDataToVector(line.cells, cellVec);
			}
		} catch (ArrayIndexOutOfBoundsException e) { }

		// merge consecutive pieces of the same cell
		TD1 tdOld=null,
			tdCurr=null;
		// Copies rather than reuses the TD1 objects, so the setters can shift their offsets; for
		// example, (A,0,5),(A,5,12),(B,0,3) become (A,0,12),(B,0,3).
		Enumeration vEnum=cellVec.elements();
		while (vEnum.hasMoreElements()) {
			tdCurr=(TD1)vEnum.nextElement();
			if (tdOld==null || tdOld.cell!=tdCurr.cell) {
				tdOld=new TD1();
				tdOld.cell=tdCurr.cell; tdOld.start=tdCurr.start; tdOld.end=tdCurr.end;
				tlVector.addElement(tdOld);
			} else {
				tdOld.end=tdCurr.end;
			}
		}
		mValid=true;
	}

	public boolean isValid() { return mValid; }

	/**
	 * Appends each entry of dataVec not already in endVec, as judged by indexOf.
	 */
	private void addTLDataToVector(Vector dataVec, Vector endVec) {
		Enumeration vEnum=dataVec.elements();
		while (vEnum.hasMoreElements()) {
			TD1 tlCurr=(TD1)vEnum.nextElement();
			if (endVec.indexOf(tlCurr)==-1)
				endVec.addElement(tlCurr);
		}
	}

	public synchronized Vector getTextCells() {
		return tlVector;
	}

	public void setAlignment(byte alignment) {
		TC1 newCell;
		Enumeration vEnum=getTextCells().elements();
		while (vEnum.hasMoreElements()) {
			TD1 tdCurr=(TD1)vEnum.nextElement();
			byte oldAlign=tdCurr.cell.align;
			// With text "abcdef", start 2 and end 4, "ab" becomes a new cell before it and the
			// offsets shift to 0 and 2; the next block splits off "ef", leaving "cd" to take the
			// new alignment.
			if (tdCurr.start!=0) {
				newCell=Utility.copyCell(tdCurr.cell);
				newCell.text=tdCurr.cell.text.substring(0, tdCurr.start);
				newCell.align=oldAlign;
				tdCurr.cell.text=tdCurr.cell.text.substring(tdCurr.start);
				tdCurr.end-=newCell.text.length();
				tdCurr.start-=newCell.text.length();
				try {
					int idx=theObj.getTextCells().indexOf(tdCurr.cell);
					theObj.getTextCells().insertElementAt(newCell, idx);
				} catch (ArrayIndexOutOfBoundsException e) { }
			}
			if (tdCurr.end!=tdCurr.cell.text.length()) {
				newCell=Utility.copyCell(tdCurr.cell);
				newCell.text=tdCurr.cell.text.substring(tdCurr.end);
				newCell.align=oldAlign;
				tdCurr.cell.text=tdCurr.cell.text.substring(0, tdCurr.end);
				try {
					int idx=theObj.getTextCells().indexOf(tdCurr.cell);
					theObj.getTextCells().insertElementAt(newCell, idx+1);
				} catch (ArrayIndexOutOfBoundsException e) { }
			}
			tdCurr.cell.align=alignment;
		}
	}

	/**
	 * Same splitting as setAlignment, applied to the leading value.
	 */
	public void setLeading(byte leading) {
		TC1 newCell;
		Enumeration vEnum=getTextCells().elements();
		while (vEnum.hasMoreElements()) {
			TD1 tdCurr=(TD1)vEnum.nextElement();
			byte oldLeading=tdCurr.cell.leading;
			if (tdCurr.start!=0) {
				newCell=Utility.copyCell(tdCurr.cell);
				newCell.text=tdCurr.cell.text.substring(0, tdCurr.start);
				newCell.leading=oldLeading;
				tdCurr.cell.text=tdCurr.cell.text.substring(tdCurr.start);
				tdCurr.end-=newCell.text.length();
				tdCurr.start-=newCell.text.length();
				try {
					int idx=theObj.getTextCells().indexOf(tdCurr.cell);
					theObj.getTextCells().insertElementAt(newCell, idx);
				} catch (ArrayIndexOutOfBoundsException e) { }
			}
			if (tdCurr.end!=tdCurr.cell.text.length()) {
				newCell=Utility.copyCell(tdCurr.cell);
				newCell.text=tdCurr.cell.text.substring(tdCurr.end);
				newCell.leading=oldLeading;
				tdCurr.cell.text=tdCurr.cell.text.substring(0, tdCurr.end);
				try {
					int idx=theObj.getTextCells().indexOf(tdCurr.cell);
					theObj.getTextCells().insertElementAt(newCell, idx+1);
				} catch (ArrayIndexOutOfBoundsException e) { }
			}
			tdCurr.cell.leading=leading;
		}
	}

	public byte getLeading() {
		return 0;
	}
}
