/*
 * Editable canvas that shows a background image and lets the user draw, select, move, resize and
 * delete rectangles over it with the mouse and the Delete key. The image and the rectangles share
 * the inherited objs vector, and setImage puts the image at index 0. A press picks the mode
 * (handle resize, move, or new rectangle) and records it in selDown, rectIdx and mouseRect. Drags
 * update mouseRect and draw its outline directly, and the release commits it to the objects. Each
 * change is reported to an optional MapEditorListener.
 */
package mdr;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

public class MapEditor extends CC1 implements MouseListener, MouseMotionListener, KeyListener {

/**
 * Registers the editor as its own mouse, motion and key listener, so all interaction runs through
 * the handlers below.
 */
MapEditor() {
	super();
	addMouseListener(this);
	addMouseMotionListener(this);	
	addKeyListener(this);	
}

// ********************* image facilities 

ActiveImageObj mImageObj = null;

/**
 * Replaces any previous image; a null or empty url clears it and shrinks the editor to 0x0. The
 * editor must already be inside a container, because getParent() is dereferenced to revalidate the
 * layout after the size change.
 */
public void setImage(String url) {
	if (mImageObj != null) removeObj(mImageObj);
	if (url == null || url.length() == 0) {
		mImageObj = null;
		setSize(0,0);
		getParent().validate();
		repaint();
		return;
	}
	mImageObj = new ActiveImageObj();
	mImageObj.setContainer(this);
	mImageObj.setImageName(url);
	// Index 0 keeps the image ahead of every rectangle, so setRectangles can test
	// objs.lastElement() for the newest rectangle.
	objs.insertElementAt(mImageObj, 0);
	setSize(mImageObj.bounds().getSize());
	getParent().validate();
	repaint();
}
// ********************* rectangle facilities 
MapEditorListener mListener = null;

public void setMapEditorListener (MapEditorListener l) {
	mListener = l;
}

/**
 * Each element must be a Rectangle or the cast fails part way, leaving only the rectangles added
 * so far.
 */
public void setRectangles(Enumeration e) {
	removeRectangles();
	while (e.hasMoreElements()) addRectangle((Rectangle)e.nextElement());	
	// lastElement throws NoSuchElementException on an empty objs vector, which the empty catch
	// turns into leaving the selection unchanged.
	try {
	// select the element last added if it is a rectangle, otherwise clear the selection
		Object obj = objs.lastElement();
		if (obj instanceof ActiveRectObj)
			select((ActiveRectObj)obj);
		else
			select(null);
	} 	
	catch (NoSuchElementException e2) { 
	}
}

public Dimension getPreferredSize () {
	if (mImageObj != null)
		return mImageObj.bounds().getSize();
	else
		return new Dimension(0,0);
}


/**
 * Collects the rectangles first and removes them in a second pass so that objs is not changed
 * while it is being enumerated.
 */
private void removeRectangles() {
	Vector v = new Vector();
	for (Enumeration e = objs.elements(); e.hasMoreElements(); ) {
		ActiveDrawObj x = (ActiveDrawObj)e.nextElement();
		if (x instanceof ActiveRectObj) v.addElement(x);
	}
	for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
		ActiveDrawObj x = (ActiveDrawObj)e.nextElement();
		removeObj(x);
	} 
}

private void addRectangle(Rectangle r) {
	ActiveRectObj aro = new ActiveRectObj();
	aro.setContainer(this);
	aro.setBounds(r);
	addObj(aro);
}


// *********************** mouse facilities
private XtdRect mouseRect;
/**
 * Selection handles for the selected object; select keeps at most one entry here.
 */
private Vector selObjs = new Vector();
/**
 * Mouse position at the last press; moves are computed as the offset from this point.
 */
private Point selectPos;
/**
 * True when the press hit a resize handle, false for a move or a new rectangle.
 */
private boolean selDown = false;
/**
 * Handle index from SelectObj.insideRect, numbered 0 to 7 clockwise from the top-left corner, or
 * -1 for no handle.
 */
private int rectIdx;
DO1 currObj;

