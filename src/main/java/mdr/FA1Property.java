package mdr;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class FA1Property extends Box implements
ActionProperty,
FocusListener,
ItemListener
{
	/** the panel which may be changed from here */
	ActionPanel thePanel;
	
	// The action from which properties may be gotten
	FA1 act;
	
	// text field for brightness percent
	TextField pctFld;
	
	// Boolean if brighter
	Checkbox chkBrighter;
	
	// Boolean if darker
	Checkbox chkDarker;

	public FA1Property()
	{
		super(4);

		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

    	setLayout(gb);
    	
    	CheckboxGroup tmpCBG = new CheckboxGroup();

		// The label and field span two rows so the two radio buttons can stack beside them.
		c.gridheight = 2;
		c.gridwidth = 1;

		Label lbl = new Label(Application.getRsrc().getString("pct"));
		gb.setConstraints(lbl, c);
		add(lbl);

		pctFld = new TextField("", 25);
		pctFld.addFocusListener(this);
		c.weightx = 1.0;
		c.gridwidth = GridBagConstraints.RELATIVE;
		gb.setConstraints(pctFld, c);
		add(pctFld);

		c.fill = GridBagConstraints.BOTH;
		c.gridheight = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;

		// Brighter and darker share one group, so only one of them is ever selected.
		chkBrighter =
			new Checkbox(
				Application.getRsrc().getString("brighter"),
				tmpCBG,
				true);
		gb.setConstraints(chkBrighter, c);
		add(chkBrighter);
		chkBrighter.addItemListener(this);

		chkDarker =
			new Checkbox(Application.getRsrc().getString("darker"), tmpCBG, false);
		gb.setConstraints(chkDarker, c);
		add(chkDarker);
		chkDarker.addItemListener(this);
	}

	/**
	 * Must be set, along with an action through setAction, before any focus or item event, since
	 * the handlers use both.
	 */
	public void setActionPanel(ActionPanel ap)
	{
        thePanel = ap;
	}

	public AC1 getAction()
	{
		return act;
	}

	public void setAction(AC1 action)
	{
		if(action == null)
		{
			// A null action gets a new FA1 with brighter true and percent 0.
			act = new FA1();
		}
		else
		{
			act = (FA1)action;
		}
		
		// Set the values in the dialog
		pctFld.setText(String.valueOf(act.percent));
		
		(act.brighter ? chkBrighter : chkDarker).setState(true);
	}

	public void focusLost(FocusEvent evt)
	{
		// Empty text or a value outside -128..127 (e.g. "" or "200") leaves percent unchanged,
		// and the field shows it again.
		byte pct;
		try {
			pct = Byte.parseByte(pctFld.getText());
		}
		catch (NumberFormatException e) {
			pctFld.setText(String.valueOf(act.percent));
			return;
		}
		
		act.percent = pct;
		
		thePanel.setChanged();
		thePanel.notifyObservers();
	}

	public void focusGained(FocusEvent evt)
	{
	}

	public void itemStateChanged(ItemEvent evt)
	{
		// Reads chkBrighter even when the event comes from chkDarker; the shared group keeps it
		// matching the current choice.
		boolean brighter = chkBrighter.getState();
		
		act.brighter = brighter;
		
		thePanel.setChanged();
		thePanel.notifyObservers();
	}
	
	/** Enable or disable this page */
    public void setEnabled(boolean b)
    {
    	super.setEnabled(b);

		// Disabling only clears the text; the action's percent is not changed.
		if(!b)
		{
			pctFld.setText("");
		}
    }

}
