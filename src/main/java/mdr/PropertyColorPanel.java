/*
 * Shows a color swatch with a button that opens a dialog containing a ColorPanel bound to this
 * panel, and reports changes through an XtdObservable. setColor updates the swatch and marks the
 * observable changed, and actionPerformed then calls notifyObservers.
 */
package mdr;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observer;
import java.util.ResourceBundle;

public class PropertyColorPanel extends TitledBox implements ActionListener, Colorable {
    Panel objColDisplay;
    Canvas objColCanv;
    Button clrBtn;
    /**
     * Starts as black, matching the swatch's first background.
     */
    Color clrinProp = new Color(0,0,0);
    XtdObservable observable;

    PropertyColorPanel(String title) {
	super(title);
    
	objColDisplay = new Panel();
	objColDisplay.setLayout(new GridLayout(1,2,5,5));

	objColCanv = new Canvas();
	objColCanv.setBackground(clrinProp);

	final ResourceBundle rsrc = Application.getRsrc();
	clrBtn = new Button(rsrc.getString("setColor"));
	clrBtn.addActionListener(this);

	objColDisplay.add(objColCanv);
	objColDisplay.add(clrBtn);

	add(objColDisplay);
	observable = new XtdObservable();
    }
    
    public void setColor(final Color theColor) {
	clrinProp = theColor;		
	objColCanv.setBackground(clrinProp);
	objColCanv.repaint();
	setChanged();
    }
    public Color getColor() {
	return clrinProp;
    }

    public void actionPerformed(final ActionEvent e) {
	if (e.getSource() == clrBtn) {
	    final ResourceBundle rsrc = Application.getRsrc();
	    final SetDialog d = new SetDialog(Utility.getFrameOf(this),
		rsrc.getString("dColor"));
	    ColorPanel colorPanel;
	    colorPanel = new ColorPanel(this);
	    colorPanel.selectColor(clrinProp);
	    d.setPanel(colorPanel);
	    d.pack();
	    // After the dialog returns, setColor reapplies the current color, which also marks the
	    // observable changed before observers are notified below.
	    d.show();
	    setColor(clrinProp);
	}
	// This runs for every action event, not only for the color button.
	notifyObservers();
    }
    
    public void addObserver(final Observer o) {
	observable.addObserver(o);
    }
    public void setChanged() {
	observable.setChanged();
    }
    public void notifyObservers() {
	observable.notifyObservers();
    }
}
