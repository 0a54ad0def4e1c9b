/*
 * Shows a modal message dialog: put() finds the frame holding a component and builds a dialog with
 * the text in a Box above an OK button, and that button disposes it.
 */
package mdr;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MsgDialog extends Dialog implements ActionListener
{
	Button btn;

	public MsgDialog(Frame parent, String msgmsg)
	{
		super(parent, true);
		setLayout(new VertLayout());
		Container cMsg=new Box(4);
		cMsg.add(new Label(msgmsg));
		add(cMsg);		
		add("Center", btn=new Button(Application.getRsrc().getString("ok")));
		btn.addActionListener(this);
		pack();
	}

	public static void put(Object parent, String msgmsg)
	{
		// Parents that are not components, and components not inside a frame, return without
		// showing anything.
		if (parent instanceof Component)
		{
			parent=Utility.getFrameOf((Component)parent);
			if (parent==null) return;
		}
		else return;
		MsgDialog mdlg=new MsgDialog((Frame)parent, msgmsg);
		mdlg.show();		
	}

	public void actionPerformed(ActionEvent evt)
	{
		// Disposing the dialog ends the modal show() call in put() and frees its window.
		if (evt.getSource()==btn)
			dispose();
	}
}
