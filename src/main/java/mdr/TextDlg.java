/*
 * Modal dialog that shows a given text, read-only, in a scrolling area above centered OK and
 * Cancel buttons. Either button disposes it. Callers check isValid afterwards to learn whether OK
 * was pressed.
 */
package mdr;

import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TextDlg extends Dialog implements ActionListener {
	Button okBtn, cancelBtn;
	TextArea mFld;
	Frame mFrame;
	boolean mValid;

	public TextDlg(Frame aFrame, String title, String txt) {
		// The true argument makes the dialog modal, so showing it blocks the caller until one of
		// the buttons disposes it.
		super(aFrame, title, true);

		mFrame = aFrame;
		mValid = false;
		
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		setLayout(gridbag);
		
		c.ipadx = 3;
		c.ipady = 3;
		c.insets = new Insets(3, 3, 3, 3);
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridwidth = GridBagConstraints.REMAINDER;

		mFld = new TextArea(txt, 15, 80, TextArea.SCROLLBARS_VERTICAL_ONLY);
		mFld.setEditable(false);
		gridbag.setConstraints(mFld, c);
		add(mFld);
		// Weights go back to zero so the button panel keeps its preferred size, while the text
		// area takes all the extra space.
		c.weightx = 0;
		c.weighty = 0;
		
		c.gridwidth = GridBagConstraints.RELATIVE;
		Container p = new Panel();
		p.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
		gridbag.setConstraints(p, c);
		add(p);
		okBtn = new Button(Application.getRsrc().getString("ok"));
		okBtn.addActionListener(this);
		p.add(okBtn);
		cancelBtn = new Button(Application.getRsrc().getString("cancel"));
		cancelBtn.addActionListener(this);
		p.add(cancelBtn);

		pack();
	}

	/**
	 * True only once OK has been pressed; Cancel leaves it false.
	 */
	public final boolean isValid() {
		return mValid;
	}
	
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okBtn) {
			mValid = true;
			dispose();
			return;
		}
		dispose();
	}
}
