/*
 * Shows a titled label and a 20-column text field. Every text change calls setChanged and then
 * notifyObservers, with no argument. Observers are kept in the XtdObservable field, so they must
 * be added with addObserver here. A notification only says that the text changed, and observers
 * read the new value with getText.
 */
package mdr;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Observer;

public class LabelPanel extends TitledBox implements TextListener {
    TextField fldLabel;

    LabelPanel(String title, String lbl) {
        super(title);

        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        setLayout(gridBag);
        c.fill = GridBagConstraints.BOTH;
        
        c.gridwidth = GridBagConstraints.RELATIVE;
        Label lblLabel = new Label(lbl);
        gridBag.setConstraints(lblLabel, c);
        add(lblLabel);

        fldLabel = new TextField(20);
        fldLabel.addTextListener(this);
        c.weightx = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridBag.setConstraints(fldLabel, c);
        add(fldLabel);
    }

	// to implement own observer mechanism..
	XtdObservable observable = new XtdObservable();

    public void textValueChanged(TextEvent te) {
		setChanged();
		notifyObservers();
    }

    public String getText() {
        return fldLabel.getText();
    }

    public void setText(String str) {
        fldLabel.setText(str);
    }

	public void addObserver(Observer ro) {
		observable.addObserver(ro);
	}

	public void setChanged() {
		observable.setChanged();
	}

	public void notifyObservers() {
		observable.notifyObservers();
	}

}
