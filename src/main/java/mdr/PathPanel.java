/*
 * Edits the path action of one source object with AWT controls: a checkbox switches the path on or
 * off, a Choice picks a point, and fields edit frames per second plus each point's x, y, entry and
 * exit values. editSourceActions loads a clone of the source's first PathAction, field edits are
 * committed on focus loss, Add and Remove rebuild the four parallel arrays, and setValues writes
 * the result back. The Choice is rebuilt after every structural change, so its item count always
 * matches the arrays' length.
 */
package mdr;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;
import java.util.Vector;

public class PathPanel extends Panel implements ActionListener, ItemListener, FocusListener, SetPanel {
    /**
     * Null while the path is switched off; every handler that reads the arrays relies on this
     * being set.
     */
    PathAction act;
    
    Checkbox chk;
    TextField fpsFld, xFld, yFld, entryFld, exitFld;
    Button addBtn, rmvBtn;
    Choice pointCh;
    ActionSource mSrc;
    /**
     * Holds the two grid panels; it is disabled as a whole when there is no path.
     */
    Box box;

    public PathPanel(final ActionSource source) {
	super();
	setLayout(new FlowLayout());
	chk = new Checkbox();
	chk.addItemListener(this);
	add(chk);

	Container c;
	Label aLbl;
	GridBagLayout gb;
	GridBagConstraints gbc = new GridBagConstraints();
	final ResourceBundle rsrc = mdr.Application.getRsrc();

	box = new Box(3);
	box.setLayout(new FlowLayout(FlowLayout.LEFT));
	c = new Panel();
	box.add(c);
	gb = new GridBagLayout();
	c.setLayout(gb);

	// Each row ends with a REMAINDER cell, so a label with RELATIVE or 1 followed by a field with
	// REMAINDER gives a label and field pair per row.
	gbc.insets = new Insets(3, 3, 3, 3);
	gbc.fill = GridBagConstraints.BOTH;
	gbc.gridwidth = GridBagConstraints.RELATIVE;
	aLbl = new Label(rsrc.getString("fpsLbl"));
	gb.setConstraints(aLbl, gbc);
	c.add(aLbl);
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	fpsFld = new TextField(4);
	fpsFld.addFocusListener(this);
	gb.setConstraints(fpsFld, gbc);
	c.add(fpsFld);
	gbc.gridwidth = 1;
	aLbl = new Label(rsrc.getString("pathLbl"));
	gb.setConstraints(aLbl, gbc);
	c.add(aLbl);
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	pointCh = new Choice();
	pointCh.setBackground(SystemColor.controlLtHighlight);
	pointCh.addItemListener(this);
	gb.setConstraints(pointCh, gbc);
	c.add(pointCh);
	gbc.gridwidth = 1;
	addBtn = new Button(rsrc.getString("addPt"));
	addBtn.addActionListener(this);
	gb.setConstraints(addBtn, gbc);
	c.add(addBtn);
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	rmvBtn = new Button(rsrc.getString("rmvPt"));
	rmvBtn.addActionListener(this);
	gb.setConstraints(rmvBtn, gbc);
	c.add(rmvBtn);

	c = new Panel();
	box.add(c);
	gb = new GridBagLayout();
	c.setLayout(gb);
	gbc.gridwidth = 1;
	aLbl = new Label(rsrc.getString("xLbl"));
	gb.setConstraints(aLbl, gbc);
	c.add(aLbl);
	xFld = new TextField(4);
	xFld.addFocusListener(this);
	gb.setConstraints(xFld, gbc);
	c.add(xFld);
	gbc.gridwidth = GridBagConstraints.RELATIVE;
	aLbl = new Label(rsrc.getString("entryLbl"));
	gb.setConstraints(aLbl, gbc);
	c.add(aLbl);
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	// Only the entry column gets horizontal weight, so that column takes any extra width.
	gbc.weightx = 1.0;
	entryFld = new TextField(5);
	entryFld.addFocusListener(this);
	gb.setConstraints(entryFld, gbc);
	c.add(entryFld);
	gbc.gridwidth = 1;
	gbc.weightx = 0;
	aLbl = new Label(rsrc.getString("yLbl"));
	gb.setConstraints(aLbl, gbc);
	c.add(aLbl);
	yFld = new TextField(4);
	yFld.addFocusListener(this);
	gb.setConstraints(yFld, gbc);
	c.add(yFld);
	gbc.gridwidth = GridBagConstraints.RELATIVE;
	aLbl = new Label(rsrc.getString("exitLbl"));
	gb.setConstraints(aLbl, gbc);
	c.add(aLbl);
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	exitFld = new TextField(5);
	exitFld.addFocusListener(this);
	gb.setConstraints(exitFld, gbc);
	c.add(exitFld);

	add(box);
	// Must run last, because it fills the controls that were built above.
	editSourceActions(source);	    
    }

    public AC1 getAction() {
	return act;
    }
		
