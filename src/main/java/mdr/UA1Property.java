/*
 * A property panel that edits a UA1 action's URL through one labelled text field. setAction loads
 * an action into the field, creating a fresh UA1 when given null. Every text change copies the
 * field into URLName through setValues, then marks the ActionPanel as changed and notifies its
 * observers.
 */
package mdr;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class UA1Property extends Box implements ActionProperty, TextListener {

ActionPanel thePanel;
UA1 act;
TextField urlFld;

public UA1Property() {
  super(4);
  GridBagLayout gb = new GridBagLayout();
  GridBagConstraints c = new GridBagConstraints();
  setLayout(gb);
  c.insets = new Insets(3,3,3,3);
  // The label takes RELATIVE width so that it sits beside the field. The field takes REMAINDER
  // and, through weightx 1.0, all extra horizontal space.
  c.gridwidth = GridBagConstraints.RELATIVE;
  c.fill = GridBagConstraints.BOTH;
  Label lbl = new Label(Application.getRsrc().getString("urlLbl"));
  gb.setConstraints(lbl, c);
  add(lbl);

  urlFld = new TextField("", 40);
  urlFld.addTextListener(this);
  c.gridwidth = GridBagConstraints.REMAINDER;
  c.weightx = 1.0;
  gb.setConstraints(urlFld, c);
  add(urlFld);
}

public void setActionPanel(ActionPanel panel) {
  thePanel = panel;
}

public AC1 getAction() {
  return act;
}

public void setAction(AC1 action) {
  if (action == null)
	act = new UA1();
  else act = (UA1) action;
  urlFld.setText(act.URLName);
}

public void textValueChanged(TextEvent event) {
  setValues();
  if (thePanel != null) {
	thePanel.setChanged();
	thePanel.notifyObservers();
  }
}

public void setValues() {
  if (act != null)
	act.URLName = urlFld.getText();
}

public void setEnabled(boolean bNewState) {
  super.setEnabled(bNewState);
  // Disabling the panel also clears the text shown in the field.
  if (!bNewState)
	urlFld.setText("");
}

}
