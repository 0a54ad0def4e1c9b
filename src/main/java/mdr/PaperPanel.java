/*
 * Wraps a Paper in a panel whose preferred, minimum and maximum sizes all equal the paper's size.
 * It forwards ruler guide events to the paper and reports offsets from the enclosing ScrollPane,
 * so the parent must be a ScrollPane. Moving or resizing the panel asks both rulers to repaint.
 */
package mdr;

import java.awt.Dimension;
import java.awt.Panel;
import java.awt.ScrollPane;

public class PaperPanel 
		extends Panel
		implements GuidePaper {
	Paper mPaper;
	VRuler vRuler;
	HRuler hRuler;

	public PaperPanel(Paper paper, VRuler vRuler, HRuler hRuler) {
		this.setLayout(new VertLayout());
		this.add(paper);
		this.mPaper = paper;
		this.vRuler = vRuler;
		this.hRuler = hRuler;
	}
public Dimension getPreferredSize() {
	return mPaper.getSize();
}
public Dimension getMinimumSize() {
	return mPaper.getSize();
}
public Dimension getMaximumSize() {
	return mPaper.getSize();
}
/**
 * The scroll position is negated: scrolled 50 pixels right gives -50.
 */
public int getXOffset() {
	return -((ScrollPane)getParent()).getScrollPosition().x;
}
public int getYOffset() {
	return -((ScrollPane)getParent()).getScrollPosition().y;
}
public void guideAdded(Ruler ruler) {
	mPaper.guideAdded(ruler);
}
public void guideRemoved(Ruler ruler) {
	mPaper.guideRemoved(ruler);
}
public void guideMoved(Ruler ruler) {
	mPaper.guideMoved(ruler);
}
public void setBounds(int x, int y, int width, int height) {
	super.setBounds(x, y, width, height);
	validateRulers();
}
public void setLocation(int x, int y) {
	super.setLocation(x, y);
	validateRulers();
}
private void validateRulers() {
	// Each ruler gets a repaint within 200 ms so it follows the moved panel. A missing ruler is
	// skipped.
	if (vRuler != null) vRuler.repaint(200);
	if (hRuler != null) hRuler.repaint(200);
}
public void invalidate() {
	super.invalidate();
	// re-layout the enclosing container right away
	getParent().validate();
}
}
