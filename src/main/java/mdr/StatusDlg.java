/*
 * Shows a modal progress message with a Cancel button, owned by a new hidden frame. Cancel
 * disposes the dialog and that frame, then tells the listener, if any, that the action was
 * interrupted. close does the same disposal without notifying.
 */
package mdr;

import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class StatusDlg implements ActionListener {
    StatusListener		mListener;
    StatusMsgDlg		dlg;

    static class StatusMsgDlg extends Dialog {
	private StatusDlg owner;
	Label			mLabel;

	StatusMsgDlg(StatusDlg i,StatusDlg listener) {
	    super(new Frame(),true);
	    owner = i;
	    setBackground(Color.lightGray);
	    setLayout(new VertLayout());
	    Container	g = new Box(3);
	    mLabel = new Label("") {
		public Dimension getPreferredSize() {
		    // A fixed preferred width keeps room for longer messages set after pack.
		    return new Dimension(400,30);
		}
	    };
	    g.add(mLabel);
	    add(g);
	    Button b = new Button(Application.getRsrc().getString("cancel"));
	    add("Center",b);
	    b.addActionListener(listener);
	    pack();
	}
	void setText(String str) {
	    mLabel.setText(str);
	}
    }

    public StatusDlg(StatusListener listener) {
	mListener = listener;
	dlg = new StatusMsgDlg(this,this);
    }
    /**
     * Being modal, show returns only after the dialog is disposed.
     */
    public void show() {dlg.show();}
    public void actionPerformed(ActionEvent ev) {
	dlg.dispose();
	dlg.getOwner().dispose();
	if (mListener!=null) mListener.interrupted();
    }
    public void setText(String s) {
	dlg.setText(s);
    }
    public void close() {
	dlg.dispose();
	dlg.getOwner().dispose();
    }
}
