/*
 * Offers outline width, outline style and filling controls and passes any user change on to
 * registered observers. Since the class already extends TitledBox, observer support is delegated
 * to an XtdObservable, and every item event from the three controls calls setChanged then
 * notifyObservers. The setters let an owner show an object's current values, and the getters read
 * the selection back.
 */
package mdr;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Label;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observer;

public class StylePanel extends TitledBox implements ItemListener {
    /**
     * These codes equal the indexes of the style entries added in the constructor, in the same
     * order.
     */
    public static final byte LN = 0, RS = 1, SN = 2, GR = 3, ED = 4;
    final String LINESTY = "Line",RAISSTY = "Raised", SUNKSTY = "Sunken",
		 GROVSTY = "Groove",EDGESTY = "Edged";
    Choice 		width;	// outline width choice
    Choice 		styles;	// outline style choice
    Checkbox 		fill;	// filling
    XtdObservable 		observable;

  StylePanel() {
	super(Application.getRsrc().getString("Style"));
	String[] sty = {LINESTY,RAISSTY, SUNKSTY, GROVSTY,EDGESTY};
	int i = 0;
	setLayout(new HorizLayout());
	width = new Choice();
	// Items are the strings 1 to 10, so getSelectedLineWidth always parses them.
	for (i = 1; i <= 10;i++)
	    width.addItem(String.valueOf(i));
	width.addItemListener(this);
	styles = new Choice();
	for (i = 0; i < sty.length; i++)
	    styles.addItem(sty[i]);
	styles.addItemListener(this);
	fill = new Checkbox("filling");
	fill.addItemListener(this);
	add("Center",new Label(Application.getRsrc().getString("lineWLbl")));
	add("Center",width);
	add("Center",new Label(Application.getRsrc().getString("styleLbl")));
	add("Center",styles);
	add("Center",fill);
	observable = new XtdObservable();
    }
    public Integer getSelectedLineWidth() {
	return new Integer(width.getSelectedItem());
    }
    public byte getSelectedStyle() {
	// The selected index is the style code, e.g. Sunken at index 2 gives SN.
	return (byte) styles.getSelectedIndex();
    }
    public boolean getSelectedFill() {
	return fill.getState();
    }
    public void setLineWidthV(int linew) {
	// Widths outside 1 to 10 leave the current selection as it is.
	if (linew>=1 && linew<=10) 
	    width.select(String.valueOf(linew));
    }
    public void setOutlineStyleV(byte style) {
	styles.select(style);
    }
    public void setFilling(boolean f) {
	fill.setState(f);
    }
    public void itemStateChanged(ItemEvent ev) {
	setChanged();
	notifyObservers();
    }

  	/**
   	 * 	Adds an observer to the set of observers for this object. <br>
   	 *  @param   obj   an observer to be added. 
   	 *  @see   java.util.Observable#addObserver(java.util.Observer)
   	 */
    public void addObserver(Observer obj) {
	observable.addObserver(obj);
    }
    /**
     *	Marks this <tt>Observable</tt> object as having been changed.
     *	@see java.util.Observable#setChanged()
     */
    public void setChanged(){
	observable.setChanged();
    }
    /**
     *	Notifies all observers.
     *  @see java.util.Observable#notifyObservers()
     */
    public void notifyObservers(){
	observable.notifyObservers();
    }
}
