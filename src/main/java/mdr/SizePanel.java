/*
 * Edits the paper's width and height in two text fields filled from its current size. setValues
 * parses both fields and, only if both are integers, sets and repaints the paper size. Pressing
 * Enter in either field runs the host dialog's ok.
 */
package mdr;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SizePanel extends Panel implements SetPanel,ActionListener {
    TextField			widF,heigF;
    Paper			comp;
    SetDialog mDlg;

    public SizePanel(Paper w) {
	setLayout(new GridLayout(2,2));
	add(new Label(Application.getRsrc().getString("widthLbl")));
	widF = new TextField("",5);
	widF.addActionListener(this);
	add(widF);
	add(new Label(Application.getRsrc().getString("heightLbl")));
	heigF = new TextField("",5);
	heigF.addActionListener(this);
	add(heigF);
	comp = w;
	setSizeValue(w.getPaperSize());
    }
    public Dimension getSizeValue() {
	// A non-numeric or empty field throws NumberFormatException here, which setValues catches.
	Dimension d = new Dimension((new Integer(widF.getText())).intValue(),
					(new Integer(heigF.getText())).intValue());
	return d;
    }
    public void setSizeValue(Dimension s) {
	widF.setText(String.valueOf(s.width));
	heigF.setText(String.valueOf(s.height));
    }
    public void setValues() {
	Dimension s;
	try {
	    s = getSizeValue();
	} catch(NumberFormatException e) {
	    // The size stays, and the fields show it again.
	    setSizeValue(comp.getPaperSize());
	    return;
	}
	comp.setPaperSize(s);
	comp.repaint();
    }
    public void setDialog(SetDialog setDlg) {
	mDlg = setDlg;
    }
    public void actionPerformed(ActionEvent ev) {
	// mDlg is only set by setDialog, so the panel must be placed with SetDialog.setPanel first.
	mDlg.ok();
    }
}
