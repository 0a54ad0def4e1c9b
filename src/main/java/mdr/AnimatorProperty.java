/*
 * Connects AnimatorPanel to an animator object: resetValues copies the object's names, durations
 * and modes into the panel, and setValues commits pending panel edits, writes all three back and
 * repaints.
 */
package mdr;

/** property panel for details of an animator object,
    derived from GeneralProperty */
	
public class AnimatorProperty extends GeneralProperty {
	ActiveAnimatorObj theObj;
	AnimatorPanel mPanel;
	
	AnimatorProperty() {}
	
	protected synchronized void init() {
		mPanel = new AnimatorPanel();
		mPanel.addObserver(this);
		add(mPanel);
	}
	
	
	public void setDrawObj(ActiveDrawObj obj) {
		theObj = (ActiveAnimatorObj)obj;
		mPanel.setAnimatorObj(theObj);
		resetValues();
	}
	
	protected void setValues() {
		mPanel.setEditedImageData();
		theObj.setImageNames(mPanel.getImageNames());
		theObj.setDurations(mPanel.getDurations());
		theObj.setMode(mPanel.getMode());
		theObj.repaint();
	}
	
	/**
	 * reset must follow all three setters, as it reads durations and modes by index.
	 */
	public synchronized void resetValues() {
		mPanel.setImageNames(theObj.getImageNames());
		mPanel.setDurations(theObj.getDurations());
		mPanel.setMode(theObj.getMode());
		mPanel.reset();	
	}
}
