/*
 * Edits the leading of one text object through a single labeled field. The constructor fills the
 * field from the object, and pressing Enter asks the dialog given to setDialog to finish.
 */
package mdr;

import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

public class LeadingPanel extends Panel implements SetPanel, ActionListener{

	ActiveTextObj mObj;
	TextField mField;
	SetDialog mDlg;

	LeadingPanel(ActiveTextObj obj){
		mObj = obj;

        ResourceBundle rsrc = Application.getRsrc();
		this.setLayout(new GridLayout(0, 2));
        mField = new TextField("");
        mField.addActionListener(this);

        this.add(new Label(rsrc.getString("leadingLbl")));
        this.add(mField);

        resetValues();
	}

	private void resetValues(){
		mField.setText(String.valueOf(mObj.getLeading()));
	}

	public void setValues(){
		// Byte.parseByte throws NumberFormatException for text that is not an integer from -128 to
		// 127. The parent must be a Paper, or the cast below fails.
		mObj.setLeading(Byte.parseByte(mField.getText()));
		mObj.getParent().requestFocus();
        ((Paper)mObj.getParent()).setChanged(true);
	}

	public void setDialog(SetDialog dlg){
		mDlg = dlg;
	}

	public void actionPerformed(ActionEvent e){
		mDlg.ok();
	}
}
