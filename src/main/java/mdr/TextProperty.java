/*
 * Property panel with one ActionPanel offering mdr.PA1 actions. setDrawObj binds an ActiveTextObj
 * and loads its actions, and setValues writes the panel's actions back to it.
 */
package mdr;

public class TextProperty extends GeneralProperty {
	ActiveTextObj theObj;
	ActionPanel actPanel;

	TextProperty() {
		super();
	}
	
	protected void init() {
		String acnNames[] = new String[] {"mdr.PA1"};
		actPanel = new ActionPanel(bundle.getString("Actions"), acnNames);
		actPanel.addObserver(this);
		add(actPanel);
	}

	public void setDrawObj(ActiveDrawObj aADO) {
		theObj = (ActiveTextObj)aADO;
		actPanel.setActionSource(theObj);
		resetValues();
	}

	protected void setValues() {
		theObj.setActions(actPanel.getActions());
	}

	public void resetValues() {
		actPanel.setActions(theObj.getActions());
	}
}
