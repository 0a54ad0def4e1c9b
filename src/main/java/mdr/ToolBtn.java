/*
 * Image button that reports clicks and hover help to one ToolListener. A press shows it selected
 * and remembers the earlier state. Release either flips that state (toggle buttons) or restores
 * it, then sends an ActionEvent carrying the tool name. Leaving while pressed cancels the press
 * without an event.
 */
package mdr;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class ToolBtn extends ImageButton
					 implements HelpOwner, MouseListener {
	HelpInfo info;
	String toolName;
	ToolListener mListener;
	boolean mPressed = false, mToggle;
	HelpInfo info2;
	private boolean mPrevSelect;

	public ToolBtn(String imgFile, String tName, HelpInfo hInfo) {
		this(imgFile, tName, hInfo, null, false);
	}
	public ToolBtn(String imgFile, String tName, HelpInfo hIPrev, HelpInfo hINext, boolean toggle) {
		super(imgFile);
		info = hIPrev;
		info2 = hINext;
		toolName = tName;
		this.addMouseListener(this);

		mToggle = toggle;
	}

	public HelpInfo getHelpInfo() {
		// A selected, enabled toggle button returns the second help info.
		if (mToggle && isEnabled() && getSelected())
			return info2;	// may be null if no nextInfo
		return info;
	}

	public String getToolName() {
		return toolName;
	}
	
	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	public void addToolListener(ToolListener toolLsn) {
		mListener = toolLsn;
	}

	public void mousePressed(MouseEvent e) {
		if (getEnabled()) {
			mPressed = true;
			mPrevSelect = getSelected();
			setSelected(true);
		}
	}
	public void mouseReleased(MouseEvent e) {
		if (mPressed) {
			if (mToggle)
				setSelected(! mPrevSelect);
			else
				setSelected(mPrevSelect);
			mPressed = false;
			if (mListener != null) {
				ActionEvent actEvt = new ActionEvent(this, 0, toolName);
				mListener.actionPerformed(actEvt);
			}
		}
	}
	public void mouseEntered(MouseEvent e) {
		int helpX, helpY;
		// help shows centered below the button
		helpX = getLocationOnScreen().x + getBounds().width / 2;
		helpY = getLocationOnScreen().y + getBounds().height;

		if (mListener != null)
			mListener.showHelp(this, helpX, helpY);

		if (getEnabled())
			setHighlight(true);
	}
	public void mouseExited(MouseEvent e) {
		// Passing null with zero coordinates asks the listener to clear the help display.
		if (mListener != null)
			mListener.showHelp(null, 0, 0);
		setHighlight(false);
		if (mPressed) {
			mPressed = false;
			setSelected(mPrevSelect);
		}
	}
	public void mouseClicked(MouseEvent e) {
	}
}
