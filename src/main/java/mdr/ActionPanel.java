/*
 * Panel that edits the actions attached to one drawn object. It has a check box and an editor row
 * for each action class name it is given, and the editor class is found by appending "Property" to
 * that name. setActionSource fills the rows from an ActionSource, getActions collects clones of
 * the checked rows plus any actions that no row can edit, and setValues writes that result back to
 * the source. Toggling a box or editing a row notifies the observers added through addObserver.
 */
package mdr;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Method;
import java.util.Observer;
import java.util.Vector;

public class ActionPanel extends TitledBox implements ItemListener, SetPanel {
	final String PROP_SUFFIX = "Property";
	/**
	 * mChecks and mProps run in parallel: index i in one belongs with index i in the other,
	 * because a row is dropped from both when its editor cannot be created.
	 */
	Vector mChecks;
	Vector mProps;
	ActionSource mDrawObj;
	XtdObservable observable;

	public ActionPanel(String panelTitle, String[] checkNames) {
		super(panelTitle);

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		setLayout(gridbag);

		c.ipadx = 3;
		c.ipady = 3;
		c.insets = new Insets(0, 0, 0, 0);
		c.fill = c.BOTH;

		mChecks = new Vector();
		mProps = new Vector();
		Checkbox check;
		for (int i = 0; i < checkNames.length; i++) {
			c.gridwidth = GridBagConstraints.RELATIVE;
			check = new Checkbox();
			check.addItemListener(this);
			mChecks.addElement(check);
			gridbag.setConstraints(check, c);
			add(check);

			c.gridwidth = GridBagConstraints.REMAINDER;
			ActionProperty prop = getActionProperty(checkNames[i]);
			if (prop == null) {
				// No editor: its check box goes too, and such actions are kept unedited.
				mChecks.removeElement(check);
				remove(check);
				continue;
			}
			prop.setActionPanel(this);
			mProps.addElement(prop);
			gridbag.setConstraints((Component) prop, c);
			add((Component) prop);
		}
		observable = new XtdObservable();
	}

	/**
	 * These are actions whose class has no editor row; they are passed back by getActions
	 * unchanged and uncloned.
	 */
	Vector mUnedited = new Vector();

	private ActionProperty getActionProperty(String actionClass) {
		ActionProperty property = null;
		String propClass=null;
		try{
			try{
				// The names are used as they stand, so "mdr.AU1" looks up "mdr.AU1Property", which
				// needs a public no-argument constructor.
				propClass=actionClass+PROP_SUFFIX;
				property=(ActionProperty)Class.forName(propClass).newInstance();
				
			}catch(Exception e){
				ErrorMgr.error(this, "Error at editAction: " + propClass + ":" + e);
			}
		}catch(Throwable t){
		}

		// The outer catch of Throwable also drops errors that are not Exceptions, without any
		// report, so the result is simply null.
		return property;
	}

	public void setActionSource(ActionSource drawObject) {
		mDrawObj = drawObject;
		setActions(drawObject.getActions());
	}
	public void setActions(AC1[] actions) {
		int size = mChecks.size();
		// 원소 모드 초기화
		mUnedited.removeAllElements();
		// Every row starts unchecked and disabled, so actions from the previous source do not
		// carry over.
		for (int i = 0; i < size; i++) {
			((Checkbox) mChecks.elementAt(i)).setState(false);
			((ActionProperty) mProps.elementAt(i)).setEnabled(false);
		}

		if (actions != null){
			for (int i = 0; i < actions.length; i++) {
				// If actions holds two of the same class, the later one replaces the earlier one
				// in the editor, and only that one comes back from getActions.
				int index = getActionIndex(actions[i]);
				if (index == -1)
					mUnedited.addElement(actions[i]);
				else {
					AC1 action = null;
					try {
						// If cloning fails, the editor receives null.
						action = (AC1) actions[i].clone();
					} catch (CloneNotSupportedException ez) {
					}
					((Checkbox) mChecks.elementAt(index)).setState(true);
					ActionProperty prop =
						(ActionProperty) mProps.elementAt(index);
					prop.setEnabled(true);
					prop.setAction(action);
					try {
						// Only editors that declare setDrawObj(DO1) are given the source object;
						// for the rest, the lookup failure is ignored.
						Method m = prop.getClass().getMethod("setDrawObj", new Class[] { Class.forName("mdr.DO1") });
						m.invoke(prop, new Object[] { mDrawObj.getSourceObj() });
					} catch (Exception e) {
					}
				}
			}
		}
	}

	public AC1[] getActions() {
		Vector v = new Vector();
		int size = mChecks.size();

		for (int i = 0; i < size; i++) {
			if (((Checkbox) mChecks.elementAt(i)).getState())
				try {
					// The object gets a copy, so no action is shared with an editor.
					v.addElement(
						((ActionProperty) mProps.elementAt(i)).getAction().clone());
				} catch (CloneNotSupportedException ez) {
				}
		}

		// Null stands for having no actions at all, not an empty array.
		if (v.size() == 0 && mUnedited.size() == 0)
			return null;

		// Edited actions come first and unedited ones after; for example, two checked rows and one
		// unedited action give an array of three, with the unedited action at index 2.
		AC1[] actions = new AC1[v.size() + mUnedited.size()];
		v.copyInto(actions);
		for (int i = 0; i < mUnedited.size(); i++)
			actions[v.size() + i] = (AC1) mUnedited.elementAt(i);
		return actions;
	}

	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();

		// 이벤트 발생 소스객체에 대한 컴포넌트 
		int index = mChecks.indexOf(source);
		// indexOf always finds the box, since this listener is added only to boxes in mChecks.
		ActionProperty prop = (ActionProperty) mProps.elementAt(index);
		Checkbox box = (Checkbox) source;

		prop.setEnabled(box.getState());
		// Any toggle resets the editor to a fresh action, so after unchecking and checking again
		// the earlier settings are lost.
		prop.setAction(null);
		// set draw object for new created action

		if (box.getState()) {
			try {
				LOG.log("Check" + prop);
				Method m = prop.getClass().getMethod("setDrawObj", new Class[] { Class.forName("mdr.DO1") });
				// mDrawObj must be set through setActionSource first; otherwise the exception is
				// only logged.
				m.invoke(prop, new Object[] { mDrawObj.getSourceObj() });
			} catch (Exception ex) {
				LOG.log(ex.toString());
			}
		}
		setChanged();
		notifyObservers();
	}

	private int getActionIndex(AC1 a) {
		// The match uses the full class name, so it needs the same form of name that was given to
		// the constructor.
		String cName = a.getClass().getName();
		cName = cName + PROP_SUFFIX;

		int size = mProps.size();
		for (int i = 0; i < size; i++) {
			String pClassName =
				((ActionProperty) mProps.elementAt(i)).getClass().getName();
			if (pClassName.equals(cName))
				return i;
		}
		return -1;
	}

	public void addObserver(Observer o) {
		observable.addObserver(o);
	}

	public void setChanged() {
		observable.setChanged();
	}

	public void notifyObservers() {
		observable.notifyObservers(this);
	}

	/**
	 * This commits the edits and replaces all of the source's actions with the result of
	 * getActions.
	 */
	public void setValues() {
		mDrawObj.setActions(getActions());
	}

	public void setDialog(SetDialog dlg) {
	}


}