public void mousePressed(MouseEvent e) {
	int x = e.getX();
	int y = e.getY();
	LOG.log("Mouse Pressed");
	DO1 obj = null;
	selDown = false;
	requestFocus();
	selectPos = new Point(x,y);
	mouseRect = new XtdRect(x,y,0,0);
	if (isSelected()) {
		for (Enumeration selrect = selObjs.elements();selrect.hasMoreElements(); ){
			SelectObj so = (SelectObj)selrect.nextElement();
			// insideRect takes coordinates relative to the handle object's own origin.
			rectIdx = so.insideRect(x-so.bounds().x,y-so.bounds().y);
			if (rectIdx != -1) {
				Rectangle sr = selectedObj().bounds();
				// mouseRect is anchored at the edge or corner opposite the grabbed handle, so
				// dragging sets its size from that anchor. For the top-left handle on bounds
				// (10,20,30,40) the anchor is (39,59).
				switch (rectIdx) {
					case 0: // x1 y1
						mouseRect.setLocation(sr.x+sr.width-1,sr.y+sr.height-1); 
						break;
					case 1: // xm y1 
						mouseRect.setBounds(sr.x,sr.y+sr.height-1,sr.width,-sr.height);
						break;
					case 2: // x2 y1 
						mouseRect.setLocation(sr.x,sr.y+sr.height-1);
						break;
					case 3: //x2 ym 
						mouseRect.setBounds(sr.x,sr.y,sr.width,sr.height);
						break;
					case 4://x2 y2 
						mouseRect.setLocation(sr.x,sr.y); 
						break;
					case 5://xm y2
						mouseRect.setBounds(sr.x,sr.y,sr.width,sr.height); 
						break;
					case 6://x1 y2 
						mouseRect.setLocation(sr.x+sr.width-1,sr.y); 
						break;
					case 7://x1 ym 
						mouseRect.setBounds(sr.x+sr.width-1,sr.y,-sr.width,sr.height); 
						break;
				}
				selDown = true;
				return;
			}			
		}
		// A press inside the current selection keeps it even where other objects overlap it.
		if (selectedObj().bounds().contains(x,y)) obj = selectedObj();
		else obj = getObjectAt(x,y);
		
	}
	else {
		obj = getObjectAt(x,y);
	}
	// The image counts as empty space, so pressing on it clears the selection and starts drawing a
	// new rectangle at the press point.
	if (obj == mImageObj) obj = null;
	select(obj);
	if (obj instanceof ActiveRectObj) {
		if (obj != null) {
			mouseRect.setBounds(obj.bounds().x, obj.bounds().y, 
				obj.bounds().width, obj.bounds().height);
		}
		else mouseRect.setLocation(x,y);
	}
	else mouseRect.setLocation(x,y);
	repaint();
}

public void mouseDragged(MouseEvent e) {
	int x = e.getX(), y = e.getY();
	if (isSelected()) {
		if (selDown) {// resize objs
			// Edge handles change only one dimension: top and bottom keep the width, left and
			// right keep the height. With the anchor (39,59) and a drag to (5,8), a corner gives
			// size (-34,-51), so sizes may be negative.
			switch (rectIdx) { 
				case 1: // xm y1 
				
				case 5://xm y2
					resizeMouseRect(mouseRect.width,y-mouseRect.y,e); 
					break;
				case 3: //x2 ym 
					
				case 7://x1 ym 
					resizeMouseRect(x-mouseRect.x,mouseRect.height,e); 
					break;
				default:// corners resize in both directions
					resizeMouseRect(x-mouseRect.x,y-mouseRect.y,e); 
					break;
			}
		}
		else {// move
					// New location is the selected object's bounds shifted by the drag offset:
					// bounds at (10,20), press at (50,50) and drag to (60,55) give (20,25).
					moveMouseRect(selectedObj().bounds().x+x-selectPos.x,
									selectedObj().bounds().y+y-selectPos.y,e);
			
		}
	}
	else {
		resizeMouseRect(x-mouseRect.x,y-mouseRect.y,e);
	}
	drawSelectionRect(mouseRect,selectedObj());
}


// move or reshape objects here. 
public void mouseReleased(MouseEvent e){
	if (isSelected()) {
		if (selDown) 
		{
			ActiveDrawObj obj = selectedObj();
			Rectangle from = obj.bounds();
			// The selected object takes mouseRect's drawable rectangle; objBoundsChanged then
			// moves its handles and the listener gets the old and new bounds.
			obj.setBounds(mouseRect.getDrawableRect());
			objBoundsChanged(obj);
			if (mListener != null) mListener.rectangleMoved(from, obj.bounds());
		}
		else 
		{
			ActiveDrawObj obj = selectedObj();
			Rectangle from = obj.bounds();
			obj.setBounds(mouseRect.getDrawableRect());
			objBoundsChanged(obj);
			if (mListener != null) mListener.rectangleMoved(from, obj.bounds());
		}
	}
	else {
		Rectangle addRect = new Rectangle(mouseRect.getDrawableRect());
		// A press and release with no drag gives zero width or height and adds nothing.
		if (addRect.width != 0 && addRect.height != 0) {
			addRectangle(addRect);
			select((ActiveRectObj)(objs.lastElement()));
			if (mListener != null)
				mListener.rectangleAdded(addRect);
		}
	}
	mouseRect = null;
	repaint();
}

