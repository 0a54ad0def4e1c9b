package mdr;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 *
 * SelectObj draws the eight small black rectangles arround an object.  This is
 * just a representaion.
 *
 */
public class SelectObj extends GO1 implements DO1 {
    /**
     * Edge length in pixels of each selection handle.
     */
    final int pWidth = 6;
    DO1 selObj;		// the object that was selected
    Rectangle []rects;	// the rects  around selObj
    public static final int NW_RECT = 0, N_RECT = 1, NE_RECT = 2, E_RECT = 3, 
	    		    SE_RECT = 4, S_RECT = 5, SW_RECT = 6,W_RECT = 7,
			    NORECT = -1;

    SelectObj() {
	init();
    }
    protected void init() {
	rects = new Rectangle[8];
	for (int i = 0; i < rects.length; i++)
	    rects[i] = new Rectangle();

    }
    SelectObj(DO1 obj,CC1 ctr) {
	init();
	setContainer(ctr);
	setSelectedObj(obj);
    }
    public DO1 selectedObj() {
	return selObj;
    }
    public void setSelectedObj(DO1 obj) {
	selObj = obj;
	if (selObj != null) 
	    setBounds(selObj.bounds());
    }
    public void setBounds(Rectangle rect) {
	// The caller's rectangle is changed in place and passed on to the selected object, so both end
	// up at least 6 by 6.
	if (rect.width<pWidth) rect.width = pWidth;
	if (rect.height<pWidth) rect.height= pWidth;
	super.setBounds(rect);
	calcRects(); 
	// This needs a selected object; setSelectedObj only calls here when one is set.
	selectedObj().setBounds(rect);
    }
    public void paint(Graphics graph) {

	if (selObj == null)
	    return;
	graph.setColor(Color.black);
	for (int i = 0; i < rects.length; i++) {
	    graph.fillRect(rects[i].x,rects[i].y,rects[i].width,rects[i].height);
	}
    }
    /**
     * Overwrite the DO1 version so a single point test is insufficient:  the
     * pointer must be over one of the small rectangles.
     */
    public synchronized boolean inside(int x, int y) {
	for (int i = 0; i < rects.length; i++) {
	    // Handles are stored relative to the bounds origin, so the point is translated first.
	    if (rects[i].contains(x-bounds().x,y-bounds().y)) {
		return true;
	    }
	}
	return false;
    }
    /**
     *	Returns the index of the small rectangle containing the point, or NORECT. The point is
     *	relative to the bounds origin, as the callers pass it.
     */
    public int insideRect(int x,int y) {
	for (int i = 0; i < rects.length; i++) {
	    if (new Rectangle(
		rects[i].x,rects[i].y,rects[i].width,rects[i].height
		).contains(x,y)) {
		return i;
	    }
	}
	return NORECT;
    }
    /**
     * Calculate the eight rectangles bounds
     */
    protected void calcRects() {
	Rectangle	rect = bounds();
	Point		nP,sP,eP,wP;

	if (rect == null)
	    return;
	nP = new Point(rect.width/2,0);
	eP = new Point(rect.width - 1, rect.height/2);
	sP = new Point(rect.width/2,rect.height - 1);
	wP = new Point(0,rect.height/2);
	// Corner handles sit just outside the bounds: for width 20, NW is at (-6,-6) and NE at
	// (19,-6).
	rects[NW_RECT].setBounds(0 - pWidth,0 - pWidth,pWidth,pWidth);
	rects[NE_RECT].setBounds(rect.width - 1,0 - pWidth,pWidth,pWidth);
	rects[SE_RECT].setBounds(rect.width - 1,rect.height - 1,pWidth,pWidth);
	rects[SW_RECT].setBounds(0 - pWidth,rect.height - 1,pWidth,pWidth);
	// Edge handles are centred on the side midpoints: for width 20, N starts at x = 10 - 3 = 7.
	rects[N_RECT].setBounds(nP.x - pWidth/2,nP.y - pWidth,pWidth,pWidth);
	rects[E_RECT].setBounds(eP.x,eP.y - pWidth/2,pWidth,pWidth);
	rects[S_RECT].setBounds(sP.x - pWidth/2,sP.y,pWidth,pWidth);
	rects[W_RECT].setBounds(wP.x - pWidth,wP.y - pWidth/2,pWidth,pWidth);
    }
}