    public void setAction(final AC1 theAction) {
	try {
	    if (theAction == null) {
		act = null;
		chk.setState(false);
		resetValues(-1);
		return;
	    }
	    // The panel edits a copy from clone() instead of the source's object, and setValues hands
	    // it back.
	    act = (PathAction)theAction.clone();
	    chk.setState(true);
	    resetValues(0);
        } catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Takes the first PathAction among the source's actions; a null array or no PathAction leaves
     * the panel switched off.
     */
    public void editSourceActions(final ActionSource theSource) {
	mSrc = theSource;
	final AC1[] acs = mSrc.getActions();
	if (acs == null) {
	    setAction(null);
	    return;
	}
	for(int i=0; i<acs.length; i++) {
	    if (acs[i] instanceof PathAction) {
		setAction(acs[i]);
		return;
	    }
	}
	setAction(null);
    } 

    private boolean isActivated() {
	if (act == null) return false;
	else return true;
    }
    /**
     * A new path starts with one point at the source object's bounds origin, entry 0 and exit -1;
     * selectPoint then locks that point's x and y.
     */
    private void activateAction(final boolean activate) {
	if (isActivated() == activate) return;

	if (activate) {
	    final DO1 anObj = mSrc.getSourceObj();
	    act = new PathAction();
	
	    act.xAry = new short[1];
	    act.xAry[0] = (short)anObj.bounds().x;
	    act.yAry = new short[1];
	    act.yAry[0] = (short)anObj.bounds().y;
	    act.entryAry = new int[1];
	    act.entryAry[0] = 0;
	    act.exitAry = new int[1];
	    act.exitAry[0] = -1;

	    resetValues(0);
	} else {
	    act = null;
	    resetValues(-1);
	}
    }

    /**
     * Index -1 clears the Choice and all fields; any other index lists points as "1" to "n" and
     * shows the one at that index.
     */
    private void resetValues(final int index) {
	pointCh.removeAll(); // clear all items of the Choice
	/* If index == -1, it will reset values but will not show it.
	 * The purpose of it is to remove everything out of current Choice item 
         * and leave an empty Choice.
	 */

	if (index == -1) { // No point. Deactivate PathAction.
	    box.setEnabled(false);
	    fpsFld.setText("");
	    selectPoint(index);
	    return;
	}

	box.setEnabled(true);
	for(int i=1; i<=act.xAry.length; i++) {
		pointCh.add(String.valueOf(i)); // insert existing item into Choice
	}
	fpsFld.setText(String.valueOf(act.fps));
	selectPoint(index);
    }

    public void focusGained(final FocusEvent e) {}
    /**
     * Commits the field that lost focus into the selected point; text that does not parse is
     * ignored and stays as typed.
     */
    public void focusLost(final FocusEvent e) {
	if (act == null) return;

	final Object source = e.getSource();
	final int cIndex = pointCh.getSelectedIndex();

	try {
	    if (source == xFld) {
		final short val = Short.parseShort(xFld.getText());
		act.xAry[cIndex] = val;
	    } else if (source == yFld) {
		final short val = Short.parseShort(yFld.getText());
		act.yAry[cIndex] = val;
	    } else if (source == fpsFld) {
	    	final byte val = Byte.parseByte(fpsFld.getText());
		// Frames per second must be above zero, and out-of-range or rejected values put the stored
		// value back in the field.
		if (val > 0) act.fps = val;
		else fpsFld.setText(String.valueOf(act.fps));
	    } else if (source == entryFld) {
	    	final int min;
		// Entry may not come before the previous point's exit; if point 0 exits at 30, an entry of
		// 25 for point 1 is rejected and the old text returns.
		if (cIndex > 0) min = act.exitAry[cIndex-1];
		else min = 0;
		final int val = Integer.parseInt(entryFld.getText());
	    	if (val >= min) act.entryAry[cIndex] = val;
		else entryFld.setText(String.valueOf(act.entryAry[cIndex]));
	    } else if (source == exitFld) {
	    	final int min = act.entryAry[cIndex];
		final int val = Integer.parseInt(exitFld.getText());
		/* exitAry[] values 0 and -1 are special values
		 * and are accepted regardless of the entry value.
		 */
	    	if (val >= min || val == 0 || val == -1)
		    act.exitAry[cIndex] = val;
		else exitFld.setText(String.valueOf(act.exitAry[cIndex]));
	    }
	} catch(final NumberFormatException exc) {
	    return;
	}
    }

    public void actionPerformed(final ActionEvent e) {
	final Object source = e.getSource();

	if (source == addBtn) {
	    // Adding is blocked while the last point still has exit 0 or -1, and a message dialog is
	    // shown instead.
	    final int val = act.exitAry[act.exitAry.length-1];
	    /* A point can only be added after the last point
	     * has an exit value other than the special values 0 and -1.
	     */
	    if (val == -1 || val == 0) {
		final ResourceBundle rsrc = Application.getRsrc();
		final MsgDialog dlg = new MsgDialog(Utility.getFrameOf(this), rsrc.getString("wFailAdd"));
		dlg.show();
		return;
	    }
	    addPoint();
	} else if (source == rmvBtn) {
	    removeCurrentPoint();
	}
    }
    public void itemStateChanged(final ItemEvent e) {
	final Object source = e.getSource();

	if (source == pointCh) {
	    selectPoint(pointCh.getSelectedIndex());
	} else if (source == chk) {
	    activateAction(chk.getState());
	}
    }

    /**
     * Grows all four arrays by one and copies the old values across. The new point copies the last
     * point's x and y, enters at the last point's exit and gets exit -1. For example, with two
     * points and exit[1] = 40, point 3 gets entry 40 and exit -1 and is selected.
     */
    private void addPoint() {
	final int c = getPointCount();
	final short[] x = act.xAry;
	final short[] y = act.yAry;
	final int[] entry = act.entryAry;
	final int[] exit = act.exitAry;

	act.xAry = new short[c+1];
	act.yAry = new short[c+1];
	act.entryAry = new int[c+1];
	act.exitAry = new int[c+1];
	for(int i=0; i<c; i++) {
	    act.xAry[i] = x[i];
	    act.yAry[i] = y[i];
	    act.entryAry[i] = entry[i];
	    act.exitAry[i] = exit[i];
	}
	act.xAry[c] = x[c-1];
	act.yAry[c] = y[c-1];
	act.entryAry[c] = exit[c-1];
	act.exitAry[c] = -1;

	resetValues(c);
    }

    private void removeCurrentPoint() {
	final int c = getPointCount();
	// At least one point is always kept.
	if (c <= 1) return;

	final int index = pointCh.getSelectedIndex();
	final short[] x = act.xAry;
	final short[] y = act.yAry;
	final int[] entry = act.entryAry;
	final int[] exit = act.exitAry;

	act.xAry = new short[c-1];
	act.yAry = new short[c-1];
	act.entryAry = new int[c-1];
	act.exitAry = new int[c-1];
	// Indices from the removed one onward read one slot further on; removing index 1 of 3 copies
	// old points 0 and 2.
	for(int i=0; i<c-1; i++) {
	    int k = i;
	    if (i >= index) k++;

	    act.xAry[i] = x[k];
	    act.yAry[i] = y[k];
	    act.entryAry[i] = entry[k];
	    act.exitAry[i] = exit[k];
	}

	// Removing the last entry selects the new last one; otherwise the same position is shown.
	// After removing point 0, the old point 1 becomes first and its x and y are locked.
	if (index < c-1) resetValues(index); // keep showing at current position of choice
	else resetValues(index-1);  // choose last position of choice
    }

    /**
     * The Choice items mirror the arrays, so their count is the point count.
     */
    private int getPointCount() {
	return pointCh.getItemCount();
    }

    private void selectPoint(final int index) {
	if (index == -1) {
	    xFld.setText("");
	    yFld.setText("");
	    entryFld.setText("");
	    exitFld.setText("");
	    return;
	}

	pointCh.select(index);
	xFld.setText(String.valueOf(act.xAry[index]));
	yFld.setText(String.valueOf(act.yAry[index]));
	entryFld.setText(String.valueOf(act.entryAry[index]));
	exitFld.setText(String.valueOf(act.exitAry[index]));
	// The first point's position cannot be edited here.
	if (index == 0) {
	    xFld.setEnabled(false);
	    yFld.setEnabled(false);
	} else {
	    xFld.setEnabled(true);
	    yFld.setEnabled(true);
	}
    }

    /**
     * Stores act back into the source. It replaces the first PathAction in place in the returned
     * array, or appends act when there is none. A null act takes the PathAction out.
     */
    public void setValues() {
	final AC1[] acs = mSrc.getActions();
	if (act == null) {
	    // The path is off: the source keeps its other actions and gets no null one.
	    final Vector rest = new Vector();
	    // The null check in the loop condition turns a null array into an empty list.
	    for(int i=0; acs != null && i<acs.length; i++) {
		if (!(acs[i] instanceof PathAction)) rest.addElement(acs[i]);
	    }
	    final AC1[] a = new AC1[rest.size()];
	    rest.copyInto(a);
	    // An empty result is stored as null rather than as a zero-length array.
	    mSrc.setActions(a.length == 0 ? null : a);
	    return;
	}
	if (acs == null) {
	    final AC1[] a = new AC1[1];
	    a[0] = act;
	    mSrc.setActions(a);
	    return;
	}
	for(int i=0; i<acs.length; i++) {
	    if (acs[i] instanceof PathAction) {
		// Writes into the array returned by getActions and passes that same array back.
		acs[i] = act;
		mSrc.setActions(acs);
		return;
            }
	}
	final AC1[] newAcs = new AC1[acs.length + 1];
	for(int i=0; i<acs.length; i++) {
	    newAcs[i] = acs[i];
        }
	newAcs[acs.length] = act; 
	mSrc.setActions(newAcs);
    }

    /**
     * Intentionally does nothing; this panel needs no dialog reference.
     */
    public void setDialog(final SetDialog theDialog) {
    }
}
