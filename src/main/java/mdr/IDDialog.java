/*
 * Shows a modal dialog that asks for an ID and records whether it was accepted. Pressing OK, or
 * Enter in the field, sends the text through isInputValid, which splits it at dashes and passes
 * the parts to checkID. Only a match sets mValid and closes the dialog. Cancel closes it with
 * mValid still false, so a caller reads isValid after show returns.
 */
package mdr;

import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class IDDialog extends Dialog implements ActionListener {
	Button okBtn, cancelBtn;
	TextField mFld;
	Frame mFrame;

	boolean mValid;

	public IDDialog(Frame parent, String s) {
		super (parent, s, true);
		mFrame = parent;
		
		mValid = false;

		// grid bag default constraints
		GridBagLayout grid = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// setup grid
		setLayout(grid);

		// One constraints object is reused for every cell, so this padding, these insets and the
		// fill apply to all components; only gridwidth changes between them.
		c.ipadx = 3;
		c.ipady = 3;
		c.insets = new Insets(3,3,3,3);
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;

		c.gridwidth = GridBagConstraints.REMAINDER;
		
		Label idLbl = new Label(Application.getRsrc().getString("idLblExp"));
		grid.setConstraints(idLbl, c);
		add(idLbl);

		// RELATIVE makes the prompt next-to-last in its row, so the text field added with
		// REMAINDER shares that row.
		c.gridwidth = GridBagConstraints.RELATIVE;
		idLbl = new Label(Application.getRsrc().getString("idLbl"));
		grid.setConstraints(idLbl, c);
		add(idLbl);

		c.gridwidth = GridBagConstraints.REMAINDER;
		mFld = new TextField(25);
		mFld.addActionListener(this);
		grid.setConstraints(mFld, c);
		add(mFld);

		Container btnPanel = new Panel();
		btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
		grid.setConstraints(btnPanel, c);
		add(btnPanel);
		
		okBtn = new Button(Application.getRsrc().getString("ok"));
		okBtn.addActionListener(this);
		btnPanel.add(okBtn);

		cancelBtn = new Button(Application.getRsrc().getString("cancel"));
		cancelBtn.addActionListener(this);
		btnPanel.add(cancelBtn);

		pack();
	}

	// expects four parts separated by '-': three id parts and a check string
	private boolean isInputValid() {
		String input, num1, num2, num3, num4;
		int idx1, idx2, idx3;

		// Example: "12-34-56-X" gives "12", "34", "56" and "X". Fewer than three dashes returns
		// false, extra dashes stay in the fourth part, and empty parts pass on as empty strings.
		input = mFld.getText();
		idx1 = input.indexOf('-', 0);
		if (idx1 == -1)	return false;
		num1 = input.substring(0, idx1);

		idx2 = input.indexOf('-', idx1 + 1);
		if (idx2 == -1)	return false;
		num2 = input.substring(idx1 + 1, idx2);

		idx3 = input.indexOf('-', idx2 + 1);
		if (idx3 == -1)	return false;
		num3 = input.substring(idx2 + 1, idx3);
		num4 = input.substring(idx3 + 1);

		return checkID(num1, num2, num3, num4);
	}

	public final boolean checkID(String a, String b, String c, String d) {
		String check;
		check = IDChecker.getCheckStr(a, b, c);
		return check.equals(d);
	}
	
	public final boolean isValid() {
		return mValid;
	}

	public void actionPerformed(ActionEvent e) {
		// The field's action event comes from Enter, so it counts as OK. A rejected entry shows a
		// message and leaves the dialog open.
		if ((e.getSource() == okBtn) || (e.getSource() == mFld)) {
			if (isInputValid()) {
				mValid = true;
				dispose();
			}
			else	{
				MsgDialog mbox = new MsgDialog(mFrame, 
							Application.getRsrc().getString("invalidID"));
				mbox.show();
			}
		}
		else	dispose();
	}

}
