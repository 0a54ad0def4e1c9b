/*
 * Keeps the guides of one ruler axis and tells the attached paper whenever guides are added or
 * removed. Guide positions are stored without the ruler offset: hasGuide adds mOffset before
 * comparing, while getGuides and getGuideAt use the stored values. setPaper must be called before
 * any add or remove, as those notify mPaper directly.
 */
package mdr;

import java.util.Enumeration;
import java.util.Vector;

public abstract class Ruler extends XtdCanvas {
    Vector			mGuides = new Vector();
    GuidePaper			mPaper;
    int			mOffset;

    public void setOffset(int absposition) {
	mOffset = absposition;
    }
    public int getOffset() {
	return mOffset;
    }

    public void setPaper(GuidePaper paper) {
	mPaper = paper;
    }

    public boolean hasGuide(int absposition) {
	for (Enumeration guides = mGuides.elements(); guides.hasMoreElements(); ) {
	    Guide	guide;

	    guide = (Guide)guides.nextElement();
	    // With mOffset 10, a guide at 30 matches an absolute position of 40.
	    if (guide.getPosition()+mOffset == absposition)
		return true;
	}
	return false;
    }
    public void addGuide(int pos) {
	Guide guide = new Guide();
	guide.moveTo(pos);
	addGuide(guide);
    }
    public void addGuide(Guide guide) {
	mGuides.addElement(guide);
	mPaper.guideAdded(this);
    }
    public void removeGuide(Guide guide) {
	mGuides.removeElement(guide);
	mPaper.guideRemoved(this);
    }
    public final int[] getGuides() {
	int[] pos = new int[mGuides.size()];
	for (int i = 0; i < mGuides.size(); i++)
	    pos[i] = ((Guide) mGuides.elementAt(i)).getPosition();
	return pos;
    }
    public void removeAllGuides() {
	mGuides.removeAllElements();
	mPaper.guideRemoved(this);
    }
    public Guide getGuideAt(int pos) {
	for (Enumeration guides = mGuides.elements(); guides.hasMoreElements(); ) {
	    Guide	guide;

	    guide = (Guide)guides.nextElement();
	    // Bounds are inclusive, and the first guide in insertion order whose range holds pos wins.
	    if (guide.getMinBound() <= pos && guide.getMaxBound() >= pos) 
		return guide;
	}
	return null;
    }
    /**
     *	Convert orthogonal location to parallel coordinate.
     */
    public abstract int getCoord(int pos);
    public abstract int getPos(int coord);
}
