/*
 * Builds the About dialog once, in the constructor: the logo sits on the left, spanning three
 * rows, and three text lines stack on the right, the last one chosen by whether the application is
 * a trial. show() then only displays it.
 */
package mdr;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.io.File;
import java.util.ResourceBundle;

public class About
{
	OKDialog dlg;

	public About(Frame owner)
	{
		ResourceBundle rsrc = Application.getRsrc();
		
		dlg = new OKDialog(owner, rsrc.getString("abTitle"));
		
		Container p = dlg.getPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		
		p.setLayout(gridbag);
		c.ipadx = 3;
		c.ipady = 3;
		c.insets = new Insets(10, 10, 10, 10);
		c.fill = c.NONE;

		c.weightx = 1;
		c.gridheight = 3;
		// Minus one is GridBagConstraints.RELATIVE, so the logo takes the cell just before the
		// last one in its row.
		c.gridwidth = -1;
		ImageCanvas img = new ImageCanvas();
		// The logo path is built from the application directory, then mdr, images and logo.gif.
		img.setImageName(
			   Application.getCurrApp().getAppDirectory()
			   + File.separator
			   +"mdr"
			   + File.separator
			   +"images"
			   + File.separator
			   +"logo.gif");
		gridbag.setConstraints(img, c);
		p.add(img);

		c.fill = c.BOTH;
		c.gridheight = 1;
		c.insets = new Insets(10, 10, 0, 10);
		// Each label ends its row, so the three labels stack next to the logo.
		c.gridwidth = GridBagConstraints.REMAINDER;
		Label l = new Label(rsrc.getString("about1"));
		gridbag.setConstraints(l, c);
		p.add(l);
		c.insets = new Insets(0, 10, 10, 10);
		l = new Label(rsrc.getString("about2"));

		gridbag.setConstraints(l, c);
		p.add(l);
		l=new Label();
		if(Application.getCurrApp().isTrial())
			l.setText(rsrc.getString("lblTrial"));
		else
			l.setText(rsrc.getString("lblProduct"));

		gridbag.setConstraints(l, c);
		p.add(l);
		// pack sizes the dialog to its layout before it is shown.
		dlg.pack();
	}

	public void show()
	{
		dlg.show();
	}
}
