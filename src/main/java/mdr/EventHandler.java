/*
 * Declares the mouse, key and focus callbacks of a handler; each returns a boolean for the event
 * it receives.
 */
package mdr;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/** Interface for Event Handler objects */
public interface EventHandler {
	boolean mouseDown(MouseEvent me);

	boolean mouseDrag(MouseEvent me);

	boolean mouseUp(MouseEvent me);

	boolean keyPressed(KeyEvent ke);

	boolean keyTyped(KeyEvent ke);

	boolean lostFocus(FocusEvent fe);

	boolean gotFocus(FocusEvent fe);
}
