/*
 * Builds the form for the settings of a new document, either a local HTML file or a server
 * location with user, password, initial directory and file name, and keeps them in the shared
 * CreateInfo. The constructor lays out two radio buttons, each followed by a box of fields, and
 * then calls resetValues to fill and enable the fields from CreateInfo. Toggling a radio button
 * stores the mode in CreateInfo and refills the form. setValues copies the fields of the chosen
 * mode back and records that the user confirmed.
 */
package mdr;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ResourceBundle;

/** Panel used to create new document */

public class CreatePanel extends Panel implements SetPanel, ItemListener, ActionListener {
	/** settings of the document to create */
	CreateInfo mInfo;

	/** parent container */
	PaperFrame mFrame;

	/** flag if user pressed the OK button */
	boolean mCreate = false;

	/** radio button for local doc */
	Checkbox mLocalChk;

	/** radio button for server doc */
	Checkbox mServerChk;

	/** name of HTML document */
	TextField mLocalFile;

	/** button for getting html file name */
	Button mLocalFileBtn;

	/** server name */
	TextField mServerFld;

	TextField mUserFld;

	TextField mPassFld;

	/** TextField for initialDir */
	TextField mInitialFld;

	/** TextField for HTML file name on the server */
	TextField mServerFileFld;

	/**
	 * Dialog hosting this panel, set through setDialog; it must be set before any text field
	 * fires, because Enter in a field calls its ok.
	 */
	SetDialog mDlg;

	/** constructor */
	CreatePanel(PaperFrame frame, CreateInfo info) {
		mCreate = false;

		mInfo = info;
		mFrame = frame;

		ResourceBundle rsrc = Application.getRsrc();
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		setLayout(gb);

		// The shared group makes the local and server checkboxes behave as mutually exclusive
		// radio buttons.
		CheckboxGroup tmpCBG = new CheckboxGroup();

		c.ipadx = 3;
		c.ipady = 3;

		c.insets = new Insets(3, 3, 3, 3);

		c.fill = GridBagConstraints.BOTH;

		// RELATIVE puts the checkbox in the next-to-last cell, so the box added next with
		// REMAINDER fills the rest of the row.
		c.gridwidth = GridBagConstraints.RELATIVE;
		c.gridheight = 1;

		mLocalChk = new Checkbox(rsrc.getString("local"), tmpCBG, true);
		gb.setConstraints(mLocalChk, c);
		mLocalChk.addItemListener(this);
		add(mLocalChk);

		c.gridwidth = GridBagConstraints.REMAINDER;

		Box b = new Box(3);
		gb.setConstraints(b, c);

		add(b);

		// The same constraints object c serves both the outer and the inner layout; setConstraints
		// stores a copy, so later changes to c leave components already placed unaffected.
		GridBagLayout gb1 = new GridBagLayout();
		b.setLayout(gb1);

		// Local row: the label takes one cell, the field the next-to-last cell, and the browse
		// button ends the row.
		c.gridwidth = 1;

		Label lbl = new Label(rsrc.getString("HTMLName"));
		gb1.setConstraints(lbl, c);
		b.add(lbl);

		c.gridwidth = GridBagConstraints.RELATIVE;

		// Only the text field takes extra width; weightx goes back to 0 afterwards because c
		// carries over to the following components.
		c.weightx = 1.0;

		mLocalFile = new TextField(30);
		mLocalFile.addActionListener(this);
		gb1.setConstraints(mLocalFile, c);
		b.add(mLocalFile);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 0.0;

		mLocalFileBtn = new Button(rsrc.getString("fileBtn"));
		mLocalFileBtn.addActionListener(this);
		gb1.setConstraints(mLocalFileBtn, c);
		b.add(mLocalFileBtn);

		c.gridwidth = GridBagConstraints.RELATIVE;
		c.gridheight = 1;
		mServerChk = new Checkbox(rsrc.getString("server"), tmpCBG, false);
		mServerChk.addItemListener(this);
		gb.setConstraints(mServerChk, c);

		add(mServerChk);

		c.gridwidth = GridBagConstraints.REMAINDER;

		b = new Box(3);
		gb.setConstraints(b, c);
		add(b);

		gb1 = new GridBagLayout();
		b.setLayout(gb1);

		c.gridwidth = GridBagConstraints.RELATIVE;
		c.gridheight = 1;
		lbl = new Label(rsrc.getString("wwwServ"));
		gb1.setConstraints(lbl, c);
		b.add(lbl);

		c.gridwidth = GridBagConstraints.REMAINDER;

		// The server field stretches like the local file field; weightx is cleared again before
		// the user row.
		c.weightx = 1.0;

		mServerFld = new TextField(30);
		mServerFld.addActionListener(this);
		gb1.setConstraints(mServerFld, c);
		b.add(mServerFld);

		c.gridwidth = GridBagConstraints.RELATIVE;
		c.weightx = 0.0;

		c.gridheight = 1;
		lbl = new Label(rsrc.getString("user"));
		gb1.setConstraints(lbl, c);
		b.add(lbl);

		c.gridwidth = GridBagConstraints.REMAINDER;

		mUserFld = new TextField();
		mUserFld.addActionListener(this);
		gb1.setConstraints(mUserFld, c);
		b.add(mUserFld);

		c.gridwidth = GridBagConstraints.RELATIVE;

		c.gridheight = 1;
		lbl = new Label(rsrc.getString("passw"));
		gb1.setConstraints(lbl, c);
		b.add(lbl);

		c.gridwidth = GridBagConstraints.REMAINDER;

		mPassFld = new TextField();
		mPassFld.addActionListener(this);
		gb1.setConstraints(mPassFld, c);
		b.add(mPassFld);

		c.gridwidth = GridBagConstraints.RELATIVE;

		c.gridheight = 1;
		lbl = new Label(rsrc.getString("initialDir"));
		gb1.setConstraints(lbl, c);
		b.add(lbl);

		c.gridwidth = GridBagConstraints.REMAINDER;

		mInitialFld = new TextField();
		mInitialFld.addActionListener(this);
		gb1.setConstraints(mInitialFld, c);
		b.add(mInitialFld);

		c.gridwidth = GridBagConstraints.RELATIVE;

		c.gridheight = 1;
		lbl = new Label(rsrc.getString("HTMLName"));
		gb1.setConstraints(lbl, c);
		b.add(lbl);

		c.gridwidth = GridBagConstraints.REMAINDER;

		mServerFileFld = new TextField();
		mServerFileFld.addActionListener(this);
		gb1.setConstraints(mServerFileFld, c);
		b.add(mServerFileFld);

		resetValues();
	}

