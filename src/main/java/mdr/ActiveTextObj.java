package mdr;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.CA;
import unnamed.DO;
import unnamed.TC;
import unnamed.TO;
import unnamed.UA;

/**
 * Editable text object. Text is kept as a vector of cells, each a run with its own font, color,
 * underline, alignment, leading and action. Text indices count characters across all cells, and an
 * empty selection (selStart == selEnd) is the caret.
 */
public class ActiveTextObj
    extends TO1
    implements
        ActiveDrawObj,
        EventHandler,
        CharInsertable,
        Cloneable,
        ActionSource,
        FontSource,
        Colorable,
        ClipboardOwner
{    
    //property view
    static transient TextProperty propView;
    //buffer for multi-threaded character insertion
    private transient StringBuffer buffer;
    //inserter for multi-threaded character insertion
    private transient Inserter inserter;

    /**
     * Set by insertChar to tell a running runInsertChar to skip its layout and repaint.
     */
    private transient boolean stopInserter;

    //tells if mouse currently on top of obj
    private transient boolean mouseHere;

    //left point of selection
    transient int selStart;
    //right point of selection
    transient int selEnd;
      
    //default font
    transient Font defFont;
    //default color
    transient Color defColor;
    //default underline setting
    transient boolean defUnderline;

    //index of last shift+down position
    transient int shiftDownIdx;
    
    //default alignment
    transient byte defAlign;
    //default leading
    transient byte defLeading;
    //default action
    transient AC1 defAction;
    
    //object manipulation listeners
    transient TextObjListener mListener;
    
    ActiveTextObj() {
	super();
    }
    
    public void init() {
	super.init();
	inserter = null;
	stopInserter = false;
	mouseHere = false;
	buffer = new StringBuffer();
	selStart = 0;
	selEnd = 0;
	defFont = Application.getDefaultFont();
	defColor = Color.black;
	defUnderline = false;
	shiftDownIdx = -1;
	defAlign = 1;
	defLeading = 1;
	defAction = null;
	mListener = null;
    }
    
    /**
     * Sets text listener for this object.
     */
    public void setTextObjListener(TextObjListener listener) {
	mListener = listener;
    }
    
    /**
     * Creates an equivalent TO1 copy of this object.
     */
    public DO1 getDrawObj() {
	TO1 pad = new TO1();			
	// Vector.clone is shallow, so this copy shares the same cell objects with this object.
	pad.cells = (Vector)this.cells.clone();
	pad.setBounds(bounds());
	pad.mActs = Utility.convert11Actions(this.mActs);
	return pad;
    }

    /**
     * Old function to create an equivalent DO
     */
    public DO get102DrawObj() {
	TO pad = new TO();
	pad.cells = new Vector();
	Enumeration cellsEnum = cells.elements();
	while (cellsEnum.hasMoreElements()) {
	    TC1 cell = (TC1) cellsEnum.nextElement();
	    TC newCell = new TC();
	    newCell.text = cell.text;
	    newCell.font = cell.font;
	    newCell.fg = cell.fg;
	    newCell.align = cell.align;
	    newCell.leading = cell.leading;
	    // Only CA1 actions carry over. Any other action becomes null.
	    if (cell.action instanceof CA1) {
		UA link = new CA();
		link.URLName = 
		    ((CA1) cell.action).URLName;
		newCell.action = link;
	    }
	    else {
		newCell.action = null;
	    }	    
	    newCell.underlined = cell.underlined;
	    pad.cells.addElement(newCell);
	}
	pad.setBounds(bounds());
	pad.mActs = Utility.convertActions(mActs);
	return pad;
    }

    /**
     * @return deeply cloned pad
     */
    public Object clone() throws CloneNotSupportedException {
	ActiveTextObj rval = (ActiveTextObj)super.clone();
	Vector newCells = new Vector();
	Enumeration e = cells.elements();
	while (e.hasMoreElements()) {
	    TC1 cell = (TC1)e.nextElement();
	    newCells.addElement(Utility.copyCell(cell));
	}
	// super.clone copies fields shallowly. The cells are copied one by one, and init gives the
	// clone its own buffer and clears inserter and focus state. The clone starts with the caret at
	// 0 and rebuilds its lines.
	rval.init();
	rval.cells = newCells;
	rval.lines = new Vector();
	rval.selEnd = 0;
	rval.selStart = 0;
	rval.resetLayout();
	return rval;
    }

    /**
     * @returns pad's cells
     */
    public Vector getTextCells() {
	return cells;
    }
    
    /**
     * @returns things in the lines vector
     */
    public Vector getTextLines() {
	return lines;
    }

    /**
     * Indicates how long this object's text is in characters.
     */
    public int getTextLength() {
	int length = 0;
	Enumeration cellEnum = cells.elements();
	while (cellEnum.hasMoreElements()) {
	    TC1 cell = (TC1) cellEnum.nextElement();
	    length += cell.text.length();
	}
	return length;
    }

    /**
     * Sets default font.
     */
    public void setDefaultFont(Font font) {
	defFont = font;
    }
    
    /**
     * @return default font
     */
    public Font getDefaultFont() {
	return defFont;
    }
    
    /**
     * Sets default underline state for next typing.
     */
    public void setDefaultUnderline(boolean underlined) {
	defUnderline = underlined;
    }
    
    /**
     * @return default underline state
     */
    public boolean getDefaultUnderline() {
	return defUnderline;
    }
    
    /**
     * Sets default color for next typing.
     */
    public void setDefaultColor(Color color) {
	defColor = color;
    }
    
    /**
     * @return default color
     */
    public Color getDefaultColor() {
	return defColor;
    }
    
    /**
     * @return default alignment
     */
    public byte getDefaultAlign() {
	return defAlign;
    }
    
    /**
     * Sets default alignment for next typing.
     */
    public void setDefaultAlign(byte align) {
	defAlign = align;
    }
    
    /**
     * @return default leading
     */
    public byte getDefaultLeading() {
	return defLeading;
    }
    
    /**
     * Sets default leading for next typing.
     */
    public void setDefaultLeading(byte leading) {
	defLeading = leading;
    }
    
    /**
     * @return default action
     */
    public AC1 getDefaultAction() {
	return defAction;
    }
    
    /**
     * Sets default action for next typing.
     */
    public void setDefaultAction(AC1 action) {
	if (defAction == action) return;
	defAction = action;
	if (defAction != null) {
	    Paper prnt = (Paper)getParent();
	    // The cast requires any non-null default action to be a CA1. Its URLName is shown in the
	    // parent's status line, and clearing the action empties the line.
	    prnt.showStatus(((CA1) defAction).URLName);
	}
	else {
	    ((Paper)getParent()).showStatus("");
	}
    }
    
    /**
     * @see Application
     */
    public void getNeededFiles(Hashtable hash, boolean gotAll) {
	String filePath = Application.getCurrApp().getAppDirectory();
	filePath += File.separator;
	filePath += "home";
	filePath += File.separator;
	// gotAll picks which set of class files from the application's home directory is listed. Each
	// file maps to its package name, and "" is used for the second set.
	if (gotAll) {
	    hash.put(new File(filePath + "TO1.class"), "mdr");
	    hash.put(new File(filePath + "TD1.class"), "mdr");
	    hash.put(new File(filePath + "TL1.class"), "mdr");
	    hash.put(new File(filePath + "TC1.class"), "mdr");
	    hash.put(new File(filePath + "TA1.class"), "mdr");
	    hash.put(new File(filePath + "DA1.class"), "mdr");
	    hash.put(new File(filePath + "CA1.class"), "mdr");
	}
	else {
	    hash.put(new File(filePath + "TO.class"), "");
	    hash.put(new File(filePath + "TD.class"), "");
	    hash.put(new File(filePath + "TL.class"), "");
	    hash.put(new File(filePath + "TC.class"), "");
	    hash.put(new File(filePath + "TA.class"), "");
	    hash.put(new File(filePath + "DA.class"), "");
	    hash.put(new File(filePath + "CA.class"), "");
	}
    }
    
    /**
     * Returns null because this obj doesn't have a special view.
     */
    public PropertyView getPropertyView() {
	return null;
    }
    
    /**
     * Overrides TO1.setBounds to resize lines.
     */
    public void setBounds(Rectangle bds) {
	bounds();
	super.setBounds(bds);
	// The layout is rebuilt for the new bounds. setFirstBounds skips this step.
	resetLayout();
	Utility.checkPathAction(bds, mActs);
    }
    
    /**
     * @return a new TC1 with default font, colors, etc.
     */
    public TC1 makeNewCell() {
	TC1 newTC = new TC1();
	newTC.font = getDefaultFont();
	newTC.fg = getDefaultColor();
	newTC.underlined = getDefaultUnderline();
	newTC.align = getDefaultAlign();
	newTC.leading = getDefaultLeading();
	newTC.action = getDefaultAction();
	((Paper) getParent()).setChanged(true);
	return newTC;
    }
    
    /**
     * Indicates which character index in the string data of this object starts the cell
     * referenced by the parameter.
     * @param cell the cell to search for in the cells Vector.
     * @return the index in the entire string data
     * @exception ArrayIndexOutOfBoundsException cell not found
     */
    public int getCellTextIndex(TC1 cell) throws ArrayIndexOutOfBoundsException {
	// Matches by reference, not equals, and throws when the cell is not in cells.
	int index = 0;
	Enumeration e = cells.elements();
	while (e.hasMoreElements()) {
	    TC1 thisCell = (TC1)e.nextElement();
	    if (thisCell == cell) {
		return index;
	    }
	    index += thisCell.text.length();
	}
	throw new ArrayIndexOutOfBoundsException();
    }
    
    /**
     * Indicates the TC1 which contains the character of this object referenced by the
     * int parameter.
     * @param index the text index to look up.
     * @return the cell at this index
     * @exception ArrayIndexOutOfBoundsException the given index is out of bounds
     */
    public TC1 getCellAtTextIndex(int index) throws ArrayIndexOutOfBoundsException {
	// Walks the cells adding up their lengths and returns the first cell whose running total
	// passes index. For cells "ab" and "cde", index 1 gives the first cell and index 2 gives the
	// second. An index equal to the total length matches no cell and throws. An index of -1
	// returns the first cell when that cell has text.
	int strTotal = 0;
	Enumeration e = cells.elements();
	while (e.hasMoreElements()) {
	    TC1 thisCell = (TC1)e.nextElement();
	    strTotal += thisCell.text.length();
	    if (strTotal > index) {
		return thisCell;
	    }
	}
	throw new ArrayIndexOutOfBoundsException();
    }
    
    /**
     * Indicates which character in the string data of this object starts the line
     * referenced by the parameter.
     * @param line the line to search for
     * @exception ArrayIndexOutOfBoundsException line not found
     */
    public int getLineTextIndex(TL1 line) throws ArrayIndexOutOfBoundsException {
	if (line == null) {
	    throw new ArrayIndexOutOfBoundsException();
	}
	// Line start indices come from mLineIdx. A null line, or one not in the map, throws.
	Integer index = (Integer) mLineIdx.get(line);
	if (index == null) {
	    throw new ArrayIndexOutOfBoundsException();
	}
	return index.intValue();
    }
    
    /**
     * Figures out which TL1 contains the character at the given index.
     */
    public TL1 getLineAtTextIndex(int index) throws ArrayIndexOutOfBoundsException {
	TL1 lineFound = null;
	if (index < 0) {
	    throw new ArrayIndexOutOfBoundsException(index);
	}
	Enumeration lineEnum = lines.elements();
	while (lineEnum.hasMoreElements()) {
	    TL1 line = (TL1) lineEnum.nextElement();
	    // Returns the last line whose start index is at or below index. An index past the end of
	    // the text therefore maps to the last line. A negative index, or an empty lines vector,
	    // throws.
	    if (((Integer) mLineIdx.get(line)).intValue() > index) {
		return lineFound;
	    }
	    lineFound = line;
	}
	if (lineFound != null) {
	    return lineFound;
	}
	throw new ArrayIndexOutOfBoundsException(index);
    }        

    /**
     * Gives the bounds that the character at given index takes up.
     * Also handles the case in which the index is equal to the length of the text.
     */
    public Rectangle getBoundsAtTextIndex(int index) {
	Rectangle rval;
	try {
	    TL1 line = getLineAtTextIndex(index);
	    int lineTextStart = getLineTextIndex(line);
	    // The width is the distance to the next character boundary.
	    int startX = line.getXofCellIndex(index - lineTextStart);
	    int endX = line.getXofCellIndex(index - lineTextStart + 1);
	    rval = new Rectangle(startX, 
			    line.bounds().y, 
			    endX - startX, 
			    line.bounds().height);
	}
	catch (ArrayIndexOutOfBoundsException e) {
	    // With no matching line, index 0 gets a caret of the default font's height at the origin.
	    // Any other index goes to the last line's origin with zero width.
	    if (index == 0) {
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(defFont);
		rval = new Rectangle(0, 0, 0, fm.getHeight());
	    }
	    else {
		try {
		    TL1 line = (TL1) lines.lastElement();
		    FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(defFont);
		    rval = new Rectangle(line.bounds().x,
				    line.bounds().y,
				    0,
				    fm.getHeight());
		}
		catch (Exception ex) {
		    rval = new Rectangle(0, 0, 0, 0);
		}
	    }
	}
	return rval;
    }

    /**
     * Returns the text index of the character at the given coordinates.
     */
    public int getTextIndexAtXY(int x, int y) {
	int rval = 0;
	Enumeration linesEnum = lines.elements();
	while (linesEnum.hasMoreElements()) {
	    TL1 line = (TL1) linesEnum.nextElement();
	    Rectangle tempB = line.bounds();
	    if (tempB.y > y) {
		// A point above this line but below the one before it maps to the end of the previous
		// line, one before this line's start.
		return getLineTextIndex(line) - 1;
	    }
	    if (tempB.contains(x, y)) {
		int prevX = 0;
		//check between each character on line by lining up left halves of characters
		Enumeration cellEnum = line.cells.elements();
		int localIndex = 0;
		while (cellEnum.hasMoreElements()) {
		    TD1 cell = (TD1) cellEnum.nextElement();
		    int cellEndIndex = localIndex + cell.getTextLength();
		    int index = localIndex;
		    for (; index < cellEndIndex + 1; index++) {
			int thisX = line.getXofCellIndex(index);
			// Puts the caret at the character boundary nearest x by testing the midpoint between
			// neighbouring boundaries. With boundaries at 0, 10 and 20 and x = 12, the midpoint 15
			// is the first past x, which gives line start + 1.
			if (prevX + (thisX - prevX) / 2 > x) {
			    try {
				rval = getLineTextIndex(line) + index - 1;
			    }
			    catch (Exception e) {
			    }
			    return rval;
			}
			prevX = thisX;
		    }
		    localIndex += cell.getTextLength();
		}
	    }
	}
	// A point below or beside every line puts the caret at the end of the text.
	return getTextLength();
    }
    
    /**
     * @return the paragraph of this object; the index is not used.
     */
    public Paragraph getParagraphAt(int index) {
	Paragraph pph = new Paragraph(this);
	return pph;
    }
    
    /**
     * @return the current paragraph.
     */
    public Paragraph getCurrParagraph() {
	return getParagraphAt(getCurrIdx());
    }
    
    /**
     * Return the text index of the cell that is above the given text index.
     * Returns -1 if there is no cell above this one.
     */
    public int getUpTextIndex(int index) {
	try {
	    TL1 line = getLineAtTextIndex(index);
	    int lineIdx = lines.indexOf(line);
	    TL1 prevLine = (TL1) lines.elementAt(lineIdx - 1);
	    int upStart = getLineTextIndex(prevLine);
	    int lineStart = getLineTextIndex(line);
	    int offset = index - lineStart;
	    int upLength = prevLine.getTextLength();
	    // Keeps the column offset and clamps it to the length of the line above. For example,
	    // offset 7 on a line of 4 gives upStart + 4. On the first line, elementAt(-1) throws and
	    // -1 comes back, which setCurrIdx ignores.
	    if (offset < upLength) {
		return upStart + offset;
	    }
	    return upStart + upLength;
	}
	catch (Exception e) {
	    return -1;
	}
    }
    
    /**
     * Return the text index of the cell that is below the given text index.
     * Returns -1 if there is no cell below this one.
     */
    public int getDownTextIndex(int index) {
	try {
	    TL1 line = getLineAtTextIndex(index);
	    int lineIdx = lines.indexOf(line);
	    TL1 nextLine = (TL1) lines.elementAt(lineIdx + 1);
	    int downStart = getLineTextIndex(nextLine);
	    int lineStart = getLineTextIndex(line);
	    int offset = index - lineStart;
	    int downLength = nextLine.getTextLength();
	    // Keeps the column offset, clamped to the next line's length. On the last line -1 comes
	    // back.
	    if (offset < downLength) {
		return downStart + offset;
	    }
	    return downStart + downLength;
	}
	catch (Exception e) {
	    return -1;
	}
    }
    
    /**
     * Inserts the given character at the current index.  Makes necessary cells.
     */
    public void insertChar(char keyChar) {
	// Typed characters collect in buffer and a new Inserter thread writes them. A running inserter
	// is told to stop and joined first, so only one thread ever runs doInsert at a time. The
	// newest thread then inserts everything still buffered.
	if ((inserter != null) &&
	    (inserter.isAlive())) {
	    stopInserter = true;
	    try {
		inserter.join();
	    }
	    catch (InterruptedException ex) {
	    }
	}
	synchronized (buffer) {
	    buffer.append(keyChar);
	}
	//call new inserter thread
	try {
	    inserter = new Inserter(this);
	    inserter.start();
	}
	catch (IllegalThreadStateException e) {
	    ErrorMgr.error(e);
	}
    }
    
    /**
     * Inserts the buffered characters at the current index.
     */
    private synchronized void doInsert() {
	int cursorIdx = getCurrIdx();
	//try to insert in current cell
	TC1 cell;
	try {
	    // Uses the character left of the cursor, so typing continues that character's run. With
	    // the cursor at 0 this returns the first cell with local index 0, so the text goes in
	    // front of it. Only when no cell matches is a new default cell appended.
	    cell = getCellAtTextIndex(cursorIdx - 1);
	}
	catch (ArrayIndexOutOfBoundsException e) {
	    //make new TC1 to append to cells
	    cell = makeNewCell();
	    cells.addElement(cell);
	}
	try {
	    int cellIndex = getCellTextIndex(cell);
	    int localIndex = cursorIdx - cellIndex;
	    String leftStr = cell.text.substring(0, localIndex);
	    String rightStr = cell.text.substring(localIndex, cell.text.length());
	    String keys = buffer.toString();
	    // If the cell left of the cursor differs from the current defaults, the typed text gets
	    // its own new default cell, so the neighbour keeps its look. Font and color are compared
	    // by reference, and the action is not compared.
	    if ((cell.font != getDefaultFont()) ||
		(cell.fg != getDefaultColor()) ||
		(cell.underlined != getDefaultUnderline()) ||
		(cell.align != getDefaultAlign()) ||
		(cell.leading != getDefaultLeading())) {
		int index = cells.indexOf(cell);
		cell.text = leftStr;
		if (rightStr.length() > 0) {
		    TC1 rightCell = Utility.copyCell(cell);
		    rightCell.text = rightStr;
		    // The right part goes in at index + 1 first. The new cell inserted at the same index
		    // then pushes it one place on, which gives the order left, typed, right.
		    cells.insertElementAt(rightCell, index + 1);
		}
		TC1 newCell = makeNewCell();
		newCell.text = keys;
		cells.insertElementAt(newCell, index + 1);
	    }
	    else {
		cell.text = leftStr + keys + rightStr;
	    }
	    setCurrIdx(cursorIdx + keys.length());
	    // The buffer is cleared only after a successful insert. If any step throws, the buffered
	    // characters stay and go in with the next insert.
	    buffer.setLength(0);
	}
	catch (Exception e) {
	}
	((Paper) getParent()).setChanged(true);
    }

    /**
     * runInsertChar
     */
    public void runInsertChar() {
	stopInserter = false;
	doInsert();
	// A newer keystroke arrived while this insert ran. Its own inserter will redo the layout and
	// repaint, so this one skips them.
	if (stopInserter) return;
	resetLayout();
	repaint();
    }

    /**
     * Waits for a running inserter. The event thread calls it before it reads or changes the
     * cells, the lines or the caret, which the inserter changes too.
     */
    private void joinInserter() {
	if ((inserter != null) &&
	    (inserter.isAlive())) {
	    try {
		inserter.join();
	    }
	    catch (InterruptedException ex) {
	    }
	}
    }

    /**
     * Deletes the character behind the current index.  Makes necessary cells.
     */
    public void deleteChar(boolean behind) {
	if ((inserter != null) &&
	    (inserter.isAlive())) {
	    try {
		inserter.join();
	    }
	    catch (InterruptedException ex) {
	    }
	}
	doDelete(behind);
	resetLayout();
	repaint();
    }

    /**
     * doDelete
     */
    private synchronized void doDelete(boolean decr) {
	try {
	    int begin;
	    if (decr) {
		// decr true removes the character before the caret, as Backspace does. A cell left empty
		// is removed.
		begin = getCurrIdx() - 1;
	    }
	    else {
		begin = getCurrIdx();
	    }
	    TC1 cell = getCellAtTextIndex(begin);
	    int cellBegin = getCellTextIndex(cell);
	    int localIndex = begin - cellBegin;
	    cell.text = Utility.delStringIndex(cell.text, localIndex);
	    setCurrIdx(begin);
	    if (cell.text.length() == 0) {
		cells.removeElement(cell);
	    }
	    ((Paper) getParent()).setChanged(true);
	}
	catch (Exception e) {
	}
    }
    
    /**
     * Selects the text between the two points given.
     */
    public void select(int start, int end) {
	if ((selStart == start) &&
	    (selEnd == end)) return;
	selStart = start;
	selEnd = end;
	// A collapsed selection loads the defaults from the character left of the caret, so new typing
	// matches it. With no text, the lookup throws and the defaults stay as they were.
	if (selStart == selEnd) {
	    try {
		TC1 cell = getCellAtTextIndex(selStart - 1);
		setDefaultFont(cell.font);
		setDefaultUnderline(cell.underlined);
		setDefaultColor(cell.fg);
		setDefaultAlign(cell.align);
		setDefaultLeading(cell.leading);
		setDefaultAction(cell.action);
	    }
	    catch (ArrayIndexOutOfBoundsException e) {
	    }
	}
    }
    
    /**
     * Selects whole text.
     */
    public void selectAll() {
	int len = getTextLength();
	if (len >= 0) {
	    select(0, len);
	}
	if (mListener != null) {
	    mListener.attributeChanged(this);
	}
    }
    
    /**
     * @return left point of selection
     */
    public int getSelStart() {
	// selStart is the anchor and selEnd the moving end, so selEnd may lie before it. This getter
	// and getSelEnd return the ordered ends.
	if (selStart <= selEnd) {
	    return selStart;
	}
	return selEnd;
    }
    
    /**
     * @return right point of selection
     */
    public int getSelEnd() {
	if (selStart <= selEnd) {
	    return selEnd;
	}
	return selStart;
    }
    
    /**
     * @return true if the text is selected; false othewise
     */
    public boolean isSelected() {
	if (selStart != selEnd) {
	    return true;
	}
	return false;
    }
    
    /**
     * @return current selected index
     */
    public int getCurrIdx() {
	// -1 means a range is selected and there is no single caret. Callers such as paste test for
	// it.
	if (selStart != selEnd) {
	    return -1;
	}    
	return selStart;
    }    
    
    /**
     * Sets current selected index
     */    
    public void setCurrIdx(int index) {
	// Valid caret positions are 0 to the text length inclusive. Anything else, including -1, is
	// ignored.
	if ((index < 0) || (index > getTextLength())) return;
	select(index, index);
    }
    
    /**
     * Indicates the current cell from the current index.
     * @return the TC1 that contains the character at the current index.
     * @exception ArrayIndexOutOfBoundsException no cell contains that index
     */
    public TC1 getCurrCell() throws ArrayIndexOutOfBoundsException {
	return getCellAtTextIndex(getCurrIdx());
    }
    
    /**
     * Indicates the cell before the current index.
     */
    public TC1 getPrevCell() throws ArrayIndexOutOfBoundsException {
	return getCellAtTextIndex(getCurrIdx() - 1);
    }
    
    /**
     * @return a parse of everything from startIndex to endIndex
     */
    public Vector getCurrSelection() {
	if (!isSelected()) {
	    return new Vector();
	}
	TD1 h = new TD1();
	Vector rval = new Vector();
	try {
	    //set h to first string
	    TC1 firstCell = getCellAtTextIndex(getSelStart());
	    int firstCellCount = getCellTextIndex(firstCell);
	    h.cell = firstCell;
	    h.start = getSelStart() - firstCellCount;
	    // Each TD1 holds one cell plus start and end offsets local to that cell. For cells "abc"
	    // and "def" with selection 1 to 5, the pieces are cell 0 from 1 to 3 and cell 1 from 0 to
	    // 2. Empty pieces are left out.
	    if (getSelEnd() - firstCellCount < firstCell.text.length()) {
		h.end = getSelEnd() - firstCellCount;
	    }
	    else {
		h.end = firstCell.text.length();
	    }	
	    if (h.start != h.end) {
		rval.addElement(h);
	    }
	    TC1 lastCell;
	    try {
		lastCell = getCellAtTextIndex(getSelEnd() - 1);
	    }
	    catch (ArrayIndexOutOfBoundsException e) {
		//selEnd is last character of parsed text
		lastCell = (TC1) cells.lastElement();
	    }
	    getCellTextIndex(lastCell);
	    int tempCellCount = firstCellCount;
	    TC1 tempCell = firstCell;
	    int tempIndex = cells.indexOf(firstCell);
	    while (tempCell != lastCell) {
		tempCellCount += tempCell.text.length();
		tempIndex++;
		tempCell = (TC1) cells.elementAt(tempIndex);
		h = new TD1();
		h.cell = tempCell;
		h.start = 0;
		if (getSelEnd() - tempCellCount < tempCell.text.length()) {
		    h.end = getSelEnd() - tempCellCount;
		}
		else {
		    h.end = tempCell.text.length();
		}
		if (h.start != h.end) {
		    rval.addElement(h);
		}
	    }
	    return rval;
	}
	catch (Exception e) {
	}
	return rval;
    }
    
    /**
     * Deletes the selected characters and places the index at the start
     * of the former selection.
     */
    public void deleteSelection() {
	//clear out the selected cells
	if (!isSelected()) {
	    return;
	}
	Vector parse = getCurrSelection();
	int currIdx = getSelStart();
	try {
	    //add in cut first cell if not complete
	    TD1 h = (TD1) parse.elementAt(0);
	    TC1 newStr = Utility.copyCell(h.cell);
	    // The prefix of the first cell and the suffix of the last cell survive. The suffix is
	    // inserted at firstIndex and the prefix at the same index after it, so the prefix ends up
	    // first. An empty prefix stays in until resetCells drops it.
	    newStr.text = h.cell.text.substring(0, h.start);
	    int firstIndex = cells.indexOf(h.cell);
	    //add in cut last cell if not complete
	    h = (TD1) parse.lastElement();
	    TC1 lastReText = Utility.copyCell(h.cell);
	    lastReText.text = h.cell.text.substring(h.end);
	    Enumeration parseEnum = parse.elements();
	    while (parseEnum.hasMoreElements()) {
		h = (TD1) parseEnum.nextElement();
		cells.removeElement(h.cell);
	    }
	    if (lastReText.text.length() > 0) {
		cells.insertElementAt(lastReText, firstIndex);
	    }
	    cells.insertElementAt(newStr, firstIndex);
	    setCurrIdx(currIdx);
	}
	catch (Exception e) {
	    ErrorMgr.error(e);
	}
	((Paper) getParent()).setChanged(true);
    }
    
    /**
     * Sets font of the selected characters (or future default font if none selected).
     */
    public void setFont(Font font) {
	if (!isSelected()) {
	    setDefaultFont(font);
	    return;
	}
	else {
	    int leftBound = selStart;
	    int rightBound = selEnd;
	    Vector parse = getCurrSelection();
	    TD1 h = (TD1) parse.elementAt(0);
	    // Shared restyle pattern. Find where the selection starts, keep a copy of the pieces, and
	    // delete the selection, which leaves the prefix cell at firstIndex. Then reinsert restyled
	    // copies after it with ++firstIndex, ahead of the suffix.
	    int firstIndex = cells.indexOf(h.cell);
	    parse = (Vector) parse.clone();
	    deleteSelection();
	    Enumeration parseEnum = parse.elements();
	    while (parseEnum.hasMoreElements()) {
		h = (TD1) parseEnum.nextElement();
		TC1 newStr = Utility.copyCell(h.cell);
		newStr.text = h.cell.text.substring(h.start, h.end);
		newStr.font = font;
		cells.insertElementAt(newStr, ++firstIndex);
	    }	    
	    // Restores the raw anchor and end so the selection keeps its direction. resetCells then
	    // merges runs that now match.
	    select(leftBound, rightBound);
	    if (mListener != null) {
		mListener.attributeChanged(this);
	    }
	    resetCells();
	    resetLayout();
	    repaint();
	}
	((Paper) getParent()).setChanged(true);
    }
    
    /**
     * Applies or remove character styles to, or from, selected characters.
     */
    public void setStyle(int style, boolean value) {
	if (!isSelected()) {
	    int newStyle;
	    // PLAIN clears every style bit whatever value says. Otherwise the bit is set or cleared.
	    // For example, clearing BOLD from BOLD|ITALIC (3) leaves ITALIC (2).
	    if (style == Font.PLAIN) {
		newStyle = style;
	    }
	    else if (value) {
		newStyle = getDefaultFont().getStyle() | style;
	    }
	    else {
		newStyle = getDefaultFont().getStyle() & ~(style);
	    }
	    setDefaultFont(new Font(getDefaultFont().getName(), newStyle, getDefaultFont().getSize()));
	    return;
	}
	else {
	    int leftBound = selStart;
	    int rightBound = selEnd;
	    Vector parse = getCurrSelection();
	    TD1 h = (TD1) parse.elementAt(0);
	    int firstIndex = cells.indexOf(h.cell);
	    parse = (Vector) parse.clone();
	    deleteSelection();
	    Enumeration parseEnum = parse.elements();
	    while (parseEnum.hasMoreElements()) {
		h = (TD1) parseEnum.nextElement();
		TC1 newStr = Utility.copyCell(h.cell);
		newStr.text = h.cell.text.substring(h.start, h.end);
		int newStyle;
		if (style == Font.PLAIN) {
		    newStyle = style;
		}
		else if (value) {
		    newStyle = newStr.font.getStyle() | style;
		}
		else {
		    newStyle = newStr.font.getStyle() & ~(style);
		}
		newStr.font = new Font(newStr.font.getName(), newStyle, newStr.font.getSize());
		cells.insertElementAt(newStr, ++firstIndex);
	    }	    
	    select(leftBound, rightBound);
	    if (mListener != null) {
		mListener.attributeChanged(this);
	    }
	    resetCells();
	    resetLayout();
	    repaint();
	}
	((Paper) getParent()).setChanged(true);
    }

    /**
     * Sets color of the selected characters (or future default color if none selected).
     */
    public void setColor(Color color) {
	if (!isSelected()) {
	    setDefaultColor(color);
	    return;
	}
	else {
	    int leftBound = selStart;
	    int rightBound = selEnd;
	    Vector parse = getCurrSelection();
	    TD1 h = (TD1) parse.elementAt(0);
	    int firstIndex = cells.indexOf(h.cell);
	    parse = (Vector) parse.clone();
	    deleteSelection();
	    Enumeration parseEnum = parse.elements();
	    while (parseEnum.hasMoreElements()) {
		h = (TD1) parseEnum.nextElement();
		TC1 newStr = Utility.copyCell(h.cell);
		newStr.text = h.cell.text.substring(h.start, h.end);
		newStr.fg = color;
		cells.insertElementAt(newStr, ++firstIndex);
	    }	    
	    select(leftBound, rightBound);
	    resetCells();
	    resetLayout();
	    repaint();
	}
	((Paper) getParent()).setChanged(true);
    }

    /**
     * Sets underline state of the selected characters (or default state if none selected).
     */
    public void setUnderline(boolean underlined) {
	if (!isSelected()) {
	    setDefaultUnderline(underlined);
	    return;
	}
	else {
	    int leftBound = selStart;
	    int rightBound = selEnd;
	    Vector parse = getCurrSelection();
	    TD1 h = (TD1) parse.elementAt(0);
	    int firstIndex = cells.indexOf(h.cell);
	    parse = (Vector) parse.clone();
	    deleteSelection();
	    Enumeration parseEnum = parse.elements();
	    while (parseEnum.hasMoreElements()) {
		h = (TD1) parseEnum.nextElement();
		TC1 newStr = Utility.copyCell(h.cell);
		newStr.text = h.cell.text.substring(h.start, h.end);
		newStr.underlined = underlined;
		cells.insertElementAt(newStr, ++firstIndex);
	    }	    
	    select(leftBound, rightBound);
	    if (mListener != null) {
		mListener.attributeChanged(this);
	    }
	    resetCells();
	    resetLayout();
	    repaint();
	}
	((Paper) getParent()).setChanged(true);
    }

    /**
     * Sets alignment of the curr paragraph (or default alignment if none selected).
     */
    public void setAlign(byte align) {
	Paragraph pph = new Paragraph(this);
	if (!pph.isValid()) {
	    setDefaultAlign(align);
	    return;
	}
	pph.setAlignment(align);
	resetCells();
	resetLayout();
	repaint();
    }

    /**
     * Sets leading of the curr paragraph (or default leading if none selected).
     */
    public void setLeading(byte leading) {
	Paragraph pph = new Paragraph(this);
	if (!pph.isValid()) {
	    setDefaultLeading(leading);
	    return;
	}
	pph.setLeading(leading);
	resetCells();
	resetLayout();
	repaint();
    }
    
    /**
     * @return the cell at the selection start or before the cursor if no selection
     */
    public TC1 getCurrentCell() {
	TC1 cell;
	try {
	    if (isSelected()) {
		cell = getCellAtTextIndex(getSelStart());
	    }
	    else {
		cell = getCellAtTextIndex(getSelStart() - 1);
	    }
	}
	catch (ArrayIndexOutOfBoundsException e) {
	    // The fallback cell carries the current defaults but is not added to cells.
	    cell = makeNewCell();
	}
	return cell;
    }

    /**
     * @return the font under the mouse or before the cursor
     */
    public Font getFont() {
	return getCurrentCell().font;
    }
    
    /**
     * @return the color under the mouse or before the cursor
     */
    public Color getColor() {
	return getCurrentCell().fg;
    }
    
    /**
     * @return the leading under the mouse or before the cursor
     */
    public byte getLeading() {
	return getCurrentCell().leading;
    }
    
    /**
     * @return the alignment under the mouse or before the cursor
     */
    public byte getAlign() {
	return getCurrentCell().align;
    }
    
    /**
     * Draws the selection if there is one.
     */
    public void paint(Graphics g) {
	joinInserter();
	if (isSelected() && mouseHere) {
	    //draw the selection
	    Color xorColor = Utility.getDifferent(getBackground());
	    int left = getSelStart();
	    int right = getSelEnd();
	    Rectangle startBox = getBoundsAtTextIndex(left);
	    Rectangle endBox = getBoundsAtTextIndex(right);
	    // Start and end on the same row give one highlight rectangle. Otherwise three are drawn:
	    // from the start to the right edge, full-width rows in between, and from the left edge to
	    // the end x. The highlight is drawn before super.paint, so the text shows on top of it.
	    if (startBox.y == endBox.y) {
		startBox.add(endBox.x, endBox.y);
		g.setColor(xorColor);
		g.fillRect(startBox.x, startBox.y, startBox.width, startBox.height);
	    }
	    else {
		g.setColor(xorColor);
		Rectangle band = new Rectangle();
		band.setBounds(startBox.x, startBox.y, startBox.width, startBox.height);
		band.add(bounds().width - 1, startBox.y);
		g.fillRect(band.x, band.y, band.width, band.height);
		band.setBounds(0, 0, 0, 0);
		band.setLocation(0, startBox.y + startBox.height);
		band.add(bounds().width, endBox.y);
		g.fillRect(band.x, band.y, band.width, band.height);
		band.setBounds(endBox.x, endBox.y, 0, endBox.height);
		band.add(0, endBox.y);
		g.fillRect(band.x, band.y, band.width, band.height);		
	    }
	}
	drawFocusRectangle(g);
	super.paint(g);
    }
    
    /**
     * Draws a rectangle around the object when it is in edit mode.
     */
    private void drawFocusRectangle(Graphics g) {
	if (mouseHere) {
	    g.setColor((getBackground()).darker());
	    g.drawRect(0, 
			    0,
			    bounds().width - 1,
			    bounds().height - 1);
	}
    }
    
    /**
     * @see EventHandler
     */
    public boolean keyPressed(KeyEvent evt) {
	if (!mouseHere) {
	    return false;
	}
	joinInserter();
	int keyCode = evt.getKeyCode();
	if (evt.isShiftDown() == false) {
	    if (keyCode == KeyEvent.VK_LEFT) {
		boolean somethingSelected = isSelected();
		setCurrIdx(getSelStart() - 1);
		if (mListener != null) {
		    mListener.attributeChanged(this);
		}
		if (somethingSelected) {
		    repaint();
		}
		else {
		    drawCursor();
		}
	    }
	    else if (keyCode == KeyEvent.VK_RIGHT) {
		boolean somethingSelected = isSelected();
		setCurrIdx(getSelEnd() + 1);
		if (mListener != null) {
		    mListener.attributeChanged(this);
		}
		if (somethingSelected) {
		    repaint();
		}
		else {
		    drawCursor();
		}
	    }
	    else if (keyCode == KeyEvent.VK_UP) {
		boolean somethingSelected = isSelected();
		// getCurrIdx is -1 while a range is selected. The lookup then returns -1, which setCurrIdx
		// ignores, so Up and Down leave a selection unchanged.
		setCurrIdx(getUpTextIndex(getCurrIdx()));
		if (mListener != null) {
		    mListener.attributeChanged(this);
		}
		if (somethingSelected) {
		    repaint();
		}
		else {
		    drawCursor();
		}
	    }
	    else if (keyCode == KeyEvent.VK_DOWN) {
		boolean somethingSelected = isSelected();
		setCurrIdx(getDownTextIndex(getCurrIdx()));
		if (mListener != null) {
		    mListener.attributeChanged(this);
		}
		if (somethingSelected) {
		    repaint();
		}
		else {
		    drawCursor();
		}
	    }
	    else if (keyCode == KeyEvent.VK_DELETE) {
		if (isSelected()) {
		    deleteSelection();
		    resetCells();
		    resetLayout();
		    repaint();
		}
		else {
		    // Forward delete removes the character at the caret. At the end of the text the lookup
		    // throws and nothing changes.
		    deleteChar(false);
		}
	    }	    
	}
	else {
	    if (keyCode == KeyEvent.VK_SHIFT) {
		shiftDownIdx = getSelStart();
	    }
	    if (keyCode == KeyEvent.VK_LEFT) {
		// Shift selection grows or shrinks from shiftDownIdx, the anchor stored when Shift itself
		// went down. Whichever end is not the anchor moves.
		if (getSelEnd() > shiftDownIdx) {
		    select(shiftDownIdx, getSelEnd() - 1);
		}
		else if (getSelStart() > 0) {
		    select(getSelStart() - 1, shiftDownIdx);
		}
		if (mListener != null) {
		    mListener.attributeChanged(this);
		}
		repaint();
	    }
	    else if (keyCode == KeyEvent.VK_RIGHT) {
		if (getSelStart() < shiftDownIdx) {
		    select(getSelStart() + 1, shiftDownIdx);
		}
		else if (getSelEnd() < getTextLength()) {
		    select(shiftDownIdx, getSelEnd() + 1);
		}
		if (mListener != null) {
		    mListener.attributeChanged(this);
		}
		repaint();
	    }
	    else if (keyCode == KeyEvent.VK_UP) {
		// On the first line there is no line above: the lookup gives -1 and the selection stays.
		if (getSelEnd() > shiftDownIdx) {
		    if (getUpTextIndex(getSelEnd()) >= 0)
			select(shiftDownIdx, getUpTextIndex(getSelEnd()));
		}
		else if (getUpTextIndex(getSelStart()) >= 0) {
		    select(getUpTextIndex(getSelStart()), shiftDownIdx);
		}
		if (mListener != null) {
		    mListener.attributeChanged(this);
		}
		repaint();
	    }
	    else if (keyCode == KeyEvent.VK_DOWN) {
		// On the last line the lookup gives -1 and the selection stays.
		if (getSelStart() < shiftDownIdx) {
		    if (getDownTextIndex(getSelStart()) >= 0)
			select(getDownTextIndex(getSelStart()), shiftDownIdx);
		}
		else if (getDownTextIndex(getSelEnd()) >= 0) {
		    select(shiftDownIdx, getDownTextIndex(getSelEnd()));
		}
		if (mListener != null) {
		    mListener.attributeChanged(this);
		}
		repaint();
	    }	    
	}
 	return true;
    }

    /**
     * @see EventHandler
     */
    public boolean keyTyped(KeyEvent evt) {
	char keyChar = evt.getKeyChar();
	// A carriage return is stored as a newline, so both Enter forms give the same text. Character
	// 0 and the Delete key's \u007f are ignored.
	if (keyChar == '\r') keyChar = '\n';
	switch (keyChar) {
	  case '\b':
	    if (isSelected()) {
		deleteSelection();
		resetCells();
		resetLayout();
		repaint();
	    }
	    else {
		deleteChar(true);
	    }
	    break;
	  case 0:
	  case '\u007f':
	    break;
	  default:
	    // Typing over a selection replaces it.
	    if (isSelected()) {
		deleteSelection();
	    }
	    insertChar(keyChar);
	}
	return true;
    }

    /**
     * @see EventHandler
     */
    public boolean gotFocus(FocusEvent evt) {
	//put color focus rect on this obj
	mouseHere = true;
	if (mListener != null) {
	    mListener.attributeChanged(this);
	}
	return false;
    }
    
    /**
     * @see EventHandler
     */
    public boolean lostFocus(FocusEvent evt) {
	mouseHere = false;
	// A text object with no cells is removed from its parent when focus leaves.
	if (cells.size() == 0) {
	    CC1 par = (CC1) getParent();
	    par.removeObj(this);
	}
	return false;
    }      
    
    /**
     * Passes the focus request on to the parent.
     */
    public void requestFocus() {
	getParent().requestFocus();
    }
    
    /**
     * @see EventHandler
     */
    public boolean mouseDown(MouseEvent evt) {
	int x = evt.getX();
	int y = evt.getY();
	if (!contains(x, y)) {
	    //coordinates out of bounds of this obj
	    return false;
	}
	if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) == 0) {
	    //only the first button edits text
	    return false;
	}
	joinInserter();
	if (evt.getClickCount() == 2) {
	    //double click
	    TC1 cell = getCellAtXY(x - bounds().x, y - bounds().y);
	    if (cell == null) {
		return true;
	    }
	    int wordOffset = getCellTextIndex(cell);
	    select(wordOffset, wordOffset + cell.text.length());
	    repaint();
	    return true;
	}
	int newCurr = getTextIndexAtXY(x - bounds().x, y - bounds().y);
	select(newCurr, newCurr);
	repaint();
	return true;
    }
    
    /**
     * @see EventHandler
     */
    public boolean mouseDrag(MouseEvent evt) {
	int x = evt.getX();
	int y = evt.getY();
	if (!contains(x, y)) {
	    return false;
	}
	if (!mouseHere) {
	    return false;
	}
	joinInserter();
	int newEnd = getTextIndexAtXY(x - bounds().x, y - bounds().y);
	// Keeps selStart as the anchor while dragging. repaint(100) asks for the repaint within 100 ms
	// so rapid drags are combined.
	select(selStart, newEnd);
	repaint(100);
	return true;
    }
    
    /**
     * mouseUp
     */
    public boolean mouseUp(MouseEvent evt) {
	if (!isSelected() && propView != null) {
	    propView.resetValues();
	}
	if (mListener != null) {
	    mListener.attributeChanged(this);
	}
	return false;
    }
    
    /**
     * Repaints the parent so the cursor is shown at its new position.
     */
    private void drawCursor() {
	if ((mouseHere) && 
	    (!isSelected())) {
	    // Repaints the whole parent so the old caret disappears and the new one is drawn.
	    Graphics g = getParent().getGraphics();
	    //recreate how the parent would paint itself
						getParent().paint(g);
	}
    }

    /**
     * Draws the cursor to the given Graphics.
     */
    private void drawCursorOnGraphics(Graphics g) {
	try {
	    // The graphics are clipped and translated to this object's bounds, so caret coordinates
	    // are object-local.
	    Graphics props = g.create(bounds().x, 
					   bounds().y, 
					   bounds().width, 
					   bounds().height);
	    Rectangle cursorPos = getBoundsAtTextIndex(getCurrIdx());
	    props.setColor(Utility.getInverse(getBackground()));
	    props.drawLine(cursorPos.x, 
			   cursorPos.y, 
			   cursorPos.x, 
			   cursorPos.y + cursorPos.height);
	}
	catch (ArrayIndexOutOfBoundsException e) {
	}
    }
    
    /**
     * Draws the cursor when nothing is selected.
     */
    public void drawOnscreen(Graphics g) {
	if ((mouseHere) && 
	    (!isSelected())) {
	    drawCursorOnGraphics(g);
	}
    }
    
    /**
     * @see EventHandler
     */
    public void repaint() {
	this.repaint(0);
    }

    /**
     * @see ActiveDrawObj
     */
    public DO1 getSourceObj() {
	return this;
    }
    
    /**
     * @see ActiveDrawObj
     */
    public void setActions(AC1[] actions) {
	mActs = actions;
	((Paper)getParent()).setChanged(true);
    }
    
    /**
     * @see ActiveDrawObj
     */
    public AC1[] getActions() {
	return mActs;
    }
    
    /**
     * Sets action on each of the selected cells.
     */
    public void setCellAction(AC1 action) {
	if (isSelected()) {
	    Vector parse = getCurrSelection();
	    TD1 h = (TD1) parse.elementAt(0);
	    int firstIndex = cells.indexOf(h.cell);
	    parse = (Vector) parse.clone();
	    deleteSelection();
	    Enumeration parseEnum = parse.elements();
	    while (parseEnum.hasMoreElements()) {
		h = (TD1) parseEnum.nextElement();
		TC1 newStr = Utility.copyCell(h.cell);
		newStr.text = h.cell.text.substring(h.start, h.end);
		if (action != null) {
		    newStr.action = action;
		}
		else {
		    newStr.action = null;
		}
		cells.insertElementAt(newStr, ++firstIndex);
	    }	    
	    resetCells();
	    resetLayout();
	    repaint();
	}
	else {
	    setDefaultAction(action);
	}
	((Paper) getParent()).setChanged(true);
    }

    /**
     * @return the action (if any) of the current selection
     */
    public AC1 getCellAction() {
	AC1 rval = null;
	try {
	    if (isSelected()) {
		// Only the first selected piece's action is returned.
		Enumeration cellsEnum = getCurrSelection().elements();
		boolean first = true;
		while (cellsEnum.hasMoreElements()) {
		    TC1 cell = ((TD1) cellsEnum.nextElement()).cell;
		    if (first) {
			rval = cell.action;
			first = false;
		    }
		}
	    }
	    else {
		rval = getCurrCell().action;
	    }
	}
	catch (ArrayIndexOutOfBoundsException e) {
	    rval = null;
	}
	return rval;
    }
    
    /**
     * Overrides TO1.resetLayout to notify the listener and remove the object
     * when it has no text.
     */
    public void resetLayout() {
	super.resetLayout();
	// Removes the object from its parent once no cells remain. The listener is told of every
	// layout change.
	if (cells.isEmpty()) {
	    parent.removeObj(this);
	}	
	if (mListener != null) {
	    mListener.textChanged(this);
	}
    }

    /**
     * Sets the bounds without resetting the layout.
     */
    public void setFirstBounds(Rectangle bounds) {
	super.setBounds(bounds);
    }

    public void copy() {
	if (isSelected()) {
	    StringSelection contents = new StringSelection(getSelectedText());
	    // This object registers as clipboard owner, and lostOwnership does nothing.
	    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(contents, this);
	}
    }
    
    public void cut() {
	joinInserter();
	copy();
	deleteSelection();
	resetCells();
	resetLayout();
	repaint();
    }

    public void paste() {
	joinInserter();
	//get contents of clipboard
	Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
	Transferable contents = clip.getContents(this);
	if (contents == null) {
	    return;
	}
	String paste = null;
	try {
	    paste = (String)contents.getTransferData(DataFlavor.stringFlavor);
	}
	catch (IOException e) {
	    return;
	}
	catch (UnsupportedFlavorException e) {
	    return;
	}
	if ((paste == null) ||
	    (paste.length() == 0)) {
	    return;
	}
	//replace tabs with spaces
	paste = paste.replace('\t', ' ');
	//put it in current cell(s)
	try {
	    //remove the selection first if there is one
	    if (getCurrIdx() == -1) {
		deleteSelection();
		resetCells();
	    }
	    int currIdx = getCurrIdx();
	    // Inserts into the cell holding the caret and leaves the caret index unchanged. At the end
	    // of the text, or with no cells, the lookup throws and the paste becomes a new default
	    // cell appended at the end.
	    TC1 cell = getCellAtTextIndex(currIdx);
	    int begin = getCellTextIndex(cell);
	    String right = cell.text.substring(currIdx - begin);
	    String left = cell.text.substring(0, currIdx - begin);
	    cell.text = left + paste + right;
	}
	catch (Exception e) {
	    TC1 cell = makeNewCell();
	    cell.text = paste;
	    cells.addElement(cell);
	}
	((Paper) getParent()).setChanged(true);
	resetLayout();
	repaint();
    }
    
    public boolean canPaste() {
	return true;
    }    

    /**
     * @returns all texts in cell vector in one string
     */
    public String toString() {
	StringBuffer sb = new StringBuffer();
	Enumeration cellsEnum = cells.elements();
	while (cellsEnum.hasMoreElements()) {
	    TC1 cell = (TC1) cellsEnum.nextElement();
	    sb.append(cell.text);
	}
	return sb.toString();
    }

    /**
     * @returns the selected portion of text
     */
    public String getSelectedText() {
	//get current selection
	Vector parsed = getCurrSelection();
	//return null if nothing selected
	if (parsed.size() == 0) {
	    return null;
	}
	StringBuffer rval = new StringBuffer();
	Enumeration parsedEnum = parsed.elements();
	while (parsedEnum.hasMoreElements()) {
	    TD1 td = (TD1) parsedEnum.nextElement();
	    rval.append(td.cell.text.substring(td.start, td.end));
	}
	return rval.toString();
    }
    
    public void lostOwnership(Clipboard clip, Transferable contents) {
    }

    /**
     * Merges neighbouring cells with equal attributes and drops empty cells.
     */
    private void resetCells() {
	TC1 prevCell = null;
	for (int i = 0; i < cells.size(); i++) {
	    TC1 cell = (TC1) cells.elementAt(i);
	    // Merges a cell into the previous one when their attributes match, and drops empty cells.
	    // The index steps back because removal shifts the later cells down.
	    if (Utility.cellAttributeEquals(cell, prevCell) ||
		((cell != null) &&
		 (cell.text.length() == 0))) {
		if (prevCell != null) {
		    prevCell.text += cell.text;
		}
		cells.removeElement(cell);
		--i;
	    }
	    else {
		prevCell = cell;
	    }
	}
    }
}