public void mouseMoved(MouseEvent e) {
	// The cursor falls back to the default on every move and is set to a resize arrow only while
	// the pointer is over a handle.
	setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	if (isSelected()) { 		
		for (Enumeration selrect = selObjs.elements();selrect.hasMoreElements(); ){
			SelectObj so = (SelectObj)selrect.nextElement();
			rectIdx = so.insideRect(e.getX()-so.bounds().x,e.getY()-so.bounds().y);
			if (rectIdx != -1) {
				switch (rectIdx) {
					case 0: // x1 y1
						setCursor(new Cursor(Cursor.NW_RESIZE_CURSOR)); break;
					case 1: // xm y1 
						setCursor(new Cursor(Cursor.N_RESIZE_CURSOR)); break;
					case 2: // x2 y1 
						setCursor(new Cursor(Cursor.NE_RESIZE_CURSOR)); break;
					case 3: //x2 ym 
						setCursor(new Cursor(Cursor.E_RESIZE_CURSOR)); break;
					case 4://x2 y2 
						setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR)); break;
					case 5://xm y2
						setCursor(new Cursor(Cursor.S_RESIZE_CURSOR)); break;
					case 6://x1 y2 
						setCursor(new Cursor(Cursor.SW_RESIZE_CURSOR)); break;
					case 7://x1 ym 
						setCursor(new Cursor(Cursor.W_RESIZE_CURSOR)); break;
				}
			}			
		}
	}

}

public void mouseEntered(MouseEvent e) {
}

public void mouseExited(MouseEvent e) {
}
public void mouseClicked(MouseEvent e) {}
// replaces the current selection with doj; null just clears it
public void select(DO1 doj) {
	// rectangleUnselected is sent with the old bounds before the selection is cleared, because
	// selectedObj() returns null afterwards.
	if (selObjs.size() != 0) {
	// notify the listener
		if (mListener != null) mListener.rectangleUnselected(selectedObj().bounds());	
		selObjs.removeAllElements();
	}
	if (doj == null) return;	
	SelectObj selobj = new SelectObj(doj,this);
	selobj.setBounds(doj.bounds());
	selObjs.addElement(selobj);
	if (mListener != null)
		mListener.rectangleSelected(doj.bounds());
	return;
}


public boolean isSelected() {
	if (selObjs.size() == 0) return false;
	else return true;
}

public ActiveDrawObj selectedObj() {
	// Only the first entry counts, matching the single selection kept by select.
	if (isSelected())
		return (ActiveDrawObj)(((SelectObj)selObjs.elementAt(0)).selectedObj());
	else
		return null;
}

public Vector selectObjs() {return selObjs;}


public Vector selectedObjs(){
	Vector v = new Vector();
	for (Enumeration e = selObjs.elements();e.hasMoreElements(); ){
		v.addElement(((SelectObj)e.nextElement()).selectedObj());	
	}
	return v;
}

public void deleteSelectedObjs(){
	for (Enumeration e = selectedObjs().elements();e.hasMoreElements(); ){
		ActiveDrawObj obj = (ActiveDrawObj)e.nextElement();
		objs.removeElement(obj);
	}
}

protected void drawBackground(Graphics g) {
	super.drawBackground(g);
}

protected void drawObjects(Graphics g){ 
	super.drawObjects(g);
	// Handles are painted after the base objects so they lie on top; the translate pair shifts
	// into each handle's local coordinates and back.
	for (Enumeration e = selObjs.elements();e.hasMoreElements(); ){
		DO1 obj = (DO1)e.nextElement();
		Rectangle r = obj.bounds();
		g.translate(r.x,r.y);
		obj.paint(g);
		g.translate(-r.x,-r.y);
	}
}

