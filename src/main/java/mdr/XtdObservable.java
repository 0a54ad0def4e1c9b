package mdr;

import java.util.Observable;

/**
 * An Observable whose setChanged() the panels that own it can call.
 */
public class XtdObservable extends Observable {
    public synchronized void setChanged() {
	super.setChanged();
    }
}
