/*
 * Property panel for a line object. init builds a titled width choice of 1 to 10 and a color
 * panel, setDrawObj binds the object and copies its values into those controls, and setValues
 * writes them back and repaints. init must run before setDrawObj, because resetValues uses both
 * controls.
 */
package mdr;

import java.awt.Choice;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class LineProperty extends GeneralProperty implements ItemListener{
	Choice lineCh;
	ActiveLineObj theObj;
    PropertyColorPanel propColPanel;

	LineProperty() {
	}
	
	protected void init(){
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		Container pn = new Panel();
		pn.setLayout(layout);
		
		c.insets = new Insets(2, 2, 2, 2);
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 0.0;
		c.gridwidth = GridBagConstraints.REMAINDER; //end row

		Container lineProp = new TitledBox(Application.getRsrc().getString("lineW"));
        lineProp.setLayout(new HorizLayout());
		layout.setConstraints(lineProp, c);
		lineProp.add("Center", new Label(Application.getRsrc().getString("lineWLbl")));

		lineCh = new Choice();
		lineCh.addItemListener(this);
		for (int i=1; i<=10; i++) {
			lineCh.addItem(String.valueOf(i));
		}
		
		lineProp.add(lineCh);

		c.gridwidth = GridBagConstraints.REMAINDER; //end row
        propColPanel = new PropertyColorPanel(Application.getRsrc().getString("Color"));
		propColPanel.addObserver(this);
		layout.setConstraints(propColPanel, c);

		pn.add(lineProp);
		pn.add(propColPanel);

		add(pn);
	}

	/**
	 * The cast fails unless the object is an ActiveLineObj.
	 */
	public void setDrawObj(ActiveDrawObj obj) {
		theObj = (ActiveLineObj)obj;
		resetValues();
	}

	/**
	 * A width outside 1..10 leaves the current choice as it is.
	 */
	private void setLineWidthV(byte lineWidth) {
		if (lineWidth>=1 && lineWidth<=10)
			lineCh.select(String.valueOf(lineWidth));
	}

	protected void setValues() {
		Integer lineWidth = new Integer(lineCh.getSelectedItem());
		theObj.setLineWidth(lineWidth.byteValue());
		theObj.setColor(propColPanel.getColor());
		theObj.repaint();
	}

	public void resetValues(){
		setLineWidthV(theObj.getLineWidth());
		propColPanel.setColor(theObj.getColor());
	}

	/**
	 * Passes a width change on to the inherited update method with null arguments.
	 */
	public void itemStateChanged(ItemEvent e){
		update(null, null);
	}
}
