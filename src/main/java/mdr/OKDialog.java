/*
 * Builds a modal, light-gray dialog whose getPanel() box takes the caller's content above an OK
 * button; pressing OK or closing the window disposes it.
 */
package mdr;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class OKDialog extends Dialog implements ActionListener, WindowListener
{
	Button btn;
	Box box;

	public OKDialog(Frame parent, String title)
	{
		super(parent, title, true);
		setBackground(Color.lightGray);
		setLayout(new VertLayout());
		box=new Box(4);
		add(box);
		add("Center", btn=new Button(Application.getRsrc().getString("ok")));
		btn.addActionListener(this);
		addWindowListener(this);
		if (parent!=null)
		{
			Rectangle bnd=parent.getBounds();
			// Places the top-left corner at half of the parent's right and bottom edges, e.g. a
			// parent at x=100 with width 600 gives x=350; without a parent it goes to 320,240.
			setLocation((bnd.x + bnd.width)/2, (bnd.y + bnd.height)/2);
		}
		else setLocation(320,240);
	}

	public Panel getPanel()
	{ return box; }

	public void actionPerformed(ActionEvent evt)
	{
		if (evt.getSource()==btn)
			dispose();
	}

	public void windowOpened(WindowEvent evt)
	{
	}

	public void windowClosing(WindowEvent evt)
	{
		// Without this the window's close control would leave the modal dialog open.
		dispose();
	}

	public void windowClosed(WindowEvent evt)
	{
	}

	public void windowIconified(WindowEvent evt)
	{
	}

	public void windowDeiconified(WindowEvent evt)
	{
	}

	public void windowActivated(WindowEvent evt)
	{
	}

	public void windowDeactivated(WindowEvent evt)
	{
	}

}
