/*
 * Hosts one settings panel in a modal dialog above a centered OK/Cancel row. OK asks a panel that
 * implements SetPanel to apply its values, then closes; Cancel and the window close button only
 * close. setPanel swaps the content panel and hands SetPanel instances a back-reference, and pack
 * recenters the dialog on its parent frame.
 */
package mdr;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ResourceBundle;

public class SetDialog extends Dialog implements ActionListener,WindowListener {
    static ResourceBundle bundle;
    static {
      bundle = Application.getRsrc();
    }
    Panel		box;
    Frame		mFrame;

    public SetDialog(Frame parentFrame,String title) {
	super(parentFrame,title,true);
	setBackground(Color.lightGray);
	setLayout(new BorderLayout());
	mFrame = parentFrame;
	Container buttBox = new Panel();
	buttBox.setLayout(new FlowLayout(FlowLayout.CENTER,20,5));
	Button okButt = new Button(bundle.getString("ok"));
	okButt.addActionListener(this);
	Button cancButt = new Button(bundle.getString("cancel"));
	cancButt.addActionListener(this);
	buttBox.add(okButt);
	buttBox.add(cancButt);
	add("South",buttBox);
	addWindowListener(this);
	box = null;
    }
    public void setPanel(Panel setPanel) {
	Panel	pn = box;
	if (pn != null) {
	    remove(pn);
	}
	add(setPanel);
	box = setPanel;
	// The back-reference lets the panel close the dialog itself, for example by calling ok.
	if (box instanceof SetPanel)
	    ((SetPanel) box).setDialog(this);
    }

    public void actionPerformed (ActionEvent ev) {
        String cmd = ev.getActionCommand();

        // A button's action command defaults to its label, so comparing with the same bundle
        // strings tells which button was pressed.
        if (cmd.equals(bundle.getString("ok"))) {
	    ok();
	    return;
        }
        if (cmd.equals(bundle.getString("cancel"))) {
	    this.dispose();
	    return;
        }
    }
    public void ok() {
	if (box instanceof SetPanel)
	    ((SetPanel) box).setValues();
	dispose();
    }
    // realize windowListener
    public void windowOpened(WindowEvent ev) {
    }
    public void windowClosing(WindowEvent ev) {
	dispose();
    }
    public void windowClosed(WindowEvent ev) {
    }
    public void windowIconified(WindowEvent ev) {
    }
    public void windowDeiconified(WindowEvent ev) {
    }
    public void windowActivated(WindowEvent ev) {
    }
    public void windowDeactivated(WindowEvent ev) {
    }
    public void pack() {
	super.pack();
	resetLocation();
    }
    private void resetLocation() {
	// Centering uses the content panel's size, or 50 by 50 without one, not the whole dialog's
	// size.
	int wid = (box != null) ? box.getSize().width : 50;
	int heig = (box != null) ? box.getSize().height : 50;

	if (mFrame != null) {
	    Rectangle	bounds = mFrame.getBounds();
	    // A frame at (100,100) sized 800x600 with a 200x100 panel puts the dialog at (400,350).
	    setLocation(bounds.x+(bounds.width-wid)/2,
			bounds.y+(bounds.height-heig)/2);
	}
	else {
	    setLocation(320-wid/2,240-heig/2);
	}
    }
}
