/*
 * Edits the settings of an ActiveUserObj through three vertically stacked panels, one each for its
 * class, its parameters and its needed files. init must run before setDrawObj, and setDrawObj must
 * run before setValues or resetValues, because those methods use both the panels and theObj.
 * resetValues loads the object's values into the panels, and setValues writes them back and
 * repaints the object.
 */
package mdr;

import java.awt.event.ActionListener;
import java.util.Observer;
import java.util.ResourceBundle;

public class UserProperty extends GeneralProperty implements ActionListener {
	ClassPanel classPanel;
	ParamPanel paramPanel;
	NeededPanel neededPanel;
	ActiveUserObj theObj;
	UserProperty() {
		// Field initializers run before this body, so observable already exists when the property
		// registers itself as an observer.
		addObserver(this);
	}
	XtdObservable observable = new XtdObservable();
	protected synchronized void init() {
		setLayout(new VertLayout());
		ResourceBundle rsrc = Application.getRsrc();
		classPanel = new ClassPanel(rsrc.getString("aClass"));
		classPanel.addObserver(this);
		paramPanel = new ParamPanel(rsrc.getString("aParam"));
		paramPanel.addObserver(this);
		neededPanel = new NeededPanel(rsrc.getString("aNeeded"));
		neededPanel.addObserver(this);
		add(classPanel);
		add(paramPanel);
		add(neededPanel);
	}
	public void setDrawObj(ActiveDrawObj obj) {
		// The cast throws ClassCastException for any other ActiveDrawObj.
		theObj = (ActiveUserObj)obj;
		resetValues();
	}
	protected void setValues() {
		theObj.setClassName(classPanel.getClassName());
		theObj.setClassFile(classPanel.getClassFile());
		theObj.setParameters(paramPanel.getParameters());
		theObj.setNeededFiles(neededPanel.getNeededFiles());
		theObj.repaint();
	}
	public void resetValues() {
		classPanel.setClassName(theObj.getClassName());
		classPanel.setClassFile(theObj.getClassFile());
		paramPanel.setParameters(theObj.getParameters());
		neededPanel.setNeededFiles(theObj.getNeededFiles());
	}
	public void addObserver(Observer observer) {
		observable.addObserver(observer);
	}
	public void setChanged() {observable.setChanged();}
	public void notifyObservers() {observable.notifyObservers();}
}
