/*
 * Edits a PathAction as a list of points. A Choice lists points 1..n, and text fields show the fps
 * plus the selected point's x, y, entry and exit times. setAction keeps a clone, so edits stay
 * local until getAction is read. setDrawObj then supplies a one-point default if none exists and
 * loads the controls. setActionPanel must be called before any edit, because every change notifies
 * that panel's observers. The four arrays stay as long as the Choice's item count, which
 * getPointCount relies on.
 */
package mdr;

import java.awt.Button;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.ResourceBundle;

public class PathActionProperty 
		extends Box 
		implements ActionProperty, ActionListener, ItemListener, TextListener {
	ActionPanel thePanel;
	PathAction act;
	TextField fpsFld;
	TextField xFld; 
	TextField yFld; 
	TextField entryFld; 
	TextField exitFld;
	Button addBtn;
	Button rmvBtn;
	Choice pointCh;
	DO1 mObj;

	public PathActionProperty() {
		super(3);
		GridBagConstraints gbc = new GridBagConstraints();
		ResourceBundle rsrc = Application.getRsrc();
		
		this.setLayout(new FlowLayout(FlowLayout.LEFT));
		Container pointPanel = new Panel();
		add(pointPanel);
		GridBagLayout pGbl = new GridBagLayout();
		pointPanel.setLayout(pGbl);

		gbc.insets = new Insets(3,3,3,3);
		gbc.fill = GridBagConstraints.BOTH;		
		// A gridwidth of -1 is RELATIVE, so the label takes the next-to-last cell and the field
		// after it ends the row.
		gbc.gridwidth = -1;
		Label fpsLbl = new Label(rsrc.getString("fpsLbl"));
		pGbl.setConstraints(fpsLbl,gbc);
		pointPanel.add(fpsLbl);
		gbc.gridwidth = GridBagConstraints.REMAINDER;		
		fpsFld = new TextField(4);
		fpsFld.addTextListener(this);
		pGbl.setConstraints(fpsFld,gbc);
		pointPanel.add(fpsFld);
		gbc.gridwidth = 1;
		Label ptLbl = new Label(rsrc.getString("pathLbl"));
		pGbl.setConstraints(ptLbl,gbc);
		pointPanel.add(ptLbl);
		gbc.gridwidth = GridBagConstraints.REMAINDER;		
		pointCh = new Choice();
		pointCh.setBackground(SystemColor.controlLtHighlight);
		pointCh.addItemListener(this);
		pGbl.setConstraints(pointCh,gbc);
		pointPanel.add(pointCh);
		gbc.gridwidth = 1;
		addBtn = new Button(rsrc.getString("addPt"));
		addBtn.addActionListener(this);
		pGbl.setConstraints(addBtn,gbc);
		pointPanel.add(addBtn);
		gbc.gridwidth = GridBagConstraints.REMAINDER;		
		rmvBtn = new Button(rsrc.getString("rmvPt"));
		rmvBtn.addActionListener(this);
		pGbl.setConstraints(rmvBtn,gbc);
		pointPanel.add(rmvBtn);
		
		Container coordPanel = new Panel();
		add(coordPanel);
		GridBagLayout cGbl = new GridBagLayout();
		coordPanel.setLayout(cGbl);
		
		gbc.gridwidth = 1;
		Label xLbl = new Label(rsrc.getString("xLbl"));
		cGbl.setConstraints(xLbl,gbc);
		coordPanel.add(xLbl);
		xFld = new TextField(4);
		xFld.addTextListener(this);
		cGbl.setConstraints(xFld,gbc);
		coordPanel.add(xFld);
		gbc.gridwidth = -1;
		Label entryLbl = new Label(rsrc.getString("entryLbl"));
		cGbl.setConstraints(entryLbl,gbc);
		coordPanel.add(entryLbl);
		gbc.gridwidth = GridBagConstraints.REMAINDER;		
		gbc.weightx = 1;
		entryFld = new TextField(5);
		entryFld.addTextListener(this);
		cGbl.setConstraints(entryFld,gbc);
		coordPanel.add(entryFld);
		gbc.gridwidth = 1;
		gbc.weightx = 0;
		Label yLbl = new Label(rsrc.getString("yLbl"));
		cGbl.setConstraints(yLbl,gbc);
		coordPanel.add(yLbl);
		yFld = new TextField(4);
		yFld.addTextListener(this);
		cGbl.setConstraints(yFld,gbc);
		coordPanel.add(yFld);
		gbc.gridwidth = -1;
		Label exitLbl = new Label(rsrc.getString("exitLbl"));
		cGbl.setConstraints(exitLbl,gbc);
		coordPanel.add(exitLbl);
		gbc.gridwidth = GridBagConstraints.REMAINDER;		
		exitFld = new TextField(5);
		exitFld.addTextListener(this);
		cGbl.setConstraints(exitFld,gbc);
		coordPanel.add(exitFld);
	}
public AC1 getAction() {
	return act;
}
public void setAction(AC1 o) {
	try {
		// A null action clears the editor. If cloning fails, the previous act stays in place.
		if (o == null) {
			act = null;
			return;
		}
		act = (PathAction)o.clone();
	} catch (CloneNotSupportedException e) {
		e.printStackTrace();
	}
}
/**
 * The default path is one point at the object's current position, with entry 0 and exit -1.
 * PathAction.run stops after reaching a point whose exit is -1. Coordinates are cast to short.
 */
public void setDrawObj(DO1 o) {
	mObj = o;
	if (act == null) {
		act = new PathAction();
		act.xAry = new short[1];
		act.xAry[0] = (short)mObj.bounds().x;
		act.yAry = new short[1];
		act.yAry[0] = (short)mObj.bounds().y;
		act.entryAry = new int[1];
		act.entryAry[0] = 0;
		act.exitAry = new int[1];
		act.exitAry[0] = -1;
	}
	resetValues(0);
}
/**
 * Rebuilds the Choice labels as 1-based numbers, one per array element, then shows point i.
 */
private void resetValues(int i) {
	pointCh.removeAll();
	for (int j=1; j<=act.xAry.length; j++) {
		pointCh.add(String.valueOf(j));
	}
	fpsFld.setText(String.valueOf(act.fps));
	selectPoint(i);
}
public void setActionPanel(ActionPanel o) {
	thePanel = o;
}
/**
 * The edited field is found by comparing the event source. Text that fails to parse leaves the old
 * value, but observers are still notified.
 */
public void textValueChanged(TextEvent e) {
	Object o = e.getSource();
	int pointNum = pointCh.getSelectedIndex();
	try {
		if (o == xFld) act.xAry[pointNum]
			= Short.parseShort(xFld.getText());
		else if (o == yFld) act.yAry[pointNum]
			= Short.parseShort(yFld.getText());
		else if (o == fpsFld) act.fps
			= Byte.parseByte(fpsFld.getText());
		else if (o == entryFld) act.entryAry[pointNum]
			= Integer.parseInt(entryFld.getText());
		else if (o == exitFld) act.exitAry[pointNum]
			= Integer.parseInt(exitFld.getText());
	} catch (NumberFormatException ex) {}
	thePanel.setChanged();
	thePanel.notifyObservers();
}
public void actionPerformed(ActionEvent e) {
	Object o = e.getSource();
	// Both buttons change the point count and then notify observers.
	if (o == addBtn) {
		addPoint();
		thePanel.setChanged();
		thePanel.notifyObservers();
	} else if (o == rmvBtn) {
		removeCurrentPoint();
		thePanel.setChanged();
		thePanel.notifyObservers();
	}
}
/**
 * Choosing a point loads its values into the fields.
 */
public void itemStateChanged(ItemEvent i) {
	selectPoint(pointCh.getSelectedIndex());
}
/**
 * The new point copies the last point's position and enters at that point's exit time, and its own
 * exit is -1. If the last exit is still -1, the new entry is -1 as well. This needs at least one
 * existing point, since it reads index i-1.
 */
private void addPoint() {
	int i = getPointCount();
	short oldX[] = act.xAry;
	short oldY[] = act.yAry;
	int oldEntry[] = act.entryAry;
	int oldExit[] = act.exitAry;
	act.xAry = new short[i+1];
	act.yAry = new short[i+1];
	act.entryAry = new int[i+1];
	act.exitAry = new int[i+1];
	for (int j=0; j<i; j++) {
		act.xAry[j] = oldX[j];
		act.yAry[j] = oldY[j];
		act.entryAry[j] = oldEntry[j];
		act.exitAry[j] = oldExit[j];
	}
	act.xAry[i] = oldX[i-1];
	act.yAry[i] = oldY[i-1];
	act.entryAry[i] = oldExit[i-1];
	act.exitAry[i] = -1;
	resetValues(i);
}
private void removeCurrentPoint() {
	// At least one point is always kept.
	if (getPointCount() <= 1) return;
	int i = pointCh.getSelectedIndex();
	int j = getPointCount();
	short oldX[] = act.xAry;
	short oldY[] = act.yAry;
	int oldEntry[] = act.entryAry;
	int oldExit[] = act.exitAry;
	act.xAry = new short[j-1];
	act.yAry = new short[j-1];
	act.entryAry = new int[j-1];
	act.exitAry = new int[j-1];
	// Later points shift down one slot. For example, removing index 1 from 4 points gives new 0←0,
	// 1←2, 2←3.
	for (int n=0; n<j-1; n++) {
		int m;
		if (n>=i) m = n+1;
		else m = n;
		act.xAry[n] = oldX[m];
		act.yAry[n] = oldY[m];
		act.entryAry[n] = oldEntry[m];
		act.exitAry[n] = oldExit[m];
	}
	// The selection stays on the same index unless the last point was removed, in which case it
	// moves to the new last point.
	resetValues(i < j-1 ? i : i-1);
}
private int getPointCount() {
	return pointCh.getItemCount();
}
private void selectPoint(int i) {
	pointCh.select(i);
	xFld.setText(String.valueOf(act.xAry[i]));
	yFld.setText(String.valueOf(act.yAry[i]));
	entryFld.setText(String.valueOf(act.entryAry[i]));
	exitFld.setText(String.valueOf(act.exitAry[i]));
	// The first point's x and y fields are disabled, so its coordinates keep the object position
	// set in setDrawObj.
	if (i==0) {
		xFld.setEnabled(false);
		yFld.setEnabled(false);
	} else {
		xFld.setEnabled(true);
		yFld.setEnabled(true);
	}
}
}
