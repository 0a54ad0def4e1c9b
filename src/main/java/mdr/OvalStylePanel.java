/*
 * Every setter and every item change reapplies resetCompStates, tying the style and width controls
 * to the fill box. An unfilled oval forces the "Line" style and allows any width. A filled one
 * allows width only for style indexes 0, 3 and 4 and otherwise forces "1".
 */
package mdr;

import java.awt.event.ItemEvent;

public class OvalStylePanel extends StylePanel {
	OvalStylePanel() {}

public void itemStateChanged(ItemEvent i) {
	super.itemStateChanged(i);
	resetCompStates();
}
public void setLineWidthV(int i) {
	super.setLineWidthV(i);
	resetCompStates();
}
public void setFilling(boolean b) {
	super.setFilling(b);
	resetCompStates();
}
public void setOutlineStyleV(byte b) {
	super.setOutlineStyleV(b);
	resetCompStates();
}
private void resetCompStates() {
	if (!fill.getState()) {
		styles.select("Line");
		styles.setEnabled(false);
		width.setEnabled(true);
	} else {
		styles.setEnabled(true);
		int i = styles.getSelectedIndex();
		if ((i == 0)||(i == 3)||(i == 4)) width.setEnabled(true);
		else {
			width.select("1");
			width.setEnabled(false);
		}
	}
}
}
