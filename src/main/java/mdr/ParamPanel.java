/*
 * A titled box that lets the user keep a list of name/value pairs through Add, Edit and Remove
 * buttons. Names and values sit in two parallel vectors, and refresh redraws the list as
 * "name:value" rows. Add and Edit open a SetDialog holding a ParamEditPanel, whose setValues calls
 * back into addParam or editParam. Each change calls setChanged on an XtdObservable, and the
 * button handlers then call notifyObservers. Edit and Remove are enabled only while a list row is
 * selected.
 */
package mdr;

import java.awt.Button;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observer;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This panel is used as a utility widget that lets the user
 * configure a list of name/value parameters.
 */

public class ParamPanel extends TitledBox  implements ActionListener, ItemListener  {

	List 	paramList;
	Button	addBtn, editBtn, removeBtn;
	Panel	butPanel;

	/**
	 * Two-field form that, when the dialog applies it, either replaces the selected pair or
	 * appends a new one, depending on mEditFlag.
	 */
	static class ParamEditPanel extends Panel implements SetPanel, ActionListener {
		private ParamPanel owner;
		TextField  paramFld, valueFld;
		Label	paramLbl, valueLbl;
		ParamPanel mObj;
		boolean    mEditFlag;
		SetDialog  mDlg;

		ParamEditPanel(ParamPanel po, ParamPanel obj, boolean editFlag, String param, String value) {
			owner=po;
			owner=po;
			mObj=obj;
			mEditFlag=editFlag;
			setLayout(new GridLayout(2, 2));
			add(paramLbl=new Label(Application.getRsrc().getString("paramLbl")));
			add(valueLbl=new Label(Application.getRsrc().getString("valueLbl")));
			add(paramFld=new TextField(param, 10));
			paramFld.addActionListener(this);
			add(valueFld=new TextField(value, 10));
			valueFld.addActionListener(this);
		}

		public void setValues() {
			if (mEditFlag)
				mObj.editParam(paramFld.getText(), valueFld.getText());
			else
				mObj.addParam(paramFld.getText(), valueFld.getText());
		}

		public void setDialog(SetDialog mod) { mDlg=mod; }

		/**
		 * Pressing Enter in either field triggers ok on the dialog, so setDialog must be called
		 * before the panel is used.
		 */
		public void actionPerformed(ActionEvent evt) { mDlg.ok(); }
	};

	/**
	 * Kept the same length so that index i in both vectors holds one pair; every method that
	 * changes one vector also changes the other.
	 */
	Vector		mParamNames=new Vector(),
			mParamValues=new Vector();

	XtdObservable observable;

	/**
	 * The list spans three rows and takes all horizontal stretch; each button then fills its own
	 * row in the last column, stacking the three buttons beside the list.
	 */
	ParamPanel(String label) {
		super(label);
		/* use a grid bag layout with three butons
		   vertically running at te side of the list */
		ResourceBundle res=Application.getRsrc();

		GridBagLayout gbLayout=new GridBagLayout();
		GridBagConstraints gbConstraints=new GridBagConstraints();
		setLayout(gbLayout);

		gbConstraints.insets=new Insets(3, 3, 3, 3);
		gbConstraints.fill=GridBagConstraints.BOTH;
		gbConstraints.gridheight=3;
		gbConstraints.gridwidth=GridBagConstraints.RELATIVE;
		gbConstraints.weightx=1.0;

		paramList=new List(6, false);
		paramList.addItemListener(this);
		gbLayout.setConstraints(paramList, gbConstraints);
		add(paramList);

		gbConstraints.gridheight=1;
		gbConstraints.weightx=0.0;
		gbConstraints.fill=GridBagConstraints.HORIZONTAL;
		gbConstraints.gridwidth=GridBagConstraints.REMAINDER;

		addBtn=new Button(res.getString("add"));
		addBtn.addActionListener(this);
		gbLayout.setConstraints(addBtn, gbConstraints);
		add(addBtn);

		editBtn=new Button(res.getString("edit"));
		editBtn.addActionListener(this);
		// Edit and Remove start disabled because no row is selected yet.
		editBtn.setEnabled(false);
		gbLayout.setConstraints(editBtn, gbConstraints);
		add(editBtn);

		removeBtn=new Button(res.getString("remove"));
		removeBtn.addActionListener(this);
		removeBtn.setEnabled(false);
		gbLayout.setConstraints(removeBtn, gbConstraints);
		add(removeBtn);

		observable=new XtdObservable();
	}

