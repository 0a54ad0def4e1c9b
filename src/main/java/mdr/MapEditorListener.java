package mdr;

import java.awt.Rectangle;

/**
 * Callbacks for rectangle selection changes, additions, deletions and moves, each receiving the
 * rectangle's bounds.
 */
public interface MapEditorListener {
	void rectangleSelected(Rectangle r);
	void rectangleUnselected(Rectangle r);
	void rectangleAdded(Rectangle r);
	void rectangleDeleted(Rectangle r);
	void rectangleMoved(Rectangle from, Rectangle to);
}
