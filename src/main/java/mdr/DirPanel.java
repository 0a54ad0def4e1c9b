package mdr;

import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/** Panel to edit a directory. */

public class DirPanel extends Panel implements SetPanel {
	/** text field for the directory */
	TextField dirF;

	/** result */
	String result;

	/** constructor */
	DirPanel(String dir) {
		setLayout(new FlowLayout());

		add(new Label(Application.getRsrc().getString("dirLbl")));

		dirF = new TextField(dir, 25);
		add(dirF);

		// Stays null until setValues runs, so a null from getDirectory means the input was not
		// confirmed.
		result = null;
	}

	/** Return the selected directory */
	public String getDirectory() {
		return result;
	}

	public void setValues() {
		result = dirF.getText();
	}

	public void setDialog(SetDialog dlg) {}
}
