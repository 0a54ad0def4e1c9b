/*
 * Editor row for the sound action: a label, a text field holding the sound name and a button that
 * opens a file chooser. ActionPanel supplies the action through setAction, and every change to the
 * text is written into the edited copy and announced to the panel's observers.
 */
package mdr;

import java.awt.Button;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class AU1Property extends Box implements ActionProperty, TextListener, ActionListener {
	ActionPanel thePanel;
	AU1 act;
	TextField urlFld;
	Button fileBtn;
	FileDialog mFileDlg;

	public AU1Property() {
		// The Box argument is passed through as it stands.
		super(3);
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		setLayout(gridbag);

		c.insets = new Insets(3, 3, 3, 3);

		Label label = new Label(Application.getRsrc().getString("audioLbl"));
		gridbag.setConstraints(label, c);
		add(label);

		urlFld = new TextField("", 40);
		urlFld.addTextListener(this);
		c.gridwidth = GridBagConstraints.RELATIVE;
		c.weightx = 1;
		gridbag.setConstraints(urlFld, c);
		add(urlFld);
		c.weightx = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		fileBtn = new Button(Application.getRsrc().getString("getFile"));
		fileBtn.addActionListener(this);
		add(fileBtn);
	}
	public AC1 getAction() {
		return act;
	}
	/**
	 * A null argument means a new action; otherwise a clone is edited, so the caller's action is
	 * left untouched until the panel reads it back. If cloning fails, the previous act is kept.
	 */
	public void setAction(AC1 a) {
		if (a == null)
			act = new AU1();
		else {
			try {
				act = (AU1) a.clone();
			} catch (CloneNotSupportedException ex) {
				ex.printStackTrace();
			}
		}
		// setText fires textValueChanged, which stores the same name back and notifies the panel.
		urlFld.setText(act.audioName);
	}
	public void setActionPanel(ActionPanel actPanel) {
		this.thePanel = actPanel;
	}
	public void textValueChanged(TextEvent e) {
		// No action has been set before the first setAction; setActionPanel must have been called
		// before any text changes.
		if (act != null) {
			act.audioName = urlFld.getText();
			thePanel.setChanged();
			thePanel.notifyObservers();
		}
	}
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == fileBtn) {
			// The dialog is created on first use and reused after that.
			if (mFileDlg == null)
				mFileDlg =
					new FileDialog(
						Utility.getFrameOf(this),
						Application.getRsrc().getString("dFile"),
						FileDialog.LOAD);
			mFileDlg.show();
			String file = mFileDlg.getFile();
			// getFile returns null when the dialog is cancelled; otherwise the directory and the
			// file name are joined into the field.
			if (file != null)
				urlFld.setText(mFileDlg.getDirectory() + file);
		}
	}

	public void setEnabled(boolean flag) {
		super.setEnabled(flag);
		// Clearing the text also clears audioName through textValueChanged.
		if (!flag)
			urlFld.setText("");
	}

}
