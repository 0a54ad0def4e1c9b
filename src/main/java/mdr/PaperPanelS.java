/*
 * A variant that takes its offsets from the paper's own bounds and stops invalidation from
 * reaching the parent.
 */
package mdr;

public class PaperPanelS extends PaperPanel {
	public PaperPanelS(Paper paper, VRuler vRuler, HRuler hRuler) {
		super(paper, vRuler, hRuler);
	}
	public int getXOffset() { 
		return mPaper.getPaperBounds().x;
	}
	public int getYOffset() { 
		return mPaper.getPaperBounds().y;
	}
	public void invalidate() {}
}