private void drawSelectionRect(XtdRect r, DO1 obj) {
	// draw selection rect
	if (r != null) {
		// Draws straight to the screen outside the repaint cycle: a full paint wipes the previous
		// outline, then the new one is drawn over it.
		Graphics dGraphics = getGraphics();
		paint(dGraphics);
		drawDrawObjRect(r,obj,dGraphics);
		dGraphics.dispose();
	}
}


private void drawDrawObjRect(XtdRect r, DO1 obj,Graphics dGraphics) {
	dGraphics.setColor(getForeground());
	Rectangle mcr = r.getDrawableRect();
	// Width and height are reduced by one so the outline stays inside the rectangle's pixels.
	dGraphics.drawRect(mcr.x,mcr.y,mcr.width-1,mcr.height-1);
}

private void drawMultipleSelectionRect(int deltax, int deltay) {
	Graphics dGraphics = getGraphics();
	paint(dGraphics);
	for (Enumeration selrect = selObjs.elements();selrect.hasMoreElements(); ){
		SelectObj so = (SelectObj)selrect.nextElement();
		drawDrawObjRect(new XtdRect(so.bounds().x+ deltax,
										so.bounds().y + deltay,
										so.bounds().width,so.bounds().height),
						so.selectedObj(),dGraphics);
	}
	dGraphics.dispose();
}

public void paint(Graphics g){
	super.paint(g);		
	drawOnscreen(g);
}

protected void drawOnscreen(Graphics g){

}

public void keyPressed(KeyEvent ke) {
	if (ke.getKeyCode() == KeyEvent.VK_DELETE) {
		if (isSelected()) {
			// The bounds are read before deletion so the listener can still be told which
			// rectangle went.
			Rectangle r = selectedObj().bounds();
			deleteSelectedObjs();
			select(null);
			// after the unselect, which stores the panel's actions under r
			if (mListener != null) mListener.rectangleDeleted(r);
			repaint();
		}
	}
}

public void keyReleased(KeyEvent ke) {

}

public void keyTyped(KeyEvent ke) {

}

/**
 * After setting the size, mouseRect.minus is applied with the bounds of every other rectangle; the
 * selected one is skipped so it never limits its own resize.
 */
private void resizeMouseRect(int w, int h,MouseEvent e) {
	mouseRect.setSize(w,h);
	for (Enumeration x= objs.elements();x.hasMoreElements();) {
		ActiveDrawObj obj1 = (ActiveDrawObj) (x.nextElement());
		if ((obj1 instanceof ActiveRectObj) && (obj1 != selectedObj())){
			mouseRect.minus(obj1.bounds());
		}
	}
}

/**
 * The move is rejected, restoring the previous location, as soon as the new position overlaps any
 * other rectangle, so rectangles cannot be dragged onto each other.
 */
private void moveMouseRect(int px, int py,MouseEvent e) {
	Point loc = mouseRect.getLocation();// previous loc
	mouseRect.setLocation(px,py);	
	for (Enumeration x = objs.elements();x.hasMoreElements();) {
		ActiveDrawObj obj1 = (ActiveDrawObj) (x.nextElement());
		if ((obj1 instanceof ActiveRectObj) && (obj1 != selectedObj())){
			Rectangle drawRect = mouseRect.getDrawableRect();
			if (obj1.bounds().intersects(drawRect)) {
				mouseRect.setLocation(loc);
				return;
			}
		}
	}
}


/**
 * Builds a file URL from the application directory; returns null after printing the stack trace if
 * the URL is malformed.
 */
public URL getCodeBase(){
	URL url = null;
	try {
		url = new URL("file:///"+Application.getCurrApp().getAppDirectory());
	}
	catch (MalformedURLException e) {
		e.printStackTrace();
	}
	return url;
}

/**
 * Keeps the handles of obj in step with its new bounds so they follow a move or resize.
 */
public void objBoundsChanged(ActiveDrawObj obj) {
	for (Enumeration selrect = selObjs.elements();selrect.hasMoreElements(); ){
		SelectObj so = (SelectObj)selrect.nextElement();
		if (so.selectedObj() == obj) so.setBounds(obj.bounds());
	}
}

/**
 * Standalone demo that shows an empty editor in a 400x400 frame.
 */
public static void main(String [] args) {
	MapEditor me = new MapEditor();
	Frame frame = new Frame("Try Map Editor");
	frame.add(me);
	frame.pack();
	frame.show();
	frame.setSize(400,400);
}
}
