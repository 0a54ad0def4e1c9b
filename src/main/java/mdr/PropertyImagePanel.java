/*
 * Lets the user enter an image file path in a text field or pick one with a file dialog, and
 * notifies observers, passing this panel as the argument. Typing goes through textValueChanged,
 * which marks the observable changed before notifying; actionPerformed notifies without marking it
 * first.
 */
package mdr;

import java.awt.Button;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Observer;
import java.util.ResourceBundle;

public class PropertyImagePanel extends Box implements ActionListener, TextListener {
    /**
     * A hidden frame that only serves as the owner of the file dialog.
     */
    Frame aFrame = new Frame();
    TextField ImageFld;
    Button ImageFileBtn;
    XtdObservable observable;
    FileDialog mFileDlg;

    PropertyImagePanel(String title) {
	final GridBagLayout gb = new GridBagLayout();
	final GridBagConstraints gbc = new GridBagConstraints();
	setLayout(gb);

	gbc.insets = new Insets(3, 3, 3, 3);
	gbc.fill = GridBagConstraints.BOTH;

	ImageFld = new TextField(15);
	ImageFld.addActionListener(this);
	ImageFld.addTextListener(this);

	final ResourceBundle rsrc = Application.getRsrc();
	ImageFileBtn = new Button(rsrc.getString("getImage"));
	ImageFileBtn.addActionListener(this);

	Label imageLbl = new Label(rsrc.getString("imageLbl"));
	gb.setConstraints(imageLbl, gbc);
	add(imageLbl);
	// The label keeps the default width; the field, marked RELATIVE with weight 1, absorbs extra
	// width; the button ends the row.
	gbc.gridwidth = GridBagConstraints.RELATIVE;
	gbc.weightx = 1.0;
	gb.setConstraints(ImageFld, gbc);
	add(ImageFld);
	gbc.weightx = 0;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gb.setConstraints(ImageFileBtn, gbc);
	add(ImageFileBtn);	
	observable = new XtdObservable();
    }
    
    public String getImageName() {
	return ImageFld.getText();
    }
    public void setImageName(String str) {
	ImageFld.setText(str);
    }
    public void actionPerformed(final ActionEvent e) {
        if (e.getSource() == ImageFileBtn) {
	    // The file dialog is created once on first use and reused later, so it can keep its last
	    // directory.
	    if (mFileDlg == null) {
	        final ResourceBundle rsrc = Application.getRsrc();
		mFileDlg = new FileDialog(aFrame, rsrc.getString("dFile"), FileDialog.LOAD);
	    }
	    mFileDlg.show();
	    final String name = mFileDlg.getFile();
	    // getFile returns null when the dialog is cancelled, and the path is then left unchanged.
	    if (name != null) {
		setImageName(mFileDlg.getDirectory()+name);
	    }
        } else if (e.getSource() == ImageFld) {
	    setImageName(ImageFld.getText());
	}
	notifyObservers();
    }
    
    public void addObserver(final Observer o) {
	observable.addObserver(o);
    }
    public void setChanged() {
	observable.setChanged();
    }
    public void notifyObservers() {
	observable.notifyObservers(this);
    }
    public void textValueChanged(final TextEvent e) {
	setChanged();
	notifyObservers();
    }
}