	/**
	 * Uses the current list selection as the index, so a row must be selected; with none, the
	 * index is -1 and setElementAt throws.
	 */
	public void editParam(String param, String value) {
		int idx=paramList.getSelectedIndex();
		mParamNames.setElementAt(param, idx);
		mParamValues.setElementAt(value, idx);
		refresh();
		setChanged();
	}

	public void addParam(String param, String value) {
		mParamNames.addElement(param);
		mParamValues.addElement(value);
		refresh();
		setChanged();
	}

	public void actionPerformed(ActionEvent evt) {
		Object obj=evt.getSource();
		if (obj==addBtn) {
			ParamEditPanel panel=new ParamEditPanel(this, this, false, "", "");
			SetDialog dlg=new SetDialog(Utility.getFrameOf(this),
										Application.getRsrc().getString("addParam"));
			dlg.setPanel(panel);
			dlg.pack();
			dlg.show();
			// setChanged is called only inside addParam or editParam, so this notification
			// reflects whatever the dialog applied.
			notifyObservers();
			refreshButton();
		} else if (obj==editBtn) {
			int idx=paramList.getSelectedIndex();
			String param=(String)mParamNames.elementAt(idx);
			String value=(String)mParamValues.elementAt(idx);
			ParamEditPanel panel=new ParamEditPanel(this, this, true, param, value);
			SetDialog dlg=new SetDialog(Utility.getFrameOf(this),
										Application.getRsrc().getString("editParam"));
			dlg.setPanel(panel);
			dlg.pack();
			dlg.show();
			notifyObservers();
			refreshButton();
		} else if (obj==removeBtn) {
			// Removes the pair at the selected row from both vectors at once to keep them aligned.
			int idx=paramList.getSelectedIndex();
			mParamNames.removeElementAt(idx);
			mParamValues.removeElementAt(idx);
			refresh();
			setChanged();
			notifyObservers();
			refreshButton();
		}
	}

	/**
	 * Any selection change re-evaluates which buttons apply.
	 */
	public void itemStateChanged(ItemEvent evt) {
		refreshButton();
	}

	/**
	 * If a name appears twice, the later pair's value overwrites the earlier one in the table.
	 */
	public Hashtable getParameters() {
		Hashtable params=new Hashtable();
		int len=mParamNames.size();
		for (int i=0; i<len; i++) {
			params.put(mParamNames.elementAt(i), mParamValues.elementAt(i));
		}
		return params;
	}

	/**
	 * Pair order follows the Hashtable's key enumeration, not any earlier order, and observers are
	 * not marked changed or notified.
	 */
	public void setParameters(Hashtable params) {
		mParamNames.removeAllElements();
		mParamValues.removeAllElements();

		Enumeration kEnum=params.keys();
		String param, value;
		while (kEnum.hasMoreElements()) {
			param=(String)kEnum.nextElement();
			value=(String)params.get(param);
			mParamNames.addElement(param);
			mParamValues.addElement(value);
		}
		refresh();
	}

	/**
	 * Rebuilding the list clears its selection, which is why the button handlers call
	 * refreshButton afterwards.
	 */
	private void refresh() {
		String param, value;
		paramList.removeAll();
		int len=mParamNames.size();
		for (int i=0; i<len; i++) {
			param=(String)mParamNames.elementAt(i);
			value=(String)mParamValues.elementAt(i);
			paramList.add(param+":"+value);
		}
	}

	private void refreshButton() {
		boolean onOff=(paramList.getSelectedIndex()>=0);
		editBtn.setEnabled(onOff);
		removeBtn.setEnabled(onOff);
	}

	public void addObserver(Observer o) { observable.addObserver(o); }

	public void setChanged() { observable.setChanged(); }

	public void notifyObservers() { observable.notifyObservers(); }
}
