/*
 * Action that plays sounds/audioName from the applet's code base when the mouse enters; setApplet
 * must be called first.
 */
package mdr;

import java.awt.event.MouseEvent;

public class AU1 extends AC1 {
	public String audioName;
	
	AU1() {
		super();
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseAdapter#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent e) {
		applet.play(applet.getCodeBase(), "sounds/" + audioName);
	}


}
