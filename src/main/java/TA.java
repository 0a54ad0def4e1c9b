/*
 * Forwards mouse events to the action of the cell found under the pointer by getCellAtXY, and
 * keeps currCell so moves between cells become exit and enter calls.
 */
import java.awt.Event;

public class TA extends AC {
	TO textObj;
	transient TC currCell;

	public TA() {
	}

	public void mouseClicked(Event evt) {
		TC cell = textObj.getCellAtXY(evt.x, evt.y);

		if (cell != null && cell.action != null) {
			cell.action.applet = applet;
			cell.action.mouseClicked(evt);
		}
	}

	public void mouseEntered(Event evt) {
		// Cleared first so mouseMoved sees a change and sends mouseEntered to the cell under the
		// pointer.
		currCell = null;
		mouseMoved(evt);
	}

	public void mouseExited(Event evt) {
		if (currCell != null) {
			if (currCell.action != null)
				currCell.action.mouseExited(evt);
			currCell = null;
		}
	}

	public void mouseMoved(Event evt) {
		TC cell = textObj.getCellAtXY(evt.x, evt.y);

		if (currCell == cell) {

			if (cell != null && cell.action != null)
				cell.action.mouseMoved(evt);
		} else {
			if (currCell != null && currCell.action != null)
				currCell.action.mouseExited(evt);
			if (cell != null && cell.action != null)
				cell.action.mouseEntered(evt);
		}

		currCell = cell;
	}
}