	public void setDialog(SetDialog dlg) {
		mDlg = dlg;
	}

	/** reset values in form to values in app settings */
	private void resetValues() {
		// The mode stored in mInfo, not the checkbox, decides which group of fields is enabled and
		// filled; the other group is disabled and emptied.
		boolean isRTL = mInfo.isLocal();

		if (isRTL)
			mLocalChk.setState(true);
		else
			mServerChk.setState(true);

		mLocalFile.setEnabled(isRTL);
		mLocalFileBtn.setEnabled(isRTL);

		mServerFld.setEnabled(!isRTL);
		mPassFld.setEnabled(!isRTL);
		mUserFld.setEnabled(!isRTL);
		mInitialFld.setEnabled(!isRTL);
		mServerFileFld.setEnabled(!isRTL);

		if (isRTL) {
			mLocalFile.setText(mInfo.getHTMLFileName());

			mServerFld.setText("");
			mUserFld.setText("");
			setFieldPassword("");
			mInitialFld.setText("");
			mServerFileFld.setText("");
		} else {
			// The server file name defaults to the last path component of the local name, e.g.
			// /home/a/index.html gives index.html.
			mInfo.setServerHTMLName(new File(mInfo.getHTMLFileName()).getName());

			mLocalFile.setText("");

			mServerFld.setText(mInfo.getServerName());
			mUserFld.setText(mInfo.getUserName());
			setFieldPassword(mInfo.getPassword());
			mInitialFld.setText(mInfo.getInitialDir());
			mServerFileFld.setText(mInfo.getServerHTMLName());
		}
	}

	/** reset values in app settings to vals on form */
	public void setValues() {
		// The mode is read from the checkbox here, so this is where a change made on the form
		// reaches mInfo.
		boolean isRTL = mLocalChk.getState();
		mInfo.setLocal(isRTL);

		// Only the fields of the chosen mode are written; values of the other mode stay as they
		// were in mInfo.
		if (isRTL) {
			mInfo.setHTMLFileName(mLocalFile.getText());
		} else {
			mInfo.setServerName(mServerFld.getText());
			mInfo.setUserName(mUserFld.getText());
			mInfo.setPassword(mPassFld.getText());
			mInfo.setInitialDir(mInitialFld.getText());
			// Forward slashes become the platform separator, e.g. docs/a.html is stored as
			// docs\a.html on Windows.
			mInfo.setServerHTMLName(mServerFileFld.getText().replace('/', File.separatorChar));
		}
		mCreate = true;
	}

	public void itemStateChanged(ItemEvent ie) {
		Object src = ie.getSource();
		// The mode is stored before resetValues because that method reads it from mInfo; unsaved
		// edits on the form are replaced by the values in mInfo.
		if (src == mLocalChk) {
			mInfo.setLocal(true);
			resetValues();
		} else if (src == mServerChk) {
			mInfo.setLocal(false);
			resetValues();
		}
	}

	/**
	 * Every source other than the browse button is a text field, so Enter in any field confirms
	 * the dialog.
	 */
	public void actionPerformed(ActionEvent ae) {
		Object src = ae.getSource();

		if (src == mLocalFileBtn) {
			FileDialog fd = new FileDialog(Utility.getFrameOf(this), Application.getRsrc().getString("HTMLName"), FileDialog.SAVE);

			fd.setFile(mLocalFile.getText());
			// The file dialog is modal, so this call blocks until the user picks a file or
			// cancels.
			fd.show();

			String file = fd.getFile();

			// getFile returns null on cancel, which leaves the field unchanged.
			if (file != null)
				mLocalFile.setText(fd.getDirectory() + file);
		}
		else
			mDlg.ok();
	}

	private void setFieldPassword(String pass) {
		mPassFld.setText(pass);
	}
}
