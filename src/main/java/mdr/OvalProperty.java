/*
 * Edits an ActiveOvalObj through a style panel and a colour panel stacked in one GridBag column,
 * with this property observing both. setDrawObj binds the object and copies its values into the
 * panels. setValues writes the panel choices back and repaints. Both dereference theObj, so
 * setDrawObj must run first.
 */
package mdr;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.ResourceBundle;

public class OvalProperty extends GeneralProperty {
	ActiveOvalObj theObj;
	StylePanel astyPanel;
	PropertyColorPanel propColPanel;
	
	OvalProperty() {}

protected void init() {
	ResourceBundle rsrc = Application.getRsrc();
	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	Container c = new Panel();
	c.setLayout(gbl);
	gbc.insets = new Insets(2,2,2,2);
	gbc.fill = GridBagConstraints.BOTH;
	gbc.weightx = 0;
	// REMAINDER puts each panel on a row of its own.
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	astyPanel = new OvalStylePanel();
	// Observing both panels lets their changes reach this property.
	astyPanel.addObserver(this);
	gbl.setConstraints(astyPanel,gbc);
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	propColPanel = new PropertyColorPanel(rsrc.getString("Color"));
	propColPanel.addObserver(this);
	gbl.setConstraints(propColPanel,gbc);
	c.add(astyPanel);
	c.add(propColPanel);
	this.add(c);
}
public void setDrawObj(ActiveDrawObj o) {
	theObj = (ActiveOvalObj)o;
	this.resetValues();
}
protected void setValues() {
	Integer i = astyPanel.getSelectedLineWidth();
	// The width arrives as an Integer and is narrowed to byte to match the object's field.
	theObj.setLineWidth((byte)i.intValue());
	byte b = astyPanel.getSelectedStyle();
	theObj.setOutlineStyle(b);
	theObj.setFilling(astyPanel.getSelectedFill());
	theObj.setColor(propColPanel.getColor());
	theObj.repaint();
}
public void resetValues() {
	astyPanel.setFilling(theObj.getFilling());
	astyPanel.setOutlineStyleV(theObj.getOutlineStyle());
	astyPanel.setLineWidthV(theObj.getLineWidth());
	propColPanel.setColor(theObj.getColor());
}
}
