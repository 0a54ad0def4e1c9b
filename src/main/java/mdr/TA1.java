/*
 * Routes mouse events over a text object to the action of the cell under the pointer, tracking
 * that cell in currCell to send entered, moved and exited events.
 */
package mdr;

import java.awt.event.MouseEvent;

/**
 * Action listener for TO1.
 */
public class TA1 extends AC1 {
    /**
     * @serial
     */
    TO1			textObj;    
    transient TC1 	currCell;

    public void mouseClicked(MouseEvent e) {
	TC1		mc;

	mc = textObj.getCellAtXY(e.getX(),e.getY());
	if (mc != null && mc.action != null) {
	    // The cell's action gets this listener's applet before the click is forwarded.
	    mc.action.applet = applet;
	    mc.action.mouseClicked(e);
	}
    }
    public void mouseEntered(MouseEvent e) {
	// Clearing first makes mouseMoved send mouseEntered to the cell under the pointer.
	currCell = null;
	mouseMoved(e);
    }
    public void mouseExited(MouseEvent e) {
	if (currCell != null) {
	    if (currCell.action != null) {
		currCell.action.mouseExited(e);
	    }
	    currCell = null;
	}
	System.err.println("Text Action exited:"+e);
    }
    public void mouseMoved(MouseEvent e) {
	TC1		mc;

	mc = textObj.getCellAtXY(e.getX(),e.getY());
	if (currCell != mc) {
	    if (currCell != null && currCell.action != null) {
		currCell.action.mouseExited(e);
	    }
	    if (mc != null && mc.action != null) {
		mc.action.mouseEntered(e);
	    }
	}
	else {
	    if (mc != null && mc.action != null) {
		mc.action.mouseMoved(e);
	    }
	}
	currCell = mc;
    }
}
