/*
 * Edits a rectangle drawing object through a style panel (line width, outline style, filling) and
 * a color panel, with this object registered as observer of both. setDrawObj binds the target and
 * loads its values into the panels. setValues writes the panel values back to the object and
 * repaints it. init must run before setDrawObj, since both sync methods use the panels.
 */
package mdr;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

public class RectProperty extends GeneralProperty {
    ActiveRectObj theObj;
    StylePanel astyPanel;
    PropertyColorPanel propColPanel;

    RectProperty() {}

    protected void init() {
        GridBagLayout			lm;
        GridBagConstraints		constraints;
        Container			g;

        lm = new GridBagLayout();
        constraints = new GridBagConstraints();
        g = new Panel();
        g.setLayout(lm);
        constraints.insets =new Insets(2,2,2,2);
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 0;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        astyPanel = new StylePanel();
        astyPanel.addObserver(this);
        lm.setConstraints(astyPanel, constraints);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        propColPanel = new PropertyColorPanel(
            Application.getRsrc().getString("Color"));
        propColPanel.addObserver(this);
        lm.setConstraints(propColPanel, constraints);
        g.add(astyPanel);
        g.add(propColPanel);
        add (g);
    }

    public void setDrawObj(ActiveDrawObj obj) {
	// Any object that is not an ActiveRectObj fails here with a ClassCastException.
	theObj = (ActiveRectObj) obj;
	resetValues();
    }

    protected void setValues() {
	Integer		width;
	byte		style;

	width = astyPanel.getSelectedLineWidth();
	// The width list only holds 1 to 10, so byteValue keeps the value unchanged.
	theObj.setLineWidth(width.byteValue());
	style = astyPanel.getSelectedStyle();
	theObj.setOutlineStyle(style);
	theObj.setFilling(astyPanel.getSelectedFill());
	theObj.setColor(propColPanel.getColor());
	theObj.repaint();
    }

    public void resetValues() {
	astyPanel.setLineWidthV(theObj.getLineWidth());
	astyPanel.setOutlineStyleV(theObj.getOutlineStyle());
	astyPanel.setFilling(theObj.getFilling());
	propColPanel.setColor(theObj.getColor());
    }
}
